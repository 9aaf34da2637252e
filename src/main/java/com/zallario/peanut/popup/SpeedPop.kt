/*
 * Shows a full-height popup at the end edge that lists playback speeds and reports the one the
 * user taps. The Builder's init inflates the layout, sets up the window, and wires the adapter and
 * click handlers. setDataList then supplies the rows and setSelectCallBack stores the listener;
 * both return the builder so calls can be chained. Tapping a row that is not marked chosen passes
 * its PlaySpeedBean to CallBack.onSelect and then dismisses.
 */
package com.zallario.peanut.popup

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.bean.PlaySpeedBean
import com.zallario.peanut.ext.dpInt

class SpeedPop {

    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context) {

        /**
         * Null until setSelectCallBack runs; a selection made before then still dismisses the
         * popup but reports nothing.
         */
        private var mCallBack: CallBack? = null

        /**
         * The lookup runs on first access and lazy keeps that first result, so the first access
         * must come after setContentView in init.
         */
        private val mRvList:  RecyclerView? by lazy {
            findViewById(R.id.rv_list)
        }

        private val rlContent: RelativeLayout? by lazy {
            findViewById(R.id.root_container)
        }

        private val mAdapter: SpeedListAdapter

        init {
            setContentView(R.layout.pop_speed_landscape)

            /**
             * 适配刘海屏
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above the context must be an Activity, or this cast throws; the
                // setting goes on the host Activity's window.
                val lp = (context as Activity).window.attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                context.window.attributes = lp
            }

            contentView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

            width = 640f.dpInt
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.END
            isFocusable = true
            isOutsideTouchable = true

            mAdapter = SpeedListAdapter()
            mRvList?.adapter = mAdapter

            rlContent?.click { dismiss() }

            mAdapter.setOnItemClickListener { helper, v, position ->
                val itemData = helper.data[position] as PlaySpeedBean
                // Tapping the speed already chosen is ignored, and the popup stays open.
                if (itemData.isChoose == 1) {
                    return@setOnItemClickListener
                }
                mCallBack?.onSelect(itemData)
                dismiss()
            }
        }

        fun setDataList(dataList: List<PlaySpeedBean>): Builder {
            // The layout manager is set only here, so the list cannot lay out rows until this
            // runs; the input list is copied, so later changes to the caller's list do not reach
            // the adapter.
            mRvList?.layoutManager = LinearLayoutManager(context)
            mAdapter.setNewInstance(dataList.toMutableList())
            return this
        }

        fun setSelectCallBack(callBack: CallBack): Builder {
            mCallBack = callBack
            return this
        }
    }

    interface CallBack {
        fun onSelect(bean: PlaySpeedBean)
    }

    class SpeedListAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.item_speed_pop) : BaseQuickAdapter<PlaySpeedBean, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: PlaySpeedBean) {
            // Appends an x, so a speed_name of 1.5 shows as 1.5x.
            helper.setText(R.id.tv_pos, """${item.speed_name}x""")
            // Only isChoose == 1 counts as chosen; both branches set the background and the color
            // because holders are reused across rows.
            if (item.isChoose == 1) {
                helper.setBackgroundResource(R.id.tv_pos, R.mipmap.icon_select_speed_bg)
                helper.setTextColorRes(R.id.tv_pos, R.color.text_speed_select)
            } else {
                helper.setBackgroundResource(R.id.tv_pos, R.color.transparent)
                helper.setTextColorRes(R.id.tv_pos, R.color.white)
            }
        }
    }

}
