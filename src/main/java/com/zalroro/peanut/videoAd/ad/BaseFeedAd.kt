package com.zalroro.peanut.videoAd.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.zalroro.peanut.videoAd.http.bean.AdBean

/**
 * A feed ad's data as its network's loader read it; the network classes add their SDK object and
 * the rendering.
 */
open class BaseFeedAd(
    private val bean: AdBean,
    private val title: String? = null,
    private val description: String? = null,
    private val coverImage: String? = null,
    override val iconUrl: String? = null,
    private val appName: String? = null,
    private val isApp: Boolean = false,
    private val isVideo: Boolean = false,
    private val isExpress: Boolean = false
) : IFeedAd {
    private val createTime = System.currentTimeMillis()
    private var exposureTime = 0L
    private var downloadConfirmListener: IDownloadConfirmListener? = null

    /** Called by the network's show callback. */
    fun onExposure() {
        if (exposureTime == 0L) exposureTime = System.currentTimeMillis()
    }

    override fun adData(): AdBean = bean
    override fun createTime(): Long = createTime
    override fun exposureTime(): Long = exposureTime
    override fun isVideo(): Boolean = isVideo
    override fun isExpressAd(): Boolean = isExpress
    override fun isAppAd(): Boolean = isApp
    override fun adTitle(): String? = title
    override fun adDescription(): String? = description
    override fun adCoverImage(): String? = coverImage
    override fun appName(): String? = appName
    override fun displayTitle(): String? = title ?: description
    override fun getVideoView(activity: Activity): View? = null

    override fun setDownloadConformListener(listener: IDownloadConfirmListener) {
        downloadConfirmListener = listener
    }

    override fun onExpressionViewInflate(activity: Activity, container: ViewGroup, clickViews: MutableList<View>) {}

    override fun onViewInflate(activity: Activity, container: ViewGroup, clickViews: MutableList<View>, creativeViews: MutableList<View>, binder: AdBinder) {}

    override fun resume() {}
    override fun destroy() {}

    override fun toString(): String = "FeedAd($bean, title=$title)"
}
