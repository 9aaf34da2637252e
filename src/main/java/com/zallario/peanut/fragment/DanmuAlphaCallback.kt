/*
 * Saves the chosen danmu opacity to the shared user config and applies it to the fragment's danmu
 * view, if one exists.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.danmaku.UserDanmuConfig

class DanmuAlphaCallback(
    private val fragment: VideoGroupPlayFragment
) : (Int) -> Unit {

    override fun invoke(alpha: Int) {
        UserDanmuConfig.alpha = alpha.toFloat()
        // The config keeps the raw value while the view gets it divided by 100, so 80 becomes 0.8.
        fragment.mVideoDanmuView?.setDanmuAlpha(alpha.toFloat() / 100)
    }

}
