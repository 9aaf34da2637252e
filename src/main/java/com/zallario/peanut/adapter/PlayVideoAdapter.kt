package com.zallario.peanut.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.widget.VideoActionCallBack
import com.zallario.ui.bannerview.BannerViewPager
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.peanut.videoAd.ad.views.FeedAdHolder
import com.zalroro.peanut.videoAd.wblad.IVideoFeedAdItem
import com.zhpan.indicator.IndicatorView

/**
 * The play pages' feed: videos (feedType 0) go to PlayVideoProvider, photo albums with music
 * (feedType 2) to PlayVideoPhotoMusicProvider, feed ads (feedType 1) to FeedAdHolder.
 */
class PlayVideoAdapter(
    data: MutableList<IVideoFeed>,
    private val activity: FragmentActivity,
    actionCallBack: VideoActionCallBack
) : BaseProviderMultiAdapter<IVideoFeed>(data) {

    /** The page that plays: told when an ad before its current item leaves the list. */
    interface UpdatePositionListener {
        fun updatePositionWithRemoveAd()
        fun getCurrentPosition(): Int
    }

    private val mPhotoMusicProvider = PlayVideoPhotoMusicProvider(activity, actionCallBack)

    /** The ad inserted last; null once it left the list. */
    var mLastFeedAd: IVideoFeed? = null

    init {
        addItemProvider(PlayVideoProvider(activity))
        addItemProvider(mPhotoMusicProvider)
    }

    override fun getItemType(data: List<IVideoFeed>, position: Int): Int = data[position].feedType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == FEED_TYPE_AD) {
            return FeedAdHolder.onCreateViewHolder(activity, parent, viewType)
        }
        return super.onCreateDefViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: IVideoFeed) {
        if (holder is FeedAdHolder) {
            holder.onBindViewHolder(holder, holder.layoutPosition, (item as? VideoSeriesInfoBean)?.adFeed ?: item)
        } else {
            super.convert(holder, item)
        }
    }

    override fun convert(holder: BaseViewHolder, item: IVideoFeed, payloads: List<Any>) {
        if (holder !is FeedAdHolder) {
            super.convert(holder, item, payloads)
        }
    }

    fun showComment(isShowComment: Boolean) {
        mPhotoMusicProvider.showComment(isShowComment)
    }

    /** The banner of a photo album turned to page position (see PlayVideoPhotoMusicProvider). */
    fun photoPageSelect(
        videoSeriesInfoBean: VideoSeriesInfoBean,
        bannerPager: BannerViewPager<VideoInfoBean>?,
        tvNumIndicator: TextView?,
        indicatorView: IndicatorView?,
        flFullScreen: View?,
        position: Int,
        curPhotoMusicPosition: Int,
        startPlayVideo: Boolean
    ) {
        mPhotoMusicProvider.photoPageSelect(
            videoSeriesInfoBean, bannerPager, tvNumIndicator, indicatorView, flFullScreen,
            position, curPhotoMusicPosition, startPlayVideo
        )
    }

    /**
     * Puts the ad right after position, so it comes up on the next swipe; an earlier ad that was
     * not reached yet gives way to it.
     */
    fun addFeedAD(ad: IVideoFeed, position: Int, listener: UpdatePositionListener) {
        val last = mLastFeedAd
        if (last != null) {
            val index = data.indexOf(last)
            if (index > listener.getCurrentPosition()) {
                removeAt(index)
            }
        }
        addData(minOf(position + 1, data.size), ad)
        mLastFeedAd = ad
    }

    /** Takes every ad out of the feed, keeping the page on the item it plays. */
    fun removeFeedAd(listener: UpdatePositionListener) {
        for (index in data.indices.reversed()) {
            if (data[index] is IVideoFeedAdItem) {
                val current = listener.getCurrentPosition()
                removeAt(index)
                if (index < current) listener.updatePositionWithRemoveAd()
            }
        }
        mLastFeedAd = null
    }

    companion object {
        private const val FEED_TYPE_AD = 1
    }
}
