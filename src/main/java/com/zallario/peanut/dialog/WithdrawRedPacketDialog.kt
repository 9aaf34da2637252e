/*
 * Shows the new-user red-packet popup in one of three layouts, chosen from the task state and the
 * stored user's WeChat login: ready to withdraw, login required, or watch-time progress. initView
 * picks the layout, stores the matching event name in showEventName and tracks it; every later
 * tracking call, for clicks and for closing, adds a suffix to that name. The close view and the
 * back key post VideoResumeEvent. The withdraw button hands over to
 * WithdrawRedPacketCallback.showWithdraw, and the login button starts WeChat login once the
 * agreement mark is ticked. Every dismiss, whatever its cause, tracks a Close event.
 */
package com.zallario.peanut.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.widget.FrameLayout
import com.zallario.peanut.R
import com.zallario.peanut.databinding.WithdrawRedPacketPopupBinding
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.globle.WeChatUtils
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.util.animationZoom
import com.zalroro.common.util.setupDialogFullscreenAfterContentView
import com.zalroro.common.util.setupDialogSystemTopViewHiddenBeforeSetupContent
import com.zalroro.common.web.WebActivity
import com.zalroro.peanut.videoAd.ad.views.isVisible
import com.zalroro.peanut.videoAd.ad.views.setVisible
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import com.zalroro.peanut.videoAd.manager.TimeMemory
import org.greenrobot.eventbus.EventBus
import com.zalroro.common.util.dpToPixel

/**
 * 新人红包提现弹窗
 */

class WithdrawRedPacketDialog(
    context: Context,
    private val mTask: TaskScheduler.WeChatLoginTask,
    private var mCallback: WithdrawRedPacketCallback?
) : Dialog(context, R.style.dialog) {

    private lateinit var mBinding: WithdrawRedPacketPopupBinding
    private val mContext: Context = context
    /**
     * Empty until initView runs; the suffixed events tracked by the click handlers and by dismiss
     * are built from it.
     */
    private var showEventName = ""

    interface WithdrawRedPacketCallback {
        fun showWithdraw()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupDialogSystemTopViewHiddenBeforeSetupContent()

        mBinding = WithdrawRedPacketPopupBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        setupDialogFullscreenAfterContentView()
        initView()
    }

    private fun initView() {
        // 判断用户是否登录了微信

        val userInfo = UserManager2.getInstance().userInfo
        // A missing user counts as not logged in to WeChat.
        val wechatHasLogin = userInfo != null && userInfo.wechatHasLogin

        val moneyHtmlText = Html.fromHtml(
            "<font color=#FAFF00>${mTask.taskData.withdraw_money}元</font>" +
                    "新人红包"
        )
        // Branch order decides the layout: finishable and logged in leads to withdraw, finishable
        // but not logged in leads to the login prompt, and any task that is not finishable gets
        // the watch-time view, whatever the login state.
        if (wechatHasLogin && mTask.canFinish()) {
            // 一切就绪，可以提现了
            mBinding.withdrawRightSuccessContainer.setVisible(true)
            mBinding.withdrawRightSuccessMoney.text = moneyHtmlText
            mBinding.withdrawTextView.animationZoom()
            showEventName = "VideoNewUserPacketPopShowFinish"
        } else if (mTask.canFinish()) {
            // 未登录微信，需要引导登录
            mBinding.withdrawLoginRightContainer.setVisible(true)
            mBinding.unloginRightMoneyTextView.text = moneyHtmlText
            mBinding.loginWechat.animationZoom()
            showEventName = "VideoNewUserPacketPopShowUnLogin"
        } else {
            // task_time is integer-divided by 60, and zero or negative results fall back to 30;
            // for example 1799 gives 29, while 59 gives 0 and then 30.
            var needTime = mTask.taskData.task_time / 60
            if (needTime <= 0) {
                needTime = 30
            }
            // Today's watch time, integer-divided by 60 like needTime, so the two values are
            // compared in the same unit.
            val leftWorkTime = TimeMemory.getTodayWatchTime() / 60

            // 还需要观看视频，加油赚钱吧
            mBinding.watchVideoTipRightContainer.setVisible(true)
            mBinding.watchVideoTipRightMoney.text = moneyHtmlText
            mBinding.watchVideoTipTime.text = "看${needTime}分钟视频领"
            mBinding.watchTimeTextView.text = "已观看${leftWorkTime}分钟"

            if (needTime > 0) {
                try {
                    // The bar keeps its 8dp minimum at 1 or less, fills the width once the watched
                    // time reaches needTime, and otherwise takes a share of a 248dp track; for
                    // example, needTime 30 and 15 watched gives dpToPixel(248) * 15 / 30, half the
                    // track.
                    if (leftWorkTime <= 1) {
                        // 观看时间很短时，进度条保持最小宽度
                        val leftPadding = dpToPixel(8)
                        val lp = FrameLayout.LayoutParams(leftPadding, FrameLayout.LayoutParams.MATCH_PARENT)
                        mBinding.watchProgressView.layoutParams = lp
                    } else if (leftWorkTime >= needTime) {
                        val lp = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        mBinding.watchProgressView.layoutParams = lp
                    } else {
                        val progress =
                            dpToPixel(248) * leftWorkTime / needTime
                        // Clamped so that a small ratio never draws thinner than the 8dp minimum.
                        val leftPadding = Math.max(progress.toInt(), dpToPixel(8))
                        val lp = FrameLayout.LayoutParams(leftPadding, FrameLayout.LayoutParams.MATCH_PARENT)
                        mBinding.watchProgressView.layoutParams = lp
                    }
                    mBinding.watchProgressView.invalidate()
                    mBinding.watchProgressView.requestLayout()
                } catch (e: Throwable) {
                }
            }
            showEventName = "VideoNewUserPacketPopShowWatchVideo"
        }

        // Tracked once per initView with the event name of the chosen branch.
        DataAPI.track(showEventName)

        mBinding.numberTextView.text = mTask.taskData.withdraw_money
        mBinding.coinNumberTextView.text = "x ${mTask.taskData.rewardGoldCoinValue}"
        mBinding.withdrawCountTextView.text = "已有${mTask.taskData.user_cnt}人领取"

        // The mark's visibility is the only consent state that loginWithWeChat checks.
        mBinding.agreeLicenseContainer.setOnClickListener {
            mBinding.selectedMark.setVisible(!mBinding.selectedMark.isVisible())
        }
        mBinding.closeView.setOnClickListener {
            // 关闭弹窗，继续播放视频
            // 视频恢复播放
            EventBus.getDefault().post(VideoResumeEvent())
            dismiss()
        }
        // dismiss runs first, so the Close event is tracked before the ClickWithdraw event.
        mBinding.withdrawTextView.setOnClickListener {
            dismiss()
            DataAPI.track("${showEventName}ClickWithdraw")
            mCallback?.showWithdraw()
        }
        mBinding.loginWechat.setOnClickListener {
            // Tracked before the consent check, so the event is recorded even when login is
            // refused for a missing agreement.
            DataAPI.track("${showEventName}LoginWeChat")
            loginWithWeChat()
        }

        mBinding.userLicense.setOnClickListener {
            gotoUserLicencePage()
        }
        mBinding.privacyPolicy.setOnClickListener {
            gotoPrivacyPage()
        }
    }

    private fun loginWithWeChat() {
        if (!mBinding.selectedMark.isVisible()) {
            ToastUtils.showToast("请同意用户协议和隐私政策")
            return
        }
        // Static flags on WithdrawWechatNotLoginDialog are raised before the login request; this
        // popup then closes without posting VideoResumeEvent.
        WithdrawWechatNotLoginDialog.canShowDialog = true
        WithdrawWechatNotLoginDialog.handleWeChatLogin = true
        WeChatUtils.wechatLogin(mContext, "新手红包")
        dismiss()
    }

    private fun gotoUserLicencePage() {
        // Both legal pages open WebActivity with the same extras: the page address under target,
        // hide_copy set to false, and a title under tit.
        val intent = Intent(context, WebActivity::class.java)
        val bundle = Bundle()
        val url = "https://app.example/agreement/service.html"
        bundle.putString("target", url)
        bundle.putBoolean("hide_copy", false)
        bundle.putString("tit", "服务协议")
        intent.putExtras(bundle)
        mContext.startActivity(intent)
    }

    private fun gotoPrivacyPage() {
        val intent = Intent(context, WebActivity::class.java)
        val bundle = Bundle()
        val url = "https://app.example/agreement/privacy.html"
        bundle.putString("target", url)
        bundle.putBoolean("hide_copy", false)
        bundle.putString("tit", "隐私协议")
        intent.putExtras(bundle)
        mContext.startActivity(intent)
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Back works like the close view but dismisses before posting VideoResumeEvent; returning
        // true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            // 视频恢复播放
            EventBus.getDefault().post(VideoResumeEvent())
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Every close path goes through here, including the withdraw and login buttons, so each one
     * adds a Close event after any click event.
     */
    override fun dismiss() {
        super.dismiss()
        DataAPI.track("${showEventName}Close")
    }
}
