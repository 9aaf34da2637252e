package com.zalroro.peanut.videoAd.ad

import android.app.Activity
import android.view.MotionEvent
import android.view.Window
import java.lang.ref.WeakReference

/**
 * Watches an ad's landing page: counts the user's touches (scrolls) on it, for the
 * deep-conversion browse rule.
 */
object FeedPageSafari {
    private var touchTimes = 0
    private var watched: WeakReference<Activity>? = null
    private var original: Window.Callback? = null

    fun getTouchTimes(): Int = touchTimes

    fun resetTouchTimes() {
        touchTimes = 0
    }

    /** Starts counting the touches that end on [activity]'s window. */
    fun safari(activity: Activity?) {
        if (activity == null) return
        stopSafari()
        val window = activity.window
        val callback = window.callback ?: return
        original = callback
        watched = WeakReference(activity)
        window.callback = object : Window.Callback by callback {
            override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_UP) touchTimes++
                return callback.dispatchTouchEvent(event)
            }
        }
    }

    fun stopSafari() {
        val activity = watched?.get()
        val callback = original
        if (activity != null && callback != null) activity.window.callback = callback
        watched = null
        original = null
    }
}
