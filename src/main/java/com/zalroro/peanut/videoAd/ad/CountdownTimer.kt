package com.zalroro.peanut.videoAd.ad

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * The "N秒后可跳过" mask over a shown ad: counts [countDown] seconds down in [textView] and
 * removes [view] from [rootView] when [duration] millis have passed.
 */
class CountdownTimer(
    private val textView: TextView,
    private val countDown: Int,
    private val rootView: ViewGroup,
    private val view: View,
    duration: Long
) : CountDownTimer(duration, 1000L) {
    private var second = countDown

    override fun onTick(millisUntilFinished: Long) {
        textView.text = "${second}秒后可跳过"
        second--
    }

    override fun onFinish() {
        rootView.removeView(view)
    }
}
