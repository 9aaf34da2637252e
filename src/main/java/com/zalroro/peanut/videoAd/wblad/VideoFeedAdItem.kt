/*
 * Wraps a feed ad as a type-1 feed item, reading exposure and creation times from the ad.
 */
package com.zalroro.peanut.videoAd.wblad

import com.zalroro.peanut.videoAd.ad.IFeedAd

class VideoFeedAdItem(var ad: IFeedAd) : IVideoFeedAdItem {
    companion object {
        const val OUTDATED_TIME = 39 * 60 * 1000L
    }

    override val feedType: Int
        get() = 1

    val hasDisplayed: Boolean
        get() = this.ad.exposureTime() > 0

    /**
     * Stale once 39 minutes (2,340,000 ms) have passed since creation, boundary included.
     */
    fun isInvalid(): Boolean = (System.currentTimeMillis() - createTime) >= OUTDATED_TIME

    private val createTime: Long
        get() = this.ad.createTime()
}
