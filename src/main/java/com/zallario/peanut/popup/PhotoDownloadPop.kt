/*
 * A full-height panel anchored to the end edge shows the items of a series in a two-column grid,
 * lets the user select items one by one or all at once, and passes the selected items plus a
 * picture-only flag to a callback. Selection lives in each VideoInfoBean's isSelect field, which
 * the Builder and the adapter both read and write. The Builder inflates the layout and wires the
 * listeners when it is created, but setDataList must run before the grid has a layout manager,
 * items, a count or a download mode.
 */
package com.zallario.peanut.popup

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.ext.dpInt
import com.zalroro.common.util.LogUtils
import com.zalroro.common.widget.CommonItemDecoration

class PhotoDownloadPop {

    /**
     * Receives the items whose isSelect is true, which may be an empty list, and whether only
     * pictures should be saved.
     */
    interface CallBack {
        fun toDownLoad(list: List<VideoInfoBean>, isOnlyPicture: Boolean)
    }

    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context) {

        private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
        private val mTvSaveCount: TextView? by lazy { findViewById(R.id.tv_save_count) }
        private val mLlSavePhoto: LinearLayout? by lazy { findViewById(R.id.ll_save_content) }
        private val mCbCheckAll: CheckBox? by lazy { findViewById(R.id.cb_all) }
        private val mRgDownloadType: RadioGroup? by lazy { findViewById(R.id.rg_download_type) }
        private val rlContent: RelativeLayout? by lazy { findViewById(R.id.root_container) }
        private val mTvTitle: TextView? by lazy { findViewById(R.id.tv_title) }

        private val mAdapter: PhotoDownloadAdapter
        /**
         * Mirrors whether every item is selected, so the check-all box can flip the whole list in
         * one step.
         */
        private var mIsCheckAll: Boolean = false
        private var mIsOnlyPicture:Boolean = true
        private var mCallBack:CallBack? = null

        init {
            setContentView(R.layout.pop_photo_download)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above the context must be an Activity, or this cast throws.
                val window = (context as Activity).window
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = lp
            }
            val view = contentView
            view?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // The panel is 640dp wide, fills the height and sits at the end edge; tapping the root
            // container also dismisses it.
            setWidth(640f.dpInt)
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.END)
            setFocusable(false)
            setOutsideTouchable(true)

            mAdapter = PhotoDownloadAdapter()
            mRvList?.adapter = mAdapter

            rlContent?.click {
                dismiss()
            }
            mLlSavePhoto?.click {
                // The save row is disabled by setTitle while nothing is selected, so this normally
                // hands over at least one item.
                val list = mAdapter.data.filter { it.isSelect }
                mCallBack?.toDownLoad(list,mIsOnlyPicture)
            }

            mAdapter.setOnItemClickListener { adapter, _, position ->
                val bean = adapter.data[position] as VideoInfoBean
                bean.isSelect = !bean.isSelect
                adapter.notifyItemChanged(position)
                // The check-all box and the count are recomputed after each toggle, so both stay
                // in sync with the beans.
                updateCheckAll()
                setTitle()
            }

            mCbCheckAll?.setOnClickListener {
                // The new state comes from the flag, not from the box, e.g. with 2 of 3 items
                // selected updateCheckAll left it false, so one click selects all three.
                mIsCheckAll = !mIsCheckAll
                mAdapter.data.forEach {
                    it.isSelect = mIsCheckAll
                }
                mAdapter.notifyDataSetChanged()
                setTitle()
            }

            mRgDownloadType?.setOnCheckedChangeListener { group, checkedId ->
                when(checkedId){
                    R.id.rb_only_picture ->{
                        mIsOnlyPicture = true
                        LogUtils.logInfoWithTag("download",mIsOnlyPicture.toString())
                    }
                    R.id.rb_video_picture ->{
                        mIsOnlyPicture = false
                        LogUtils.logInfoWithTag("download",mIsOnlyPicture.toString())
                    }
                }
            }
        }


        /**
         * Counts the selected items, e.g. 2 gives "(2)", and enables the save row only when the
         * count is above zero.
         */
        private fun setTitle() {
            val num = mAdapter.data.count { it.isSelect }
            mTvSaveCount?.text = "($num)"
            mLlSavePhoto?.run {
                isEnabled = num > 0
            }
        }

        private fun updateCheckAll() {
            // Kotlin's all returns true on an empty list, so an empty or null list shows the
            // check-all box ticked.
            mIsCheckAll = mAdapter.data.all { it.isSelect }
            mCbCheckAll?.isChecked = mIsCheckAll
        }

        fun setCallBack(callBack: CallBack): Builder = apply {
            mCallBack = callBack
        }

        fun setDataList(bean: VideoSeriesInfoBean?): Builder = apply {
            mRvList?.layoutManager = GridLayoutManager(context, 2)
            mRvList?.addItemDecoration(CommonItemDecoration(10f, false))

            bean?.video_info_list?.let {
                if (it.isNotEmpty()) {
                    val firstData = it[0]
                    // Orientation for the whole grid comes from the first item only, e.g.
                    // 1920x1080 makes every cell landscape.
                    mAdapter.setLandScape(firstData.width > firstData.height)
                }
            }
            // A null bean counts as not video, which gives the picture-only layout.
            val isVideo = bean?.isVideoMusic() == true

            if (isVideo) {
                mTvTitle?.visibility = View.GONE
                mRgDownloadType?.visibility = View.VISIBLE
                mIsOnlyPicture = false
            } else {
                mTvTitle?.visibility = View.VISIBLE
                mRgDownloadType?.visibility = View.GONE
                mIsOnlyPicture = true
            }

            mAdapter.setVideoType(isVideo)
            mAdapter.setNewInstance(bean?.video_info_list)
            updateCheckAll()
            setTitle()

            // indexOfFirst returns -1 when nothing is preselected, so no scroll happens in that
            // case.
            bean?.video_info_list?.indexOfFirst { item -> item.isSelect }?.let {
                if (it>=0){
                    mRvList?.scrollToPosition(it)
                }
            }
        }

    }

    /**
     * Renders each cell's cover and checkbox from the mode flags that the Builder sets before it
     * supplies the data.
     */
    class PhotoDownloadAdapter(layoutResId: Int = R.layout.item_photo_download) : BaseQuickAdapter<VideoInfoBean, BaseViewHolder>(layoutResId) {

        var mLandScape: Boolean = false
        var mIsVideo = false

        fun setLandScape(landScape: Boolean) {
            mLandScape = landScape
        }

        fun setVideoType(isVideo: Boolean) {
            mIsVideo = isVideo
        }

        public override fun convert(helper: BaseViewHolder, item: VideoInfoBean) {
            val constraintLayout = helper.getView<ImageView>(R.id.iv_cover)
            val parms = constraintLayout.layoutParams as ConstraintLayout.LayoutParams
            if (mLandScape) {
                // The W prefix makes ConstraintLayout derive the width from the height, giving 3:2
                // cells for landscape and 2:3 for portrait.
                parms.dimensionRatio = "W,120:80"
                constraintLayout.layoutParams = parms
            } else {
                parms.dimensionRatio = "W,100:150"
                constraintLayout.layoutParams = parms
            }

            // Video series load cover_url, while picture series load video_url_fhd as the image,
            // both with 12px rounded corners.
            if (mIsVideo) {
                helper.getView<ImageView>(R.id.iv_cover).load(item.cover_url) {
                    transformations(RoundedCornersTransformation(radius = 12f))
                }
            } else {
                helper.getView<ImageView>(R.id.iv_cover).load(item.video_url_fhd){
                    transformations(RoundedCornersTransformation(radius = 12f))
                }
            }
            // Set on every bind because recycled views keep the previous item's state.
            helper.getView<CheckBox>(R.id.cb_check_status).isChecked = item.isSelect
        }

    }
}
