/*
 * Runs a new-user red-packet task card on a video activity. It takes the task from the scheduler,
 * shows the withdrawal amount and counts down watch time. When the countdown ends it submits the
 * task, then leads the user through WeChat login to a withdraw dialog. mTaskStatus, mIsStartTask,
 * mIsEndTask and mIsForceShow hold the state that scroll, pause, resume and back-press calls
 * branch on. onCreate must run first to bind views and register with EventBus; onDestroy
 * unregisters, dismisses dialogs and cancels the timer. A withdraw success, from the dialog or
 * from an event, ends the task for good.
 */
package com.zallario.peanut.task

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.zallario.base.extension.click
import com.zallario.base.utils.DisplayUtil
import com.zallario.base.utils.MainHandler
import com.zallario.base.utils.ToastUtil
import com.zallario.peanut.R
import com.zallario.peanut.dialog.NewUserTaskBackTipDialog
import com.zallario.peanut.dialog.NewUserTaskCountdownBackTipDialog
import com.zallario.peanut.dialog.WithdrawDialog
import com.zallario.peanut.dialog.WithdrawItem
import com.zallario.peanut.dialog.WithdrawSuccessDialog
import com.zallario.peanut.dialog.WithdrawWechatLoginDialog
import com.zallario.peanut.dialog.WithdrawWechatNotLoginDialog
import com.zallario.peanut.event.NewUserTaskEndEvent
import com.zallario.peanut.event.NewUserWithDrawSuccessEvent
import com.zallario.peanut.utils.CalendarUtil
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.eventbus.WxLoginEvent
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.globle.assertNoError
import com.zalroro.common.helper.BusinessPriorityManager
import com.zalroro.common.helper.BusinessType
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.DateUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.login.UserInfoManager
import com.zalroro.peanut.videoAd.ad.views.isHidden
import com.zalroro.peanut.videoAd.ad.views.setHidden
import com.zalroro.peanut.videoAd.ext.startShakeAnimation
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.http.bean.VideoTaskSingleResult
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import com.zalroro.peanut.videoAd.manager.TimeMemory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.zalroro.common.util.CheckUtils

/**
 * Each override calls its BaseTaskHandler counterpart before doing its own work.
 */
class NewUserRPTaskHandler : BaseTaskHandler() {
    /**
     * The countdown key stores remaining milliseconds. onPause and the countdown back dialog's
     * finishPage write it; showReadPacketTaskView reads it and then resets it to 0.
     */
    companion object {
        // 新手红包任务倒计时剩余时间（毫秒）
        const val NEWUSER_RED_PACKET_TASK_COUNTDOWN_TIME_KEY =
            "new_user_red_packet_task_countdown_time"

        const val USER_DENIED_CALENDAR_PERMISSION = "is_user_denied_calendar" // 用户是否已经拒绝了日历权限
    }

    /**
     * The outer card. Scroll control, the 3 s auto-hide, the end animation and taskEnd hide or
     * show it as a whole.
     */
    internal var mMainContainer: View? = null
    /**
     * At most one timer is live, because startTimer calls stopTimer before creating a new one.
     */
    private var mTimer: CountDownTimer? = null
    private var mRlRedPacketContent: ViewGroup? = null
    private var mTvWithDrawMoney: TextView? = null
    private var mTvTaskStatus: TextView? = null
    internal var mTvTaskPop: TextView? = null
    private var mWithdrawDialog: WithdrawDialog? = null
    private var mResultDialog: WithdrawSuccessDialog? = null
    private var mWithdrawWechatLoginDialog: Dialog? = null
    private var mWithdrawWechatNotLoginDialog: Dialog? = null
    private var mIsStartTask = false // 是否显示入口大任务
    private var mIsEndTask = false // 是否结束大任务
    /**
     * Moves NONE to WAIT or START, then COUNT_DOWN, COUNT_DOWN_END and COMPLETE; clicks, pause,
     * resume and back press all branch on it.
     */
    private var mTaskStatus: TaskStatus = TaskStatus.NONE
    private var mNewUserTaskBackTipDialog: NewUserTaskBackTipDialog? = null
    private var mNewUserTaskCountdownBackTipDialog: NewUserTaskCountdownBackTipDialog? = null
    private var mNewUserRPTask: TaskScheduler.NewUserRPTask? = null
    internal var mIsForceShow: Boolean = false // 强制显示任务卡片,为true时不隐藏
    /**
     * delayHideTaskView posts this 3 s after each show. Clearing mIsForceShow lets later
     * scroll-down calls hide the card again.
     */
    private val hideRunnable = Runnable {
        mMainContainer.setHidden(true)
        mIsForceShow = false
    }

    /**
     * task_time is in seconds, so the default of 300 gives a 300000 ms countdown. startTask posts
     * this and onDestroy removes it.
     */
    private val startTimerRunnable = Runnable {
        val taskTime = mNewUserRPTask?.taskData?.task_time ?: 300L
        startTimer(taskTime * 1000L)
    }

    /**
     * Set from the calendar notice callback in the success dialog; onResume reads it once, clears
     * it and retries adding the calendar entry.
     */
    internal var isSettingCalendar = false
    /**
     * Updated on every tick. It is the value a resume restarts from, the value saved to prefs and
     * the remaining time shown in the back dialog.
     */
    internal var mMillisUntilFinished: Long = 0


    /**
     * Only NewUserRPTask is handled. super runs before the priority check, so the base class sees
     * the task even when COIN_TASK may not execute and nothing is shown.
     */
    override fun receiveTask(task: TaskScheduler.Task) {
        if (task is TaskScheduler.NewUserRPTask) {
            super.receiveTask(task)
            if (!BusinessPriorityManager.checkBusinessCanExecute(BusinessType.COIN_TASK)) {
                LogUtils.logInfoWithTag("BusinessPriorityManager", "receiveTask NewUserRPTask false")
                return
            }
            mNewUserRPTask = task
            showReadPacketTaskView(task)
        }
    }

    /**
     * 展示提现红包（已领取任务）
     */
    private fun showWithDrawTask() {
        // Used when task_status is 1. It shows the "可提现" label without the pop tip, sets COMPLETE
        // and force-shows the card for 3 s.
        mMainContainer.setHidden(false)
        mRlRedPacketContent.setHidden(false)
        mTvTaskPop.setHidden(true)
        mTvTaskStatus?.text = "可提现"
        mTaskStatus = TaskStatus.COMPLETE
        mIsStartTask = true
        mIsForceShow = true
        reportTaskExposure()
        delayHideTaskView()
    }

    /**
     * scrollFlag true re-shows a started card that is hidden and reports exposure. false hides it
     * unless the force-show window is open. It does nothing before start or after end.
     */
    fun showHideWithVideoControl(scrollFlag: Boolean) {
        if (mIsEndTask) {
            return
        }
        if (mIsStartTask && scrollFlag &&
            mMainContainer?.isHidden() == true) {
            mMainContainer.setHidden(false)
            reportTaskExposure()
        } else if (!scrollFlag && !mIsForceShow && mIsStartTask) {
            mMainContainer.setHidden(true)
        }
    }

    /**
     * 展示新手红包任务
     * @param task 任务
     */
    private fun showReadPacketTaskView(task: TaskScheduler.NewUserRPTask) {
        // Because WAIT returns before mIsStartTask is set, a later receiveTask gets past this
        // guard and checks the watch time again.
        if (mIsStartTask) { // 入口任务已经出现
            return
        }
        if (mIsEndTask) {//任务已结束
            return
        }
        LogUtils.logTrace("receive task: ${task.taskData}")

        // With the default of 3 this builds "3元": the number at 16sp bold and the unit at 10sp.
        val withdrawMoney = mNewUserRPTask?.taskData?.withdraw_money ?: 3
        SpanUtils.with(mTvWithDrawMoney)
            .append("$withdrawMoney")
            .setFontSize(16, true)
            .setBold()
            .append("元")
            .setFontSize(10, true)
            .create()

        // A status of 1 skips the countdown and goes straight to the withdrawable state.
        if (task.taskData.task_status == 1) {//已领取任务可提现
            showWithDrawTask()
            return
        }
        // 获取上一次退出时记录的倒计时剩余时间
        val leftTime = PrefsUtil.getLong2(NEWUSER_RED_PACKET_TASK_COUNTDOWN_TIME_KEY)
        // A saved remaining time is consumed once. Resetting it to 0 stops a later show from
        // resuming the same countdown.
        if (leftTime > 0L) {
            countDownTask(leftTime)
            PrefsUtil.setLong(NEWUSER_RED_PACKET_TASK_COUNTDOWN_TIME_KEY, 0L)
        } else {
            // 视频累积观看时长不足60,则等待
            if (TimeMemory.startVideoWatchTime < 60L) {
                mTaskStatus = TaskStatus.WAIT
                return
            }
            // 任务进入计时
            startTask()
        }

    }

    /**
     * 继续上次剩余时间的倒计时
     */
    private fun countDownTask(leftTime: Long) {
        // Restores a countdown saved on an earlier exit. It shows the card and starts the timer
        // right away, with no 3 s lead-in.
        mMainContainer.setHidden(false)
        mRlRedPacketContent.setHidden(false)
        mTvTaskPop.setHidden(false)
        mTvTaskPop?.text = "$leftTime 后提现"
        mIsStartTask = true
        mTaskStatus = TaskStatus.COUNT_DOWN
        mIsForceShow = true
        startTimer(leftTime)
        reportTaskExposure()
        delayHideTaskView()
    }

    /**
     * The label uses integer minutes: 300 s shows "观看5分钟提现" and 90 s would show 1. The timer
     * starts 3 s later through startTimerRunnable, so the label stays readable first.
     */
    private fun startTask() {
        mMainContainer.setHidden(false)
        mRlRedPacketContent.setHidden(false)
        mTvTaskPop.setHidden(false)
        mIsStartTask = true
        mIsForceShow = true
        mTaskStatus = TaskStatus.START
        val taskTime = mNewUserRPTask?.taskData?.task_time ?: 300L
        mTvTaskPop?.text = "观看${taskTime / 60}分钟提现"
        reportTaskExposure()
        MainHandler.postDelay(3000L, startTimerRunnable)
    }
    /**
     * 倒计时
     */
    private fun startTimer(millis: Long, delayHide: Boolean = true) {
        stopTimer()
        mTimer = object : CountDownTimer(millis, 1000) {
            override fun onFinish() {
                stopTimer()
                countDownEnd()
            }

            override fun onTick(millisUntilFinished: Long) {
                val timeStr = DateUtils.formatCountdownTime(millisUntilFinished, false)
                mTvTaskPop?.text = "${timeStr} 后提现"
                this@NewUserRPTaskHandler.mMillisUntilFinished = millisUntilFinished
            }
        }.also { it.start() }
        // Set after start, so onVideoPause and onVideoResume apply from now on.
        mTaskStatus = TaskStatus.COUNT_DOWN
        if (delayHide) {
            delayHideTaskView()
        }
    }

    /**
     * 倒计时结束
     */
    internal fun countDownEnd() {
        mMainContainer.setHidden(false)
        val task_time = mNewUserRPTask?.taskData?.task_time ?: 300L
        mTvTaskPop?.text = "已看${task_time / 60}分钟可提现"
        mIsForceShow = true
        mTaskStatus = TaskStatus.COUNT_DOWN_END
        commitTask()
        reportTaskExposure()
        // The "可提现" text, the shake and COMPLETE are set as soon as this block runs, not when the
        // animation ends; the card hides only in onAnimationEnd.
        MainHandler.postDelay(4000) {
            val animation = ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f)
            animation.duration = 2000
            animation.repeatCount = 0
            mTvTaskPop?.startAnimation(animation)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    mTvTaskPop?.setHidden(true)
                    mMainContainer?.setHidden(true)
                    mIsForceShow = false
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            mTvTaskStatus?.text = "可提现"
            mTvTaskStatus?.startShakeAnimation()
            mIsForceShow = false
            mTaskStatus = TaskStatus.COMPLETE
        }
    }

    /**
     * 任务结束，隐藏主容器，停止接收任务
     */
    private fun taskEnd() {
        EventBus.getDefault().post(NewUserTaskEndEvent())
        mNewUserRPTask?.invalidate()
        mNewUserRPTask?.let {
            TaskScheduler.removeTask(it)
        }
        TaskConfigManager.forceReloadData()
        mMainContainer?.setHidden(true)
        mIsEndTask = true
    }

    /**
     * 上报曝光
     */
    private fun reportTaskExposure() {
        // Sends the current status value, so one event name covers every stage.
        DataAPI.track("NewUserTaskExposure", mapOf("status" to mTaskStatus.value.toString()))
    }

    private fun reportTaskClick() {
        DataAPI.track("NewUserTaskClick", mapOf("status" to mTaskStatus.value.toString()))
    }

    /**
     * 取消任务展示, 3秒自动隐藏
     */
    private fun delayHideTaskView() {
        // Removing first restarts the 3 s window on each show instead of stacking hides.
        MainHandler.remove(hideRunnable)
        MainHandler.postDelay(3000, hideRunnable)
    }

    @SuppressLint("ResourceType")
    fun updateContainerMarginTop(isLandScape: Boolean) {
        val topValue = if (isLandScape) {
            DisplayUtil.dp2px(120f)
        } else {
            getCurrentActivity()?.resources?.getDimensionPixelSize(R.dimen.coin_task_view_land_top)
                ?: DisplayUtil.dp2px(98f)
        }
        if (mMainContainer == null) return
        val params = mMainContainer?.layoutParams
        val lp = params as ViewGroup.MarginLayoutParams
        lp.leftMargin = if (isLandScape) DisplayUtil.dp2px(8f) else DisplayUtil.dp2px(35.5f)
        lp.topMargin = topValue
        mMainContainer?.layoutParams = lp
    }

    /**
     * 视频暂停时暂停倒计时
     */
    fun onVideoPause() {
        // Status stays COUNT_DOWN after stopping, which is what lets onVideoResume restart.
        if (mTaskStatus == TaskStatus.COUNT_DOWN) {
            stopTimer()
        }
    }

    /**
     * 视频恢复时继续剩余时间的倒计时
     */
    fun onVideoResume() {
        if (mTaskStatus == TaskStatus.COUNT_DOWN) {
            // Restarts from the last tick value, so time watched since that tick is counted again.
            startTimer(mMillisUntilFinished,false)
        }
    }



    override fun onResume() {
        super.onResume()
        // True only after the calendar notice flow sent the user to settings; the flag is cleared
        // before retrying so the retry happens once.
        if (isSettingCalendar) {
            // 重新检查权限
            isSettingCalendar = false
            getCurrentActivity()?.let {
                CalendarUtil.addCalendarWithSetting(it, 1,) {
                    EventBus.getDefault().post(NewUserTaskEndEvent())
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 保存倒计时剩余时间
        if (mMillisUntilFinished > 0L) {
            PrefsUtil.setLong(NEWUSER_RED_PACKET_TASK_COUNTDOWN_TIME_KEY, mMillisUntilFinished)
        }
    }


    /**
     * Binds the card views from the activity, so the layout must contain these ids. A click during
     * the countdown only shows a toast. After it ends, the click opens the withdraw dialog if
     * WeChat is logged in, or the WeChat login dialog if not. Other states ignore the click.
     */
    override fun onCreate(activity: Activity) {
        super.onCreate(activity)
        mRlRedPacketContent = activity.findViewById(R.id.rl_new_user_red_packet)
        mTvWithDrawMoney = activity.findViewById(R.id.tv_withdraw_money)
        mTvTaskStatus = activity.findViewById(R.id.tv_newuser_task_status)
        mTvTaskPop = activity.findViewById(R.id.tv_task_pop_tip)
        mMainContainer = activity.findViewById(R.id.ll_new_user_red_packet_content)
        mRlRedPacketContent?.click {
            reportTaskClick()
            when (mTaskStatus) {
                TaskStatus.COUNT_DOWN -> {  ToastUtil.show("观看时长不足，还不能提现") }
                TaskStatus.COUNT_DOWN_END, TaskStatus.COMPLETE -> {
                    val userInfo = UserInfoManager.getInstance().userInfo2
                    if (userInfo?.resultData?.wechatHasLogin == true) {
                        //已登陆微信
                        showWithdrawDialog()
                    } else {
                        mWithdrawWechatLoginDialog = WithdrawWechatLoginDialog.showWechatLoginDialog(activity)
                    }
                }
                else -> {}
            }
        }
        try {
            // Registration failures go to AssertUtils so onCreate still finishes.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            AssertUtils.notError(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            AssertUtils.notError(e)
        }
        dismissDialogs()
        // Stops a pending 3 s start from creating a timer after destroy.
        MainHandler.remove(startTimerRunnable)
        mNewUserRPTask = null
        mTimer?.cancel()
        mTimer = null
    }

    /**
     * 登录成功，进入到下一步提现流程
     */
    private fun loginSuccess(userInfo: UserInfoBean.UserInfo?) {
        showWithdrawDialog()
    }

    /**
     * Needs a usable activity and a valid task. Only a successful result changes state, setting
     * COMPLETE; commitFailed does nothing.
     */
    private fun commitTask() {
        val activity = getCurrentActivity() ?: return
        // 页面是否不可用
        if (CheckUtils.isBadActivity(activity)) {
            return
        }
        val task = mNewUserRPTask ?: return
        if (!task.isValid) {
            return
        }
        TaskConfigManager.commitTask(task, object : AdManager.CommitTaskResultCallback {
            override fun commitResult(result: VideoTaskSingleResult?) {
                LogUtils.logTrace("commitResult==${result?.resultData?.task_status}")
                if (result?.isSuccess == true) {
                    mTaskStatus = TaskStatus.COMPLETE
                }
            }

            override fun commitFailed() {

            }
        })
    }

    /**
     * 微信登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveWeChatLoginEvent(event: WxLoginEvent?) {
        if (event == null) {
            return
        }
        if (mNewUserRPTask == null) {
            return
        }
        if (mIsEndTask) {
            return
        }
        val activity = getCurrentActivity() ?: return
        if (CheckUtils.isBadActivity(activity)) {
            return
        }
        if (!WithdrawWechatNotLoginDialog.handleWeChatLogin) {
            return
        }
        WithdrawWechatNotLoginDialog.handleWeChatLogin = false
        if (event.isCancel || event.isDenied) {
            // 取消
            mWithdrawWechatNotLoginDialog = WithdrawWechatNotLoginDialog.showWechatNotLoginDialog(activity)
            return
        }
        if (TextUtils.isEmpty(event.auth_code)) {
            return
        }
        val userInfoBean = UserManager.getUserInfoResponse()
        if (userInfoBean != null && userInfoBean.isSuccess && userInfoBean.resultData?.wechatHasLogin == true) {
            // 微信登录成功
            loginSuccess(userInfoBean.resultData)
        }
    }

    /**
     * 提现成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveWithDrawSuccess(event: NewUserWithDrawSuccessEvent?) {
        taskEnd()
    }

    /**
     * 弹出提现弹窗
     */
    private fun showWithdrawDialog() {
        if (mWithdrawDialog?.isShowing == true) return
        dismissWithdrawDialog()
        val activity = getCurrentActivity() ?: return
        if (CheckUtils.isBadActivity(activity)) {
            return
        }
        mWithdrawDialog = WithdrawDialog(activity, object : WithdrawDialog.WithdrawCallback {
            override fun onSuccess(item: WithdrawItem) {
                taskEnd()
                MainHandler.postDelay(300L) {
                    showWithdrawSuccess(item)
                }
            }
        }, 1)
        mWithdrawDialog?.show()
    }

    /**
     * 提现成功
     */
    private fun showWithdrawSuccess(item: WithdrawItem) {
        if (mResultDialog?.isShowing == true) {
            return
        }
        val activity = getCurrentActivity() ?: return
        if (CheckUtils.isBadActivity(activity)) {
            return
        }
        mResultDialog = WithdrawSuccessDialog(activity, item, object : WithdrawSuccessDialog.Callback {
            override fun onContinueWithdraw() {
                EventBus.getDefault().post(NewUserTaskEndEvent())
            }

            override fun onNoticeTomorrowSign() {}

            override fun onNoticeTomorrowWithdraw() {
                CalendarUtil.addCalendarNotice(activity, 1,
                    {}, {
                    isSettingCalendar = it
                }
                )
            }
        })
        mResultDialog?.show()
    }

    /**
     * Each dialog is dismissed in its own try, so one failure does not stop the rest, and every
     * field is nulled afterwards.
     */
    private fun dismissDialogs() {
        dismissWithdrawDialog()
        dismissWithdrawSuccessDialog()
        try {
            mWithdrawWechatLoginDialog?.dismiss()
        } catch (e: Exception) {
            assertNoError(e)
        }
        mWithdrawWechatLoginDialog = null
        try {
            mWithdrawWechatNotLoginDialog?.dismiss()
        } catch (e: Exception) {
            assertNoError(e)
        }
        mWithdrawWechatNotLoginDialog = null
        try {
            mNewUserTaskBackTipDialog?.dismiss()
        } catch (e: Exception) {
            assertNoError(e)
        }
        mNewUserTaskBackTipDialog = null
        try {
            mNewUserTaskCountdownBackTipDialog?.dismiss()
        } catch (e: Exception) {
            assertNoError(e)
        }
        mNewUserTaskCountdownBackTipDialog = null
    }

    private fun dismissWithdrawSuccessDialog() {
        try {
            mResultDialog?.dismiss()
            mResultDialog = null
        } catch (e: Exception) {
            assertNoError(e)
        }
    }

    /**
     * Every command returns false after the base class has handled it.
     */
    override fun execCommend(command: TaskCommand): Boolean {
        super.execCommend(command)
        return when (command) {
            is TaskCommandScrollVideoShowPop -> {
                false
            }
            else -> {
                false
            }
        }
    }

    /**
     * Also checks CalendarUtil's shared permission dialogs, so a calendar prompt counts as this
     * handler's dialog.
     */
    fun isShowDialog(): Boolean {
        return mWithdrawDialog?.isShowing == true ||
                mResultDialog?.isShowing == true ||
                mWithdrawWechatLoginDialog?.isShowing == true ||
                mWithdrawWechatNotLoginDialog?.isShowing == true||
                mNewUserTaskBackTipDialog?.isShowing == true ||
                mNewUserTaskCountdownBackTipDialog?.isShowing == true ||
                CalendarUtil.mCalendarPermissionDesDialog?.isShowing == true ||
                CalendarUtil.mCalendarPermissionSettingDialog?.isShowing == true
    }

    /**
     * The field is cleared before dismissing, so the reference is dropped even if dismiss throws.
     */
    private fun dismissWithdrawDialog() {
        mWithdrawDialog?.let {
            mWithdrawDialog = null
            try {
                if (it.isShowing) {
                    it.dismiss()
                }
            } catch (e: Throwable) {
                AssertUtils.notError(e)
            }
        }
    }

    /**
     * Returns true when it shows a dialog to take over the back press. WAIT offers to start the
     * task, and COUNT_DOWN shows the remaining time. Any other state returns false so normal back
     * handling runs.
     */
    fun backPress(): Boolean {
        if (mTaskStatus == TaskStatus.WAIT) {
            DataAPI.track("NewUserTaskBackTipDialogExposure");
            mNewUserTaskBackTipDialog = NewUserTaskBackTipDialog.showBackTipDialog(getCurrentActivity(), mNewUserRPTask, object : NewUserTaskBackTipDialog.Callback {
                override fun continueWatch() {
                    startTask()
                    DataAPI.track("NewUserTaskBackTipDialogContinueClick");
                }

                override fun finishPage() {
                    getCurrentActivity()?.finish()
                    DataAPI.track("NewUserTaskBackTipDialogCloseClick");
                }
            }) as NewUserTaskBackTipDialog?
            return true
        } else if (mTaskStatus == TaskStatus.COUNT_DOWN) {
            DataAPI.track("NewUserTaskCountdownBackTipDialogExposure", mapOf("status" to "1"));
            val task_time = mNewUserRPTask?.taskData?.task_time ?: 300L
            val withdraw_money = mNewUserRPTask?.taskData?.withdraw_money ?: "3"
            mNewUserTaskCountdownBackTipDialog = NewUserTaskCountdownBackTipDialog.showCountdownBackTipDialog(
                getCurrentActivity(), task_time, withdraw_money,mMillisUntilFinished,
                object : NewUserTaskCountdownBackTipDialog.Callback {
                    override fun continueWatch() {
                        // Only shows the card again for 3 s; the timer keeps the state it was in.
                        mMainContainer.setHidden(false)
                        mIsForceShow = true
                        reportTaskExposure()
                        delayHideTaskView()
                        DataAPI.track("NewUserTaskCountdownBackTipDialogContinueClick", mapOf("status" to "1"));
                    }

                    override fun finishPage() {
                        getCurrentActivity()?.finish()
                        // Saves the remaining time here as well, so the next show resumes from it.
                        if (mMillisUntilFinished > 0L) {
                            PrefsUtil.setLong(NEWUSER_RED_PACKET_TASK_COUNTDOWN_TIME_KEY, mMillisUntilFinished)
                        }
                        DataAPI.track("NewUserTaskCountdownBackTipDialogCloseClick", mapOf("status" to "1"));
                    }
                })
            return true
        }
        return false
    }

    /**
     * Public so callers outside the class can halt the countdown; onVideoPause, startTimer and
     * onFinish use it too.
     */
    fun stopTimer() {
        mTimer?.cancel()
        mTimer = null
    }

}
