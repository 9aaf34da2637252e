/*
 * Forwards a click only if more than 1000 ms passed since the previous click, dropped ones
 * included, so steady rapid tapping stays suppressed.
 */
package com.zalroro.common.util

import android.os.SystemClock
import android.view.View

class WSingleClickListener(private val clickListener: View.OnClickListener) :View.OnClickListener {

    private var last: Long = 0

    private val MAX_TIME:Long = 1000

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - last > MAX_TIME) {
            clickListener.onClick(v)
        }
        last = now
    }
}
