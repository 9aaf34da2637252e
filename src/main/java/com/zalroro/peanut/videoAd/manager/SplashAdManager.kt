package com.zalroro.peanut.videoAd.manager

import android.app.Activity
import com.zalroro.peanut.videoAd.ad.ISplashAdListener
import com.zalroro.peanut.videoAd.ad.SplashAdLoadListener
import com.zalroro.peanut.videoAd.http.AD_POSITION_SPLASH

/**
 * The splash ad. With ads off, no splash slot, or nothing filled, the listener hears
 * onSplashAdLoadFail and the splash screen goes on.
 */
object SplashAdManager {
    @JvmField
    var IS_ENABLED = true

    /** How long a shown splash ad stays, in millis. */
    private const val COUNT_DOWN_DURATION = 5000L

    fun getCountDownDuration(): Long = COUNT_DOWN_DURATION

    fun fetchAd(activity: Activity, listener: ISplashAdListener) {
        if (!IS_ENABLED) {
            listener.onSplashAdLoadFail(AdManager.CODE_NO_AD, "splash ad disabled")
            return
        }
        val bean = AdManager.getAdBean(AD_POSITION_SPLASH)
        if (bean == null) {
            listener.onSplashAdLoadFail(AdManager.CODE_NO_AD, "no splash ad slot")
            return
        }
        AdManager.loadSplashAd(activity, bean, SplashAdLoadListener(bean, listener))
    }

    /** Nothing is kept between splashes. */
    fun clearAllAd() {}
}
