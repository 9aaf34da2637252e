/*
 * Binds one feed video ad to a recycled list row and wires its views to the ad object. The
 * companion inflates the row layout, and init looks up the child views, shifts the ad label on
 * wide screens and creates a main-thread handler. On each bind, the item is checked for
 * VideoFeedAdItem and resumed if it has been shown before. Then either its video view or its cover
 * image fills the media area, and the download bar is shown at once for express ads or faded in
 * after a delay. Finally the row's views are handed to the ad through onExpressionViewInflate and
 * onViewInflate. The handler and the fade runnable are state shared across binds, so each bind
 * cancels the previous pending fade before posting a new one.
 */
package com.zalroro.peanut.videoAd.ad.views

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.extension.click
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.ViewAnimUtils
import com.zalroro.common.widget.InterceptFrameLayout
import com.zalroro.common.widget.vip.VipShowDialog
import com.zalroro.peanut.videoAd.R
import com.zalroro.peanut.videoAd.ad.AdBinderBuilder
import com.zalroro.peanut.videoAd.ad.IDownloadConfirmCallBack
import com.zalroro.peanut.videoAd.ad.IDownloadConfirmListener
import com.zalroro.peanut.videoAd.ad.whenEmpty
import com.zalroro.peanut.videoAd.manager.FeedAdManager
import com.zalroro.peanut.videoAd.wblad.VideoFeedAdItem

import com.zalroro.common.util.CheckUtils
import com.zalroro.common.util.dpToPixel as getDip

/**
 * The activity passed in is used for inflation, image loading, the display metrics and the VIP
 * dialog.
 */
class FeedAdHolder(itemView: View, var mContext: Activity) : BaseViewHolder(itemView) {
    companion object{
        /**
         * Inflates with attachToRoot false so the RecyclerView can attach the row itself.
         */
        fun onCreateViewHolder(
            context: Activity,
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            val itemView: View = LayoutInflater.from(context)
                .inflate(R.layout.feed_video_ad_layout, parent, false)
            return FeedAdHolder(itemView, context)
        }
    }
    var rootContainer: InterceptFrameLayout? = null
    var adContainer: FrameLayout? = null
    var videoContainer: FrameLayout? = null
    var imageView: ImageView? = null
    private var mFeedAd: VideoFeedAdItem? = null
    private var openVipView: View? = null
    private val adTextFlag: TextView?
    private val titleBackground: View?
    private val titleContainer: View?
    var titleTextView: TextView? = null
    var subTitleTextView: TextView? = null
    var downloadContainer: View? = null
    var downloadTipContainer: View? = null
    private var appLogo: ImageView? = null
    private var appTitleTextView: TextView? = null
    var downloadTextView: Button? = null
    private var mHandler: Handler
    /**
     * Fades the download bar from transparent to opaque over 1000 ms. It does nothing if the
     * container is absent or the activity fails CheckUtils.isBadContext, so a delayed post that
     * fires after the activity has gone is dropped.
     */
    private val mShowDownloadRunnable = Runnable {
        if (downloadContainer == null ||
            CheckUtils.isBadContext(
                mContext
            )
        ) {
            return@Runnable
        }
        ViewAnimUtils.fadeAlpha(0f, 1f, 1000, downloadContainer)
    }

    fun onBindViewHolder(holder: BaseViewHolder?, position: Int, feedAd: IVideoFeed) {
        // Items that are not ads are ignored, and nothing is bound if the layout has no ad
        // container.
        if (feedAd !is VideoFeedAdItem) return
        adContainer ?: return
        val media = feedAd
        mFeedAd = media
        val ad = media.ad
        // An ad that was already displayed is resumed when its row is bound again, for example
        // after scrolling back to it.
        if (media.hasDisplayed) {
            ad.resume()
        }
        titleContainer?.setVisibility(View.GONE)
        titleBackground?.setVisibility(View.GONE)
        if (LogUtils.debugEnabled) {
            LogUtils.printAd(
                "onBindViewHolder ad holder video ad: ${ad.isVideo()} " + "express： ${ad.isExpressAd()}, ${ad.adTitle()}, ${ad.adDescription()}, url: ${ad.adCoverImage()}"
            )
        }
        val clickList: MutableList<View> = mutableListOf()
        imageView?.let {
            clickList.add(it)
        }
        videoContainer?.let {
            clickList.add(it)
        }
        LogUtils.logInfoWithTag("FeedAdHolder", "ad.isVideo() ${ad.isVideo()}")
        var hasSetVideo = false
        if (ad.isVideo()) {
            val videoView: View? = ad.getVideoView(mContext)
            videoView?.let {
                clickList.add(it)
            }
            videoView?.let {
                // A view can have only one parent, so the ad's video view is detached from any
                // earlier container first. Without this, addView would throw
                // IllegalStateException.
                if (it.parent != null) {
                    val parent = it.parent
                    (parent as? ViewGroup)?.removeView(it)
                }
                videoContainer?.removeAllViews()
                videoContainer?.addView(it)
                hasSetVideo = true
            }?:let{
                hasSetVideo = false
            }
            videoContainer?.let { setHidden(it, false) }
        } else {
            // Non-video ads hide the video container and clear any video view left over from a
            // previous bind of this recycled row.
            videoContainer?.let { setHidden(it, true) }
            videoContainer?.let {
                if (it.childCount > 0) videoContainer?.removeAllViews()
            }
        }
        imageView?.let {
            loadUrl(it, mContext, ad.adCoverImage())
        }

        // Cancels a fade still pending from an earlier bind so that a reused row does not run the
        // old timer.
        mHandler.removeCallbacks(mShowDownloadRunnable)
        LogUtils.logInfoWithTag("FeedAdHolder","ad.isExpressAd() ${ad.isExpressAd()}")
        if (ad.isExpressAd()) {
            downloadContainer?.alpha = 1f
        } else {
            downloadContainer?.let {
                it.alpha = 0f
                // The delay is given in seconds; for example, 3 becomes a postDelayed of 3000 ms.
                val delaySecond = FeedAdManager.getDownloadDelaySecond()
                mHandler.postDelayed(mShowDownloadRunnable, delaySecond * 1000L)
                clickList.add(it)
                appTitleTextView?.text = whenEmpty(ad.appName(), ad.displayTitle())
                appLogo?.let {
                    loadUrl(it, mContext, ad.iconUrl, getDip(12))

                }
                if (ad.isAppAd()) {
                    downloadTextView?.text = "立即下载"
                } else {
                    downloadTextView?.text = "查看详情"
                }
            }
        }
        downloadTextView?.let {
            clickList.add(it)
        }

        // The tip container is hidden for express ads and shown for all other ads.
        setHidden(downloadTipContainer, ad.isExpressAd())

        LogUtils.logInfoWithTag("FeedAdHolder", "ad.isAppAd() ${ad.isAppAd()}")
        if (ad.isAppAd()) {
            // Download confirmation is accepted at once through the callback, with no prompt shown
            // to the user.
            ad.setDownloadConformListener(object : IDownloadConfirmListener {
                override fun onDownloadConfirm(
                    activity: Activity?,
                    position: Int,
                    text: String?,
                    back: IDownloadConfirmCallBack?
                ) {
                    back?.onConfirm()
                }
            })
        }
        // The non-null assertion holds because a null adContainer returns at the start of the
        // method.
        clickList.add(adContainer!!)
        LogUtils.logInfoWithTag("FeedAdHolder", "hasSetVideo $hasSetVideo")
        if (!hasSetVideo) {
            videoContainer?.let { ad.onExpressionViewInflate(mContext, it, clickList); }
        }

        val creativeList: MutableList<View> = java.util.ArrayList()
        downloadTextView?.let {
            creativeList.add(it)
        }
        // Without a root container, the binder step and the VIP click handler are skipped.
        val rootContainer = this.rootContainer ?: return
        // Maps the layout ids for title, media, call-to-action and icon, together with both
        // containers, so that the ad can find its views.
        val binderBuilder = AdBinderBuilder(R.layout.feed_video_ad_layout).titleId(R.id.titleTextView)
            .mediaViewId(R.id.videoContainer)
            .callToActionId(R.id.downloadTextView)
            .iconImageId(R.id.appLogo)
            .adContainer(adContainer)
            .mediaContainer(videoContainer)

        LogUtils.logInfoWithTag("FeedAdHolder", "onViewInflate ${clickList.size} ${creativeList.size}")
        clickList.clear()
        creativeList.clear()
        ad.onViewInflate(
            mContext, rootContainer, clickList,
            creativeList, binderBuilder.build()
        )

        // The click handler is set again on every bind; it opens the VIP dialog and records a VIP
        // page show.
        openVipView?.click {
            VipShowDialog.startVipDialog(mContext, "feedAdOpenVip")
            EventTracker.getInstance().trackVipPageShow()
        }
    }

    init {
        rootContainer = itemView.findViewById(R.id.root_container)
        adContainer = itemView.findViewById(R.id.nativeAdContainer)
        videoContainer = itemView.findViewById(R.id.videoContainer)
        imageView = itemView.findViewById(R.id.coverImageView)
        adTextFlag = itemView.findViewById(R.id.ad_text_flag)
        openVipView = itemView.findViewById(R.id.ll_open_vip_page)

        // getRealMetrics reports the full display size, including the system bars.
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(dm)
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels
        // Screen width scaled to a screen height of 720
        val newWidth = screenWidth * 720 / screenHeight
        LogUtils.printAd("screenWidth: $screenWidth, $screenHeight, newWidth: $newWidth, ${adTextFlag?.layoutParams}")
        // Only screens wider than 1280 at this scale move the label, for example by (1600-1280)/4
        // = 80 px.
        if (newWidth > 1280) {
            val layoutParams: ViewGroup.LayoutParams? = adTextFlag?.layoutParams
            // The margin is changed only when the label sits in a RelativeLayout.
            if (layoutParams != null && layoutParams is RelativeLayout.LayoutParams) {
                layoutParams.leftMargin = (newWidth - 1280) / 4
                adTextFlag?.layoutParams = layoutParams
            }
        }

        titleBackground = itemView.findViewById(R.id.titleBackground)
        titleContainer = itemView.findViewById(R.id.titleContainer)
        titleTextView = itemView.findViewById(R.id.titleTextView)
        subTitleTextView = itemView.findViewById(R.id.subTitleTextView)
        downloadContainer = itemView.findViewById(R.id.downloadContainer)
        downloadTipContainer = itemView.findViewById(R.id.downloadTipContainer)
        appLogo = itemView.findViewById(R.id.appLogo)
        appTitleTextView = itemView.findViewById(R.id.appNameTextView)
        downloadTextView = itemView.findViewById(R.id.downloadTextView)
        // Stores the holder on the row view so that code holding only the view can reach it.
        itemView.tag = this
        // The handler is created last; the runnable only uses it when a bind posts it, which
        // happens after construction.
        mHandler = Handler(Looper.getMainLooper())
    }
}
