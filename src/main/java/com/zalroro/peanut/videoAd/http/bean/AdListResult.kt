package com.zalroro.peanut.videoAd.http.bean

import com.zalroro.common.bean.BaseBean

/** The answer of adlist: the ad slots of the app. */
class AdListResult : BaseBean() {
    var resultData: List<AdBean>? = null
}
