package com.zalroro.ad.yzz.counttimer

/**
 * A countdown in millis.
 */
interface Countdown {
    fun startCountdown(millis: Long, listener: CountdownListener?)
    fun cancel()

    interface CountdownListener {
        /** Millis left; the last tick is 0. */
        fun onTick(millis: Long)
        fun onFinish()
        fun onCancel()
    }
}
