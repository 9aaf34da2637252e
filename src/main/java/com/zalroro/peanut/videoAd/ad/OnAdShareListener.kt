package com.zalroro.peanut.videoAd.ad

/**
 * 广告页分享监听
 */
interface OnAdShareListener {
    fun onShare(isDramaView: Boolean, isShowTips: Boolean)
}
