/*
 * Shows a bottom popup with a horizontal list of a series' items, lets the user select single
 * items or all of them, and passes the selected items and a picture-only flag to a callback. The
 * Builder inflates the layout, sets up the window and wires the listeners in init. setDataList
 * then sets the orientation, the video mode and the data. Each VideoInfoBean's isSelect field
 * holds the selection, and the rows, the check-all box and the count label all read it. setTitle
 * and updateCheckAll recompute the box and the label from the adapter data after each change.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.extension.click
import com.zallario.base.utils.DisplayUtil
import com.zallario.peanut.R
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.ext.getDpInt
import com.zalroro.common.util.LogUtils

class PhotoDownloadBottomPop {

    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context) {

        private val mRvList: RecyclerView? by lazy { findViewById(R.id.rv_list) }
        private val mTvSaveCount: TextView? by lazy { findViewById(R.id.tv_save_count) }
        private val mLlSavePhoto: LinearLayout? by lazy { findViewById(R.id.ll_save_content) }
        private val mCbCheckAll: CheckBox? by lazy { findViewById(R.id.cb_all) }
        private val mRgDownloadType: RadioGroup? by lazy { findViewById(R.id.rg_download_type) }
        private val rlContent: RelativeLayout? by lazy { findViewById(R.id.ry_body) }
        private val mTvTitle: TextView? by lazy { findViewById(R.id.tv_title) }
        /**
         * Mirrors whether every item is selected; the check-all click flips it, so updateCheckAll
         * must resync it after single toggles or the next check-all click would apply the wrong
         * state.
         */
        private var mIsCheckAll = false
        private var mIsOnlyPicture = true
        private var mCallBack: CallBack? = null
        private val mAdapter: PhotoDownloadAdapter = PhotoDownloadAdapter()

        init {
            setContentView(R.layout.pop_photo_download_bottom)

            // The cutout mode only exists from API 28, and the context is cast to Activity here,
            // so the Builder needs an Activity context on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val window = context as Activity
                val lp: WindowManager.LayoutParams = window.window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.window.attributes = lp
            }

            contentView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            // Default height; setDataList lowers it to 220dp when the first item is landscape.
            setHeight(getDpInt(260F))
            setGravity(Gravity.BOTTOM)
            setFocusable(false)
            setOutsideTouchable(true)



            mRvList?.adapter = mAdapter

            rlContent?.click {
                dismiss()
            }
            // Collects the selected items in adapter order; once setTitle has run, this area is
            // disabled while nothing is selected.
            mLlSavePhoto?.click {
                val list = ArrayList<VideoInfoBean>()
                mAdapter.data.forEach {
                    if (it.isSelect)
                        list.add(it)
                }
                mCallBack?.toDownLoad(list, mIsOnlyPicture)
            }

            // Toggles one item, then recomputes the box and the count; with three items all
            // selected, deselecting one unchecks the box and shows "(2)".
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val data = adapter.data[position] as VideoInfoBean
                data.isSelect = !data.isSelect
                adapter.notifyItemChanged(position)
                updateCheckAll()
                setTitle()
            }

            mCbCheckAll?.setOnClickListener {
                // Flips the stored flag rather than reading the box's checked state, then applies
                // it to every item; notifyDataSetChanged redraws all rows.
                mIsCheckAll = !mIsCheckAll
                mAdapter.data.forEach {
                    it.isSelect = mIsCheckAll
                }
                mAdapter.notifyDataSetChanged()
                setTitle()
            }

            // Only reachable when setDataList made the radio group visible for a video series.
            mRgDownloadType?.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb_only_picture -> {
                        //只保存图片
                        mIsOnlyPicture = true
                        LogUtils.logInfoWithTag("download", mIsOnlyPicture.toString())
                    }
                    R.id.rb_video_picture -> {
                        //保存图片和视频
                        mIsOnlyPicture = false
                        LogUtils.logInfoWithTag("download", mIsOnlyPicture.toString())
                    }
                }
            }
        }

        /**
         * Counts the selected items, shows "(n)" and enables the save area only when n > 0.
         */
        private fun setTitle() {
            var i = 0
            mAdapter.data.forEach {
                if (it.isSelect)
                    i++
            }
            mTvSaveCount?.text = "($i)"
            mLlSavePhoto?.isEnabled = i > 0
        }

        private fun updateCheckAll() {
            // all() is true on an empty list, so an empty or null list leaves the check-all box
            // checked.
            val isAll = mAdapter.data.all { it.isSelect }
            mIsCheckAll = isAll
            mCbCheckAll?.isChecked = isAll
        }

        fun setCallBack(callBack: CallBack): Builder {
            mCallBack = callBack
            return this
        }

        fun setDataList(bean: VideoSeriesInfoBean?): Builder {
            mRvList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            if (!bean?.video_info_list.isNullOrEmpty()) {
                // Only the first item decides the orientation; a 1920x1080 item counts as
                // landscape and gives a 220dp popup with wide covers.
                val video = bean!!.video_info_list!![0]
                val isLandScape = video.width > video.height
                if (isLandScape) {
                    setHeight(getDpInt(220F))
                }
                mAdapter.setLandScape(isLandScape)
            }

            // A video series shows the type choice and defaults to pictures plus videos; otherwise
            // the title shows and only pictures are saved.
            val isVideo = bean?.isVideoMusic() == true
            if (isVideo){
                mTvTitle?.visibility = View.GONE
                mRgDownloadType?.visibility = View.VISIBLE
                mIsOnlyPicture = false
            }else{
                mTvTitle?.visibility = View.VISIBLE
                mRgDownloadType?.visibility = View.GONE
                mIsOnlyPicture = true
            }
            mAdapter.setVideoType(isVideo)
            mAdapter.setNewInstance(bean?.video_info_list)
            // Runs after the new data is set, so the box and the count reflect any items that
            // arrive already selected.
            updateCheckAll()
            setTitle()

            // Scrolls to the first preselected item and returns early; with none selected, the
            // list keeps its position.
            if (!bean?.video_info_list.isNullOrEmpty()){
                bean!!.video_info_list!!.forEachIndexed { index, video ->
                    if (video.isSelect){
                        mRvList?.scrollToPosition(index)
                        return this
                    }
                }
            }

            return this
        }
    }

    /**
     * 下载回调
     */
    interface CallBack {
        /**
         * 下载回调
         * [isOnlyPicture] 下载的类型：true-只下载图片 false-下载图片和视频
         * [list] --- 需要下载的图片集合
         */
        fun toDownLoad(list: List<VideoInfoBean>, isOnlyPicture: Boolean)
    }

    class PhotoDownloadAdapter(layoutResId: Int = R.layout.item_photo_download_bottom) :
        BaseQuickAdapter<VideoInfoBean, BaseViewHolder>(layoutResId) {

        /**
         * Chooses cover_url over video_url_fhd as the image source in convert.
         */
        var mIsVideo = false

        var mLandScape = false

        fun setLandScape(landScape: Boolean) {
            mLandScape = landScape
        }

        fun setVideoType(type: Boolean) {
            mIsVideo = type
        }

        override fun convert(helper: BaseViewHolder, item: VideoInfoBean) {
            val iv = helper.getView<ImageView>(R.id.iv_cover)
            // "W," makes ConstraintLayout derive the width from the height: landscape fixes 90dp
            // height, so the width is 135dp; portrait keeps the layout's height with a 90:135
            // shape.
            if (mLandScape) {
                val params = iv.layoutParams as ConstraintLayout.LayoutParams
                params.height = DisplayUtil.dp2px(90f)
                params.dimensionRatio = "W,135:90"
                iv.layoutParams = params
            } else {
                val params = iv.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = "W,90:135"
                iv.layoutParams = params
            }
            if (mIsVideo) {
                val coverUrl = item.cover_url
                iv.load(coverUrl) {
                    transformations(RoundedCornersTransformation(12F))
                }
            } else {
                val coverUrl = item.video_url_fhd
                iv.load(coverUrl) {
                    transformations(RoundedCornersTransformation(12F))
                }
            }

            // Set on every bind, because recycled rows would otherwise keep the previous item's
            // check state.
            helper.getView<CheckBox>(R.id.cb_check_status).isChecked = item.isSelect
        }
    }
}
