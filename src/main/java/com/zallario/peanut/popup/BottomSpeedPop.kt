/*
 * Shows a bottom sheet of playback speeds and reports the one picked. The builder sets the popup
 * height from a dimension resource and feeds the list given to setDataList into SpeedListAdapter.
 * A row tap hands the item to the CallBack from setSelectCallBack and then dismisses. Tapping the
 * root container dismisses without making a selection.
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

class BottomSpeedPop {

    interface CallBack {
        fun onSelect(bean : PlaySpeedBean)
    }

    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context) {

        private val mRvList by lazy {
            findViewById<RecyclerView>(R.id.rv_list)
        }
        private val rlContent by lazy {
            findViewById<RelativeLayout>(R.id.root_container)
        }
        private val mAdapter = SpeedListAdapter()

        private var mCallBack: CallBack?=null

        init {
            setContentView(R.layout.pop_speed_bottom)
            // The cast runs on every API level, so this builder always needs an Activity context.
            val activity = context as Activity
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {        //设置显示刘海区域
                val lp = activity.window.attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                activity.window.attributes = lp
            }

            contentView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            setHeight(activity.resources.getDimensionPixelSize(R.dimen.bottom_speed_pop_height))
            setGravity(Gravity.BOTTOM)
            setFocusable(true)
            setOutsideTouchable(true)
            mRvList?.adapter = mAdapter

            rlContent?.click {
                dismiss()
            }

            // Tapping the row already marked with isChoose 1 does nothing and leaves the popup
            // open. Any other row is passed to the callback before the popup dismisses.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val item = adapter.data[position] as PlaySpeedBean

                if (item.isChoose == 1)return@setOnItemClickListener
                mCallBack?.onSelect(item)
                dismiss()
            }

        }

        /**
         * The layout manager is attached here, not in init, so the list only lays out once this
         * has been called. The input is copied into a new mutable list, and the adapter holds that
         * copy.
         */
        fun setDataList(dataList: List<PlaySpeedBean>): Builder {
            mRvList?.layoutManager = LinearLayoutManager(getContext())
            mAdapter.setNewInstance(dataList.toMutableList())
            return this
        }

        fun setSelectCallBack(callBack: CallBack): Builder {
            mCallBack = callBack
            return this
        }

    }

    /**
     * Shows each speed as its speed_name followed by x, so a speed_name of 1.5 reads 1.5x. The
     * text uses the select colour when isChoose is 1 and white otherwise.
     */
    class SpeedListAdapter(layoutId: Int = R.layout.item_speed_bottom_pop) : BaseQuickAdapter<PlaySpeedBean, BaseViewHolder>(layoutId) {

        override fun convert(helper: BaseViewHolder, item: PlaySpeedBean) {
            helper.setText(R.id.tv_pos,"${item.speed_name}x")
            if (item.isChoose==1){
                helper.setTextColorRes(R.id.tv_pos,R.color.text_speed_bottom_select)
            }else{
                helper.setTextColorRes(R.id.tv_pos,R.color.white)
            }
        }
    }

}
