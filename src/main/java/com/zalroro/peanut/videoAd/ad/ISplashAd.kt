package com.zalroro.peanut.videoAd.ad

import android.view.ViewGroup
import com.zalroro.peanut.videoAd.http.bean.AdBean

/**
 * 一条加载好的开屏广告
 */
interface ISplashAd {
    fun getAdData(): AdBean?
    fun showWith(container: ViewGroup)
    fun destroy()
}
