/*
 * Turns a scheduled watch-ad task into an on-screen countdown tip and then an ad page. receiveTask
 * passes each WatchAdTask to loadADTip, which asks AdManager for an AdTip. On success the tip is
 * kept in mAdTip, shown in the activity's tip views, and counted down by startTimer in half-second
 * steps. When the count ends, loadAdPage opens the ad page, and a successful open overlays a
 * seven-second skip mask and a go-VIP button. mAdTip is the shared state: the page callbacks clear
 * it, and the timer and loadAdPage act on it only while it is set.
 */
package com.zallario.peanut.task

import android.app.Activity
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zallario.base.base.BaseActivity
import com.zallario.base.extension.click
import com.zallario.base.utils.ActivityStackManager
import com.zallario.peanut.R
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.common.widget.vip.VipShowDialog
import com.zalroro.peanut.videoAd.ad.IVideoAdData
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.http.bean.VideoTaskSingleResult
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.AdTip
import com.zalroro.peanut.videoAd.manager.FeedAdTip
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import com.zalroro.peanut.videoAd.manager.TaskScheduler.WatchAdTask

class WatchAdTaskHandler : BaseTaskHandler() {
    /**
     * Set when AdManager returns a tip; cleared when the ad page reports a reward result, an open
     * failure or an exit.
     */
    private var mAdTip: AdTip? = null
    private var mAdTimer: CountDownTimer? = null

    /**
     * Remaining countdown in half-second units, decremented on each 500 ms tick of mAdTimer.
     */
    private var lastSecond: Long = 0L

    /**
     * Bound in onCreate and null until then; every use goes through a safe call.
     */
    private var mAdTipTextViewContainer: View? = null
    private var mAdTipTextView: TextView? = null
    private var mAdTipCircleImageView: ImageView? = null

    override fun onCreate(activity: Activity) {
        super.onCreate(activity)

        // initView
        mAdTipTextViewContainer = activity.findViewById(R.id.ad_tip_container)
        mAdTipTextView = activity.findViewById(R.id.ad_tip_text_view)
        mAdTipCircleImageView = activity.findViewById(R.id.ad_tip_right_circle)
    }

    /**
     * Cancelling here keeps a paused screen from reaching loadAdPage through the timer; mAdTip
     * itself is kept.
     */
    override fun onPause() {
        super.onPause()
        clearTimer()
    }

    /**
     * Tasks arriving while paused are dropped, not queued, and only WatchAdTask instances reach
     * super.receiveTask and the tip request.
     */
    override fun receiveTask(task: TaskScheduler.Task) {
        if (mIsPause) {
            return
        }
        if (task is WatchAdTask) {
            super.receiveTask(task)
            if (LogUtils.isDebug) {
                LogUtils.printAd("playActivity watch ad task fired $task")
                LogUtils.logFatal("receiveWatchAdTask")
            }
            loadADTip(task)
        }
    }

    /**
     * Adds a go-VIP button to the top activity's content view, skipped for a BaseActivity. END
     * gravity with 50 dp top and 28 dp right margins places it near the top-right corner. A tap
     * opens the VIP dialog with source "watchAdOpenVip" and records a VIP page view.
     */
    private fun addGoVipPageView() {
        ActivityStackManager.getCurrentActivity()?.let { topActivity ->
            if (topActivity is BaseActivity) {
                return
            }
            val rootView = topActivity.findViewById<ViewGroup>(android.R.id.content)

            val childLp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            )
            childLp.gravity = Gravity.END
            val view = LayoutInflater.from(topActivity).inflate(
                R.layout.layout_go_vip_page_view,
                null
            ).apply {
                childLp.setMargins(
                    0,
                    CommonUtils.dpToPx(50),
                    CommonUtils.dpToPx(28),
                    0
                )
                this.layoutParams = childLp
            }
            rootView.addView(view)
            view.click {
                VipShowDialog.startVipDialog(topActivity, "watchAdOpenVip")
                EventTracker.getInstance().trackVipPageShow()
            }
        }
    }

    /**
     * Cancels any running countdown and hides the tip container and circle image; mAdTip is left
     * as is.
     */
    private fun clearTimer() {
        if (mAdTimer != null) {
            mAdTimer?.cancel()
            mAdTimer = null
        }
        mAdTimer = null
        mAdTipTextViewContainer?.visibility = View.GONE
        mAdTipCircleImageView?.visibility = View.GONE
    }

    /**
     * Without a current activity nothing is requested. A failed request is only logged, so no
     * countdown starts.
     */
    private fun loadADTip(task: WatchAdTask) {
        if (LogUtils.isDebug) {
            LogUtils.printAd("loadAdTip start: $task")
            LogUtils.logFatal("loadADTip")
        }
        val activity = getCurrentActivity() ?: return
        AdManager.getAdTip(
            activity,
            task,
            object : AdManager.GetAdCallback {
                override fun onResultFailed(code: Int, message: String?) {
                    LogUtils.logFatal("activity load tip fail: $code, $message")
                }

                override fun onResultSuccess(tip: AdTip) {
                    LogUtils.logFatal("activity load tip success: $tip")
                    // Stored before the pause check, so a result arriving while paused is kept but
                    // neither shown nor counted down.
                    mAdTip = tip
                    if (mIsPause) {
                        return
                    }
                    DataAPI.adTipShow(tip)
                    // Pre-fills the text one second below the full count, e.g. getTip(4) for a
                    // five-second tip, until the timer's ticks replace it.
                    mAdTipTextView?.text = tip.getTip(tip.countDownSecond - 1)
                    mAdTipTextViewContainer?.visibility = View.VISIBLE
                    // Only feed-style tips show the circle image.
                    if (tip is FeedAdTip) {
                        mAdTipCircleImageView?.visibility = View.VISIBLE
                    } else {
                        mAdTipCircleImageView?.visibility = View.GONE
                    }
                    startTimer(tip.countDownSecond)
                }
            }
        )
    }

    /**
     * Does nothing when no tip is held or no activity is current.
     */
    private fun loadAdPage() {
        if (LogUtils.isDebug) {
            LogUtils.logFatal("start load ad page: $mAdTip")
        }
        if (mAdTip == null) {
            return
        }
        val activity = getCurrentActivity() ?: return
        AdManager.loadAdPage(
            activity,
            mAdTip,
            object : AdManager.RewardPageCallback {
                override fun openPageSuccess() {
                    showCountdownView()
                    addGoVipPageView()
                }

                override fun onFeedAdRewardResult(
                    type: Int,
                    amount: Int,
                    status: VideoTaskStatus?,
                ) {
                    // This callback, openPageFail and pageExit each clear mAdTip, so loadAdPage
                    // then does nothing until a new tip arrives.
                    mAdTip = null
                }

                override fun commitResult(result: VideoTaskSingleResult?) {}

                override fun commitFailed() {}

                override fun openPageFail(code: Int, message: String?) {
                    mAdTip = null
                }

                // A click on the page ad starts a deep-conversion task for that ad.
                override fun pageAdClick(adData: IVideoAdData) {
                    val activity = getCurrentActivity() ?: return
                    DeepCvrTaskHandler.startDeepCvrTask(activity, adData)
                }

                override fun pageExit() {
                    mAdTip = null
                }
            }
        )
    }

    /**
     * Overlays the skip mask on the top activity's content view, unless it is a BaseActivity. s is
     * shown before it is decremented, so the text reads 7, 6, 5 and so on; the mask is removed
     * when the seven seconds end.
     */
    private fun showCountdownView() {
        ActivityStackManager.getCurrentActivity()?.let {
            if (it is BaseActivity) {
                return
            }
            val rootView = it.findViewById<ViewGroup>(android.R.id.content)

            val view = LayoutInflater.from(it).inflate(R.layout.pop_up_mask_ad_skip, null)
            val textView = view.findViewById<TextView>(R.id.ad_tip_text_view)
            var s = 7
            val countDownTimer = object : CountDownTimer(7 * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    textView.text = "${s}秒后可跳过"
                    s--
                }

                override fun onFinish() {
                    rootView.removeView(view)
                }
            }
            countDownTimer.start()
            rootView.addView(view)
        }
    }

    /**
     * A count of zero or less opens the page at once. Any earlier timer is cancelled so two
     * countdowns never run together.
     */
    private fun startTimer(second: Long) {
        if (mAdTip == null) {
            return
        }
        if (second <= 0) {
            loadAdPage()
            return
        }
        if (mAdTimer != null) {
            mAdTimer?.cancel()
        }

        // lastSecond 以半秒为单位
        lastSecond = 2 * second

        // tick 间隔为500ms
        mAdTimer = object : CountDownTimer(second * 1000L, 500L) {
            override fun onTick(tick: Long) {
                lastSecond--
                LogUtils.printAd("onTick: $lastSecond, $tick, ${tick / 1000}, ${(tick + 200) / 1000}")

                // If a page callback cleared mAdTip meanwhile, the tip is hidden instead of
                // showing a stale count.
                if (mAdTip == null) {
                    mAdTipTextViewContainer?.visibility = View.GONE
                } else {
                    mAdTipTextViewContainer?.visibility = View.VISIBLE
                    mAdTipTextView?.text = mAdTip?.getTip(lastSecond / 2 + 1)
                }
            }

            // Hides the tip, drops the finished timer, reports the hide for the current tip, then
            // opens the ad page.
            override fun onFinish() {
                // 播放
                mAdTipTextViewContainer?.visibility = View.GONE
                mAdTipCircleImageView?.visibility = View.GONE
                mAdTimer?.cancel()
                mAdTimer = null
                DataAPI.adTipHide(mAdTip)
                loadAdPage()
                LogUtils.printAd("time fire")
            }
        }.start()
    }
}
