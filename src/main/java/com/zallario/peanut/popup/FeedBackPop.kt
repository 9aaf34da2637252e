/*
 * Shows a full-height feedback panel anchored to the right edge, lists report reasons, lets the
 * user pick one reason plus optional sub-tags or free text, and sends the choice through
 * VideoHttpApi. The reason list is kept as a raw JSON string in PrefsUtil under
 * "USER_REPORT_LIST". setFeedData renders whatever is cached at once, and getFeedListData fetches
 * a fresh copy, stores it and renders again. Selection lives in the isChoose flags of the shared
 * FeedItemBean and FeedSubBean objects, together with mFeedType and mSelectFeedBean. The nested
 * child adapter toggles sub-tags and calls back into the Builder, which then enables or disables
 * the submit button.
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
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.bean.FeedBean
import com.zallario.peanut.bean.FeedItemBean
import com.zallario.peanut.bean.FeedSubBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.ext.getDpInt
import com.zallario.peanut.http.VideoHttpApi
import com.zallario.ui.shape.view.ShapeTextView
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.widget.CommonItemDecoration

/**
 * Only a container for the Builder, the two adapters and the callback interface; it holds no state
 * of its own.
 */
class FeedBackPop {
    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context) {
        /**
         * These lazy lookups only resolve after setContentView in init, so nothing may touch them
         * before that call.
         */
        private val rlContent by lazy { findViewById<RelativeLayout>(R.id.root_container) }
        private val mRvFeedBackList by lazy { findViewById<RecyclerView>(R.id.rv_feedback_list) }
        private val mEtFeedDes by lazy { findViewById<EditText>(R.id.et_feedback_des) }
        private val mTvFeedSubmit by lazy { findViewById<TextView>(R.id.tv_submit) }
        /**
         * -1 means no reason has been picked yet, and the submit click does nothing while it stays
         * -1.
         */
        private var mFeedType = -1
        private val mFeedBackAdapter: FeedBackAdapter
        private var mCallBack: CallBack? = null
        /**
         * Points into the adapter's own data list, so the child adapter's toggles change this
         * object's sub flags directly.
         */
        private var mSelectFeedBean: FeedItemBean? = null
        /**
         * While this is null, submitFeed sends no request, but the popup still dismisses.
         */
        private var mVideoSeriesInfoBean: VideoSeriesInfoBean? = null
        fun setCallBack(callBack: CallBack): Builder {
            mCallBack = callBack
            return this
        }

        fun setDataList(videoSeriesInfoBean: VideoSeriesInfoBean?): Builder {
            mVideoSeriesInfoBean = videoSeriesInfoBean
            return this
        }

        init {
            // Enables submit only if at least one sub-tag of the selected reason is chosen; e.g.
            // choosing one of three tags enables it, and unchoosing that tag disables it again.
            mFeedBackAdapter = FeedBackAdapter(selectSubListener = {
                val selectBean = mSelectFeedBean
                selectBean?.apply {
                    var isSubChoose = false
                    if (!sub.isNullOrEmpty()) {
                        for (subBean in sub!!) {
                            if (subBean.isChoose) {
                                isSubChoose = true
                            }
                        }
                    }
                    mTvFeedSubmit?.isEnabled = isSubChoose
                }

            })
            setContentView(R.layout.pop_feedback_layout)
            // layoutInDisplayCutoutMode exists from API 28, and the cast requires the Builder's
            // context to be an Activity.
            if (Build.VERSION.SDK_INT >= 28) {
                //延伸至刘海区，需要窗口支持
                val lp = (context as Activity).window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                context.window.attributes = lp
            }
            contentView?.apply {

                // 设置全屏
                systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            // A 640dp wide, full-height panel placed at the end side of the screen.
            setWidth(getDpInt(640f))
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.END or Gravity.RIGHT)
            setFocusable(true)
            setOutsideTouchable(true)
            mRvFeedBackList?.apply {
                layoutManager = LinearLayoutManager(context!!)
                adapter = mFeedBackAdapter
            }
            // Cached data is shown first so the list is not empty while the network request runs.
            setFeedData()
            getFeedListData()
            // Tapping the root container, outside the list content, closes the popup.
            rlContent?.click {
                dismiss()
            }
            mTvFeedSubmit?.click {
                if (mFeedType == -1) {
                    return@click
                }
                // Reasons with sub-tags send each chosen tag's text followed by a comma (tags "A"
                // and "B" give "A,B,"); reasons without sub-tags send the EditText text.
                val feedContent = if (!mSelectFeedBean?.sub.isNullOrEmpty()) {
                    val sb = StringBuilder()
                    mSelectFeedBean?.sub!!.forEach {
                        if (it.isChoose)
                            sb.append(it.text + ",")
                    }
                    sb.toString()
                } else {
                    mEtFeedDes?.text.toString()
                }

                // The popup is dismissed right away, before the request result arrives.
                submitFeed(mFeedType.toString(), feedContent)
                dismiss()
            }
            // Makes the list single-select by type and clears every item's sub-tag choices, so
            // switching reasons always starts with no tags chosen.
            mFeedBackAdapter.setOnItemClickListener { adapter, view, position ->
                val datas = adapter.data as List<FeedItemBean>
                mSelectFeedBean = adapter.data[position] as FeedItemBean
                mFeedType = mSelectFeedBean!!.type
                datas.forEach {
                    if (mFeedType == it.type) {
                        it.isChoose = 1
                    } else {
                        it.isChoose = 0
                    }
                    if (it.sub != null && it.sub!!.isNotEmpty()) {
                        for (subBean in it.sub!!) {
                            subBean.isChoose = false
                        }
                    }
                }
                // type 106 takes a free-text description
                if (mFeedType == 106) {
                    mEtFeedDes?.visibility = View.VISIBLE
                    // Scrolls to the last row when the description field is shown.
                    mRvFeedBackList?.scrollToPosition(datas.size - 1)
                } else {
                    mEtFeedDes?.visibility = View.GONE
                }
                mFeedBackAdapter.notifyDataSetChanged()
                // Reasons without sub-tags can be submitted at once; reasons with sub-tags stay
                // disabled until selectSubListener sees a chosen tag.
                if (mFeedType != -1 && (mSelectFeedBean?.sub.isNullOrEmpty())) {
                    mTvFeedSubmit?.isEnabled = true
                } else {
                    mTvFeedSubmit?.isEnabled = false
                }
            }
        }

        /**
         * A failed request is ignored and leaves the previously cached list in place.
         */
        private fun getFeedListData() {
            object : VideoHttpApi() {
                override fun initData(strData: String?) {
                    PrefsUtil.setString("USER_REPORT_LIST", strData)
                    setFeedData()
                }

                override fun initFailure() {
                }

            }.getUserreportlist()
        }

        /**
         * Returns without changing the list if the cache is empty, the JSON fails to parse, or
         * resultCode is not 1.
         */
        private fun setFeedData() {
            val strFeedRet = PrefsUtil.getString2("USER_REPORT_LIST")
            if (TextUtils.isEmpty(strFeedRet)) {
                return
            }

            val feedRet = JsonUtils.fromJson2<FeedBean>(strFeedRet, FeedBean::class.java) ?: return
            if (feedRet.resultCode == 1) {
                mFeedBackAdapter.setNewInstance(feedRet.resultData.report_list)
            }
        }

        /**
         * For the photo-music case, the first entry of video_info_list replaces video_info when
         * that list is non-empty.
         */
        private fun submitFeed(feedType: String, feedContent: String) {
            mVideoSeriesInfoBean?.apply {
                var videoInfo = video_info
                if (isPhotoMusic()) {
                    //图集音乐
                    if (!video_info_list.isNullOrEmpty()) {
                        videoInfo = video_info_list[0]
                    }
                }
                object : VideoHttpApi() {
                    override fun initData(strData: String?) {
                        // Reads the mFeedType field when the response arrives, not the feedType
                        // argument, and passes true only for type 107.
                        mCallBack?.feedBackSuccess(mFeedType == 107)
                    }

                    override fun initFailure() {
                    }

                }.useRreport(
                    feedType,
                    feedContent,
                    id,
                    rec_keypoint?.id,
                    videoInfo?.id,
                    play_time
                )
            }

        }

    }

    /**
     * Outer list adapter; selectSubListener runs after each sub-tag toggle so the Builder can
     * recheck the submit state.
     */
    class FeedBackAdapter(
        layoutResId: Int = R.layout.item_feedback_pop,
        var selectSubListener: () -> Unit
    ) :
        BaseQuickAdapter<FeedItemBean, BaseViewHolder>(layoutResId) {
        /**
         * The sub-tag grid is visible only when the item is chosen and has sub-tags.
         */
        override fun convert(helper: BaseViewHolder, item: FeedItemBean) {
            val rvSubList = helper.getView<RecyclerView>(R.id.rv_sub_list)
            helper.setText(R.id.tv_des, item.text.toString())
            if (item.isChoose == 1) {
                if (!item.sub.isNullOrEmpty()) {
                    rvSubList.visibility = View.VISIBLE
                } else {
                    rvSubList.visibility = View.GONE
                }


                helper.setBackgroundResource(R.id.iv_check_status, R.mipmap.button_quan_yes)
            } else {
                helper.setBackgroundResource(R.id.iv_check_status, R.mipmap.icon_check_no)
                rvSubList.visibility = View.GONE
            }
            // A new child adapter is bound on each convert. The decoration is added only when none
            // exists, because recycled rows keep theirs and the spacing would otherwise stack.
            if (item.sub != null && item.sub!!.isNotEmpty()) {
                val childAdapter = FeedBackChildAdapter()
                rvSubList.apply {
                    adapter = childAdapter
                    layoutManager = GridLayoutManager(this@FeedBackAdapter.context, 3)
                    if (itemDecorationCount == 0) {
                        addItemDecoration(CommonItemDecoration(10f, false))
                    }
                }
                childAdapter.setNewInstance(item.sub)
                childAdapter.setOnItemClickListener { adapter, view, subPosition ->
                    val subBean = adapter.data[subPosition] as FeedSubBean
                    // Flips the flag on the shared FeedSubBean, rebinds the parent row so the grid
                    // redraws, then notifies the Builder.
                    subBean.isChoose = !subBean.isChoose
                    notifyItemChanged(helper.layoutPosition)
                    selectSubListener()
                }
            }
        }
    }

    class FeedBackChildAdapter(
        layoutResId: Int = R.layout.item_feedback_child,
    ) :
        BaseQuickAdapter<FeedSubBean, BaseViewHolder>(layoutResId) {
        /**
         * Styles one sub-tag by its isChoose flag, with separate fill, stroke and text colours for
         * the chosen and unchosen states.
         */
        override fun convert(helper: BaseViewHolder, item: FeedSubBean) {
            val tvSubTag = helper.getView<ShapeTextView>(R.id.tv_sub_des)
            tvSubTag.text = item.text
            if (item.isChoose) {
                tvSubTag.shapeDrawableBuilder.setSolidColor(0xCCFFFFFF.toInt())
                    .setStrokeColor(0xFFFFFF)
                    .intoBackground()
                tvSubTag.textColorBuilder.setTextColor(0xB3000000.toInt()).intoTextColor()

            } else {
                tvSubTag.shapeDrawableBuilder.setSolidColor(0xFFFFFF)
                    .setStrokeColor(0x99FFFFFF.toInt())
                    .intoBackground()
                tvSubTag.textColorBuilder.setTextColor(0xCCFFFFFF.toInt()).intoTextColor()
            }
        }
    }

    /**
     * Called only after a submit request succeeds.
     */
    interface CallBack {
        fun feedBackSuccess(isSpecialType: Boolean)
    }
}
