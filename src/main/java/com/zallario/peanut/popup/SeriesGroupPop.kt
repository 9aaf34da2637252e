/*
 * Builds a side panel popup that lists the videos of a series group and reports row taps and
 * favorite taps to a CallBack. The Builder inflates the layout and wires its click handlers in
 * init, then is set up by chained calls: setData stores the group and the current video,
 * setSelectCallBack stores the listener, and setVideoList fills the adapter and sends a show
 * event. setData must run before setVideoList, because setVideoList passes the stored current
 * video to the adapter and reads the stored group's favorite flag. The tracking calls share
 * mGroupNames and mStrCollect, which only sendSensorData fills.
 */
package com.zallario.peanut.popup

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.extension.click
import com.zallario.base.utils.ToastUtil
import com.zallario.peanut.R
import com.zallario.peanut.bean.SeriesGroupBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.ext.getDpInt
import com.zalroro.common.util.EventTracker

class SeriesGroupPop {
    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context) {

        /**
         * Favorite status label sent with every tracking event; it stays empty until setVideoList
         * runs.
         */
        private var mStrCollect = ""
        /**
         * Titles of the listed videos, each followed by "$", so the titles A and B give "A$B$".
         */
        private var mGroupNames = ""
        private val mRvList by lazy { findViewById<RecyclerView?>(R.id.rv_list) }
        private val mTvTitle by lazy { findViewById<TextView>(R.id.tv_group_name) }
        private val mIvCollectStatus by lazy { findViewById<ImageView?>(R.id.iv_collect_status) }
        private val rlContent by lazy { findViewById<RelativeLayout>(R.id.root_container) }
        private val mAdapter: SeriesGroupAdapter
        private var mCallBack: CallBack? = null

        private var mSeriesGroupBean: SeriesGroupBean? = null

        private var mTitleType: String? = null

        private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null

        /**
         * The context must be an Activity, because the cutout branch casts it to one.
         */
        init {
            setContentView(R.layout.pop_series_group)
            // On Android P and later this changes the host activity's window, not the popup's, so
            // that its content can extend into the short-edge display cutout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = ((context as Activity).window.attributes)
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                context.window.attributes = lp
            }
            // Lets the popup content lay out behind the system bars, keeping a stable layout when
            // the bars are shown or hidden.
            contentView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // A fixed width at full height, anchored to the end edge of the screen.
            width = 640f.getDpInt()
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.END
            isFocusable = true
            isOutsideTouchable = true
            mAdapter = SeriesGroupAdapter()
            mRvList?.adapter = mAdapter
            // A tap on the root_container view closes the popup.
            rlContent?.click {
                dismiss()
            }

            // The CallBack decides what collecting does, and it reports the result back through
            // updateCollectStatus.
            mIvCollectStatus?.click {
                mCallBack?.collect()
                // The flag is read from the bean stored by setData, so the event is sent only when
                // that stored value is not "1".
                val isCollected = mSeriesGroupBean?.is_favorite == "1"
                if (!isCollected) {
                    EventTracker.getInstance().trackGroupSeriesCollectClick(
                        mTitleType,
                        mSeriesGroupBean?.label,
                        mGroupNames,
                        mStrCollect
                    )
                }
            }


            // The row's display name is title_public, or title when title_public is empty.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val data = adapter.data[position] as VideoSeriesInfoBean
                // The listener gets the clicked position together with the adapter's whole list.
                mCallBack?.onSelect(position, adapter.data as ArrayList<VideoSeriesInfoBean>)

                EventTracker.getInstance().trackGroupSeriesClick(
                    mTitleType,
                    mSeriesGroupBean?.label,
                    mGroupNames,
                    mStrCollect,
                    if (!TextUtils.isEmpty(data.title_public)) data.title_public else data.title,
                    "0"
                )
            }
        }

        /**
         * Sets the header title and picks the collected or uncollected icon from is_favorite,
         * where "1" means collected.
         */
        fun setData(
            mSeriesGroupBean: SeriesGroupBean?,
            mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean?
        ): Builder {
            this.mSeriesGroupBean = mSeriesGroupBean
            this.mCurrentVideoSeriesInfoBean = mCurrentVideoSeriesInfoBean
            mTvTitle?.text = mSeriesGroupBean?.label
            if ("1" == mSeriesGroupBean?.is_favorite) {
                mIvCollectStatus?.setImageResource(R.mipmap.icon_collected_group)
            } else {
                mIvCollectStatus?.setImageResource(R.mipmap.icon_collect_group)
            }
            return this
        }

        fun setSelectCallBack(callBack: CallBack):Builder {
            this.mCallBack = callBack
            return this
        }

        /**
         * The stored current video is handed to the adapter before the data is swapped in, so the
         * first bind already marks the playing row.
         */
        fun setVideoList(dataList: MutableList<VideoSeriesInfoBean>):Builder {
            mRvList?.layoutManager = LinearLayoutManager(context)
            mAdapter.setCurrentVideoSeriesInfo(mCurrentVideoSeriesInfoBean)
            mAdapter.setNewInstance(dataList)
            sendSensorData(dataList)
            return this
        }


        /**
         * Builds the group-name string from each item's video_info title, sets the status label
         * from the stored favorite flag, and then sends the popup-show event.
         */
        private fun sendSensorData(list: List<VideoSeriesInfoBean>) {
            list.forEach {
                mGroupNames += it.video_info?.title + "$"
            }
            mStrCollect = if ("1" == mSeriesGroupBean?.is_favorite) "已收藏" else "未收藏"
            EventTracker.getInstance().trackGroupPopShow(
                mTitleType,
                mSeriesGroupBean?.label,
                mGroupNames,
                mStrCollect,
                "0"
            )
        }

        /**
         * Only the icon and a toast change here. The stored bean keeps its old is_favorite value.
         */
        fun updateCollectStatus(is_favorite: String) {
            if ("1" == is_favorite) {
                ToastUtil.show("收藏成功，可在“我的-我的收藏”中查看")
                mIvCollectStatus?.setImageResource(R.mipmap.icon_collected_group)
            } else {
                ToastUtil.show("取消收藏")
                mIvCollectStatus?.setImageResource(R.mipmap.icon_collect_group)
            }
        }

    }

    /**
     * 视频选集回调
     */
    interface CallBack {

        /**
         * 点击集数回调
         */
        fun onSelect(position: Int, list: ArrayList<VideoSeriesInfoBean>)

        /**
         * 点击收藏回调
         */
        fun collect()
    }

    /**
     * Binds one row per video. The row whose id equals the current video's id is shown as playing.
     */
    class SeriesGroupAdapter(layoutResId: Int = R.layout.item_video_group) :
        BaseQuickAdapter<VideoSeriesInfoBean, BaseViewHolder>(layoutResId), LoadMoreModule {

        private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null

        fun setCurrentVideoSeriesInfo(mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean?) {
            this.mCurrentVideoSeriesInfoBean = mCurrentVideoSeriesInfoBean
        }

        /**
         * The cover is loaded asynchronously with Coil into iv_cover and fades in.
         */
        override fun convert(helper: BaseViewHolder, item: VideoSeriesInfoBean) {
            val mIvCover: ImageView = helper.getView(R.id.iv_cover)
            val imageLoader = Coil.imageLoader(mIvCover.context)
            val request = ImageRequest.Builder(mIvCover.context).data(item.cover_url).target(mIvCover)
            request.crossfade(true)
            imageLoader.enqueue(request.build())

            val itemStr = if (!TextUtils.isEmpty(item.title_public)) {
                item.title_public
            } else {
                item.title
            }
            // The row text is the name, a separator and video_desc, with an empty string when
            // videoInfo is null. For example, "Ep1 | Intro".
            helper.setText(R.id.tv_video_title, itemStr + " | " + (item.videoInfo?.video_desc ?: ""))
            helper.setText(R.id.tv_comment_count, "${item.videoInfo?.count_comment ?: 0}")
            helper.setText(R.id.tv_like_count, "${item.count_like}")

            // A matching row shows the playing label, the mask and the text. Every other row sets
            // all three to gone, so a recycled row does not keep a stale marker.
            if (mCurrentVideoSeriesInfoBean?.id == item.id) {
                helper.setVisible(R.id.iv_playing_label, true)
                helper.setVisible(R.id.v_playing_mask, true)
                helper.setVisible(R.id.tv_play_des, true)
            } else {
                helper.setGone(R.id.iv_playing_label, true)
                helper.setGone(R.id.tv_play_des, true)
                helper.setGone(R.id.v_playing_mask, true)
            }
            // Photo-music items never show a count. Other items show "共N集" only when video_count
            // is above 1, so a count of 3 displays it and a count of 1 hides it.
            if (item.isPhotoMusic()) {
                helper.setGone(R.id.tv_video_count, true)
            } else {
                if (item.video_count > 1) {
                    helper.setVisible(R.id.tv_video_count, true)
                    helper.setText(R.id.tv_video_count, "共${item.video_count}集")
                } else {
                    helper.setGone(R.id.tv_video_count, true)
                }
            }
        }
    }
}
