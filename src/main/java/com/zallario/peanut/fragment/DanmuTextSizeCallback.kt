/*
 * Records the chosen danmu text-size level in the shared user config, then applies it to the danmu
 * view if one exists.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.danmaku.UserDanmuConfig

class DanmuTextSizeCallback(
    private val fragment: VideoGroupPlayFragment
) : (Float) -> Unit {

    override fun invoke(level: Float) {
        UserDanmuConfig.textSizeLevel = level
        fragment.mVideoDanmuView?.setDanmuTextSize(level)
    }

}
