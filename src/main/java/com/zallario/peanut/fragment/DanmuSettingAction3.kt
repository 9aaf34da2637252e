package com.zallario.peanut.fragment

import com.zallario.peanut.danmaku.UserDanmuConfig

internal class DanmuSettingAction3(private val fragment: VideoPlayFragment) : Function1<Float, Unit> {

    override fun invoke(p1: Float) {
        // Stored first so the size persists even when no view exists.
        UserDanmuConfig.textSizeLevel = p1
        fragment.mVideoDanmuView?.setDanmuTextSize(p1)
    }
}
