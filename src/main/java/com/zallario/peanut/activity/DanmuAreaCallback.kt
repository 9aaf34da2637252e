/*
 * Records the chosen screen-area level in UserDanmuConfig, then applies the same float to the
 * activity's danmaku view if present.
 */
package com.zallario.peanut.activity

import com.zallario.peanut.danmaku.UserDanmuConfig

class DanmuAreaCallback(
    private val activity: VideoPlayActivity
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        UserDanmuConfig.screenAreaLevel = it
        activity.mVideoDanmuView?.setDanmuArea(it)
    }

}
