package com.zalroro.peanut.videoAd.manager

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zalroro.peanut.videoAd.ad.IAdLoadListener
import com.zalroro.peanut.videoAd.ad.IFeedAdLoadListener
import com.zalroro.peanut.videoAd.ad.IRewardVideoAdLoadListener
import com.zalroro.peanut.videoAd.ad.ISplashAdListener
import com.zalroro.peanut.videoAd.http.bean.AdBean

interface IAdConfig {
    fun adInit(context: Context, appId: String?, hasAgree: Boolean)
}

interface IInterstitialAdLoader {
    fun loadAd(activity: Activity, bean: AdBean, listener: IAdLoadListener)
}

interface IRewardVideoAdLoader {
    fun loadAd(context: Context, bean: AdBean, listener: IRewardVideoAdLoadListener)
}

interface ISplashAdLoader {
    fun loadAd(activity: Activity, bean: AdBean, listener: ISplashAdListener)
}

interface IFeedAdLoader {
    fun loadAd(bean: AdBean, listener: IFeedAdLoadListener)
}

/**
 * The loaders of each ad network (Pangle, GDT, GroMore).
 */
object AdFactory {
    /** Error code of a load the network did not fill. */
    const val AD_NO_FILL = 20001

    private val loaders = AdBean.Channel.values()
        .filter { it != AdBean.Channel.CHANNEL_UNKNOWN }
        .associateWith { NetworkAdLoader(it) }

    fun getAdConfig(type: AdBean.Channel): IAdConfig? = loaders[type]

    fun getInterstitialAdLoader(type: AdBean.Channel): IInterstitialAdLoader? = loaders[type]

    fun getSplashAdLoader(type: AdBean.Channel): ISplashAdLoader? = loaders[type]

    fun getFeedAdLoader(type: AdBean.Channel): IFeedAdLoader? = loaders[type]

    fun getRewardVideoAdLoader(type: AdBean.Channel): IRewardVideoAdLoader =
        loaders[type] ?: NetworkAdLoader(type)

    /**
     * One network. The SDK stand-ins the app is built with have no ad to give, so every load
     * answers, on the main thread as the SDKs do, that nothing filled.
     */
    private class NetworkAdLoader(private val channel: AdBean.Channel) :
        IAdConfig, IInterstitialAdLoader, IRewardVideoAdLoader, ISplashAdLoader, IFeedAdLoader {
        private val handler = Handler(Looper.getMainLooper())
        var appId: String? = null
        var hasAgree = false

        override fun adInit(context: Context, appId: String?, hasAgree: Boolean) {
            if (!appId.isNullOrEmpty()) this.appId = appId
            this.hasAgree = hasAgree
        }

        private fun noFill(report: (Int, String) -> Unit) {
            val msg = if (appId == null) "${channel.supplier} init fail: no app id" else "${channel.supplier} no fill"
            handler.post { report(AD_NO_FILL, msg) }
        }

        override fun loadAd(activity: Activity, bean: AdBean, listener: IAdLoadListener) =
            noFill { code, msg -> listener.onLoadAdError(code, msg) }

        override fun loadAd(context: Context, bean: AdBean, listener: IRewardVideoAdLoadListener) =
            noFill { code, msg -> listener.onLoadAdError(code, msg, bean) }

        override fun loadAd(activity: Activity, bean: AdBean, listener: ISplashAdListener) =
            noFill { code, msg -> listener.onSplashAdLoadFail(code, msg) }

        override fun loadAd(bean: AdBean, listener: IFeedAdLoadListener) =
            noFill { code, msg -> listener.onFeedAdError(code, msg, bean) }
    }
}
