/*
 * Shows a follow-up prompt that lets the user retry a login through WeChatUtils, gated by
 * companion flags shared with WithdrawWechatLoginDialog. showWechatNotLoginDialog returns a dialog
 * only while canShowDialog is true; that dialog's login click sets the flag, and wxLogin clears
 * it, so one arming allows repeated shows until the user retries. handleWeChatLogin is set true by
 * each login attempt from either dialog. Pause and resume events pair as in the other dialogs, and
 * every dismiss records a close event.
 */
package com.zallario.peanut.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import com.zallario.peanut.R
import com.zallario.peanut.databinding.WithdrawRedPacketWechatUnloginTipBinding
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.globle.WeChatUtils
import com.zalroro.common.util.setupDialogFullscreenAfterContentView
import com.zalroro.common.util.setupDialogSystemTopViewHiddenBeforeSetupContent
import com.zalroro.peanut.videoAd.http.DataAPI
import org.greenrobot.eventbus.EventBus
import com.zalroro.common.util.CheckUtils

class WithdrawWechatNotLoginDialog(context: Context) : Dialog(context, R.style.dialog) {

    companion object {
        /**
         * These are process-wide plain vars with no synchronization, written from the click
         * handlers of both dialogs.
         */
        var handleWeChatLogin = false
        var canShowDialog = false

        /**
         * The flag is checked first; any rejection returns null before a pause is posted.
         */
        fun showWechatNotLoginDialog(context: Context?): Dialog? {
            if (!canShowDialog) {
                return null
            }
            if (context == null) {
                return null
            }
            if (CheckUtils.isBadContext(context)) {
                return null
            }
            EventBus.getDefault().post(VideoPauseEvent())
            val dialog = WithdrawWechatNotLoginDialog(context)
            dialog.show()
            return dialog
        }
    }

    private val mContext: Context

    init {
        mContext = context
    }

    private lateinit var mBinding: WithdrawRedPacketWechatUnloginTipBinding
    private fun initView() {
        mBinding.closeView.setOnClickListener {
            dismiss()
        }

        // The button and the tip container both retry and then dismiss.
        mBinding.gotoLogin.setOnClickListener {
            wxLogin()
            dismiss()
        }
        mBinding.tipInfoContainer.setOnClickListener {
            wxLogin()
            dismiss()
        }

        setOnDismissListener {
            EventBus.getDefault().post(VideoResumeEvent())
        }
        DataAPI.track("VideoNewUserWechatUnLoginPopShow")
    }

    /**
     * Clearing canShowDialog stops this prompt from returning until WithdrawWechatLoginDialog sets
     * the flag again.
     */
    private fun wxLogin() {
        canShowDialog = false
        handleWeChatLogin = true
        WeChatUtils.wechatLogin(mContext, "登录失败")
        DataAPI.track("VideoNewUserWechatUnLoginPopClickWechatLogin")
    }

    /**
     * The close is tracked on every dismissal, including after a login click and the back key, so
     * a retry records both a click and a close.
     */
    override fun dismiss() {
        super.dismiss()

        DataAPI.track("VideoNewUserWechatUnLoginPopClose")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialogSystemTopViewHiddenBeforeSetupContent()
        mBinding = WithdrawRedPacketWechatUnloginTipBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupDialogFullscreenAfterContentView()
        initView()
    }

    /**
     * Back dismisses and is consumed, which also records the close event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
