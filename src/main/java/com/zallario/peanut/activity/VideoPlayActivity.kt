package com.zallario.peanut.activity

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.CountDownTimer
import android.os.IBinder
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zallario.base.base.BaseVmActivity
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.CheckVersionBean
import com.zallario.peanut.bean.KeyPointBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.dialog.AppUpdateDialog
import com.zallario.peanut.dialog.ContentInputDialog
import com.zallario.peanut.dialog.NotificationPermissionSettingDialog
import com.zallario.peanut.dialog.StoragePermissionDesDialog
import com.zallario.peanut.helper.AppUpdateManager
import com.zallario.peanut.helper.PlayCheckManager
import com.zallario.peanut.helper.PlayGuideManager
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.helper.VideoHotCommentManager
import com.zallario.peanut.helper.VideoLikeGuideManager
import com.zallario.peanut.helper.VideoVoteManager
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.music.view.StandardMusicController
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.receiver.AppInstallReceiver
import com.zallario.peanut.task.CoinTaskHandler
import com.zallario.peanut.task.CommentHandler
import com.zallario.peanut.task.NewUserRPTaskHandler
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
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoDanmuView
import com.zallario.peanut.widget.VideoFloatTitleView
import com.zallario.peanut.widget.VideoGestureView
import com.zallario.peanut.widget.VideoPortraitControlView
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
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

/**
 * Player page for a vertically paged video feed. It also serves as the TimeMemory.PlayerProxy and
 * receives position updates from PlayVideoAdapter.
 */
open class VideoPlayActivity : BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>()
    , TimeMemory.PlayerProxy
    , PlayVideoAdapter.UpdatePositionListener
    , IVideoPlayPage {
    companion object {
        private const val KEY_SERIES_ID = "key_series_id"
        private const val KEY_SERIES_TYPE = "key_series_type"
        private const val KEY_KEYPOINT_ID = "key_keypoint_id"
        private const val KEY_TARGET_ACTION = "key_target_action"
        const val DEFAULT_DANMAKU_LIST_SIZE = 100

        /**
         * Message codes for mWeakHandler. Each must stay distinct from every other code sent to
         * the same handler.
         */
        const val HANDLER_SHOW_QUIT_APP_TIP = 11
        const val HANDLER_HIDE_COIN_TIP = 12
        const val USER_DENIED_STORAGE_PERMISSION = "is_user_denied_storage_permission"
    }

    // The handler holds the activity only through a WeakReference, so pending messages do not keep
    // a finished activity alive.
    private val mWeakHandler by lazy { WeakHandler(WeakReference(this)) }

    internal var mVideoDanmuView: VideoDanmuView? = null
    internal var mPlayer: PlaybackService? = null
    private var canReportHistory = false

    private var mVideoFloatTitleView: VideoFloatTitleView? = null
    private var mVideoGestureView: VideoGestureView?= null
    private var mPrepareView: VideoPrepareView? = null
    private var mVideoControlView: VideoControlView? = null
    internal var mVideoPortraitControlView: VideoPortraitControlView? = null
    private var mVideoTitleView: VideoTitleView? = null
    internal var mVideoBusinessView: VideoBusinessView? = null
    private var mAppInstallReceiver: AppInstallReceiver? = null

    private var mIsUserDragging = false
    internal var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null
    private var mPhotoFullButtonView: View? = null
    private var mBannerIndicatorView: IndicatorView?= null

    private var mViewPagerImpl: RecyclerView? = null
    private lateinit var mAdapter: PlayVideoAdapter

    private var mOrientationDetector: AutoRotateListener?= null
    private var mFiveMinuteCountdown: CountDownTimer? = null

    private var mCurrentItemType: Int = 0

    private var mTaskFireListener: TaskScheduler.TaskFireListener? = null
    private var mSignCoinTask: TaskScheduler.SignInTask? = null
    private var mCurrentResolution = "超清"
    private var isShowSignPop = false
    private var mCurrentProxyUrl: String? = null

    private var curSeek: Long = 0
    private var mSeriesDataSource: PlaySeriesDataSource? = null

    private var currentVideoInfo: VideoInfoBean? = null
    private var currentKeypoint: KeyPointBean? = null
    private var currentThemeStartTime: Long = 0
    private var mLastSlectedKeyPointId: String? = null

    private lateinit var mPlayGuideManager: PlayGuideManager

    private var mMusicController: StandardMusicController? = null
    internal var mMusicPortraitControlView: PhotoMusicPortraitControlView? = null
    private var mMusicGestureView: PhotoMusicGestureView? = null
    private var mCheckVersionBean: CheckVersionBean.ResultData? = null
    private var mUserInfo: UserInfoBean.UserInfo? = null
    internal var mMusicLandscapeControlView: PhotoMusicLandscapeControlView? = null

    internal lateinit var mPopManager: PlayPopManager

    private var mAppUpdateDialog: AppUpdateDialog? = null
    private var mInputDialog: ContentInputDialog? = null
    private lateinit var mVideoHotCommentManager: VideoHotCommentManager
    private lateinit var mPlayCheckManager: PlayCheckManager
    private lateinit var mVideoVoteManager: VideoVoteManager
    private lateinit var mVideoLikeGuideManager: VideoLikeGuideManager
    private var mNotificationPermissionSettingDialog: NotificationPermissionSettingDialog? = null
    private var mIsSettingNotification = false

    private var mPushSeriesType: String? = null

    private var mStartType: String = "normal"
    private var mTaskHandler: TaskGroupHandler = TaskGroupHandler()

    private var mTimer: Timer = Timer()
    // Periodic play state checks, run on the main thread
    private var mTask: TimerTask = object : TimerTask() {
        override fun run() {
            // Timer runs this on its own background thread. Posting moves the view and adapter
            // work onto the main thread.
            MainHandler.post {
                // An exception here would otherwise be thrown on the main thread. When one check
                // fails, the checks after it are skipped for this tick only.
                try {
                    checkPlayPause()

                    //自动播放结束后删除多余添加的数据，即最后广告
                    mPlayCheckManager.checkAutoPlayEndClearAd(getMCurrentPosition(), mVideoList)

                    mPlayCheckManager.updateVideoPlayTime(getMCurrentVideoSeriesInfoBean())

                    // The vote check reads the hot-comment flag, and the hot-comment check below
                    // reads the vote flag. Because the vote check runs first, it sees the
                    // hot-comment state from before this tick's update, so swapping the two lines
                    // changes what each one sees.
                    mVideoVoteManager.checkVoteFloatViewShow(mIsCommentViewShow, mVideoHotCommentManager.mIsShowHotComment)
                    mPlayCheckManager.checkCommentPopTipShow(mVideoBusinessView)
                    mVideoHotCommentManager.checkHotCommentShow(getMCurrentVideoSeriesInfoBean(), mVideoVoteManager.mIsShowingVote)
                    mVideoLikeGuideManager.checkVideoLikeGuideShow(getMCurrentVideoSeriesInfoBean())
                    mPlayCheckManager.checkVideoPlayEnd(getMCurrentVideoSeriesInfoBean(), mCurrentNextVideo, mBinding.tvPlayTip)
                    mPlayCheckManager.checkVideoEndNoAd(getMCurrentVideoSeriesInfoBean())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
}

    private val mCommentHandler: CommentHandler = CommentHandler()
    // Initializers run in declaration order. mCommentHandler must be declared above this line, or
    // it is still null when this line reads it.
    private val mCommentController: CommentController = mCommentHandler.mCommentController
    internal val mNewUserRPHandler: NewUserRPTaskHandler = NewUserRPTaskHandler()
    internal val mCoinTaskHandler: CoinTaskHandler = CoinTaskHandler()

    private var mVideoController: StandardVideoController? = null
    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mTvNumIndicator: TextView? = null
    private var mFullScreenBtn: ImageView? = null
    private var mFullScreenBtnView: View? = null
    private var mVideoContainer: InterceptFrameLayout? = null
    private var mIsReportUserUpGlide: Boolean = false
    private var mPhotoShowCount = 0
    private var mShowPopCount = 0

    internal var mCurrentNextVideo: VideoSeriesInfoBean? = null
    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var mLastVideoFeed: IVideoFeed? = null
    private var mVideoList: MutableList<IVideoFeed> = mutableListOf()
    private var mLastHistoryVid: String = ""
    private var mPage = 0
    private var mLoadingMoreData = false
    internal var mCurrentSpeed: Float = 1.0f

    private var mIsResume = false

    private var mBackPressed: Long = 0

    private var mTotalPlayTimeExcludeVisual = 0

    private var mCurrentUrl:String?= null
    private var mCurrentPosition = 0

    private var mFullScreenBtnTip: View? = null

    internal var mStoragePermissionDesDialog: StoragePermissionDesDialog? = null

    private var mRecommendIndex: Int = 0
    private var mCurrentContinuousUnInterest: Int = 0
    private var mTotalPlayStoryCnt: Int = 0
    private var mTotalPlayVisualCnt: Int = 0
    private var mDislikeInserted = false
    private var mIsCommentViewShow = false
    private var mLastCommentViewShowTime: Long = 0
    private var mLastRequestDanmakuListTime: Long = 0
    private var mLastRequestDanmakuListNoMore = false

    private lateinit var mAppUpdateManager: AppUpdateManager

    private lateinit var mVideoActionCallBack: VideoActionCallBack

    private val mCommentListener: CommentController.EventListener = object : CommentController.EventListener {
        override fun commentDidHide(openSource: String) {
            mIsCommentViewShow = false
            mAdapter.showComment(false)
            if (getMCurrentVideoSeriesInfoBean()?.isPhotoMusic() == true) {
                // Payload 1 marks a hide, and payload 2 below marks a show. This lets the
                // photo-music item do a partial rebind instead of a full one.
                mAdapter.notifyItemChanged(getMCurrentPosition(), 1)
            }
            updatePlayerSize()
            reportCommentViewStayTime(openSource)
        }

        override fun commentDidShow() {
            mIsCommentViewShow = true
            mAdapter.showComment(true)
            if (getMCurrentVideoSeriesInfoBean()?.isPhotoMusic() == true) {
                mAdapter.notifyItemChanged(getMCurrentPosition(), 2)
            }
            updatePlayerSize()
            // elapsedRealtime is monotonic, so the recorded show time is not shifted by changes to
            // the wall clock.
            mLastCommentViewShowTime = SystemClock.elapsedRealtime()
        }

        override fun commentHide(hasCloseView: Boolean, callback: CommentController.FinishCallback?) {
            // The close view is hidden on every hide, whether or not the matching show made it
            // visible.
            mBinding.vCloseComment.visibility = View.GONE
        }

        // Hot comment, vote float and both controllers are hidden first, so none of them stays
        // over the comment panel.
        override fun commentShow(commentType: CommentType, hasCloseView: Boolean, callback: CommentController.FinishCallback?) {
            mVideoHotCommentManager.mCurrentVideoShowComment = true
            mVideoHotCommentManager.hideHotComment()
            mVideoVoteManager.hideVoteFloatView(false)
            mVideoController?.hide()
            mMusicController?.hide()
            if (hasCloseView) {
                mBinding.vCloseComment.visibility = View.VISIBLE
            }
        }
    }

    private val mConnection = object : ServiceConnection {
        // 当该Activity与Service连接成功时回调该方法
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            // The cast only holds when the service runs in this process and returns its
            // LocalBinder. Any other binder throws ClassCastException.
            mPlayer = (service as PlaybackService.LocalBinder).getService()
            // The listeners are added on every connect. A second connect on the same service adds
            // them a second time.
            mPlayer?.addPlayStatusListener(this@VideoPlayActivity::onMusicPlayStatusChanged)
            mPlayer?.addPauseListener(this@VideoPlayActivity::onMusicPause)
        }

        // 当该Activity与Service断开连接时回调该方法
        override fun onServiceDisconnected(name: ComponentName) {
            mPlayer = null
        }
    }

    private var hideNumIndicatorRunnable: Runnable = Runnable {
        mTvNumIndicator?.visibility = View.GONE
    }
    // The baseline is read once, when the activity is constructed, so any watch time counted
    // before that is already included in it.
    private var lastReportTime: Long = TimeMemory.totalWatchTime
}
