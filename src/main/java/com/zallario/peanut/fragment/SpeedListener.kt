package com.zallario.peanut.fragment

import com.zallario.peanut.bean.PlaySpeedBean
import com.zalroro.common.util.ToastUtils

internal class SpeedListener(private val fragment: VideoGroupPlayFragment) : (PlaySpeedBean) -> Unit {
    override fun invoke(bean: PlaySpeedBean) {
        fragment.mCurrentSpeed = bean.speed_name
        // With no video view, the speed is stored and toasted but not applied.
        fragment.mVideoView?.setSpeed(fragment.mCurrentSpeed)
        ToastUtils.show("为您开启${fragment.mCurrentSpeed}倍播放速度")
    }

}
