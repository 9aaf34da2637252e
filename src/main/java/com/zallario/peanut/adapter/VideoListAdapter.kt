/*
 * Lists video series with load-more paging. Each row loads its cover into iv_cover through Coil's
 * shared ImageLoader with a crossfade, using a video snapshot URL when there is no cover. The row
 * also sets the title, the description, the episode count and the hot marker.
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
 * 剧集列表
 */
class VideoListAdapter(layoutResId: Int = R.layout.item_video_list) : BaseQuickAdapter<VideoSeriesInfoBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(this)
    }

    override fun convert(helper: BaseViewHolder, item: VideoSeriesInfoBean) {
        // Both null and empty cover_url take the snapshot path.
        if (item.cover_url.isNullOrEmpty()) {
            // 没有封面时取视频第 2 秒截图
            val imgUrl = item.video_info?.video_url_pre + "&x-oss-process=video/snapshot,t_2000,m_fast"
            val imageView = helper.getView<ImageView>(R.id.iv_cover)
            val imageLoader: ImageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context).data(imgUrl).target(imageView)
            request.crossfade(true)
            imageLoader.enqueue(request.build())
        } else {
            val imgUrl = item.cover_url
            val imageView = helper.getView<ImageView>(R.id.iv_cover)
            val imageLoader: ImageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context).data(imgUrl).target(imageView)
            request.crossfade(true)
            imageLoader.enqueue(request.build())
        }
        // title_public is used when it is non-empty. Otherwise title is used, and an empty string
        // when title is null.
        helper.setText(R.id.tv_video_title, if (TextUtils.isEmpty(item.title_public)) item.title ?: "" else item.title_public)
        // The description comes from videoInfo, not video_info, and is empty when either videoInfo
        // or its video_desc is null.
        helper.setText(R.id.tv_video_des, item.videoInfo?.video_desc ?: "")

        // The count appears only above 1: a value of 12 shows "共12集", while 1 or 0 hides the
        // label.
        if (item.video_count > 1) {
            helper.setVisible(R.id.tv_video_count, true)
            helper.setText(R.id.tv_video_count, "共${item.video_count}集")
        } else {
            // The label is hidden explicitly because rows are recycled; without this branch, a
            // reused row would keep the previous item's count.
            helper.setVisible(R.id.tv_video_count, false)

        }

        // Both branches set visibility, so a recycled row never keeps another item's hot marker.
        if (item.isHot) {
            helper.setVisible(R.id.tv_video_hot, true)
        } else {
            helper.setVisible(R.id.tv_video_hot, false)
        }
    }
}
