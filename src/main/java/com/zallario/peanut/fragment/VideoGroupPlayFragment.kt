package com.zallario.peanut.fragment

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.CountDownTimer
import android.os.IBinder
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zallario.base.base.BaseVmFragment
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.KeyPointBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.dialog.ContentInputDialog
import com.zallario.peanut.dialog.StoragePermissionDesDialog
import com.zallario.peanut.helper.AppUpdateManager
import com.zallario.peanut.helper.PlayCheckManager
import com.zallario.peanut.helper.PlayGuideManager
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.helper.VideoHotCommentManager
import com.zallario.peanut.helper.VideoLikeGuideManager
import com.zallario.peanut.helper.VideoVoteManager
import com.zallario.peanut.music.AudioPlayerListener
import com.zallario.peanut.music.AudioPlayerProgressListener
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.music.view.StandardMusicController
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.receiver.AppInstallReceiver
import com.zallario.peanut.task.CommentHandler
import com.zallario.peanut.task.TaskGroupHandler
import com.zallario.peanut.utils.AutoRotateListener
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.CommentController
import com.zallario.peanut.widget.CommentType
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.PhotoMusicGestureView
import com.zallario.peanut.widget.PhotoMusicLandscapeControlView
import com.zallario.peanut.widget.PhotoMusicPortraitControlView
import com.zallario.peanut.widget.VideoActionCallBack
import com.zallario.peanut.widget.VideoAllDramaPlayControlView
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoDanmuView
import com.zallario.peanut.widget.VideoFloatTitleView
import com.zallario.peanut.widget.VideoGestureView
import com.zallario.peanut.widget.VideoPrepareView
import com.zallario.peanut.widget.VideoTitleView
import com.zallario.ui.bannerview.BannerViewPager
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.widget.InterceptFrameLayout
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import com.zalroro.peanut.videoAd.manager.TimeMemory
import com.zhpan.indicator.IndicatorView
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * Playback page that holds the video, photo-music and comment views, and serves as TimeMemory's
 * player proxy and the adapter's position listener.
 */
open class VideoGroupPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(), TimeMemory.PlayerProxy,
        PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {
    private var mBannerIndicatorView: IndicatorView? = null
    private var mRecommendIndex = 0
    private var canReportHistory = false
    private var currentKeypoint: KeyPointBean? = null
    private var currentVideoInfo: VideoInfoBean? = null
    private var mAppInstallReceiver: AppInstallReceiver? = null
    private lateinit var mVideoActionCallBack: VideoActionCallBack
    var mVideoControlView: VideoControlView? = null
    private var mMusicController: StandardMusicController? = null
    var mMusicPortraitControlView: PhotoMusicPortraitControlView? = null
    var mMusicLandscapeControlView: PhotoMusicLandscapeControlView? = null
    private var mMusicGestureView: PhotoMusicGestureView? = null
    var mVideoDanmuView: VideoDanmuView? = null
    var mVideoBusinessView: VideoBusinessView? = null
    var mVideoPortraitControlView: VideoAllDramaPlayControlView? = null
    private var mVideoContainer: InterceptFrameLayout? = null
    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mPrepareView: VideoPrepareView? = null

    private var mVideoController: StandardVideoController? = null
    private var mVideoGestureView: VideoGestureView? = null

    private var mOrientationDetector: AutoRotateListener? = null

    var mPlayer: PlaybackService? = null

    /**
     * Starts empty, so checks that take the list see no items until one is assigned.
     */
    var mVideoList: List<IVideoFeed> = ArrayList()

    var mCurrentNextVideo: VideoSeriesInfoBean? = null
    private var mPage: Int = 0
    private var mPlayListType: Int = 0
    var mViewPagerImpl: RecyclerView? = null
    lateinit var mAdapter: PlayVideoAdapter
    private var mInputDialog: ContentInputDialog? = null
    var mStoragePermissionDesDialog: StoragePermissionDesDialog? = null
    private var mIsCommentViewShow: Boolean = false
    private var mIsReportUserUpGlide: Boolean = false
    private var mUserInfo: UserInfoBean.UserInfo? = null
    /**
     * 1.0 is normal speed; this value outlives a single item, so a chosen speed is not reset by
     * the field itself.
     */
    var mCurrentSpeed = 1.0F
    private var mCurrentResolution = "超清"
    private var mCurrentUrl: String? = null

    private var mCurrentPosition = 0

    private var mCurrentProxyUrl: String? = null

    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var mSeriesDataSource: PlaySeriesDataSource? = null

    /**
     * Zero means no danmaku list request has been made yet.
     */
    private var mLastRequestDanmakuListTime = 0L
    private var mLastRequestDanmakuListNoMore = false

    private var mStartType = "normal"

    private var mFiveMinuteCountdown: CountDownTimer? = null
    private var mFullScreenBtn: ImageView? = null
    private var mFullScreenBtnTip: View? = null
    private var mFullScreenBtnView: View? = null
    private var mTvNumIndicator: TextView? = null

    private lateinit var mPlayGuideManager: PlayGuideManager
    /**
     * A java.util.Timer starts its own background thread when constructed, so one thread exists
     * per fragment instance even before anything is scheduled.
     */
    private var mTimer = Timer()

    // Periodic playback checks, run on the main thread
    private var mTask: TimerTask = object : TimerTask() {
        // Runs on the Timer thread, so all view and manager work is posted to the main thread. A
        // TimerTask can be scheduled only once; scheduling this same instance again throws
        // IllegalStateException.
        override fun run() {
            MainHandler.post {
                // An exception thrown inside the posted block would crash the main thread. This
                // also covers a tick that runs before a lateinit manager is assigned. A failure
                // skips the remaining checks for that tick only.
                try {
                    checkPlayPause()
                    mPlayCheckManager.checkAutoPlayEndClearAd(mCurrentPosition, mVideoList)
                    mPlayCheckManager.updateVideoPlayTime(getMCurrentVideoSeriesInfoBean())
                    // The vote and hot-comment checks each read the other's showing flag, so the
                    // one checked first sees the other's state as it was before this tick.
                    mVideoVoteManager.checkVoteFloatViewShow(mIsCommentViewShow, mVideoHotCommentManager.mIsShowHotComment)
                    mPlayCheckManager.checkCommentPopTipShow(mVideoBusinessView)
                    mVideoHotCommentManager.checkHotCommentShow(getMCurrentVideoSeriesInfoBean(), mVideoVoteManager.mIsShowingVote)
                    mVideoLikeGuideManager.checkVideoLikeGuideShow(getMCurrentVideoSeriesInfoBean())
                    mPlayCheckManager.checkVideoPlayEnd(getMCurrentVideoSeriesInfoBean(), mCurrentNextVideo, getMBinding().tvPlayTip)
                    mPlayCheckManager.checkVideoEndNoAd(getMCurrentVideoSeriesInfoBean())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    private lateinit var mVideoLikeGuideManager: VideoLikeGuideManager
    private lateinit var mVideoHotCommentManager: VideoHotCommentManager
    private lateinit var mVideoVoteManager: VideoVoteManager
    private lateinit var mAppUpdateManager: AppUpdateManager
    lateinit var mPopManager: PlayPopManager
    private var mVideoTitleView: VideoTitleView? = null
    private var mVideoFloatTitleView: VideoFloatTitleView? = null

    private val mCommentHandler = CommentHandler()

    /**
     * Initializers run in declaration order, so this must stay below mCommentHandler.
     */
    private val mCommentController = mCommentHandler.mCommentController

    private var mCurrentItemType = 0
    private var mTaskFireListener: TaskScheduler.TaskFireListener? = null
    private var mTaskHandler = TaskGroupHandler()

    private lateinit var mPlayCheckManager: PlayCheckManager

    var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null
    private var mPhotoFullButtonView: View? = null
    private var mPhotoShowCount = 0

    private var mShowPopCount = 0

    private var mIsResume = false

    private var curSeek = 0L

    private val mCommentListener = object : CommentController.EventListener {
        override fun commentDidHide(openSource: String) {
            mIsCommentViewShow = false
            mAdapter.showComment(false)
            val videoFeed = getMCurrentVideoSeriesInfoBean()
            if (videoFeed?.isPhotoMusic() == true) {
                // The payloads 1 (hide) and 2 (show) request a partial rebind of the current
                // photo-music item instead of a full rebind.
                mAdapter.notifyItemChanged(mCurrentPosition, 1)
            }
            updatePlayerSize()
            // Reads the show time recorded in commentDidShow to report how long the comment view
            // stayed open.
            reportCommentViewStayTime(openSource)
        }

        override fun commentDidShow() {
            mIsCommentViewShow = true
            mAdapter.showComment(true)
            val videoFeed = getMCurrentVideoSeriesInfoBean()
            if (videoFeed?.isPhotoMusic() == true) {
                mAdapter.notifyItemChanged(mCurrentPosition, 2)
            }
            updatePlayerSize()
            // elapsedRealtime is monotonic and ignores wall-clock changes, so the stay time cannot
            // go negative.
            mLastCommentViewShowTime = SystemClock.elapsedRealtime()
        }

        override fun commentHide(useful: Boolean, callback: CommentController.FinishCallback?) {
            // Hidden on every hide, while commentShow shows it only when useful is true.
            getMBinding().vCloseComment.visibility = View.GONE
        }

        override fun commentShow(commentType: CommentType, useful: Boolean, callback: CommentController.FinishCallback?) {
            // Marks the current video so the hot-comment bubble does not come back once comments
            // have been opened.
            mVideoHotCommentManager.mCurrentVideoShowComment = true
            mVideoHotCommentManager.hideHotComment()
            mVideoVoteManager.hideVoteFloatView(false)

            // Player controls are hidden so they do not overlap the comment panel.
            mVideoController?.hide()
            mMusicController?.hide()

            if (useful) {
                getMBinding().vCloseComment.visibility = View.VISIBLE
            }
        }
    }

    private var mLastCommentViewShowTime = 0L
    private var mIsUserDragging: Boolean = false


    private var mLastVideoFeed: IVideoFeed? = null

    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(
                className: ComponentName,
                service: IBinder
        ) {
            // Bound to PlaybackService: take the service instance from its binder
            val binder = service as PlaybackService.LocalBinder
            // The cast succeeds only for a binder from PlaybackService in the same process, and
            // throws ClassCastException otherwise.
            mPlayer = binder.service
            mPlayer?.addStateListener(object : AudioPlayerListener() {})
            mPlayer?.addProgressListener(object : AudioPlayerProgressListener() {
                override fun onCurrentPositionChanged(positionMillis: Long) {
                    super.onCurrentPositionChanged(positionMillis)
                    // Forwards audio progress to the fragment, so photo-music position updates
                    // come in the same way as video ones.
                    this@VideoGroupPlayFragment.onCurrentPositionChanged(positionMillis)
                }
            })
        }

        override fun onServiceDisconnected(className: ComponentName) {
            // Callers must null-check mPlayer, because it is cleared whenever the service
            // connection drops.
            mPlayer = null
        }
    }

    companion object {
        const val DEFAULT_DANMAKU_LIST_SIZE = 100
        const val PLAY_TYPE_GROUP = 1
        const val PLAY_TYPE_VIDEO_LIST = 2
        const val PLAY_TYPE_COLLECT = 3
        const val PLAY_TYPE_VIDEO_HISTORY = 4
        /**
         * Private keys for the saved list, position, play type and page of this fragment.
         */
        private const val KEY_VIDEO_LIST = "key_video_list"
        private const val KEY_CURRENT_POSITION = "key_current_position"
        private const val KEY_PLAY_TYPE = "key_play_type"
        private const val KEY_CURRENT_PAGE = "key_current_page"
        const val USER_DENIED_STORAGE_PERMISSION = "is_user_denied_storage_permission"
    }

    private var hideNumIndicatorRunnable: Runnable = Runnable {
        mTvNumIndicator?.visibility = View.GONE
    }

    /**
     * The baseline is taken when the instance is constructed, not when the view is created, so
     * watch time counted before construction is left out.
     */
    private var lastReportTime: Long = TimeMemory.totalWatchTime
}
