package com.zallario.base.extension

import android.os.SystemClock
import android.view.View

/** Clicks closer together than this on one view count once. */
private const val CLICK_INTERVAL = 500L

/**
 * Sets a click listener that ignores repeated taps within CLICK_INTERVAL, so a double tap does
 * not open a screen or send a request twice.
 */
fun <T : View> T.click(block: (T) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime == 0L || now - lastClickTime >= CLICK_INTERVAL) {
            lastClickTime = now
            block(this)
        }
    }
}

/** The same, for callers that hold the view outside a receiver (popup builders). */
@JvmName("clickOn")
fun <T : View> click(view: T, block: (T) -> Unit) = view.click(block)
