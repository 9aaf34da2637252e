/*
 * Applies a chosen play speed to the activity's video view and announces it with a toast.
 */
package com.zallario.peanut.activity

import com.zallario.peanut.bean.PlaySpeedBean
import com.zalroro.common.util.ToastUtils

class ShowMoreSpeedLambda(
    private val activity: VideoPlayActivity
) : Function1<PlaySpeedBean, Unit> {

    override fun invoke(speedBean: PlaySpeedBean) {
        // The speed is stored on the activity first, so the view and the toast both read that
        // stored value.
        activity.mCurrentSpeed = speedBean.speed_name
        activity.mVideoView?.setSpeed(activity.mCurrentSpeed)
        ToastUtils.show("为您开启${activity.mCurrentSpeed}倍播放速度")
    }
}
