package com.zalroro.peanut.videoAd.ad

import android.app.Activity
import com.zalroro.peanut.videoAd.http.bean.AdBean

/**
 * 一条加载好的插屏/视频广告
 */
interface IVideoAdData {
    fun getAdData(): AdBean
    fun isAppAd(): Boolean
    /** The advertised app's package, when the network tells it. */
    fun appPackageName(): String?
    fun showInterstitialAd(activity: Activity, listener: AdInteractionListener)
    fun destroy() {}
}
