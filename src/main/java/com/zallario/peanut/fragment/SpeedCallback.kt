/*
 * Stores the chosen danmaku speed level in UserDanmuConfig and applies it to the fragment's
 * danmaku view, if any.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.danmaku.UserDanmuConfig

internal class SpeedCallback(private val fragment: VideoPlayFragment) : Function1<Float, Unit> {

    override fun invoke(level: Float) {
        UserDanmuConfig.speedLevel = level
        fragment.mVideoDanmuView?.setDanmuSpeed(level)
    }
}
