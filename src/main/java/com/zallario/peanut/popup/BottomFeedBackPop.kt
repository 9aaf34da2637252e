/*
 * Shows a bottom popup where the user picks a feedback category, optionally picks sub-options or
 * types a description, and submits it for a video series. The category list is shown first from a
 * JSON string cached in prefs under USER_REPORT_LIST, then fetched again from the network, cached
 * and shown again. Picking a category selects only that row and clears every sub-option choice.
 * The submit button is enabled when the chosen category has no sub-options, or at least one is
 * chosen. Submitting sends the type and description through VideoHttpApi, closes the popup at
 * once, and calls the CallBack only when the request succeeds.
 */
package com.zallario.peanut.popup

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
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
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.http.VideoHttpApi
import com.zallario.ui.shape.view.ShapeTextView
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.widget.CommonItemDecoration

class BottomFeedBackPop {

    /**
     * Draws one sub-option chip. The two branches set different fill, stroke and text colours, so
     * the chip's look follows isChoose.
     */
    class FeedBackChildAdapter(layoutResId: Int = R.layout.item_feedback_child) :
        BaseQuickAdapter<FeedSubBean, BaseViewHolder>(layoutResId, null) {

        override fun convert(helper: BaseViewHolder, item: FeedSubBean) {
            helper.getView<ShapeTextView>(R.id.tv_sub_des).apply {
                text = item.text
                if (item.isChoose) {
                    shapeDrawableBuilder.setSolidColor(0xCCFFFFFF.toInt())
                        .setStrokeColor(0x00FFFFFF).intoBackground()
                    textColorBuilder.setTextColor(0xB3000000.toInt()).intoTextColor()
                } else {
                    shapeDrawableBuilder.setSolidColor(0x00FFFFFF)
                        .setStrokeColor(0x99FFFFFF.toInt()).intoBackground()
                    textColorBuilder.setTextColor(0xCCFFFFFF.toInt()).intoTextColor()
                }
            }
        }


    }

    /**
     * Draws top-level category rows. selectSubListener runs after any chip toggle so the Builder
     * can work out the submit state again.
     */
    class FeedBackAdapter(
        layoutResId: Int = R.layout.item_feedback_pop, var selectSubListener: () -> Unit
    ) : BaseQuickAdapter<FeedItemBean, BaseViewHolder>(layoutResId, null) {
        override fun convert(helper: BaseViewHolder, item: FeedItemBean) {
            val rvSubList = helper.getView<RecyclerView>(R.id.rv_sub_list)
            helper.setText(R.id.tv_des, item.text.toString())
            // On FeedItemBean, isChoose is an Int where 1 means selected, while FeedSubBean uses a
            // Boolean. The chip grid shows only for the selected row that has sub-options.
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

            // A new child adapter is built on every bind, even for hidden rows. The item
            // decoration is added only when none exists, so rebinding a recycled view does not
            // stack extra spacing.
            if (!item.sub.isNullOrEmpty()) {
                val feedBackChildAdapter = FeedBackChildAdapter()
                rvSubList.adapter = feedBackChildAdapter
                rvSubList.layoutManager = GridLayoutManager(context, 3)
                if (rvSubList.itemDecorationCount == 0) {
                    rvSubList.addItemDecoration(CommonItemDecoration(10f, false))
                }
                feedBackChildAdapter.setNewInstance(item.sub)
                feedBackChildAdapter.setOnItemClickListener { adapter, view, i ->
                    val feedSubBean = adapter.data.get(i) as FeedSubBean
                    feedSubBean.isChoose = !feedSubBean.isChoose
                    // Redraws the whole parent row, which builds a new child adapter, rather than
                    // redrawing the single chip.
                    this.notifyItemChanged(helper.layoutPosition)
                    selectSubListener.invoke()
                }
            }
        }
    }

    /**
     * isCopyUrl is true when the submitted category type was 107.
     */
    interface CallBack {

        /**
         * 反馈提交成功
         */
        fun feedBackSuccess(isCopyUrl: Boolean)
    }


    /**
     * The context must be an Activity, because init casts it to one.
     */
    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context) {

        private val mRvFeedBackList by lazy { findViewById<RecyclerView>(R.id.rv_feedback_list) }
        private val mEtFeedDes by lazy { findViewById<EditText>(R.id.et_feedback_des) }
        private val mTvFeedSubmit by lazy { findViewById<TextView>(R.id.tv_submit) }
        /**
         * -1 means no category is chosen yet, and submit clicks are ignored until one is.
         */
        private var mFeedType = -1

        private var mSelectFeedBean: FeedItemBean? = null
        private var mCallBack: CallBack? = null

        private var mVideoSeriesInfoBean: VideoSeriesInfoBean? = null

        /**
         * Runs after each chip toggle. Submit is enabled only when the selected category has at
         * least one chosen sub-option.
         */
        private val mFeedBackAdapter = FeedBackAdapter(selectSubListener = {
            // 二级选中
            mSelectFeedBean?.apply {
                var isHasSelect = false
                if (!sub.isNullOrEmpty()) {
                    sub?.forEach {
                        if (it.isChoose) {
                            isHasSelect = true
                        }
                    }
                }
                mTvFeedSubmit?.isEnabled = isHasSelect
            }

        })

        init {
            setContentView(R.layout.pop_feedback_bottom_layout)
            val baseActivity = context as Activity
            // On API 28 and up, this changes the host activity's window so it can extend into the
            // display cutout. It changes the activity window, not just the popup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val attributes: WindowManager.LayoutParams = baseActivity.window.attributes
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                baseActivity.window.attributes = attributes
            }
            contentView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            width = WindowManager.LayoutParams.MATCH_PARENT
            height =
                baseActivity.resources.getDimensionPixelSize(R.dimen.bottom_feedback_pop_height)
            gravity = Gravity.BOTTOM
            isFocusable = true
            isOutsideTouchable = true

            // The adapter is attached before any data is set. The cached list then shows at once,
            // and the network refresh replaces it when the response arrives.
            mRvFeedBackList?.layoutManager = LinearLayoutManager(context)
            mRvFeedBackList?.adapter = mFeedBackAdapter
            setFeedData()
            getFeedListData()

            mTvFeedSubmit?.click {
                if (mFeedType == -1) return@click
                val sub = mSelectFeedBean?.sub

                // Chosen sub-option texts are joined with a trailing comma, so choosing A and B
                // sends "A,B,". When the category has no sub-options, the typed text is sent
                // instead.
                var reportDesc = ""
                if (!sub.isNullOrEmpty()) {
                    var sb = StringBuilder()
                    sub.forEach {
                        if (it.isChoose) {
                            sb.append(it.text + ",")
                        }
                    }
                    reportDesc = sb.toString()
                } else {
                    reportDesc = mEtFeedDes?.text.toString()
                }
                submitFeed(mFeedType.toString(), reportDesc)
                // The popup closes right after the request is sent. The callback arrives later,
                // only if the request succeeds.
                this@Builder.dismiss()
            }

            // Enforces single selection: only the row whose type matches is marked 1. Every
            // category's chips are cleared, so switching category resets all sub-option choices.
            mFeedBackAdapter.setOnItemClickListener { adapter, view, position ->
                val data = adapter.data as MutableList<FeedItemBean>
                mSelectFeedBean = adapter.data[position] as FeedItemBean
                // The selected row's type becomes mFeedType and is used to match rows and to
                // choose the description field.
                mFeedType = mSelectFeedBean?.type!!
                data.forEach {
                    if (mFeedType == it.type) {
                        it.isChoose = 1
                    } else {
                        it.isChoose = 0
                    }
                    var sub = it.sub
                    if (!sub.isNullOrEmpty()) {
                        sub.forEach {
                            it.isChoose = false
                        }
                    }
                }
                // For type 106 the description box is shown, and the list scrolls to its last row
                // so the box stays near the list's end.
                if (mFeedType == 106) { // 其他
                    mEtFeedDes?.visibility = View.VISIBLE
                    mRvFeedBackList?.scrollToPosition(data.size - 1)
                } else {
                    mEtFeedDes?.visibility = View.GONE
                }
                mFeedBackAdapter.notifyDataSetChanged()
                if (mFeedType != -1) {
                    // 子类别都需要点击
                    mTvFeedSubmit?.isEnabled = mSelectFeedBean?.sub.isNullOrEmpty()

                }
            }

        }

        /**
         * On success, the raw response is cached and then parsed by setFeedData. On failure
         * nothing happens, so any cached list stays on screen.
         */
        private fun getFeedListData() {
            object : VideoHttpApi() {
                override fun initData(result: String?) {
                    PrefsUtil.setString("USER_REPORT_LIST", result)
                    setFeedData()
                }

                override fun initFailure() {
                }

            }.getUserreportlist()
        }

        /**
         * Returns without changing the list when the cache is empty, cannot be parsed, or
         * resultCode is not 1. This covers first launches before any fetch has succeeded.
         */
        private fun setFeedData() {
            var resultData = PrefsUtil.getString2("USER_REPORT_LIST")
            if (TextUtils.isEmpty(resultData)) return
            var feedBeans = JsonUtils.fromJson2(resultData, FeedBean::class.java)
            if (feedBeans == null) return
            if (feedBeans.resultCode == 1) {
                var feedItemBean = feedBeans.resultData.report_list
                mFeedBackAdapter.setNewInstance(feedItemBean as MutableList<FeedItemBean>?)
            }
        }

        /**
         * Sends nothing unless setDataList was given a series. For photo-music series, the first
         * entry of video_info_list replaces video_info when that list is not empty.
         */
        private fun submitFeed(feedType: String, feedContent: String) {
            mVideoSeriesInfoBean?.apply {
                var videoInfo: VideoInfoBean? = video_info
                if (isPhotoMusic()) {
                    video_info_list?.let {
                        if (it.isNotEmpty()) {
                            videoInfo = it[0]
                        }
                    }
                }
                object : VideoHttpApi() {
                    override fun initData(result: String?) {
                        // mFeedType is read when the response arrives, not when the request was
                        // sent.
                        mCallBack?.feedBackSuccess(mFeedType == 107)
                    }

                    override fun initFailure() {
                    }

                }.useRreport(
                    feedType, feedContent, id, rec_keypoint?.id, videoInfo?.id,
                    play_time
                )
            }

        }

        /**
         * Fluent setter. The callback is called only from a successful submit response.
         */
        fun setCallBack(callBack: CallBack): Builder {
            mCallBack = callBack
            return this
        }

        /**
         * Supplies the series whose ids and play_time are sent with the feedback. Without it,
         * submitting sends nothing.
         */
        fun setDataList(mVideoSeriesInfoBean: VideoSeriesInfoBean?): Builder {
            this.mVideoSeriesInfoBean = mVideoSeriesInfoBean
            return this
        }


    }
}
