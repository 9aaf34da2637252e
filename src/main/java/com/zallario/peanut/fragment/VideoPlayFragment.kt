/*
 * Runs a vertically paged feed that plays videos and photo-music sets one at a time from the
 * shared list mVideoList. PlaySeriesDataSource fills that list through setVideoList and
 * mergeVideoList. When a page is selected, the outgoing item is reported and the skip and story
 * counters are updated; after a 300 ms delay startPlay runs. startPlay either moves the single
 * VideoView into the new holder or attaches a music controller to the bound PlaybackService. A
 * one-second TimerTask posts pause, vote, hot-comment and end-of-play checks to the main thread,
 * and TimeMemory calls checkReport through PlayerProxy to drive interest thresholds that refetch
 * recommendations. initViewPlay must build the player, then the adapter, then the managers,
 * because each step uses objects the step before created.
 */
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
import com.zallario.peanut.task.TaskCommandScrollCalendarPop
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
import android.Manifest
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.zallario.peanut.bean.ResolutionBean
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.rec.LoadDataCallback
import com.zallario.peanut.utils.InteractDataReport
import com.tbruyelle.rxpermissions3.RxPermissions
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.helper.BusinessPriorityManager
import com.zalroro.common.helper.BusinessType
import com.zalroro.common.util.AppForegroundChecker
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.ToastUtils
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import androidx.lifecycle.Observer
import com.zallario.peanut.bean.SeriesGroupBean
import com.zallario.peanut.bean.VideoDanmakuBean
import com.zallario.peanut.danmaku.MultiDanmakuData
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.AdManager
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.view.LayoutInflater
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.bean.TargetActionBean
import com.zallario.peanut.helper.CommonTargetActionHelper
import com.zalroro.common.bean.AppConfig
import com.zalroro.common.globle.DebugConfig
import com.zalroro.common.richText.RicherTextManager
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.login.phoneauth.PhoneAuthManager
import com.zalroro.peanut.videoAd.manager.FeedAdManager
import com.zalroro.peanut.videoAd.manager.RewardVideoManager
import com.zalroro.peanut.videoAd.manager.SplashAdManager
import androidx.viewpager2.widget.ViewPager2
import com.zallario.peanut.task.CalendarTaskHandler
import com.zallario.peanut.task.WatchAdTaskHandler
import com.zallario.peanut.task.WhiteUserWatchAdTaskHandler
import com.zalroro.peanut.videoAd.http.DataAPI
import android.content.pm.ActivityInfo
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.zallario.peanut.activity.FavoriteActivity
import com.zallario.peanut.activity.HomeActivity
import com.zallario.peanut.activity.MineCenterActivity
import com.zallario.peanut.activity.SearchVideoActivity
import com.zallario.peanut.activity.VideoCategoryListActivity
import com.zallario.peanut.widget.NormalCommentType
import com.zallario.videoplayer.controller.BaseVideoController
import com.zallario.videoplayer.ui.component.CompleteView
import com.zallario.videoplayer.ui.component.ErrorView
import android.app.Activity
import android.content.IntentFilter
import androidx.activity.result.ActivityResult
import com.zallario.peanut.music.Song
import com.zallario.peanut.rec.RecUtils
import com.zalroro.peanut.videoAd.wblad.IVideoFeedAdItem
import com.zalroro.common.util.ClickThrottle
import com.zallario.peanut.activity.VideoGroupPlayActivity
import com.zalroro.common.util.CommonUtils
import com.zalroro.login.UserInfoManager
import android.os.Bundle
import com.zallario.peanut.dialog.FilePermissionSettingDialog
import com.zallario.peanut.ext.ImageExt
import com.zallario.peanut.utils.FileUtil
import com.zalroro.common.util.AppUtils
import com.zalroro.peanut.videoAd.ad.views.FeedAdHolder
import java.io.File
import android.widget.FrameLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.peanut.music.controller.BaseMusicController
import com.zallario.ui.bannerview.CustomPageChangeCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallario.peanut.event.AdAutoClickEvent
import com.zallario.peanut.utils.FullScreenUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.zallario.base.utils.ActivityStackManager
import com.zallario.peanut.event.AppBackEvent
import com.zallario.peanut.event.CancelCollectGroupEvent
import com.zallario.peanut.event.CommentPriseEvent
import android.content.res.Configuration
import androidx.activity.result.contract.ActivityResultContracts
import com.zallario.peanut.activity.SplashActivity
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.DataUsage
import org.greenrobot.eventbus.EventBus
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zallario.base.base.BaseActivity
import com.zallario.peanut.event.VideoClickEvent
import com.zallario.peanut.event.WatchVideoAddCoinsEvent
import com.zallario.peanut.task.DeepCvrTaskHandler
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.events.MessageEvent
import com.zalroro.peanut.videoAd.http.bean.ColorTextUtil
import com.zalroro.peanut.videoAd.manager.PauseAdManager
import com.zalroro.peanut.videoAd.manager.TimerLoop

open class VideoPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),TimeMemory.PlayerProxy,PlayVideoAdapter.UpdatePositionListener,IVideoPlayPage {

    companion object {
        /**
         * Page size of a danmaku request: a response with fewer items than this marks the current
         * cursor as exhausted in fetchVideoDanmakuList.
         */
        const val DEFAULT_DANMAKU_LIST_SIZE = 100
        /**
         * Message code WeakHandler handles by hiding tvGetcoinsToday; it is sent 10 s after each
         * show message.
         */
        const val HANDLER_HIDE_COIN_TIP = 12
        /**
         * Holds 11, the message code WeakHandler handles by showing tvGetcoinsToday;
         * onWatchVideoAddCoinsEvent sends the literal 11.
         */
        const val HANDLER_SHOW_QUIT_APP_TIP = 11
        /**
         * These four private keys hold the same text as the literal extra names that start writes
         * and that onNewIntent and handlePushTurn read.
         */
        private const val KEY_KEYPOINT_ID = "key_keypoint_id"
        private const val KEY_SERIES_ID = "key_series_id"
        private const val KEY_SERIES_TYPE = "key_series_type"
        private const val KEY_TARGET_ACTION = "key_target_action"
        /**
         * Holds the same text as the preference key read in checkPermissionAndDownload; when that
         * flag is true, the settings dialog opens instead of the permission request.
         */
        const val USER_DENIED_STORAGE_PERMISSION = "is_user_denied_storage_permission"
        /**
         * Preference key holding an epoch time in ms; checkNotificationPermission does not show
         * its dialog before that time and pushes it forward each time it gets past the early
         * exits.
         */
        const val NOTIFICATION_CHECK_TIME_KEY: String = "next_show_notification_time"
        /**
         * Holds 2, the mCurrentItemType value that startPlayPhotoMusic sets, so comparing with it
         * selects the music-player path instead of the VideoView path.
         */
        const val PLAY_ITEM_TYPE_VISUAL_SHOT: Int = 2
        /**
         * Read only when mVideoList is empty in setVideoList; the stored series is pushed to the
         * front of the first batch and the key is cleared so it is used once.
         */
        private const val SP_RESTORE_VIDEO_PLAY_INFO = "SP_RESTORE_VIDEO_PLAY_INFO"
        /**
         * Same one-shot pattern as the restore key; because it is pushed after the restore entry,
         * its series ends up at index 0, ahead of the restored one.
         */
        const val SP_LAST_VIDEO_PLAY_INFO = "SP_LAST_VIDEO_PLAY_INFO"
        /**
         * The four keys below name the Bundle entries that startPlayActivity passes to
         * VideoGroupPlayActivity.
         */
        private const val KEY_PLAY_TYPE = "key_play_type"    //播放类型
        private const val KEY_VIDEO_LIST = "key_video_list"
        private const val KEY_CURRENT_PAGE = "key_current_page"
        private const val KEY_CURRENT_POSITION = "key_current_position"

        /**
         * Opens HomeActivity with optional push data. Null arguments are still written as extras,
         * so readers must treat a missing or null extra the same way.
         */
        fun start(
            context: Context,
            bean: TargetActionBean? = null,
            seriesId: String? = null,
            seriesType: Int? = null,
            keypointId: Int? = null
        ) {
            val starter = Intent(context, HomeActivity::class.java)
            starter.putExtra("key_target_action", bean)
            starter.putExtra("key_series_id", seriesId)
            starter.putExtra("key_series_type", seriesType)
            starter.putExtra("key_keypoint_id", keypointId)
            context.startActivity(starter)
        }
    }

    /**
     * Set in onAttach; several methods dereference it with !!, so they assume the fragment is
     * attached.
     */
    private var mContext: Context? = null

    /**
     * Captured in onAttach from activity; orientation changes, dialogs and receivers all go
     * through it.
     */
    private var mActivity: FragmentActivity? = null

    /**
     * Built in initManager; any call that reaches it before initManager has run throws because the
     * property is lateinit.
     */
    internal lateinit var mPopManager: PlayPopManager
    private lateinit var mPlayGuideManager: PlayGuideManager
    /**
     * Assigned inside initVideoView and read by initRecyclerView when the adapter is built, so
     * initVideoView must run first, as initViewPlay does.
     */
    private lateinit var mVideoActionCallBack: VideoActionCallBack
    /**
     * Registered in onCreate, because an activity-result launcher has to be registered before the
     * fragment is started; results go to handleNextVideoResult.
     */
    private lateinit var mPlayActivityLauncher: ActivityResultLauncher<Intent>
    /**
     * Used by the one-second TimerTask, which is scheduled in initView only after initViewPlay has
     * created the managers.
     */
    private lateinit var mPlayCheckManager: PlayCheckManager
    private lateinit var mVideoHotCommentManager: VideoHotCommentManager
    private lateinit var mVideoVoteManager: VideoVoteManager
    private lateinit var mVideoLikeGuideManager: VideoLikeGuideManager
    private lateinit var mAppUpdateManager: AppUpdateManager
    /**
     * Original stream URL of the playing video; with the proxy URL below it is sent in the
     * VideoPlayError event and used to pause or resume the proxy cache.
     */
    private var mCurrentUrl: String? = null
    private var mCurrentProxyUrl: String? = null
    /**
     * The adapter receives this list in initRecyclerView; every insert, remove or replace here is
     * followed by a matching notify call on mAdapter.
     */
    private var mVideoList = mutableListOf<IVideoFeed>()
    /**
     * ViewPager2's inner RecyclerView, taken from child 0 in initRecyclerView; used for
     * view-holder lookup, smooth scrolling and the first-attach listener.
     */
    private var mViewPagerImpl: RecyclerView ? = null
    private lateinit var mAdapter: PlayVideoAdapter
    /**
     * Index in mVideoList of the selected page. It changes only in onPageSelected and
     * updatePositionWithRemoveAd, and stays on the outgoing item during the 300 ms before
     * startPlay.
     */
    var mCurrentPosition: Int = 0
        private set
    /**
     * Photo counter view ("n/total") of the current photo-music holder, hidden 3 s after the last
     * user scroll by hideNumIndicatorRunnable.
     */
    private var mTvNumIndicator: TextView? = null

    // 首页类型
    private var mPushSeriesType:String? = null

    /**
     * True only between SCROLL_STATE_DRAGGING and SCROLL_STATE_IDLE, so programmatic scrolls do
     * not hide the swipe guide or count as a user swipe.
     */
    private var mIsUserDragging: Boolean = false

    /**
     * Once non-zero, setVideoList skips the first-page filtering and merges new batches; it grows
     * on load more and when the last item is selected.
     */
    private var mPage: Int = 0

    /**
     * Re-entry guard for fetchVideoList; set before the data source is asked and cleared in the
     * callback, so overlapping loads are dropped and not queued.
     */
    private var mLoadingMoreData: Boolean = false

    /**
     * Video id that setVideoList removes from a first-page batch before merging.
     */
    private var mLastHistoryVid: String = ""

    /**
     * Counts selections of non-story items; when it reaches a multiple of r_st_queue_refresh_limit
     * the data source refreshes type 1 and the count restarts at 1.
     */
    private var mTotalPlayVisualCnt:Int = 0

    /**
     * Counts selections of story items; when it reaches a multiple of r_fst_queue_refresh_limit
     * the data source refreshes type 2 and the count restarts at 1.
     */
    private var mTotalPlayStoryCnt:Int = 0

    /**
     * Grows by one per checkReport call for story items and is matched against
     * r_total_playtime_depth_judgement; checkStoryChange resets it to 1 on a keypoint change once
     * it has reached the first threshold.
     */
    private var mTotalPlayTimeExcludeVisual:Int = 0

    /**
     * Bound PlaybackService, null until onServiceConnected and after onServiceDisconnected; every
     * use goes through a null check.
     */
    internal var mPlayer: PlaybackService? = null

    private var mInputDialog: ContentInputDialog? = null

    /**
     * Danmaku layer added to the video controller in initVideoView; fetched danmaku lists and
     * newly published entries go into it.
     */
    internal var mVideoDanmuView: VideoDanmuView?= null

    internal var mMusicLandscapeControlView:PhotoMusicLandscapeControlView? = null

    internal var mMusicPortraitControlView:PhotoMusicPortraitControlView? = null

    internal var mVideoPortraitControlView: VideoRecommendFeedControlView? = null

    /**
     * Created once in subscribeTask, so the 5000 ms sign-in fallback is scheduled only on that
     * first call.
     */
    private var mTaskFireListener :TaskScheduler.TaskFireListener?= null

    private var mVideoController: StandardVideoController? = null
    private var mVideoGestureView: VideoGestureView? = null

    private var mMusicController: StandardMusicController? = null
    private var mMusicGestureView: PhotoMusicGestureView? = null


    /**
     * Running number given to recommend_type 0 items in makePrePlayerUrl; other items get 0.
     */
    private var mRecommendIndex: Int = 0
    /**
     * 弹窗数量
     */
    private var mShowPopCount: Int = 0

    /**
     * Play position (ms) of the last danmaku request that got a response; with the flag below it
     * keeps a cursor that has no more data from being fetched again.
     */
    private var mLastRequestDanmakuListTime:Long = 0

    /**
     * True when the last danmaku response held fewer than DEFAULT_DANMAKU_LIST_SIZE items.
     */
    private var mLastRequestDanmakuListNoMore = false

    /**
     * 五分钟定时器
     */
    private var mFiveMinuteCountdown:CountDownTimer? = null

    /**
     * Rotation detector, created in initView and left disabled; only handleScreenRotation enables
     * it, after its checks pass.
     */
    private var mOrientationDetector: AutoRotateListener? = null

    /**
     * User info from fetchUserInfo; updateNotification does nothing while it is null or
     * restrict_group is 1, and the gender-select guide receives it.
     */
    private var mUserInfo: UserInfoBean.UserInfo? = null
    /**
     * 是否显示签到弹窗
     */
    private var isShowSignPop: Boolean = false

    /**
     * Sign-in task received through TaskScheduler; the 5000 ms fallback in subscribeTask checks it
     * for null before releasing the SIGN business.
     */
    private var mSignCoinTask: TaskScheduler.SignInTask? = null

    //记录当前keypoint
    private var currentKeypoint: KeyPointBean? = null
    //当前keypoint开始时间
    private var currentThemeStartTime: Long = 0

    /**
     * Makes sure onDisLikeEvent is sent at most once per run of skips; it is cleared with
     * mCurrentContinuousUnInterest.
     */
    private var mDislikeInserted = false

    /**
     * Video info captured with currentKeypoint, cleared together with it in checkReport.
     */
    private var currentVideoInfo: VideoInfoBean? = null

    //视频历史
    private var mIsResume = false
    /**
     * doReportHistory sends history only while this is true; startFiveMinuteCountdown turns it off
     * and its timer turns it back on.
     */
    private var canReportHistory = true

    /**
     * Keypoint id of the last item counted as a skip, so several items sharing one keypoint count
     * once.
     */
    private var mLastSlectedKeyPointId: String? = null

    /**
     * Start type sent with play-leave events: "normal" unless onNewIntent receives a series type,
     * which makes it "push" followed by that type.
     */
    private var mStartType = "normal"

    /**
     * Playback speed chosen by the user; startPlayVideo resets it to 1 for each new video, and
     * onFastPlay restores it when the 3x long press ends.
     */
    internal var mCurrentSpeed: Float = 1.0f
    /**
     * Name of the active resolution; changeVideoResolution returns early when asked for the same
     * name.
     */
    private var mCurrentResolution: String = "超清"

    /**
     * Time in ms of the last back press that showed the exit tip; a second press within 2000 ms of
     * it closes the activity.
     */
    private var mBackPressed: Long = 0

    /**
     * Kind of the current page: 1 plain video, 2 photo-music, 3 feed ad, 0 before anything has
     * started. Pause, resume and rotation logic branch on it.
     */
    private var mCurrentItemType = 0

    /**
     * True between commentDidShow and commentDidHide; it blocks auto-rotation and changes the
     * photo holder payload.
     */
    private var mIsCommentViewShow:Boolean = false

    /**
     * Version-check result; the APP_UPDATE business reads it to decide whether to show the update
     * dialog.
     */
    private var mCheckVersionBean: CheckVersionBean.ResultData? = null

    private var mAppInstallReceiver:AppInstallReceiver? = null

    /**
     * Number of story items left within recommend_continuous_un_interest_time seconds; when it
     * reaches one below the configured count, a dislike event is sent.
     */
    private var mCurrentContinuousUnInterest = 0

    /**
     * Both series beans are exposed; PlaySeriesDataSource also sets the next one.
     */
    var mCurrentNextVideo: VideoSeriesInfoBean? = null

    /**
     * Series now playing, set in startPlay and playNextVideo. Most reports, pops and controls read
     * it, and many paths dereference it with !! after checking it.
     */
    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
        private set

    /**
     * Banner of the current photo-music holder; startPlayReset stops its loop and clears it before
     * every new start.
     */
    internal var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null

    private var mBannerIndicatorView: IndicatorView? = null

    /**
     * Full-screen button inflated in initFullButton and handed to the VideoView in
     * updatePlayerSize; its visibility also gates landscape auto-rotation.
     */
    private var mFullScreenBtnView: View? = null

    private var mFullScreenBtnTip: View? = null

    /**
     * Feed object last selected, used to tell a genuine re-selection of the same index from the
     * same index now holding a different item.
     */
    private var mLastVideoFeed: IVideoFeed? = null

    /**
     * Group that forwards lifecycle calls and scheduler tasks to the task handlers added in
     * initTaskHandlers.
     */
    private var mTaskHandler: TaskGroupHandler = TaskGroupHandler()

    // 看图推全屏按钮
    private var mVideoContainer:InterceptFrameLayout? = null
    /**
     * One VideoView shared by all video pages: startPlayVideo releases it and moves it into the
     * newly selected holder.
     */
    var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mFullScreenBtn: ImageView? = null
    private var mPhotoFullButtonView: View? = null
    /**
     * Highest photo index reached in the current set, reset in startPlayReset and reported as the
     * photo show count.
     */
    private var mPhotoShowCount:Int = 0
    /**
     * Makes the UserUpGlideChangeVideo event fire at most once for the life of this fragment.
     */
    private var mIsReportUserUpGlide = false
    // 评论
    private val mCommentHandler = CommentHandler()
    /**
     * The same controller object held by mCommentHandler, taken when the fragment is constructed;
     * both names reach one comment panel.
     */
    private val mCommentController: CommentController = mCommentHandler.mCommentController

    // 视频红包
    internal val mNewUserRPHandler = NewUserRPTaskHandler()

    internal val mCoinTaskHandler = CoinTaskHandler()

    /**
     * elapsedRealtime when the comment panel opened or the fragment resumed with it open; 0 means
     * no open period is waiting to be reported.
     */
    private var mLastCommentViewShowTime = 0L

    /**
     * Prepare overlay of the current holder; reportPlayOver reports whether it is visible when the
     * user leaves.
     */
    private var mPrepareView: VideoPrepareView? = null

    /**
     * Created once by playQueueInit; fetchVideoList dereferences it with !!, so a load must not be
     * started before playQueueInit has run.
     */
    private var mSeriesDataSource: PlaySeriesDataSource? = null

    internal var mStoragePermissionDesDialog: StoragePermissionDesDialog? = null

    private var mNotificationPermissionSettingDialog: NotificationPermissionSettingDialog? = null

    /**
     * Set when the user opens notification settings from the dialog, so the next onResume checks
     * whether notifications were enabled.
     */
    private var mIsSettingNotification = false

    private var mAppUpdateDialog: AppUpdateDialog? = null

    private var mVideoTitleView: VideoTitleView? = null

    /**
     * Player position in ms taken in doReportHistory, even when the report is suppressed.
     */
    private var curSeek: Long = 0

    internal var mVideoBusinessView: VideoBusinessView? = null

    private var mVideoControlView: VideoControlView? = null

    private var mVideoFloatTitleView: VideoFloatTitleView? = null

    @delegate:SuppressLint("HandlerLeak")
    private val mWeakHandler: WeakHandler by lazy { WeakHandler(WeakReference(this)) }

    /**
     * java.util.Timer runs its tasks on its own background thread, so mTask posts its work to the
     * main thread before touching views.
     */
    private var mTimer = Timer()

    // 定时检查播放状态
    private var mTask: TimerTask = object : TimerTask() {
        // Runs every 1000 ms from initView. The work is posted because the managers touch views,
        // and mBinding is checked first because the timer may still fire during teardown.
        override fun run() {
            MainHandler.post {
                try {
                    if (mBinding == null) return@post

                    // Pauses again on every tick while a blocking dialog is open or the fragment
                    // is not resumed, in case playback restarted by some other path.
                    checkPlayPause()

                    mPlayCheckManager.checkAutoPlayEndClearAd(mCurrentPosition, mVideoList)

                    mPlayCheckManager.updateVideoPlayTime(mCurrentVideoSeriesInfoBean)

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

    /**
     * Registered with the comment controller in initView; it keeps the player, the overlays and
     * the photo holder in step with the comment panel.
     */
    private val mCommentListener = object : CommentController.EventListener {

        // Removes the transparent close overlay; the rest of the cleanup waits for commentDidHide.
        override fun commentHide(animated: Boolean, callback: CommentController.FinishCallback?) {
            mBinding.vCloseComment.visibility = View.GONE
        }

        // Clears hot comments, the vote float and both controllers before the panel slides in. The
        // close overlay is shown only for an animated opening.
        override fun commentShow(
            commentType:  VoteProgressMarker,
            animated: Boolean,
            callback: CommentController.FinishCallback?
        ) {
            mVideoHotCommentManager.mCurrentVideoShowComment = true
            mVideoHotCommentManager.hideHotComment()
            mVideoVoteManager.hideVoteFloatView(false)
            mVideoController?.hide()
            mMusicController?.hide()
            if (animated) {
                mBinding.vCloseComment.visibility = View.VISIBLE
            }
        }

        // Payload 2 tells the adapter to lay out the photo holder for the open panel;
        // updatePlayerSize then refits the video and starts the stay-time clock.
        override fun commentDidShow() {
            mIsCommentViewShow = true
            mAdapter.showComment(true)

            val isPhotoMusic = mCurrentVideoSeriesInfoBean?.isPhotoMusic() ?: false
            if (isPhotoMusic) {
                mAdapter.notifyItemChanged(mCurrentPosition, 2)
            }
            updatePlayerSize()

            mLastCommentViewShowTime = SystemClock.elapsedRealtime()

        }

        // Payload 1 returns the photo holder to its full layout; the stay time is reported with
        // the source the panel was opened from.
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

    /**
     * Bound in initView with BIND_AUTO_CREATE and unbound in onDestroy. Its callbacks run
     * checkPlayPause on music state changes and updatePlayerSize on service events.
     */
    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as PlaybackService.LocalBinder
            mPlayer = binder.getService()
            mPlayer?.setStateCallback { checkPlayPause() }
            mPlayer?.setEventCallback { updatePlayerSize() }
        }

        // Called when the service process stops unexpectedly; later calls skip music actions until
        // it reconnects.
        override fun onServiceDisconnected(className: ComponentName) {
            mPlayer = null
        }
    }

    /**
     * Posted with a 3000 ms delay after the counter is shown; a user scroll removes it and posts
     * it again, so the counter stays up 3 s after the last scroll.
     */
    private var hideNumIndicatorRunnable = Runnable { mTvNumIndicator?.visibility = View.GONE }

    /**
     * TimeMemory.totalWatchTime at the last normal play-leave report; reportPlayOver sends the
     * difference as duration, e.g. 130 - 100 = 30.
     */
    private var lastReportTime = TimeMemory.totalWatchTime

    /**
     * Returns true when the keypoint is seen for the first time or its id changed. On a change it
     * adds a tick to the keypoint, sends the story event, opens theme sessions for both
     * classification levels and may reset the total play counter. With an unchanged id, it only
     * extends the sessions while playback is inside the keypoint's primary duration. checkReport
     * calls it on every report.
     */
    private fun checkStoryChange(bean: KeyPointBean): Boolean {
        if (null == currentKeypoint) {
            currentKeypoint = bean
            this.currentVideoInfo = mCurrentVideoSeriesInfoBean?.videoInfo
            // The tick is added before reportStoryEvent, which moves reportTime into preReportTime
            // and zeroes it, so the first report already carries it.
            currentKeypoint!!.reportTime++
            reportStoryEvent(mCurrentVideoSeriesInfoBean)
            currentThemeStartTime = TimeMemory.totalWatchTime
            // Each theme is logged twice, for the primary classification and for its lv1 parent;
            // the last argument tells the two apart.
            mSeriesDataSource?.addThemeSession(
                bean.info_primary_classification, 1, currentThemeStartTime, false
            )
            mSeriesDataSource?.addThemeSession(
                bean.info_primary_lv1, 1, currentThemeStartTime, true
            )
            return true
        }

        val isChange = currentKeypoint?.id != bean.id
        if (isChange) {
            currentKeypoint = bean
            this.currentVideoInfo = mCurrentVideoSeriesInfoBean?.videoInfo
            currentKeypoint?.reportTime ++
            val userIntervalTime =
                TaskConfigManager.getAppConfig()?.r_total_playtime_depth_judgement?.firstOrNull() ?: 0
            // With a first threshold of 60 and a counter at 75, the counter restarts at 1 and the
            // stored stub bean is cleared, so depth thresholds can fire again for the new story.
            if (mTotalPlayTimeExcludeVisual >= userIntervalTime) {
                mTotalPlayTimeExcludeVisual = 1
                mSeriesDataSource?.lastTotalPlayTimeStubBean = null
            }

            currentThemeStartTime = TimeMemory.totalWatchTime
            mSeriesDataSource?.addThemeSession(
                bean.info_primary_classification, 1, currentThemeStartTime, false
            )
            mSeriesDataSource?.addThemeSession(
                bean.info_primary_lv1, 1, currentThemeStartTime, true
            )
            // Whatever the check returns, one upcoming item is replaced through fetchVideoList(1,
            // 1).
            mSeriesDataSource?.checkUserUsageInTheme(bean.id, object : LoadDataCallback {
                override fun onCompleted(result: List<VideoSeriesInfoBean>?) {
                    fetchVideoList(1, 1)
                }
            })
            reportStoryEvent(mCurrentVideoSeriesInfoBean)
            return true
        } else {
            // Without a known duration the session is always recorded
            if (!(null == mVideoView) && mVideoView!!.currentPosition != 0L
                && (0 >= bean.info_primary_duration || mVideoView!!.currentPosition < bean.info_primary_duration)
            ) {
                mSeriesDataSource?.addThemeSession(
                    bean.info_primary_classification,
                    1,
                    currentThemeStartTime, false
                )
                mSeriesDataSource?.addThemeSession(
                    bean.info_primary_lv1,
                    1,
                    currentThemeStartTime, true
                )
            }
        }
        return false
    }

    /**
     * Only pauses and never resumes; onResume and VideoResumeEvent restart playback. Type 1 pauses
     * the VideoView and type 2 the music service; feed ads (type 3) are left alone.
     */
    private fun checkPlayPause() {
        if (!mIsResume || mNewUserRPHandler.isShowDialog() ||
            mCoinTaskHandler.isShowDialog() || mAppUpdateDialog?.isShowing == true ||
            mNotificationPermissionSettingDialog?.isShowing == true
        ) {
            if (mCurrentItemType == 1) {
                mVideoView?.pause()
            } else if (mCurrentItemType == PLAY_ITEM_TYPE_VISUAL_SHOT) {
                mPlayer?.pause()
            }
        }
    }

    /**
     * Each of the three early exits marks the NOTIFICATION business finished so
     * BusinessPriorityManager can move to the next business; the exit order is test user, then
     * notifications already enabled, then the cooldown time.
     */
    private fun checkNotificationPermission() {
        if (AppInitializer.isTestUser) {
            LogUtils.logInfoWithTag("checkNotificationPermission", "is_first_open")
            BusinessPriorityManager.updateBusinessFinish(BusinessType.NOTIFICATION)
            return
        }

        if (AppForegroundChecker.isNotificationEnabled(mContext!!)) {
            LogUtils.logInfoWithTag("checkNotificationPermission", "isEnable")
            BusinessPriorityManager.updateBusinessFinish(BusinessType.NOTIFICATION)
            return
        }

        val nextShowTime = PrefsUtil.getLong2(NOTIFICATION_CHECK_TIME_KEY)
        if (System.currentTimeMillis() < nextShowTime) {
            LogUtils.logInfoWithTag("checkNotificationPermission", "<nextShowTime")
            BusinessPriorityManager.updateBusinessFinish(BusinessType.NOTIFICATION)
            return
        }
        LogUtils.logInfoWithTag("checkNotificationPermission", "show")
        // The dialog appears only when mContext is set, but the next show time below is written in
        // either case.
        mContext?.let {
            mNotificationPermissionSettingDialog = NotificationPermissionSettingDialog(
                it,
                object : NotificationPermissionSettingDialog.Callback {
                    // The flag makes the next onResume check whether notifications were switched
                    // on and, if so, close the dialog with a toast.
                    override fun goSetting() {
                        mIsSettingNotification = true
                        AppForegroundChecker.openNotificationSettings(mContext!!)
                    }

                    override fun close() {}
                })
            mNotificationPermissionSettingDialog?.show()
        }
        // Cooldown in days, 5 when the config has none: 5 * 24 * 60 * 60 * 1000 = 432,000,000 ms
        // after now; the 24L keeps the product in Long.
        val delayDay = TaskConfigManager.getAppConfig()?.show_notification_duration_days ?: 5
        PrefsUtil.setLong(
            NOTIFICATION_CHECK_TIME_KEY,
            System.currentTimeMillis() + delayDay * 24L * 60 * 60 * 1000
        )
    }

    /**
     * 增加播放的历史记录
     */
    private fun addVideoHistory(
        seriesId: String,
        videoId: String,
        keyPointId: String,
        playTime: String,
        videoTitle: String,
        videoUrl: String?,
        resolutionId: String,
        resolutionName: String?
    ) {
        // Sends the arguments to the view model in the order received; the returned LiveData is
        // observed with an empty body, tied to this fragment's lifecycle.
        mViewModel.addVideoHistory(
            seriesId,
            videoId,
            keyPointId,
            playTime,
            videoTitle,
            videoUrl,
            resolutionId,
            resolutionName
        )
            .observe(this) {
            }
    }

    /**
     * 发表弹幕
     */
    private fun addVideoDanmaku(content: String) {
        // Needs a current series with video_info, a current keypoint and a VideoView. The danmaku
        // is stamped with the player position in ms, and on success it is shown locally, the
        // dialog is closed and cleared, and an interact event is sent.
        if (null != this.mCurrentVideoSeriesInfoBean && null != this.mCurrentVideoSeriesInfoBean!!.video_info && null != this.currentKeypoint) {
            if (null == this.mVideoView) {
                return
            }
            mViewModel.addVideoDanmaku(
                this.mCurrentVideoSeriesInfoBean!!.id,
                this.mCurrentVideoSeriesInfoBean!!.video_info!!.id,
                this.currentKeypoint!!.id,
                this.mVideoView!!.currentPosition.toString(),
                content
            )
                .observe(this) { bean ->
                    mVideoDanmuView?.publishNewDanmu(bean)
                    mInputDialog?.dismiss()
                    mInputDialog?.mEtInput?.setText("")
                    mCurrentVideoSeriesInfoBean?.let {
                        InteractDataReport.interactPublishEvent(it, "弹幕区", content)
                    }
                }
        }
    }

    /**
     * 清晰度切换
     */
    fun changeVideoResolution(resolutionBean: ResolutionBean) {
        // Does nothing for the active name or when no URL exists for the chosen resolution; then
        // the name is stored before the switch.
        if (mCurrentResolution == resolutionBean.resolution_name) {
            return
        }
        val currentSeriesInfoBean = mCurrentVideoSeriesInfoBean ?: return
        val targetVideoUrl =
            PlayVideoHelper.targetVideoUrl(currentSeriesInfoBean, resolutionBean)
        if (TextUtils.isEmpty(targetVideoUrl)) return
        // The position is read before setUrl replaces the source, then restored with seekTo so
        // playback continues where it was.
        val position = mVideoView?.currentPosition
        // 切换video url
        mCurrentResolution = resolutionBean.resolution_name
        ToastUtils.showShortToast("正在切换为$mCurrentResolution")
        mVideoView?.apply {
            setUrl(targetVideoUrl)
        }
        if (null != position) {
            mVideoView?.seekTo(position)
        }
    }

    /**
     * Three paths: permission already granted starts the download; a stored denial opens the
     * settings dialog; otherwise an explanation dialog asks for permission through RxPermissions.
     */
    @SuppressLint("CheckResult")
    private fun checkPermissionAndDownload(
        videoInfoList: List<VideoInfoBean>,
        isOnlyDownPhoto: Boolean
    ) {
        if (ContextCompat.checkSelfPermission(
                mActivity!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_DENIED
        ) {
            if (PrefsUtil.getBoolean2("is_user_denied_storage_permission")) {
                showStoragePermissionSettingDialog()
            } else {
                mStoragePermissionDesDialog =
                    StoragePermissionDesDialog(mActivity!!, object : StoragePermissionDesDialog.CallBack{

                        @SuppressLint("CheckResult")
                        override fun show() {
                            // RxPermissions emits true only when every requested permission is
                            // granted; a refusal emits false and nothing is downloaded.
                            RxPermissions(this@VideoPlayFragment).request(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                                ?.subscribe { granted ->
                                    if (granted) {
                                        startDownPhoto(videoInfoList, isOnlyDownPhoto)
                                    }
                                }
                        }

                        override fun dismiss() {

                        }
                    })
                mStoragePermissionDesDialog?.show()
            }
        } else {
            startDownPhoto(videoInfoList, isOnlyDownPhoto)
        }
    }

    /**
     * Plays the next episode in place when one is known and ignoreInnerNext is false. Otherwise it
     * scrolls the inner RecyclerView down by one screen height so the pager moves on to the
     * following feed item.
     */
    private fun autoPlayNextVideo(ignoreInnerNext: Boolean = false) {
        val nextVideo = mCurrentNextVideo
        if (null != nextVideo && !ignoreInnerNext) {
            playNextVideo(nextVideo, 0)
        } else {
            val targetOffset = ScreenUtils.getScreenHeight()
            mViewPagerImpl?.smoothScrollBy(0, targetOffset)
        }
    }

    /**
     * Index 1 toggles the current series, any other index toggles the given group. Status "2" is
     * sent when already a favorite and "1" otherwise; for example is_favorite 1 sends "2", and
     * after the response is_favorite becomes 0.
     */
    private fun collectVideo(index: Int, seriesGroupBean: SeriesGroupBean? = null) {
        var series_key: String? = ""
        var keypoint_id: String? = ""
        var group_id: String? = ""
        var collect_status: String? = ""
        if (index == 1) {
            mCurrentVideoSeriesInfoBean?.apply {
                series_key = id
                keypoint_id = rec_keypoint?.id ?: ""
                collect_status = if (is_favorite == 1) "2" else "1"
            }
        } else {
            seriesGroupBean?.let {
                group_id = it.id
                collect_status = if (it.is_favorite == "1") "2" else "1"
            }
        }
        mViewModel.doCollectVideo(
            series_key ?: "",
            keypoint_id ?: "",
            group_id ?: "",
            collect_status ?: ""
        ).observe(this, Observer {
            if (index == 1) {
                mCurrentVideoSeriesInfoBean?.is_favorite = if (collect_status == "1") 1 else 0
            } else if (seriesGroupBean != null) {
                // Group toggles refetch the series groups so the business view shows the new
                // favorite state.
                fetchVideoSeriesGroupInfo()
            }
        })
    }

    /*
    * 提交赚奖励任务
    * */
    private fun commitSignTask() {
        // Needs both the sign-in task and the task config. The sign pop appears at most once per
        // fragment because of isShowSignPop, and never while whetherComment is set.
        if (mSignCoinTask != null) {
            if (TaskConfigManager.taskConfig != null) {
                TaskConfigManager.commitAdTask(mSignCoinTask!!, mActivity!!, object : AdManager.RewardPageCallback {
                    override fun onFeedAdRewardResult(
                        taskType: Int,
                        reward: Int,
                        status: VideoTaskStatus?
                    ) {
                        if (AppInitializer.whetherComment) {
                            return
                        }
                        if (!isShowSignPop) {
                            if (status != null) {
                                mPopManager.showSignPop(status)
                                isShowSignPop = true
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Works only when mCurrentPosition is inside the list and points at a series with video info.
     * The seek position is stored even while canReportHistory is false, and an empty keypoint
     * title falls back to the one saved by makePrePlayerUrl.
     */
    private fun doReportHistory() {
        if (!mVideoList.isEmpty() && mCurrentPosition <= mVideoList.size - 1) {
            val seriesInfo = mVideoList[mCurrentPosition]
            if (mVideoList[mCurrentPosition] is VideoSeriesInfoBean) {
                val curentVideoSeriesInfoBean = seriesInfo as VideoSeriesInfoBean
                curentVideoSeriesInfoBean.videoInfo?.let {
                    curSeek = if (mVideoView != null) mVideoView?.currentPosition ?: 0 else 0
                    if (canReportHistory) {
                        if (null != mCurrentVideoSeriesInfoBean && null != mCurrentVideoSeriesInfoBean?.videoInfo) {
                            var title = mCurrentVideoSeriesInfoBean!!.keypoint_title
                            if (TextUtils.isEmpty(title)) {
                                PlayVideoHelper.getKeypointReportbean(mCurrentVideoSeriesInfoBean!!.id)?.let {
                                    title = it.keypoint_title
                                }
                            }
                            addVideoHistory(
                                mCurrentVideoSeriesInfoBean?.videoInfo?.series_id ?: "",
                                mCurrentVideoSeriesInfoBean?.rec_keypoint?.id ?: "",
                                mCurrentVideoSeriesInfoBean?.videoInfo?.id ?: "",
                                curSeek.toString(),
                                TimeMemory.currentVideoWatchTime.toString(),
                                mCurrentVideoSeriesInfoBean?.trace_info,
                                "-1", title
                            )
                        } else {
                            LogUtils.logWarn("erro: curentVideoSeriesInfoBean.video_info == null)")
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns without a request when there is no video, no keypoint, no player or danmaku is off.
     * The request time defaults to the player position; resetCursor clears the dedupe state, for
     * example on open or seek.
     */
    private fun fetchVideoDanmakuList(
        isAppend: Boolean,
        resetCursor: Boolean = false,
        initRequestPlayTime: Long? = null
    ) {
        if (mCurrentVideoSeriesInfoBean?.video_info == null) {
            return
        }
        if (currentKeypoint == null) {
            return
        }
        if (mVideoView == null) {
            return
        }
        if (mVideoControlView?.isDanmuOn() != true) {
            return
        }

        if (resetCursor) {
            mLastRequestDanmakuListTime = 0L
            mLastRequestDanmakuListNoMore = false
        }

        val requestPlayTime = initRequestPlayTime ?: mVideoView?.currentPosition ?: 0L

        //避免重复请求相同弹幕
        if (requestPlayTime > mLastRequestDanmakuListTime && mLastRequestDanmakuListNoMore) {
            return
        }
        mViewModel.fetchVideoDanmakuList(
            mCurrentVideoSeriesInfoBean!!.video_info!!.id,
            currentKeypoint!!.id,
            requestPlayTime.toString()
        ).observe(
            this,
            Observer { list: List<VideoDanmakuBean>? ->
                this@VideoPlayFragment.mLastRequestDanmakuListTime = requestPlayTime
                //如果返回的弹幕个数小于100，说明没有更多了
                this@VideoPlayFragment.mLastRequestDanmakuListNoMore =
                    list == null || list.isEmpty() || list.size < DEFAULT_DANMAKU_LIST_SIZE
                if (list == null || list.isEmpty()) {
                    return@Observer
                }
                val danmakuList: MutableList<MultiDanmakuData> =
                    ArrayList<MultiDanmakuData>() // 将弹幕列表转成MultiDanmakuData
                for (bean in list) {
                    val danmakuData: MultiDanmakuData = MultiDanmakuData()
                    danmakuData.videoDanmakuBean = bean
                    bean.content.let { danmakuData.videoDanmakuBean?.content = it }
                    // Each entry is scheduled at its own play_time in ms on layer 1001; append
                    // mode adds to the loaded entries, otherwise setData replaces them from
                    // requestPlayTime.
                    danmakuData.showAtTime = bean.play_time.toLong()
                    danmakuData.layerType = 1001
                    danmakuList.add(danmakuData)
                }
                if (isAppend) {
                    mVideoDanmuView?.appendData(danmakuList)
                } else {
                    mVideoDanmuView?.setData(danmakuList, requestPlayTime)
                }
            }
        )
    }

    /**
     * type and needRefreshCnt go to the data source. needRefreshCnt also becomes the insert count
     * in mergeVideoList, so fetchVideoList(1, 1) replaces one upcoming item. insertType, when
     * given, is stamped on every returned item.
     */
    private fun fetchVideoList(
        type: Int = 1,
        needRefreshCnt: Int = 0,
        insertType: Int? = null,
        initRetryCount: Int = 0,
        isUserLoadMore: Boolean = false,
    ) {

        // A call made while a load is running is dropped, not queued, so callers that need fresh
        // data after a running load do not get it.
        if (mLoadingMoreData) {
            return
        }
        mLoadingMoreData = true
        var retryCount = initRetryCount
        mSeriesDataSource!!.getData(type, needRefreshCnt, object : LoadDataCallback {
            override fun onCompleted(list: List<VideoSeriesInfoBean>?) {

                list?.forEach { seriesInfo: VideoSeriesInfoBean? -> insertType?.let {seriesInfo?.insert_type = it}}//赋值插入类型

                setVideoList(list as ArrayList<VideoSeriesInfoBean>?, needRefreshCnt)
                mLoadingMoreData = false
                //如果是上滑加载更多，那么在加载更多后自动播放下一个
                if (isUserLoadMore) {
                    // For a load started by the user's swipe, the feed moves on 500 ms after the
                    // merge by scrolling, without taking the in-place next episode.
                    mBinding.vpList.postDelayed({ autoPlayNextVideo(true) }, 500)
                }

                LogUtils.logWarningWithTag(
                    "rec",
                    "fetchVideoList finish = " + needRefreshCnt + " " + retryCount + "  " + mCurrentPosition + "  " + mVideoList.size
                )
                //视频预加载
                PlayVideoHelper.preLoadNextVideoCache(mCurrentPosition, mVideoList)
                // Ends the load-more footer animation started by the user's swipe.
                mBinding.refreshView.finishLoadMore(0)
                mLoadingMoreData = false

                // If the merge left the current item as the last one, the load is retried with the
                // count carried forward; starting from 0 that allows retries 1, 2 and 3, then it
                // stops.
                if (retryCount < 3 && mVideoList.size == mCurrentPosition + 1) {
                    retryCount++
                    fetchVideoList(1, 0, null, retryCount)
                }
            }
        })
    }

    /**
     * Clears the groups before the request so the previous series' groups never show; an empty or
     * null result leaves them cleared.
     */
    private fun fetchVideoSeriesGroupInfo() {
        mVideoBusinessView?.setSeriesGroups(null)
        if (mCurrentVideoSeriesInfoBean == null) {
            return
        }
        mViewModel.fetchVideoSeriesGroupInfo(mCurrentVideoSeriesInfoBean!!.id)
            .observe(
                this,
                Observer { list: List<SeriesGroupBean>? ->
                    if (list != null && list.isNotEmpty()) {
                        mVideoBusinessView?.setSeriesGroups(list)
                    }
                }
            )
    }

    /**
     * Returns the interest threshold in seconds. For example, with recommend_interest_judge [10,
     * 20, 30]: 60 s gives 10, 5 s gives 5, 200 s gives 20 and 400 s gives 30. A missing entry
     * keeps the default 5. Needs a current series.
     */
    private fun getInterestTime(config: AppConfig): Int {
        var interestTime = 5
        var videoTotalTime = mCurrentVideoSeriesInfoBean!!.video_info?.let {
            it.video_duration / 1000
        } ?: 0L


        when {
            videoTotalTime < 80 -> {
                if (config.recommend_interest_judge.size >= 1) {
                    if (videoTotalTime > config.recommend_interest_judge[0])
                        interestTime = config.recommend_interest_judge[0]
                    else
                        interestTime = videoTotalTime.toInt()

                }

            }
            videoTotalTime <= 360 -> {
                if (config.recommend_interest_judge.size >= 2)
                    interestTime = config.recommend_interest_judge[1]
            }
            else -> {
                if (config.recommend_interest_judge.size >= 3)
                    interestTime = config.recommend_interest_judge[2]
            }
        }
        return interestTime
    }

    //处理全屏播放
    private fun handleFullscreenPlay() {
        if (mActivity!!.requestedOrientation == SCREEN_ORIENTATION_LANDSCAPE) {
            mActivity!!.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            mFullScreenBtn?.setImageResource(R.mipmap.button_qp_htow)
        } else {
            mActivity!!.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
            mFullScreenBtn?.setImageResource(R.mipmap.button_qp_wtoh)
        }
        PrefsUtil.setBoolean("CLICK_FULLSCREEN_BUTTON", true)
    }

    //视频点赞

    private fun handleLikeVideo() {
        var actionType = ""
        var videoId = ""
        var keyPointId = ""
        mCurrentVideoSeriesInfoBean?.run {
            keyPointId = rec_keypoint?.id ?: ""
            actionType = if (is_like == 1) "2" else "1"
            videoId = id
        }
        mViewModel.doCollectVideo(videoId,
            keyPointId, null, actionType, 1).observe(this) {
            mCurrentVideoSeriesInfoBean?.is_like = if (actionType == "1") 1 else 0
        }

    }

    //视频播放完成
    private fun handlePlayCompleted() {
        mBinding.tvPlayTip.visibility = View.GONE
        enterPlayFeed(true)
    }

    //处理push直接进入
    private fun handlePushTurn() {
        mActivity?.intent?.getSerializableExtra("key_target_action")?.let {
            val targetActionBean = it as TargetActionBean
            CommonTargetActionHelper.targetActionTurn(mContext!!, targetActionBean)
        }
    }

    //处理手机重力感应
    private fun handleScreenRotation() {
        LogUtils.logInfoWithTag("handleScreenRotation", "$mCurrentItemType $mIsCommentViewShow")

        mOrientationDetector?.disable()
        //如果评论区弹框打开，禁止竖屏的自动横屏
        if (mIsCommentViewShow) {
            return
        }
        if (mCurrentItemType == 3) {
            return
        }
        if (mShowPopCount > 0) {
            return
        }
        if (mCurrentItemType == 1) {
            if (mActivity!!.requestedOrientation == SCREEN_ORIENTATION_PORTRAIT) {

                mOrientationDetector?.enable()
            } else {
                LogUtils.logInfoWithTag("handleScreenRotation", "mFullScreenBtnView==${mFullScreenBtnView?.visibility == View.VISIBLE}")

                if (mFullScreenBtnView?.visibility == View.VISIBLE)
                    mOrientationDetector?.enable()
            }
        } else if (mCurrentItemType == 2) {
            if (mActivity!!.requestedOrientation == SCREEN_ORIENTATION_PORTRAIT) {
                mOrientationDetector?.enable()
            } else {
                LogUtils.logInfoWithTag("handleScreenRotation", "mPhotoFullButtonView==${mPhotoFullButtonView?.visibility == View.VISIBLE}")

                if (mPhotoFullButtonView?.visibility == View.VISIBLE)
                    mOrientationDetector?.enable()
            }
        }
    }

    /**
     * The cached APP_CONFIG lets playQueueInit start before the network answers; checkVersion
     * later refreshes it, and playQueueInit runs only once.
     */
    private fun initData() {
        PrefsUtil.getString2("APP_CONFIG")?.let {
            JsonUtils.fromJson2(it, AppConfig::class.java)?.let { appConfig ->
                TaskConfigManager.setAppConfig(appConfig)
                playQueueInit()
            }

        }
        //获取启动app详情

        mViewModel.checkVersion().observe(this) {
            mCheckVersionBean = it
            it.config?.let { config ->
                TaskConfigManager.setAppConfig(config)

                RicherTextManager.update(it.config)
                PrefsUtil.setInt("SP_SHOW_SHARE_ICON", it.config.show_share_icon)
                PrefsUtil.setInt("SHOW_LOGO_TIME", it.config.show_logo_time)
                PrefsUtil.setString("APP_CONFIG", JsonUtils.toJsonString(it.config))
                //一键登录超时时间
                PhoneAuthManager.getInstance().setMode(it.config.onekey_bind_phonenumber_timeout)
                PrefsUtil.setInt("Wwitch_Video_Comment",it.config.switch_video_comment)
                DebugConfig.loginType = it.config.video_screen_lock
                playQueueInit()
            }
        }


        mViewModel.fetchUserInfo().observe(this) { userInfo ->

            userInfo?.let {


                if (it.op_user == 0) {
                    PrefsUtil.setBoolean("SHOW_SEARCH_BUTTON", false)
                } else {
                    PrefsUtil.setBoolean("SHOW_SEARCH_BUTTON", true)
                }

                if (it.audit_user == 0) {
                    PrefsUtil.setBoolean("is_audit_user", false)
                } else {
                    PrefsUtil.setBoolean("is_audit_user", true)
                }

                // restrict_group 1 switches off all four ad managers for the whole process;
                // nothing here turns them back on.
                if (it.restrict_group == 1) {
                    AdManager.IS_ENABLED = false
                    SplashAdManager.IS_ENABLED = false
                    FeedAdManager.IS_ENABLE = false
                    RewardVideoManager.IS_ENABLED = false
                }
                mUserInfo = it

            }

        }

    }

    /**
     * Inflated with no parent; the VideoView attaches it when updatePlayerSize calls
     * setFullScreenBtn.
     */
    private fun initFullButton() {
        mFullScreenBtnView = LayoutInflater.from(mActivity!!)
            .inflate(R.layout.layout_fullscreen_view, null)
        mFullScreenBtn = mFullScreenBtnView?.findViewById(R.id.iv_button)
        mFullScreenBtnTip = mFullScreenBtnView?.findViewById(R.id.v_red_tip)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {

        // The overlay returns true on every touch, so touches never reach the player under it; any
        // touch closes an open comment panel.
        mBinding.vCloseComment.setOnTouchListener { _, event ->
            if (mCommentController.isShowing) {
                mCommentController.dismiss()
            }
            true
        }
        mFullScreenBtnView?.click {
            handleFullscreenPlay()
            EventTracker.getInstance()
                .trackFullScreenBtnClick("1")
        }

        // Pull-to-refresh is off and load-more runs only when the user drags the footer, which
        // leads to fetchVideoList with isUserLoadMore.
        mBinding.refreshView.run {
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setEnableAutoLoadMore(false)
            setEnableOverScrollDrag(false)
            setEnableOverScrollBounce(false)
            setOnLoadMoreListener {
                // Incrementing the page makes setVideoList merge the batch into the list rather
                // than treat it as a first page.
                mPage++
                fetchVideoList(isUserLoadMore = true)
            }
        }

        // Ignored if already liked or while the guide animation is running.
        mBinding.llVideoLikeGuide.click(block = {
            if (mCurrentVideoSeriesInfoBean?.is_like == 1 || mBinding.lottieVideoLikeGuide.isAnimating) {
                return@click
            }
            handleLikeVideo()
            mVideoLikeGuideManager.startVideoLikeGuideAnim()
            mCurrentVideoSeriesInfoBean?.let {
                InteractDataReport.interactClickEvent(it, "视频点赞引导区", "赞")
            }
        })

    }

    /**
     * The managers keep the mVideoView, mVideoController and mAdapter that exist at this moment,
     * so initVideoView and initRecyclerView must have run first.
     */
    private fun initManager() {
        mPopManager = PlayPopManager(
            mActivity!!,
            mBinding.vpList,
            mVideoView,
            mVideoController,
            object : PlayPopManager.ShowChangeListener {
                // Every change in the number of open pops updates the count, rechecks rotation and
                // pauses playback while any pop is showing.
                override fun change(count: Int) {
                    LogUtils.logInfoWithTag("PlayPopManager", count.toString())
                    mShowPopCount = count
                    handleScreenRotation()
                    checkPlayPause()
                }
            }
        )
        mPlayGuideManager = PlayGuideManager()
        mAppUpdateManager = AppUpdateManager(mActivity!!, mViewModel)
        mPlayCheckManager = PlayCheckManager(mVideoView, mAdapter)
        mVideoVoteManager = VideoVoteManager(
            mActivity!!,
            mVideoView,
            mAdapter,
            mVideoController,
            mBinding,
            mVideoBusinessView,
            mPopManager,
            mViewModel
        )
        mVideoHotCommentManager = VideoHotCommentManager(
            mActivity!!,
            mVideoView,
            mAdapter,
            mVideoController,
            mBinding,
            mPopManager,
            mViewModel, mCommentController,
            this
        )
        mVideoLikeGuideManager =
            VideoLikeGuideManager(mVideoController, mVideoVoteManager, mVideoView, mBinding)
    }

    /**
     * Handlers are added only while the group is empty, so a second call does not register them
     * twice.
     */
    private fun initTaskHandlers() {

        if (mTaskHandler.isEmpty()) {
            mTaskHandler.add(mNewUserRPHandler)
            mTaskHandler.add(mCommentHandler)
            mTaskHandler.add(mCoinTaskHandler)
            mTaskHandler.add(WatchAdTaskHandler())
            mTaskHandler.add(WhiteUserWatchAdTaskHandler())
            mTaskHandler.add(CalendarTaskHandler())
        }
        // the handlers look their views up in the activity, which holds this page's views only once attached
        mBinding.root.post { mTaskHandler.onCreate(mActivity!!) }
    }

    /**
     * Keeps one page built on each side of the current one. The adapter uses mVideoList and
     * mVideoActionCallBack, so initVideoView must come before this.
     */
    private fun initRecyclerView() {

        mBinding.vpList.offscreenPageLimit = 1

        mAdapter = PlayVideoAdapter(mVideoList, mActivity!!, this.mVideoActionCallBack)
        mBinding.vpList.adapter = mAdapter
        mBinding.vpList.overScrollMode = View.OVER_SCROLL_NEVER
        mBinding.vpList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.logInfoWithTag("initRecyclerView", "state " + state)
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        mIsUserDragging = false
                    }
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        mIsUserDragging = true
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (mIsUserDragging) {
                    mPlayGuideManager.hideUpGlideGuide()
                }
            }

            // Reports the outgoing item, updates skip and story counters, then starts the new item
            // after 300 ms and loads more when at the end.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LogUtils.logInfoWithTag("initRecyclerView", "onPageSelected " + position)

                if (mIsUserDragging) {
                    if (!mIsReportUserUpGlide) {
                        mIsReportUserUpGlide = true
                        DataAPI.track("UserUpGlideChangeVideo")
                    }
                }

                // Ignore a re-selection of the same position unless its feed has changed
                if (mCurrentPosition == position) {
                    // An index outside the list counts as the same feed, so the callback returns
                    // without reporting.
                    val isSameFeed = try {
                        mVideoList[position] == mLastVideoFeed || mLastVideoFeed == null
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        true
                    }
                    if (isSameFeed) {
                        return
                    }
                }

                mCoinTaskHandler.showHideWithVideoControl(false)
                mNewUserRPHandler.showHideWithVideoControl(false)

                if (position in mVideoList.indices) {
                    mLastVideoFeed = mVideoList[position]
                }

                // These calls run before mCurrentPosition changes and before startPlay replaces
                // mCurrentVideoSeriesInfoBean, so they still describe the item being left.
                reportStoryEvent(mCurrentVideoSeriesInfoBean)
                reportPlayOver("0")
                doReportHistory()
                mCurrentPosition = position
                // the feed's scroll: the calendar-reminder tip may come up (once)
                TaskCommandScrollCalendarPop.executeBy(mTaskHandler)


                val currentWatchTime = TimeMemory.getCurrentVideoWatchTime()

                // 连续无兴趣
                if (currentWatchTime <= TaskConfigManager.getAppConfig()?.recommend_continuous_un_interest_time!!) {
                    if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {

                        if (!(mLastSlectedKeyPointId != null
                                    && mLastSlectedKeyPointId == mCurrentVideoSeriesInfoBean?.rec_keypoint?.id)) {
                            mCurrentContinuousUnInterest++
                            mLastSlectedKeyPointId = mCurrentVideoSeriesInfoBean?.rec_keypoint?.id
                        }
                    }
                }

                if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {
                    // With a limit of 5, the count goes 1 to 5, triggers a type 2 refresh and
                    // restarts at 1, so later refreshes come every 4 story selections.
                    mTotalPlayStoryCnt++
                    if (mTotalPlayStoryCnt != 0
                        && mTotalPlayStoryCnt % TaskConfigManager.getAppConfig()?.r_fst_queue_refresh_limit!! == 0
                    ) {
                        mSeriesDataSource?.refreshData(
                            mCurrentVideoSeriesInfoBean?.rec_keypoint?.id,
                            2
                        )
                        mTotalPlayStoryCnt = 1
                    }
                } else {
                    mTotalPlayVisualCnt++
                    if (mTotalPlayVisualCnt != 0
                        && mTotalPlayVisualCnt % TaskConfigManager.getAppConfig()?.r_st_queue_refresh_limit!! == 0
                    ) {
                        mSeriesDataSource?.refreshData(
                            mCurrentVideoSeriesInfoBean?.rec_keypoint?.id,
                            1
                        )
                        mTotalPlayVisualCnt = 1
                    }
                }


                // The delay lets the pager settle so the new holder exists; inside the block,
                // mCurrentVideoSeriesInfoBean is already the incoming item.
                mBinding.vpList.postDelayed({
                    startPlay(position)

                    // With recommend_continuous_un_interest_cnt 3, the second skip makes the
                    // counter 2, which equals 3 - 1, and one dislike is sent; at 3 or more,
                    // counter and flag are reset.
                    if (!mDislikeInserted && mCurrentContinuousUnInterest == TaskConfigManager.getAppConfig()?.recommend_continuous_un_interest_cnt!! - 1) {
                        mCurrentVideoSeriesInfoBean?.also {
                            if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {
                                if (!(mLastSlectedKeyPointId != null && mLastSlectedKeyPointId == mCurrentVideoSeriesInfoBean?.rec_keypoint?.id)) {
                                    mDislikeInserted = true
                                    mSeriesDataSource?.onDisLikeEvent(
                                        0,
                                        it
                                    ) { }
                                }
                            }
                        }
                    } else if (mCurrentContinuousUnInterest >= TaskConfigManager.getAppConfig()?.recommend_continuous_un_interest_cnt!!) {
                        mCurrentContinuousUnInterest = 0
                        mDislikeInserted = false
                    }


                    // When the selected item is the last one, the page grows and a load is posted,
                    // unless one is already running.
                    if (mCurrentPosition >= mVideoList.size - 1) {
                        if (!mLoadingMoreData) {
                            mPage += 1
                            mBinding.vpList.post {
                                fetchVideoList()
                            }
                        }
                    }
                }, 300)
            }
        })
        // ViewPager2 keeps its RecyclerView as child 0; the cast needs that layout.
        mViewPagerImpl = mBinding.vpList.getChildAt(0) as RecyclerView

        if (mViewPagerImpl != null) {
            // Restart playback once the pager holds a single attached child
            mViewPagerImpl?.addOnChildAttachStateChangeListener(object :
                RecyclerView.OnChildAttachStateChangeListener {
                // Attach callbacks run during layout, so startPlay is posted to run after layout,
                // when findViewHolderForAdapterPosition can return the holder.
                override fun onChildViewAttachedToWindow(view: View) {
                    if (mViewPagerImpl?.childCount == 1) {
                        mBinding.vpList.post {
                            startPlay(mCurrentPosition)
                        }
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {

                }

            })
        }
    }

    // Builds the video view, its controller and the control components, and wires their callbacks.
    private fun initVideoView() {
        val activity = mActivity!!
        // Looping is off, so reaching the end gives STATE_PLAYBACK_COMPLETED, which opens the
        // episode player.
        mVideoView = VideoView<ExoMediaPlayer>(activity).apply {
            setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT)
        }.also {
            it.setLooping(false)
        }
        mVideoController = StandardVideoController(activity).apply {
            setShowHideListener(object : BaseVideoController.ShowHideListener {
                // When the controller appears, an open comment panel is closed and the task
                // widgets and vote, hot-comment and like-guide managers are told.
                override fun show() {
                    mCurrentVideoSeriesInfoBean?.let {
                        it.video_info?.let {
                            EventTracker.getInstance().trackVideoPlayerSettingExposure(it.uniq_id)
                        }
                    }
                    if (mCommentHandler.mCommentController.isShowing) {
                        mCommentController.dismiss()
                    }
                    mNewUserRPHandler.showHideWithVideoControl(true)
                    mCoinTaskHandler.showHideWithVideoControl(true)
                    mVideoHotCommentManager.controllerShowHide()
                    mVideoVoteManager.controllerShowHide()
                    mVideoLikeGuideManager.controllerShowHide()
                }

                override fun hide() {
                    mNewUserRPHandler.showHideWithVideoControl(false)
                    mCoinTaskHandler.showHideWithVideoControl(false)
                    mVideoVoteManager.controllerHideShow()
                    mVideoLikeGuideManager.controllerHideShow()
                }
            })
        }

        // Locking or unlocking the screen refits the player, which also rechecks rotation.
        mVideoController?.setLockListener { this.updatePlayerSize() }

        mVideoView?.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {
            }

            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    VideoView.STATE_ERROR -> {
                        mCurrentVideoSeriesInfoBean?.let {
                            DataAPI.track(
                                "VideoPlayError", mapOf(
                                    "s_id" to it.id,
                                    "video_url" to mCurrentUrl.toString(),
                                    "video_proxy_url" to mCurrentProxyUrl.toString()
                                )
                            )
                        }
                    }
                    VideoView.STATE_PLAYBACK_COMPLETED -> {
                        handlePlayCompleted()
                    }
                    VideoView.STATE_PAUSED -> {
                        // Each pause writes history and pauses the coin and red-packet progress;
                        // PLAYING resumes them and restarts TimeMemory's watch for the current
                        // video id.
                        doReportHistory()
                        mNewUserRPHandler.onVideoPause()
                        mCoinTaskHandler.onVideoPause()
                        mCoinTaskHandler.pauseProgress()
                        mVideoVoteManager.removeHideRunnable()
                    }
                    VideoView.STATE_PLAYING -> {
                        mCoinTaskHandler.resumeProgress()
                        mCoinTaskHandler.onVideoResume()
                        mNewUserRPHandler.onVideoResume()
                        mCurrentVideoSeriesInfoBean?.video_info?.id?.let {
                            TimeMemory.startWatch(
                                it,
                                mCurrentVideoSeriesInfoBean?.scene,
                                mCurrentVideoSeriesInfoBean?.experience_type
                            )
                        }
                        mVideoVoteManager.startHideRunnable()

                        // A fragment hidden by its host must not play, so playback started while
                        // hidden is paused at once.
                        if (isHidden) {
                            mVideoView?.pause()
                        }
                    }
                    VideoView.STATE_PREPARED -> {
                        // Runs once the stream is prepared, when the player can give the video
                        // size used when video_info has none.
                        updatePlayerSize()
                    }
                }
            }
        })

        // One callback object shared by every control component and the adapter, so any UI part
        // can reach the fragment's actions.
        mVideoActionCallBack = object : VideoActionCallBack {
            override fun fullScreenPlay() {
                handleFullscreenPlay()
                EventTracker.getInstance().trackFullScreenBtnClick("2")
            }

            override fun share() {
                mVideoController?.startFadeOut()
                mCurrentVideoSeriesInfoBean?.let {
                    mCurrentVideoSeriesInfoBean?.video_info?.let {
                        mVideoView?.let {
                            // Needs a current series, its video_info and the player; the share
                            // data is requested for the current position and keypoint.
                            mViewModel.fetchVideoShareDataInfo(
                                mCurrentVideoSeriesInfoBean!!.id,
                                mCurrentVideoSeriesInfoBean!!.video_info!!.id,
                                mVideoView!!.getCurrentPosition().toString(),
                                mCurrentVideoSeriesInfoBean?.rec_keypoint?.id ?: ""
                            ).observe(this@VideoPlayFragment, Observer(ShareDataAction(this@VideoPlayFragment)))
                        }
                    }
                }
            }

            override fun backLandscape() {
                if (mActivity!!.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    mActivity!!.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }

            override fun quitApp() {
                PlayVideoHelper.goHome(mActivity!!)
            }

            override fun closePage() {
                mActivity!!.finish()
            }

            override fun collect() {
                mVideoController?.startFadeOut()
                collectVideo(1)
                EventTracker.getInstance().trackClickCollect(
                    mCurrentVideoSeriesInfoBean?.title,
                    "0",
                    mCurrentVideoSeriesInfoBean?.quality_level.toString(),
                    mCurrentVideoSeriesInfoBean?.series_type.toString()
                )
            }

            override fun closeDanmu() {
                mVideoDanmuView?.close()
                mCurrentVideoSeriesInfoBean?.let {
                    EventTracker.getInstance().trackDanmakuSwitchClick(
                        it.id,
                        it.title,
                        it.series_type.toString(),
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.id ?: "",
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.title ?: "",
                        0
                    )

                }
            }

            override fun openDanmu() {
                mVideoDanmuView?.open()
                // Reopening danmaku resets the cursor and loads again from the current position.
                fetchVideoDanmakuList(false, true)
                mCurrentVideoSeriesInfoBean?.let {
                    EventTracker.getInstance().trackDanmakuSwitchClick(
                        it.id,
                        it.title,
                        it.series_type.toString(),
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.id ?: "",
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.title ?: "",
                        1
                    )
                }
            }

            override fun goSearch() {
                SearchVideoActivity.start(mActivity!!)
            }

            override fun goHistory() {
                val context = requireContext()
                FavoriteActivity.start(context, 1)
            }

            override fun allDrama() {
                enterPlayFeed(false)
            }

            override fun nextDrama() {
                // Mode 0 replaces the current item in place with the next episode rather than
                // inserting a new page.
                mCurrentNextVideo?.let {
                    playNextVideo(it, 0)
                    EventTracker.getInstance().trackVideoClickNext(
                        it.video_info?.id,
                        it.id,
                        it.title,
                        it.video_info?.uniq_id,
                        mCurrentVideoSeriesInfoBean?.quality_level.toString(),
                        mCurrentVideoSeriesInfoBean?.series_type.toString()
                    )

                }
            }

            override fun appendDanmakuData() {
                fetchVideoDanmakuList(true, false)
            }

            override fun showPublishDanmu() {
                showDanmakuPublishDialog()
            }

            override fun goVoteTalk() {
                mVideoVoteManager.handleGoVoteTalk("投票讨论入口")
            }

            override fun showMore() {
                mCurrentVideoSeriesInfoBean?.let {
                    // The position is stored on the bean before the pop opens, so the pop's
                    // actions get the current play time.
                    it.play_time = mVideoView?.getCurrentPosition().toString()
                    mPopManager.showMorePop(
                        it,
                        ShowPhotoDownloadPopAction(this@VideoPlayFragment),
                        ShowFeedBackPopAction(this@VideoPlayFragment),
                        StopPhotoLoopAction(this@VideoPlayFragment),
                        StartPhotoLoopAction(this@VideoPlayFragment),
                    )
                }
            }

            override fun showSeriesGroup(seriesGroupBean: SeriesGroupBean?) {
                showSeriesGroupPop(seriesGroupBean)
                seriesGroupBean?.let {
                    EventTracker.getInstance().trackClickSeriesGroup(
                        it.label,
                        "0",
                        mCurrentVideoSeriesInfoBean?.quality_level.toString(),
                        mCurrentVideoSeriesInfoBean?.series_type.toString()
                    )
                }
            }

            override fun openMineCenter() {
                mVideoController?.hide()
                mMusicController?.hide()
                MineCenterActivity.start(mActivity!!, mCurrentVideoSeriesInfoBean)
            }

            override fun showDrama() {
                mCurrentVideoSeriesInfoBean?.let {
                    mViewModel.fetchVideoChooseSeresList(it.id)
                        .observe(this@VideoPlayFragment, Observer(ShowDramaAction(this@VideoPlayFragment, it)))
                }
            }

            override fun showFeedback() {
                showFeedBackPop()
            }

            override fun openVideoList() {
                mVideoController?.hide()
                mMusicController?.hide()
                VideoCategoryListActivity.start(mActivity!!)
            }

            override fun showPortraitMorePop() {
                showMorePop()
            }

            override fun playPauseClick() {
                mVideoController?.startFadeOut()
            }

            override fun likeVideo() {
                mVideoController?.startFadeOut()
                handleLikeVideo()
                mCurrentVideoSeriesInfoBean?.let {
                    var mVideoInfo = it.video_info
                    // Photo-music items report their first list entry, since video_info may not
                    // stand for them.
                    if (it.isPhotoMusic() && !it.video_info_list.isNullOrEmpty()) {
                        mVideoInfo = it.video_info_list[0]
                    }
                    EventTracker.getInstance().trackLikeVideoClick(
                        it.id, mVideoInfo?.id, it.rec_keypoint?.id, mVideoView?.getCurrentPosition()?.toLong().toString()
                    )
                }
            }

            override fun showBrightness() {
                // Returns only when both controllers exist and are hidden; a null controller makes
                // its comparison false, so the fade-out timers restart.
                if (mVideoController?.isShowing == false && mMusicController?.isShowing == false) {
                    return
                }
                mVideoController?.startFadeOut()
                mMusicController?.startFadeOut()
            }

            override fun showVoice() {
                if (mVideoController?.isShowing == false && mMusicController?.isShowing == false) {
                    return
                }
                mVideoController?.startFadeOut()
                mMusicController?.startFadeOut()
            }

            override fun showResolution() {
                mCurrentVideoSeriesInfoBean?.let {
                    mPopManager.showResolutionPop(it, mCurrentResolution, ShowResolutionAction(this@VideoPlayFragment))
                }
            }

            override fun toggleMusicPlay() {
                mMusicController?.togglePlayback()
            }

            override fun showHideMusicController() {
                mMusicController?.toggleControls()
            }

            override fun showSpeed() {
                mPopManager.showSpeedPop(mCurrentSpeed, ShowSpeedAction(this@VideoPlayFragment))
            }

            override fun showSpeedPopUp() {
                TODO("Not yet implemented")
            }

            override fun showDanmuLikePop(rawX: Float, rawY: Float, data: DanmakuData) {
                //弹幕点赞弹框
                if (data is MultiDanmakuData) {
                    val videoDanmakuBean = data.videoDanmakuBean
                    mPopManager.showDanmuLikePop(
                        rawX,
                        rawY,
                        videoDanmakuBean,
                        DanmuLikeCallback(videoDanmakuBean, data, this@VideoPlayFragment),
                        DanmuResumeCallback(this@VideoPlayFragment, data)
                    )
                }
            }

            override fun onFastPlay(fastPlay: Boolean) {
                // A long press plays at 3x; releasing it returns to the user's chosen speed, not
                // to 1.
                if (fastPlay) {
                    mVideoView?.speed = 3f
                } else {
                    mVideoView?.speed = mCurrentSpeed
                }
            }

            override fun showDanmuSettingPop() {
                mPopManager.showDanmaViewSettingPop(
                    DanmuAlphaAction(this@VideoPlayFragment),
                    ScreenAreaCallback(this@VideoPlayFragment),
                    TextSizeCallback(this@VideoPlayFragment),
                    SpeedCallback(this@VideoPlayFragment)
                )
                mCurrentVideoSeriesInfoBean?.let {
                    EventTracker.getInstance().trackDanmakuSettingClick(
                        it.id,
                        it.title,
                        it.series_type.toString(),
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.id ?: "",
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.title ?: "",
                    )
                }
            }

            override fun openComment(openSource: String) {
                mVideoController?.hide()
                mMusicController?.hide()
                // Opens without animation, so commentShow leaves the close overlay hidden; the
                // portrait variant below opens animated and shows it.
                mCommentController.show(
                    NormalCommentType(this@VideoPlayFragment),
                    false,
                    openSource
                )
            }

            override fun openPortraitComment() {
                mVideoController?.hide()
                mMusicController?.hide()
                mCommentController.show(
                    NormalCommentType(this@VideoPlayFragment),
                    true,
                    "评论常规按钮"
                )
            }

            override fun photoZoom(isZoom: Boolean) {
                // Zooming hides the photo counters and stops the banner; unzooming shows them,
                // schedules the 3 s hide and restarts the loop only if music is playing.
                if (isZoom) {
                    mMusicController?.hide()
                    mPhotoBannerView?.stopLoop()
                    mTvNumIndicator?.visibility = View.INVISIBLE
                    mBannerIndicatorView?.visibility = View.INVISIBLE
                } else {
                    mTvNumIndicator?.visibility = View.VISIBLE
                    mBannerIndicatorView?.visibility = View.VISIBLE
                    MainHandler.postDelay(3000, hideNumIndicatorRunnable)
                    if (mPlayer?.isPlaying() == true) {
                        mPhotoBannerView?.startLoop()
                    }
                }
            }

            override fun seek() {
                // After a seek the danmaku cursor is reset and reloaded at the new position.
                fetchVideoDanmakuList(false, true)
            }
        }
        mVideoController?.apply {
            addControlComponent(CompleteView(activity))
            addControlComponent(ErrorView(activity))
            // The components are kept in fields so updateVideoController and other methods can
            // bind the current series to them later.
            mVideoBusinessView = VideoBusinessView(activity).also {
                it.setActionCallBack(mVideoActionCallBack)
            }
            addControlComponent(mVideoBusinessView!!)

            mVideoTitleView = VideoTitleView(activity).also {
                it.setActionCallBack(mVideoActionCallBack)
            }
            addControlComponent(mVideoTitleView!!)

            mVideoControlView = VideoControlView(activity).also {
                it.setActionCallBack(mVideoActionCallBack)
            }
            addControlComponent(mVideoControlView!!)

            mVideoPortraitControlView = VideoRecommendFeedControlView(activity).also {
                it.setActionCallBack(mVideoActionCallBack)
            }
            addControlComponent(mVideoPortraitControlView!!)
            mVideoDanmuView = VideoDanmuView(activity).also {
                it.setActionCallBack(mVideoActionCallBack)
            }
            addControlComponent(mVideoDanmuView!!)


            mVideoFloatTitleView = VideoFloatTitleView(activity)
            addControlComponent(mVideoFloatTitleView!!)

            mVideoGestureView = VideoGestureView(activity).also {
                it.setActionCallBack(mVideoActionCallBack)
            }
            addControlComponent(mVideoGestureView!!)
        }

        mVideoView?.setVideoController(mVideoController)
    }

    /**
     * First, when insertCount is above 0, up to that many series items after the current one are
     * replaced with the batch's first items, skipping ads. Then batch items already present from
     * five before the current item up to the current item are dropped. Whatever remains is
     * appended at the end.
     */
    private fun mergeVideoList(mList: ArrayList<VideoSeriesInfoBean>, insertCount: Int = 0) {
        if (mList.size == 0) {
            return
        }
        val size = mVideoList.size
        val needRemoveInsertList = mutableListOf<VideoSeriesInfoBean>()
        if (insertCount > 0) {
            var insertItemCount = 0
            // Example: current 4, size 10, insertCount 1, batch [A, B, C]: item 5 becomes A, the
            // batch is [B, C], and the loop stops; B and C are appended later.
            for (i in mCurrentPosition + 1 until size) {
                if (mVideoList[i] is VideoSeriesInfoBean) {
                    LogUtils.logWarningWithTag("rec", "mergeVideoList removeAt = ${i} " + " ${mList.size} add = " + "${mList[0].title_public}")
                    mVideoList.removeAt(i)
                    mVideoList.add(i, mList[0])
                    mList.removeAt(0)
                    mAdapter.notifyItemChanged(i)
                    insertItemCount++
                }
                // If replacing used up the whole batch, the method returns and nothing is
                // appended.
                if (mList.isEmpty()) {
                    return
                }
                if (insertItemCount >= insertCount) {
                    break
                }
            }
        }
        val startIntIndex = maxOf(mCurrentPosition - 5, 0)
        if (startIntIndex <= mCurrentPosition) {
            for (i in startIntIndex until size) {
                val videoSeriesInfoBean = mVideoList[i] as? VideoSeriesInfoBean
                if (videoSeriesInfoBean != null) {
                    mList.forEach { item ->
                        if (videoSeriesInfoBean.id == item.id) {
                            if (videoSeriesInfoBean.rec_keypoint != null) {
                                if (videoSeriesInfoBean.rec_keypoint?.id == item.rec_keypoint?.id) {
                                    needRemoveInsertList.add(item)
                                    EventTracker.getInstance().trackVideoRecommendRepeat(
                                        item.id,
                                        item.rec_keypoint?.id,
                                        item.recommend_type,
                                        item.recommend_index
                                    )
                                }
                            } else {
                                needRemoveInsertList.add(item)
                                EventTracker.getInstance().trackVideoRecommendRepeat(
                                    item.id,
                                    item.rec_keypoint?.id,
                                    item.recommend_type,
                                    item.recommend_index
                                )
                            }

                        }
                    }
                }

                if (i == mCurrentPosition) {
                    break
                }
            }
        }
        if (needRemoveInsertList.size > 0) {
            mList.removeAll(needRemoveInsertList.toSet())
            LogUtils.logWarningWithTag("rec", "mergeVideoList needRemoveInsertList = ${needRemoveInsertList.size}")
        }
        LogUtils.logWarningWithTag("rec", "mergeVideoList addAll = ${mList.size} ${mVideoList.size}")
        val position = mVideoList.size
        mVideoList.addAll(mList)
        // New items are announced as inserted at the old end, so the pages already shown stay in
        // place.
        mAdapter.notifyItemRangeInserted(position, mList.size)
    }

    /**
     * 初始化播放器
     */
    private fun initViewPlay() {
        initVideoView()
        initRecyclerView()
        initFullButton()
        initManager()
    }

    fun handleLockScreenState(autoOrientation: Boolean) {
        // Passes the flag on to the container's touch interception and logs a lock click event.
        mVideoContainer?.setCanIntercept(autoOrientation)
        EventTracker.getInstance().trackVideoPlayerSettingClick("锁屏", "1", "1")
    }

    private fun isCurSeriesAStory(seriesInfo: VideoSeriesInfoBean?): Boolean {
        return RecUtils.isCurSeriesAStory(seriesInfo)
    }

    fun likeVideoDanmaku(danmakuBean: VideoDanmakuBean) {
        // A like value of null or "0" sends 1 (like), anything else sends 0; only likes are
        // reported as interact events.
        val likeStatus = if (danmakuBean.is_like != null && danmakuBean.is_like != "0") 0 else 1
        val liveData = mViewModel.likeVideoDanmaku(danmakuBean.id, likeStatus)
        liveData.observe(this) {
            if (likeStatus == 1) {
                mCurrentVideoSeriesInfoBean?.let { curSeries -> InteractDataReport.interactClickEvent(curSeries, "弹幕区", "赞") }
            }
        }
    }

    /**
     * For each item with video_info it picks the quality URL, copies init_play_time into
     * video_duration_pre and numbers type 0 items. With the counter at 3, types [0, 5, 0] get
     * indexes 4, 0, 5.
     */
    private fun makePrePlayerUrl(list: ArrayList<VideoSeriesInfoBean>) {
        list.forEach { series ->
            if (series.video_info != null) {
                PlayVideoHelper.getQxd(series)
                series.video_info?.video_duration_pre = series.video_info?.init_play_time ?: 0L
                if (series.recommend_type == 0) {
                    mRecommendIndex++
                    series.recommend_index = mRecommendIndex
                } else {
                    series.recommend_index = 0
                }
                makeVideoInfo(series)
            }
            // Saves keypoint titles so doReportHistory can find a title for items that lack one.
            if (!TextUtils.isEmpty(series.keypoint_title)) {
                PlayVideoHelper.saveKeypointToSp(
                    series.id,
                    series.keypoint_title,
                    series.keypoint_score,
                    series.keypoint_level,
                )
            }
        }

    }

    private fun makeVideoInfo(bean: VideoSeriesInfoBean?) {
        bean?.let { videoSeries ->
            videoSeries.updateVideoUrl()
        }
    }

    private fun updatePlayerSizeLater() {
        mViewModel.handler.post {
            updatePlayerSize()
        }
    }

    private fun handleScreenRotationLater() {
        mViewModel.handler.post {
            handleScreenRotation()
        }
    }

    /**
     * VideoGroupPlayActivity can return the series to play; it replaces the current item through
     * playNextVideo mode 0.
     */
    private fun handleNextVideoResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                val next = it.getSerializableExtra("key_series_playing")
                if (next != null) {
                    playNextVideo(next as VideoSeriesInfoBean, 0)
                }
            }
        }
    }

    private fun pausePhotoMusic() {
        if (mCurrentItemType == 2) {
            mPhotoBannerView?.stopLoop()
            mPlayer?.pause()
        }
    }

    private fun playMusic(url: String?) {
        val song = Song()
        song.setUrl(url)
        mPlayer?.play(song)
    }

    /**
     * Does nothing without a current series. An empty id is replaced with the current time in ms.
     * Mode 0 swaps the current item in place and plays it; any other mode inserts the new item
     * after the current one, removes an older copy and scrolls to it.
     */
    private fun playNextVideo(series: VideoSeriesInfoBean, playByClickNext: Int) {
        series.id = if (TextUtils.isEmpty(series.id)) System.currentTimeMillis().toString() else series.id
        mCurrentVideoSeriesInfoBean?.let { _ ->
            val qxd = PlayVideoHelper.getQxd(series)
            makeVideoInfo(qxd)
            // History is written for the outgoing video before the current series is replaced.
            doReportHistory()
            if (playByClickNext != 0) {
                //点击下一个
                LogUtils.logInfoWithTag("playNextVideo", "${mCurrentVideoSeriesInfoBean?.id} ${qxd?.id}")
                if (mCurrentVideoSeriesInfoBean?.id.equals(qxd?.id)) {
                    LogUtils.logInfoWithTag("playNextVideo", "same return")
                    return
                }
                mCurrentVideoSeriesInfoBean = qxd
                //直接插入下一个，滚动到相应位置进行播放
                qxd?.let {
                    mVideoList.add(mCurrentPosition + 1, it)
                }
                mAdapter.notifyItemInserted(mCurrentPosition + 1)
                LogUtils.logInfoWithTag("playNextVideo", "notifyItemInserted $mCurrentPosition")
                //移除列表中已存在的相同视频
                var index = mCurrentPosition + 1
                for (i in mVideoList.indices) {
                    if (mVideoList[i] is IVideoFeedAdItem) {
                        continue
                    }
                    val videoSeriesInfoBean = mVideoList[i] as VideoSeriesInfoBean
                    if (qxd != null && (!TextUtils.isEmpty(qxd.id) && qxd.id == videoSeriesInfoBean.id)) {
                        if (i != mCurrentPosition + 1) {
                            mVideoList.removeAt(i)
                            mAdapter.notifyItemRemoved(i)
                            LogUtils.logInfoWithTag("playNextVideo", "removeAt $mCurrentPosition")
                            break
                        }
                    }
                }
                for (i in mVideoList.indices) {
                    if (mVideoList[i] is IVideoFeedAdItem) {
                        continue
                    }
                    val videoSeriesInfoBean = mVideoList[i] as VideoSeriesInfoBean
                    if (qxd != null && (!TextUtils.isEmpty(qxd.id) && qxd.id == videoSeriesInfoBean.id)) {
                        index = i
                        break
                    }
                }
                LogUtils.logInfoWithTag("playNextVideo", "mCurrentPosition play $index")
                mBinding.vpList.post {
                    mViewPagerImpl?.scrollToPosition(index)
                }
            } else {
                //直接替换当前item，并且触发播放
                mCurrentVideoSeriesInfoBean = qxd
                // Remove-then-add keeps the index the same, so only one change is announced;
                // startPlay is posted to run after the rebind.
                mVideoList.removeAt(mCurrentPosition)
                mCurrentVideoSeriesInfoBean?.let {
                    mVideoList.add(mCurrentPosition, it)
                }
                mAdapter.notifyItemChanged(mCurrentPosition)
                mBinding.vpList.post {
                    startPlay(mCurrentPosition)
                }
            }
        }
    }

    /**
     * Creates the data source only once; its first result fills the list, preloads the next video
     * and clears the loading flag.
     */
    private fun playQueueInit() {
        if (mSeriesDataSource != null) {
            return
        }
        mSeriesDataSource = PlaySeriesDataSource.instance(this)
        mSeriesDataSource!!.init(object : LoadDataCallback {
            override fun onCompleted(videoSeriesList: List<VideoSeriesInfoBean>?) {
                setVideoList(videoSeriesList as ArrayList<VideoSeriesInfoBean>)
                PlayVideoHelper.preLoadNextVideoCache(
                    mCurrentPosition,
                    mVideoList
                )
                mLoadingMoreData = false
            }

        })
    }

    /**
     * Existing entries with the same id are removed first; errors in that pass are printed and
     * ignored. Then the series goes to index 0 with play time 0, so it plays first.
     */
    private fun pushSeriesInList(
        textVideoBean: VideoSeriesInfoBean?,
        videoList: ArrayList<VideoSeriesInfoBean>
    ) {
        textVideoBean?.let { series ->
            if (series.video_info != null) {
                try {
                    videoList.forEach {
                        if (it.id == series.id) {
                            videoList.remove(it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                series.video_info?.video_play_time = 0
                // Quality and URL are built only when no pre-built URL came with the saved bean.
                if (TextUtils.isEmpty(series.video_info?.video_url_pre)) {
                    PlayVideoHelper.getQxd(series)
                    makeVideoInfo(series)
                }
                videoList.add(0, series)
            }
        }
    }

    /**
     * 监听App安装成功
     */
    private fun registerInstallReceiver() {
        // Listens for package-added broadcasts, which carry a package: data URI, hence the scheme;
        // onDestroy unregisters it.
        mAppInstallReceiver = AppInstallReceiver()
        val intentFilter = IntentFilter()
        //监听App安装
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        intentFilter.addDataScheme("package")
        mActivity!!.registerReceiver(mAppInstallReceiver, intentFilter)
    }

    private fun registerShareListener() {
        AdManager.registerShareListener(object : AdManager.ShareListener {
            override fun onActionClicked(icon: View, widgetList: MutableList<View?>, click: View) {

            }

            override fun onAdShareComplete(adItem: IVideoFeedAdItem?) {
            }

        })
    }

    /**
     * Called 20 ms after each start; searches the next five items, for example indexes 3 to 7 when
     * current is 2, and removes the first with the same id and keypoint.
     */
    private fun removeSameVideo(videoSeriesInfoBean: VideoSeriesInfoBean) {
        LogUtils.logWarningWithTag("rec", "removeSameVideo")
        LogUtils.logWarningWithTag("rec", "${mCurrentPosition + 1}==${mVideoList.size}")
        val end = minOf(mCurrentPosition + 1 + 5, mVideoList.size)
        for (i in mCurrentPosition + 1 until end) {
            val videoSeriesInfo = (mVideoList[i] as? VideoSeriesInfoBean) ?: continue
            LogUtils.logWarningWithTag("rec", "removeSameVideo id ${videoSeriesInfo.id} ${videoSeriesInfoBean.id}")
            if (videoSeriesInfo.id == videoSeriesInfoBean.id && videoSeriesInfo.rec_keypoint != null) {
                LogUtils.logWarningWithTag("rec", "removeSameVideo videoSeriesInfoBean.rec_keypoint")
                if (videoSeriesInfo.rec_keypoint!!.id == videoSeriesInfoBean.rec_keypoint!!.id) {
                    LogUtils.logWarningWithTag("rec", "removeSameVideo rec_keypoint ${videoSeriesInfo.rec_keypoint!!.id} ${videoSeriesInfoBean.rec_keypoint!!.id}")
                    mVideoList.removeAt(i)
                    mAdapter.notifyItemRemoved(i)
                    break
                }
            }
        }
    }

    /**
     * Removes the first later item of the given type whose refer equals the current keypoint id,
     * stopping at the first match; the data source is told, and a load starts only if something
     * was removed.
     */
    private fun removeVideoByRecommendType(recommendType: Int) {
        LogUtils.logWarningWithTag("rec", "removeVideoByRecommendType")
        //同时移除后续的短视频
        LogUtils.logWarningWithTag("rec", (mCurrentPosition + 1).toString() + "==" + mVideoList.size)
        val list = mutableListOf<VideoSeriesInfoBean>()
        kotlin.run {
            for (i in mCurrentPosition + 1 until mVideoList.size){
                val temp = mVideoList[i]
                if (temp is VideoSeriesInfoBean){
                    if (temp.recommend_type == recommendType && temp.refer == mCurrentVideoSeriesInfoBean?.rec_keypoint?.id){
                        mVideoList.removeAt(i)
                        mAdapter.notifyItemRemoved(i)
                        list.add(temp)
                        LogUtils.logWarningWithTag("rec", "removeVideo$temp")
                        return@run
                    }
                }
            }
        }
        mSeriesDataSource?.clearByRecommendType(mCurrentVideoSeriesInfoBean,recommendType,list)
        if(list.size>0) {
            fetchVideoList()
        }
    }

    /**
     * Stay time in seconds as a float, for example 4500 ms gives 4.5; the start time is reset to 0
     * so the same period is not reported twice.
     */
    private fun reportCommentViewStayTime(position: String) {
        if(mLastCommentViewShowTime==0L) {
            return
        }
        val stayTime =  (SystemClock.elapsedRealtime()-mLastCommentViewShowTime)/1000f
        mCurrentVideoSeriesInfoBean?.let {
            InteractDataReport.interactCloseEvent(it, "评论区", position, stayTime.toString())
        }
        mLastCommentViewShowTime = 0L//上报了置位为0
    }

    /**
     * 上报播放离开事件
     */
    private fun reportPlayOver(position: String) {
        try {
            if(ClickThrottle.isQuickTap()) {//频繁调用，不上报
                LogUtils.logVerbose("reportPlayOver fast report")
                return
            }
            var isPreparing= if(mPrepareView?.visibility==View.VISIBLE) "1" else "0"
            var isDanmuSwitch= if(mVideoControlView?.isDanmuOn() == true) 1 else 0
            if (mCurrentVideoSeriesInfoBean == null) {
                LogUtils.logVerbose("reportPlayOver current series info is null")
                return
            }
            mCurrentVideoSeriesInfoBean?.let { seriesInfoBean ->
                val videoInfo = seriesInfoBean.video_info ?: run {
                    // With no video_info the first list entry is used; an empty list ends
                    // reportPlayOver without an event.
                    if(seriesInfoBean.video_info_list!!.size>0) {
                        seriesInfoBean.video_info_list!![0]
                    } else{
                        return
                    }
                }
                LogUtils.logVerbose("reportPlayOver getTotalWatchTime = "+TimeMemory.totalWatchTime)
                LogUtils.logVerbose("reportPlayOver seriesid = "+seriesInfoBean.id)
                var duration= TimeMemory.totalWatchTime-lastReportTime
                if(DebugConfig.sensorsAppType==position){
                    duration= (seriesInfoBean.rec_keypoint?.reportTime?:0L)+(seriesInfoBean.rec_keypoint?.preReportTime?:0L)
                }
                var keypointTitle=seriesInfoBean.keypoint_title
                var keypointScore=seriesInfoBean.keypoint_score
                var keyPointLevel=seriesInfoBean.keypoint_level
                // When a recommended keypoint exists, its title, score and level replace the
                // series' own keypoint fields.
                if (seriesInfoBean.rec_keypoint!=null){
                    keypointTitle=seriesInfoBean.rec_keypoint?.title
                    keypointScore=seriesInfoBean.rec_keypoint?.score
                    keyPointLevel=seriesInfoBean.rec_keypoint?.level
                }
                val keypointId = seriesInfoBean.rec_keypoint?.id
                val rec_index = PlayVideoHelper.getVideoPlayPosition(seriesInfoBean.id)
                // Orientation "1" is landscape, "2" anything else; the video is "1" when wider
                // than tall, for example 1920x1080, and "2" otherwise.
                var deviceDirection = if(mActivity!!.requestedOrientation==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) "1" else "2"
                var videoScreen = if(videoInfo.width > videoInfo.height) "1" else "2"
                var photoShowCount = mPhotoShowCount
                // "-1" for non-photo items; for photo items "1" means video-music and "0" plain
                // photo music.
                var isPhotoMusicPlaying = if (seriesInfoBean.isPhotoMusic()){
                    if(seriesInfoBean.isVideoMusic()) "1" else "0"
                } else "-1"
                EventTracker.getInstance().trackVideoPlayLeave(
                    duration.toString(),
                    videoInfo.id,
                    seriesInfoBean.id,
                    seriesInfoBean.title,
                    videoInfo.order_index,
                    mCurrentPosition.toString(),
                    position,
                    isPreparing,
                    videoInfo.uniq_id,
                    seriesInfoBean.recommend_type.toString(),
                    seriesInfoBean.recommend_index.toString(),
                    seriesInfoBean.quality_level.toString(),
                    seriesInfoBean.series_type.toString(),
                    keypointId,
                    keypointTitle,
                    keypointScore,
                    keyPointLevel,
                    seriesInfoBean.title_public,
                    rec_index,
                    seriesInfoBean.isLike,
                    mStartType,
                    TaskConfigManager.getAppConfig()?.recommend_abtest_strategy,
                    isDanmuSwitch,
                    seriesInfoBean.rec_keypoint?.scene_id,
                    seriesInfoBean.rec_keypoint?.third_trace_id,
                    deviceDirection,
                    videoScreen,
                    photoShowCount.toString(),
                    isPhotoMusicPlaying,
                    seriesInfoBean.rec_index_play_queue,
                    seriesInfoBean.rec_index_sub_queue,
                    seriesInfoBean.refer,
                    seriesInfoBean.rec_keypoint?.rec_reason,
                    seriesInfoBean.rec_keypoint?.rec_r_level,
                    seriesInfoBean.rec_keypoint?.creative_limit,
                    seriesInfoBean.rec_keypoint?.rec_rr_secondary,
                    0,
                )
                if(DebugConfig.sensorsAppType!=position) {
                    lastReportTime = TimeMemory.totalWatchTime
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 上报故事情节事件
     */
    private fun reportStoryEvent(videoSeriesInfoBean: VideoSeriesInfoBean?){
        videoSeriesInfoBean?:return
        val recKeypoint = videoSeriesInfoBean.rec_keypoint?: return
        val videoInfo = videoSeriesInfoBean.video_info?:return
        val params = HashMap<String,Any?>()
        params["series_id"] = recKeypoint.series_id.toString()
        params["keypoint_id"] = recKeypoint.id.toString()
        params["pre_report_duration"] = recKeypoint.preReportTime.toString()
        params["duration"] = recKeypoint.reportTime.toString()
        params["uniq_id"] = videoInfo.uniq_id
        params["order_index"] = videoInfo.order_index
        params["third_trace_id"] = recKeypoint.third_trace_id
        params["third_trace_info"] = recKeypoint.third_trace_info
        params["scene_id"] = recKeypoint.scene_id
        params["absolut_play_time"] = mVideoView?.currentPosition?.toLong()
        params["is_like"] = videoSeriesInfoBean.isLike
        params["rec_index"] = PlayVideoHelper.getVideoPlayPosition(videoSeriesInfoBean.id)
        params["sub_queue_index"] = videoSeriesInfoBean.rec_index_sub_queue
        params["trace_info"] = videoSeriesInfoBean.trace_info
        params["recommend_type"] = videoSeriesInfoBean.recommend_type
        params["position"] = PlayVideoHelper.getVideoPlayPosition(recKeypoint.series_id)

        val response = mViewModel.videoEventReport("2",params)
        response.observe(this) {
            it?: return@observe
            // The server can ask for a reload, which goes through fetchVideoList, and can update
            // the vulgar-limit flag in the app config.
            if (it.need_reload_data == true) {
                fetchVideoList()
            }
            if (it.is_in_vulgar_limit != null){
                TaskConfigManager.getAppConfig()?.is_in_vulgar_limit = it.is_in_vulgar_limit!!
            }
        }
        LogUtils.logVerbose("checkStoryChange reportStoryEvent = $params")
        recKeypoint.preReportTime += recKeypoint.reportTime
        recKeypoint.reportTime = 0L
    }

    /**
     * The banner auto-scrolls only with no pop open; the music resumes in either case.
     */
    private fun resumePhotoMusic() {
        // 图集音乐播放
        if (mCurrentItemType != 2) {
            return
        }
        if (mShowPopCount == 0) { // 没有弹窗
            mPhotoBannerView?.startLoop() // 自动滚动封面
        }
        mPlayer?.play()
    }

    /**
     * Does nothing with an empty batch. Builds URLs, inserts any saved series on the first load,
     * then merges; needRefreshCnt from fetchVideoList arrives as position and is used as the
     * insert count.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setVideoList(list: ArrayList<VideoSeriesInfoBean>?, position: Int = 0) {
        if (list.isNullOrEmpty()) {
            return
        }

        makePrePlayerUrl(list)

        if (mVideoList.size == 0) { // 首次加载查看是否有保存的视频LastSave
            val resumeInfo = PrefsUtil.getString2(SP_RESTORE_VIDEO_PLAY_INFO)
            if (!TextUtils.isEmpty(resumeInfo)) {
                PrefsUtil.setString(SP_RESTORE_VIDEO_PLAY_INFO, "")
                val bean = JsonUtils.fromJson2(
                    resumeInfo,
                    VideoSeriesInfoBean::class.java
                )
                pushSeriesInList(bean, list)
            }

            // 需要将上次视频未播放完成的插入数据中
            val lastInfo = PrefsUtil.getString2(SP_LAST_VIDEO_PLAY_INFO)
            if (!TextUtils.isEmpty(lastInfo)) {
                PrefsUtil.setString(SP_LAST_VIDEO_PLAY_INFO, "")
                val bean = JsonUtils.fromJson2(
                    lastInfo,
                    VideoSeriesInfoBean::class.java
                )
                pushSeriesInList(bean, list)
            }
        }

        val oldSize = mVideoList.size
        if (mPage != 0) {
            mergeVideoList(list, position)
            mAdapter.notifyItemRangeChanged(
                mCurrentPosition + 1,
                mVideoList.size - mCurrentPosition - 1
            )
        } else {
            // 过滤掉上次观看的记录和数据中的相同视频
            var targetBean: VideoSeriesInfoBean? = null
            // Scans only up to the first item without video_info; after that point a matching
            // history video is not removed.
            for (bean in list) {
                if (bean.video_info == null) {
                    break
                } else if (TextUtils.isEmpty(mLastHistoryVid)) {
                    continue
                } else if (mLastHistoryVid == bean.video_info?.id) {
                    targetBean = bean
                    break
                }
            }
            targetBean?.let { list.remove(it) }

            mergeVideoList(list, position)
            // The first fill rebinds everything; later fills refresh only the items after the
            // current one.
            if (oldSize == 0) {
                // 无列表则为首次加载，全部刷新
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.notifyItemRangeChanged(
                    mCurrentPosition + 1,
                    mVideoList.size - mCurrentPosition - 1
                )
            }
        }
    }

    private fun showDanmakuPublishDialog() {
        // Needs a logged-in user. The dialog allows 40 characters, pauses playback while open and
        // starts it again when dismissed.
        if (!UserInfoManager.getInstance().ensureLoggedIn(mActivity!!)) {
            ToastUtils.showCenterToast(CommonUtils.getString3(R.string.bind_phone))
            return
        }
        mInputDialog =
            ContentInputDialog(mActivity!!)
        mInputDialog?.setHint("来一发弹幕")
        mInputDialog?.setMaxNumber(40)
        mInputDialog?.setTextSendListener(object :
            ContentInputDialog.OnTextSendListener {
            override fun onSend(msg: String?) {
                if (msg.isNullOrEmpty()) {
                    showToast("请输入弹幕内容")
                    return
                }
                addVideoDanmaku(msg)
            }

            override fun dismiss() {
                mVideoView?.start()
            }

        })
        mInputDialog?.show()
        mVideoView?.pause()
    }

    /**
     * After feedback, the next episode is cleared so autoPlayNextVideo scrolls on to the next feed
     * item.
     */
    internal fun showFeedBackPop() {
        val bean = mCurrentVideoSeriesInfoBean
        if (bean == null) {
            return
        }
        bean.play_time = mVideoView?.currentPosition.toString()
        mPopManager.showFeedBackPop(bean) {
            if (it) {
                showToast("反馈成功！将减少推荐类似内容")
            } else {
                showToast("反馈成功！我们会尽快处理")
            }
            // 自动再播放下一条
            mCurrentNextVideo = null
            autoPlayNextVideo()
        }
    }

    /**
     * Choosing a speed updates both the stored speed and the player. The banner loop stops while
     * the pop is open and restarts when it closes.
     */
    private fun showMorePop() {
        val bean = mCurrentVideoSeriesInfoBean ?: return
        mPopManager.showPortraitMorePop(
            bean, {
                // 点击倍速回调
                mPopManager.showBottomSpeedPop(
                    mCurrentSpeed,
                    { speed ->
                        mCurrentSpeed = speed.speed_name
                        mVideoView?.setSpeed(speed.speed_name)
                    }
                )
            }, {
                // 点击反馈回调
                showFeedBackPop()
            }, {
                // 点击下载回调
                showPhotoDownloadBottomPop()
            }, {
                // 显示回调
                mPhotoBannerView?.stopLoop()
            }, {
                // 消失回调
                mPhotoBannerView?.startLoop()
            }
        )
    }

    /**
     * Download type "0" is for non-video-music sets; for video-music "2" means photos only and "1"
     * means photos plus video.
     */
    private fun showPhotoDownloadBottomPop() {
        val bean = mCurrentVideoSeriesInfoBean ?: return
        mPopManager.showPhotoDownloadBottomPop(
            bean, { picList, isOnly ->
                // 下载
                checkPermissionAndDownload(picList, isOnly)
                var type = "0"
                if (bean.isVideoMusic()) {
                    type = if (isOnly) {
                        "2"
                    } else {
                        "1"
                    }
                }
                EventTracker.getInstance().trackDownloadPicSaveClick(type)
            },
            {
                // 显示回调
                mPhotoBannerView?.stopLoop()
            }, {
                // 消失回调
                mPhotoBannerView?.startLoop()
            }
        )
    }

    /**
     * Same flow as the bottom variant, but through the centered download pop.
     */
    internal fun showPhotoDownloadPop() {
        val bean = mCurrentVideoSeriesInfoBean ?: return
        mPopManager.showPhotoDownloadPop(
            bean, { picList, isOnly ->
                // 下载
                checkPermissionAndDownload(picList, isOnly)
                var type = "0"
                if (bean.isVideoMusic()) {
                    type = if (isOnly) {
                        "2"
                    } else {
                        "1"
                    }
                }
                EventTracker.getInstance().trackDownloadPicSaveClick(type)
            },
            {
                // 显示回调
                mPhotoBannerView?.stopLoop()
            }, {
                // 消失回调
                mPhotoBannerView?.startLoop()
            }
        )
    }

    /**
     * The group list is requested first and applied only if the pop is open when it arrives; the
     * pop itself opens right away with the current series.
     */
    private fun showSeriesGroupPop(seriesGroupdBean: SeriesGroupBean?) {
        if (seriesGroupdBean == null) {
            return
        }
        val id = seriesGroupdBean.id ?: return
        mViewModel.fetchVideoSeriesGroupList(id).observe(this) {
            if (mPopManager.mSeriesGroupPop?.isShowing == true) {
                mPopManager.mSeriesGroupPop?.setVideoList(it as MutableList<VideoSeriesInfoBean>)
            }
        }

        val seriesInfo = mCurrentVideoSeriesInfoBean ?: return
        mPopManager.showSeriesGroupPop(seriesInfo, seriesGroupdBean,
            { position, videoList ->
                VideoGroupPlayActivity.start(
                    mActivity!!,
                    videoList,
                    position,
                    0,
                    1
                )
            }, {
                // 合集收藏
                collectVideo(2, seriesGroupdBean)
            })
    }

    /**
     * 显示存储权限设置弹窗
     */
    internal fun showStoragePermissionSettingDialog() {
        FilePermissionSettingDialog(
            mActivity!!,
            object : FilePermissionSettingDialog.Callback {
                override fun goSetting() {
                    AppUtils.startSetting(mActivity!!)
                }

                override fun close() {

                }
            }).show()
    }

    /**
     * 下载图片并保存到相册
     */
    internal fun startDownPhoto(mList: List<VideoInfoBean>, showMusic: Boolean) {
        if (mList.isEmpty()) {
            return
        }
        for (info in mList) {
            val videoUrl =
                if (mCurrentVideoSeriesInfoBean?.isVideoMusic == true) {
                    info.cover_url
                } else {
                    info.video_url_fhd
                }
            val photoFile = FileUtil.getRootPath() + FileUtil.getFileName(videoUrl)
            val data = mViewModel.downLoadPhoto(videoUrl, photoFile)
            data.observe(this@VideoPlayFragment) {
                val filePath = it.result
                filePath?.let { path ->
                    var file = File(path)
                    if (!file.exists()) {
                        return@let
                    }
                    val value = ImageExt.copyToAlbum(file, mActivity!!, FileUtil.getFileName(videoUrl), null)
                    if (value != null) {
                        showToast("保存成功，请到本地相册查看")
                        EventTracker.getInstance().trackDownloadPicSaveSuccess()
                        if (mPopManager.mPhotoDownloadPop?.isShowing == true) {
                            mPopManager.mPhotoDownloadPop?.dismiss()
                        }
                        if (mPopManager.mPhotoDownloadBottomPop?.isShowing == true) {
                            mPopManager.mPhotoDownloadBottomPop?.dismiss()
                        }
                    }
                }
            }
            if (!showMusic) {
                if (mCurrentVideoSeriesInfoBean?.isVideoMusic == true) {
                    //要下载视频
                    val videoUrl1 = info.video_url_fhd
                    val photoFile1 = FileUtil.getRootPath() + FileUtil.getFileName(videoUrl1)
                    val data1 = mViewModel.downLoadPhoto(videoUrl1, photoFile1)
                    data1.observe(this@VideoPlayFragment) {
                        val filePath = it.result
                        filePath?.let { path ->
                            var file1 = File(path)
                            if (!file1.exists()) {
                                return@let
                            }
                            val value1 = ImageExt.copyToAlbum(file1, mActivity!!, FileUtil.getFileName(videoUrl1), null)
                            if (value1 != null) {
                                showToast("保存成功，请到本地相册查看")
                                EventTracker.getInstance().trackDownloadPicSaveSuccess()
                                if (mPopManager.mPhotoDownloadPop?.isShowing == true) {
                                    mPopManager.mPhotoDownloadPop?.dismiss()
                                }
                                if (mPopManager.mPhotoDownloadBottomPop?.isShowing == true) {
                                    mPopManager.mPhotoDownloadBottomPop?.dismiss()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 开启倒计时，结束后允许上报历史记录
     */
    private fun startFiveMinuteCountdown() {
        canReportHistory = false
        curSeek = 0
        if (mFiveMinuteCountdown != null) {
            mFiveMinuteCountdown?.cancel()
            mFiveMinuteCountdown = null
        }
        mFiveMinuteCountdown = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                canReportHistory = true
                LogUtils.logVerbose("允许上报历史记录")
            }
        }.start()
    }

    /**
     * 开始播放视频
     * @param position Int
     */
    private fun startPlay(position: Int) {
        startPlayReset()
        val viewHolder = mViewPagerImpl?.findViewHolderForAdapterPosition(position)
        viewHolder?.let {
            if (it is FeedAdHolder) {
                // 广告
                mCurrentItemType = 3
                mVideoView?.release()
                mCommentController.dismiss()
                mPlayer?.stop()
                handleScreenRotation()
                return
            }
            //取出当前的视频
            val videoSeriesBean = mVideoList[position] as VideoSeriesInfoBean
            mCurrentVideoSeriesInfoBean = videoSeriesBean
            mSeriesDataSource?.updateCacheIndex(videoSeriesBean)
            if (videoSeriesBean.feedType == 2) {
                // 图片音乐类型
                startPlayPhotoMusic(it)
            } else {
                startPlayVideo(it)
                //保存当前视频的播放位置
                PlayVideoHelper.saveVideoPlayPosition(mCurrentVideoSeriesInfoBean!!.id)
                fetchVideoSeriesGroupInfo()
                getNextVideo()
                //获取视频投票话题
                mVideoVoteManager.fetchVideoVoteTopicList(mCurrentVideoSeriesInfoBean)
                // Posted so the controller views are bound after the holder changes; the danmaku
                // load starts at init_play_time.
                MainHandler.post {
                    updateVideoController()
                    videoSeriesBean.video_info?.let {
                        fetchVideoDanmakuList(
                            false,
                            true,
                            it.init_play_time
                        )
                    }
                }
            }

            TimeMemory.updateCurrentVideo(
                mCurrentVideoSeriesInfoBean?.videoInfo?.id,
                mCurrentVideoSeriesInfoBean?.scene,
                mCurrentVideoSeriesInfoBean?.experience_type
            )

            MainHandler.postDelay(1000) {
                mPlayGuideManager.showGenderSelect(mActivity!!, mCurrentPosition, mUserInfo)
            }
            // Duplicate pruning runs 20 ms later, after this start has finished.
            MainHandler.postDelay(20) {
                removeSameVideo(videoSeriesBean)
            }

            TimeMemory.setStartVideoWatchTime(0)
            TimeMemory.setEndNoAdTime(false)

            //更新评论内容
            mCommentController.updateVideo(this)
            mPlayGuideManager.showUpGlideTip(mActivity!!, mBinding)
            mPlayGuideManager.showGestureGuide(mActivity!!, mBinding)
        }
    }

    /**
     * The launch goes through mPlayActivityLauncher, so a result comes back to
     * handleNextVideoResult.
     */
    private fun startPlayActivity(
        context: Context,
        videoList: ArrayList<VideoSeriesInfoBean>?,
        videoIndex: Int,
        pageId: Int,
        playType: Int,
    ) {
        val launchIntent = mActivity?.let {
            Intent(it, VideoGroupPlayActivity::class.java)
        }
        launchIntent?.run {
            val bundle = Bundle().apply {
                this.putSerializable(KEY_VIDEO_LIST, videoList)
                this.putInt(KEY_CURRENT_POSITION, videoIndex)
                putInt(KEY_PLAY_TYPE, playType)
                putInt(KEY_CURRENT_PAGE, pageId)
            }
            putExtras(bundle)
            mPlayActivityLauncher.launch(launchIntent)
        }
    }

    /**
     * 图集音乐相关的处理
     */
    private fun startPlayPhotoMusic(holder: RecyclerView.ViewHolder) {
        mCurrentItemType = 2
        mVideoView?.release()
        val itemViewHolder = holder as BaseViewHolder
        mMusicController =
            itemViewHolder.getView<StandardMusicController>(R.id.fl_controller)

        mPhotoBannerView =
            itemViewHolder.getView<BannerViewPager<VideoInfoBean>>(R.id.banner_view)
        mPhotoFullButtonView = itemViewHolder.getView<View>(R.id.rl_fullscreen_view)

        mTvNumIndicator = itemViewHolder.getView<TextView>(R.id.tv_num_indicator)
        mBannerIndicatorView =
            itemViewHolder.getView<IndicatorView>(R.id.banner_indicator_view)

        mMusicController?.attachPlayer(mPhotoBannerView, mPlayer)
        if (mMusicGestureView == null) {
            mMusicGestureView = PhotoMusicGestureView(mActivity!!)
            mMusicController?.addComponents(mMusicGestureView)
        } else {
            mMusicGestureView?.parent?.let {
                (it as FrameLayout).removeView(mMusicGestureView)
            }
            mMusicController?.addComponents(mMusicGestureView)
        }

        if (mMusicPortraitControlView == null) {
            mMusicPortraitControlView = PhotoMusicPortraitControlView(mActivity!!)
            mMusicPortraitControlView?.setActionCallBack(mVideoActionCallBack)
            mMusicPortraitControlView?.setVideoSeriesInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicPortraitControlView)
        } else {
            mMusicPortraitControlView?.parent?.let {
                (it as FrameLayout).removeView(mMusicPortraitControlView)
            }
            mMusicPortraitControlView?.setVideoSeriesInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicPortraitControlView)
        }

        if (mMusicLandscapeControlView == null) {
            mMusicLandscapeControlView = PhotoMusicLandscapeControlView(mActivity!!)
            mMusicLandscapeControlView?.setActionCallBack(mVideoActionCallBack)
            mMusicLandscapeControlView?.bindVideoInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicLandscapeControlView)
        } else {
            mMusicLandscapeControlView?.parent?.let {
                (it as FrameLayout).removeView(mMusicLandscapeControlView)
            }
            mMusicLandscapeControlView?.bindVideoInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicLandscapeControlView)
        }
        mMusicController?.setShowHideListener(object : BaseMusicController.VisibilityListener {
            override fun show() {
                mCurrentVideoSeriesInfoBean?.video_info?.let {
                    EventTracker.getInstance().trackVideoPlayerSettingExposure(it.uniq_id)
                }
                if (mCommentHandler.mCommentController.isShowing) {
                    mCommentController.dismiss()
                }
                mNewUserRPHandler.showHideWithVideoControl(true)
                mCoinTaskHandler.showHideWithVideoControl(true)
            }

            override fun hide() {
                mNewUserRPHandler.showHideWithVideoControl(false)
                mCoinTaskHandler.showHideWithVideoControl(false)
                mPlayGuideManager.showLongPressGuide(
                    mActivity!!,
                    mBinding,
                    mMusicController,
                    mCurrentVideoSeriesInfoBean,
                    mCommentController
                )
            }
        })

        // Rotation is rechecked after 400 ms, once the holder's full-screen button visibility has
        // been set.
        mWeakHandler.postDelayed({
            handleScreenRotation()
        }, 400)

        mCurrentVideoSeriesInfoBean?.audio_info?.audio_url?.let {
            playMusic(it)
        }

        mPhotoBannerView?.setOnUserScrollListener {
            MainHandler.remove(hideNumIndicatorRunnable)
            mTvNumIndicator?.visibility = View.VISIBLE
            MainHandler.postDelay(3000, hideNumIndicatorRunnable)
        }
        mPhotoBannerView?.registerCustomPageChangeCallback(object :
            CustomPageChangeCallback {
            override fun onPageSelected(selectedItem: Int, lastSelectedItem: Int) {
                // Shows a 1-based counter; for example, selectedItem 2 of 8 photos shows "3/8".
                mTvNumIndicator?.text = "${selectedItem + 1}/${mPhotoBannerView?.getData()?.size}"
                LogUtils.logInfoWithTag(
                    "videoPhotoMusic",
                    "onPageSelected==$selectedItem---$lastSelectedItem"
                )
                mCurrentVideoSeriesInfoBean?.let {
                    mAdapter.photoPageSelect(
                        it,
                        mPhotoBannerView,
                        mTvNumIndicator,
                        mBannerIndicatorView,
                        mPhotoFullButtonView,
                        selectedItem,
                        lastSelectedItem,
                        false
                    )
                }
                if (mPhotoShowCount < selectedItem) {
                    mPhotoShowCount = selectedItem
                }
            }
        })
        // Jumps to the first photo without animation and applies its layout at once, since no
        // page-change callback fires for this.
        mPhotoBannerView?.setCurrentItem(0, false)
        mCurrentVideoSeriesInfoBean?.let {
            mAdapter.photoPageSelect(
                it,
                mPhotoBannerView,
                mTvNumIndicator,
                mBannerIndicatorView,
                mPhotoFullButtonView,
                0,
                mPhotoBannerView?.getViewPager()?.currentItem ?: 0,
                true
            )
        }
        if (mCurrentVideoSeriesInfoBean?.isVideoMusic() == false) {
            mPhotoBannerView?.setAutoPlay(true)
            mPhotoBannerView?.startLoop()
        }

        // With the comment panel open, payload 2 lays out the holder for it; otherwise controls
        // and counter are shown for 3 s.
        if (mIsCommentViewShow) {
            mAdapter.notifyItemChanged(mCurrentPosition, 2)
        } else {
            mMusicController?.showWithFlag(true)
            mTvNumIndicator?.visibility = View.VISIBLE
            MainHandler.postDelay(3000, hideNumIndicatorRunnable)
        }
        if (mPhotoFullButtonView?.visibility == View.VISIBLE) {
            EventTracker.getInstance().trackFullScreenBtnShow("2")
        }
        mPlayGuideManager.showLongPressGuide(
            mActivity!!,
            mBinding,
            mMusicController,
            mCurrentVideoSeriesInfoBean,
            mCommentController
        )
    }

    /**
     * Clears per-item state left over from the previous page and sets mPhotoBannerView to null, so
     * a later video start does not stop an old banner.
     */
    private fun startPlayReset() {
        mVideoVoteManager.resetVoteFloatView()
        mVideoHotCommentManager.resetHotComment()
        mVideoLikeGuideManager.resetVideoLikeGuideShow()
        mBinding.tvPlayTip.visibility = View.GONE
        mPhotoBannerView?.stopLoop()
        mMusicController?.hide()
        mPhotoShowCount = 0
        mPhotoBannerView?.unregisterCustomPageChangeCallback()
        mPhotoBannerView = null
    }

    /**
     * Switches to type 1: stops music, moves the shared VideoView into this holder, proxies and
     * preloads the URL, resumes from init_play_time and starts at 1x speed.
     */
    private fun startPlayVideo(holder: RecyclerView.ViewHolder) {
        mCurrentItemType = 1
        if (mPlayer != null) {
            mPlayer!!.stop()
        }
        val helper = holder as BaseViewHolder
        if (mVideoView == null) {
            initVideoView()
        }
        mVideoView?.release()
        // The view can only have one parent, so it is detached from the previous holder's
        // container before being added here.
        if (mVideoView?.parent != null) {
            (mVideoView?.parent as FrameLayout).removeView(mVideoView)
        }
        mCurrentUrl =
            mCurrentVideoSeriesInfoBean?.let { PlayVideoHelper.getPlayUrl(it) }
        PlayVideoHelper.proxy.preload(mCurrentUrl, 2)
        mCurrentProxyUrl = PlayVideoHelper.proxy.getProxyUrl(mCurrentUrl)
        mVideoView?.setUrl(mCurrentProxyUrl)
        mPrepareView = helper.getView(R.id.prepare_view)
        mVideoController?.addControlComponent(mPrepareView, true)
        mVideoContainer = helper.getView(R.id.video_container)
        // Index 0 puts the video under the container's other children.
        mVideoContainer?.addView(mVideoView, 0)
        var initPlayTime = 0L
        val videoInfo = mCurrentVideoSeriesInfoBean?.video_info
        if (videoInfo != null) {
            initPlayTime = videoInfo.init_play_time
            if (initPlayTime > 0) {
                mVideoView?.skipPositionWhenPlay(initPlayTime.toInt()) //跳转到指定位置并播放
            }
        }
        mCurrentSpeed = 1f
        mVideoView?.setSpeed(mCurrentSpeed)
        mVideoView?.start()
        val seriesInfo = mCurrentVideoSeriesInfoBean
        // The controller is shown at once for items with show_point_desc 0 and recommend_type 1 or
        // 33.
        if (seriesInfo != null && seriesInfo.show_point_desc == 0 && (seriesInfo.recommend_type == 1 || seriesInfo.recommend_type == 33)) {
            mVideoController?.show(true)
        }
    }

    /**
     * Handles NOTIFICATION and APP_UPDATE; APP_UPDATE is marked finished at once when no update is
     * needed, so later businesses are not held back.
     */
    private fun subscribeBusinessExecuteListener() {
        BusinessPriorityManager.init()
        BusinessPriorityManager.subscribe(object : BusinessPriorityManager.ExecuteListener {
            override fun execute(businessType: BusinessType) {
                when (businessType) {
                    BusinessType.NOTIFICATION -> checkNotificationPermission()

                    BusinessType.APP_UPDATE -> if (mCheckVersionBean != null && mCheckVersionBean!!.version_update != null && mCheckVersionBean!!.version_update.need_update == 1) {
                        mAppUpdateManager.showAppUpdateDialog(mCheckVersionBean!!.version_update)
                    } else {
                        BusinessPriorityManager.updateBusinessFinish(BusinessType.APP_UPDATE)
                    }

                    else -> {}
                }
            }
        }
        )
    }

    private fun subscribeFeedAd() {
        // Called on every onResume. A new ad goes at the first visible position, or 0 when none is
        // known.
        FeedAdManager.setupFeedAdChangeListener(object : FeedAdManager.FeedAdChangeListener {
            override fun onFeedAdNeedAdd(ad: IVideoFeed) {
                if (mViewPagerImpl == null) {
                    return
                }
                var index = (mViewPagerImpl!!.layoutManager as LinearLayoutManager?)!!
                    .findFirstVisibleItemPosition()
                if (index == RecyclerView.NO_POSITION || index < 0) index = 0
                LogUtils.logError2("onFeedAdNeedAdd： $index")
                mAdapter.addFeedAD(ad, index, this@VideoPlayFragment)
            }

            override fun onFeedAdNeedRemoveAllAd() {
                LogUtils.logError2("onFeedAdNeedRemoveAllAd")
                mAdapter.removeFeedAd(this@VideoPlayFragment)
            }
        }
        )
    }

    /**
     * Sign-in tasks are stored and committed, and every task goes to the handler group. The 5000
     * ms fallback frees the SIGN slot if no sign-in task arrived.
     */
    private fun subscribeTask() {
        if (mTaskFireListener == null) {
            mTaskFireListener = object : TaskScheduler.TaskFireListener {
                override fun onTaskFire(task: TaskScheduler.Task) {
                    LogUtils.logInfoWithTag("onTaskFire", "==" + task.taskData.task_id)
                    if (task is TaskScheduler.SignInTask) {
                        task.taskReceived()
                        LogUtils.logInfoWithTag("BusinessPriorityManager", "receive sign")
                        if (LogUtils.debugEnabled) LogUtils.printAd("playActivity 签到任务 task fired $task")
                        mSignCoinTask = task
                        commitSignTask()
                    }
                    mTaskHandler.receiveTask(task)
                }
            }
            // If no sign-in task has arrived after the delay, release the sign-in business slot
            MainHandler.postDelay(5000) {
                if (mSignCoinTask == null) {
                    LogUtils.logInfoWithTag(
                        "BusinessPriorityManager",
                        "delay updateBusinessFinish sign"
                    )
                    BusinessPriorityManager.updateBusinessFinish(BusinessType.SIGN)
                }
            }
        }
        TaskScheduler.subscribe(mTaskFireListener!!)
    }

    private fun updateNotification(
        seriesInfo: VideoSeriesInfoBean?,
        duration: Int,
        currentPosition: Int,
        isPlaying: Boolean
    ) {
        // No notification is shown without user info, when restrict_group is 1, or once the app's
        // process is gone. mActivity!! throws if the activity is gone.
        if (mUserInfo == null || mUserInfo!!.restrict_group == 1) {
            return
        }
        // The notification is posted only while AppForegroundChecker reports the app in the
        // foreground; otherwise nothing is shown or tracked.
        if (!AppForegroundChecker.isAppForeground(
                mActivity!!
            )
        ) return
        LogUtils.logInfoWithTag("appBackEvent", "appBackEvent initNotification}")
        mPlayer?.showNotification(
            seriesInfo,
            duration,
            currentPosition,
            isPlaying
        )
        DataAPI.track("NotificationCreate")
    }

    /**
     * 播放器适应屏幕大小
     */
    private fun updatePlayerSize() {
        if (mCurrentVideoSeriesInfoBean == null || mVideoView == null || mCurrentVideoSeriesInfoBean?.video_info == null) {
            handleScreenRotation()
            return
        }
        // A width or height of 0 in video_info falls back to the size reported by the player.
        val videoWidth: Int =
            if (mCurrentVideoSeriesInfoBean!!.video_info!!.width != 0) mCurrentVideoSeriesInfoBean!!.video_info!!
                .width else mVideoView!!.getVideoSize()[0]
        val videoHeight: Int =
            if (mCurrentVideoSeriesInfoBean!!.video_info!!.height != 0) mCurrentVideoSeriesInfoBean!!.video_info!!
                .height else mVideoView!!.getVideoSize()[1]
        FullScreenUtils.fitVideoFullScreen(
            mVideoView!!, videoWidth, videoHeight, mActivity!!,
            mCurrentVideoSeriesInfoBean!!.video_info!!.width_elasticity,
            mCurrentVideoSeriesInfoBean!!.video_info!!.height_elasticity
        )
        if (mFullScreenBtnView == null) {
            return
        }
        val ratio = videoWidth.toFloat() / videoHeight
        if (mActivity!!.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mFullScreenBtnView?.visibility = if (ratio > 1) View.VISIBLE else View.GONE
            if (PrefsUtil.getBoolean2("CLICK_FULLSCREEN_BUTTON")) {
                mFullScreenBtnTip?.visibility = View.GONE
            } else {
                mFullScreenBtnTip?.visibility = View.VISIBLE
            }
        } else {
            mFullScreenBtnView?.visibility = if (ratio >= 1) View.GONE else View.VISIBLE
            mFullScreenBtnTip?.visibility = View.GONE
        }
        if (mFullScreenBtnView?.visibility == View.VISIBLE) {
            EventTracker.getInstance().trackFullScreenBtnShow("1")
        }
        if (mVideoView != null) {
            mVideoView!!.setFullScreenBtn(
                mFullScreenBtnView,
                mActivity!!.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            )
        }
        // Rotation is checked last because it depends on the button visibility set above.
        handleScreenRotation()
    }

    /**
     * Binds the current series to each control component that exists; called after a start so the
     * controls show the new item.
     */
    private fun updateVideoController() {
        if (mVideoTitleView != null) {
            mVideoTitleView!!.bindVideoInfo(mCurrentVideoSeriesInfoBean)
        }
        if (mVideoBusinessView != null) {
            mVideoBusinessView!!.bindSeriesInfo(mCurrentVideoSeriesInfoBean)
        }
        if (mVideoControlView != null) {
            mVideoControlView!!.bindSeriesInfo(mCurrentVideoSeriesInfoBean)
        }
        if (mVideoPortraitControlView != null) {
            mVideoPortraitControlView!!.bindSeriesInfo(mCurrentVideoSeriesInfoBean)
        }
        if (mVideoFloatTitleView != null) {
            mVideoFloatTitleView!!.updateData(mCurrentVideoSeriesInfoBean)
        }
    }

    /**
     * EventBus delivers this on the main thread, as smoothScrollBy requires. It scrolls the list
     * vertically by the value of ScreenUtils.getScreenHeight().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adAutoClickEvent(adAutoClickEvent: AdAutoClickEvent) {
        LogUtils.logError2("AdAutoClickEvent " + mIsResume)
        val navigationHeight = ScreenUtils.getScreenHeight()
        mViewPagerImpl?.smoothScrollBy(0, navigationHeight)
    }

    /**
     * Called through PlayerProxy with a time to add to the keypoint. Thresholds use equality, so
     * each fires only when the sum hits its value exactly: with interest 10 s and primary duration
     * 20000 ms, it fires at 30.
     */
    override fun checkReport(curPos: Long?) {
        if (mCurrentVideoSeriesInfoBean == null) {
            currentKeypoint = null
            currentVideoInfo = null
            return
        }
        if (mCurrentVideoSeriesInfoBean?.rec_keypoint == null) {
            currentKeypoint = null
            currentVideoInfo = null
            return
        }
        val aLong = curPos ?: 0L
        val appConfig = TaskConfigManager.getAppConfig() ?: AppConfig()
        val tmpKeypoint = mCurrentVideoSeriesInfoBean!!.rec_keypoint
        if (tmpKeypoint == null) {
            currentKeypoint = null
            currentVideoInfo = null
            return
        }
        checkStoryChange(tmpKeypoint)
        // checkStoryChange may already have set these; they are set again so a change detected
        // there and the accumulation below use the same keypoint.
        currentKeypoint = tmpKeypoint
        currentVideoInfo = mCurrentVideoSeriesInfoBean!!.getVideoInfo()
        if (currentKeypoint != null) {
            currentKeypoint!!.reportTime += aLong
            val keypointReportTime = currentKeypoint!!.reportTime + currentKeypoint!!.preReportTime
            val info_primary_duration =
                mCurrentVideoSeriesInfoBean!!.rec_keypoint.info_primary_duration?.div(1000) ?: 0
            val time = keypointReportTime.toInt()
            if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {
                // 达到兴趣判定时长：标记为喜欢并上报
                val interestTime = getInterestTime(appConfig)
                if (time == interestTime + info_primary_duration) {
                    mCurrentVideoSeriesInfoBean!!.isLike = true
                    mSeriesDataSource?.apply {
                        onFstXgtjEvent(0, mCurrentVideoSeriesInfoBean!!, object : LoadDataCallback {
                            override fun onCompleted(page: List<VideoSeriesInfoBean>?) {
                                if (page == null) {
                                    reportPlayOver(AppInitializer.reportTypeInterestUnFill)
                                } else {
                                    fetchVideoList(1, 1)
                                }
                            }
                        })
                    }
                    reportPlayOver(AppInitializer.reportTypeInterest)
                    reportStoryEvent(mCurrentVideoSeriesInfoBean)
                }
                // 深度判定：兴趣时长的配置倍数
                for (i in appConfig.r_fst_interest_depth_judgement.indices) {
                    // With depth factors [2, 3], interest 10 and offset 20, further events fire at
                    // 40 and 50, each with its depth level i + 1.
                    if (time == appConfig.r_fst_interest_depth_judgement.get(i) * interestTime + info_primary_duration) {
                        mCurrentVideoSeriesInfoBean!!.isLike = true
                        mSeriesDataSource?.apply {
                            onFstXgtjEvent(i + 1, mCurrentVideoSeriesInfoBean!!, object : LoadDataCallback {
                                    override fun onCompleted(page: List<VideoSeriesInfoBean>?) {
                                        if (page == null) {
                                            reportPlayOver(AppInitializer.reportTypeInterestUnFill)
                                        } else {
                                            fetchVideoList(1, 1)
                                        }
                                    }
                                })
                        }
                        reportPlayOver(AppInitializer.reportTypeInterest)
                    }
                }
                val un_interest_time = TaskConfigManager.getAppConfig()?.recommend_continuous_un_interest_time!!
                // Reaching the skip time removes one type 28 follow-up for this keypoint and
                // restarts the skip count.
                if (time == un_interest_time) {
                    removeVideoByRecommendType(28)
                    mCurrentContinuousUnInterest = 0
                    mDislikeInserted = false
                }
            } else {
                val judge_time: Int
                // Photo-music uses recommend_gallery_interest_judge as its threshold; other
                // non-story items use the duration-based interest time.
                judge_time = if (mCurrentVideoSeriesInfoBean?.isPhotoMusic() == true) {
                    appConfig.recommend_gallery_interest_judge
                } else {
                    getInterestTime(appConfig)
                }
                if (time == judge_time + info_primary_duration) {
                    mCurrentVideoSeriesInfoBean!!.isLike = true
                    mSeriesDataSource?.apply {
                        onStXgtjEvent(0, mCurrentVideoSeriesInfoBean!!, object : LoadDataCallback {
                                override fun onCompleted(page: List<VideoSeriesInfoBean>?) {
                                    if (page == null) {
                                        reportPlayOver(AppInitializer.reportTypeInterestUnFill)
                                    } else {
                                        fetchVideoList(1, 1)
                                    }
                                }
                            })
                    }
                    reportPlayOver(AppInitializer.reportTypeInterest)
                }
                for (j in appConfig.r_st_interest_depth_judgement.indices) {
                    if (time == appConfig.r_st_interest_depth_judgement.get(j) * judge_time + info_primary_duration) {
                        mCurrentVideoSeriesInfoBean!!.isLike = true
                        mSeriesDataSource?.apply {
                            onStXgtjEvent(j + 1, mCurrentVideoSeriesInfoBean!!, object : LoadDataCallback {
                                    override fun onCompleted(page: List<VideoSeriesInfoBean>?) {
                                        if (page == null) {
                                            reportPlayOver(AppInitializer.reportTypeInterestUnFill)
                                        } else {
                                            fetchVideoList(1, 1)
                                        }
                                    }
                                })
                        }
                        reportPlayOver(AppInitializer.reportTypeInterest)
                    }
                }
            }
        }
        // The total play counter grows once per call for story items, and each matching depth
        // threshold replaces one upcoming item.
        if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {
            mTotalPlayTimeExcludeVisual++
            for (i in appConfig.r_total_playtime_depth_judgement.indices) {
                if (mTotalPlayTimeExcludeVisual != 0 && appConfig.r_total_playtime_depth_judgement.get(i) != null &&
                    mTotalPlayTimeExcludeVisual == appConfig.r_total_playtime_depth_judgement.get(i)!!
                ) {
                    mSeriesDataSource?.apply {
                        onTotalPlayTimeEvent(i, mCurrentVideoSeriesInfoBean!!, object : LoadDataCallback {
                                override fun onCompleted(page: List<VideoSeriesInfoBean>?) {
                                    fetchVideoList(1, 1)
                                }
                            })
                    }
                }
            }
        }
        val appConfig1 = TaskConfigManager.getAppConfig()
        if (appConfig1 != null) {
            val totalVisualPlayTime = TimeMemory.getTotalWatchTime()
            val r_visual_play_time_limit = appConfig1.r_visual_play_time_limit
            // When total watch time equals r_visual_play_time_limit, the visual queue loads more;
            // the result is not used here.
            if (r_visual_play_time_limit != null && totalVisualPlayTime == r_visual_play_time_limit) {
                val visualQueue = mSeriesDataSource?.mVisualQueue
                if (visualQueue != null) {
                    visualQueue.loadMoreData(1, object : LoadDataCallback {
                        override fun onCompleted(page: List<VideoSeriesInfoBean>?) {

                        }
                    })
                }
            }
        }
        // 每累计观看10秒检查一次
        if (TimeMemory.getTotalWatchTime() % 10 == 0L) {
            mSeriesDataSource?.apply {
                checkUserUsageInTheme(
                    mCurrentVideoSeriesInfoBean?.rec_keypoint?.id, object : LoadDataCallback {
                        override fun onCompleted(page: List<VideoSeriesInfoBean>?) {
                            fetchVideoList(1, 1)
                        }
                    })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun commentPriseEvent(commentPriseEvent: CommentPriseEvent) {
        // Only reported while this page is resumed, so likes from another screen are not counted
        // for this video.
        if (mIsResume) {
            if (mCurrentVideoSeriesInfoBean != null) {
                InteractDataReport.interactClickEvent(mCurrentVideoSeriesInfoBean!!, "评论区", "赞")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cancelCollectGroupEvent(cancelCollectGroupEvent: CancelCollectGroupEvent) {
        // Clears the group's favorite mark when the same group is unfavorited elsewhere.
        if (mVideoBusinessView != null) {
            mVideoBusinessView!!.clearSeriesGroupFavorite(cancelCollectGroupEvent.groupId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appBackEvent(appBackEvent: AppBackEvent) {
        LogUtils.logInfoWithTag("appBackEvent", "appBackEvent " + appBackEvent.isBack)
        // The episode player handles its own notification, so the event is ignored while it is on
        // top.
        if (ActivityStackManager.getCurrentActivity() is VideoGroupPlayActivity) {
            LogUtils.logInfoWithTag("appBackEvent", "appBackEvent return")
            return
        }
        // 进入后台运用通知栏，回到前台
        if (appBackEvent.isBack) {
            // 图片类型
            if (mCurrentVideoSeriesInfoBean != null && mCurrentVideoSeriesInfoBean!!.isPhotoMusic()) {
                if (mPhotoBannerView != null) {
                    // Each photo counts as 3 s: item 4 is 12000 ms, and 10 photos give 30000 ms.
                    val position = mPhotoBannerView!!.currentItem * 3 * 1000
                    val duration = mPhotoBannerView!!.data.size * 3 * 1000
                    updateNotification(
                        mCurrentVideoSeriesInfoBean, duration, position,
                        mPlayer?.isPlaying() == true
                    )
                }
            } else if (mVideoView != null) {
                updateNotification(
                    mCurrentVideoSeriesInfoBean, mVideoView!!.duration.toInt(),
                    mVideoView!!.currentPosition.toInt(), mVideoView!!.isPlaying
                )
            }
        }
        else {
            if (mPlayer != null) {
                mPlayer!!.cancelNotification()
            }
        }
    }

    /**
     * True when either the VideoView or the music service is playing.
     */
    override fun isPlaying(): Boolean {
        if (mVideoView != null && mVideoView!!.isPlaying) {
            return true
        } else if (mPlayer != null && mPlayer!!.isPlaying) {
            return true
        }
        return false
    }

    /**
     * "1" only while the VideoView plays; music playback reports "0".
     */
    override fun getPlayState(): String {
        return if (mVideoView == null) "0" else if (mVideoView!!.isPlaying) "1" else "0"
    }

    override fun getVideoView(): VideoView<ExoMediaPlayer>? {
        return mVideoView
    }

    override fun getVideoControlView(): VideoControlView? {
        return mVideoControlView
    }

    override fun getCurrentVideoSeriesInfoBean(): VideoSeriesInfoBean? {
        return mCurrentVideoSeriesInfoBean
    }

    /**
     * Reads the push extras; a series id fetches that series, inserts it at the current index,
     * rebinds the whole list and plays it.
     */
    fun onNewIntent(intent: Intent?) {
        val sid = intent?.getStringExtra("key_series_id")
        val keyPointId = intent?.getStringExtra("key_keypoint_id")
        mPushSeriesType = intent?.getStringExtra("key_series_type")
        if (!mPushSeriesType.isNullOrEmpty()) mStartType = "push$mPushSeriesType"
        LogUtils.logFatal("onNewIntent$sid")

        sid?.let {
            mViewModel.fetchVideoSeriesInfoBySid(sid, keyPointId)
                .observe(
                    this,
                    Observer { it ->
                        it?.let {
                            mVideoList.add(mCurrentPosition, it)
                            mAdapter.notifyDataSetChanged()
                            mBinding.vpList.post { startPlay(mCurrentPosition) }
                        }
                    }
                )
        }
    }

    /**
     * Hides controllers, moves the task widgets, rebinds every item with payload 1 and, 200 ms
     * later, restarts the video or refreshes the music cover for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mMusicController?.hide()
        mVideoController?.hide()
        if (mActivity!!.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mNewUserRPHandler.updateContainerMarginTop(true)
            mCoinTaskHandler.updateContainerMarginTop(true)

            if (mCurrentVideoSeriesInfoBean?.isPhotoMusic() == true) {
                if (mPlayer?.isPlaying == false) mMusicController?.show()
            }
        } else {
            mNewUserRPHandler.updateContainerMarginTop(false)
            mCoinTaskHandler.updateContainerMarginTop(false)
        }
        val realDataSize = mVideoList.size
        LogUtils.logInfoWithTag("onConfigurationChanged", realDataSize.toString())
        mAdapter.notifyItemRangeChanged(0, realDataSize, 1)
        if (mCurrentItemType == 1) {
            mWeakHandler.postDelayed({
                mVideoView?.release(); mVideoView?.start() // re-cover and go on playing, as VideoGroupPlayFragment does
            }, 200)
        } else if (mCurrentItemType == 2) {
            mWeakHandler.postDelayed({
                mPlayer?.let { mMusicController?.onPlayStateChanged(it.playbackState) } // update the cover
            }, 200)
        }
        mPlayGuideManager.showLongPressGuide(mActivity!!, mBinding, mMusicController, mCurrentVideoSeriesInfoBean, mCommentController)
    }

    override fun onDestroy() {
        try {
            mTaskHandler.onDestroy()
            // unbindService throws if the service is not bound; the catch passes the error to
            // AssertUtils so the remaining teardown still runs.
            mActivity!!.unbindService(mConnection)
        } catch (throwable: Throwable) {
            AssertUtils.notError(throwable)
        }
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // History is written after the superclass call, while the player still has its position,
        // and before it is released.
        doReportHistory()
        TimeMemory.setPlayerProxy(null)
        mVideoView?.release()
        mTimer.cancel()
        mTask.cancel()
        mActivity!!.unregisterReceiver(mAppInstallReceiver)
    }

    /**
     * Copies the current series through JSON once per episode, so each entry is a separate object.
     * The playing episode resumes at the current position. order_index is treated as 1-based:
     * episode 3 with playNext opens index 3.
     */
    fun enterPlayFeed(playNext: Boolean) {
        mCurrentVideoSeriesInfoBean?.let {
            mViewModel.fetchVideoChooseSeresList(it.id).observe(
                this,
                Observer { videoChooseList ->
                    if (videoChooseList == null) return@Observer
                    videoChooseList.video_list?.let { videos ->
                        val seriesList = ArrayList<VideoSeriesInfoBean>().apply {
                            videos.forEach { videoInfo ->
                                val newData = JsonUtils.fromJson2(
                                    JsonUtils.toJsonString(mCurrentVideoSeriesInfoBean),
                                    VideoSeriesInfoBean::class.java
                                )
                                // the episode playing now continues from the current position
                                if (videoInfo.order_index == mCurrentVideoSeriesInfoBean?.video_info?.order_index) {
                                    if (mVideoView?.currentPosition != null) {
                                        videoInfo.init_play_time = mVideoView?.currentPosition!!
                                    }
                                }
                                newData.video_info = videoInfo
                                add(newData)
                            }
                        }
                        var playIndex = mCurrentVideoSeriesInfoBean?.video_info?.order_index
                            ?.toInt() ?: 1
                        if (playNext) playIndex += 1
                        startPlayActivity(
                            mActivity!!,
                            seriesList,
                            playIndex - 1,
                            0,
                            2)
                    }
                }
            )
        }
    }

    override fun getCurrentPosition(): Int {
        return mCurrentPosition
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mActivity = activity
    }

    /**
     * Returns true only when a task handler consumed the press. Presses at 0 and 1500 ms close the
     * activity; a second press at 2500 ms shows the tip again.
     */
    fun onBackPressed(): Boolean {
        if (mCommentHandler.mCommentController.isShowing) {
            mCommentController.dismiss()
        } else if (mShowPopCount > 0) {
            mPopManager.dismiss()
        } else {
            if (mNewUserRPHandler.backPress() || mCoinTaskHandler.backPress()
            ) {
                return true
            } else {
                if (mBackPressed + 2000 > System.currentTimeMillis()) {
                    DataUsage.uploadUsage()
                    activity?.finish()
                    PlaySeriesDataSource.clear() //清楚内容流 list 数据
                } else {
                    mCoinTaskHandler.showBackTip()
                    showToast("再按一次退出")
                    mBackPressed = System.currentTimeMillis()
                }
            }
        }
        return false
    }

    /**
     * The launcher is registered here, before the fragment is started, as activity-result
     * registration requires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPlayActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handleNextVideoResult(result)
        }
    }

    /**
     * Order matters: EventBus before events can arrive, views and managers before data and
     * listeners, and the timer only once the managers it uses exist.
     */
    override fun initView() {
        CommonUtils.setFullScreen(mActivity)
        EventBus.getDefault().register(this)
        initViewPlay()
        initData()
        initListener()
        subscribeBusinessExecuteListener()
        initTaskHandlers()
        subscribeTask()
        if (PrefsUtil.getBoolean("SHOW_AGREMENT")) {
            if (!TextUtils.isEmpty(UserManager2.getInstance().getUid())) {
               TaskConfigManager.getData()
            }
            AppInitializer.initSensorsProperties()
            EventTracker.getInstance().trackPeanutAppStart(SplashActivity.mAppStartFromType)
        }
        registerShareListener()
        // The first tick runs at once, then every 1000 ms.
        mTimer.schedule(mTask, 0, 1000)
        mCommentController.addListener(mCommentListener)
        handlePushTurn()
        registerInstallReceiver()
        UserManager.loadUserInfo()
        mContext?.bindService(Intent(mContext, PlaybackService::class.java), mConnection, Context.BIND_AUTO_CREATE)
        mOrientationDetector = AutoRotateListener(mActivity)
        mOrientationDetector?.disable()
        mNewUserRPHandler.updateContainerMarginTop(true)
        mCoinTaskHandler.updateContainerMarginTop(true)
    }

    /**
     * Pauses both players, saves the queue with the current video, sends leave reports and pauses
     * proxy caching and watch timing.
     */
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
        val insertVideo = mCurrentVideoSeriesInfoBean?.takeIf { it.video_info != null && insertTime }
                ?.takeIf { it.video_count > (it.video_info?.order_index?.toInt() ?: 0) || (it.video_info!!.video_duration - currentPosition) >= 5*60*1000 }

        mSeriesDataSource?.saveAllQueue(insertVideo, currentPosition)
        // Cleared so onResume does not jump to an older next episode.
        mCurrentNextVideo = null
        reportStoryEvent(mCurrentVideoSeriesInfoBean)
        reportPlayOver("0")
        if (mPlayer != null) {
            mPlayer?.pause()
        }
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
        if (mIsCommentViewShow) {
            reportCommentViewStayTime(mCommentController.mOpenSource)
        }
    }

    /**
     * Pauses whichever player is active; photo music also stops the banner.
     */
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
        // Resumes only while this page is in the foreground.
        if (mIsResume) {
            try {
                mVideoView?.resume()
                resumePhotoMusic()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resumes playback only when no dialog or pop is open. A next episode set while paused is
     * played in place and cleared.
     */
    override fun onResume() {
        super.onResume()
        mIsResume = true
        TimeMemory.setPlayerProxy(this)
        subscribeFeedAd()
        if (mVideoView != null && !mNewUserRPHandler.isShowDialog() && !mCoinTaskHandler.isShowDialog() && mShowPopCount <= 0) {
            if (!mCurrentUrl.isNullOrEmpty()) {
                PlayVideoHelper.proxy.resumeUrl(mCurrentUrl)
            }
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
        if (mCurrentNextVideo != null) {
            playNextVideo(mCurrentNextVideo!!, 0)
            mCurrentNextVideo = null
        }

        if (PrefsUtil.getBoolean2("SHOW_AGREMENT")) {
            TimerLoop.startTimer()
            TaskConfigManager.retryData()
        }
        mTaskHandler.onResume()
        DeepCvrTaskHandler.checkTaskEnd()

        if (mIsCommentViewShow) {
            mLastCommentViewShowTime = SystemClock.elapsedRealtime()
        }

        // Coming back from notification settings: if notifications are now on, the dialog closes
        // with a toast.
        if (mIsSettingNotification){
            mIsSettingNotification = false
            if (AppForegroundChecker.isNotificationEnabled(mActivity!!)){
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
            // Message 11 is handled at once by showing the tip, which WeakHandler hides 10 s
            // later.
            mWeakHandler.sendEmptyMessageDelayed(11, 0)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Photo-music shows the count on its own control views; videos use the business and portrait
     * controls.
     */
    override fun updateCommentCount(commentCount: String) {
        if (mCurrentVideoSeriesInfoBean?.isPhotoMusic() == true){
            mMusicLandscapeControlView?.setCommentCount(commentCount)
            mMusicPortraitControlView?.setCommentCount(commentCount)
        }else{
            mVideoBusinessView?.setCommentCount(commentCount)
            mVideoPortraitControlView?.updateTitle(commentCount)
        }
    }

    /**
     * Called when an ad before the current item is removed, so the index still points at the same
     * item.
     */
    override fun updatePositionWithRemoveAd() {
        mCurrentPosition--
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoListClickEvent(videoClickEvent: VideoClickEvent) {
        // Mode 1 inserts the clicked series after the current one and scrolls to it.
        playNextVideo(videoClickEvent.videoSeriesInfoBean, 1)
    }

    private fun getNextVideo() {
        val bean = mCurrentVideoSeriesInfoBean ?: return
        val videoInfo = bean.video_info ?: return
        mViewModel.fetchNextVideo(bean.id, videoInfo.id, videoInfo.order_index).observe(this) {
            // As in VideoPlayActivity; a failure (the last episode) posts nothing.
            mCurrentNextVideo = it
            // The next button appears only when a next episode was returned.
            mVideoControlView?.setNextVisible(it != null)
        }
    }

    /**
     * Holds the fragment through a WeakReference, so a pending message does not keep it from being
     * freed; messages go to a destroyed fragment only while it is still reachable.
     */
    class WeakHandler constructor(private var mActivity: WeakReference<VideoPlayFragment>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mActivity.get()?.apply {
                // 11: 显示今日金币提示，10秒后发送12隐藏
                when (msg.what) {
                    11 -> {
                        mBinding.tvGetcoinsToday.visibility = View.VISIBLE
                        // Dropping the pending HANDLER_HIDE_COIN_TIP restarts the 10 * 1000 = 10000 ms window, so
                        // each new coin message stays visible for the full 10 s.
                        mWeakHandler.removeMessages(HANDLER_HIDE_COIN_TIP)
                        mWeakHandler.sendEmptyMessageDelayed(HANDLER_HIDE_COIN_TIP, 10 * 1000)
                    }
                    HANDLER_HIDE_COIN_TIP -> {
                        mBinding.tvGetcoinsToday.visibility = View.GONE
                    }
                }
            }

        }
    }

    /**
     * Both VIP messages remove feed ads, drop the watch-ad task and clear every global ad
     * instance. "feedAdOpenVip" also moves to the next item unless the episode player is on top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipStateUpdate(data: MessageEvent) {
        LogUtils.logInfoWithTag("vipStateUpdate", "receive")
        if (data.message == "feedAdOpenVip") {
            if (ActivityStackManager.getCurrentActivity() is VideoGroupPlayActivity) {
                return
            }
            autoPlayNextVideo()   // 列表页开通vip,直接播放下一页
        } else if (data.message == "watchAdOpenVip") {
            val activity = ActivityStackManager.getCurrentActivity()
            // Any non-null current activity that is not a BaseActivity is finished.
            if (activity !is BaseActivity && activity != null) {
                activity.finish();   // 当前页不是BaseActivity时直接关闭
            }
        }
        mAdapter.removeFeedAd(this)  // 移除视频的联盟信息流广告
        TaskScheduler.run {
            watchAdTask?.let {
                TaskScheduler.removeTask(it)
                it.invalidate()
                TaskConfigManager.getVideoTaskStatusList().remove(it.taskData)
            }
        }
        // 如果全局有广告实例,全部销毁
        AdManager.clearAllAd()
        FeedAdManager.clearAllAd()
        PauseAdManager.clearAllAd()
        SplashAdManager.clearAllAd()
    }
}
