package com.zalroro.peanut.videoAd.manager

import android.os.SystemClock
import com.zalroro.peanut.videoAd.ad.IFeedAd
import com.zalroro.peanut.videoAd.ad.IFeedAdLoadListener
import com.zalroro.peanut.videoAd.http.AD_POSITION_VIDEO_PAUSE
import com.zalroro.peanut.videoAd.http.bean.AdBean
import com.zalroro.peanut.videoAd.wblad.VideoFeedAdItem

/**
 * The pause ad: keeps one fresh ad loaded for when the video is paused.
 */
object PauseAdManager {
    private var pauseAd: VideoFeedAdItem? = null
    private var isLoading = false
    private var lastFailTime = 0L
    private const val RETRY_MILLIS = 60_000L

    /** Called each second: drops an outdated ad and loads a new one when there is none. */
    fun runLoopTick() {
        pauseAd?.let {
            if (it.isInvalid()) {
                it.ad.destroy()
                pauseAd = null
            }
        }
        if (pauseAd != null || isLoading) return
        if (lastFailTime > 0 && SystemClock.elapsedRealtime() - lastFailTime < RETRY_MILLIS) return
        val bean = AdManager.getAdBean(AD_POSITION_VIDEO_PAUSE) ?: return
        isLoading = true
        AdManager.loadFeedAd(bean, object : IFeedAdLoadListener {
            override fun onFeedAdLoad(dataList: List<IFeedAd>) {
                isLoading = false
                pauseAd = dataList.firstOrNull()?.let { VideoFeedAdItem(it) }
            }

            override fun onFeedAdError(code: Int, msg: String, adBean: AdBean?) {
                isLoading = false
                lastFailTime = SystemClock.elapsedRealtime()
            }
        })
    }

    fun clearAllAd() {
        pauseAd?.ad?.destroy()
        pauseAd = null
    }
}
