/*
 * Drives watch-time bookkeeping with a one-second CountDownTimer. Each tick adds DURATION_SECONDS
 * to TimeMemory, then runs TaskScheduler and PauseAdManager checks in that order.
 */
package com.zalroro.peanut.videoAd.manager

import android.os.CountDownTimer
import com.zalroro.common.util.LogUtils

object TimerLoop {
    const val TOTAL_TIME = 10 * 60 * 60 * 1000 * 1000L
    const val DURATION_SECONDS = 1L

    private var timer: CountDownTimer? = null

    fun startTimer() {
        // Cancelling first keeps one timer ticking; two would double-count seconds.
        stopTimer()
        LogUtils.printAd("start timer")
        TaskScheduler.updateFireTime()
        timer = object : CountDownTimer(TOTAL_TIME, DURATION_SECONDS * 1000L) {
            // Nothing restarts the loop once TOTAL_TIME elapses.
            override fun onFinish() {
            }

            override fun onTick(millisUntilFinished: Long) {
                TimeMemory.addWatchTime(DURATION_SECONDS)
                TaskScheduler.checkTask()
                PauseAdManager.runLoopTick()
            }
        }.also {
            it.start()
        }
    }

    fun stopTimer() {
        LogUtils.printAd("stop timer ${this.timer}")
        timer?.cancel()
        timer = null
    }
}
