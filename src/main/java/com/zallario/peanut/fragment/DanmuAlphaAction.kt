package com.zallario.peanut.fragment

import com.zallario.peanut.danmaku.UserDanmuConfig

internal class DanmuAlphaAction(private val fragment: VideoPlayFragment) : Function1<Int, Unit> {

    override fun invoke(percent: Int) {
        // The config keeps the raw 0–100 value; the view gets a fraction, e.g. 80 becomes 0.8.
        val alpha = percent.toFloat()
        UserDanmuConfig.alpha = alpha
        fragment.mVideoDanmuView?.setDanmuAlpha(alpha / 100)
    }
}
