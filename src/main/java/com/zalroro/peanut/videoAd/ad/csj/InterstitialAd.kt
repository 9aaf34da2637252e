package com.zalroro.peanut.videoAd.ad.csj

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zalroro.peanut.videoAd.ad.AdInteractionListener
import com.zalroro.peanut.videoAd.ad.IVideoAdData
import com.zalroro.peanut.videoAd.http.bean.AdBean

/**
 * 穿山甲插屏广告 (express)
 */
class InterstitialAd(private val bean: AdBean, val nativeAd: TTNativeExpressAd?) : IVideoAdData {
    override fun getAdData(): AdBean = bean
    override fun isAppAd(): Boolean = nativeAd?.interactionType == TTNativeExpressAd.INTERACTION_TYPE_DOWNLOAD
    override fun appPackageName(): String? = null

    override fun showInterstitialAd(activity: Activity, listener: AdInteractionListener) {
        nativeAd?.showInteractionExpressAd(activity)
    }

    override fun destroy() {
        nativeAd?.destroy()
    }
}
