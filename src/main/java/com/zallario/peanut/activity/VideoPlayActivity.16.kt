package com.zallario.peanut.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.zallario.base.base.BaseActivity
import com.zallario.base.base.BaseVmActivity
import com.zallario.base.utils.ActivityStackManager
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.TargetActionBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.event.VideoClickEvent
import com.zallario.peanut.event.WatchVideoAddCoinsEvent
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.PhotoMusicLandscapeControlView
import com.zallario.peanut.widget.PhotoMusicPortraitControlView
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoPortraitControlView
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zalroro.common.events.MessageEvent
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.http.bean.ColorTextUtil
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.FeedAdManager
import com.zalroro.peanut.videoAd.manager.PauseAdManager
import com.zalroro.peanut.videoAd.manager.SplashAdManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import com.zalroro.peanut.videoAd.manager.TimeMemory
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频播放设置内容
 */
class VideoPlayActivity : BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {
    companion object {
        fun start(
            context: Context,
            bean: TargetActionBean? = null,
            seriesId: String? = null,
            seriesType: Int? = null,
            keypointId: Int? = null
        ) {
            // putExtra returns the Intent, so let hands the filled Intent to startActivity.
            context.startActivity(Intent(context, VideoPlayActivity::class.java).let {
                it.putExtra("key_target_action", bean)
                it.putExtra("key_series_id", seriesId)
                it.putExtra("key_series_type", seriesType)
                it.putExtra("key_keypoint_id", keypointId)
            })
        }
    }

    /**
     * Holds the activity only weakly, so pending delayed messages do not keep it alive; once it is
     * collected, messages are ignored.
     */
    class WeakHandler(private val mActivity: WeakReference<VideoPlayActivity>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mActivity.get()?.let {
                // 11 shows the coins text, 12 hides it again
                when (msg.what) {
                    11 -> {
                        it.mBinding.tvGetcoinsToday.visibility = View.VISIBLE
                        // Drops any pending hide so that repeated coin events restart the
                        // 10-second window instead of hiding the text early.
                        it.mWeakHandler.removeMessages(12)
                        it.mWeakHandler.sendEmptyMessageDelayed(12, 10000)
                    }
                    12 -> {
                        it.mBinding.tvGetcoinsToday.visibility = View.GONE
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWatchVideoAddCoinsEvent(watchVideoAddCoinsEvent: WatchVideoAddCoinsEvent) {
        // Null or empty text leaves the current label and its visibility untouched.
        if (watchVideoAddCoinsEvent.str != null) {
            if (!watchVideoAddCoinsEvent.str.isNullOrEmpty()) {
                mBinding.tvGetcoinsToday.text =
                    ColorTextUtil.generateHtmlText(watchVideoAddCoinsEvent.str)
                // Goes through the handler with zero delay so the show-and-hide timing stays in
                // one place.
                mWeakHandler.sendEmptyMessageDelayed(11, 0)
            }
        }
    }

    var mVideoView: VideoView<ExoMediaPlayer>? = null
    var mVideoControlView: VideoControlView? = null
    private var mVideoPortraitControlView: VideoPortraitControlView? = null
    private var mVideoBusinessView: VideoBusinessView? = null
    private lateinit var mAdapter: PlayVideoAdapter
    var mCurrentPosition: Int = 0
    var mCurrentContinuousUnInterest = 0


    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var mMusicPortraitControlView: PhotoMusicPortraitControlView? = null
    private var mMusicLandscapeControlView: PhotoMusicLandscapeControlView? = null

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on every focus change so the navigation bar is hidden again each time focus
        // changes.
        hideNavigationBar()
    }

    override fun updateCommentCount(commentCount: String) {
        // Photo-music items update the music control views; a null bean counts as a regular video.
        if (mCurrentVideoSeriesInfoBean != null && mCurrentVideoSeriesInfoBean!!.isPhotoMusic) {
            mMusicLandscapeControlView?.setCommentCount(commentCount)
            mMusicPortraitControlView?.setCommentCount(commentCount)
        } else {
            mVideoBusinessView?.setCommentCount(commentCount)
            mVideoPortraitControlView?.setCommentCount(commentCount)
        }
    }

    /**
     * 移除Ad后position向前推移
     */
    override fun updatePositionWithRemoveAd() {
        // Keeps mCurrentPosition on the same item after an ad entry ahead of it leaves the list,
        // e.g. 5 becomes 4.
        mCurrentPosition--
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoListClickEvent(videoClickEvent: VideoClickEvent) {
        playNextVideo(videoClickEvent.videoSeriesInfoBean, 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipStateUpdate(data: MessageEvent) {
        LogUtils.logInfoWithTag("vipStateUpdate", "receive")
        // For "feedAdOpenVip", returning while VideoGroupPlayActivity is on top also skips all the
        // ad cleanup below.
        if (data.message == "feedAdOpenVip") {
            if (ActivityStackManager.getCurrentActivity() is VideoGroupPlayActivity) {
                return
            } else {
                autoPlayNextVideo()

            }
        } else if (data.message == "watchAdOpenVip") {
            val currentActivity = ActivityStackManager.getCurrentActivity()
            // Only a top activity that is not a BaseActivity is finished.
            if (currentActivity !is BaseActivity) {
                currentActivity?.finish()
            }
        }
        // Any other message value still reaches this cleanup, as does "watchAdOpenVip".
        mAdapter.removeFeedAd(this)
        val videoAdTask = TaskScheduler.watchAdTask
        // The watch-ad task is unscheduled, invalidated and dropped from the status list, so none
        // of those keeps it.
        if (videoAdTask != null) {
            TaskScheduler.removeTask(videoAdTask)
            videoAdTask.invalidate()
            TaskConfigManager.getVideoTaskStatusList().remove(videoAdTask.taskData)
        }
        AdManager.clearAllAd()
        FeedAdManager.clearAllAd()
        PauseAdManager.clearAllAd()
        SplashAdManager.clearAllAd()
    }


}
