package com.zalroro.peanut.videoAd.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.zalroro.peanut.videoAd.http.bean.AdBean

/**
 * 一条加载好的信息流广告 (feed ad), shown as a cell of the video feed.
 */
interface IFeedAd {
    val iconUrl: String?
    fun adData(): AdBean
    /** Millis when loaded, and when first shown (0 while not shown). */
    fun createTime(): Long
    fun exposureTime(): Long
    fun isVideo(): Boolean
    fun isExpressAd(): Boolean
    fun isAppAd(): Boolean
    fun adTitle(): String?
    fun adDescription(): String?
    fun adCoverImage(): String?
    fun appName(): String?
    fun displayTitle(): String?
    fun getVideoView(activity: Activity): View?
    fun setDownloadConformListener(listener: IDownloadConfirmListener)
    /** Renders a template (express) ad into [container]. */
    fun onExpressionViewInflate(activity: Activity, container: ViewGroup, clickViews: MutableList<View>)
    /** Binds a self-rendered ad to the holder's views. */
    fun onViewInflate(activity: Activity, container: ViewGroup, clickViews: MutableList<View>, creativeViews: MutableList<View>, binder: AdBinder)
    fun resume()
    fun destroy()
}
