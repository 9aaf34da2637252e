package com.zallario.peanut.fragment

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zallario.base.base.BaseActivity
import com.zallario.base.base.BaseVmFragment
import com.zallario.base.utils.ActivityStackManager
import com.zallario.peanut.activity.VideoGroupPlayActivity
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.TargetActionBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.dialog.NotificationPermissionSettingDialog
import com.zallario.peanut.event.VideoClickEvent
import com.zallario.peanut.event.WatchVideoAddCoinsEvent
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.task.CoinTaskHandler
import com.zallario.peanut.task.DeepCvrTaskHandler
import com.zallario.peanut.task.NewUserRPTaskHandler
import com.zallario.peanut.task.TaskGroupHandler
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.CommentController
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.PhotoMusicLandscapeControlView
import com.zallario.peanut.widget.PhotoMusicPortraitControlView
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoRecommendFeedControlView
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.events.MessageEvent
import com.zalroro.common.util.AppForegroundChecker
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.ToastUtils
import com.zalroro.peanut.videoAd.http.bean.ColorTextUtil
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.FeedAdManager
import com.zalroro.peanut.videoAd.manager.PauseAdManager
import com.zalroro.peanut.videoAd.manager.SplashAdManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import com.zalroro.peanut.videoAd.manager.TimeMemory
import com.zalroro.peanut.videoAd.manager.TimerLoop
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoPlayFragment : BaseVmFragment<FragmentVideoPlayBinding,
        PlayViewModel>(), TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {

    private var mActivity: FragmentActivity? = null

    var mVideoView: VideoView<ExoMediaPlayer>? = null

    var mVideoControlView: VideoControlView? = null

    /**
     * Starts at the Int midpoint, 1,073,741,823, so the position can move up or down a long way
     * without leaving Int range.
     */
    var mCurrentPosition = Int.MAX_VALUE / 2

    var mCurrentContinuousUnInterest = 0

    lateinit var mAdapter: PlayVideoAdapter

    private var mCurrentItemType = 0

    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null

    var mCurrentNextVideo: VideoSeriesInfoBean? = null
    private var mTaskHandler: TaskGroupHandler
    private val mCommentController: CommentController

    internal val mNewUserRPHandler: NewUserRPTaskHandler
    internal val mCoinTaskHandler: CoinTaskHandler

    private var mCurrentUrl: String? = null
    private var mIsResume: Boolean = false
    private var mIsCommentViewShow = false
    private var mLastCommentViewShowTime = 0L
    private var mNotificationPermissionSettingDialog: NotificationPermissionSettingDialog? = null
    private var mIsSettingNotification = false

    internal var mPlayer: PlaybackService? = null

    internal var mMusicPortraitControlView: PhotoMusicPortraitControlView? = null
    internal var mMusicLandscapeControlView: PhotoMusicLandscapeControlView? = null

    internal var mVideoBusinessView: VideoBusinessView? = null
    internal var mVideoPortraitControlView: VideoRecommendFeedControlView? = null

    private var mSeriesDataSource: PlaySeriesDataSource? = null

    private var mShowPopCount: Int = 0

    override fun onPause() {
        super.onPause()
        mIsResume = false
        LogUtils.logError2("onPause $mIsResume")
        mVideoView?.let {
            it.pause()
        }
        val currentPosition = mVideoView?.currentPosition ?: 0L

        // 观看时长超过配置值且未临近剧集结尾时，记录当前视频
        val insertTime = TimeMemory.currentVideoWatchTime > (TaskConfigManager.getAppConfig()?.r_insert_last_video_play_time ?: 180)
        // Saved only after more than r_insert_last_video_play_time of watching (180 if there is no
        // config), and only if this is not the last episode or at least 5*60*1000 = 300000 ms
        // remain. For example, a 1,800,000 ms last episode paused at 1,600,000 has 200,000 ms
        // left, so it is not saved. A null order_index counts as 0.
        val insertVideo = mCurrentVideoSeriesInfoBean?.takeIf { it.video_info != null && insertTime }
                ?.takeIf { it.video_count > (it.video_info?.order_index?.toInt() ?: 0) || (it.video_info!!.video_duration - currentPosition) >= 5*60*1000 }

        // The queue is saved either way; insertVideo is null when the checks above fail.
        mSeriesDataSource?.saveAllQueue(insertVideo, currentPosition)
        mCurrentNextVideo = null
        reportStoryEvent(mCurrentVideoSeriesInfoBean)
        reportPlayOver("0")
        if (mPlayer != null) {
            mPlayer?.pause()
        }
        // Proxy failures are caught so the timer stop and mTaskHandler.onPause still run.
        try {
            PlayVideoHelper.proxy.pauseAll()
            if (mVideoView != null && !mCurrentUrl.isNullOrEmpty()) {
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
        // Reports the comment view stay time up to the pause.
        if (mIsCommentViewShow) {
            reportCommentViewStayTime(mCommentController.mOpenSource)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveVideoPauseEvent(event: VideoPauseEvent?) {
        try {
            mVideoView?.pause()
            pausePhotoMusic()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveVideoPlayEvent(event: VideoResumeEvent?) {
        // Resume events are ignored unless the fragment is resumed, so a broadcast cannot start
        // playback in the background.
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
        // Playback resumes only when no new-user or coin dialog and no counted popup is open;
        // otherwise it stays paused.
        if (mVideoView != null && !mNewUserRPHandler.isShowDialog() && !mCoinTaskHandler.isShowDialog() && mShowPopCount <= 0) {
            if (!mCurrentUrl.isNullOrEmpty()) {
                PlayVideoHelper.proxy.resumeUrl(mCurrentUrl)
            }
            // Type 1 resumes mVideoView and type 2 resumes mPlayer; other types are not resumed
            // here.
            if (mCurrentItemType == 1) {
                mVideoView?.let {
                    it.resume()
                }
            } else if (mCurrentItemType == 2) {
                if (mPlayer != null) {
                    mPlayer?.play()
                }
            }
        }
        // onPause clears this, so it holds only a video set while paused. It plays once on return
        // and is then cleared.
        if (mCurrentNextVideo != null) {
            playNextVideo(mCurrentNextVideo!!, 0)
            mCurrentNextVideo = null
        }

        // The timer and task retry start only once the SHOW_AGREMENT flag is set.
        if (PrefsUtil.getBoolean2("SHOW_AGREMENT")) {
            TimerLoop.startTimer()
            TaskConfigManager.retryData()
        }
        mTaskHandler.onResume()
        DeepCvrTaskHandler.checkTaskEnd()

        // Restarts comment stay timing, since onPause already reported the time up to the pause.
        if (mIsCommentViewShow) {
            mLastCommentViewShowTime = SystemClock.elapsedRealtime()
        }

        // Checked once after returning from notification settings. The dialog closes only if
        // notifications are now enabled.
        if (mIsSettingNotification){
            mIsSettingNotification = false
            if (AppForegroundChecker.isNotificationEnabled(mActivity)){
                if (mNotificationPermissionSettingDialog?.isShowing == true){
                    mNotificationPermissionSettingDialog?.dismiss()
                    ToastUtils.showShortToast("\u5df2\u5f00\u542f\u63a8\u9001\u901a\u77e5")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWatchVideoAddCoinsEvent(watchVideoAddCoinsEvent: WatchVideoAddCoinsEvent) {
        if (watchVideoAddCoinsEvent.str != null && watchVideoAddCoinsEvent.str!!.isNotEmpty()) {
            val sequence = ColorTextUtil.generateHtmlText(watchVideoAddCoinsEvent.str)
            mBinding.tvGetcoinsToday.text = sequence
            mWeakHandler.sendEmptyMessageDelayed(11, 0)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun updateCommentCount(commentCount: String) {
        if (mCurrentVideoSeriesInfoBean?.isPhotoMusic() == true){
            mMusicLandscapeControlView?.setCommentCount(commentCount)
            mMusicPortraitControlView?.setCommentCount(commentCount)
        }else{
            mVideoBusinessView?.setCommentCount(commentCount)
            mVideoPortraitControlView?.updateTitle(commentCount)
        }
    }

    override fun updatePositionWithRemoveAd() {
        // Moves back one so the position stays on the same item after an ad item is removed.
        mCurrentPosition--
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoListClickEvent(videoClickEvent: VideoClickEvent) {
        playNextVideo(videoClickEvent.videoSeriesInfoBean, 1)
    }

    private fun getNextVideo() {
        
    }

    /**
     * A weak reference lets the fragment be collected while delayed messages are pending. The main
     * looper keeps the view changes on the UI thread.
     */
    class WeakHandler constructor(private var mActivity: WeakReference<VideoPlayFragment>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mActivity.get()?.apply {
                // 11: 显示今日金币提示，10秒后发送12隐藏
                when (msg.what) {
                    11 -> {
                        mBinding.tvGetcoinsToday.visibility = View.VISIBLE
                        // Dropping the pending 12 restarts the 10 * 1000 = 10000 ms window, so
                        // each new coin message stays visible for the full 10 s.
                        mWeakHandler.removeMessages(12)
                        mWeakHandler.sendEmptyMessageDelayed(12, 10 * 1000)
                    }
                    12 -> {
                        mBinding.tvGetcoinsToday.visibility = View.GONE
                    }
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipStateUpdate(data: MessageEvent) {
        LogUtils.logInfoWithTag("vipStateUpdate", "receive")
        // In VideoGroupPlayActivity this returns before the ad removal below, so ads there are
        // left in place.
        if (data.message == "feedAdOpenVip") {
            if (ActivityStackManager.getCurrentActivity() is VideoGroupPlayActivity) {
                return
            }
            autoPlayNextVideo()   // 列表页开通vip,直接播放下一页
        } else if (data.message == "watchAdOpenVip") {
            val activity = ActivityStackManager.getCurrentActivity()
            if (activity !is BaseActivity && activity != null) {
                activity.finish();   // 当前页不是BaseActivity时直接关闭
            }
        }
        // Both VIP messages reach this point, so feed ads, the watch-ad task and every global ad
        // instance are removed.
        mAdapter.removeFeedAd(this)  // 移除视频的联盟信息流广告
        TaskScheduler.run {
            watchAdTask?.let {
                TaskScheduler.removeTask(it)
                it.invalidate()
                // The task is removed from the scheduler and invalidated, and its data is dropped
                // from the status list so it is not shown again.
                TaskConfigManager.getVideoTaskStatusList().remove(it.taskData)
            }
        }
        // 如果全局有广告实例,全部销毁
        AdManager.clearAllAd()
        FeedAdManager.clearAllAd()
        PauseAdManager.clearAllAd()
        SplashAdManager.clearAllAd()
    }

    companion object {

        fun start(
            context: Context,
            bean: TargetActionBean? = null,
            seriesId: String? = null,
            seriesType: Int? = null,
            keypointId: Int? = null
        ) {
            val starter = Intent(context, VideoPlayFragment::class.java)
            starter.putExtra("key_target_action", bean)
            starter.putExtra("key_series_id", seriesId)
            starter.putExtra("key_series_type", seriesType)
            starter.putExtra("key_keypoint_id", keypointId)
            context.startActivity(starter)
        }
    }


}
