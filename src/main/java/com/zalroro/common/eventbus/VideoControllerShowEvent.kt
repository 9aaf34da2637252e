package com.zalroro.common.eventbus

/** The video controls were shown (show) or hidden. */
class VideoControllerShowEvent(val show: Boolean)
