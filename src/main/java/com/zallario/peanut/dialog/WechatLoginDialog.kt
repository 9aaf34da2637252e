/*
 * A dialog that asks the user to accept the terms before it starts a WeChat login. It also pauses
 * and resumes video playback through EventBus events. showWechatLoginDialog posts VideoPauseEvent
 * and shows the dialog. onCreate inflates the layout between two fullscreen helpers and then wires
 * the listeners. Every later dismissal, whether from close, back or a successful login, posts
 * VideoResumeEvent. Whether the user has agreed is read only from selectedMark's visibility.
 */
package com.zallario.peanut.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.zallario.peanut.R
import com.zallario.peanut.databinding.WechatLoginDialogBinding
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.globle.WeChatUtils
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.util.setupDialogFullscreenAfterContentView
import com.zalroro.common.util.setupDialogSystemTopViewHiddenBeforeSetupContent
import com.zalroro.common.web.WebActivity
import com.zalroro.peanut.videoAd.ad.views.isVisible
import com.zalroro.peanut.videoAd.ad.views.setVisible
import org.greenrobot.eventbus.EventBus
import com.zalroro.common.util.CheckUtils

class WechatLoginDialog constructor(context: Context) : Dialog(context, R.style.dialog) {
    private val mContext: Context = context
    /**
     * Assigned in onCreate, so listeners and loginWithWeChat may only touch it after the dialog
     * has been created.
     */
    private lateinit var binding: WechatLoginDialogBinding

    companion object {
        /**
         * For a null or bad context this posts no event and returns null. Otherwise video is
         * paused first, and the dialog is returned already showing.
         */
        fun showWechatLoginDialog(context: Context?): Dialog? {
            return if (context != null && !CheckUtils.isBadContext(context)) {
                EventBus.getDefault().post(VideoPauseEvent())
                val dialog = WechatLoginDialog(context)
                dialog.show()
                dialog
            } else {
                null
            }
        }
    }

    /**
     * Starts WebActivity from the constructor's context, passing the page through the "target",
     * "hide_copy" and "tit" extras.
     */
    private fun gotoPrivacyPage() {
        val intent = Intent(this.context, WebActivity::class.java)
        val bundle = Bundle()
        bundle.putString("target", "https://legal.example/privacy.html")
        bundle.putBoolean("hide_copy", false)
        bundle.putString("tit", "隐私协议")
        intent.putExtras(bundle)
        mContext.startActivity(intent)
    }

    private fun gotoUserLicencePage() {
        val intent = Intent(this.context, WebActivity::class.java)
        val bundle = Bundle()
        bundle.putString("target", "https://legal.example/terms.html")
        bundle.putBoolean("hide_copy", false)
        bundle.putString("tit", "服务协议")
        intent.putExtras(bundle)
        mContext.startActivity(intent)
    }

    private fun initView() {
        binding.apply {
            closeView.setOnClickListener { dismiss() }

            gotoLogin.setOnClickListener { loginWithWeChat() }

            // Each tap flips selectedMark's visibility, so the layout's initial visibility decides
            // whether agreement starts checked.
            agreeLicenseContainer.setOnClickListener {
                selectedMark.setVisible(!selectedMark.isVisible())
            }

            userLicense.setOnClickListener { gotoUserLicencePage() }

            privacyPolicy.setOnClickListener { gotoPrivacyPage() }

            // Registered on the dialog itself, so each dismissal path posts VideoResumeEvent once,
            // matching the pause posted when showing.
            setOnDismissListener { EventBus.getDefault().post(VideoResumeEvent()) }
        }
    }

    private fun loginWithWeChat() {
        // Without the agreement mark, the login is refused with a toast and the dialog stays open.
        if (!binding.selectedMark.isVisible()) {
            ToastUtils.showToast("请先阅读并同意协议")
            return
        }
        WeChatUtils.wechatLogin(mContext, "个人中心")
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This helper must run before setContentView and the fullscreen helper after it. initView
        // needs binding to be set.
        setupDialogSystemTopViewHiddenBeforeSetupContent()
        binding = WechatLoginDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupDialogFullscreenAfterContentView()

        initView()
    }


    /**
     * The back key is consumed by returning true, and dismiss still fires the resume listener.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                dismiss()
                true
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

}
