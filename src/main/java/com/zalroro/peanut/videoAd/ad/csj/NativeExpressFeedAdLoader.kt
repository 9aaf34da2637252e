package com.zalroro.peanut.videoAd.ad.csj

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zalroro.peanut.videoAd.ad.BaseFeedAd
import com.zalroro.peanut.videoAd.http.bean.AdBean

/**
 * 穿山甲模板信息流广告
 */
class NativeExpressFeedAdLoader {

    class FeedAd(bean: AdBean, val ad: TTNativeExpressAd?) :
        BaseFeedAd(bean, isApp = ad?.interactionType == TTNativeExpressAd.INTERACTION_TYPE_DOWNLOAD, isExpress = true) {
        override fun destroy() {
            ad?.destroy()
        }
    }
}
