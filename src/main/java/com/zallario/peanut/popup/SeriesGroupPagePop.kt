/*
 * Builds a full-screen, bottom-anchored popup that lists one series group's videos in a two-column
 * grid and lets the user remove the group from favorites. setData stores the group id, shows the
 * title and favorite icon, and starts fetchVideoList in the activity's lifecycleScope. A non-empty
 * result goes to setVideoList, which fills SeriesGroupAdapter and then has sendSensorData report
 * the shown titles. Item taps pass the position and list to the CallBack and report a click that
 * reuses the names and favorite text built when the list was shown.
 */
package com.zallario.peanut.popup

import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.ImageLoader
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
import com.zallario.peanut.event.CancelCollectGroupEvent
import com.zallario.peanut.ext.getMsg
import com.zallario.peanut.repo.AppRepository
import com.zalroro.common.util.EventTracker
import com.zalroro.common.widget.CommonItemDecoration

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class SeriesGroupPagePop {

    class Builder(context: FragmentActivity) : BasePopupWindow.Builder<Builder>(context) {

        /**
         * Each builder creates its own repository, which both the list fetch and the cancel
         * request use.
         */
        private var mAppRepository = AppRepository()

        var context: FragmentActivity = context

        /**
         * These views are looked up lazily, so they are resolved only after setContentView in init
         * has run.
         */
        private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }
        private val mTvTitle by lazy { findViewById<TextView>(R.id.tv_group_name) }
        private val mIvCollectStatus by lazy { findViewById<ImageView>(R.id.iv_collect_status) }
        private val mIvBack by lazy { findViewById<ImageView>(R.id.iv_back) }

        /**
         * Read only for tracking. While it is null, the label is sent as null and the favorite
         * text takes the not-favorited branch.
         */
        private var mSeriesGroupBean: SeriesGroupBean? = null
        /**
         * sendSensorData adds each video title followed by "$": titles A and B give "A$B$", and a
         * null video_info gives "null$".
         */
        private var mGroupNames: String = ""
        private var mStrCollect: String = ""
        private var mTitleType: String? = null

        private val mAdapter: SeriesGroupAdapter

        /**
         * Empty until setData runs. cancelCollectGroup sends this id, so setData has to be called
         * before the icon is tapped.
         */
        private var mGroupId: String = ""

        private var mCallBack: CallBack? = null

        init {
            // The layout must be set first, because the lazy view properties below are first read
            // in this block.
            setContentView(R.layout.pop_series_group_page)
            //开启全面屏模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp: WindowManager.LayoutParams = context.getWindow().getAttributes()
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES //设置页面延伸进刘海区域规则一：短边模式
                context.getWindow().setAttributes(lp)
            }
            //内容延伸到状态栏下方
            getContentView()?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT)
            setHeight(LinearLayout.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.BOTTOM)
            setFocusable(true)
            setOutsideTouchable(true)

            mAdapter = SeriesGroupAdapter()
            mRvList?.adapter = mAdapter

            mIvBack?.click {
                dismiss()
            }
            mIvCollectStatus?.click {
                cancelCollectGroup()
            }

            // The callback gets the tapped index and the adapter's whole backing list, cast to
            // ArrayList. The tracked title is title_public when it is non-empty, otherwise title.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val bean: VideoSeriesInfoBean =
                    adapter.data[position] as (VideoSeriesInfoBean)

                mCallBack?.onSelect(position, adapter.data as ArrayList<VideoSeriesInfoBean>)

                val title =
                    if (!TextUtils.isEmpty(bean.title_public)) bean.title_public else bean.title

                EventTracker.getInstance().trackGroupSeriesClick(
                    mTitleType,
                    mSeriesGroupBean?.label,
                    mGroupNames,
                    mStrCollect,
                    title,
                    "1"
                )
            }
        }

        /**
         * 获取合集内的视频列表
         */
        private fun fetchVideoList(groupId: String) {
            // The request is tied to the activity's lifecycleScope, so it is cancelled when the
            // activity is destroyed. Errors show as a toast. An empty result leaves the adapter
            // unchanged.
            context.lifecycleScope.launch {
                mAppRepository.fetchVideoSeriesGroupList(groupId).onStart {
                }.catch {
                    ToastUtil.show(it.getMsg())
                }.onCompletion {
                }.collectLatest {
                    if (it.isNotEmpty()) {
                        setVideoList(it as MutableList<VideoSeriesInfoBean>)
                    }
                }
            }
        }

        // 取消收藏合集
        private fun cancelCollectGroup() {
            context.lifecycleScope.launch {
                val favorite = "2" // 2-取消收藏
                // The group id is the only non-empty identifier passed. The first two arguments
                // are empty strings and the last is 0.
                mAppRepository.doCollectVideo("", "", mGroupId, favorite, 0)
                    .onStart {
                    }.catch {
                        ToastUtil.show(it.getMsg())
                    }.onCompletion {
                    }.collectLatest {

                        // Runs only when the request emits. On failure, catch shows a toast and
                        // the popup stays open. The order here is icon and toast, then callback,
                        // then the EventBus broadcast, then dismiss.
                        updateCollectStatus("0")

                        mCallBack?.cancelCollect()

                        //通知合集已取消收藏
                        EventBus.getDefault().post(CancelCollectGroupEvent(mGroupId))
                        dismiss()
                    }

            }
        }

        /**
         * 上报合集弹窗展示数据
         */
        private fun sendSensorData(list: MutableList<VideoSeriesInfoBean>) {
            // Appends to whatever mGroupNames already holds instead of starting from an empty
            // string.
            list.forEach {
                mGroupNames += it.video_info?.title + "$"
            }

            mStrCollect = if ("1" == mSeriesGroupBean?.is_favorite) {
                "已收藏"
            } else {
                "未收藏"
            }

            EventTracker.getInstance().trackGroupPopShow(
                mTitleType,
                mSeriesGroupBean?.label,
                mGroupNames,
                mStrCollect,
                "1"
            )
        }

        /**
         * Shows a toast and swaps the icon. Any value other than "1", including "0" from
         * cancelCollectGroup, counts as not favorited.
         */
        private fun updateCollectStatus(is_favorite: String) {
            if ("1" == is_favorite) {
                ToastUtil.show("收藏成功，可在“我的-我的收藏”中查看")
                mIvCollectStatus?.setImageResource(R.mipmap.icon_collected_group)
            } else {
                ToastUtil.show("取消收藏")
                mIvCollectStatus?.setImageResource(R.mipmap.icon_collect_group)
            }

        }

        /**
         * The grid layout manager and item decoration are applied here, when data arrives, not in
         * init. Tracking is sent only after the adapter holds the new list.
         */
        private fun setVideoList(list: MutableList<VideoSeriesInfoBean>): Builder {

            mRvList?.layoutManager = GridLayoutManager(context, 2)
            mRvList?.addItemDecoration(CommonItemDecoration(16f, false))
            mAdapter.setNewInstance(list)
            sendSensorData(list)

            return this
        }

        /**
         * The fetch is asynchronous, so the title and icon appear first and the grid fills in when
         * the request emits. Returns this for chaining.
         */
        fun setData(
            groupId: String,
            groupTitle: String,
            isFavorite: String
        ): Builder {
            this.mGroupId = groupId

            //获取合集内的视频列表
            fetchVideoList(groupId)

            //更新合集标题
            mTvTitle?.text = groupTitle

            // Only "1" counts as favorited. Any other value, empty included, shows the
            // not-collected icon.
            if ("1" == isFavorite) {
                mIvCollectStatus?.setImageResource(R.mipmap.icon_collected_group)
            } else {
                mIvCollectStatus?.setImageResource(R.mipmap.icon_collect_group)
            }

            return this
        }

        fun setSelectCallBack(callBack: CallBack): Builder {
            this.mCallBack = callBack
            return this
        }
    }

    /**
     * onSelect fires on every item tap. cancelCollect fires only after a successful cancel
     * request, just before the popup dismisses.
     */
    interface CallBack {
        fun onSelect(position: Int, list: ArrayList<VideoSeriesInfoBean>)
        fun cancelCollect()
    }


    /**
     * 合集视频列表
     */
    class SeriesGroupAdapter(layoutId: Int = R.layout.item_video_group_page) :
        BaseQuickAdapter<VideoSeriesInfoBean, BaseViewHolder>(layoutId), LoadMoreModule {
        /**
         * The cover loads asynchronously through Coil's image loader for this context, with a
         * crossfade, into the holder's ImageView.
         */
        override fun convert(helper: BaseViewHolder, item: VideoSeriesInfoBean) {
            val ivCover = helper.getView<ImageView>(R.id.iv_cover)
            val imageLoader: ImageLoader = Coil.imageLoader(ivCover.context)
            val request = ImageRequest.Builder(ivCover.context)
                .data(item.cover_url)
                .target(ivCover)
                .crossfade(true)
                .build()
            imageLoader.enqueue(request)
            val title =
                if (!TextUtils.isEmpty(item.title_public)) item.title_public else item.title
            // For title "Ep" and description "x" the text is "Ep | x". A missing videoInfo or
            // description gives "Ep | ".
            helper.setText(
                R.id.tv_video_title,
                title + " | " + (item.videoInfo?.video_desc ?: "")
            )
            helper.setText(R.id.tv_comment_count, "${item.videoInfo.count_comment}")
            helper.setText(R.id.tv_like_count, "${item.count_like}")
            // Photo-music items never show the episode count. Other items show it only when
            // video_count is above 1, so 3 gives "共3集" and 1 hides the badge.
            if (item.isPhotoMusic()) {
                helper.setGone(R.id.tv_video_count, true)
            } else if (item.video_count > 1) {
                helper.setVisible(R.id.tv_video_count, true)
                helper.setText(R.id.tv_video_count, "共" + item.video_count + "集")
            } else {
                helper.setGone(R.id.tv_video_count, true)
            }

            //是否上次观看
            if (item.is_last_play == 1) {
                helper.setVisible(R.id.tv_play_des, true)
                helper.setText(R.id.tv_play_des, "上次看过")
                helper.setVisible(R.id.v_playing_mask, true)
            } else {
                helper.setGone(R.id.tv_play_des, true)
                helper.setGone(R.id.v_playing_mask, true)
            }
        }
    }

}
