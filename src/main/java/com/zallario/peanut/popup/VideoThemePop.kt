/*
 * Shows a full-height popup at the end edge with a title and a three-column grid of themes, and
 * reports the position of the cell the user taps. The Builder's init inflates the layout, sets up
 * the window, and wires the adapter, the close icon and the body. setDataList fills in the title
 * and the grid, and setSelectCallBack stores the listener. Unlike the speed list, every tap is
 * reported, even a tap on the current theme, and the popup dismisses right after.
 */
package com.zallario.peanut.popup

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.bean.ThemeBean

class VideoThemePop {


    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context) {

        private var mCallBack: CallBack? = null

        /**
         * Resolved on first access and then cached by lazy, so that first access must come after
         * setContentView in init.
         */
        private val mRvList:  RecyclerView? by lazy {
            findViewById(R.id.rv_list)
        }

        private val ivClose:  ImageView? by lazy {
            findViewById(R.id.iv_dismiss)
        }

        private val rlContent: RelativeLayout? by lazy {
            findViewById(R.id.ry_body)
        }

        private val mThemeTitle: TextView? by lazy {
            findViewById(R.id.tv_theme_name)
        }

        private val mAdapter: ThemeListAdapter

        init {

            setContentView(R.layout.pop_theme_layout)

            /**
             * 适配刘海屏
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above the context must be an Activity, or this cast throws.
                val lp = (context as Activity).window.attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                context.window.attributes = lp
            }

            contentView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            isFocusable = true
            isOutsideTouchable = true
            gravity = Gravity.END

            mAdapter = ThemeListAdapter()
            mRvList?.adapter = mAdapter

            ivClose?.click { dismiss() }
            // Both the close icon and a tap on the body dismiss the popup without calling the
            // callback.
            rlContent?.click { dismiss() }

            mAdapter.setOnItemClickListener { helper, v, position ->
                mCallBack?.onSelect(position)
                dismiss()
            }
        }


        fun setDataList(themeBean: ThemeBean, dataList: List<ThemeBean>): Builder {
            // themeBean only supplies the title text; nothing in the grid is marked from it.
            mThemeTitle?.text = themeBean.theme
            // With three columns, seven themes lay out as rows of 3, 3 and 1.
            mRvList?.layoutManager = GridLayoutManager(context, 3)
            mAdapter.setNewInstance(dataList.toMutableList())
            return this
        }

        fun setSelectCallBack(callBack: CallBack): Builder {
            mCallBack = callBack
            return this
        }
    }

    interface CallBack {
        fun onSelect(position: Int)
    }

    class ThemeListAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.item_theme_pop) : BaseQuickAdapter<ThemeBean, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: ThemeBean) {
            helper.setText(R.id.tv_theme_name, item.theme)
        }
    }


}
