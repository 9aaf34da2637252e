package com.zallario.peanut.helper

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.zallario.peanut.AppApplication
import com.zalroro.common.eventbus.OpenSchemeFailed
import com.zalroro.common.events.BaseIEvent
import com.zalroro.common.events.EventApi
import com.zalroro.common.events.tasks.TaskEventExecute
import com.zalroro.common.events.tasks.TaskEventFinish
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.LogUtil
import com.zalroro.common.util.ToastUtil
import com.zalroro.peanut.videoAd.http.bean.VideoTaskSingleResult
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.AdManager
import org.greenrobot.eventbus.EventBus
import com.zalroro.common.util.CheckUtils

/**
 * Holds no mutable state, and handleScheme returns the HANDLE_SCHEME_* constants declared further
 * down.
 */
object SplashActivityHelper {
    const val ACTION_TYPE_VideoPlayActivity = 0
    const val ACTION_TYPE_WBL_AD = 1

    fun handleScheme(intent: Uri?, activity: Activity): Int {
        try {
            if (LogUtil.isLog) {
                LogUtil.v("handleScheme: $intent, $activity")
            }
            if (intent != null && !CheckUtils.isBadActivity(activity)) {
                return handleSchemeImpl(intent, activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AssertUtils.notError(e)
        }
        return HANDLE_SCHEME_ERROR
    }
    /**
     * Calls AppApplication.initWblAd only when hasAgreeLicense is still false, and sets the flag
     * first, so later scheme opens skip the init. Exceptions are printed and swallowed.
     */
    fun registryAppWhenOpenScheme(){
        try{
            if (!UserManager.hasAgreeLicense) {
                UserManager.hasAgreeLicense = true
                // 当启动广告相关页面时，表示隐私政策通过了
                AppApplication.initWblAd()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Returns null when taskType is absent, and also when getQueryParameter throws, as it does for
     * a non-hierarchical Uri.
     */
    private fun getTaskType(intent: Uri): String? {
        try {
            return intent.getQueryParameter("taskType")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun openAdPage(
        intent: Uri,
        activity: Activity
    ) {
        val taskType: String? = getTaskType(intent)
        // This one trace id ties the execute event here to the finish event sent later from the
        // callback.
        val traceId: String = BaseIEvent.generateTraceId()
        // Task events are sent only for a non-empty taskType. The callbacks below capture this
        // flag, so they make the same decision.
        val hasTask: Boolean = !TextUtils.isEmpty(taskType)
        if (hasTask) {
            // Appending an empty string turns the nullable taskType into a non-null String, which
            // fills both string arguments of the event.
            TaskEventExecute(traceId, taskType + "", taskType + "").send()
        }
        AdManager.openAdPageByUri(activity, intent, object : AdManager.RewardPageCallback {
            override fun openPageSuccess() {}
            override fun openPageFail(code: Int, msg: String?) {
                Log.e("-----adsdk####", "打开失败： " + code + ", msg: " + msg)
                if (LogUtil.isLog) {
                    ToastUtil.showCenterToast("打开失败: " + code + "msg: " + msg)
                } else {
                    if (msg?.contains("init fail") == true) {
                        ToastUtil.showCenterToast("打开失败...")
                    } else {
                        ToastUtil.showCenterToast("打开失败")
                    }
                }
                // Posted on every open failure, whether or not a task is attached.
                EventBus.getDefault().post(OpenSchemeFailed())
                if (hasTask) {
                    // The numeric failure code is sent as a string together with msg, and
                    // EventApi.flush is called right after.
                    TaskEventFinish.error(traceId, taskType + "", taskType + "", code.toString(), msg)
                        .send()
                    EventApi.flush()
                }

            }

            override fun pageExit() {}

            override fun onFeedAdRewardResult(
                addTime: Int,
                goldCoin: Int,
                taskStatus: VideoTaskStatus?
            ) {
                // A reward is reported as a successTime finish event carrying addTime and
                // goldCoin. Without a task, nothing is sent.
                if (hasTask) {
                    TaskEventFinish.successTime(
                        traceId,
                        taskType + "",
                        taskType + "",
                        addTime,
                        goldCoin
                    ).send()
                    EventApi.flush()
                }
            }

            override fun commitResult(result: VideoTaskSingleResult?) {

            }

            override fun commitFailed() {

            }
        })
    }

    // 是本模块的需要显示开屏页的scheme
    private fun handleSchemeImpl(intent: Uri?, activity: Activity): Int {
        if (intent != null && !CheckUtils.isBadActivity(activity)) {
            val page: String? = intent.getQueryParameter("page")
            if (TextUtils.isEmpty(page)) return HANDLE_SCHEME_ERROR
            if (SCHEME_PAGE_FEED == page) { // 是视频广告,直接打开视频广告
                openAdPage(intent, activity)
                // LOADING only means the ad page was requested. Its outcome arrives later through
                // the callback in openAdPage.
                return HANDLE_SCHEME_LOADING
            }
            return HANDLE_SCHEME_TODO
        }
        return HANDLE_SCHEME_ERROR
    }

    const val HANDLE_SCHEME_OK: Int = 0

    const val HANDLE_SCHEME_LOADING: Int = 1

    const val HANDLE_SCHEME_ERROR: Int = -1

    const val HANDLE_SCHEME_TODO: Int = -2

    const val SCHEME_PAGE_FEED: String = "adfeed"

    /**
     * Returns true only when startActivity returns without throwing. A flagged activity, an empty
     * package name, a null PackageManager or a package with no launch intent each return false.
     */
    fun openPackage(activity: Activity, packageName: String?): Boolean {
        try {
            if (LogUtil.canLog()) {
                LogUtil.v("start package start: init")
            }
            if (CheckUtils.isBadActivity(activity)) {
                if (LogUtil.canLog()) {
                    LogUtil.v("start package start: bad activity: $activity")
                }
                return false
            }
            if (TextUtils.isEmpty(packageName)) {
                if (LogUtil.canLog()) {
                    LogUtil.v("start package start: null package: ")
                }
                return false
            }
            val manager: PackageManager? = activity.getPackageManager()
            if (null == manager) {
                if (LogUtil.canLog()) {
                    LogUtil.v("start package start: null packageManager: ")
                }
                return false
            }
            // The isEmpty check above has already returned for a null name, so the !! here does
            // not throw.
            val intent = manager.getLaunchIntentForPackage(packageName!!)
            // NEW_TASK starts the other app in its own task instead of stacking it on this
            // activity's task.
            intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent == null) {
                if (LogUtil.canLog()) {
                    LogUtil.v("start package start: null intent: ")
                }
                return false
            }
            if (LogUtil.canLog()) {
                LogUtil.v("start package start: $packageName")
            }
            activity.startActivity(intent)
            if (LogUtil.canLog()) {
                LogUtil.v("start package success: $packageName")
            }
            return true
        } catch (e: Exception) {
            if (LogUtil.canLog()) {
                LogUtil.v("start package error: " + e.message)
            }
            // Exceptions such as ActivityNotFoundException from startActivity are reported here
            // and the method returns false.
            AssertUtils.notError(e)
        }
        return false
    }
}
