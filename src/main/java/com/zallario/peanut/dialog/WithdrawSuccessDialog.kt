/*
 * Shows a full-screen result dialog after a withdrawal, with the amount and a single action button
 * whose label, callback and tracking status all depend on the task's task_id. The constructor
 * posts VideoPauseEvent, and the dismiss listener set in initView posts VideoResumeEvent, so the
 * button, the close view and the back key all end in a resume. onCreate must finish inflating and
 * setting the content before initView runs, because initView reads mBinding.
 */
package com.zallario.peanut.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import com.zallario.peanut.R
import com.zallario.peanut.databinding.WithdrawSuccessContentBinding
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.util.animationScale
import com.zalroro.common.util.setupDialogFullscreenAfterContentView
import com.zalroro.common.util.setupDialogSystemTopViewHiddenBeforeSetupContent
import com.zalroro.peanut.videoAd.http.DataAPI
import org.greenrobot.eventbus.EventBus

class WithdrawSuccessDialog(context: Context, item: WithdrawItem, callback: Callback) :
    Dialog(context, R.style.dialog) {

    private val mItem: WithdrawItem
    private var mCallback: Callback? = null

    /**
     * The pause is posted at construction rather than at show time; the matching resume comes only
     * from the dismiss listener.
     */
    init {
        EventBus.getDefault().post(VideoPauseEvent())
        mItem = item
        mCallback = callback
    }

    /**
     * Each button click invokes exactly one of these, chosen by task_id: 20 calls
     * onNoticeTomorrowWithdraw, 22 calls onNoticeTomorrowSign, and any other value calls
     * onContinueWithdraw.
     */
    interface Callback {
        fun onContinueWithdraw()
        fun onNoticeTomorrowWithdraw()
        fun onNoticeTomorrowSign()
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: WithdrawSuccessContentBinding
    fun initView() {
        // The string template turns a null amount into the text "null" after the currency sign.
        mBinding.moneyTextView.text = "¥" + "${mItem?.task?.taskData?.withdraw_money}"
        // The status code is "1" for task_id 20, "2" for 22 and "0" otherwise; for example,
        // task_id 22 sends status "2" with every tracking event from this dialog.
        var status = "0"
        // The !! throws NullPointerException when taskData is null, which stops initView partway
        // through onCreate.
        when (mItem.task.taskData!!.task_id) {
            20 -> {
                mBinding.continueDoIt.text = "提醒我明日提现"
                status = "1"
            }
            22 -> {
                mBinding.continueDoIt.text = "提醒我明日签到"
                status = "2"
            }
            else -> {
                mBinding.continueDoIt.text = "继续赚钱"
                status = "0"
            }
        }
        val finalStatus = status
        mBinding.continueDoIt?.apply {
            setOnClickListener {
                // The dialog is dismissed before the callback runs and before the click is
                // tracked.
                dismiss()
                when (mItem.task.taskData!!.task_id) {
                    20 -> {
                        mCallback?.onNoticeTomorrowWithdraw()
                    }

                    22 -> {
                        mBinding.continueDoIt.text = "提醒我明日签到"
                        mCallback?.onNoticeTomorrowSign()
                    }

                    else -> {
                        mCallback?.onContinueWithdraw()
                    }
                }

                DataAPI.track("WithdrawSuccessBtnClick", mapOf("status" to finalStatus))
            }
        }

        mBinding.closeView?.apply {
            setOnClickListener {
                DataAPI.track("WithdrawSuccessCloseClick", mapOf("status" to finalStatus))
                dismiss()
            }
        }

        // This fires for every dismissal path, so each pause posted by the constructor gets its
        // resume.
        setOnDismissListener {
            EventBus.getDefault().post(VideoResumeEvent())
        }
        // Any exception raised while building or sending the show event is swallowed, so tracking
        // cannot break the display.
        try {
            DataAPI.track(
                "WithdrawSuccessPopShow", mapOf(
                    "selectType" to mItem.task.taskData!!.contentType,
                    "cashAmount" to mItem.task.taskData!!.withdraw_money.toString(),
                    "status" to finalStatus
                )
            )
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialogSystemTopViewHiddenBeforeSetupContent()
        mBinding = WithdrawSuccessContentBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupDialogFullscreenAfterContentView()
        initView()
    }

    /**
     * Back is consumed and routed through dismiss, so no close-click event is tracked, but the
     * resume is still posted.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, scaling the title from 4x down to 1x.
        mBinding.successTitleTextView.animationScale(4f, 1f, 500)
    }
}
