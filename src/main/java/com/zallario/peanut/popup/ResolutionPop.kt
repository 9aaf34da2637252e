/*
 * Shows a full-screen popup that lists resolution options in one row and reports the tapped option
 * through CallBack. The Builder's init inflates pop_resolution, lets the host window extend into
 * display cutouts, makes the popup fill its parent and wires up the adapter and dismiss handlers.
 * Callers then chain setDataList, which sets the column count and the data, and setSelectCallBack.
 * Picking an item only notifies the callback; the close icon or a tap on the body dismisses the
 * popup.
 */
package com.zallario.peanut.popup

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.extension.click
import com.zallario.base.utils.ResUtil
import com.zallario.peanut.R
import com.zallario.peanut.bean.ResolutionBean

class ResolutionPop {

    interface CallBack {
        fun onSelect(resolutionBean: ResolutionBean)
    }

    class Builder(context: Context): BasePopupWindow.Builder<Builder>(context) {
        private var mCallBack: CallBack? = null
        private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }
        private val ivClose by lazy { findViewById<ImageView>(R.id.iv_dismiss) }
        private val rlContent by lazy { findViewById<RelativeLayout>(R.id.ry_body) }
        private val mAdapter: ResolutionListAdapter

        init {
            setContentView(R.layout.pop_resolution)
            // On API 28 and above the context must be an Activity, or this cast throws
            // ClassCastException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val activity = context as Activity
                val lp = activity.window.attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                activity.window.attributes = lp
            }
            // Lays the content out behind the system bars so the popup covers the full screen.
            @Suppress("DEPRECATION")
            getContentView()?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            isFocusable = false
            isOutsideTouchable = false

            mAdapter = ResolutionListAdapter()
            mRvList?.adapter = mAdapter

            ivClose?.click { dismiss() }
            rlContent?.click { dismiss() }

            // A null callback makes a tap do nothing, and a tap never closes the popup by itself.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val item = adapter.data[position] as ResolutionBean
                mCallBack?.onSelect(item)
            }
        }

        fun setDataList(dataList: MutableList<ResolutionBean>): Builder {
            // The span count equals the item count, so every option sits in one row, for example 3
            // options give 3 columns; an empty list gives span 0, which GridLayoutManager rejects.
            mRvList?.layoutManager = GridLayoutManager(getContext(), dataList.size)
            mAdapter.setNewInstance(dataList)
            return this
        }

        fun setSelectCallBack(callBack: CallBack): Builder {
            mCallBack = callBack
            return this
        }
    }

    class ResolutionListAdapter(layoutResId: Int = R.layout.item_resolution) :
        BaseQuickAdapter<ResolutionBean, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: ResolutionBean) {
            helper.setText(R.id.tv_resolution_name, item.resolution_name)
            helper.setText(R.id.tv_resolution_pp, item.resolution_count)
            // Both branches set all three views, so a recycled holder keeps no earlier styling;
            // only 1 counts as chosen.
            if(item.isChoose == 1) {
                helper.setTextColor(R.id.tv_resolution_pp, ResUtil.getColor(R.color.red_FF0000))
                helper.setTextColor(R.id.tv_resolution_name, ResUtil.getColor(R.color.red_FF0000))
                helper.setBackgroundResource(R.id.ry_body, R.drawable.bg_choose_drama_select)
            }else{
                helper.setTextColor(R.id.tv_resolution_pp, ResUtil.getColor(R.color.white))
                helper.setTextColor(R.id.tv_resolution_name, ResUtil.getColor(R.color.white))
                helper.setBackgroundResource(R.id.ry_body, R.drawable.bg_choose_drama_unselect)
            }
        }
    }
}
