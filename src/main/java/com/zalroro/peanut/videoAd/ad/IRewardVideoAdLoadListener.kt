package com.zalroro.peanut.videoAd.ad

import com.zalroro.peanut.videoAd.http.bean.AdBean

/**
 * 激励视频加载监听
 */
interface IRewardVideoAdLoadListener {
    fun onLoadAdSuccess(ad: IRewardVideoAd)
    fun onLoadAdError(code: Int, msg: String, adBean: AdBean?)
}
