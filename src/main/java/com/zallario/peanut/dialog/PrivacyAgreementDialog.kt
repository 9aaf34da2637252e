/*
 * Shows a privacy agreement dialog with tappable links to the service and privacy pages, and
 * switches between an agreement panel and a refusal panel. The field mCurrentStyle controls both
 * the visible panel and what the two buttons do. A first refusal switches to the refusal panel,
 * and the confirm button there switches back. Agreeing from the agreement panel records
 * acceptance, starts crash reporting and push, then dismisses. Every dismissal is reported to the
 * caller through CallBack.onAgree.
 */
package com.zallario.peanut.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.Window
import cn.jpush.android.api.JPushInterface
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.databinding.DialogPrivacyAgreementBinding
import com.zallario.ui.dialog.CustomDialog
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.util.ClickThrottle
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.web.WebActivity

class PrivacyAgreementDialog(context: Context, private val mCallBack: CallBack) :
    CustomDialog(context) {
    /**
     * Panel state: 0 shows the agreement text and 1 shows the refusal panel; initListener changes
     * it and changeIconText renders it.
     */
    private var mCurrentStyle = 0
    private lateinit var mBinding: DialogPrivacyAgreementBinding
    /**
     * Every dismissal, including the one at the end of the agree path, calls onAgree after the
     * window is closed.
     */
    override fun dismiss() {
        super.dismiss()
        mCallBack.onAgree()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        mBinding = DialogPrivacyAgreementBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        super.onCreate(savedInstanceState)
        // An outside tap cannot dismiss the dialog, so it cannot trigger onAgree that way.
        setCanceledOnTouchOutside(false)
        // initView runs while mCurrentStyle is still 0, so the dialog always opens on the
        // agreement panel.
        initView()
        initListener()
    }


    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER)
            val d = dialogWindow.attributes
            val currentWidth = AppInitializer.screenWidth
            val currentHeight = AppInitializer.screenHeight
            // Both branches take 35% of the longer side as width and 60% of the shorter side as
            // height. For example, a 2400x1080 landscape screen gives 840x648, and a 1080x2400
            // portrait screen also gives 840x648.
            if (currentWidth > currentHeight) {
                d.width = (AppInitializer.screenWidth * 0.35).toInt()
                d.height = (AppInitializer.screenHeight * 0.6).toInt()
            } else {
                d.width = (currentHeight * 0.35).toInt()
                d.height = (AppInitializer.screenWidth * 0.6).toInt()
            }
            dialogWindow.setAttributes(d)
            // A transparent background and zero dim leave all the visuals to the layout.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
            dialogWindow.setDimAmount(0f)
        }
    }

    private fun initView() {
        changeIconText()
        // Each link is one ClickableSpan covering its whole string, so a tap anywhere on it opens
        // WebActivity with the page address under target, a title under tit and hide_copy set to
        // false.
        val SERVICE_CONTRACT = SpannableString("《用户服务协议》").apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    // ClickThrottle drops a repeated tap so one click does not open the page
                    // twice.
                    if (ClickThrottle.isDoubleClick()) {
                        return
                    }
                    val intent = Intent(context, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(
                        "target",
                        "https://app.example/agreement/service.html"
                    )
                    bundle.putBoolean("hide_copy", false)
                    bundle.putString("tit", "服务协议")
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }
            }, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The leading separator is inside this span, so it is clickable too.
        val PRIVACY = SpannableString("、《隐私声明》").apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    if (ClickThrottle.isDoubleClick()) {
                        return
                    }
                    val intent = Intent(context, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(
                        "target",
                        "https://app.example/agreement/privacy.html"
                    )
                    bundle.putBoolean("hide_copy", false)
                    bundle.putString("tit", "隐私协议")
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }
            }, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The text is built in order: opening resource string, service link, privacy link, closing
        // resource string. setText clears any earlier content before the appends.
        mBinding.tvAgreement.setText(R.string.user_agreement_str1)
        mBinding.tvAgreement.append(SERVICE_CONTRACT)
        mBinding.tvAgreement.append(PRIVACY)
        mBinding.tvAgreement.append(context.getResources().getString(R.string.user_agreement_str13))

        // Without LinkMovementMethod the spans would draw but not receive taps; long presses on
        // the text are also turned off.
        mBinding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvAgreement.isLongClickable = false
    }

    /**
     * 0:同意
     * 1:不同意
     */
    private fun changeIconText() {
        // Only 0 selects the agreement panel. Any other value, not just 1, shows the warning icon,
        // hides the text and shows the refusal panel with the agreement_check label.
        if (mCurrentStyle == 0) {
            mBinding.ivTip.setImageResource(R.mipmap.agree_dunpai)
            mBinding.tvAgreement.setVisibility(View.VISIBLE)
            mBinding.llNoAgree.setVisibility(View.GONE)
            mBinding.tvYes.setText(CommonUtils.getString(R.string.agreement_btn_agree))
        } else {
            mBinding.ivTip.setImageResource(R.mipmap.icon_agree_warn)
            mBinding.tvAgreement.setVisibility(View.GONE)
            mBinding.llNoAgree.setVisibility(View.VISIBLE)
            mBinding.tvYes.setText(CommonUtils.getString(R.string.agreement_check))
        }
    }

    private fun initListener() {
        mBinding.tvYes.click {
            // Agree path: the SHOW_AGREMENT flag is saved first, then crash reporting and push are
            // started. A throw from push setup is printed and swallowed, so dismiss still runs.
            if (mCurrentStyle == 0) {
                EventTracker.getInstance().trackPrivacyPopUpClick("同意")
                PrefsUtil.setBoolean("SHOW_AGREMENT", true)
                AppInitializer.initCrashReport(AppInitializer.appContext)
                try {
                    JPushInterface.setDebugMode(AppInitializer.isDebugBuild)
                    JPushInterface.init(AppInitializer.appContext)
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
                dismiss()
            } else if (mCurrentStyle == 1) {
                EventTracker.getInstance().trackPrivacyPopUpClick("查看协议")
                mCurrentStyle = 0
                changeIconText()
            }
        }
        mBinding.tvNo.click {
            // A second refusal only shows a toast and tracks it, and the dialog stays open in
            // style 1. A first refusal switches to the refusal panel.
            if (mCurrentStyle == 1) {
                ToastUtils.show(getContext().getString(R.string.aggrement_bt_no_str))
                EventTracker.getInstance().trackPrivacyPopUpClick("不同意2")
            } else if (mCurrentStyle == 0) {
                EventTracker.getInstance().trackPrivacyPopUpClick("不同意")
                mCurrentStyle = 1
                changeIconText()
            }
        }
    }


    /**
     * Implemented by the caller; onAgree is called from dismiss.
     */
    interface CallBack {
        fun onAgree()
    }
}
