package com.zalroro.peanut.videoAd.manager

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.ad.AdInteractionListener
import com.zalroro.peanut.videoAd.ad.IAdLoadListener
import com.zalroro.peanut.videoAd.ad.IFeedAdLoadListener
import com.zalroro.peanut.videoAd.ad.IRewardVideoAd
import com.zalroro.peanut.videoAd.ad.IRewardVideoAdListener
import com.zalroro.peanut.videoAd.ad.IRewardVideoAdLoadListener
import com.zalroro.peanut.videoAd.ad.ISplashAdListener
import com.zalroro.peanut.videoAd.ad.IVideoAdData
import com.zalroro.peanut.videoAd.http.AD_POSITION_PORTRAIT_VIDEO
import com.zalroro.peanut.videoAd.http.HTTP
import com.zalroro.peanut.videoAd.http.bean.AdBean
import com.zalroro.peanut.videoAd.http.bean.AdListResult
import com.zalroro.peanut.videoAd.http.bean.VideoTaskSingleResult
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.wblad.IVideoFeedAdItem

/**
 * The app's ad layer: the ad slots the server hands out, network set-up, and the ad pages (reward
 * video, interstitial) the tasks open. When no ad fills, every call ends in its failure callback.
 */
object AdManager {
    /** Error code: ads are off, or no slot / no loaded ad for the request. */
    const val CODE_NO_AD = -1

    @JvmField
    var IS_ENABLED = true

    private var appContext: Context? = null
    private var hasAgree = false
    private val slots = mutableListOf<AdBean>()
    private var shareListener: ShareListener? = null
    private var currentTip: AdTip? = null

    fun initiation(context: Context, hasAgree: Boolean) {
        appContext = context.applicationContext
        this.hasAgree = hasAgree
        if (hasAgree) loadAdList()
    }

    /** Sets up one network with the app id the server gave for it. */
    fun initAppId(supplier: String?, appId: String?) {
        val context = appContext ?: return
        AdFactory.getAdConfig(AdBean.Channel.of(supplier))?.adInit(context, appId, hasAgree)
    }

    /** Fetches the app's ad slots (adlist). */
    fun loadAdList() {
        object : HTTP<AdListResult>() {
            override fun getModelClass(): Class<AdListResult> = AdListResult::class.java

            override fun onSucceed(response: AdListResult?) {
                val list = response?.resultData ?: return
                if (response.isSuccess) {
                    slots.clear()
                    slots.addAll(list)
                }
            }

            override fun onFailed() {
                LogUtils.printAd("adlist failed")
            }
        }.getVideoAdList()
    }

    /** The slot of [position] (AD_POSITION_*), or null when the server gave none. */
    fun getAdBean(position: Int): AdBean? {
        if (!IS_ENABLED) return null
        return slots.firstOrNull { it.ad_pos == position }
    }

    fun registerShareListener(listener: ShareListener) {
        shareListener = listener
    }

    fun loadSplashAd(activity: Activity, bean: AdBean, listener: ISplashAdListener) {
        val loader = AdFactory.getSplashAdLoader(bean.adType)
        if (loader == null) {
            listener.onSplashAdLoadFail(CODE_NO_AD, "unknown supplier ${bean.supplier}")
            return
        }
        loader.loadAd(activity, bean, listener)
    }

    fun loadFeedAd(bean: AdBean, listener: IFeedAdLoadListener) {
        val loader = AdFactory.getFeedAdLoader(bean.adType)
        if (loader == null) {
            listener.onFeedAdError(CODE_NO_AD, "unknown supplier ${bean.supplier}", bean)
            return
        }
        loader.loadAd(bean, listener)
    }

    /** Opens a reward video; [callback] hears the reward or why none was shown. */
    fun openAdPage(context: Context, callback: SimpleOpenAdPageCallback) {
        RewardVideoManager.loadAd(context, object : IRewardVideoAdLoadListener {
            override fun onLoadAdSuccess(ad: IRewardVideoAd) {
                ad.show(context, object : IRewardVideoAdListener {
                    override fun onAdExposure() {}
                    override fun onAdClicked() {}
                    override fun onAdSkipped() {}
                    override fun onAdClosed() {
                        if (ad.hasReward()) callback.onRewardResult(0L, 1)
                        else callback.openPageFail(CODE_NO_AD, "no reward")
                        ad.destroy()
                    }
                })
            }

            override fun onLoadAdError(code: Int, msg: String, adBean: AdBean?) {
                callback.openPageFail(code, msg)
            }
        })
    }

    /** Opens the ad page an H5 link asks for (the same reward video). */
    fun openAdPageByUri(activity: Activity, uri: Uri, callback: RewardPageCallback) {
        if (LogUtils.debugEnabled) LogUtils.printAd("openAdPageByUri $uri")
        RewardVideoManager.loadAd(activity, object : IRewardVideoAdLoadListener {
            override fun onLoadAdSuccess(ad: IRewardVideoAd) {
                callback.openPageSuccess()
                ad.show(activity, object : IRewardVideoAdListener {
                    override fun onAdExposure() {}
                    override fun onAdClicked() {}
                    override fun onAdSkipped() {}
                    override fun onAdClosed() {
                        if (ad.hasReward()) callback.onFeedAdRewardResult(0, 1, null)
                        callback.pageExit()
                        ad.destroy()
                    }
                })
            }

            override fun onLoadAdError(code: Int, msg: String, adBean: AdBean?) {
                callback.openPageFail(code, msg)
            }
        })
    }

    /** Loads the interstitial the watch-ad task shows; its tip counts down before it opens. */
    fun getAdTip(activity: Activity, task: TaskScheduler.WatchAdTask, callback: GetAdCallback) {
        val bean = getAdBean(AD_POSITION_PORTRAIT_VIDEO)
        val loader = bean?.let { AdFactory.getInterstitialAdLoader(it.adType) }
        if (bean == null || loader == null || !task.isValid()) {
            callback.onResultFailed(CODE_NO_AD, "no ad slot")
            return
        }
        loader.loadAd(activity, bean, object : IAdLoadListener {
            override fun onLoadAdSuccess(dataList: List<IVideoAdData>) {
                val ad = dataList.firstOrNull()
                if (ad == null) {
                    callback.onResultFailed(AdFactory.AD_NO_FILL, "empty")
                    return
                }
                val tip = AdTip(ad, TIP_SECONDS)
                currentTip = tip
                callback.onResultSuccess(tip)
            }

            override fun onLoadAdError(code: Int, msg: String) {
                callback.onResultFailed(code, msg)
            }
        })
    }

    /** Shows the ad of [tip]. */
    fun loadAdPage(activity: Activity, tip: AdTip?, callback: RewardPageCallback) {
        val ad = tip?.adData
        if (ad == null) {
            callback.openPageFail(CODE_NO_AD, "no ad")
            return
        }
        currentTip = null
        ad.showInterstitialAd(activity, object : AdInteractionListener {
            override fun onAdExposure() {
                TaskConfigManager.interstitialShowTime++
                callback.openPageSuccess()
            }

            override fun onAdClicked() {
                callback.pageAdClick(ad)
            }

            override fun onAdClosed() {
                callback.pageExit()
                ad.destroy()
            }

            override fun onVideoError(errorCode: Int, errorMsg: String?) {
                callback.openPageFail(errorCode, errorMsg)
            }
        })
    }

    fun clearAllAd() {
        currentTip?.adData?.destroy()
        currentTip = null
    }

    private const val TIP_SECONDS = 5L

    /////////////// callbacks ///////////////

    interface CommitTaskResultCallback {
        fun commitResult(result: VideoTaskSingleResult?)
        fun commitFailed()
    }

    /** An ad page tied to a task: its opening, the ad's events and the task's commit. */
    interface RewardPageCallback : CommitTaskResultCallback {
        fun openPageSuccess() {}
        fun openPageFail(code: Int, msg: String?) {}
        fun pageAdClick(adData: IVideoAdData) {}
        fun pageExit() {}
        /** The reward: its position/kind, amount, and the task's new state. */
        fun onFeedAdRewardResult(adPosition: Int, rewardAmount: Int, status: VideoTaskStatus?) {}
        override fun commitResult(result: VideoTaskSingleResult?) {}
        override fun commitFailed() {}
    }

    abstract class SimpleOpenAdPageCallback {
        abstract fun onRewardResult(amount: Long, count: Int)
        abstract fun openPageFail(code: Int, message: String?)
    }

    interface ShareListener {
        fun onActionClicked(icon: View, widgetList: MutableList<View?>, click: View) {}
        fun onAdShareComplete(adItem: IVideoFeedAdItem?) {}
    }

    interface GetAdCallback {
        fun onResultSuccess(tip: AdTip)
        fun onResultFailed(code: Int, message: String?)
    }
}
