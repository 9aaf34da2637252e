package com.zallario.peanut.fragment

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.CountDownTimer
import android.os.IBinder
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zallario.base.base.BaseVmFragment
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
import com.zallario.peanut.widget.VideoPrepareView
import com.zallario.peanut.widget.VideoRecommendFeedControlView
import com.zallario.peanut.widget.VideoTitleView
import com.zallario.peanut.widget.VoteProgressMarker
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

open class VideoPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),TimeMemory.PlayerProxy,PlayVideoAdapter.UpdatePositionListener,IVideoPlayPage {

    companion object {
        const val DEFAULT_DANMAKU_LIST_SIZE = 100
        /**
         * Message codes for mWeakHandler. They must stay distinct from each other and from any
         * other code sent to the same handler.
         */
        const val HANDLER_HIDE_COIN_TIP = 12
        const val HANDLER_SHOW_QUIT_APP_TIP = 11
        private const val KEY_KEYPOINT_ID = "key_keypoint_id"
        private const val KEY_SERIES_ID = "key_series_id"
        private const val KEY_SERIES_TYPE = "key_series_type"
        private const val KEY_TARGET_ACTION = "key_target_action"
        const val USER_DENIED_STORAGE_PERMISSION = "is_user_denied_storage_permission"
    }

    private var mContext: Context? = null

    private var mActivity: FragmentActivity? = null

    internal lateinit var mPopManager: PlayPopManager
    private lateinit var mPlayGuideManager: PlayGuideManager
    private lateinit var mVideoActionCallBack: VideoActionCallBack
    private lateinit var mPlayActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var mPlayCheckManager: PlayCheckManager
    private lateinit var mVideoHotCommentManager: VideoHotCommentManager
    private lateinit var mVideoVoteManager: VideoVoteManager
    private lateinit var mVideoLikeGuideManager: VideoLikeGuideManager
    private lateinit var mAppUpdateManager: AppUpdateManager
    private var mCurrentUrl: String? = null
    private var mCurrentProxyUrl: String? = null
    private var mVideoList = mutableListOf<IVideoFeed>()
    private var mViewPagerImpl: RecyclerView ? = null
    private lateinit var mAdapter: PlayVideoAdapter
    /**
     * Readable from outside, but only this fragment can move it.
     */
    var mCurrentPosition: Int = 0
        private set
    private var mTvNumIndicator: TextView? = null

    // 首页类型
    private var mPushSeriesType:String? = null

    private var mIsUserDragging: Boolean = false

    private var mPage: Int = 0

    private var mLoadingMoreData: Boolean = false

    private var mLastHistoryVid: String = ""

    private var mTotalPlayVisualCnt:Int = 0

    private var mTotalPlayStoryCnt:Int = 0

    private var mTotalPlayTimeExcludeVisual:Int = 0

    /**
     * Null until the service connection delivers its binder, and null again after a disconnect.
     */
    internal var mPlayer: PlaybackService? = null

    private var mInputDialog: ContentInputDialog? = null

    internal var mVideoDanmuView: VideoDanmuView?= null

    internal var mMusicLandscapeControlView:PhotoMusicLandscapeControlView? = null

    internal var mMusicPortraitControlView:PhotoMusicPortraitControlView? = null

    internal var mVideoPortraitControlView: VideoRecommendFeedControlView? = null

    private var mTaskFireListener :TaskScheduler.TaskFireListener?= null

    private var mVideoController: StandardVideoController? = null
    private var mVideoGestureView: VideoGestureView? = null

    private var mMusicController: StandardMusicController? = null
    private var mMusicGestureView: PhotoMusicGestureView? = null


    private var mRecommendIndex: Int = 0
    /**
     * 弹窗数量
     */
    private var mShowPopCount: Int = 0

    private var mLastRequestDanmakuListTime:Long = 0

    private var mLastRequestDanmakuListNoMore = false

    /**
     * 五分钟定时器
     */
    private var mFiveMinuteCountdown:CountDownTimer? = null

    private var mOrientationDetector: AutoRotateListener? = null

    private var mUserInfo: UserInfoBean.UserInfo? = null
    /**
     * 是否显示签到弹窗
     */
    private var isShowSignPop: Boolean = false

    private var mSignCoinTask: TaskScheduler.SignInTask? = null

    //记录当前keypoint
    private var currentKeypoint: KeyPointBean? = null
    //当前keypoint开始时间
    private var currentThemeStartTime: Long = 0

    private var mDislikeInserted = false

    private var currentVideoInfo: VideoInfoBean? = null

    //视频历史
    private var mIsResume = false
    private var canReportHistory = true

    private var mLastSlectedKeyPointId: String? = null

    private var mStartType = "normal"

    /**
     * 1.0f is normal playback speed.
     */
    internal var mCurrentSpeed: Float = 1.0f
    private var mCurrentResolution: String = "超清"

    private var mBackPressed: Long = 0

    private var mCurrentItemType = 0

    private var mIsCommentViewShow:Boolean = false

    private var mCheckVersionBean: CheckVersionBean.ResultData? = null

    private var mAppInstallReceiver:AppInstallReceiver? = null

    private var mCurrentContinuousUnInterest = 0

    /**
     * Both series beans are exposed read-only. Only this fragment replaces them.
     */
    var mCurrentNextVideo: VideoSeriesInfoBean? = null
        private set

    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
        private set

    internal var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null

    private var mBannerIndicatorView: IndicatorView? = null

    private var mFullScreenBtnView: View? = null

    private var mFullScreenBtnTip: View? = null

    private var mLastVideoFeed: IVideoFeed? = null

    private var mTaskHandler: TaskGroupHandler = TaskGroupHandler()

    // 看图推全屏按钮
    private var mVideoContainer:InterceptFrameLayout? = null
    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mFullScreenBtn: ImageView? = null
    private var mPhotoFullButtonView: View? = null
    private var mPhotoShowCount:Int = 0
    private var mIsReportUserUpGlide = false
    // 评论
    private val mCommentHandler = CommentHandler()
    /**
     * Property initializers run in declaration order, so mCommentHandler must stay declared above
     * this line, or this read would happen before it is set.
     */
    private val mCommentController: CommentController = mCommentHandler.mCommentController

    // 视频红包
    internal val mNewUserRPHandler = NewUserRPTaskHandler()

    internal val mCoinTaskHandler = CoinTaskHandler()

    private var mLastCommentViewShowTime = 0L

    private var mPrepareView: VideoPrepareView? = null

    private var mSeriesDataSource: PlaySeriesDataSource? = null

    internal var mStoragePermissionDesDialog: StoragePermissionDesDialog? = null

    private var mNotificationPermissionSettingDialog: NotificationPermissionSettingDialog? = null

    private var mIsSettingNotification = false

    private var mAppUpdateDialog: AppUpdateDialog? = null

    private var mVideoTitleView: VideoTitleView? = null

    private var curSeek: Long = 0

    internal var mVideoBusinessView: VideoBusinessView? = null

    private var mVideoControlView: VideoControlView? = null

    private var mVideoFloatTitleView: VideoFloatTitleView? = null

    /**
     * The handler holds the fragment only through a WeakReference, so pending messages do not keep
     * a destroyed fragment alive. This is why the HandlerLeak lint warning is suppressed.
     */
    @SuppressLint("HandlerLeak")
    private val mWeakHandler: WeakHandler by lazy { WeakHandler(WeakReference(this)) }

    /**
     * A single Timer thread runs mTask, so ticks never overlap on the background side.
     */
    private var mTimer = Timer()

    // 定时检查播放状态
    private var mTask: TimerTask = object : TimerTask() {
        // TimerTask runs on the Timer's background thread, so each tick is posted to the main
        // thread before it touches views or manager state.
        override fun run() {
            MainHandler.post {
                try {
                    // The tick can arrive after the fragment's view is gone, so it stops here when
                    // the binding is null.
                    if (mBinding == null) return@post

                    checkPlayPause()

                    mPlayCheckManager.checkAutoPlayEndClearAd(mCurrentPosition, mVideoList)

                    mPlayCheckManager.updateVideoPlayTime(mCurrentVideoSeriesInfoBean)

                    // The vote float and the hot comment each receive the other's showing flag.
                    // The vote check runs first, so it sees the hot-comment flag from before this
                    // tick's hot-comment check.
                    mVideoVoteManager.checkVoteFloatViewShow(
                        mIsCommentViewShow,
                        mVideoHotCommentManager.mIsShowHotComment
                    )

                    mPlayCheckManager.checkCommentPopTipShow(mVideoBusinessView)

                    mVideoHotCommentManager.checkHotCommentShow(
                        mCurrentVideoSeriesInfoBean,
                        mVideoVoteManager.mIsShowingVote
                    )
                    mVideoLikeGuideManager.checkVideoLikeGuideShow(mCurrentVideoSeriesInfoBean)

                    //播放结束
                    mPlayCheckManager.checkVideoPlayEnd(mCurrentVideoSeriesInfoBean,mCurrentNextVideo,mBinding.tvPlayTip)

                    mPlayCheckManager.checkVideoEndNoAd(mCurrentVideoSeriesInfoBean)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private val mCommentListener = object : CommentController.EventListener {

        override fun commentHide(animated: Boolean, callback: CommentController.FinishCallback?) {
            mBinding.vCloseComment.visibility = View.GONE
        }

        override fun commentShow(
            commentType:  VoteProgressMarker,
            animated: Boolean,
            callback: CommentController.FinishCallback?
        ) {
            // The comment panel takes over the screen: hot comment, vote float and both
            // controllers are hidden before it shows.
            mVideoHotCommentManager.mCurrentVideoShowComment = true
            mVideoHotCommentManager.hideHotComment()
            mVideoVoteManager.hideVoteFloatView(false)
            mVideoController?.hide()
            mMusicController?.hide()
            // The close overlay is shown only for animated opens and is always hidden again in
            // commentHide.
            if (animated) {
                mBinding.vCloseComment.visibility = View.VISIBLE
            }
        }

        override fun commentDidShow() {
            mIsCommentViewShow = true
            mAdapter.showComment(true)

            val isPhotoMusic = mCurrentVideoSeriesInfoBean?.isPhotoMusic() ?: false
            if (isPhotoMusic) {
                // Payload 2 marks a partial rebind for the comment-open state, and payload 1 (in
                // commentDidHide) for the closed state. Only photo-music items get this rebind.
                mAdapter.notifyItemChanged(mCurrentPosition, 2)
            }
            updatePlayerSize()

            // elapsedRealtime is monotonic, so a wall-clock change while the panel is open cannot
            // skew an interval measured from this value.
            mLastCommentViewShowTime = SystemClock.elapsedRealtime()

        }

        override fun commentDidHide(openSource: String) {
            mIsCommentViewShow = false
            mAdapter.showComment(false)

            val isPhotoMusic = mCurrentVideoSeriesInfoBean?.isPhotoMusic() ?: false
            if (isPhotoMusic) {
                mAdapter.notifyItemChanged(mCurrentPosition, 1)
            }

            updatePlayerSize()
            reportCommentViewStayTime(openSource)
        }
    }

    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast only holds for PlaybackService's in-process LocalBinder. Any other binder
            // would throw ClassCastException here.
            val binder = service as PlaybackService.LocalBinder
            mPlayer = binder.getService()
            // Player state changes re-run the pause check, and player events re-run the size
            // update. Both happen outside the timer tick.
            mPlayer?.setStateCallback { checkPlayPause() }
            mPlayer?.setEventCallback { updatePlayerSize() }
        }

        override fun onServiceDisconnected(className: ComponentName) {
            // The service can drop at any time, so every use of mPlayer must handle null.
            mPlayer = null
        }
    }

    private var hideNumIndicatorRunnable = Runnable { mTvNumIndicator?.visibility = View.GONE }

    /**
     * Snapshot taken when the fragment is constructed, not when it is shown, so watch time
     * gathered before construction is excluded from it.
     */
    private var lastReportTime = TimeMemory.totalWatchTime

}
