/*
 * Shows an anchored popup where the user picks how many days (1, 3 or 15) to stop showing hot
 * comments, and reports the choice through CallBack. Builder inflates the layout and fills
 * ThemeListAdapter with three SelectBean rows. It keeps mSelectBean pointing at the checked row. A
 * row tap moves the single check mark and rewrites the title. Confirm passes mSelectBean.count to
 * onSelect, cancel calls cancel, and both dismiss. showAtLocation measures the content and places
 * it just above the anchor, right edges aligned.
 */
package com.zallario.peanut.popup

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.extension.click
import com.zallario.peanut.R

/**
 * Description: 关闭热点评论时选择不再展示天数的弹窗
 */
class HotCommentClosePop {

    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context) {

        /**
         * Views are looked up lazily, so they resolve only after setContentView has run in init;
         * each may be null, hence the safe calls.
         */
        private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }
        private val mTvCancel by lazy { findViewById<TextView>(R.id.tv_cancel) }
        private val mTvConfirm by lazy { findViewById<TextView>(R.id.tv_confirm) }
        private val mChoiceTitle by lazy { findViewById<TextView>(R.id.tv_title) }

        private val mAdapter : ThemeListAdapter
        private var mCallBack: CallBack? = null

        /**
         * Holds the same object as one element of the adapter list, so confirm always reads the
         * row that is checked at that moment.
         */
        private var mSelectBean : SelectBean
        init {
            setContentView(R.layout.pop_hot_comment_close)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Precondition: on API 28 and above the context must be an Activity, or this cast
                // throws ClassCastException.
                val activity = context as Activity
                val lp = activity.window.attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                activity.window.attributes = lp
            }
            contentView?.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 内容延伸到状态栏下方
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 保持布局稳定
                    )

            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            setFocusable(false)
            setOutsideTouchable(false)
            mAdapter = ThemeListAdapter()
            mRvList?.adapter = mAdapter
            mRvList?.layoutManager = LinearLayoutManager(context)

            val array = arrayListOf<SelectBean>()
            // The 1-day row starts checked, so confirming without touching the list reports 1.
            mSelectBean = SelectBean(1, true)
            array.add(mSelectBean)
            array.add(SelectBean(3, false))
            array.add(SelectBean(15, false))
            mAdapter.setNewInstance(array)

            mTvCancel?.click {
                mCallBack?.cancel()
                dismiss()
            }
            mTvConfirm?.click {
                mCallBack?.onSelect(mSelectBean.count)
                dismiss()
            }
            mAdapter.setOnItemClickListener { adapter, view, position ->
                @Suppress("UNCHECKED_CAST")
                val data = adapter.data as List<SelectBean>
                val selectBean = adapter.data[position] as SelectBean
                // Tapping the row that is already checked returns early, leaving the title and the
                // list as they are.
                if(selectBean.isSelect){
                    return@setOnItemClickListener
                }
                // Every row is cleared before the tapped one is marked, so exactly one row has
                // isSelect true.
                data.forEach {
                    it.isSelect = false
                }
                selectBean.isSelect = true
                mSelectBean = selectBean
                // A count of 1 gets "today" wording instead of a day count; tapping the 15 row
                // sets the title to "15天内不再展示?".
                if(selectBean.count == 1){
                    mChoiceTitle?.text = "今日内不再展示?"
                }else{
                    mChoiceTitle?.text = "${selectBean.count}天内不再展示?"
                }
                // A full refresh is used because two rows change, the old one and the new one.
                mAdapter.notifyDataSetChanged()
            }

        }

        /**
         * Returns the builder for chaining; without a callback, the buttons only dismiss the
         * popup.
         */
        fun setSelectCallBack(callBack: CallBack) : Builder{
            mCallBack = callBack
            return this
        }

        override fun showAtLocation(parent: View?) {
            val activity = getActivity()
            // When there is no live Activity, nothing is created or shown.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                // 过滤掉 Activity 正在关闭的情况
                return
            }

            if (!isCreated()) {
                // 还没创建就在这里提前创建
                create()
            }

            // 重新测量内容
            val window = getPopupWindow()
            if(window != null){
                val contentView = window.contentView
                if(contentView != null){
                    // Zero specs mean UNSPECIFIED, so the wrap_content size is known before the
                    // window exists; the offset below needs it.
                    contentView.measure(0, 0)
                    // Example: an anchor at (600, 1200) that is 80 wide, with content 300×200,
                    // gives x = 600+80−300 = 380 and y = 1200−200−24 = 976, leaving a 24 px gap
                    // above the anchor.
                    val width = contentView.measuredWidth
                    val height = contentView.measuredHeight
                    val location = IntArray(2)
                    parent?.getLocationOnScreen(location)
                    // 弹窗右边缘与锚点右边缘对齐，显示在锚点上方
                    getPopupWindow()?.showAtLocation(parent!!, Gravity.NO_GRAVITY, location[0] + parent.width - width, location[1] - height - 24)
                }
            }
        }

    }

    interface CallBack{
        fun onSelect(count : Int)
        fun cancel()
    }

    class ThemeListAdapter(layoutResId : Int = R.layout.item_hot_comment_close) : BaseQuickAdapter<SelectBean, BaseViewHolder>(layoutResId) {

        /**
         * Each row shows the checked or unchecked icon from isSelect, with the same 1-day wording
         * rule as the title.
         */
        override fun convert(helper: BaseViewHolder, item: SelectBean) {
            if(item.isSelect){
                helper.setBackgroundResource(R.id.iv_choice_status,R.mipmap.icon_check_yes)
            }else{
                helper.setBackgroundResource(R.id.iv_choice_status,R.mipmap.icon_check_no)
            }
            if(item.count == 1){
                helper.setText(R.id.tv_choice_des,"今日不展示")
            }else{
                helper.setText(R.id.tv_choice_des,"${item.count}天内不展示")
            }
        }
    }

}
