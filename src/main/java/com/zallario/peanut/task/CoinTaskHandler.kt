/*
 * Drives an on-screen coin task widget with two parts: a circular progress countdown that commits
 * a coin task and restarts when it finishes, and a next-day red packet withdrawal task with its
 * own countdown, pop text and withdraw dialogs. Tasks arrive through receiveTask, which checks
 * BusinessPriorityManager first, and a coin task must arrive before any red packet task is shown.
 * Two status fields are shared. mTaskStatus tracks what the widget currently shows and goes with
 * every exposure and click event. mWithDrawTaskStatus tracks only the withdrawal task and decides
 * click routing, video pause and resume, and back handling. onCreate binds views and registers for
 * EventBus, onDestroy unregisters and stops timers, and the remaining countdown is saved in
 * onPause and restored the next time the red packet task is shown.
 */
package com.zallario.peanut.task

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zallario.base.extension.click
import com.zallario.base.utils.DisplayUtil
import com.zallario.base.utils.MainHandler
import com.zallario.base.utils.ResUtil
import com.zallario.peanut.R
import com.zallario.peanut.activity.TaskCenterActivity
import com.zallario.peanut.dialog.NewUserTaskCountdownBackTipDialog
import com.zallario.peanut.dialog.WithdrawDialog
import com.zallario.peanut.dialog.WithdrawItem
import com.zallario.peanut.dialog.WithdrawSuccessDialog
import com.zallario.peanut.dialog.WithdrawWechatLoginDialog
import com.zallario.peanut.dialog.WithdrawWechatNotLoginDialog
import com.zallario.peanut.event.MorrowTaskWithDrawSuccessEvent
import com.zallario.peanut.event.NewUserTaskEndEvent
import com.zallario.peanut.utils.CalendarUtil
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.eventbus.WxLoginEvent
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.globle.assertNoError
import com.zalroro.common.helper.BusinessPriorityManager
import com.zalroro.common.helper.BusinessType
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.DateUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.ViewAnimUtils
import com.zalroro.common.widget.CircleProgressView
import com.zalroro.login.UserInfoManager
import com.zalroro.peanut.videoAd.ad.views.isHidden
import com.zalroro.peanut.videoAd.ad.views.setHidden
import com.zalroro.peanut.videoAd.ad.views.setVisible
import com.zalroro.peanut.videoAd.ext.startShakeAnimation
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.http.bean.ColorTextUtil
import com.zalroro.peanut.videoAd.http.bean.VideoTaskSingleResult
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.zalroro.common.util.CheckUtils

class CoinTaskHandler : BaseTaskHandler() {

    //圆形进度条是否能够执行任务
    private var canCircleTask = true
    //初次获取到任务
    private var isGetFirstTask = false
    //金币奖励是否能够展示
    private var mCanShowGetCoinsToday = false

    /**
     * Status of what the widget currently shows. Its value goes out with every exposure and click
     * event, and hideRunnable resets it to NORMAL unless a withdrawal tip task is active.
     */
    private var mTaskStatus = CoinTaskStatus.NONE

    /**
     * Withdrawal task status, starting at NONE like mTaskStatus. It is set together with
     * mTaskStatus while the red packet task runs, but taskEnd sets it to NONE while mTaskStatus
     * becomes CONTINUE_WATCH. hasMorrowTipTask, click routing, video pause/resume and backPress
     * read only this field.
     */
    private var mWithDrawTaskStatus = mTaskStatus

    /**
     * When false, the next finished coin circle shows the exchange rule text instead of the daily
     * coin tip, then flips back to true. taskEnd, showContinueGetCoin and the new-user end event
     * set it false.
     */
    private var mIsShowCoinChangeMoney = true

    private var mNewUserTaskCountdownBackTipDialog: NewUserTaskCountdownBackTipDialog? = null
    private var mWithdrawWechatLoginDialog: Dialog? = null
    private var mWithdrawWechatNotLoginDialog: Dialog? = null

    /**
     * Current coin task, null until the first one arrives. Red packet tasks, back tips and the
     * show/hide control do nothing while it is null. finishCircleTask replaces it with a task
     * built from the server result.
     */
    private var mLastCoinTask: TaskScheduler.CoinTask? = null
    private var mMorrowRedPacketTask: TaskScheduler.MorrowRedPacketTask? = null
    /**
     * Set once the red packet task has been shown in any of its three entry states, so later
     * deliveries of that task are ignored.
     */
    private var mIsStartRedPacketTask = false

    private var mIvRedPacket: ImageView? = null
    private var mMainContainer: View? = null
    private var mRlCoinTaskContent: ViewGroup? = null
    private var mRlProgressContainer: RelativeLayout? = null
    /**
     * Seconds for one circle, taken from the coin task's triggerWatchSeconds and multiplied by
     * 1000 when passed to the progress view.
     */
    private var mCircleDuration = 0
    private var mCoinProgressView: CircleProgressView? = null
    private var mTvRewardCoin: TextView? = null

    private var mTvTaskPop: TextView? = null
    private var mTvTaskStatus: TextView? = null

    private var mWithdrawDialog: WithdrawDialog? = null

    private var mResultDialog: WithdrawSuccessDialog? = null

    private var mTimer: CountDownTimer? = null

    private var mStartTimerRunnable: Runnable? = null

    /**
     * Remaining countdown in milliseconds, updated on every tick. It is used to resume after a
     * video pause, to build the click and back dialog text, and it is saved to preferences in
     * onPause when above zero.
     */
    private var mMillisUntilFinished: Long = 0L

    /**
     * True while a pop must stay visible, so showHideWithVideoControl will not hide the container.
     * hideRunnable and the end of the shrink animation clear it.
     */
    private var mIsForceShow = false

    fun setGetFirstTask(getFirstTask: Boolean) {
        isGetFirstTask = getFirstTask
    }

    fun isGetFirstTask(): Boolean {
        return isGetFirstTask
    }

    //是否正在设置日历
    private var isSettingCalendar = false

    /**
     * Ignores every task when the coin task business may not run. Only CoinTask and
     * MorrowRedPacketTask reach the base handler; other task types are dropped without notice.
     */
    override fun receiveTask(task: TaskScheduler.Task) {
        if (!BusinessPriorityManager.checkBusinessCanExecute(BusinessType.COIN_TASK)) {
            LogUtils.logInfoWithTag(
                "BusinessPriorityManager",
                "receiveTask false"
            )
            return
        }
        if (task is TaskScheduler.CoinTask) {
            super.receiveTask(task)
            startCoinTask(task)
        } else if (task is TaskScheduler.MorrowRedPacketTask) {
            super.receiveTask(task)
            mMorrowRedPacketTask = task
            showReadPacketTaskView(task)
        }
    }

    /**
     * Picks one of three entry states. A task_status of 1 goes straight to the withdrawable state.
     * Otherwise a countdown saved by onPause is resumed and the saved value cleared, so it is used
     * once. With nothing saved, the task starts from the beginning.
     */
    private fun showReadPacketTaskView(task: TaskScheduler.MorrowRedPacketTask) {
        if (mLastCoinTask == null) return
        if (mIsStartRedPacketTask) return

        LogUtils.logInfoWithTag(
            "CoinTask",
            "receive red_packet task: ${task.taskData}"
        )
        if (task.taskData.task_status == 1) {//红包任务已完成状态
            showWithDrawTask()
        } else {
            val countdownTime = PrefsUtil.getLong2(MORROW_RED_PACKET_TASK_COUNTDOWN_TIME_KEY)
            if (countdownTime > 0) {
                countDownTask(countdownTime)
                PrefsUtil.setLong(MORROW_RED_PACKET_TASK_COUNTDOWN_TIME_KEY, 0L)
            } else {
                startReadPacketTask()
            }
        }
    }

    /**
     * Withdrawable state: hides the pop, shows the status text and marks both statuses COMPLETE,
     * with the default 3 s hide.
     */
    private fun showWithDrawTask() {
        setHidden(mMainContainer, false)
        setHidden(mTvTaskPop, true)
        setHidden(mTvTaskStatus, false)

        mTvTaskStatus?.text = "可提现"
        mTaskStatus = CoinTaskStatus.COMPLETE
        mWithDrawTaskStatus = mTaskStatus
        mIsStartRedPacketTask = true

        mIsForceShow = true
        reportTaskExposure()
        delayHideTaskView()
    }

    private fun countDownTask(millisUntilFinished: Long) {
        setHidden(mMainContainer, false)
        setHidden(mTvTaskPop, false)
        mTvTaskPop?.text = "$millisUntilFinished 后提现"
        mIsStartRedPacketTask = true
        mTaskStatus = CoinTaskStatus.COUNT_DOWN
        mWithDrawTaskStatus = mTaskStatus
        mIsForceShow = true
        startTimer(millisUntilFinished)

        reportTaskExposure()
        delayHideTaskView()
    }

    /**
     * 明日提现任务开始
     */
    private fun startReadPacketTask() {
        setHidden(mMainContainer, false)
        setHidden(mTvTaskPop, false)
        mIsStartRedPacketTask = true

        mIsForceShow = true
        mTaskStatus = CoinTaskStatus.START
        mWithDrawTaskStatus = mTaskStatus
        // Task time defaults to 300 seconds, so the pop shows 5 minutes. Integer division rounds
        // down, so a task_time of 90 gives 1.
        val taskTime = mMorrowRedPacketTask?.taskData?.task_time ?: 300L
        val minute = taskTime / 60
        mTvTaskPop?.text = "观看${minute}分钟提现"

        reportTaskExposure()
        // Cancels any pending hide so the start text stays up until the timer begins; startTimer
        // then schedules the hide itself.
        MainHandler.remove(hideRunnable)
        val startTimerRunnable = Runnable {
            val millisUntilFinished = taskTime * 1000
            startTimer(millisUntilFinished)
        }
        mStartTimerRunnable = startTimerRunnable
        // The timer starts 7000 ms later; with the default 300 s the countdown runs 300000 ms. The
        // runnable is kept so onDestroy can remove it before it fires.
        MainHandler.postDelay(6 * 1000 + 1000, startTimerRunnable)
    }

    /**
     * 明日提现任务倒计时
     */
    private fun startTimer(millisUntilFinished: Long, hideLater: Boolean = true) {
        // Only one timer lives at a time, because restarting cancels the previous one first.
        stopTimer()
        // Ticks once per second. onFinish clears both the in-memory and the saved remaining time
        // before countDownEnd, so a later onPause stores nothing.
        mTimer = object : CountDownTimer(millisUntilFinished, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val countdownText = DateUtils.formatCountdown(millisUntilFinished, false)
                mTvTaskPop?.text = "$countdownText 后提现"
                mMillisUntilFinished = millisUntilFinished
            }

            override fun onFinish() {
                stopTimer()
                mMillisUntilFinished = 0L
                PrefsUtil.setLong(MORROW_RED_PACKET_TASK_COUNTDOWN_TIME_KEY, 0L)
                countDownEnd()
            }
        }
        mTimer?.start()
        mTaskStatus = CoinTaskStatus.COUNT_DOWN
        mWithDrawTaskStatus = mTaskStatus
        reportTaskExposure()
        // onVideoResume passes false so that resuming playback does not schedule a hide of the
        // container.
        if (hideLater) {
            delayHideTaskView()
        }
    }

    internal fun stopTimer() {
        mTimer?.cancel()
        mTimer = null
    }

    /**
     * Countdown finished: shows the done text and commits the red packet task. Four seconds later
     * it shrinks the pop away and shows the status text with a shake, ending in COMPLETE.
     */
    internal fun countDownEnd() {
        setHidden(mMainContainer, false)
        val taskTime = mMorrowRedPacketTask?.taskData?.task_time ?: 300L
        val round = taskTime / 60
        mTvTaskPop?.text = "已看${round}分钟可提现"
        mIsForceShow = true
        mTaskStatus = CoinTaskStatus.COUNT_DOWN_END
        mWithDrawTaskStatus = mTaskStatus
        //上报任务完成
        reportTaskExposure()
        commitTask()

        MainHandler.postDelay(4000) {
            // Scales from full size to zero on both axes over 2000 ms, pivoting on the left edge
            // and vertical centre, so the pop shrinks towards its left side.
            val scaleAnimation = ScaleAnimation(
                1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            scaleAnimation.duration = 2000
            scaleAnimation.repeatCount = 0
            mTvTaskPop?.startAnimation(scaleAnimation)
            scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                // Hides the pop and the container only after the shrink has played, then releases
                // the forced display.
                override fun onAnimationEnd(animation: Animation?) {
                    setHidden(mTvTaskPop, true)
                    setHidden(mMainContainer, true)
                    mIsForceShow = false
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })

            mTvTaskStatus?.text = "可提现"

            setHidden(mTvTaskStatus, false)
            mTvTaskStatus?.startShakeAnimation()

            mIsForceShow = false
            mTaskStatus = CoinTaskStatus.COMPLETE
            mWithDrawTaskStatus = mTaskStatus
        }
    }

    /**
     * Commits only when a usable activity exists and the red packet task is still valid. A failed
     * commit is ignored. A success only sets COMPLETE, which countDownEnd also sets after its
     * delay.
     */
    private fun commitTask() {
        val activity = getCurrentActivity() ?: return
        if (CheckUtils.isBadActivity(activity)) return
        val readPacketTask = mMorrowRedPacketTask ?: return
        if (!readPacketTask.isValid()) return

        TaskConfigManager.commitTask(readPacketTask, object : AdManager.CommitTaskResultCallback {
            override fun commitResult(responseBody: VideoTaskSingleResult?) {
                LogUtils.logTrace("commitResult==${responseBody?.resultData?.task_status}")
                if (responseBody?.isSuccess == true) {
                    mTaskStatus = CoinTaskStatus.COMPLETE
                    mWithDrawTaskStatus = mTaskStatus
                }
            }

            override fun commitFailed() {

            }
        })
    }

    /**
     * Skips a task equal to the current one, and any task while canCircleTask is false, which it
     * is from the end of the circle's slide-in until resetCircleCountDown.
     */
    private fun startCoinTask(task: TaskScheduler.CoinTask) {
        if (mLastCoinTask == task) {
            return
        }
        if (!canCircleTask) {
            return
        }
        LogUtils.logInfoWithTag(
            "CoinTask",
            "receive start"
        )
        mLastCoinTask = task
        // After a withdrawal or a new-user end, the continue-watch pop keeps its status and stays
        // for 6 s. Otherwise the status returns to NORMAL with the default 3 s hide.
        if (mTaskStatus == CoinTaskStatus.CONTINUE_WATCH) {
            mIsForceShow = true
            reportTaskExposure()
            delayHideTaskView(6000)
        } else {
            mTaskStatus = CoinTaskStatus.NORMAL
            mIsForceShow = true
            reportTaskExposure()
            delayHideTaskView()
        }


        mCircleDuration = mLastCoinTask?.triggerWatchSeconds?.toInt() ?: 0
        // Only the first coin task starts the circle here; later circles restart from
        // resetCircleCountDown after each reward.
        if (!isGetFirstTask) {
            startProgressAnim()
        }
    }

    /**
     * Slides the content up 20 dp over 500 ms, then replaces the progress view with a new
     * CircleProgressView whose completion calls finishCircleTask. The old view is made invisible
     * first so it does not show during the slide.
     */
    private fun startProgressAnim() {
        val activity = getCurrentActivity() ?: return
        if (!isGetFirstTask) {
            mMainContainer?.setVisible(true)
        }
        isGetFirstTask = true
        mCoinProgressView?.visibility = View.INVISIBLE

        ViewAnimUtils.translateY(CommonUtils.dpToPx(20), 0, 500, mRlCoinTaskContent) {
            // Keeps new coin tasks from restarting the circle while this one runs.
            canCircleTask = false
            //创建并绑定圆形进度条
            mRlProgressContainer?.removeAllViews()
            mCoinProgressView = CircleProgressView(activity)
            mCoinProgressView?.cancelTimer()
            mRlProgressContainer?.addView(mCoinProgressView)
            // Duration in milliseconds; for example, a 15 s task gives 15000.
            mCoinProgressView?.setDuration(mCircleDuration * 1000)
            mCoinProgressView?.setRadius(21f)
            mCoinProgressView?.setStokewidth(2)
            mCoinProgressView?.setTextSize(80)
            mCoinProgressView?.setColors(
                Color.TRANSPARENT,
                ResUtil.getColor(R.color.circle_color),
                Color.BLUE
            )
            mCoinProgressView?.setSpeed(100)
            mCoinProgressView?.setCircleProgressListener {
                finishCircleTask()
            }
            mCoinProgressView?.toggleTimer()
        }
    }

    private fun finishCircleTask() {
        if (mLastCoinTask == null) return
        val activity = getCurrentActivity() ?: return

        // Sends the finished coin task to the server. The callback either hides the content when
        // the status is null, or shows the reward and restarts the circle.
        TaskConfigManager.commitAdTask(
            mLastCoinTask!!,
            activity,
            object : AdManager.RewardPageCallback {
                override fun onFeedAdRewardResult(
                    rewardStatus: Int,
                    code: Int,
                    status: VideoTaskStatus?
                ) {
                    if (status == null) {
                        mRlCoinTaskContent?.visibility = View.INVISIBLE
                        return
                    }
                    // 任务做完重新开始任务
                    mLastCoinTask = TaskScheduler.CoinTask(status, status.task_time)
                    mCircleDuration = mLastCoinTask?.triggerWatchSeconds?.toInt() ?: 0
                    mTvRewardCoin?.text = "+" + status.rewardGoldCoinValue
                    // A non-empty completion toast becomes the pop text and makes the daily coin
                    // tip eligible. A null or empty list leaves the previous pop text and turns
                    // the tip off.
                    if (status.task_completed_toast?.size ?: 0 > 0) {
                        mTvTaskPop?.text = ColorTextUtil.generateHtmlText(status.task_completed_toast)
                        mCanShowGetCoinsToday = true
                    } else {
                        mCanShowGetCoinsToday = false
                    }
                    mTvRewardCoin?.visibility = View.VISIBLE
                    mIvRedPacket?.visibility = View.INVISIBLE
                    // The exchange rule shows once after the flag was cleared; the daily coin tip
                    // then waits for the next finished circle.
                    if (!mIsShowCoinChangeMoney) {
                        mIsShowCoinChangeMoney = true
                        showCoinChangeMoneyRule()
                    } else {
                        if (mCanShowGetCoinsToday) {
                            // The daily coin tip is held back while the red packet task is in
                            // START, COUNT_DOWN or COUNT_DOWN_END, so it does not overwrite the
                            // withdrawal pop.
                            if (!hasMorrowTipTask()) {
                                setHidden(mMainContainer, false)
                                mTvTaskPop?.visibility = View.VISIBLE
                                mIsForceShow = true
                                mTaskStatus = CoinTaskStatus.COIN_TIP
                                reportTaskExposure()
                                delayHideTaskView()
                            }

                        }
                    }

                    LogUtils.logInfoWithTag("CoinTask", "showNewCircleCountDown")
                    // The fade of the reward text ends in resetCircleCountDown, which starts the
                    // next circle.
                    showRewardAnim()
                }

                override fun openPageFail(code: Int, status: String?) {
                    mMainContainer?.visibility = View.INVISIBLE
                }
            }
        )
    }


    /**
     * Puts the red packet icon back in place of the reward text and starts the next circle.
     * canCircleTask becomes true at once, and the end of the 500 ms slide sets it false again.
     */
    private fun resetCircleCountDown() {
        mTvRewardCoin?.visibility = View.GONE
        mIvRedPacket?.visibility = View.VISIBLE
        startProgressAnim()
        canCircleTask = true
    }

    private fun loginSuccess(resultData: UserInfoBean.UserInfo?) {
        showWithdrawDialog()
    }

    /**
     * Stops the withdrawal countdown while the video is paused; the remaining time stays in
     * mMillisUntilFinished.
     */
    fun onVideoPause() {
        if (mWithDrawTaskStatus == CoinTaskStatus.COUNT_DOWN) {
            stopTimer()
        }
    }

    /**
     * Restarts from the last ticked remaining time without scheduling a hide.
     */
    fun onVideoResume() {
        if (mWithDrawTaskStatus == CoinTaskStatus.COUNT_DOWN) {
            startTimer(mMillisUntilFinished, false)
        }
    }

    fun pauseProgress() {
        mCoinProgressView?.pause()
    }

    fun resumeProgress() {
        // Resumes only a progress view that is actually paused.
        if (mCoinProgressView?.paused == true) {
            mCoinProgressView?.resume()
        }
    }

    private fun showRewardAnim() {
        ViewAnimUtils.fadeOut(1500, mTvRewardCoin) {
            resetCircleCountDown()
        }
    }

    /**
     * Returns false for every command after passing it to the base handler.
     */
    override fun execCommend(command: TaskCommand): Boolean {
        super.execCommend(command)
        if (command is TaskCommandScrollVideoShowPop) {

        }
        return false
    }

    /**
     * Follows the video controls. Showing unhides the container and reports exposure only if it
     * was hidden. Hiding is skipped while mIsForceShow holds a pop on screen.
     */
    fun showHideWithVideoControl(show: Boolean) {
        if (mLastCoinTask != null) {
            if (show) {
                mMainContainer?.apply {
                    if (isHidden(this)) {
                        setHidden(this, false)
                        reportTaskExposure()
                    }
                }
            } else {
                if (!mIsForceShow) {
                    if (mLastCoinTask != null) {
                        setHidden(mMainContainer, true)
                    }
                }
            }
        }
    }

    //点击显示提现dialog
    private fun showWithdrawDialog(tiptext: String = "") {

        // A dialog that is showing is kept. One that is no longer showing is dismissed and
        // replaced.
        if (mWithdrawDialog?.isShowing == true) {
            return
        }
        dismissWithdrawDialog()

        val curActivity = getCurrentActivity() ?: return
        if (CheckUtils.isBadActivity(curActivity)) return

        // After a successful withdrawal the task ends at once, and the success dialog opens 300 ms
        // later.
        mWithdrawDialog = WithdrawDialog(
            curActivity,
            object : WithdrawDialog.WithdrawCallback {
                override fun onSuccess(item: WithdrawItem) {

                    taskEnd()
                    MainHandler.postDelay(300) { showWithdrawSuccess(item) }
                }
            },
            2,
            tiptext
        )
        mWithdrawDialog?.show()
    }

    //提现成功回调
    private fun showWithdrawSuccess(item: WithdrawItem) {
        if (mResultDialog?.isShowing == true) return
        val activity = getCurrentActivity() ?: return
        if (CheckUtils.isBadActivity(activity)) return

        mResultDialog = WithdrawSuccessDialog(activity, item, object : WithdrawSuccessDialog.Callback {
            override fun onNoticeTomorrowSign() {
                // 添加日历提醒
                CalendarUtil.addCalendarNotice(activity, 2, { showContinueGetCoin() }) { settingCalendar ->
                    isSettingCalendar = settingCalendar
                }
            }

            override fun onContinueWithdraw() {}

            override fun onNoticeTomorrowWithdraw() {
            }
        })

        mResultDialog?.show()
    }

    //提现任务完成
    private fun taskEnd() {
        // Invalidates the red packet task and removes it from the scheduler. The withdrawal status
        // becomes NONE, so clicks open the task center and hasMorrowTipTask is false. The saved
        // countdown is cleared so it cannot resume.
        mMorrowRedPacketTask?.invalidate()
        mMorrowRedPacketTask?.let { TaskScheduler.removeTask(it) }
        setHidden(mTvTaskStatus, true)
        mTaskStatus = CoinTaskStatus.CONTINUE_WATCH
        mWithDrawTaskStatus = CoinTaskStatus.NONE
        mIsShowCoinChangeMoney = false
        mMillisUntilFinished = 0L
        PrefsUtil.setLong(MORROW_RED_PACKET_TASK_COUNTDOWN_TIME_KEY, 0L)

    }

    /**
     * Shows the coin exchange rule with EXCHANGE_SHOW status for the default 3 s.
     */
    private fun showCoinChangeMoneyRule() {
        mTvTaskPop?.text = "10,000金币≈1元"
        setHidden(mMainContainer, false)
        setHidden(mTvTaskPop, false)
        mIsForceShow = true
        mTaskStatus = CoinTaskStatus.EXCHANGE_SHOW
        reportTaskExposure()
        delayHideTaskView()
    }

    /**
     * Continue-watch pop held for 6 s. Clearing mIsShowCoinChangeMoney makes the next finished
     * circle show the exchange rule.
     */
    fun showContinueGetCoin() {
        mTvTaskPop?.text = "继续观看赚钱"
        setHidden(mMainContainer, false)
        setHidden(mTvTaskPop, false)
        mIsForceShow = true
        mTaskStatus = CoinTaskStatus.CONTINUE_WATCH
        mIsShowCoinChangeMoney = false

        reportTaskExposure()
        delayHideTaskView(6000)
    }

    //更新容器顶部外边距
    fun updateContainerMarginTop(isLand: Boolean) {
        // Landscape uses 120 dp top and 8 dp left. Otherwise the top margin comes from the
        // dimension resource, or 98 dp when there is no activity, with 35.5 dp left.
        val margin = if (isLand) {
            DisplayUtil.dp2px(120f)
        } else {
            getCurrentActivity()?.resources?.getDimensionPixelSize(R.dimen.coin_task_view_land_top)
                ?: DisplayUtil.dp2px(98f)
        }
        mMainContainer?.apply {
            // Needs the container's parent to give MarginLayoutParams; the cast throws otherwise.
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = margin
            if (isLand) {
                layoutParams.leftMargin = DisplayUtil.dp2px(8f)
            } else {
                layoutParams.leftMargin = DisplayUtil.dp2px(35.5f)
            }
            setLayoutParams(layoutParams)
        }
    }

    private fun dismissDialogs() {
        dismissWithdrawDialog()
        dismissWithdrawSuccessDialog()
    }

    /**
     * Clears the field before dismissing, so a failing dismiss still leaves no stale reference.
     * Errors go to AssertUtils.
     */
    private fun dismissWithdrawDialog() {
        val temp = mWithdrawDialog ?: return
        mWithdrawDialog = null
        try {
            if (temp.isShowing) {
                temp.dismiss()
            }
        } catch (e: Throwable) {
            AssertUtils.notError(e)
        }
    }

    /**
     * The field is cleared only when dismiss does not throw.
     */
    private fun dismissWithdrawSuccessDialog() {
        try {
            mResultDialog?.dismiss()
            mResultDialog = null
        } catch (e: Exception) {
            assertNoError(e)
        }
    }

    /**
     * True when any of the seven dialogs tracked here or in CalendarUtil is showing.
     */
    fun isShowDialog(): Boolean {
        if (mWithdrawDialog?.isShowing == true) {
            return true
        }
        if (mResultDialog?.isShowing == true) {
            return true
        }
        if (mWithdrawWechatLoginDialog?.isShowing == true) {
            return true
        }
        if (mWithdrawWechatNotLoginDialog?.isShowing == true) {
            return true
        }
        if (mNewUserTaskCountdownBackTipDialog?.isShowing == true) {
            return true
        }
        if (CalendarUtil.mCalendarPermissionDesDialog?.isShowing == true) {
            return true
        }
        if (CalendarUtil.mCalendarPermissionSettingDialog?.isShowing == true) {
            return true
        }
        return false
    }

    /**
     * Cancels any pending hide first, so only the latest request decides when the container hides.
     * The default delay is 3000 ms.
     */
    private fun delayHideTaskView(delay: Long = 3000) {
        MainHandler.remove(hideRunnable)
        MainHandler.postDelay(delay, hideRunnable)
    }

    /**
     * Events carry the current mTaskStatus value, so callers set the status before reporting.
     */
    private fun reportTaskExposure() {
        DataAPI.track("CoinTaskExpoSure", mapOf("status" to "${mTaskStatus.value}"))
    }

    private fun reportTaskClick() {
        DataAPI.track("CoinTaskClick", mapOf("status" to "${mTaskStatus.value}"))
    }

    /**
     * Shown only when a coin task exists and no withdrawal tip task is active. A null or empty
     * server toast shows nothing.
     */
    fun showBackTip() {
        if (hasMorrowTipTask() || mLastCoinTask == null) return
        val toast = TaskConfigManager.getExitAppGoldCoinToast() ?: return
        if (toast.isEmpty()) return
        val spannable = ColorTextUtil.generateHtmlText(toast)
        mTvTaskPop?.text = spannable
        setHidden(mMainContainer, false)
        setHidden(mTvTaskPop, false)
        mIsForceShow = true
        mTaskStatus = CoinTaskStatus.BACK_TIP
        reportTaskExposure()
        delayHideTaskView()
    }

    /**
     * Hides the container and releases the forced display. The pop text stays during a countdown,
     * the status returns to NORMAL unless a withdrawal tip task is active, and a completed
     * withdrawal keeps COMPLETE.
     */
    private val hideRunnable = Runnable {
        mIsForceShow = false
        setHidden(mMainContainer, true)
        if (mWithDrawTaskStatus != CoinTaskStatus.COUNT_DOWN) {
            setHidden(mTvTaskPop, true)
        }
        if (!hasMorrowTipTask()) {
            mTaskStatus = CoinTaskStatus.NORMAL
        }
        if (mWithDrawTaskStatus == CoinTaskStatus.COMPLETE) {
            mTaskStatus = CoinTaskStatus.COMPLETE
        }
    }

    /**
     * True while the withdrawal task is active but not yet withdrawable.
     */
    private fun hasMorrowTipTask(): Boolean {
        return mWithDrawTaskStatus == CoinTaskStatus.START ||
                mWithDrawTaskStatus == CoinTaskStatus.COUNT_DOWN ||
                mWithDrawTaskStatus == CoinTaskStatus.COUNT_DOWN_END
    }

    /**
     * Binds the views from the activity layout. Until this runs, those view fields stay null and
     * the show methods change no view.
     */
    override fun onCreate(activity: Activity) {
        super.onCreate(activity)
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            AssertUtils.notError(e)
        }

        mMainContainer = activity.findViewById(R.id.ll_coin_task_container)
        mRlCoinTaskContent = activity.findViewById(R.id.rl_coin_task_content)
        mRlProgressContainer = activity.findViewById(R.id.rl_progress_container)
        mIvRedPacket = activity.findViewById(R.id.iv_red_packet)
        mTvRewardCoin = activity.findViewById(R.id.tv_reward_coin)
        mTvTaskStatus = activity.findViewById(R.id.tv_coin_task_status)
        mTvTaskPop = activity.findViewById(R.id.tv_getcoins_today)

        // Click routing by withdrawal status. START and COUNT_DOWN open the withdraw dialog with
        // the remaining time as a tip, while COUNT_DOWN_END and COMPLETE open it without one.
        // Without WeChat login, a login dialog opens instead. Any other status goes to the task
        // center.
        mRlCoinTaskContent?.click {
            reportTaskClick()
            when (mWithDrawTaskStatus) {
                CoinTaskStatus.START -> {
                    val taskTime = mMorrowRedPacketTask?.taskData?.task_time ?: 300L
                    val minute = taskTime / 60
                    val userInfo = UserInfoManager.getInstance().userInfo2
                    val hasAuth = userInfo?.resultData?.wechatHasLogin == true
                    if (hasAuth) {
                        showWithdrawDialog("${minute}分钟后提现")
                    } else {
                        mWithdrawWechatLoginDialog =
                            WithdrawWechatLoginDialog.showWechatLoginDialog(activity)
                    }
                }
                CoinTaskStatus.COUNT_DOWN -> {
                    val countdownText = DateUtils.formatCountdown(mMillisUntilFinished, false)
                    //检测用户是否绑定提现
                    val userInfo = UserInfoManager.getInstance().userInfo2
                    val hasAuth = userInfo?.resultData?.wechatHasLogin == true
                    if (hasAuth) {
                        showWithdrawDialog("${countdownText}后提现")
                    } else {
                        mWithdrawWechatLoginDialog =
                            WithdrawWechatLoginDialog.showWechatLoginDialog(activity)
                    }

                }
                CoinTaskStatus.COUNT_DOWN_END, CoinTaskStatus.COMPLETE -> {
                    //检测用户是否绑定提现
                    val userInfo = UserInfoManager.getInstance().userInfo2
                    val hasAuth = userInfo?.resultData?.wechatHasLogin == true
                    if (hasAuth) {
                        showWithdrawDialog()
                    } else {
                        mWithdrawWechatLoginDialog =
                            WithdrawWechatLoginDialog.showWechatLoginDialog(activity)
                    }

                }
                else -> {
                    //到任务中心
                    TaskCenterActivity.start(activity)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves the remaining countdown so showReadPacketTaskView can resume it. A finished or
        // unstarted countdown saves nothing.
        if (mMillisUntilFinished > 0) {
            PrefsUtil.setLong(MORROW_RED_PACKET_TASK_COUNTDOWN_TIME_KEY, mMillisUntilFinished)
        }
    }

    /**
     * Removes the pending timer start and stops the countdown, so no callback touches views after
     * destruction. The red packet task is reset and dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            AssertUtils.notError(e)
        }
        dismissDialogs()
        mMorrowRedPacketTask?.reset()
        mMorrowRedPacketTask = null
        mStartTimerRunnable?.let { MainHandler.remove(it) }
        mStartTimerRunnable = null
        stopTimer()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.logInfoWithTag("CoinTask","onResume")
        // Set by the calendar callback in showWithdrawSuccess. It is cleared before the retry so
        // the retry runs once per return.
        if (isSettingCalendar) {
            isSettingCalendar = false;
            val context = getCurrentActivity() ?: return
            CalendarUtil.addCalendarWithSetting(context, 2) {
                showContinueGetCoin()
            }
        }
    }

    /**
     * 微信登录结果处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveWeChatLoginEvent(event: WxLoginEvent?) {
        // Acts only when a withdrawal task is active and the not-login dialog's handleWeChatLogin
        // flag is set. The flag is reset before handling, so one event is handled once.
        if (event == null) return
        if (mMorrowRedPacketTask == null) return
        if (mWithDrawTaskStatus == CoinTaskStatus.NONE) return
        val activity = getCurrentActivity() ?: return
        if (CheckUtils.isBadActivity(activity)) return
        if (WithdrawWechatNotLoginDialog.handleWeChatLogin) {
            WithdrawWechatNotLoginDialog.handleWeChatLogin = false
            if (event.isCancel || event.isDenied) {
                mWithdrawWechatNotLoginDialog =
                    WithdrawWechatNotLoginDialog.showWechatNotLoginDialog(activity)
            } else {
                // With a non-empty auth code, the user info response is read, and the withdraw
                // dialog opens only when that response reports WeChat login.
                if (!TextUtils.isEmpty(event.auth_code)) {
                    val response = UserManager.getUserInfoResponse()
                    if (response?.isSuccess == true) {
                        val resultData = response.resultData
                        if (resultData?.wechatHasLogin == true) {
                            loginSuccess(resultData)
                        }
                    }
                }
            }
        }
    }

    /**
     * 明日红包任务提现成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveWithDrawSuccess(event: MorrowTaskWithDrawSuccessEvent?) {
        // Withdrawal finished elsewhere; ends the task the same way a successful withdrawal in the
        // dialog does.
        taskEnd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveNewUserTaskEnd(event: NewUserTaskEndEvent?) {
        LogUtils.logInfoWithTag("CoinTask","onReceiveNewUserTaskEnd")
        // Shows the continue-watch text. The full continue-watch state with its 6 s hold applies
        // only when a coin task exists.
        mTaskStatus = CoinTaskStatus.CONTINUE_WATCH
        mTvTaskPop?.text = "继续观看赚钱"
        setHidden(mTvTaskPop, false)
        mIsShowCoinChangeMoney = false

        if (mLastCoinTask != null) {
            showContinueGetCoin()
        }
    }

    companion object {
        /**
         * Preference key for the remaining red packet countdown in milliseconds; 0 means nothing
         * is saved.
         */
        const val MORROW_RED_PACKET_TASK_COUNTDOWN_TIME_KEY =
            "morrow_red_packet_task_countdown_time"
    }

    /**
     * Consumes back only during the countdown, showing a dialog with the task time, withdraw_money
     * (default "3") and the remaining time. Returns false in every other state.
     */
    fun backPress(): Boolean {
        if (mWithDrawTaskStatus == CoinTaskStatus.COUNT_DOWN) {
            DataAPI.track("NewUserTaskCountdownBackTipDialogExpoSure", mapOf("status" to "2"))
            val taskTime = mMorrowRedPacketTask?.taskData?.task_time ?: 300L
            val needTime = mMorrowRedPacketTask?.taskData?.withdraw_money ?: "3"
            mNewUserTaskCountdownBackTipDialog =
                NewUserTaskCountdownBackTipDialog.showCountdownBackTipDialog(
                    getCurrentActivity(),
                    taskTime,
                    needTime,
                    mMillisUntilFinished,
                    object : NewUserTaskCountdownBackTipDialog.Callback {
                        override fun continueWatch() {
                            setHidden(mMainContainer, false)
                            mIsForceShow = true
                            reportTaskExposure()
                            delayHideTaskView()
                            DataAPI.track("NewUserTaskCountdownBackTipDialogContinueClick", mapOf("status" to "2"))
                        }

                        // Finishes the activity and stores the remaining time under the literal
                        // key given here.
                        override fun finishPage() {
                            getCurrentActivity()?.finish()
                            if (mMillisUntilFinished > 0) {
                                PrefsUtil.setLong(
                                    "new_user_red_packet_task_countdown_time",
                                    mMillisUntilFinished
                                )
                            }
                            DataAPI.track("NewUserTaskCountdownBackTipDialogCloseClick", mapOf("status" to "2"))
                        }
                    }
                )
            return true
        }
        return false
    }

}
