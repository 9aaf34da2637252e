/*
 * Stores the chosen danmaku screen area level in UserDanmuConfig and applies it to the fragment's
 * danmaku view, if any.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.danmaku.UserDanmuConfig

internal class ScreenAreaCallback(private val fragment: VideoPlayFragment) : Function1<Float, Unit> {

    override fun invoke(level: Float) {
        UserDanmuConfig.screenAreaLevel = level
        fragment.mVideoDanmuView?.setDanmuArea(level)
    }
}
