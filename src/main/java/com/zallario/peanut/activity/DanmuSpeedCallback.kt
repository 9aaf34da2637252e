/*
 * Saves the selected speed level to UserDanmuConfig and applies it to the danmaku view when one
 * exists.
 */
package com.zallario.peanut.activity

import com.zallario.peanut.danmaku.UserDanmuConfig

class DanmuSpeedCallback(
    private val activity: VideoPlayActivity
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        UserDanmuConfig.speedLevel = it
        activity.mVideoDanmuView?.setDanmuSpeed(it)
    }

}
