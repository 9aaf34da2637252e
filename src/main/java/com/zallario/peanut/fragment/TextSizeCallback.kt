/*
 * Stores the chosen danmaku text size level in UserDanmuConfig and applies it to the fragment's
 * danmaku view, if any.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.danmaku.UserDanmuConfig

internal class TextSizeCallback(private val fragment: VideoPlayFragment) : Function1<Float, Unit> {

    override fun invoke(level: Float) {
        UserDanmuConfig.textSizeLevel = level
        fragment.mVideoDanmuView?.setDanmuTextSize(level)
    }
}
