package com.zallario.peanut.fragment

import com.zallario.peanut.bean.PlaySpeedBean
import com.zalroro.common.util.ToastUtils

class ShowSpeedAction(private val fragment: VideoPlayFragment) : Function1<PlaySpeedBean, Unit> {
    override fun invoke(bean: PlaySpeedBean) {
        // The speed is stored first, so it is kept and shown even when there is no video view.
        fragment.mCurrentSpeed = bean.speed_name
        fragment.mVideoView?.setSpeed(fragment.mCurrentSpeed)
        ToastUtils.show("为您开启" + fragment.mCurrentSpeed + "倍播放速度")
    }
}
