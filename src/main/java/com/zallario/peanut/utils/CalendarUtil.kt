/*
 * Adds a reminder event for the app to the system calendar and handles the calendar permission
 * along the way. addCalendarNotice is the main entry. If the permission is already held, it writes
 * the event at once. If not, it shows an explanation dialog that starts the runtime request, or,
 * once the user has refused for good, a dialog that leads to system settings.
 * addCalendarWithSetting writes only when the permission is already granted. Both paths build the
 * event in addCalendarEvent, and the callbacks reset the two shared dialog fields to null when a
 * flow ends.
 */
package com.zallario.peanut.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.zallario.base.utils.MainHandler
import com.zallario.base.utils.ToastUtil
import com.zallario.peanut.R
import com.zallario.peanut.dialog.CalendarPermissionDesDialog
import com.zallario.peanut.dialog.CalendarPermissionSettingDialog
import com.tbruyelle.rxpermissions3.RxPermissions
import com.zalroro.common.util.AppUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.calendar.CalendarHelper
import com.zalroro.peanut.videoAd.http.DataAPI
import java.util.Calendar
import java.util.Date

object CalendarUtil {

    var mCalendarPermissionSettingDialog: CalendarPermissionSettingDialog? = null
    var mCalendarPermissionDesDialog: CalendarPermissionDesDialog? = null

    /**
     * Returns epoch millis for tomorrow at the given hour, exactly on the hour, in the device time
     * zone. For example, hour 12 called at 21:40 on a Monday gives Tuesday 12:00:00.000.
     * Calendar.add rolls over month and year, so 31 December yields 1 January.
     */
    private fun getCalendarTipTime(hour: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    private fun addCalendarEvent(context: Context, noticeType: Int) {
        DataAPI.track("applyCalendarSuccess")
        val name = context.resources.getString(R.string.app_name)
        // noticeType 1 picks the withdrawal-reminder title, and any other value picks the check-in
        // title.
        var title = if (noticeType == 1) {
            "去${name}提现啦，错过今日失效"
        } else {
            "【${name}】签到啦~每日签到必得奖励"
        }
        val description = "$name: http://app-download.example/splash"
        // The delete and the add run only when canQueryEvents returns false. Otherwise nothing is
        // written, although applyCalendarSuccess has already been tracked.
        val hasEvent = CalendarHelper.canQueryEvents(context)
        if (!hasEvent) {
            if (LogUtils.isDebug) {
                LogUtils.logLong("CalendarTaskHandler showDialog 4")
            }
            CalendarHelper.deleteEvents(context, name)
            val success = CalendarHelper.addEvent(
                context,
                title,
                description,
                getCalendarTipTime(12),
                0,
                0
            )
            // Only a true result from addEvent produces the success event and the toast, so a
            // failed insert stays silent.
            if (success) {
                DataAPI.track("addCalendarSuccess")
                ToastUtil.show("已开启日历提醒")
            }
        }
    }

    fun addCalendarNotice(
        context: Context,
        noticeType: Int,
        function: ((Boolean) -> Unit)? = null,
        settingListener: ((Boolean) -> Unit)
    ) {
        // Only WRITE_CALENDAR is checked here, although the runtime request below also asks for
        // READ_CALENDAR.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_CALENDAR
            ) == PackageManager.PERMISSION_DENIED
        ) {
            //拒绝到设置界面
            if (PrefsUtil.getBoolean2("is_user_denied_calendar")) {
                // The flag is set in the permanent-denial branch below. After that, the runtime
                // prompt is skipped and the settings dialog is posted 300 ms later on the main
                // handler.
                MainHandler.postDelay(300) {
                    mCalendarPermissionSettingDialog =
                        CalendarPermissionSettingDialog(
                            context,
                            object : CalendarPermissionSettingDialog.Callback {
                                override fun close() {
                                    // The dialog fields are cleared whether or not function is
                                    // null.
                                    function?.invoke(true)
                                    mCalendarPermissionSettingDialog = null
                                    mCalendarPermissionDesDialog = null
                                }

                                // Opening settings does not call function and clears neither
                                // field; only close() resets them.
                                override fun goSetting() {
                                    settingListener.invoke(true)
                                    AppUtils.startSetting(context)
                                }
                            })
                    mCalendarPermissionSettingDialog?.show()
                }
                return
            }
            // 首次弹窗直接询问
            mCalendarPermissionDesDialog =
                CalendarPermissionDesDialog(
                    context,
                    object : CalendarPermissionDesDialog.CallBack {
                        @SuppressLint("CheckResult")
                        override fun show() {
                            // context must be a FragmentActivity here or the cast throws.
                            // requestEachCombined emits one merged result for both permissions, so
                            // granted means both were granted.
                            RxPermissions(context as FragmentActivity)
                                .requestEachCombined(
                                    Manifest.permission.WRITE_CALENDAR,
                                    Manifest.permission.READ_CALENDAR
                                )?.subscribe { permission ->
                                    when {
                                        permission.granted -> {
                                            addCalendarEvent(context, noticeType)
                                            DataAPI.track("allowCalendarPermissionClick")
                                        }

                                        // A denial that can still be prompted again is only
                                        // tracked, and the flag stays unset, so the next call
                                        // shows this dialog again.
                                        permission.shouldShowRequestPermissionRationale -> {
                                            DataAPI.track("forbidCalendarPermissionClick")
                                        }

                                        else -> {
                                            // The remaining case is a denial the system will no
                                            // longer prompt for, so the flag sends later calls to
                                            // the settings dialog.
                                            DataAPI.track("forbidCalendarPermissionClick")
                                            PrefsUtil.setBoolean(
                                                "is_user_denied_calendar", true
                                            )
                                        }
                                    }

                                    // function receives true in every outcome, including denial,
                                    // so callers cannot learn the grant result from it.
                                    function?.invoke(true)
                                    mCalendarPermissionDesDialog?.dismiss()
                                    mCalendarPermissionDesDialog = null
                                }
                            DataAPI.track("SystemCalendarPermissionExposure")
                        }

                        override fun dismiss() {

                        }

                    })
            mCalendarPermissionDesDialog?.show()
        } else {
            // With the permission already held, no dialog is shown, and the fields are cleared
            // only when a callback was supplied.
            addCalendarEvent(context, noticeType)
            if (function != null) {
                function.invoke(true)
                mCalendarPermissionSettingDialog = null
                mCalendarPermissionDesDialog = null
            }
        }
    }

    fun addCalendarWithSetting(
        context: Context,
        noticeType: Int,
        function: ((Boolean) -> Unit)? = null
    ) {
        // When the permission is missing, for example after coming back from settings without
        // granting it, this does nothing and never calls function.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            addCalendarEvent(context, noticeType)
            if (function != null) {
                function.invoke(true)
                mCalendarPermissionSettingDialog = null
                mCalendarPermissionDesDialog = null
            }
        }
    }
}
