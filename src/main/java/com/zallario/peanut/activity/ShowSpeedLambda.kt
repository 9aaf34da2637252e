/*
 * Applies a chosen play speed to the activity's video view and announces it with a toast.
 */
package com.zallario.peanut.activity

import com.zallario.peanut.bean.PlaySpeedBean
import com.zalroro.common.util.ToastUtils

class ShowSpeedLambda(
    private val activity: VideoPlayActivity
) : Function1<PlaySpeedBean, Unit> {

    override fun invoke(speedBean: PlaySpeedBean) {
        // Storing the speed on the activity first lets the view and toast share it and keeps it
        // for later reads.
        activity.mCurrentSpeed = speedBean.speed_name
        activity.mVideoView?.setSpeed(activity.mCurrentSpeed)
        ToastUtils.show("为您开启${activity.mCurrentSpeed}倍播放速度")
    }
}
