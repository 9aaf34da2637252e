/*
 * Saves the slider alpha unscaled in UserDanmuConfig and applies it to the danmaku view divided by
 * 100, so 80 becomes 0.8f.
 */
package com.zallario.peanut.activity

import com.zallario.peanut.danmaku.UserDanmuConfig

class DanmuAlphaCallback(
    private val activity: VideoPlayActivity
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        UserDanmuConfig.alpha = it.toFloat()
        activity.mVideoDanmuView?.setDanmuAlpha(it.toFloat() / 100f)
    }


}
