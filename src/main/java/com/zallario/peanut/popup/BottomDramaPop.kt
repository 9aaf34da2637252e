/*
 * Shows a bottom sheet popup that lists a drama's episodes in a five-column grid and reports which
 * one the user picks. The Builder inflates the layout and sets up the list in its constructor,
 * then receives its data through setDataList and its listener through setSelectCallBack.
 * ResolutionListAdapter draws each episode and highlights the one whose order_index matches the
 * current index string. A tap on an episode sends its list position to CallBack and closes the
 * popup.
 */
package com.zallario.peanut.popup

import android.app.Activity
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.extension.click
import com.zallario.base.utils.ResUtil
import com.zallario.peanut.R
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.ext.dpInt
import com.zalroro.common.widget.CommonItemDecoration

class BottomDramaPop {

    class Builder(context: Activity) : BasePopupWindow.Builder<BottomDramaPop.Builder>(context) {
        private val mTvCount by lazy { findViewById<TextView>(R.id.tv_count) }
        private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }
        private val rlContent by lazy{findViewById<RelativeLayout>(R.id.root_container)}
        private var mCallBack: CallBack? = null
        private val mAdapter: ResolutionListAdapter

        init {
            setContentView(R.layout.pop_drama_bottom)
            // This changes the host activity's own window, not just the popup, so content can
            // extend into the display cutout on Android P and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val attributes = context.window.attributes
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                context.window.attributes = attributes
            }
            contentView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            // The height is a fixed 313 dp converted to pixels, so a long list scrolls inside this
            // height rather than growing the sheet.
            setHeight(313f.dpInt)
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.BOTTOM)
            setFocusable(true)
            setOutsideTouchable(true)

            mAdapter = ResolutionListAdapter()
            mRvList?.adapter = mAdapter
            mRvList?.layoutManager = GridLayoutManager(context, 5)
            mRvList?.addItemDecoration(CommonItemDecoration(6f, false))

            // A tap on the root container outside the list closes the popup without calling the
            // callback.
            rlContent?.click {
                dismiss()
            }

            mAdapter.setOnItemClickListener { adapter, view, position ->
                val item = adapter.data[position] as VideoInfoBean
                // The callback receives the adapter position rather than the episode's
                // order_index.
                mCallBack?.onSelect(position)
                dismiss()
            }
        }

        fun setDataList(dataList: MutableList<VideoInfoBean>, currentIndex: String?): Builder {
            // The index is set before the new data arrives so the first bind already highlights
            // the right item.
            mAdapter.setCurrentIndex(currentIndex)
            mAdapter.setNewInstance(dataList)
            // For a list of 12 items, the label reads 共12集.
            mTvCount?.text = "共" + dataList.size + "集"
            return this
        }

        fun setSelectCallBack(callBack: CallBack): Builder {
            mCallBack = callBack
            return this
        }
    }

    class ResolutionListAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.item_drama_bottom_pop) : BaseQuickAdapter<VideoInfoBean, BaseViewHolder>(layoutResId) {

        private var mCurrentIndex: String? = null

        fun setCurrentIndex(currentIndex: String?) {
            mCurrentIndex = currentIndex
        }

        override fun convert(holder: BaseViewHolder, item: VideoInfoBean) {
            holder.setText(R.id.tv_index, item.order_index)

            // Highlighting is a string match against order_index, so if no item's order_index
            // equals the current index, every item is drawn unselected.
            if(item.order_index.equals(mCurrentIndex)){
                holder.setTextColor(R.id.tv_index, ResUtil.getColor(R.color.text_dram_select))
                holder.setBackgroundResource(R.id.ll_item_content, R.drawable.bg_choose_drama_select)
            }else{
                holder.setTextColor(R.id.tv_index, ResUtil.getColor(R.color.white))
                holder.setBackgroundResource(R.id.ll_item_content, R.drawable.bg_choose_drama_unselect)
            }

        }
    }

    interface CallBack {
        /**
         * 列表项被点击时回调
         */
        fun onSelect(position: Int)
    }
}
