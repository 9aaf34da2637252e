package com.zalroro.peanut.videoAd.ad

/**
 * 视频广告播放监听
 */
interface IVideoAdListener {
    fun onVideoStart() {}
    fun onVideoPause() {}
    fun onVideoComplete() {}
    fun onVideoSkip() {}
    fun onVideoError(errorCode: Int, errorMsg: String?) {}
}
