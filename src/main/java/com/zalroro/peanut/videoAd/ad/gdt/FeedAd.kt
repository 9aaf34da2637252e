package com.zalroro.peanut.videoAd.ad.gdt

import com.qq.e.ads.nativ.NativeUnifiedADData
import com.zalroro.peanut.videoAd.ad.BaseFeedAd
import com.zalroro.peanut.videoAd.http.bean.AdBean

/**
 * 广点通自渲染信息流广告
 */
class FeedAd(bean: AdBean, val nativeAd: NativeUnifiedADData?) : BaseFeedAd(bean)
