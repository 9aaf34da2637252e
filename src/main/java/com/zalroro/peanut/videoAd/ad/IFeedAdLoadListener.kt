package com.zalroro.peanut.videoAd.ad

import com.zalroro.peanut.videoAd.http.bean.AdBean

/**
 * 信息流广告加载监听
 */
interface IFeedAdLoadListener {
    fun onFeedAdLoad(dataList: List<IFeedAd>)
    fun onFeedAdError(code: Int, msg: String, adBean: AdBean?)
}
