/*
 * Shows a full-height episode picker docked on the right, 640dp wide, with the episodes in a
 * four-column grid. setDataList fills the grid, sets which episode is current and shows the
 * episode count. Tapping a cell passes its adapter position to CallBack.onSelect and closes the
 * popup. Tapping the root container also closes it. The adapter highlights the cell whose
 * order_index string equals currentIndex.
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
import com.zallario.peanut.ext.getDpInt
import com.zalroro.common.widget.CommonItemDecoration

class DramaPop {


    class Builder
    /**
     * 构造函数
     *
     * @param context context
     */
        (context: Activity) : BasePopupWindow.Builder<Builder>(context) {
        private var mCallBack: CallBack? = null
        private val mTvCount: TextView? by lazy { findViewById<TextView>(R.id.tv_count) }
        private val mRvList: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_list) }
        private val rlContent: RelativeLayout? by lazy { findViewById<RelativeLayout>(R.id.root_container) }
        // Assigned once in init, so it is non-null by the time setDataList uses it.
        private val mAdapter: ResolutionListAdapter

        init {
            setContentView(R.layout.pop_drama)
            // This changes the host Activity's window attributes, not only the popup's, and
            // nothing in this class sets them back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 设置画面延伸进刘海区域
                val attributes = context.window.attributes
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                context.window.attributes = attributes
            }
            // Lets the content lay out behind the system bars, so the full-height panel can reach
            // the screen edges.
            contentView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            // 设置宽高
            setWidth(getDpInt(640F))
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            // 设置靠右显示
            setGravity(Gravity.END)
            // 设置可获取焦点
            setFocusable(true)
            // 设置可触摸外部
            setOutsideTouchable(true)

            mAdapter = ResolutionListAdapter()
            mRvList?.adapter = mAdapter
            mRvList?.layoutManager = GridLayoutManager(getContext(),4)
            mRvList?.addItemDecoration(CommonItemDecoration(8f, false));

            // The root container fills the popup, so a tap outside the inner views (and not taken
            // by them) closes it without selecting anything.
            rlContent?.let {
                click(it){
                    //点击外围，取消选择
                    dismiss()
                }
            }

            // The callback gets the adapter position, not order_index: tapping the third cell
            // sends 2, even if its label is "5".
            mAdapter.setOnItemClickListener { adapter, view, position -> // 选集
                mCallBack?.onSelect(position)
                dismiss()
            }
        }

        fun setDataList(dataList: MutableList<VideoInfoBean>, currentIndex : String?): Builder {
            // Set before setNewInstance so the first bind already highlights the right cell.
            // Matching is exact string equality, so "3" matches "3" but not "03".
            mAdapter.currentIndex = currentIndex
            mAdapter.setNewInstance(dataList)
            // The count comes from the list size, so a list of 12 items shows 共12集.
            mTvCount?.text  = "共${dataList.size}集"
            return this
        }
        fun setSelectCallBack(callBack: CallBack): Builder {
            mCallBack = callBack
            return this
        }
    }

    class ResolutionListAdapter constructor(layoutResId: Int = R.layout.item_drama_pop)  : BaseQuickAdapter<VideoInfoBean, BaseViewHolder>(layoutResId) {
        public var currentIndex:String ? = null

        override fun convert(helper: BaseViewHolder, item: VideoInfoBean) {
            helper.setText(R.id.tv_index, item.order_index)

            // Only the matching cell gets the select color and background. Every other cell is
            // reset to white and unselect, which clears any highlight left on recycled views.
            if (item.order_index == currentIndex){
                helper.setTextColor(R.id.tv_index, ResUtil.getColor(R.color.text_dram_select))
                helper.setBackgroundResource(R.id.ll_item_content,R.drawable.bg_choose_drama_select)
            }else{
                helper.setTextColor(R.id.tv_index, ResUtil.getColor(R.color.white))
                helper.setBackgroundResource(R.id.ll_item_content,R.drawable.bg_choose_drama_unselect)
            }


        }
    }

    // 选集的回调
    interface CallBack {
        fun onSelect(position: Int)
    }
}
