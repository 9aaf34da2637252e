package com.zalroro.common.eventbus

/** The user's profile changed on the server: screens showing it reload it. */
class ReloadUserProfileEvent
