package com.zallario.base.utils

import android.os.Handler
import android.os.Looper

/**
 * One Handler on the main looper, shared by the whole app for posting and cancelling UI work.
 */
object MainHandler {
    private val handler = Handler(Looper.getMainLooper())

    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    fun postDelay(delayMillis: Long, runnable: Runnable) {
        handler.postDelayed(runnable, delayMillis)
    }

    fun remove(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }
}
