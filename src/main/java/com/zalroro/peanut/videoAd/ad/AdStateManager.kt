package com.zalroro.peanut.videoAd.ad

/**
 * State shared with the ad pages: whether back may leave the page now (false while a
 * deep-conversion countdown runs on it).
 */
object AdStateManager {
    @JvmStatic
    var isBackEnabled: Boolean = true
}
