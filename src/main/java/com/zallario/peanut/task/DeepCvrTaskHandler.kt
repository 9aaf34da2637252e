/*
 * Runs one deep-conversion ad task from the moment an ad is shown until the user comes back, then
 * decides whether to submit it. Each start overload clears state with reset, checks that a deep
 * task is scheduled, and resolves an AdSceneType for the ad. Where the ad type allows it, the
 * overload also attaches an install listener. It then dispatches to a per-scene handler, which
 * shows a guide toast or a top bar and stamps mTaskStartTime. checkTaskEnd compares elapsed time,
 * install state or scroll count against TaskConfigManager.taskConfig and calls commitTask with 1
 * or 2. That call submits TaskScheduler.deepCrvTask and moves the watch-ad task's trigger time.
 * All run state sits in this singleton's fields, so a new start, a commit result or a commit
 * failure wipes the previous run through reset.
 */
package com.zallario.peanut.task

import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.zallario.base.base.BaseActivity
import com.zallario.base.utils.ActivityStackManager
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.AppApplication
import com.zallario.peanut.R
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.ad.AdSceneHelper
import com.zalroro.peanut.videoAd.ad.AdSceneType
import com.zalroro.peanut.videoAd.ad.AdStateManager
import com.zalroro.peanut.videoAd.ad.FeedPageSafari
import com.zalroro.peanut.videoAd.ad.IFeedAd
import com.zalroro.peanut.videoAd.ad.IVideoAdData
import com.zalroro.peanut.videoAd.ad.csj.InterstitialAd
import com.zalroro.peanut.videoAd.ad.csj.NativeExpressFeedAdLoader
import com.zalroro.peanut.videoAd.ad.gdt.FeedAd
import com.zalroro.peanut.videoAd.ext.startShakeAnimation
import com.zalroro.peanut.videoAd.http.bean.ColorTextUtil
import com.zalroro.peanut.videoAd.http.bean.VideoTaskSingleResult
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TaskScheduler

import com.zalroro.common.util.CheckUtils
import com.zalroro.common.util.HtmlToast

//深成功处理类
object DeepCvrTaskHandler {
    //任务场景
    private var mTaskSceneType: AdSceneType? = null
    //开始任务时间
    private var mTaskStartTime: Long = 0
    //安装状态
    internal var mIsInstall: Boolean = false
    //广点通广告信息
    private var mGdtFeedAd: NativeUnifiedADData? = null
    /**
     * Package reported by updateInstallStatus; it is only logged there and cleared by reset.
     */
    private var mInstallSuccessPackage: String? = null

    /**
     * Entry point for interstitial video ads. reset runs before the canStartDeepCvr gate, so even
     * a call that returns early has already cleared any earlier run's state.
     */
    fun startDeepCvrTask(context: Context, ad: IVideoAdData) {
        reset()
        if (!canStartDeepCvr()) return
        mTaskSceneType = AdSceneHelper.findAdScene(context, ad)
        when (ad) {
            is InterstitialAd -> {
                val csjAd = ad.nativeAd
                // Only onInstalled does anything: it sets mIsInstall, which checkTaskEnd reads in
                // the DOWNLOAD scene to choose commitTask(2) over commitTask(1).
                csjAd?.setDownloadListener(object : TTAppDownloadListener {
                    override fun onDownloadActive(
                        totalBytes: Long,
                        currBytes: Long,
                        fileName: String?,
                        appName: String?
                    ) {
                    }

                    override fun onDownloadPaused(
                        totalBytes: Long,
                        currBytes: Long,
                        fileName: String?,
                        appName: String?
                    ) {
                    }

                    override fun onDownloadFailed(
                        totalBytes: Long,
                        currBytes: Long,
                        fileName: String?,
                        appName: String?
                    ) {
                    }

                    override fun onDownloadFinished(
                        totalBytes: Long,
                        fileName: String?,
                        appName: String?
                    ) {

                    }

                    override fun onInstalled(fileName: String?, appName: String?) {
                        mIsInstall = true
                    }

                    override fun onIdle() {
                    }
                })
            }
            is com.zalroro.peanut.videoAd.ad.gdt.InterstitialAd -> {
                ad.iad
            }
        }
        // Dispatches on the scene resolved above to the matching start handler.
        startDeepCvrTask(mTaskSceneType!!)
    }

    /**
     * Lets an outside install notice set mIsInstall and the package. Every start overload calls
     * reset, which clears both, so this only counts for the current run if it arrives after the
     * start call.
     */
    fun updateInstallStatus(isInstall: Boolean, pkg: String?) {
        mIsInstall = isInstall
        mInstallSuccessPackage = pkg
        LogUtils.logInfoWithTag(
            "DeepCvrTaskHandler",
            "mInstallSuccessPackage$mInstallSuccessPackage"
        )
    }

    /**
     * Entry point for feed ads, with the same reset, gate and dispatch order as the interstitial
     * overload.
     */
    fun startDeepCvrTask(ad: IFeedAd) {
        reset()
        if (!canStartDeepCvr()) return
        mTaskSceneType = AdSceneHelper.findAdScene(ad)
        when (ad) {
            is NativeExpressFeedAdLoader.FeedAd -> {
                val csjAd = ad.ad
                csjAd?.setDownloadListener(object : TTAppDownloadListener {
                    override fun onDownloadActive(
                        totalBytes: Long,
                        currBytes: Long,
                        fileName: String?,
                        appName: String?
                    ) {
                    }

                    override fun onDownloadPaused(
                        totalBytes: Long,
                        currBytes: Long,
                        fileName: String?,
                        appName: String?
                    ) {
                    }

                    override fun onDownloadFailed(
                        totalBytes: Long,
                        currBytes: Long,
                        fileName: String?,
                        appName: String?
                    ) {
                    }

                    override fun onDownloadFinished(
                        totalBytes: Long,
                        fileName: String?,
                        appName: String?
                    ) {
                    }

                    override fun onInstalled(fileName: String?, appName: String?) {
                        mIsInstall = true
                    }

                    override fun onIdle() {
                    }
                })
            }
            is FeedAd -> {
                // Keeps the native ad data so handleStartDownload and checkTaskEnd can read its
                // appStatus later. Other ad types leave mGdtFeedAd null, because reset just
                // cleared it.
                mGdtFeedAd = ad.nativeAd
                LogUtils.logInfoWithTag("DeepCvrTaskHandler", "FeedAd===${mGdtFeedAd?.appStatus}")
            }
        }
        startDeepCvrTask(mTaskSceneType!!)
    }

    /**
     * Maps a scene to its start handler. OTHER reuses handleStartActive, so both scenes show the
     * same browse guide.
     */
    fun startDeepCvrTask(adSceneType: AdSceneType) {
        when (adSceneType) {
            AdSceneType.ACTIVE -> {
                handleStartActive()
            }
            AdSceneType.DOWNLOAD -> {
                handleStartDownload()
            }
            AdSceneType.LAND_PAGE -> {
                handleStartLandPage()
            }
            AdSceneType.OTHER -> {
                handleStartActive()
            }
        }
    }

    /**
     * Landing-page start: with no config, or a browse reward time of zero or less, it returns
     * before stamping mTaskStartTime. checkTaskEnd then returns at once and nothing is ever
     * committed for this run.
     */
    fun handleStartLandPage() {
        LogUtils.logInfoWithTag("DeepCvrTaskHandler", "handleStartLandPage")
        val config = TaskConfigManager.taskConfig ?: return
        if (config.ad_deep_cvr_browse_reward_time <= 0) return
        config.ad_deep_cvr_browse_task_guide?.let {
            val spannedString = ColorTextUtil.generateHtmlText(it)
            if (spannedString != null) {
                // The guide is shown one second later, on the activity current at that moment,
                // while mTaskStartTime below is stamped right away, so the delay counts toward
                // browse time.
                MainHandler.postDelay(1000) {
                    val currentActivity = ActivityStackManager.getCurrentActivity()
                    LogUtils.logInfoWithTag(
                        "DeepCvrTaskHandler",
                        "handleStartLandPage" + currentActivity + "=====" + AppApplication.isForeground
                    )
                    // When the app is in the background, there is no activity, or the activity is
                    // a BaseActivity, only the toast is shown. For any other activity, the top bar
                    // is added and touch counting restarts on it.
                    if (!AppApplication.isForeground || currentActivity == null || currentActivity is BaseActivity) {
                        HtmlToast.showTopHtmlContent(currentActivity, spannedString, Toast.LENGTH_LONG, Gravity.TOP)
                        HtmlToast.showTopHtmlContent(currentActivity, spannedString, Toast.LENGTH_LONG, Gravity.TOP)
                    } else {
                        addTopBarView(spannedString)
                        // Stopping and zeroing touch counts before safari makes the scroll count
                        // that checkTaskEnd reads start from zero for this run.
                        FeedPageSafari.stopSafari()
                        FeedPageSafari.resetTouchTimes()
                        FeedPageSafari.safari(currentActivity)
                    }
                }
            }

        }
        // Stamped even when the guide text is missing or cannot be turned into HTML, so timing
        // still runs without a guide.
        mTaskStartTime = SystemClock.elapsedRealtime()
    }

    //增加TopBarView 页面
    private fun addTopBarView(spannedString: CharSequence?) {
        // Repeats the caller's checks and returns quietly if there is no activity or it is a
        // BaseActivity.
        val activity = ActivityStackManager.getCurrentActivity() ?: return
        if (activity is BaseActivity) return
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)

        val inflater = LayoutInflater.from(activity)
        val childView = inflater.inflate(R.layout.layout_land_page_ad_top_bar, null)
        val titleView = childView.findViewById<TextView>(R.id.title_text_view)
        titleView.text = spannedString
        // Countdown length in seconds, from ad_deep_cvr_browse_time. For example, 15 gives a 15000
        // ms timer that ticks each second. At 0, the platform's CountDownTimer calls onFinish as
        // soon as it starts, so back is enabled again immediately.
        var showTimes = TaskConfigManager.taskConfig?.ad_deep_cvr_browse_time ?: 0
        var isEnd = false
        // Back stays disabled app-wide until the countdown ends or reset runs, since both set
        // isBackEnabled to true.
        AdStateManager.isBackEnabled = false
        val countTimer = object : CountDownTimer(showTimes * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                isEnd = true
                AdStateManager.isBackEnabled = true
            }

        }
        countTimer.start()
        childView.findViewById<View>(R.id.back_item).setOnClickListener {
            // While the countdown runs, or when CheckUtils.isBadActivity flags the activity,
            // pressing the bar's back item only shakes the bar. After that it finishes the
            // activity.
            if (CheckUtils.isBadActivity(activity) || !isEnd) {
                childView.startShakeAnimation()
            } else {
                activity.finish()
            }
        }
        // Inflating with a null root leaves no layout params, so they are set here: full width and
        // wrapped height inside the content container.
        childView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        contentView.addView(childView)
    }

    //开始下载
    fun handleStartDownload() {
        // Download start is gated on the download reward time, not the browse one, and picks
        // between two guide texts.
        LogUtils.logInfoWithTag("DeepCvrTaskHandler", "handleStartDownload")
        val config = TaskConfigManager.taskConfig ?: return
        if (config.ad_deep_cvr_download_reward_time <= 0) return
        //广点通的
        if (mGdtFeedAd?.appStatus == 8) {
            // The install guide is used when the stored native ad reports appStatus 8. With no
            // stored ad, null is not 8, so interstitials and other feed ads get the try guide.
            config.ad_deep_cvr_download_install_guide?.let {
                val spannedString = ColorTextUtil.generateHtmlText(it)
                if (spannedString != null) {
                    val currentActivity = ActivityStackManager.getCurrentActivity()
                    HtmlToast.showTopHtmlContent(
                        currentActivity,
                        spannedString,
                        Toast.LENGTH_LONG, Gravity.TOP
                    )
                    HtmlToast.showTopHtmlContent(
                        currentActivity,
                        spannedString,
                        Toast.LENGTH_LONG, Gravity.TOP
                    )
                }
            }
        } else {
            config.ad_deep_cvr_download_try_guide?.let {
                val spannedString = ColorTextUtil.generateHtmlText(it)
                if (spannedString != null) {
                    val currentActivity = ActivityStackManager.getCurrentActivity()
                    HtmlToast.showTopHtmlContent(
                        currentActivity,
                        spannedString,
                        Toast.LENGTH_LONG, Gravity.TOP
                    )
                    HtmlToast.showTopHtmlContent(
                        currentActivity,
                        spannedString,
                        Toast.LENGTH_LONG, Gravity.TOP
                    )
                }
            }
        }
        // Stamped whichever guide branch ran, even if neither produced text.
        mTaskStartTime = SystemClock.elapsedRealtime()
        LogUtils.logInfoWithTag("DeepCvrTaskHandler", "handleStartDownload---showtoast")
    }

    fun handleStartActive() {
        // Used for the ACTIVE and OTHER scenes. It has the same gating as the landing page, but
        // the guide shows at once as a toast, with no top bar and no scroll tracking.
        LogUtils.logInfoWithTag("DeepCvrTaskHandler", "handleStartActive")
        val config = TaskConfigManager.taskConfig ?: return
        if (config.ad_deep_cvr_browse_reward_time <= 0) return
        config.ad_deep_cvr_browse_task_guide?.let {
            val spannedString = ColorTextUtil.generateHtmlText(it)
            if (spannedString != null) {
                val currentActivity = ActivityStackManager.getCurrentActivity()
                HtmlToast.showTopHtmlContent(
                    currentActivity,
                    spannedString,
                    Toast.LENGTH_LONG, Gravity.TOP
                )
                HtmlToast.showTopHtmlContent(
                    currentActivity,
                    spannedString,
                    Toast.LENGTH_LONG, Gravity.TOP
                )
            }
        }
        mTaskStartTime = SystemClock.elapsedRealtime()
    }

    //深任务是否可以启动
    private fun canStartDeepCvr(): Boolean {
        // A run can start only while TaskScheduler holds a deep task. commitTask relies on the
        // same field.
        return TaskScheduler.deepCrvTask != null
    }

    //检测任务是否完成
    fun checkTaskEnd() {
        // Meant to run when the user comes back from the ad. Each branch clears mTaskStartTime, so
        // a run is judged once. For example, with browse_time 10, coming back after 9 s clears the
        // run without committing.
        LogUtils.logInfoWithTag("DeepCvrTaskHandler", "checkTaskEnd")
        // Zero means no run is active or it was already judged. Start handlers that returned early
        // never set it.
        if (mTaskStartTime == 0L) return
        val currentTime = SystemClock.elapsedRealtime()
        when (mTaskSceneType) {
            AdSceneType.ACTIVE -> {
                TaskConfigManager.taskConfig?.let {
                    if (currentTime - mTaskStartTime > it.ad_deep_cvr_browse_time * 1000) {
                        //达到浏览时间，任务完成
                        commitTask(1)
                    }
                }
                mTaskStartTime = 0L;
            }
            AdSceneType.DOWNLOAD -> {
                LogUtils.logInfoWithTag("DeepCvrTaskHandler", "checkTaskEnd" + mGdtFeedAd?.appStatus)
                // appStatus 1 on the stored native ad is treated as installed, the same as the
                // onInstalled callbacks and updateInstallStatus.
                if (mGdtFeedAd?.appStatus == 1) {
                    //安装状态
                    mIsInstall = true
                }
                TaskConfigManager.taskConfig?.let {
                    // Install plus download time gives type 2; otherwise browse time can still
                    // give type 1. For example, with download_time 30, browse_time 10, installed
                    // and 20 s elapsed, the first test fails and the second commits 1.
                    if (mIsInstall && currentTime - mTaskStartTime > it.ad_deep_cvr_download_time * 1000) {
                        //安装完成且达到下载时间，任务完成
                        commitTask(2)
                    } else {
                        if (currentTime - mTaskStartTime > it.ad_deep_cvr_browse_time * 1000) {
                            //达到浏览时间，任务完成
                            commitTask(1)
                        }
                    }
                }
                mTaskStartTime = 0L
            }
            AdSceneType.LAND_PAGE -> {
                TaskConfigManager.taskConfig?.let {
                    // Both time and scroll count must be met. A missing scroll setting defaults to
                    // 0, and then only time matters.
                    val configCount = TaskConfigManager.taskConfig?.ad_deep_cvr_browse_scroll_cnt ?: 0
                    val scrollCount = FeedPageSafari.getTouchTimes()
                    LogUtils.logInfoWithTag("DeepCvrTaskHandler", "configCount${configCount}scrollCount${scrollCount}")
                    if (currentTime - mTaskStartTime > it.ad_deep_cvr_browse_time * 1000 && scrollCount >= configCount) {
                        //达到浏览时间，任务完成
                        commitTask(1)
                    }
                }
                mTaskStartTime = 0L
            }
            AdSceneType.OTHER -> {
                TaskConfigManager.taskConfig?.let {
                    if (currentTime - mTaskStartTime > it.ad_deep_cvr_browse_time * 1000) {
                        //达到浏览时间，任务完成
                        commitTask(1)
                    }
                }
                mTaskStartTime = 0L
            }
            else -> {
                // No scene, for example after reset, so the stamp is just cleared.
                mTaskStartTime = 0L
            }
        }
    }

    //提交任务
    fun commitTask(type: Int) {
        // If no deep task is scheduled, nothing is submitted and state is not reset. On success,
        // the task is removed, invalidated and dropped from the status list, and any result data
        // is turned into a new task.
        TaskScheduler.deepCrvTask?.let { it ->
            TaskConfigManager.commitTask(it, object : AdManager.CommitTaskResultCallback {
                override fun commitResult(data: VideoTaskSingleResult?) {
                    LogUtils.logInfoWithTag("DeepCvrTaskHandler", "commitTask success")
                    TaskScheduler.removeTask(it)
                    it.invalidate()
                    TaskConfigManager.videoTaskStatusList.remove(it.taskData)
                    data?.resultData?.let { result ->
                        LogUtils.logInfoWithTag("DeepCvrTaskHandler", "generateTask success")
                        TaskConfigManager.generateTask(result)
                    }
                    // Type 1 uses the browse reward text and time; any other type uses the
                    // download ones.
                    if (type == 1) {
                        TaskConfigManager.taskConfig?.ad_deep_cvr_browse_task_reward?.let {
                            val spannedString = ColorTextUtil.generateHtmlText(
                                TaskConfigManager.taskConfig!!.ad_deep_cvr_browse_task_reward
                            )
                            spannedString?.let {
                                HtmlToast.showTopHtmlContent(
                                    ActivityStackManager.getCurrentActivity(),
                                    spannedString,
                                    Toast.LENGTH_LONG, Gravity.TOP
                                )
                            }
                        }
                        // Minutes become milliseconds for the watch-ad task. For example, 5
                        // becomes 5*60*1000 = 300000 ms. A value of zero or less leaves the
                        // trigger time alone.
                        val triggerTime = TaskConfigManager.taskConfig?.ad_deep_cvr_browse_reward_time ?: 0
                        val task = TaskScheduler.getWatchAdTask()
                        if (task != null && triggerTime > 0) {
                            LogUtils.logInfoWithTag("DeepCvrTaskHandler", "updateTriggerTime success")
                            task.updateTriggerTime(triggerTime * 60 * 1000L)
                        }
                    } else {
                        TaskConfigManager.taskConfig?.ad_deep_cvr_download_reward_guide?.let {
                            val spannedString = ColorTextUtil.generateHtmlText(
                                TaskConfigManager.taskConfig?.ad_deep_cvr_download_reward_guide
                            )
                            spannedString?.let {
                                HtmlToast.showTopHtmlContent(
                                    ActivityStackManager.getCurrentActivity(),
                                    spannedString,
                                    Toast.LENGTH_LONG, Gravity.TOP
                                )
                            }
                            // On the download path, the trigger update sits inside the
                            // reward-guide let, so a missing download reward guide also skips the
                            // trigger change.
                            val triggerTime = TaskConfigManager.taskConfig?.ad_deep_cvr_download_reward_time ?: 0
                            val task = TaskScheduler.getWatchAdTask()
                            if (task != null && triggerTime > 0) {
                                LogUtils.logInfoWithTag("DeepCvrTaskHandler", "updateTriggerTime success")
                                task.updateTriggerTime(triggerTime * 60 * 1000L)
                            }
                        }
                    }
                    // Clearing state after a successful commit means a later checkTaskEnd finds a
                    // zero start time and does nothing.
                    reset()
                }

                override fun commitFailed() {
                    // A failed commit also resets, so the run is dropped rather than retried.
                    reset()
                }
            })
        }
    }

    /**
     * Clears every run field, turns back navigation on again and stops touch tracking with a
     * zeroed count. Each start overload calls it first, so starting a new run also ends the old
     * one.
     */
    fun reset() {
        mTaskStartTime = 0
        mGdtFeedAd = null
        mTaskSceneType = null
        mIsInstall = false
        mInstallSuccessPackage = null
        AdStateManager.isBackEnabled = true
        FeedPageSafari.stopSafari()
        FeedPageSafari.resetTouchTimes()
    }
}
