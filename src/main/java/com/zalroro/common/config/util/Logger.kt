package com.zalroro.common.config.util

import com.zalroro.common.util.LogUtils

/** Reports a caught error to the log (in debug builds). */
object Logger {
    fun log(t: Throwable) {
        LogUtils.logException(t)
    }
}
