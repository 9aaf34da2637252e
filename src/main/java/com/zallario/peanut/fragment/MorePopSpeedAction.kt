package com.zallario.peanut.fragment

import com.zallario.peanut.bean.PlaySpeedBean
import com.zalroro.common.util.ToastUtils

class MorePopSpeedAction(private val fragment: VideoPlayFragment) : Function1<PlaySpeedBean, Unit> {
    override fun invoke(bean: PlaySpeedBean) {
        // Same steps as ShowSpeedAction; the stored speed is kept even without a video view.
        fragment.mCurrentSpeed = bean.speed_name
        fragment.mVideoView?.setSpeed(fragment.mCurrentSpeed)
        ToastUtils.show("为您开启" + fragment.mCurrentSpeed + "倍播放速度")
    }
}
