package com.zalroro.peanut.videoAd.manager

import android.content.Context
import com.zalroro.peanut.videoAd.ad.IRewardVideoAdLoadListener
import com.zalroro.peanut.videoAd.http.AD_POSITION_REWARD_VIDEO

/**
 * Reward videos: loads one for the caller, or tells it none loaded.
 */
object RewardVideoManager {
    @JvmField
    var IS_ENABLED = true

    fun loadAd(context: Context, listener: IRewardVideoAdLoadListener) {
        val bean = if (IS_ENABLED) AdManager.getAdBean(AD_POSITION_REWARD_VIDEO) else null
        if (bean == null) {
            listener.onLoadAdError(AdManager.CODE_NO_AD, "no reward video slot", null)
            return
        }
        AdFactory.getRewardVideoAdLoader(bean.adType).loadAd(context, bean, listener)
    }
}
