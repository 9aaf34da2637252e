/*
 * Stores the selected bean's speed name as the fragment's current speed, applies it to the video
 * view if one exists, then shows a toast.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.bean.PlaySpeedBean
import com.zalroro.common.util.ToastUtils

internal class MorePopSpeedSelectCallback(private val fragment: VideoGroupPlayFragment) :
    (PlaySpeedBean) -> Unit {
    override fun invoke(bean: PlaySpeedBean) {
        fragment.mCurrentSpeed = bean.speed_name
        fragment.mVideoView?.setSpeed(fragment.mCurrentSpeed)
        ToastUtils.show("为您开启${fragment.mCurrentSpeed}倍播放速度")
    }

}
