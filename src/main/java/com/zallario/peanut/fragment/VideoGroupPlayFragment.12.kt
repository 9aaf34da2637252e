package com.zallario.peanut.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.WindowManager
import com.zallario.base.base.BaseVmFragment
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.KeyPointBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.event.CancelCollectGroupEvent
import com.zallario.peanut.helper.PlayGuideManager
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.music.view.StandardMusicController
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.receiver.AppInstallReceiver
import com.zallario.peanut.task.CommentHandler
import com.zallario.peanut.task.DeepCvrTaskHandler
import com.zallario.peanut.task.TaskGroupHandler
import com.zallario.peanut.utils.AutoRotateListener
import com.zallario.peanut.utils.InteractDataReport
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.CommentController
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.PhotoMusicLandscapeControlView
import com.zallario.peanut.widget.PhotoMusicPortraitControlView
import com.zallario.peanut.widget.VideoAllDramaPlayControlView
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.peanut.widget.VideoControlView
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zalroro.common.events.MessageEvent
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.DisplayCutoutUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory
import com.zalroro.peanut.videoAd.manager.TimerLoop
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import comment.CommentLikeEvent
import java.util.ArrayList
import java.util.Timer

/**
 * Play page for one series group that switches between video items, played by the video view, and
 * photo-music items, played by the bound PlaybackService; it acts as the TimeMemory player proxy
 * while resumed.
 */
open class VideoGroupPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {

    internal var mVideoPortraitControlView: VideoAllDramaPlayControlView? = null

    private var mMusicController: StandardMusicController? = null
    internal var mMusicPortraitControlView: PhotoMusicPortraitControlView? = null
    internal var mMusicLandscapeControlView: PhotoMusicLandscapeControlView? = null

    internal lateinit var mPopManager: PlayPopManager
    private lateinit var mPlayGuideManager: PlayGuideManager

    internal var mVideoList: MutableList<IVideoFeed> = ArrayList()
    internal lateinit var mAdapter: PlayVideoAdapter
    private var mAppInstallReceiver: AppInstallReceiver? = null
    //自动播放方向控件，用来监听横竖屏
    private var mOrientationDetector: AutoRotateListener? = null
    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    internal var mCurrentNextVideo: VideoSeriesInfoBean? = null
    internal var mPlayer: PlaybackService? = null
    private var mSeriesDataSource: PlaySeriesDataSource? = null
    internal var mVideoBusinessView: VideoBusinessView? = null

    private var mIsResume: Boolean = false
    private var mShowPopCount: Int = 0

    // 当前播放的条数/视频; 当前实际播放的数据（里面需要穿插广告）
    private var mCurrentPosition: Int = 0
    // 1:视频 ; 2:音乐
    private var mCurrentItemType: Int = 0
    var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mVideoController: StandardVideoController? = null
    internal var mVideoControlView: VideoControlView? = null
    private var currentKeypoint: KeyPointBean? = null
    private var currentVideoInfo: VideoInfoBean? = null
    private var mCurrentUrl: String? = null

    private var mTaskHandler: TaskGroupHandler

    private var mLastCommentViewShowTime: Long = 0
    // 评论控制类
    private val mCommentHandler = CommentHandler()
    private val mCommentController: CommentController
    private var mIsCommentViewShow = false

    private var mTimer: Timer

    init {
        mTaskHandler = TaskGroupHandler()
        mCommentController = mCommentHandler.mCommentController
        mTimer = Timer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cancelCollectGroupEvent(cancelCollectGroupEvent: CancelCollectGroupEvent) {
        if (mVideoBusinessView != null) {
            mVideoBusinessView!!.clearSeriesGroupFavorite(cancelCollectGroupEvent.groupId)
        }
    }

    /**
     * Caches the keypoint and video info of the current series; a null current series throws here.
     */
    override fun checkReport(time: Long?) {
        val bean = mCurrentVideoSeriesInfoBean
        currentKeypoint = bean?.rec_keypoint
        currentVideoInfo = bean!!.getVideoInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun commentPriseEvent(commentPriseEvent: CommentLikeEvent) {
        if (mIsResume) {
            if (mCurrentVideoSeriesInfoBean != null) {
                InteractDataReport.interactClickEvent(mCurrentVideoSeriesInfoBean!!, "评论区", "赞")
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveVideoPauseEvent(event: VideoPauseEvent?) {
        try {
            if (mVideoView != null) {
                mVideoView!!.pause()
            }
            pausePhotoMusic()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveVideoPlayEvent(event: VideoResumeEvent?) {
        if (mIsResume) {
            try {
                if (mVideoView != null) {
                    mVideoView!!.resume()
                }
                resumePhotoMusic()
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipStateUpdate(data: MessageEvent) {
        LogUtils.logInfoWithTag("vipStateUpdate", "receive")
        // Only the "feedAdOpenVip" message advances to the next video, but feed ads are removed
        // for every MessageEvent received.
        val isFeedAdOpenVip = data.message == "feedAdOpenVip"
        if (isFeedAdOpenVip) {
            autoPlayNextVideo()
        }
        mAdapter.removeFeedAd(this)
    }

    private fun getNextVideo(){

    }

    /**
     * Order matters: an open comment pop, then any other pop, consumes the back press first; only
     * when none is showing are the play position and the current series written back as the
     * activity result and to the data source.
     */
    fun onBackPressed() {
        if (mCommentHandler.mCommentController.isShowing()) {//优先销毁评论pop
            mCommentController.dismiss()
            return
        }
        if (mShowPopCount > 0) {
            mPopManager.dismiss()
            return
        }

        val videoInfo = mCurrentVideoSeriesInfoBean?.video_info
        if (videoInfo != null) {//返回的时候需要更新播放进度
            // The stored position is what a later screen resumes from; a missing video view
            // records 0.
            videoInfo.init_play_time = mVideoView?.currentPosition ?: 0L
        }
        val intent = Intent()
        intent.putExtra("key_series_playing", mCurrentVideoSeriesInfoBean)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        mSeriesDataSource = PlaySeriesDataSource.instance(null)
        mSeriesDataSource?.updateSeriesVideoInfo(mCurrentVideoSeriesInfoBean)
    }

    /**
     * Every item is rebound with payload 1 for the new orientation, then after 200 ms the video
     * view is released and restarted, or the music controller redraws from the current playback
     * state.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (mMusicController != null) {
            mMusicController!!.hide()
        }
        if (mVideoController != null) {
            mVideoController!!.hide()
        }
        // In portrait, a paused photo-music item shows its controller again, since both
        // controllers were hidden above.
        if (requireActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            && mCurrentVideoSeriesInfoBean != null && mCurrentVideoSeriesInfoBean!!.isPhotoMusic()) {
            if (mPlayer != null && !mPlayer!!.isPlaying()) {
                mMusicController?.show()
            }
        }
        val size: Int = mVideoList.size
        LogUtils.logInfoWithTag("onConfigurationChanged", size.toString())
        mAdapter.notifyItemRangeChanged(0, size, 1)
        if (mCurrentItemType == VIDEO_TYPE_VIDEO) {//重新盖板 ， 继续播放
            MainHandler.postDelay(200, Runnable {
                mVideoView!!.release()
                mVideoView!!.start()
            })
        } else if (mCurrentItemType == VIDEO_TYPE_MUSIC) {//更新盖板
            MainHandler.postDelay(200) { mMusicController!!.onPlayStateChanged(mPlayer!!.playbackState) }
        }
        mPlayGuideManager.showLongPressGuide(requireActivity(), mBinding, mMusicController,
                mCurrentVideoSeriesInfoBean, mCommentController)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The task handler cleanup and unbindService share one guard; unbindService throws when
        // the connection is not bound, and that failure is only recorded.
        try {
            mTaskHandler.onDestroy()
            requireActivity().unbindService(mConnection)
        } catch (e: Throwable) {
            AssertUtils.notError(e)
        }
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        doReportHistory()
        if (mVideoView != null) {
            mVideoView!!.release()
        }
        mTimer.cancel()
        mTask.cancel()
        requireActivity().unregisterReceiver(mAppInstallReceiver)
    }

    override fun onPause() {
        super.onPause()
        // Cleared first so VideoResumeEvent and comment-like events are ignored while the page is
        // not in front.
        mIsResume = false
        LogUtils.logError2("onPause $mIsResume")
        if (mVideoView != null) {
            mVideoView!!.pause()
        }
        val currentPosition = if (mVideoView != null) mVideoView!!.currentPosition else 0L
        val saveHistoryBean = if (mCurrentVideoSeriesInfoBean != null && mCurrentVideoSeriesInfoBean!!.video_info != null) {
            // The current series is kept as last-watched history only when watch time exceeds the
            // configured r_insert_last_video_play_time (180 when no config is loaded) and either a
            // next video exists or at least 5 * 60 * 1000 ms remain; a 40-minute video paused at
            // 37 minutes with no next video is not kept.
            if (TimeMemory.getCurrentVideoWatchTime() > (TaskConfigManager.getAppConfig()?.r_insert_last_video_play_time ?: 180)
                && (mCurrentNextVideo != null ||
                        mCurrentVideoSeriesInfoBean!!.video_info.video_duration - currentPosition >= 5 * 60 * 1000)
            ) {
                mCurrentVideoSeriesInfoBean
            } else {
                null
            }
        } else {
            null
        }
        saveLastVideoInfo(saveHistoryBean, currentPosition)
        reportStoryEvent(mCurrentVideoSeriesInfoBean)
        // 发送一个0状态
        reportPlayOver("0")
        mPlayer?.pause()
        try {
            PlayVideoHelper.proxy.stopPlayback()
            if (mVideoView != null && !TextUtils.isEmpty(mCurrentUrl)) {
                PlayVideoHelper.proxy.savePlayUrl(mCurrentUrl)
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

        if (mIsCommentViewShow) {
            // 上报评论区停留时间
            reportCommentViewStayTime(mCommentController.mOpenSource)
        }
    }

    override fun onResume() {
        super.onResume()
        mIsResume = true
        TimeMemory.setPlayerProxy(this)
        subscribeFeedAd()
        // Playback resumes only when no pop is counted as showing, so a pop stays over a paused
        // player.
        if (mVideoView != null && mShowPopCount <= 0) {
            if (!TextUtils.isEmpty(mCurrentUrl)) {
                PlayVideoHelper.proxy.startPlayback(mCurrentUrl)
            }
            if (mCurrentItemType == VIDEO_TYPE_VIDEO) {
                mVideoView?.resume()
            } else if (mCurrentItemType == VIDEO_TYPE_MUSIC) {
                mPlayer?.play()
            }
        }
        // The task timer and config retry run only once the agreement flag has been stored.
        if (PrefsUtil.getBoolean2("SHOW_AGREMENT")) {
            TimerLoop.startTimer()
            TaskConfigManager.retryData()
        }
        mTaskHandler.onResume()
        DeepCvrTaskHandler.checkTaskEnd()
        // The comment stay timer restarts here, because onPause reports the time up to that point.
        if (mIsCommentViewShow) {
            mLastCommentViewShowTime = SystemClock.elapsedRealtime()
        }
    }

    override fun getCurrentPosition(): Int {
        return mCurrentPosition
    }

    override fun initView() {
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        DisplayCutoutUtils.applyNotchModeToActivity(requireActivity())
        CommonUtils.setFullScreen(requireActivity())
        // Registered before the views and data are set up, and unregistered in onDestroy.
        EventBus.getDefault().register(this)
        initPlayView()
        initData()
        initListener()
        initTaskHandlers()
        subscribeTask()

        // Runs mTask immediately and then every 1000 ms until onDestroy cancels the timer.
        mTimer.schedule(mTask, 0, 1000)

        mCommentController.addListener(mCommentListener)
        registerInstallReceiver()
        requireActivity().bindService(Intent(requireActivity(), PlaybackService::class.java), mConnection, Context.BIND_AUTO_CREATE)

        mOrientationDetector = AutoRotateListener(requireActivity())
        // The rotation listener is created disabled, so orientation is not followed until it is
        // enabled.
        mOrientationDetector!!.disable()
    }

    override fun isPlaying(): Boolean {
        // True when either the video view or the music service is playing.
        return mVideoView?.isPlaying == true || mPlayer?.isPlaying() == true
    }

    /**
     * "1" only when the video view plays; a playing music item reports "0".
     */
    override fun getPlayState(): String {
        return if (mVideoView?.isPlaying == true) "1" else "0"
    }

    override fun getVideoControlView(): VideoControlView? {
        return mVideoControlView
    }

    override fun updateCommentCount(commentCount: String) {
        if (mCurrentVideoSeriesInfoBean != null && mCurrentVideoSeriesInfoBean!!.isPhotoMusic()) {
            mMusicLandscapeControlView?.setCommentCount(commentCount)
            mMusicPortraitControlView?.setCommentCount(commentCount)
        } else {
            mVideoBusinessView?.setCommentCount(commentCount)
            mVideoPortraitControlView?.setPlayerTitle(commentCount)
        }
    }

    /**
     * Each call moves the current index back by one entry, keeping it on the same item after the
     * adapter removes an ad.
     */
    override fun updatePositionWithRemoveAd() {
        mCurrentPosition--
    }

    override fun getVideoView(): VideoView<ExoMediaPlayer>? {
        return mVideoView
    }

    override fun getCurrentVideoSeriesInfoBean(): VideoSeriesInfoBean? {
        return mCurrentVideoSeriesInfoBean
    }

    companion object {

        /**
         * Values of mCurrentItemType: 1 for video, 2 for photo-music.
         */
        private val VIDEO_TYPE_VIDEO = 1
        private val VIDEO_TYPE_MUSIC = 2

    }
}
