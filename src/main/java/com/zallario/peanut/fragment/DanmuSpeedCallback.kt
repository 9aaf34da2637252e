/*
 * Records the chosen danmu speed level in the shared user config, then applies it to the danmu
 * view if present.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.danmaku.UserDanmuConfig

class DanmuSpeedCallback(
    private val fragment: VideoGroupPlayFragment
) : (Float) -> Unit {

    override fun invoke(level: Float) {
        UserDanmuConfig.speedLevel = level
        fragment.mVideoDanmuView?.setDanmuSpeed(level)
    }

}
