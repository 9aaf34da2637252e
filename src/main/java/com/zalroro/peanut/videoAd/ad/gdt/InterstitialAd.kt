package com.zalroro.peanut.videoAd.ad.gdt

import android.app.Activity
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.zalroro.peanut.videoAd.ad.AdInteractionListener
import com.zalroro.peanut.videoAd.ad.IVideoAdData
import com.zalroro.peanut.videoAd.http.bean.AdBean

/**
 * 广点通插屏广告
 */
class InterstitialAd(private val bean: AdBean, val iad: UnifiedInterstitialAD?) : IVideoAdData {
    override fun getAdData(): AdBean = bean
    override fun isAppAd(): Boolean = false
    override fun appPackageName(): String? = null

    override fun showInterstitialAd(activity: Activity, listener: AdInteractionListener) {
        iad?.show(activity)
    }

    override fun destroy() {
        iad?.destroy()
    }
}
