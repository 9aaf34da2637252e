package com.zallario.peanut.fragment

import com.zallario.peanut.bean.PlaySpeedBean
import com.zalroro.common.util.ToastUtils

internal class BottomSpeedListener(private val fragment: VideoGroupPlayFragment) :
    (PlaySpeedBean) -> Unit {
    override fun invoke(bean: PlaySpeedBean) {
        fragment.mCurrentSpeed = bean.speed_name
        // The stored speed is kept even when no video view exists to apply it.
        fragment.mVideoView?.setSpeed(fragment.mCurrentSpeed)
        ToastUtils.show("为您开启${fragment.mCurrentSpeed}倍播放速度")
    }

}
