package com.zalroro.peanut.videoAd.manager

import com.zalroro.peanut.videoAd.ad.IFeedAd

/**
 * A loaded reward feed ad (激励信息流) waiting to be shown after its countdown.
 */
class FeedAdTip(val feedAd: IFeedAd, countDownSecond: Long) : AdTip(null, countDownSecond) {
    override fun getTip(second: Long): String = "${second}秒后观看激励广告"
}
