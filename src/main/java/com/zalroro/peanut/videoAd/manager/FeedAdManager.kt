package com.zalroro.peanut.videoAd.manager

import com.zalroro.common.bean.IVideoFeed
import com.zalroro.peanut.videoAd.ad.IFeedAd
import com.zalroro.peanut.videoAd.ad.IFeedAdLoadListener
import com.zalroro.peanut.videoAd.http.AD_POSITION_PORTRAIT_VIDEO
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.http.bean.AdBean
import com.zalroro.peanut.videoAd.wblad.VideoFeedAdItem

/**
 * Feed ads: after every feed_ad_interval seconds of watching it loads one and hands it to the
 * play screen as a feed cell. Nothing filled means no ad cell.
 */
object FeedAdManager {
    @JvmField
    var IS_ENABLE = true

    private var listener: FeedAdChangeListener? = null
    private var isLoading = false
    private var lastLoadWatchTime = 0L

    fun setupFeedAdChangeListener(listener: FeedAdChangeListener?) {
        this.listener = listener
    }

    /** Seconds before a feed ad's download button fades in. */
    fun getDownloadDelaySecond(): Int = TaskConfigManager.taskConfig?.feed_ad_download_delay ?: 0

    /** Called each second of watching. */
    fun checkAd() {
        val interval = TaskConfigManager.taskConfig?.feed_ad_interval ?: 0
        if (!IS_ENABLE || isLoading || interval <= 0 || listener == null) return
        if (TimeMemory.totalWatchTime - lastLoadWatchTime < interval) return
        val bean = AdManager.getAdBean(AD_POSITION_PORTRAIT_VIDEO) ?: return
        lastLoadWatchTime = TimeMemory.totalWatchTime
        isLoading = true
        AdManager.loadFeedAd(bean, object : IFeedAdLoadListener {
            override fun onFeedAdLoad(dataList: List<IFeedAd>) {
                isLoading = false
                val ad = dataList.firstOrNull() ?: return
                DataAPI.feedAdFetchSuccess(ad)
                dispatchAd(ad)
            }

            override fun onFeedAdError(code: Int, msg: String, adBean: AdBean?) {
                isLoading = false
                DataAPI.feedAdFetchFail()
            }
        })
    }

    fun dispatchAd(ad: IFeedAd) {
        if (!IS_ENABLE) return
        listener?.onFeedAdNeedAdd(VideoFeedAdItem(ad))
    }

    fun dispatchClearAd() {
        listener?.onFeedAdNeedRemoveAllAd()
    }

    fun clearAllAd() {
        isLoading = false
        dispatchClearAd()
    }

    interface FeedAdChangeListener {
        fun onFeedAdNeedAdd(ad: IVideoFeed)
        fun onFeedAdNeedRemoveAllAd()
    }
}
