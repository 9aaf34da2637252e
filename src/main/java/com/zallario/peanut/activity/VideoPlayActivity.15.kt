package com.zallario.peanut.activity

import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.WindowManager
import com.zallario.base.base.BaseVmActivity
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.dialog.NotificationPermissionSettingDialog
import com.zallario.peanut.helper.PlayGuideManager
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.music.view.StandardMusicController
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.receiver.AppInstallReceiver
import com.zallario.peanut.task.CoinTaskHandler
import com.zallario.peanut.task.CommentHandler
import com.zallario.peanut.task.DeepCvrTaskHandler
import com.zallario.peanut.task.NewUserRPTaskHandler
import com.zallario.peanut.task.TaskGroupHandler
import com.zallario.peanut.utils.AutoRotateListener
import com.zallario.peanut.utils.InteractDataReport
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.CommentController
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoControlView
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.DataUsage
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.AppForegroundChecker
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.DisplayCutoutUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory
import com.zalroro.peanut.videoAd.manager.TimerLoop
import events.CommentLikeEvent
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// This excerpt shows part of VideoPlayActivity: its rotation handling, lifecycle callbacks,
// intent handling and the related helpers. Members used here but declared in other parts:
//   private fun doReportHistory()
//   private fun getMWeakHandler(): WeakHandler
//   private fun handlePushTurn()
//   private fun initData()
//   private fun initListener()
//   private fun initTaskHandlers()
//   private fun initView()
//   private fun restoreVideoAfterRotate(activity: VideoPlayActivity)
//   private fun restoreMusicAfterRotate(activity: VideoPlayActivity)
//   private fun pausePhotoMusic()
//   private fun registerInstallReceiver()
//   private fun registerShareListener()
//   private fun reportCommentViewStayTime(s: String)
//   private fun reportPlayOver(s: String)
//   private fun reportStoryEvent(bean: VideoSeriesInfoBean?)
//   private fun resumePhotoMusic()
//   private fun startPlay(i1: Int)
//   private fun subscribeBusinessExecuteListener()
//   private fun subscribeFeedAd()
//   private fun subscribeTask()
class VideoPlayActivity : BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {

    var mCurrentPosition: Int = 0
    private var mBackPressed: Long = 0
    private var mIsResume = false

    var mVideoView: VideoView<ExoMediaPlayer>? = null
    var mVideoControlView: VideoControlView? = null
    private var mVideoController: StandardVideoController? = null

    private lateinit var mAdapter: PlayVideoAdapter
    private var mPushSeriesType: String? = null//推送的剧集类型
    private var mIsCommentViewShow = false
    private var mLastCommentViewShowTime: Long = 0L
    private lateinit var mStartType: String
    private lateinit var mVideoList: MutableList<IVideoFeed>//播放视频列表
    var mCurrentNextVideo: VideoSeriesInfoBean? = null
    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    var mCurrentContinuousUnInterest = 0//当前累计连续不感兴趣数量
    internal lateinit var mPopManager: PlayPopManager//弹窗
    private var mShowPopCount = 0//显示的弹窗个数
    private var mIsSettingNotification = false//是否正在设置通知栏权限
    private lateinit var mTaskHandler: TaskGroupHandler//任务管理
    private lateinit var mCommentHandler: CommentHandler
    internal lateinit var mNewUserRPHandler: NewUserRPTaskHandler//新手红包
    internal lateinit var mCoinTaskHandler: CoinTaskHandler//金币任务
    private lateinit var mTimer: Timer//每秒执行一次mTask
    private lateinit var mTask: TimerTask
    private lateinit var mCommentController: CommentController
    private var mCurrentItemType = 0
    private lateinit var mCommentListener: CommentController.EventListener
    internal var mPlayer: PlaybackService? = null//音频播放
    private lateinit var mConnection: ServiceConnection
    private var mMusicController: StandardMusicController? = null//音频播放控制
    private var mNotificationPermissionSettingDialog: NotificationPermissionSettingDialog? = null//通知类快速设置
    private var mAppInstallReceiver: AppInstallReceiver? = null
    private var mSeriesDataSource: PlaySeriesDataSource? = null//信息流数据源
    private var mOrientationDetector: AutoRotateListener? = null

    private var mCurrentUrl: String? = null
    private lateinit var mPlayGuideManager: PlayGuideManager

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun commentPriseEvent(commentPriseEvent: CommentLikeEvent) {
        // Likes are reported only while this activity is resumed.
        if (mIsResume) {
            mCurrentVideoSeriesInfoBean?.let {
                InteractDataReport.interactClickEvent(it, "评论区", "赞")
            }
        }
    }

    override fun getCurrentPosition(): Int {
        return mCurrentPosition
    }

    override fun getCurrentVideoSeriesInfoBean(): VideoSeriesInfoBean? {
        return mCurrentVideoSeriesInfoBean
    }

    //是否播放中
    override fun getPlayState(): String {
        if (mVideoView != null) {
            // Returns the string "1" while the video view is playing and "0" otherwise, including
            // when there is no view.
            return if (mVideoView!!.isPlaying) {
                "1"
            } else "0"
        }
        return "0"
    }

    // 获取播放view
    override fun getVideoControlView(): VideoControlView? {
        return mVideoControlView
    }

    //获取VideoView
    override fun getVideoView(): VideoView<ExoMediaPlayer>? {
        return mVideoView
    }

    override fun isPlaying(): Boolean {
        // True if either the video view or the audio service is playing.
        return mVideoView?.isPlaying == true || mPlayer?.isPlaying == true
    }

    /**
     * Overlays close in a fixed order, one per press: comment panel, popups, new-user red packet,
     * coin task. The activity finishes only when none of them consumed the press.
     */
    override fun onBackPressed() {
        if (mCommentHandler.mCommentController.isShowing) {
            mCommentController.dismiss()
            return
        }
        if (mShowPopCount > 0) {
            mPopManager.dismiss()
            return
        }
        if (mNewUserRPHandler.backPress()) return
        if (mCoinTaskHandler.backPress()) return
        // A second press within 2000 ms of the first finishes the activity after uploading usage.
        // Otherwise the first press shows the tip and records its time.
        if (mBackPressed + 2000 > System.currentTimeMillis()) {
            DataUsage.uploadUsage()
            finish()
        } else {
            mCoinTaskHandler.showBackTip()
            showToast("再按一次退出")
            mBackPressed = System.currentTimeMillis()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mMusicController?.hide()
        mVideoController?.hide()
        // Branches on the requested orientation, not on newConfig.orientation.
        if (requestedOrientation == SCREEN_ORIENTATION_PORTRAIT) {
            // 竖屏
            mNewUserRPHandler.updateContainerMarginTop(true)
            mCoinTaskHandler.updateContainerMarginTop(true)
            mCurrentVideoSeriesInfoBean?.let {
                // The music controller is shown again in portrait only for a paused photo-music
                // item.
                if (it.isPhotoMusic && mPlayer?.isPlaying == false) {
                    mMusicController?.show()
                }
            }
        } else {
            //横屏
            mNewUserRPHandler.updateContainerMarginTop(false)
            mCoinTaskHandler.updateContainerMarginTop(false)
        }
        val size = mVideoList.size
        LogUtils.logInfoWithTag("onConfigurationChanged", size.toString())
        // Payload 1 makes the adapter do a partial rebind of every item for the new orientation
        // instead of a full rebind.
        mAdapter.notifyItemRangeChanged(
            0,
            size,
            1
        )
        //1: 视频, 2: 音频
        if (mCurrentItemType == 1) {
            val activity = this
            getMWeakHandler().postDelayed({
                restoreVideoAfterRotate(activity)
            }, 200)
        } else if (mCurrentItemType == 2) {
            val activity = this
            getMWeakHandler().postDelayed({
                restoreMusicAfterRotate(activity)
            }, 200)
        }
        mPlayGuideManager.showLongPressGuide(
            this,
            getMBinding(),
            mMusicController,
            mCurrentVideoSeriesInfoBean,
            mCommentController
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags, full screen and cutout mode are set before super.onCreate, ahead of
        // content setup.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        hideNavigationBar()
        DisplayCutoutUtils.applyNotchModeToActivity(this)

        CommonUtils.setFullScreen(this)
        super.onCreate(savedInstanceState)

        // Registered before the handlers are initialised, so bus events can reach this activity
        // during the rest of onCreate.
        EventBus.getDefault().register(this)
        initView()
        initData()
        initListener()
        subscribeBusinessExecuteListener()
        initTaskHandlers()
        subscribeTask()
        //如果同意过协议，请求是否有新的配置
        if (PrefsUtil.getBoolean2("SHOW_AGREMENT")) {
            if (!TextUtils.isEmpty(UserManager2.getInstance().getUid())) {
                TaskConfigManager.getData()
            }
            AppInitializer.initSensorsProperties()
            EventTracker.getInstance()
                .trackPeanutAppStart(SplashActivity.mAppStartFromType)
        }

        registerShareListener()
        // Runs mTask at once, then every 1000 ms until onDestroy cancels the timer.
        mTimer.schedule(mTask, 0, 1000)

        mCommentController.addListener(mCommentListener)
        handlePushTurn()
        registerInstallReceiver()
        UserManager.loadUserInfo()
        // BIND_AUTO_CREATE creates the audio service if needed; mPlayer is null until the
        // connection callback sets it.
        bindService(Intent(this, PlaybackService::class.java), mConnection, BIND_AUTO_CREATE)
        mOrientationDetector = AutoRotateListener(this)
        // The rotation listener is created disabled, so sensor rotation is off until it is
        // enabled.
        mOrientationDetector!!.disable()

        // The containers start with the non-portrait top margin.
        mNewUserRPHandler.updateContainerMarginTop(false)
        mCoinTaskHandler.updateContainerMarginTop(false)
    }


    override fun onDestroy() {
        try {
            // Handler teardown and unbinding share one try, so a throw from the first skips the
            // second. The error is passed to AssertUtils rather than crashing the destroy.
            mTaskHandler.onDestroy()
            unbindService(mConnection)
        } catch (e: Throwable) {
            AssertUtils.notError(e)
        }
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        doReportHistory()
        // Clears the proxy that onResume set.
        TimeMemory.setPlayerProxy(null)
        mVideoView?.release()
        mTimer.cancel()
        mTask.cancel()
        unregisterReceiver(mAppInstallReceiver)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val seriesId = intent?.getStringExtra(SERIES_ID)
        val keypointId = intent?.getStringExtra(KEYPOINT_ID)
        mPushSeriesType = intent?.getStringExtra(SERIES_TYPE)
        if (!TextUtils.isEmpty(mPushSeriesType)) {
            // A non-empty pushed series type changes the start type to "push" plus that type. An
            // empty one keeps the previous start type.
            mStartType = "push${mPushSeriesType}"
        }
        LogUtils.logFatal("onNewIntent$seriesId")

        seriesId?.let {
            getMViewModel().fetchVideoSeriesInfoBySid(
                it,
                keypointId
            ).observe(this) { data ->
                data?.let {
                    // The fetched series is inserted at the current position, shifting the current
                    // item forward, and playback starts there after the list is laid out.
                    mVideoList.add(mCurrentPosition, it)
                    mAdapter.notifyDataSetChanged()
                    getMBinding().vpList.post { startPlay(mCurrentPosition) }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared first so bus events arriving from here on no longer resume playback or report
        // likes.
        mIsResume = false
        LogUtils.logError2("onPause $mIsResume")
        mVideoView?.pause()
        // Read after pausing so the saved position is where playback stopped; 0 when there is no
        // video view.
        val playPosition = (mVideoView?.currentPosition ?: 0L)

        //观看时长超过配置且已有下一集或剩余时长不少于五分钟时，保存当前剧集
        mCurrentVideoSeriesInfoBean?.video_info?.let { it ->
            if (TimeMemory.getCurrentVideoWatchTime() > (TaskConfigManager.getAppConfig()?.r_insert_last_video_play_time
                    ?: 180) &&
                (mCurrentNextVideo != null
                        || (it.video_duration - playPosition >= 5 * 60 * 1000))
            ) {
                mSeriesDataSource?.saveAllQueue(getCurrentVideoSeriesInfoBean(), playPosition)
            } else {
                mSeriesDataSource?.saveAllQueue(null, playPosition)
            }
        } ?: let {
            mSeriesDataSource?.saveAllQueue(null, playPosition)
        }
        reportStoryEvent(getCurrentVideoSeriesInfoBean())
        reportPlayOver("0")
        mPlayer?.pause()
        try {
            // Proxy pause failures are logged and do not stop the rest of onPause.
            PlayVideoHelper.proxy.pauseAll()
            if (mVideoView != null && !TextUtils.isEmpty(mCurrentUrl)) {
                PlayVideoHelper.proxy.pauseUrl(mCurrentUrl)
            }
        } catch (e: Throwable) {
            LogUtils.logException(e)
        }
        try {
            TimeMemory.pauseWatch()
            TimerLoop.stopTimer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mTaskHandler.onPause()
        // Stay time is reported only while the comment panel is open; onResume restarts its timer.
        if (mIsCommentViewShow) {
            reportCommentViewStayTime(mCommentController.mOpenSource)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveVideoPauseEvent(event: VideoPauseEvent?) {
        // Pausing is not gated on mIsResume, unlike resuming below.
        try {
            mVideoView?.pause()
            pausePhotoMusic()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveVideoPlayEvent(event: VideoResumeEvent?) {
        // A resume request is ignored while the activity is not in the foreground.
        if (mIsResume) {
            try {
                mVideoView?.resume()
                resumePhotoMusic()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mIsResume = true
        TimeMemory.setPlayerProxy(this)

        subscribeFeedAd()
        try {
            hideNavigationBar()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //没有弹窗时恢复视频或音频播放
        if (mVideoView != null && !mNewUserRPHandler.isShowDialog
            && !mCoinTaskHandler.isShowDialog && mShowPopCount <= 0
        ) {
            if (!TextUtils.isEmpty(mCurrentUrl)) {
                PlayVideoHelper.proxy.resumeUrl(mCurrentUrl)
            }
            if (mCurrentItemType == 1)
                mVideoView?.resume()
            else if (mCurrentItemType == 2) {
                mPlayer?.play()
            }
        }
        // The timer loop and config retry run only after the agreement flag is set.
        if (PrefsUtil.getBoolean2("SHOW_AGREMENT")) {
            TimerLoop.startTimer()
            TaskConfigManager.retryData()
        }
        mTaskHandler.onResume()
        DeepCvrTaskHandler.checkTaskEnd()
        if (mIsCommentViewShow) {
            mLastCommentViewShowTime = SystemClock.elapsedRealtime()
        }

        //从通知栏设置中返回，检测通知权限
        if (mIsSettingNotification) {
            // Cleared before checking, so the permission check runs once per return from settings.
            mIsSettingNotification = false
            if (AppForegroundChecker.isNotificationEnabled(this)) {
                mNotificationPermissionSettingDialog?.let {
                    // The confirmation toast appears only if the permission dialog was still open.
                    if (it.isShowing) {
                        it.dismiss()
                        ToastUtils.show("已开启推送通知")
                    }
                }
            }
        }
    }

    companion object {
        private const val KEYPOINT_ID = "key_keypoint_id"
        private const val SERIES_TYPE = "key_series_type"
        private const val SERIES_ID = "key_series_id"
    }
}
