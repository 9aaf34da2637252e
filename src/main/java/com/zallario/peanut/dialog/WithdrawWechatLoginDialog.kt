/*
 * Asks the user to accept the terms, then starts a login through WeChatUtils for the red packet
 * flow. showWechatLoginDialog is the entry point: it returns null for a null or bad context, and
 * otherwise posts VideoPauseEvent before showing; the dismiss listener posts the matching
 * VideoResumeEvent. A successful login click sets both flags on WithdrawWechatNotLoginDialog's
 * companion, which lets that dialog be shown later by its own entry point. The terms and privacy
 * links open WebActivity, passing a target URL, a title and hide_copy as extras.
 */
package com.zallario.peanut.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.zallario.peanut.R
import com.zallario.peanut.databinding.WithdrawRedPacketWechatLoginTipBinding
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.globle.WeChatUtils
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.util.setupDialogFullscreenAfterContentView
import com.zalroro.common.util.setupDialogSystemTopViewHiddenBeforeSetupContent
import com.zalroro.common.web.WebActivity
import com.zalroro.peanut.videoAd.ad.views.isVisible
import com.zalroro.peanut.videoAd.ad.views.setVisible
import com.zalroro.peanut.videoAd.http.DataAPI
import org.greenrobot.eventbus.EventBus
import com.zalroro.common.util.CheckUtils

class WithdrawWechatLoginDialog(context: Context) : Dialog(context, R.style.dialog) {

    companion object {
        /**
         * Returns the shown dialog, or null without posting a pause when the context is null or
         * rejected by CheckUtils.
         */
        fun showWechatLoginDialog(context: Context?): Dialog? {
            if (context == null) {
                return null
            }
            if (CheckUtils.isBadContext(context)) {
                return null
            }
            EventBus.getDefault().post(VideoPauseEvent())
            val dialog = WithdrawWechatLoginDialog(context)
            dialog.show()
            return dialog
        }
    }

    /**
     * Holds the constructor context, which is used to start WebActivity and to start the login.
     */
    private val mContext: Context

    /**
     * Identical to gotoUserLicencePage except for the target URL and the title passed under "tit".
     */
    private fun gotoPrivacyPage() {
        val intent = Intent(context, WebActivity::class.java)
        val bundle = Bundle()
        bundle.putString("target", "https://legal.example/privacy.html")
        bundle.putBoolean("hide_copy", false)
        bundle.putString("tit", "隐私协议")
        intent.putExtras(bundle)
        mContext.startActivity(intent)
    }

    private fun gotoUserLicencePage() {
        val intent = Intent(context, WebActivity::class.java)
        val bundle = Bundle()
        bundle.putString("target", "https://legal.example/terms.html")
        bundle.putBoolean("hide_copy", false)
        bundle.putString("tit", "服务协议")
        intent.putExtras(bundle)
        mContext.startActivity(intent)
    }

    init {
        mContext = context
    }

    private lateinit var mBinding: WithdrawRedPacketWechatLoginTipBinding
    private fun initView() {
        mBinding.closeView.setOnClickListener {
            DataAPI.track("WechatLoginDialogCloseClick")
            dismiss()
        }

        mBinding.gotoLogin.setOnClickListener {
            DataAPI.track("WechatLoginDialogLoginClick")
            loginWithWeChat()
        }
        // Agreement is stored only as the visibility of selectedMark; each tap flips it, and the
        // starting state comes from the layout.
        mBinding.agreeLicenseContainer.setOnClickListener {
            mBinding.selectedMark.setVisible(!mBinding.selectedMark.isVisible())
        }

        mBinding.userLicense.setOnClickListener {
            gotoUserLicencePage()
        }
        mBinding.privacyPolicy.setOnClickListener {
            gotoPrivacyPage()
        }

        setOnDismissListener {
            EventBus.getDefault().post(VideoResumeEvent())
        }

        // The exposure is recorded once per onCreate, when the views are wired.
        DataAPI.track("WechatLoginDialogExpoSure")
    }

    /**
     * Without agreement, the toast is shown and the dialog stays open with no flags changed.
     */
    private fun loginWithWeChat() {
        if (!mBinding.selectedMark.isVisible()) {
            ToastUtils.show("请先阅读并同意协议")
            return
        }
        // These flags are set before the login starts; canShowDialog is what allows
        // showWechatNotLoginDialog to return a dialog.
        WithdrawWechatNotLoginDialog.canShowDialog = true
        WithdrawWechatNotLoginDialog.handleWeChatLogin = true
        WeChatUtils.wechatLogin(mContext, "新手红包")
        // Dismissing after the login starts triggers the dismiss listener's resume event.
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * The system top view is hidden before the content is set, and fullscreen is applied after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialogSystemTopViewHiddenBeforeSetupContent()
        mBinding = WithdrawRedPacketWechatLoginTipBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupDialogFullscreenAfterContentView()
        initView()
    }

    /**
     * Back closes the dialog the same way as the close view but does not track a close click.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
