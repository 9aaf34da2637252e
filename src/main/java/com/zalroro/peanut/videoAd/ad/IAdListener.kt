package com.zalroro.peanut.videoAd.ad

/**
 * 广告展示监听
 */
interface IAdListener {
    fun onAdExposure() {}
    fun onAdClicked() {}
    fun onAdClosed() {}
}
