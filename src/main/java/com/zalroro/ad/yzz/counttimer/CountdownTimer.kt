package com.zalroro.ad.yzz.counttimer

import android.os.CountDownTimer

/**
 * A [Countdown] ticking each second on the main thread; it ends with a tick of 0.
 */
class CountdownTimer : Countdown {
    private var timer: CountDownTimer? = null
    private var listener: Countdown.CountdownListener? = null

    override fun startCountdown(millis: Long, listener: Countdown.CountdownListener?) {
        timer?.cancel()
        this.listener = listener
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                listener?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                timer = null
                listener?.onTick(0L)
            }
        }.start()
    }

    override fun cancel() {
        val running = timer ?: return
        running.cancel()
        timer = null
        listener?.onCancel()
    }
}
