/*
 * Binds a mixed list of FavCellItem rows, where each item's type picks one of the five layouts
 * registered in init. Types 3, 4 and 5 are label rows that only show item.label. Every other type
 * is treated as a video series card: convert loads its cover with Coil and sets the title and
 * episode text. Type 2 rows also get the series intro. The load-more module is built on this
 * adapter so callers can page in more rows.
 */
package com.zallario.peanut.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.peanut.R
import com.zallario.peanut.bean.FavCellItem
import com.zallario.peanut.bean.VideoSeriesInfoBean

/**
 *description: 视频合集列表适配器
 **/
class CollectListAdapter(dataList: MutableList<FavCellItem>, context: Context?) : BaseMultiItemQuickAdapter<FavCellItem,
        BaseViewHolder>(dataList), LoadMoreModule {

    /**
     * convert() switches on the same numbers, so a new type must be registered here and handled
     * there.
     */
    init {
        addItemType(1, R.layout.item_drama_collect)
        addItemType(2, R.layout.item_drama_history)
        // 标签
        addItemType(3, R.layout.item_drama_label)
        addItemType(4, R.layout.item_drama_label_2)
        addItemType(5, R.layout.item_drama_label_3)
    }

    /**
     * The library calls this to create the paging footer module, and ties that module to this
     * adapter instance.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(this)
    }

    override fun convert(holder: BaseViewHolder, item: FavCellItem) {
        when (holder.itemViewType) {
            3 -> {
                holder.getView<TextView>(R.id.tv_list_label_1).text = item.label
            }
            4 -> {
                holder.getView<TextView>(R.id.tv_list_label_2).text = item.label
            }
            5 -> {
                holder.getView<TextView>(R.id.tv_list_label_3).text = item.label
            }
            else -> {
                // Rows that are not labels must carry a videoSeriesInfoBean, because a null here
                // throws NullPointerException during binding.
                val videoSeriesInfoBean = item.videoSeriesInfoBean!!
                // With no cover, the preview video URL gets an OSS video-snapshot parameter
                // appended, so Coil receives a still frame instead of a video. Both branches build
                // the same crossfading request, and only the data source differs.
                if (videoSeriesInfoBean.cover_url.isNullOrEmpty()) {
                    // 无封面时取视频截帧作为封面
                    val videoUrl =
                        videoSeriesInfoBean.video_info?.video_url_pre + "&x-oss-process=video/snapshot,t_2000,m_fast"
                    val ivCover = holder.getView<ImageView>(R.id.iv_cover)
                    val imageLoader: ImageLoader = Coil.imageLoader(ivCover.context)
                    val request = ImageRequest.Builder(ivCover.context).data(videoUrl).target(ivCover)
                    request.crossfade(true)
                    imageLoader.enqueue(request.build())
                } else {
                    val ivCover = holder.getView<ImageView>(R.id.iv_cover)
                    val imageLoader: ImageLoader = Coil.imageLoader(ivCover.context)
                    val request = ImageRequest.Builder(ivCover.context).data(videoSeriesInfoBean.cover_url).target(ivCover)
                    request.crossfade(true)
                    imageLoader.enqueue(request.build())
                }

                // title_public wins, and title is used when title_public is null or empty.
                holder.setText(
                    R.id.tv_video_title,
                    if (!TextUtils.isEmpty(videoSeriesInfoBean.title_public)) videoSeriesInfoBean.title_public
                    else videoSeriesInfoBean.title
                )

                holder.setVisible(R.id.tv_video_count, true)
                // order_index is inserted as-is, so an order_index of 3 shows 看到第3集.
                holder.setText(R.id.tv_video_count, "看到第" + videoSeriesInfoBean.video_info?.order_index + "集")
                // Only type 2 rows fill tv_video_desc with the intro, and type 1 rows leave that
                // view untouched.
                if (holder.itemViewType == 2) {//正在看
                    holder.getView<TextView>(R.id.tv_video_desc).text = videoSeriesInfoBean.intro
                }
            }
        }
    }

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
