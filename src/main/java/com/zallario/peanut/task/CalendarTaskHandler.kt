/*
 * Runs a calendar-reminder reward task: a scroll command may show a tip dialog, and confirming it
 * (or a permission command) requests calendar write access and then writes a reminder event and
 * commits the task. execCommend is the entry point, and each branch that reaches a live task
 * stores it in mTask so that commitTask can later commit and invalidate it. Show counts and
 * timestamps persist through DateCountTool and TimeCountTool under the companion keys. hasSend and
 * hasRequestPermission last only for this instance, so the allow event is tracked, and permission
 * requested, at most once per instance.
 */
package com.zallario.peanut.task

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zallario.peanut.dialog.CalendarTipDialog
import com.zalroro.common.config.ConfigManager
import com.zalroro.common.globle.assertNoError
import com.zalroro.common.util.DateCountTool
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.util.TimeCountTool
import com.zalroro.common.util.calendar.CalendarHelper
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.http.bean.ColorTextUtil
import com.zalroro.peanut.videoAd.http.bean.VideoTaskSingleResult
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import java.util.Calendar
import java.util.Date
import com.zalroro.common.util.CheckUtils
import com.zalroro.common.util.HtmlToast

class CalendarTaskHandler : BaseTaskHandler() {

    /**
     * Guards sendAllowPrivacy so that the allow event is tracked at most once per handler
     * instance.
     */
    private var hasSend: Boolean = false
    /**
     * Set just before the first permission request, so later handlePermission calls return false
     * without asking again.
     */
    private var hasRequestPermission: Boolean = false
    /**
     * Latched by canShowAfterPermission once the event flag is under 24 hours old, and never reset
     * afterwards.
     */
    private var autoAddEventTooClose: Boolean = false
    private var mDialog: CalendarTipDialog? = null
    private var mTask: TaskScheduler.Task? = null

    /**
     * Returns true only when this handler consumed the command: either the dialog was shown or the
     * permission branch ran; other command types go to the base class.
     */
    override fun execCommend(command: TaskCommand): Boolean {

        if (command is TaskCommandScrollCalendarPop) {
            val task = TaskScheduler.calendarTask
            if (LogUtils.debugEnabled) {
                LogUtils.logLong("enter calendar execommand task == $task, $command, ${getCurrentActivity()}")
            }

            if (task == null) {
                return false
            }

            if (!task.isValid) {
                if (LogUtils.debugEnabled) {
                    LogUtils.logLong("enter calendar execommand task == ${task.isValid}")
                }
                return false
            }

            mTask = task
            // needShowDialog applies the count and interval limits, but showDialog can still
            // refuse (no usable activity, config disabled, coin value not positive), and the
            // command then counts as not consumed.
            if (needShowDialog()) {
                if (showDialog(task)) {
                    if (LogUtils.debugEnabled) {
                        LogUtils.logLong("enter calendar execommand calendar showed")
                    }
                    return true
                }
            }

            return false
        }

        if (command is TaskCommandScrollCalendarPermissionPop) {
            val task = TaskScheduler.calendarTask
            if (LogUtils.debugEnabled) {
                LogUtils.logLong("enter calendar execommand permission task == $task, $command")
            }

            if (task == null) {
                return false
            }

            if (!task.isValid) {
                return false
            }

            mTask = task
            // This branch skips the dialog and its count and interval limits and goes straight to
            // the permission and event flow.
            handleStartCalendarTip()
            sendAllowPrivacy()

            return true
        }

        return super.execCommend(command)
    }

    /**
     * Called both from the dialog's confirm callback and from the permission command. If
     * permission is missing, handlePermission asks once and this returns, so the event is only
     * added on a later call made after permission was granted.
     */
    private fun handleStartCalendarTip() {
        val activity = getCurrentActivity() ?: return
        if (CheckUtils.isBadActivity(activity)) return

        // 没有可用的日历配置时不继续
        val hasConfigData = hasCalendarConfigData()
        if (!hasConfigData) {
            return
        }

        try {
            // permit only appears in the debug logs and does not affect control flow.
            val permit = hasAllowedPermission()

            if (LogUtils.debugEnabled) {
                LogUtils.logLong("CalendarTaskHandler handleStartCalendarTip 1, permit=$permit")
            }

            if (!handlePermission()) {
                if (LogUtils.debugEnabled) {
                    LogUtils.logLong("CalendarTaskHandler showDialog 2")
                }
                return
            }

            if (LogUtils.debugEnabled) {
                LogUtils.logLong("CalendarTaskHandler handleStartCalendarTip 2, permit=$permit, permit2: ${hasAllowedPermission()}")
            }

            if (LogUtils.debugEnabled) {
                LogUtils.logLong("CalendarTaskHandler showDialog 3")
            }

            addCalendarEvent()
        } catch (e: Throwable) {
            assertNoError(e)
        }
    }

    /**
     * The previous dialog is dismissed before the new one is created, so mDialog only ever holds
     * the newest dialog. markDialogShowed runs only after show(), so the early returns do not
     * count against totalTipCount.
     */
    private fun showDialog(task: TaskScheduler.Task): Boolean {
        val activity = getCurrentActivity() ?: return false
        if (CheckUtils.isBadActivity(activity)) return false
        if (LogUtils.debugEnabled) {
            LogUtils.logLong("CalendarTaskHandler showDialog 1")
        }

        // 根据配置判断 显示不显示日历弹窗
        val hasConfigData = hasCalendarConfigData()
        if (!hasConfigData) {
            return false
        }

        val coin = task.taskData.rewardGoldCoinValue
        if (coin <= 0) {
            return false
        }

        dismissDialog()

        val dialog = CalendarTipDialog(
            activity,
            coin,
            object : CalendarTipDialog.CalendarTipCallback {
                // Both callbacks clear mDialog, so dismissDialog and onDestroy never act on a
                // dialog that has already closed.
                override fun calendarTipClosed() {
                    mDialog = null
                }

                override fun startOpenCalendarTip() {
                    mDialog = null
                    DataAPI.track("VideoCalendarDialogClickOpen")
                    handleStartCalendarTip()
                }

            }
        )
        mDialog = dialog
        dialog.show()

        DataAPI.track("VideoCalendarDialogShow")
        if (LogUtils.debugEnabled) {
            LogUtils.logLong("CalendarTaskHandler showDialog 5")
        }
        markDialogShowed()
        return true
    }

    /**
     * The field is cleared before dismiss(), so any code reached during dismissal already sees
     * null.
     */
    private fun dismissDialog() {
        try {
            val dialog: Dialog? = mDialog
            mDialog = null
            dialog?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
        } catch (e: Throwable) {
            assertNoError(e)
        }
    }

    private fun hasAllowedPermission(): Boolean {
        val activity = getCurrentActivity() ?: return false
        if (CheckUtils.isBadActivity(activity)) return false

        return try {
            (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_CALENDAR")
                == PackageManager.PERMISSION_GRANTED)
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Returns true only when write access is already granted. The request is asynchronous: its
     * result comes back to the activity with PERMISSION_CODE, and this method returns false right
     * after asking. Read access is requested together with write access.
     */
    private fun handlePermission(): Boolean {
        val activity = getCurrentActivity() ?: return false
        if (CheckUtils.isBadActivity(activity)) return false

        val permissionCheck: Int = try {
            ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_CALENDAR)
        } catch (e: Throwable) {
            return false
        }

        return if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            try {
                if (hasRequestPermission) {
                    return false
                }
                hasRequestPermission = true
                ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
                    PERMISSION_CODE
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return false
        } else {
            true
        }
    }

    /**
     * The title is required. The description defaults to empty, and cleanKey falls back to the
     * title; it selects the events deleted before the new one is added. The event-time flag is set
     * before the canQueryEvents check, so it is recorded even when nothing is written.
     */
    private fun addCalendarEvent() {
        val activity = getCurrentActivity() ?: return
        if (CheckUtils.isBadActivity(activity)) return

        val appConfig = ConfigManager.getAppConfig() ?: return
        val calendarTask = appConfig.calendarTask ?: return
        val title = calendarTask.tipTitle ?: return
        val describe = calendarTask.tipDesc ?: ""
        val cleanKey = calendarTask.cleanTag ?: title

        val durationHours = calendarTask.calendarDaysInternal
        val hour = calendarTask.calendarHour

        val timeInMillis = getCalendarTipTime(hour)

        TimeCountTool.setFlagAsync(KEY_CALENDAR_EVENT_TIME)

        // The event is written and the task committed only when canQueryEvents returns false.
        if (!CalendarHelper.canQueryEvents(activity)) {
            if (LogUtils.debugEnabled) {
                LogUtils.logLong("CalendarTaskHandler showDialog 4")
            }

            CalendarHelper.deleteEvents(activity, cleanKey)
            CalendarHelper.addEvent(activity, title, describe, timeInMillis, 0, durationHours)

            // The flag is read before it is set, so sendAllowPrivacy fires only on the first add
            // ever recorded under this key.
            val hasAutoAddEvent = TimeCountTool.hasFlag(KEY_CALENDAR_EVENT_ADD_TIME)
            TimeCountTool.setFlagAsync(KEY_CALENDAR_EVENT_ADD_TIME)
            if (!hasAutoAddEvent) {
                sendAllowPrivacy()
            }

            commitTask()
        }
    }

    private fun sendAllowPrivacy() {
        if (!hasSend) {
            hasSend = true
            DataAPI.track("VideoCalendarDialogAllow")
        }
    }

    /**
     * Returns false when the config is missing, the total count is reached, the interval is not
     * positive, or the last show is too recent. Example: tipDaysInternal = 2 gives 172,800,000 ms,
     * and a show one day ago (86,400,000 ms) returns false. A duration of zero or less skips the
     * interval check.
     */
    private fun needShowDialog(): Boolean {

        val appConfig = ConfigManager.getAppConfig()
        val calendarTaskConfig = appConfig?.calendarTask
        if (calendarTaskConfig != null) {
            val totalCount = calendarTaskConfig.totalTipCount
            val count = DateCountTool.totalCount(KEY_CALENDAR_TIP_TOTAL_COUNT)
            if (count >= totalCount) {

                if (LogUtils.debugEnabled) {
                    LogUtils.logLong("enter calendar showed too much: $totalCount <= ${DateCountTool.totalCount(
                        KEY_CALENDAR_TIP_TOTAL_COUNT
                    )}")
                }

                return false
            }

            val days = calendarTaskConfig.tipDaysInternal
            if (days <= 0) {
                if (LogUtils.debugEnabled) {
                    LogUtils.logLong("enter calendar showed internal < 0, $days")
                }
                return false
            }

            val duration = TimeCountTool.durationSinceFlag(KEY_CALENDAR_TIP_TIME)

            if (duration > 0) {
                if (duration < days * 1000L * 60 * 60 * 24) {
                    if (LogUtils.debugEnabled) {
                        LogUtils.logLong("enter calendar showed 保证提醒间隔时长 < 0, $duration, $days 天数（${days * 1000L * 60 * 60 * 24}）")
                    }
                    return false
                }
            }
        } else {
            return false
        }

        return true
    }

    /**
     * The count is compared with totalTipCount and the timestamp with tipDaysInternal in
     * needShowDialog.
     */
    private fun markDialogShowed() {
        DateCountTool.addTotalCount(KEY_CALENDAR_TIP_TOTAL_COUNT)
        TimeCountTool.setFlagAsync(KEY_CALENDAR_TIP_TIME)
    }

    /**
     * Once autoAddEventTooClose is latched, this returns false without reading config. Otherwise
     * it needs the event flag to be at least 86,400,000 ms old.
     */
    private fun canShowAfterPermission(): Boolean {
        if (autoAddEventTooClose) return false
        val appConfig = ConfigManager.getAppConfig()
        appConfig?.calendarTask ?: return false

        // 一天只触发一次
        val duration = TimeCountTool.durationSinceFlag(KEY_CALENDAR_EVENT_TIME)
        if (duration < 24 * 60 * 60 * 1000L) {
            autoAddEventTooClose = true
            return false
        }

        return true

    }

    /**
     * The task is invalidated right after the commit is issued, without waiting for the callback,
     * so later execCommend calls see it as invalid and return false. On success, a toast appears
     * only if the HTML text is non-null and the activity is usable. A null or unsuccessful result
     * shows a failure toast, and commitFailed does nothing.
     */
    private fun commitTask() {
        val task = mTask
        if (task == null || !task.isValid) {
            return
        }
        TaskConfigManager.commitTask(task, object : AdManager.CommitTaskResultCallback {
            override fun commitResult(result: VideoTaskSingleResult?) {
                if (result != null && result.isSuccess) {
                    val toast = result.resultData?.task_completed_toast

                    ColorTextUtil.generateHtmlText(toast)?.let { content ->
                        if (LogUtils.debugEnabled) {
                            LogUtils.printAd("show toast: ${result.resultData?.task_completed_toast}")
                        }
                        getCurrentActivity()?.apply {
                            if (!CheckUtils.isBadActivity(this)) {
                                HtmlToast.showTopHtmlContent(this, content, Toast.LENGTH_LONG)
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast("任务失败")
                }
            }

            override fun commitFailed() {

            }
        })

        task.invalidate()
    }

    override fun onDestroy() {
        dismissDialog()
        super.onDestroy()
    }

    /**
     * Returns today at hour:00:00.000 in the default time zone, even when that time has already
     * passed. With the default lenient Calendar, an hour of 25 rolls over to 01:00 the next day.
     */
    private fun getCalendarTipTime(hour: Int): Long {
        // 日历提醒时间 设定为这一天的指定整点
        val calendar = Calendar.getInstance().apply {
            time = Date()
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.SECOND, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis
    }

    /**
     * True only when a calendar task config exists and is enabled.
     */
    private fun hasCalendarConfigData(): Boolean {
        val appConfig = ConfigManager.getAppConfig()
        val calendarTask = appConfig?.calendarTask ?: return false
        return calendarTask.isEnable
    }

    companion object {

        const val TAG = "CalendarTaskHandler"
        /**
         * The request code passed to requestPermissions, so the activity's result callback can
         * match it.
         */
        const val PERMISSION_CODE = 111

        /**
         * Persistence keys: the time of the last tip shown, the total tip count, the last
         * event-time flag, and the first automatic event add.
         */
        private const val KEY_CALENDAR_TIP_TIME = "KEY_CALENDAR_TIP_TIME"
        private const val KEY_CALENDAR_TIP_TOTAL_COUNT = "KEY_CALENDAR_TIP_TOTAL_COUNT"
        private const val KEY_CALENDAR_EVENT_TIME = "KEY_CALENDAR_EVENT_TIME"
        private const val KEY_CALENDAR_EVENT_ADD_TIME = "KEY_CALENDAR_EVENT_ADD_TIME"

    }

}
