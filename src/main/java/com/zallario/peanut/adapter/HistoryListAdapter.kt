/*
 * Binds watch-history rows, one VideoSeriesInfoBean each, into the item_video_history layout by
 * default. Each bind loads a cover with Coil, falling back to an OSS snapshot of the preview video
 * when cover_url is missing. It then prefers the public title, and finally shows either a
 * photo-music badge or the episode and watch-progress text. The progress figure comes from
 * getWatchPercent. The load-more module lets callers page in more history.
 */
package com.zallario.peanut.adapter

import android.text.TextUtils
import android.widget.ImageView
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.peanut.R
import com.zallario.peanut.bean.VideoSeriesInfoBean

/**
 * 观看历史列表适配器
 */
class HistoryListAdapter(layoutResId: Int = R.layout.item_video_history) :
    BaseQuickAdapter<VideoSeriesInfoBean, BaseViewHolder>(layoutResId),
    LoadMoreModule {

    /**
     * The library calls this to create the paging footer module, which is bound to this adapter
     * instance.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(this)
    }

    override fun convert(helper: BaseViewHolder, item: VideoSeriesInfoBean) {
        // A missing cover falls back to a still frame taken by appending an OSS video-snapshot
        // parameter to the preview URL. Otherwise cover_url is loaded, both with crossfade.
        if (item.cover_url.isNullOrEmpty()) {
            // 无封面时取视频截帧作为封面
            val videoUrl = item.video_info?.video_url_pre + "&x-oss-process=video/snapshot,t_2000,m_fast"
            val ivCover = helper.getView<ImageView>(R.id.iv_cover)
            val imageLoader: ImageLoader = Coil.imageLoader(ivCover.context)
            val request = ImageRequest.Builder(ivCover.context).data(videoUrl).target(ivCover)
            request.crossfade(true)
            imageLoader.enqueue(request.build())
        } else {
            val ivCover = helper.getView<ImageView>(R.id.iv_cover)
            val imageLoader: ImageLoader = Coil.imageLoader(ivCover.context)
            val request = ImageRequest.Builder(ivCover.context).data(item.cover_url).target(ivCover)
            request.crossfade(true)
            imageLoader.enqueue(request.build())
        }

        // title_public is shown unless it is null or empty, in which case title is used.
        helper.setText(R.id.tv_video_title,
            if (!TextUtils.isEmpty(item.title_public))
                item.title_public
            else
                item.title)

        // Photo-music entries show only the badge, with the episode and percent views GONE so they
        // take no space. The other branch restores all three views, because holders are recycled
        // between both kinds of row.
        if (item.isPhotoMusic()) {
            helper.setVisible(R.id.iv_photo_music_label, true)
            helper.setGone(R.id.tv_video_count, true)
            helper.setGone(R.id.tv_watch_percent, true)
        } else {
            helper.setGone(R.id.iv_photo_music_label, true)
            helper.setVisible(R.id.tv_video_count, true)
            helper.setVisible(R.id.tv_watch_percent, true)
            // Only series with more than one video get an episode label, such as 第4集. Single
            // videos get an empty string so a recycled holder drops the previous row's text.
            if (item.video_count > 1) {
                helper.setText(R.id.tv_video_count, "第" + item.video_info?.order_index + "集")
            } else {
                helper.setText(R.id.tv_video_count, "")
            }
            helper.setText(R.id.tv_watch_percent, "已观看" + getWatchPercent(item) + "%")
        }

    }

    /**
     * Divides play position by duration and truncates. For example, 30 of 600 gives 5. 2 of 600
     * gives 0.33, which truncates to 0 and is raised to 1, so a started entry shows at least 1%.
     * With no video_info the result is 0.
     */
    private fun getWatchPercent(bean: VideoSeriesInfoBean): Int {
        if (bean.video_info != null) {
            val initPlayTime = bean.video_info!!.init_play_time
            val videoDuration = bean.video_info!!.video_duration.toFloat()
            val percent = (initPlayTime / videoDuration * 100).toInt()
            if (percent < 1) return 1
            return percent
        }
        return 0
    }
}
