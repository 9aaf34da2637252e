/*
 * Shows a back-press prompt for a new-user video task that includes a live countdown of the watch
 * time still needed to withdraw. The caller passes the task length, the amount and the remaining
 * milliseconds. showCountdownBackTipDialog posts VideoPauseEvent and returns the shown dialog as
 * its concrete type. The caller can then pass new remaining times to updateCountDown on each tick.
 * That call rebuilds the same styled text as initView. Any dismissal posts VideoResumeEvent. The
 * close and continue buttons also report the user's choice through Callback, while the back key
 * only dismisses.
 */
package com.zallario.peanut.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import com.blankj.utilcode.util.SpanUtils
import com.zallario.base.utils.ResUtil
import com.zallario.peanut.R
import com.zallario.peanut.databinding.DialogNewUserRedPacketTaskStartBackTipBinding
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.util.DateUtils
import com.zalroro.common.util.setupDialogFullscreenAfterContentView
import com.zalroro.common.util.setupDialogSystemTopViewHiddenBeforeSetupContent
import org.greenrobot.eventbus.EventBus
import com.zalroro.common.util.CheckUtils

/**
 *
 * 视频任务 点击返回 弹窗提示
 */
class NewUserTaskCountdownBackTipDialog constructor(
    context: Context,
    duration: Long,
    withDraw: String,
    millisUntilFinished: Long,
    callback: Callback
) :
    Dialog(context, R.style.dialog) {

    private val mContext: Context = context
    private var mCallback: Callback? = null
    /**
     * Task length in seconds. It is shown only as whole minutes.
     */
    private var mDuration: Long = duration
    private var mWithDraw: String = withDraw
    /**
     * Remaining time for the first render only. Later values come in through updateCountDown.
     */
    private var mMillisUntilFinished: Long = millisUntilFinished
    private lateinit var mBinding: DialogNewUserRedPacketTaskStartBackTipBinding

    init {
        this.mCallback = callback
        setCanceledOnTouchOutside(false)
    }

    private fun initView() {
        // Uses integer division: a duration of 600 with withDraw "5" reads 看10分钟领5元现金, and 59 or
        // less shows 0 minutes.
        mBinding.tvTaskDes.text = "看${mDuration / 60}分钟领${mWithDraw}元现金"
        val timeStr = DateUtils.formatMillis(mMillisUntilFinished, false)
        // Builds 再看 at 18sp, then the time in red bold 26sp, then 视频即可提现 at 18sp. updateCountDown
        // repeats the same chain.
        SpanUtils.with(mBinding.tvTaskCountdown).append("再看").setFontSize(18, true)
            .append(timeStr)
            .setForegroundColor(ResUtil.getColor(R.color.red_FD3417))
            .setFontSize(26, true).setBold()
            .append("视频即可提现")
            .setFontSize(18, true)
            .create()
        mBinding.closeView.setOnClickListener {
            this.dismiss()
            mCallback?.finishPage()
        }
        mBinding.llContinueWatch.setOnClickListener {
            this.dismiss()
            mCallback?.continueWatch()
        }
        // Fires for every dismissal path and balances the pause posted by the factory.
        setOnDismissListener {
            EventBus.getDefault().post(VideoResumeEvent())
        }
    }

    interface Callback {
        fun finishPage()
        fun continueWatch()
    }

    companion object {

        /**
         * 展示倒计时对话框
         */
        fun showCountdownBackTipDialog(
            context: Context?,
            duration: Long,
            withDraw: String,
            millisUntilFinished: Long,
            callback: Callback
        ): NewUserTaskCountdownBackTipDialog? {
            // Returns null without posting a pause, so callers must handle a missing dialog and
            // must not send it countdown updates.
            if (context == null || CheckUtils.isBadContext(context)) {
                return null
            }
            // The pause is posted before construction and show, so playback stops before the
            // prompt appears.
            EventBus.getDefault().post(VideoPauseEvent())
            val dialog =
                NewUserTaskCountdownBackTipDialog(
                    context,
                    duration,
                    withDraw,
                    millisUntilFinished,
                    callback
                )
            dialog.show()
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialogSystemTopViewHiddenBeforeSetupContent()
        mBinding = DialogNewUserRedPacketTaskStartBackTipBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupDialogFullscreenAfterContentView()
        initView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back dismisses without calling the callback, so the caller's page is left as it was.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Needs onCreate to have run, because mBinding is lateinit. The factory's instance qualifies
     * since it is already shown. An instance that has not been shown throws on this call.
     */
    fun updateCountDown(millisUntilFinished: Long) {
        val timeStr = DateUtils.formatMillis(millisUntilFinished, false)
        SpanUtils.with(mBinding.tvTaskCountdown).append("再看").setFontSize(18, true)
            .append(timeStr)
            .setForegroundColor(ResUtil.getColor(R.color.red_FD3417))
            .setFontSize(26, true).setBold()
            .append("视频即可提现")
            .setFontSize(18, true)
            .create()
    }
}
