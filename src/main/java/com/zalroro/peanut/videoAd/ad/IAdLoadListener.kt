package com.zalroro.peanut.videoAd.ad

import com.zalroro.peanut.videoAd.http.bean.AdBean

/**
 * 广告加载监听
 */
interface IAdLoadListener {
    fun onLoadAdSuccess(dataList: List<IVideoAdData>)
    fun onLoadAdError(code: Int, msg: String)
}

/** A feed-ad load listener from a lambda taking (code, msg, ads); ads is null when none loaded. */
fun ofAdLoadListener(block: (code: Int, msg: String?, data: List<IFeedAd>?) -> Unit): IFeedAdLoadListener {
    return object : IFeedAdLoadListener {
        override fun onFeedAdLoad(dataList: List<IFeedAd>) = block(0, null, dataList)
        override fun onFeedAdError(code: Int, msg: String, adBean: AdBean?) = block(code, msg, null)
    }
}
