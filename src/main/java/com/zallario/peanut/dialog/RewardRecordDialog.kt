/*
 * Shows a full-screen, paged list of lottery records whose data comes from the caller. onCreate
 * sets up the window and the list, then asks CallBack.fetchData for page 0. Each load-more request
 * increments page and fetches again, and the caller returns the results through setData. Refresh
 * is disabled, so the list only pages forward.
 */
package com.zallario.peanut.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.adapter.RewardRecordAdapter
import com.zallario.peanut.bean.LotteryRecordBean
import com.zallario.peanut.databinding.DialogRewardFlowingWaterBinding
import com.zallario.ui.dialog.CustomDialog
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.DisplayCutoutUtils
import com.zalroro.common.widget.CommonItemDecoration
import com.zalroro.common.helper.UIHelper

/**
 * 抽奖流水弹窗
 */
class RewardRecordDialog(
    context: Context,
    private val mCallBack: CallBack
) :
    CustomDialog(context, R.style.dialog_common) {

    private lateinit var mBinding: DialogRewardFlowingWaterBinding
    /**
     * Index of the latest requested page: it starts at 0, only grows on load-more, and lets
     * setData tell the first page from later ones.
     */
    private var page = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //异形屏适配
        DisplayCutoutUtils.applyNotchModeToWindow(context,window)
        mBinding = DialogRewardFlowingWaterBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setCanceledOnTouchOutside(true)
        // An outside tap closes the dialog; the window fills the screen over a translucent
        // backdrop.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(UIHelper.getColor(context, "#66000000")))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        initView()
        initListener()
        // The fetch runs last so the binding and list already exist; setData reads the lateinit
        // binding and throws if it is called before onCreate.
        mCallBack.fetchData(page)
    }

    private fun initListener() {
        mBinding.ivBack.click {
            dismiss()
        }
    }

    private fun initView() {
        // If the rounded white drawable is null or building it throws, the container keeps the
        // background from its layout.
        try {
            val radius = CommonUtils.dpToPx(8)
            val whiteColor = UIHelper.getColor(this.context, R.color.white)
            val whiteDrawable =
                UIHelper.getRectangleDrawable(whiteColor, whiteColor, 0, radius.toFloat())
            if (whiteDrawable != null) {
                mBinding.lyRewardFlowingWaterContainer.background = whiteDrawable
            }
        } catch (e: Exception) {
        }

        mBinding.commonList.apply {
            setAdapter(RewardRecordAdapter())
            setItemDecoration(CommonItemDecoration(10f,false))
            setEnableLoadMore(true)
            setEnableRefresh(false)
            setRefreshFunction {
                //不需要刷新
            }
            // The page is incremented before the request, so setData sees the page just fetched.
            // For example, the first load-more fetches page 1 and setData then passes false.
            setLoadMoreFunction {
                page++
                mCallBack.fetchData(page)
            }
            init()
        }
    }

    fun setData(lotteryRecordBeans: List<LotteryRecordBean>) {
        // The second argument is true only when page is 0.
        mBinding.commonList.setDataList(lotteryRecordBeans as MutableList<Any>, page == 0)
    }

    interface CallBack {
        fun fetchData(page: Int)
    }
}
