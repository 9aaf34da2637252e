package com.zallario.peanut.fragment

import com.zallario.peanut.danmaku.UserDanmuConfig

internal class DanmuSettingAction2(private val fragment: VideoPlayFragment) : Function1<Float, Unit> {

    override fun invoke(p1: Float) {
        // Stored first so the level persists even when no view exists.
        UserDanmuConfig.screenAreaLevel = p1
        fragment.mVideoDanmuView?.setDanmuArea(p1)
    }
}
