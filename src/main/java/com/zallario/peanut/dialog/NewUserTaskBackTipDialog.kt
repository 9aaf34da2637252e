/*
 * Shows a back-press prompt for a new-user red-packet video task. It reads the task's remaining
 * watch time and cash amount, and offers a close choice and a continue-watching choice.
 * showBackTipDialog posts VideoPauseEvent before building and showing the dialog. show() runs
 * onCreate, which inflates the binding and calls initView to fill the text and wire the buttons.
 * The dismiss listener set there posts VideoResumeEvent on every dismissal, whether from a button
 * or the back key, so it answers the factory's pause.
 */
package com.zallario.peanut.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import com.blankj.utilcode.util.SpanUtils
import com.zallario.peanut.R
import com.zallario.peanut.databinding.DialogNewUserRedPacketTaskBackTipBinding
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.util.setupDialogFullscreenAfterContentView
import com.zalroro.common.util.setupDialogSystemTopViewHiddenBeforeSetupContent
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import org.greenrobot.eventbus.EventBus
import com.zalroro.common.util.CheckUtils

/**
 *
 * 视频任务 点击返回 弹窗提示
 */
class NewUserTaskBackTipDialog constructor(
    context: Context,
    newUserRPTask: TaskScheduler.NewUserRPTask?,
    callback: Callback
) :
    Dialog(context, R.style.dialog) {

    private val mContext: Context = context
    private var mCallback: Callback? = null
    private var mNewUserRPTask: TaskScheduler.NewUserRPTask? = newUserRPTask
    private lateinit var mBinding: DialogNewUserRedPacketTaskBackTipBinding

    init {
        this.mCallback = callback
        setCanceledOnTouchOutside(false)
    }

    private fun initView() {
        // When the task or its data is null, the values fall back to 300 and "3".
        val time = mNewUserRPTask?.taskData?.task_time ?: 300L
        val money = mNewUserRPTask?.taskData?.withdraw_money ?: "3"

        // task_time is shown as whole minutes through integer division: 300 gives 5, 90 gives 1,
        // and anything under 60 gives 0.
        mBinding.tvTaskTime.text = "再看${time / 60}分钟领现金"
        // Sets the amount in bold 20 and the unit 元 in bold 12; the true flag selects sp units.
        SpanUtils.with(mBinding.tvTaskMoney).append(money).setFontSize(20, true).setBold()
            .append("元")
            .setFontSize(12, true).setBold()
            .create()

        // Both buttons dismiss before calling the callback, so the dismiss listener's resume event
        // fires for these paths as well.
        mBinding.closeView.setOnClickListener {
            this.dismiss()
            mCallback?.finishPage()
        }
        mBinding.llContinueWatch.setOnClickListener {
            this.dismiss()
            mCallback?.continueWatch()
        }
        // The listener is set once here, so it covers the close button, the continue button and
        // the back key alike.
        setOnDismissListener {
            EventBus.getDefault().post(VideoResumeEvent())
        }

    }

    interface Callback {
        fun finishPage()
        fun continueWatch()
    }

    companion object {

        fun showBackTipDialog(
            context: Context?, newUserRPTask: TaskScheduler.NewUserRPTask?,
            callback: Callback
        ): Dialog? {
            // Returns null before posting a pause, so an unusable context never leaves video
            // paused without a matching resume.
            if (context == null || CheckUtils.isBadContext(context)) {
                return null
            }

            EventBus.getDefault().post(VideoPauseEvent())
            val dialog = NewUserTaskBackTipDialog(context, newUserRPTask, callback)
            dialog.show()
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hide helper runs before setContentView and the fullscreen helper after it. initView
        // comes last because it needs mBinding to be assigned.
        setupDialogSystemTopViewHiddenBeforeSetupContent()
        mBinding = DialogNewUserRedPacketTaskBackTipBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupDialogFullscreenAfterContentView()
        initView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key only dismisses and calls neither callback method. Outside touches are
        // already blocked in init.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
