package com.zalroro.peanut.videoAd.ad

/**
 * 激励视频展示监听
 */
interface IRewardVideoAdListener {
    fun onAdExposure()
    fun onAdClicked()
    fun onAdSkipped()
    fun onAdClosed()
}
