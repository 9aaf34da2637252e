package com.zalroro.peanut.videoAd.manager

import com.zalroro.peanut.videoAd.ad.IVideoAdData

/**
 * A loaded interstitial waiting to be shown: the tip counts [countDownSecond] seconds down before
 * the ad page opens.
 */
open class AdTip(val adData: IVideoAdData?, val countDownSecond: Long) {
    open fun getTip(second: Long): String = "${second}秒后播放广告"

    override fun toString(): String = "AdTip(${adData?.getAdData()}, $countDownSecond)"
}
