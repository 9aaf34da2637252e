package com.zalroro.peanut.videoAd.ad

import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.http.bean.AdBean

/**
 * Wraps the screen's splash listener: reports the load result of [bean] and passes every event on.
 */
class SplashAdLoadListener(private val bean: AdBean, private val listener: ISplashAdListener?) : ISplashAdListener {

    override fun onSplashAdLoadSuccess(ad: ISplashAd) {
        DataAPI.splashAdLoadSuccess(bean)
        listener?.onSplashAdLoadSuccess(ad)
    }

    override fun onSplashAdLoadFail(code: Int, msg: String) {
        DataAPI.splashAdLoadFail(bean, code, msg)
        listener?.onSplashAdLoadFail(code, msg)
    }

    override fun onSplashAdExposure(ad: ISplashAd) {
        listener?.onSplashAdExposure(ad)
    }

    override fun onSplashAdClick(ad: ISplashAd) {
        listener?.onSplashAdClick(ad)
    }

    override fun onSplashAdClose(ad: ISplashAd) {
        listener?.onSplashAdClose(ad)
    }
}
