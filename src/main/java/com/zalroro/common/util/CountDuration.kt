package com.zalroro.common.util

/** After count clicks, display is allowed again once duration milliseconds have passed. */
data class CountDuration(val count: Int, val duration: Long)
