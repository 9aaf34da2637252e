package com.zalroro.common.eventbus

/** Asks the playing video to pause (a dialog or page covers it). */
class VideoPauseEvent
