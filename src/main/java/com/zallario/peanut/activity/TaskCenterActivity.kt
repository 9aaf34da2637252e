/*
 * Runs a task center screen that shows the user's cash and coin balances, up to four task rows and
 * a lucky wheel with an optional event countdown. initData fetches page data through the view
 * model and stores it in mTaskCenterData, then handlePageData fills the balances and task rows and
 * handleBigWheelData sets up the wheel. Rewarded ads, the news reward, the timer ending, a profile
 * event and returning after a withdraw all call initData again to refresh. A wheel spin runs
 * tappedDial, then dial, then a server commit, then setupDialResult and the wheel animation, then
 * the reward popup after a delay and a data reload after a longer one. The isDialing and
 * isWatching flags stop repeat spins or ad loads while one is in progress.
 */
package com.zallario.peanut.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.base.BaseVmActivity
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.bean.TaskCenterResult
import com.zallario.peanut.databinding.ActivityTaskCenterBinding
import com.zallario.peanut.dialog.RewardRecordDialog
import com.zallario.peanut.event.WatchVideoAddCoinsEvent
import com.zallario.peanut.popup.ActivePop
import com.zallario.peanut.reward.RewardController
import com.zallario.peanut.reward.RewardPopData
import com.zallario.peanut.task.TaskCommandWithdraw
import com.zallario.peanut.task.TaskGroupHandler
import com.zallario.peanut.task.WeChatUserWithdrawHandler
import com.zallario.peanut.viewmodel.TaskCenterViewModel
import com.zallario.peanut.viewmodel.dialFromAuto
import com.zallario.peanut.viewmodel.dialFromBottom
import com.zallario.peanut.viewmodel.dialFromCenter
import com.zallario.peanut.viewmodel.dialFromPop
import com.zalroro.common.bean.ShareDataBean
import com.zalroro.common.eventbus.ReloadUserProfileEvent
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.GlideOptions
import com.zalroro.common.globle.assertNoError
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.DateCountTool
import com.zalroro.common.util.DisplayCutoutUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.ImageUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.util.WeChatShareUtils
import com.zalroro.common.web.HorizontalWebActivity
import com.zalroro.peanut.videoAd.ad.IRewardVideoAd
import com.zalroro.peanut.videoAd.ad.IRewardVideoAdListener
import com.zalroro.peanut.videoAd.ad.IRewardVideoAdLoadListener
import com.zalroro.peanut.videoAd.ad.views.isVisible
import com.zalroro.peanut.videoAd.ad.views.loadWblUrl
import com.zalroro.peanut.videoAd.ad.views.setVisible
import com.zalroro.peanut.videoAd.ad.views.setupUnderline
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.http.bean.AdBean
import com.zalroro.peanut.videoAd.http.bean.ColorTextBean
import com.zalroro.peanut.videoAd.http.bean.VideoTaskSingleResult
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.RewardVideoManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.playvideo.wideget.BigWheel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import com.zalroro.common.helper.UIHelper
import com.zalroro.common.util.dpToPixel
import java.net.URLDecoder
import kotlin.math.max

/**
 * The generic arguments tie the activity to its view binding type and its view model type, which
 * are reached below as mBinding and mViewModel.
 */
class TaskCenterActivity : BaseVmActivity<ActivityTaskCenterBinding, TaskCenterViewModel>() {

    /**
     * Set only by the withdraw tap and cleared in onResume, so coming back from the withdraw flow
     * triggers exactly one refetch.
     */
    private var mNeedReload = false
    /**
     * Replaced on every page load and passed along in WatchVideoAddCoinsEvent when the user leaves
     * through the watch-video row.
     */
    private var listLottryToast: List<ColorTextBean>? = null

    /**
     * The activity forwards its create, pause, resume and destroy calls to this holder, and the
     * withdraw tap sends a command through it.
     */
    private val mTaskHandlers = TaskGroupHandler() // 搜集所有任务 handler

    /**
     * Empty until wheel data arrives; the rules tap opens whatever value it holds at that moment.
     */
    private var ruleUrl = ""  // 规则链接
    /**
     * At most one timer is kept, because startTimer cancels the previous timer before it creates a
     * new one.
     */
    private var mTimer: CountDownTimer? = null
    /**
     * Because currentBg comes from toString() on a nullable value, it is at least "null" and never
     * empty, so the first wheel load always differs from this empty start value and applies the
     * items.
     */
    private var lastBg = ""   // 大转盘背景， 用于在每次大转盘数据更新时判断转盘背景是否更改

    /**
     * TopTips
     */
    private val mRewardTips: RewardController by lazy {
        RewardController(this)
    }

    companion object {
        /**
         * Matched against task_id in handlePageData; WATCH_ADS also selects the task that rewarded
         * ads commit against.
         */
        const val WATCH_ADS = 12
        const val WATCH_NEWS = 13
        const val INVITE_FRIENDS = 14
        const val WATCH_VIDEO = 15

        /**
         * Starts the screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            val starter = Intent(context, TaskCenterActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Reset to 0 on every page load and then set from the WATCH_ADS row's limit; the reward popup
     * receives it.
     */
    private var mAdLimitCount  = 0
    /**
     * These two counts come from task_config, default to 0, and are passed unchanged to the reward
     * popup.
     */
    private var mUnclickCntInvitefrinde = 0
    private var mUnclickCntRewardad  = 0

    /**
     * Created on the first record tap and reused afterwards, so its callback stays bound to this
     * activity.
     */
    internal var mRewardRecordDialog: RewardRecordDialog? = null

    override fun finish() {
        // The slide pair is applied after super.finish() so that it governs the exit transition.
        super.finish()
        overridePendingTransition(
            R.anim.slide_bottom_in,
            R.anim.slide_bottom_out
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Notch handling is applied before the system bars are hidden.
        DisplayCutoutUtils.applyNotchModeToActivity(this)
        overridePendingTransition(
            R.anim.slide_bottom_in,
            R.anim.slide_bottom_out
        )
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()

        // Views and click listeners are set up before data is requested, so the wheel finish flag
        // is already hidden when the first results arrive.
        initView()
        initTaskHandlers()
        initData()
        initListener()
        // Registration comes last, so a ReloadUserProfileEvent can only call initData after the
        // handlers and views exist.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        mTaskHandlers.onDestroy()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        stopTimer()
        // Cancelling this job stops a pending delayed reward popup from firing after the screen is
        // gone.
        mDialJob?.cancel()
        mDialJob = null
        // Destroys the last loaded rewarded ad, if any, and drops the reference.
        mCurrentAd?.destroy()
        mCurrentAd = null
        mRewardTips.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed, so the close button and the watch-video row are the ways to
        // leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()

        mTaskHandlers.onPause()
    }

    override fun onResume() {
        super.onResume()

        mTaskHandlers.onResume()

        // 如果触发了任务操作，执行提交后要刷新任务数据
        if (mNeedReload) {
            mNeedReload = false
            initData()
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        mBinding.zxTopTimeNet.setContext(this)
        mBinding.zxTopTimeNet.refreshStatus()
        initBigWheelView()
    }

    /**
     * 初始化任务 Handlers
     */
    private fun initTaskHandlers() {
        // This guard keeps the holder from getting a second withdraw handler if the method runs
        // again.
        if (mTaskHandlers.isEmpty()) {
            mTaskHandlers.add(WeChatUserWithdrawHandler())
        }
        mTaskHandlers.onCreate(this)
    }

    /**
     * 初始化数据
     */
    internal fun initData() {

        // Observes the LiveData returned by each fetch with this activity as owner, stores the
        // result, and then derives all page state from it.
        mViewModel.fetchTaskCenterData().observe(this) { data ->
            mTaskCenterData = data

            mTaskCenterData?.let { d ->
                val taskConfig = d.task_config
                // A missing task_config resets both counts to 0, so values from an earlier load do
                // not carry over.
                if (taskConfig != null) {
                    mUnclickCntInvitefrinde = taskConfig.unclick_cnt_invitefrinde ?: 0
                    mUnclickCntRewardad = taskConfig.unclick_cnt_rewardad ?: 0
                } else {
                    mUnclickCntInvitefrinde = 0
                    mUnclickCntRewardad = 0
                }

                handlePageData(d)
                handleBigWheelData(d)
            }
        }
    }

    private fun handlePageData(d: TaskCenterResult.ResultData) {
        // Reset first, so a load without a WATCH_ADS row leaves 0 for the popup.
        mAdLimitCount = 0

        listLottryToast = d.exit_lottory_goldcoin_toast

        // The activity block is shown only while the data reports the event as running.
        if (d.getHasNewYearActivity()) {
            // 活动已经开始
            mBinding.lyActive.visibility = View.VISIBLE
        } else {
            mBinding.lyActive.visibility = View.GONE
        }

        // 设置我的现金，我的金币
        mBinding.tvRateRmb.text = d.my_cash
        val goldCount = CommonUtils.formatThousands(d.my_goldcoin)
        // The formatted coin count is wrapped as "(约…金币)"; for example, if formatThousands returns
        // "1,200", the label reads "(约1,200金币)".
        mBinding.tvRateCoins.text = "(${"约" + goldCount + "金币"})"

        // 设置四条任务记录
        val taskList = d.task_list
        // With no tasks the method returns early, leaving the rows as they were; the rows are only
        // ever made visible here, never hidden.
        if (taskList.isNullOrEmpty()) {
            return
        }
        val count = taskList.size

        // Null entries and unknown task_id values are skipped; if an id appears twice, the later
        // entry overwrites the row.
        for (i in 0 until count) {
            val t = taskList[i]
            if (t == null) {
                continue
            }
            when (t.task_id) {
                WATCH_ADS -> {
                    // The limit is stored for the reward popup and also shown as the row's
                    // remaining count.
                    mAdLimitCount = t.task_limit_cnt
                    mBinding.tvWatchAds.text = t.title
                    mBinding.tvLotoryCounts.text = t.task_limit_cnt.toString()
                    mBinding.lyWatchAds.visibility = View.VISIBLE
                }

                WATCH_NEWS -> {
                    mBinding.tvWathcNews.text = t.title
                    mBinding.tvWathcNews.visibility = View.VISIBLE
                }

                INVITE_FRIENDS -> {
                    mBinding.tvInviteFriends.text = t.title
                    mBinding.tvInviteFriends.visibility = View.VISIBLE
                }

                WATCH_VIDEO -> {
                    mBinding.tvWatchVideo.text = t.title
                    mBinding.lyWatchVideo.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun handleBigWheelData(d: TaskCenterResult.ResultData) {
        // Without a lottery task or with no wheel items, nothing changes: the container stays
        // hidden and canDial keeps its earlier value (false before any valid load).
        val task = d.lottery_task ?: return

        val lotteryItems = d.task_config?.lotteryItemList
        if (lotteryItems.isNullOrEmpty()) {
            return
        }

        // 设置数据以后，show容器
        if (!mBinding.activityCenterContainer.isVisible()) {
            mBinding.activityCenterContainer.setVisible(true)
        }

        // A missing rules link becomes an empty string.
        ruleUrl = d.task_config?.lottery_activity_rules ?: ""

        if (d.getHasNewYearActivity()) {
            val activeEndTime = d.getNewYearActivityEndUnixTime()
            val serverTime = d.getCurrentUnixTime()
            // 活动已经开始
            val diff = activeEndTime - serverTime

            // Any non-positive time or an already-passed end hides the countdown text.
            if (serverTime <= 0L || activeEndTime <= 0L || diff <= 0L) {
                mBinding.countDownTextView.setVisible(false)
            } else {
                // The timer counts in milliseconds, and the extra 10_000 lets it run ten seconds
                // past the computed end before onFinish reloads the data.
                startTimer(diff + 10_000L)
            }

        } else {
            mBinding.countDownTextView.setVisible(false)
            stopTimer()
        }

        // 定义转盘静态资源
        mBinding.topTitleImageView.loadWblUrl(this, d.getDisplayTopImage().toString())

        val currentBg = d.task_config?.wheelBg.toString()
        if (LogUtils.isDebugEnv) {
            if (lastBg.isEmpty()) {
                LogUtils.logLong("bigWheel updateUI: Bg changed: init, $currentBg")
            } else {
                LogUtils.logLong("bigWheel updateUI: Bg changed: ${currentBg != lastBg}, $currentBg")
            }
        }
        // The background image and the wheel items are re-applied only when the background string
        // changes, so a new item list with the same background is not pushed to the wheel.
        if (currentBg != lastBg) {
            mBinding.panImageView.loadWblUrl(this, currentBg)
            mBinding.bigWheelContainer.setupItems(lotteryItems)
            lastBg = currentBg
        }

        // Set only after the lottery task and the item list have both passed the checks above;
        // tappedDial refuses to spin until then.
        canDial = true

        // Free spins take priority over coin spins, and only the free-spin case tries the
        // once-a-day automatic spin.
        if (task.canDialByTimes) {
            // 次数充足
            mBinding.dialChanceResult.text = "(${"剩余" + task.task_limit_cnt + "次机会"})"
            mBinding.startWheelLastTimeTextView.text = "(${"剩余" + task.task_limit_cnt + "次"})"
            autoDialFirstTimeToday()

        } else if (task.canDialByCoin) {
            // 金币充足
            mBinding.dialChanceResult.text = "(${task.lottery_cost}${"金币"})"
            mBinding.startWheelLastTimeTextView.text = "(${task.lottery_cost}${"金币"})"
        } else {
            mBinding.dialChanceResult.text = "(金币不足)"
            mBinding.startWheelLastTimeTextView.text = "(金币不足)"
        }
    }

    private fun initBigWheelView() {
        // 根据屏幕大小设置转盘间距

        try {
            // The larger screen side is used, so the check gives the same result in either
            // orientation; at 1950 or below the wheel gets a 10 dp start margin.
            val maxScreenSize = max(AppInitializer.screenHeight, AppInitializer.screenWidth)
            if (maxScreenSize <= 1950) {
                val layoutParams = mBinding.bigWheelContainer.layoutParams
                        as ConstraintLayout.LayoutParams
                layoutParams.setMarginStart(dpToPixel(10))
                mBinding.bigWheelContainer.layoutParams = layoutParams
            }
        } catch (e: Throwable) {
            // Any failure while adjusting the layout is caught and passed to assertNoError instead
            // of stopping the view setup.
            assertNoError(e)
        }

        mBinding.startBigWheel.click {
            tappedDial(dialFromCenter)
        }

        mBinding.rulesItemView.setupUnderline()
        mBinding.rulesItemView.click {
            EventTracker.getInstance().trackSafely("VideoTaskCenterRulesClick", null)

            // The rules page receives the current ruleUrl under the "target" key.
            val it = Intent(this, HorizontalWebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("target", ruleUrl)
            bundle.putBoolean("hide_copy", false)
            it.putExtras(bundle)
            startActivity(it)
        }

        mBinding.recordTextView.setupUnderline()
        mBinding.recordTextView.click {
            if (mRewardRecordDialog == null) {
                mRewardRecordDialog = RewardRecordDialog(this,
                    object : RewardRecordDialog.CallBack {
                        // Each fetch observes a new LiveData with the activity as owner and pushes
                        // the rows into the dialog.
                        override fun fetchData(luckyType: Int) {
                            val liveData = mViewModel.fetchRewardRecordList(luckyType)
                            liveData.observe(this@TaskCenterActivity) {
                                // 加载页面数据
                                mRewardRecordDialog?.setData(it)
                            }
                        }
                    })
            }

            mRewardRecordDialog?.setCancelable(false)
            mRewardRecordDialog?.show()

            EventTracker.getInstance().trackSafely("VideoTaskCenterRecordsClick", null)
        }

        mBinding.startWheelBottom.click {
            tappedDial(dialFromBottom)
        }

        // Hidden until a wheel animation finishes; tappedDial hides it again before each spin.
        mBinding.wheelFinishFlag.setVisible(false)
    }

    /**
     * 监听点击事件默认监听
     */
    private fun initListener() {
        mBinding.ivClose.click {
            finish()
        }

        mBinding.tvGetCash.click {
            // The flag is set before the command runs, so returning to this screen afterwards
            // refetches balances and tasks.
            mNeedReload = true
            mTaskHandlers.execCommend(TaskCommandWithdraw())
            EventTracker.getInstance().trackSafely("VideoTaskCenterWithdrawClick", null)
        }

        mBinding.lyWathcNews.click {
            watchNews()
            EventTracker.getInstance().trackSafely("VideoTaskCenterWatchNewClick", null)
        }

        mBinding.lyInviteFriends.click {
            inviteFriend()
            EventTracker.getInstance().trackSafely("VideoTaskCenterInviteFriendsClick", null)
        }

        mBinding.lyWatchAds.click {
            watchVideoAd()
            EventTracker.getInstance().trackSafely("VideoTaskCenterWatchAdClick", null)
        }

        mBinding.lyWatchVideo.click {
            EventTracker.getInstance().trackSafely("VideoTaskCenterWatchVideoClick", null)
            // The activity finishes first and then posts the event carrying the toast list from
            // the latest load.
            finish()
            EventBus.getDefault().post(WatchVideoAddCoinsEvent(listLottryToast))
        }
    }

    /**
     * Delivered on the main thread, so initData can touch views and observe LiveData directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveReloadProfileEvent(event: ReloadUserProfileEvent?) {
        initData()
    }

    /**
     * The latest page data; dial, the ad task lookup and setupDialResult all read from it.
     */
    private var mTaskCenterData: TaskCenterResult.ResultData? = null
    private var canDial = false
    /**
     * True from the start of a spin until the reward popup is due, or until a failure clears it.
     */
    internal var isDialing = false
    /**
     * True from an ad load until the ad is closed without reward or its task commit finishes.
     */
    internal var isWatching = false
    private var mDialJob: Job? = null

    /**
     * The checks run in a fixed order: a missing lottery task returns silently, a task that cannot
     * spin shows "金币不足", and a spin already running is ignored.
     */
    private fun dial(dialFrom: Int) {
        val task = mTaskCenterData?.lottery_task
        if (task == null) {
            return
        }

        if (!task.canDial) {
            ToastUtils.show("金币不足")
            return
        }

        if (isDialing) {
            return
        }

        isDialing = true

        if (LogUtils.isDebugEnv) {
            LogUtils.logLong("bigWheel dial from: ${dialFrom}")
        }

        // The tracking label is "免费" when free spins remain and "金币" otherwise, matching the
        // branch order in handleBigWheelData.
        val type = if (task.canDialByTimes) {
            "免费"
        } else {
            "金币"
        }

        val args = JSONObject().apply {
            put("consumption_type", type)
        }

        // Each entry point sends its own tracking event; an unknown source sends none but still
        // spins.
        if (dialFrom == dialFromCenter) {
            EventTracker.getInstance().trackSafely("VideoTaskCenterWheelStartClick", args)
        } else if (dialFrom == dialFromBottom) {
            EventTracker.getInstance().trackSafely("VideoTaskCenterWheelBottomClick", args)
        } else if (dialFrom == dialFromPop) {
            EventTracker.getInstance().trackSafely("VideoTaskCenterWheelPopClick", args)
        } else if (dialFrom == dialFromAuto) {
            EventTracker.getInstance().trackSafely("VideoTaskCenterWheelAutoClick", args)
        }

        TaskConfigManager.commitTask(task, object : AdManager.CommitTaskResultCallback {

            override fun commitFailed() {
                isDialing = false
                ToastUtils.show("提交失败")
            }

            override fun commitResult(result: VideoTaskSingleResult?) {

                if (LogUtils.isDebugEnv) {
                    LogUtils.logLong("wheel dial success: ${result?.resultData}")
                }

                // 请求成功，根据返回结果告诉用户是否有机会
                val r = result?.resultData
                // On success the returned status replaces lottery_task; if it is null, later spins
                // stop at the first check in dial until a reload restores it.
                if (result?.isSuccess == true) {
                    mTaskCenterData?.lottery_task = r
                }

                if (result?.isSuccess == true && r != null) {
                    setupDialResult(r)
                    // setupDialResult starts the spin animation, and this job waits 4500 ms (1500
                    // + 3000) before it clears isDialing and shows the reward popup.
                    mDialJob = CoroutineScope(Dispatchers.Main).launch {
                        // 等转盘动画结束后再显示领取成功提示
                        val animInterval = 1500L + 3000L
                        delay(animInterval)
                        isDialing = false
                        showWheelSuccess(r)
                    }
                } else {
                    // A failed or empty result clears isDialing at once, so the user can try
                    // again.
                    ToastUtils.show("网络出错， 请稍后再试")
                    isDialing = false
                }

                // 稍后重新加载任务数据
                CoroutineScope(Dispatchers.Main).launch {
                    val reqNetInterval = 1500L + 3000L + 1500L
                    delay(reqNetInterval)
                    LogUtils.logLong("bigWheel start reloadData")
                    initData()
                }
            }
        })
    }

    private fun setupDialResult(result: VideoTaskStatus) {
        // A missing prize id returns quietly, but the delayed popup coroutine in dial still runs.
        val prizeId = result.lottery_id ?: return

        val lotteryItems = mTaskCenterData?.task_config?.lotteryItemList
        if (lotteryItems == null) {
            return
        }

        if (lotteryItems.isEmpty()) {
            ToastUtils.show("奖励异常")
            return
        }

        // The wheel slot is the first item whose lottery_id matches the prize, so duplicate ids
        // always land on the earlier slot.
        val index = lotteryItems.indexOfFirst { it.lottery_id == prizeId }
        if (index != -1) {
            onDialResult(result, index)
        } else {
            ToastUtils.show("出错了，请稍后再试～")
        }
    }

    private fun onDialResult(result: VideoTaskStatus, prizeIndex: Int) {
        if (LogUtils.isDebugEnv) {
            LogUtils.logLong("bigWheel: onDialResult index: ${prizeIndex}")
        }
        // The target index must be set before startAnimation so the wheel stops on the won slot;
        // the finish flag appears when the animation ends.
        mBinding.bigWheelContainer.setupLuckyIndex(prizeIndex)
        mBinding.bigWheelContainer.startAnimation(object : BigWheel.AnimationFinish {
            override fun onAnimationFinish() {
                mBinding.wheelFinishFlag.setVisible(true)
            }
        })
    }

    private fun watchVideoAd() {
        watchRewardVideo()
    }

    /**
     * Returns the first WATCH_ADS task, or null when the list is missing, empty or has no such
     * task.
     */
    private fun getWatchVideoAdTask(): TaskCenterResult.Task? {
        val taskList = mTaskCenterData?.task_list

        if (taskList.isNullOrEmpty()) {
            return null
        }

        val reduceList = taskList.filter {
            it.task_id == WATCH_ADS
        }.toList()

        if (reduceList.isEmpty()) {
            return null
        }

        return reduceList[0]
    }

    /**
     * The most recently loaded rewarded ad; it is destroyed when a new one replaces it and in
     * onDestroy.
     */
    private var mCurrentAd: IRewardVideoAd? = null

    private fun watchRewardVideo() {
        val task = getWatchVideoAdTask()
        // A missing task and a used-up limit both show the same "used up" toast.
        if (task == null || task.task_limit_cnt <= 0) {
            ToastUtils.show("今日观看次数已用完，请明日再来~")
            return
        }

        // Set before loading, so rapid taps cannot start a second ad while the first is loading or
        // showing.
        if (isWatching) {
            return
        }

        isWatching = true

        RewardVideoManager.loadAd(this, object : IRewardVideoAdLoadListener {
            override fun onLoadAdError(code: Int, msg: String, adBean: AdBean?) {
                if (LogUtils.isDebugEnv) {
                    LogUtils.logLong("wheel dial onLoadAdError receive: $code, $msg")
                }
                isWatching = false
                ToastUtils.show("请休息一下，稍后继续~")
                // Load errors are reported together with the ad bean, code and message.
                DataAPI.rewardVideoError(adBean, code, msg)
            }

            override fun onLoadAdSuccess(ad: IRewardVideoAd) {
                // The previous ad is released before the reference moves to the new one.
                mCurrentAd?.destroy()
                mCurrentAd = ad

                ad.show(this@TaskCenterActivity, object : IRewardVideoAdListener {

                    override fun onAdClicked() {
                        if (LogUtils.isDebugEnv) {
                            LogUtils.logLong("wheel dial onAdClicked receive: $task")
                        }
                        // 上报广告点击事件
                        DataAPI.httpAdClick(ad.getRawAd())
                    }

                    override fun onAdClosed() {
                        if (LogUtils.isDebugEnv) {
                            LogUtils.logLong("wheel dial onAdClose receive: $task, hasSkip: ${ad.hasSkipped()}")
                        }
                        // 上报关闭广告事件
                        DataAPI.rewardVideoClose(ad)

                        // Closing without earning the reward only clears the flag; nothing is
                        // committed.
                        if (!ad.hasReward()) {
                            isWatching = false
                            return
                        }

                        // Committing the ad task is what grants the spin chance announced in the
                        // success toast.
                        TaskConfigManager.commitTask(task,
                            object : AdManager.CommitTaskResultCallback {

                                override fun commitFailed() {
                                    isWatching = false
                                    ToastUtils.show("提交失败")
                                }

                                override fun commitResult(result: VideoTaskSingleResult?) {
                                    // The flag is cleared before the result is checked, so both
                                    // success and failure unlock the next ad.
                                    isWatching = false
                                    if (LogUtils.isDebugEnv) {
                                        LogUtils.logLong("wheel dial success: ${result?.resultData}")
                                    }
                                    if (result?.isSuccess != true) {
                                        ToastUtils.show("提交失败")
                                        return
                                    }
                                    // 上报激励视频回调事件
                                    DataAPI.rewardVideoReward(ad)
                                    // The reload refreshes the remaining ad count and the wheel
                                    // chances shown on the page.
                                    initData()
                                    ToastUtils.show("任务完成！获得1次抽奖机会")
                                }
                            })
                    }

                    override fun onAdExposure() {
                        if (LogUtils.isDebugEnv) {
                            LogUtils.logLong("wheel dial onAdExposure receive: $task")
                        }
                        // 上报广告展示事件
                        DataAPI.httpAdShow(ad.getRawAd())
                        // 上报打开激励视频事件
                        DataAPI.rewardVideoShow(ad)
                    }

                    override fun onAdSkipped() {
                        if (LogUtils.isDebugEnv) {
                            LogUtils.logLong("wheel dial onAdSkipped receive: $task")
                        }
                    }
                })
            }
        })
    }

    // 看时评
    private fun watchNews() {
        // A reward from the news page reloads the page data; an open failure is ignored.
        AdManager.openAdPage(this@TaskCenterActivity, object : AdManager.SimpleOpenAdPageCallback() {
            override fun onRewardResult(amount: Long, count: Int) {
                initData()
            }

            override fun openPageFail(code: Int, message: String?) {
            }
        })
    }

    // 邀请好友
    private fun inviteFriend() {
        // The popup is anchored at the cash button and its share action goes through
        // fetchShareData.
        mViewModel.fetchInviteFriendInfo()
            .observe(this) {
                ActivePop.Builder(this@TaskCenterActivity)
                    .addOnShowListener(object : BasePopupWindow.OnShowListener {
                        override fun onShow(basePopupWindow: BasePopupWindow?) {

                        }

                    })
                    .addOnDismissListener(object : BasePopupWindow.OnDismissListener {
                        override fun onDismiss(basePopupWindow: BasePopupWindow?) {
                        }

                    })
                    .setSelectCallBack(object : ActivePop.CallBack {

                        override fun doShare() {
                            fetchShareData()
                        }
                    }).setDataList(it)
                    .showAtLocation(mBinding.tvGetCash)
            }
    }

    internal fun fetchShareData() {
        mViewModel.fetchShareDataInfo()
            .observe(this) { bean ->
                if (bean == null) {
                    ToastUtils.showLong("分享数据有误...")
                    return@observe
                }

                // The picture and page URLs arrive encoded and are decoded in place before loading
                // and sharing.
                bean.share_pic = URLDecoder.decode(bean.share_pic)
                bean.share_url = URLDecoder.decode(bean.share_url)
                // The share toast is stored in AppInitializer.lastError, which shareWx shows after
                // the share call whenever it is not empty.
                AppInitializer.lastError = bean.share_toast

                // The thumbnail is loaded through the application context, cropped to a square and
                // then handed to the share; a failed load does nothing.
                Glide.with(AppInitializer.application)
                    .asBitmap()
                    .load(
                        GlideOptions.buildGlideUrl(bean.share_pic)
                    )
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            val b: Bitmap? = ImageUtils.cropToSquare(resource)
                            shareWx(bean, b)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                        }
                    })

            }
    }

    internal fun shareWx(shareData: ShareDataBean, thumbBmp: Bitmap?) {
        // A missing thumbnail stops the share with a retry toast.
        if (thumbBmp == null) {
            ToastUtils.show("获取数据失败，请稍后再试！")
            return
        }
        WeChatShareUtils.shareWebpageToSession(
            this,
            thumbBmp,
            shareData.share_pic,
            shareData.share_url, shareData.share_title, shareData.share_desc
        )

        if (!TextUtils.isEmpty(AppInitializer.lastError)) {
            ToastUtils.show(AppInitializer.lastError)
        }
    }

    /**
     * Builds the reward popup from the spin result and from which entries are visible, so it can
     * offer another spin, an ad or an invite.
     */
    fun showWheelSuccess(task: VideoTaskStatus) {
        if (LogUtils.isDebugEnv) {
            LogUtils.logLong("大转盘领取成功提示 奖励类型=${task.reward_type}, count=${task.reward_cnt}")
        }

        // 观看视频入口
        val watchAdVisible = UIHelper.getVisibility(mBinding.lyWatchAds) == 0

        // 邀请好友入口
        val inviteVisible = UIHelper.getVisibility(mBinding.lyInviteFriends) == 0

        mRewardTips.show(
            RewardPopData(
                task, watchAdVisible, mAdLimitCount, inviteVisible, mUnclickCntRewardad, mUnclickCntInvitefrinde,
                object : RewardPopData.RewardActionListener {
                    // 去抽奖
                    override fun onLottery() {
                        // Spinning again from the popup goes through the same canDial and
                        // isDialing checks as a tap.
                        tappedDial(dialFromPop)
                    }

                    // 去观看视频
                    override fun onWatchAdv() {
                        watchVideoAd()
                    }

                    override fun onBack() {
                    }

                    override fun onInviteFriends() { inviteFriend() }

                    override fun onFailure() {
                    }
                }
            )
        )
    }

    /**
     * Runs on every load that has free spins; the daily flag limits the automatic spin to once per
     * day.
     */
    private fun autoDialFirstTimeToday() {
        if (DateCountTool.hasTodayFlag("bigWheelAutoFlag")) {
            if (LogUtils.isDebugEnv) {
                LogUtils.logLong("hasTodayFlag return")
            }
            return
        }

        // The flag is written before spinning, so the reload 6 seconds later does not trigger a
        // second automatic spin.
        DateCountTool.setTodayCountByTag("bigWheelAutoFlag", 1)
        tappedDial(dialFromAuto)
    }

    private fun startTimer(durationMs: Long) {
        stopTimer()
        // Ticks once per second, and onFinish reloads the data so the event state is fetched
        // again.
        mTimer = object : CountDownTimer(durationMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                updateDisplay(millisUntilFinished)
            }

            override fun onFinish() {
                stopTimer()
                initData()
            }
        }.start()
    }

    /**
     * Safe to call when no timer exists; startTimer and onDestroy both rely on that.
     */
    internal fun stopTimer() {
        mTimer?.cancel()
        mTimer = null
    }

    private fun tappedDial(dialFrom: Int) {
        if (LogUtils.isDebugEnv) {
            LogUtils.logLong("tappedDial: $dialFrom")
        }
        // The finish flag is hidden even when the spin is then refused.
        mBinding.wheelFinishFlag.setVisible(false)
        if (!canDial) {
            ToastUtils.show("数据异常")
            return
        }

        dial(dialFrom)
        // The hand hint is hidden once a spin is attempted, whatever dial decides.
        mBinding.bottomRightHand.setVisible(false)
    }

    private val SECONDS_PER_MINUTE = 60L
    private val SECONDS_PER_HOUR = 3600L
    private val SECONDS_PER_DAY = 86400L

    /**
     * Splits the remaining time into days and hh:mm:ss; for example, 90_061_000 ms gives 90061 s,
     * then 1 day with 3661 s left, then 1 hour with 61 s left, then 1 minute and 1 second, shown
     * as "活动剩余时间：1天01:01:01".
     */
    private fun updateDisplay(millisUntilFinished: Long) {
        var totalSeconds = millisUntilFinished / 1000

        // Negative input is clamped to zero so the text never shows negative parts.
        if (totalSeconds < 0L) {
            totalSeconds = 0L
        }

        val days = totalSeconds / SECONDS_PER_DAY
        var remainderSeconds = totalSeconds - days * SECONDS_PER_DAY

        val hours = remainderSeconds / SECONDS_PER_HOUR
        remainderSeconds -= hours * SECONDS_PER_HOUR

        val minutes = remainderSeconds / SECONDS_PER_MINUTE
        remainderSeconds -= minutes * SECONDS_PER_MINUTE

        val seconds = remainderSeconds

        val formatted = String.format("%02d:%02d:%02d", hours, minutes, seconds)

        // The day count is shown only when it is positive; otherwise only hh:mm:ss appears.
        if (days > 0L) {
            mBinding.countDownTextView.text = "活动剩余时间：${days}天${formatted}"
        } else {
            mBinding.countDownTextView.text = "活动剩余时间：${formatted}"
        }

        // The countdown text is hidden until the first tick fills it in.
        if (!mBinding.countDownTextView.isVisible()) {
            mBinding.countDownTextView.setVisible(true)
        }
    }
}
