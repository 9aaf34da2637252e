package com.zalroro.peanut.videoAd.ad

/**
 * 开屏广告监听
 */
interface ISplashAdListener {
    fun onSplashAdLoadSuccess(ad: ISplashAd)
    fun onSplashAdLoadFail(code: Int, msg: String)
    fun onSplashAdExposure(ad: ISplashAd)
    fun onSplashAdClick(ad: ISplashAd)
    fun onSplashAdClose(ad: ISplashAd)
}
