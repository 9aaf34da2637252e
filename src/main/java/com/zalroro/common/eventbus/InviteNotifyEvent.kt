package com.zalroro.common.eventbus

/** An invite link was opened; type tells which. */
class InviteNotifyEvent(val type: Int)
