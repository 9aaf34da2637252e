/*
 * Runs a withdraw flow for a task command. If the user is already logged in to WeChat it shows a
 * withdraw dialog; otherwise it starts a WeChat login and resumes the flow when the login event
 * arrives. A successful withdrawal posts an event chosen by task id, then opens a success dialog
 * whose buttons can ask for a calendar reminder. The mNeedHandleLogin flag links startWithdraw to
 * the login subscriber. isSettingCalendar and mWriteCalendarNoticeType carry a pending calendar
 * retry into the next onResume. onCreate must register with EventBus before login events can
 * resume the flow, and onDestroy dismisses both dialogs and unregisters.
 */
package com.zallario.peanut.task

import android.app.Activity

import com.zallario.peanut.dialog.WithdrawDialog
import com.zallario.peanut.dialog.WithdrawItem
import com.zallario.peanut.dialog.WithdrawSuccessDialog
import com.zallario.peanut.event.MorrowTaskWithDrawSuccessEvent
import com.zallario.peanut.event.NewUserWithDrawSuccessEvent
import com.zallario.peanut.utils.CalendarUtil
import com.zalroro.common.eventbus.WxLoginEvent
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.globle.WeChatUtils
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.globle.assertNoError
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.util.LogUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.zalroro.common.util.CheckUtils

internal class WeChatUserWithdrawHandler : BaseTaskHandler() {
    /**
     * Set only when startWithdraw starts a login, so the subscriber ignores logins it did not
     * start. It is cleared by the first login event received, whether or not that login succeeded.
     */
    private var mNeedHandleLogin = false
    private var mWithdrawDialog: WithdrawDialog? = null
    private var mResultDialog: WithdrawSuccessDialog? = null

    // 1: 添加提现通知，2：添加任务签到通知
    private var mWriteCalendarNoticeType = 1
    /**
     * Becomes true when a CalendarUtil callback reports true. onResume consumes it once and
     * retries the notice with mWriteCalendarNoticeType.
     */
    private var isSettingCalendar = false

    private fun dismissWithdrawDialog() {
        val withdrawDialog = mWithdrawDialog ?: return

        // The field is cleared before dismiss, so the reference is dropped even if dismiss throws.
        // The throwable is reported to AssertUtils and not rethrown.
        this.mWithdrawDialog = null
        try {
            if (withdrawDialog.isShowing) {
                withdrawDialog.dismiss()
            }
        } catch (throwable: Throwable) {
            AssertUtils.notError(throwable)
        }
    }

    private fun dismissWithdrawSuccessDialog() {
        try {
            if (this.mResultDialog?.isShowing == true) {
                this.mResultDialog?.dismiss()
            }
        } catch (e: Exception) {
            assertNoError(e)
        }
        // Unlike the withdraw dialog, the field is cleared after the try, which still happens when
        // dismiss throws.
        this.mResultDialog = null
    }

    private fun showWithdrawDialog() {
        // A visible dialog is kept, so repeated commands do not stack dialogs. A leftover dialog
        // that is not showing is discarded by the next call.
        if (this.mWithdrawDialog?.isShowing == true) {
            return
        }

        dismissWithdrawDialog()
        val activity = this.getCurrentActivity() ?: return

        if (CheckUtils.isBadActivity(activity)) {
            return
        }

        this.mWithdrawDialog =
            WithdrawDialog(
                activity,
                object :
                    WithdrawDialog.WithdrawCallback {
                    override fun onSuccess(item: WithdrawItem) {
                        LogUtils.logVerbose("withdrawDialogsuccess callback 2")
                        // Task id 20 posts NewUserWithDrawSuccessEvent and id 22 posts
                        // MorrowTaskWithDrawSuccessEvent. Any other id posts nothing, but the
                        // success dialog is still shown.
                        when (item.task.taskData.task_id) {
                            20 -> {
                                EventBus.getDefault()
                                    .post(
                                        NewUserWithDrawSuccessEvent()
                                    )
                            }
                            22 -> {
                                EventBus.getDefault()
                                    .post(
                                        MorrowTaskWithDrawSuccessEvent()
                                    )
                            }
                        }
                        showWithdrawSuccess(item)
                    }
                }
            )
        this.mWithdrawDialog?.show()
    }

    private fun showWithdrawSuccess(item: WithdrawItem) {
        // If a success dialog is already visible, the new item is not shown at all.
        if (this.mResultDialog != null && this.mResultDialog?.isShowing == true) {
            LogUtils.logVerbose("withdrawDialogsuccess: return 1")
            return
        }

        val activity = this.getCurrentActivity()
        if (activity == null || CheckUtils.isBadActivity(activity)) {
            LogUtils.logVerbose("withdrawDialogsuccess: return 2 " + activity)
            return
        }

        this.mResultDialog = WithdrawSuccessDialog(activity, item,
            object : WithdrawSuccessDialog.Callback {
                override fun onContinueWithdraw() {
                    // Only the reference is dropped and this dialog is not dismissed. The next
                    // showWithdrawDialog therefore builds a fresh dialog and never dismisses this
                    // instance.
                    mWithdrawDialog = null

                } // 继续提现

                override fun onNoticeTomorrowWithdraw() {
                    // Type 1 is the withdraw reminder, per the field note. A true callback
                    // argument arms the onResume retry; false or null disarms it.
                    CalendarUtil.addCalendarNotice(activity, 1) {
                        mWriteCalendarNoticeType = 1
                        isSettingCalendar = it == true
                    }
                }

                override fun onNoticeTomorrowSign() {
                    // Type 2 is the task sign-in reminder; the callback handling is the same as
                    // for type 1.
                    CalendarUtil.addCalendarNotice(activity, 2) {
                        mWriteCalendarNoticeType = 2
                        isSettingCalendar = it == true
                    }
                }
            }
        )
        this.mResultDialog?.show()
    }

    /**
     * needLogin is true on the command path and false after a login event. When it is false and
     * the user is still not logged in, an error is reported instead of starting another login. The
     * method returns false only when no usable activity exists; otherwise it returns true, even if
     * it only started a login.
     */
    private fun startWithdraw(needLogin: Boolean): Boolean {
        val activity = this.getCurrentActivity() ?: return false
        if (CheckUtils.isBadActivity(activity)) {
            return false
        }

        val userInfo = UserManager2.getInstance().userInfo
        if (userInfo?.wechatHasLogin == true) {
            showWithdrawDialog()
        } else if (needLogin) {
            ToastUtils.showToast("登录微信，即可提现")
            this.mNeedHandleLogin = true
            WeChatUtils.wechatLogin(activity, "提现")
        } else {
            AssertUtils.enterError("startWithdraw error")
        }

        return true
    }

    override fun execCommend(command: TaskCommand): Boolean {
        super.execCommend(command)

        // Only TaskCommandWithdraw is handled; every other command returns false after the base
        // call.
        return if (command is TaskCommandWithdraw) {
            startWithdraw(true)
        } else {
            false
        }
    }

    override fun onCreate(activity: Activity) {
        super.onCreate(activity)
        try {
            // Registration is required for onReceiveWeChatLoginEvent to run. A failure is reported
            // to AssertUtils, not thrown.
            EventBus.getDefault().register(this)
        } catch (throwable: Throwable) {
            AssertUtils.notError(throwable)
        }
    }

    override fun onDestroy() {
        try {
            // All four steps share one try, so an exception in any step skips the steps after it.
            super.onDestroy()
            dismissWithdrawDialog()
            dismissWithdrawSuccessDialog()
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            AssertUtils.notError(e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveWeChatLoginEvent(event: WxLoginEvent?) {
        if (!this.mNeedHandleLogin) {
            return
        }

        this.mNeedHandleLogin = false
        if (event?.isSuccess == true) {
            // Passing false means a login that succeeded without setting wechatHasLogin ends in an
            // error report, not a second login.
            startWithdraw(false)
        } // else do nothing
    }

    override fun onResume() {
        super.onResume()
        if (isSettingCalendar) {
            // The flag is cleared before the activity lookup, so with no current activity the
            // retry is dropped, not deferred.
            isSettingCalendar = false
            val activity = this.getCurrentActivity() ?: return
            CalendarUtil.addCalendarWithSetting(activity, mWriteCalendarNoticeType)
        }
    }

}
