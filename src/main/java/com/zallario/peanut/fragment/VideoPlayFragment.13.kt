package com.zallario.peanut.fragment

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.x0_2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BaseVmFragment
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.R
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.CheckVersionBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.event.AdAutoClickEvent
import com.zallario.peanut.helper.AppUpdateManager
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.task.TaskGroupHandler
import com.zallario.peanut.utils.FullScreenUtils
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoFloatTitleView
import com.zallario.peanut.widget.VideoPrepareView
import com.zallario.peanut.widget.VideoRecommendFeedControlView
import com.zallario.peanut.widget.VideoTitleView
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.helper.BusinessPriorityManager
import com.zalroro.common.helper.BusinessType
import com.zalroro.common.util.AppForegroundChecker
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.widget.InterceptFrameLayout
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.manager.FeedAdManager
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import com.zalroro.peanut.videoAd.manager.TimeMemory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class VideoPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {

    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var mVideoTitleView: VideoTitleView? = null
    private var mVideoControlView: VideoControlView? = null
    private var mVideoPortraitControlView: VideoRecommendFeedControlView? = null

    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mVideoController: StandardVideoController? = null

    private var mPrepareView: VideoPrepareView? = null
    private var mVideoContainer: InterceptFrameLayout? = null
    private var mCurrentUrl: String? = null
    private var mCurrentProxyUrl: String? = null
    private var mFullScreenBtnView: View? = null
    private var mFullScreenBtnTip: View? = null
    private var mCurrentItemType = 0
    private var mUserInfo: UserInfoBean.UserInfo? = null
    private lateinit var mAppUpdateManager: AppUpdateManager
    private var mCheckVersionBean: CheckVersionBean.ResultData? = null
    private var mVideoBusinessView: VideoBusinessView? = null
    private var mActivity: FragmentActivity? = null
    private var mIsResume = false
    private var mSignCoinTask: TaskScheduler.SignInTask? = null
    private var mVideoFloatTitleView: VideoFloatTitleView? = null
    private lateinit var mAdapter: PlayVideoAdapter
    var mPlayer: PlaybackService? = null
    private var mViewPagerImpl: RecyclerView? = null
    private var mTaskFireListener: TaskScheduler.TaskFireListener? = null
    private lateinit var mTaskHandler: TaskGroupHandler

    private fun startPlayVideo(holder: RecyclerView.ViewHolder) {
        mCurrentItemType = 1
        // The background PlaybackService is stopped first so its audio does not overlap the new
        // video.
        if (mPlayer != null) {
            mPlayer!!.stop()
        }
        // This throws ClassCastException if the holder is not a BaseViewHolder.
        val helper = holder as BaseViewHolder
        if (mVideoView == null) {
            initVideoView()
        }
        mVideoView?.release()
        if (mVideoView?.parent != null) {
            (mVideoView?.parent as FrameLayout).removeView(mVideoView)
        }
        mCurrentUrl =
            mCurrentVideoSeriesInfoBean?.let { PlayVideoHelper.getPlayUrl(it) }
        PlayVideoHelper.proxy.prepareProxy(mCurrentUrl, 2)
        mCurrentProxyUrl = PlayVideoHelper.proxy.getProxyUrl(mCurrentUrl)
        mVideoView?.setUrl(mCurrentProxyUrl)
        mPrepareView = helper.getView(R.id.prepare_view)
        mVideoController?.addControlComponent(mPrepareView, true)
        mVideoContainer = helper.getView(R.id.video_container)
        // Index 0 puts the video view under the container's other children, so overlays added to
        // the same container draw on top of it.
        mVideoContainer?.addView(mVideoView, 0)
        var initPlayTime = 0L
        val videoInfo = mCurrentVideoSeriesInfoBean?.video_info
        if (videoInfo != null) {
            initPlayTime = videoInfo.init_play_time
            // Only a positive start time seeks. toInt keeps the low 32 bits, so values beyond
            // Int.MAX_VALUE ms wrap.
            if (initPlayTime > 0) {
                mVideoView?.skipPositionWhenPlay(initPlayTime.toInt()) //跳转到指定位置并播放
            }
        }
        // Speed goes back to 1x on each new item, so the previous item's speed does not carry
        // over.
        mCurrentSpeed = 1f
        mVideoView?.setSpeed(mCurrentSpeed)
        mVideoView?.start()
        val seriesInfo = mCurrentVideoSeriesInfoBean
        // The controller is shown at once only when show_point_desc is 0 and recommend_type is 1
        // or 33.
        if (seriesInfo != null && seriesInfo.show_point_desc == 0 && (seriesInfo.recommend_type == 1 || seriesInfo.recommend_type == 33)) {
            mVideoController?.show(true)
        }
    }

    private fun subscribeBusinessExecuteListener() {
        // The manager is initialised before the listener is subscribed.
        BusinessPriorityManager.init()
        BusinessPriorityManager.subscribe(object : BusinessPriorityManager.ExecuteListener {
            override fun execute(businessType: BusinessType) {
                when (businessType) {
                    BusinessType.NOTIFICATION -> checkNotificationPermission()

                    // Every APP_UPDATE outcome either shows the dialog or reports the business
                    // finished, so the priority queue is not left waiting when no update is
                    // needed.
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
        FeedAdManager.setupFeedAdChangeListener(object : FeedAdManager.FeedAdChangeListener {
            override fun onFeedAdNeedAdd(ad: IVideoFeed) {
                if (mViewPagerImpl == null) {
                    return
                }
                // The !! and cast throw if the layout manager is null or not a
                // LinearLayoutManager.
                var index = (mViewPagerImpl!!.layoutManager as LinearLayoutManager?)!!
                    .findFirstVisibleItemPosition()
                // findFirstVisibleItemPosition returns NO_POSITION (-1) when nothing is visible,
                // so the ad then goes in at position 0.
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

    private fun subscribeTask() {
        // The listener and the delayed SIGN release are set up only on the first call, but the
        // subscribe below runs on every call.
        if (mTaskFireListener == null) {
            mTaskFireListener = object : TaskScheduler.TaskFireListener {
                override fun onTaskFire(task: TaskScheduler.Task) {
                    LogUtils.logInfoWithTag("onTaskFire", "==" + task.taskData.task_id)
                    // A sign-in task is marked received and kept before commitSignTask runs.
                    // Setting mSignCoinTask also stops the delayed SIGN release below from firing.
                    if (task is TaskScheduler.SignInTask) {
                        task.taskReceived()
                        LogUtils.logInfoWithTag("BusinessPriorityManager", "receive sign")
                        if (LogUtils.debugEnabled) LogUtils.printAd("playActivity 签到任务 task fired $task")
                        mSignCoinTask = task
                        commitSignTask()
                    }
                    // Every fired task, sign-in or not, is still handed to mTaskHandler.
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


    private var mCurrentSpeed = 0f

    private fun updateNotification(
        seriesInfo: VideoSeriesInfoBean,
        duration: Int,
        currentPosition: Int,
        isPlaying: Boolean
    ) {
        // No notification is shown without user info, when restrict_group is 1, or while the app
        // is not in the foreground. mActivity!! throws if the activity is gone.
        if (mUserInfo == null || mUserInfo!!.restrict_group == 1) {
            return
        }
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
        // Rotation handling still runs when there is no series info, video info or video view.
        if (mCurrentVideoSeriesInfoBean == null || mVideoView == null || mCurrentVideoSeriesInfoBean?.video_info == null) {
            handleScreenRotation()
            return
        }
        // A width or height of 0 in video_info counts as unknown and falls back to the size
        // reported by the player.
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
        // Float division, e.g. 1920/1080 gives 1.78. A height of 0 gives Infinity or NaN, and NaN
        // fails both comparisons below.
        val ratio = videoWidth.toFloat() / videoHeight
        if (mActivity!!.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mFullScreenBtnView?.visibility = if (ratio > 1) View.VISIBLE else View.GONE
            // The tip stays hidden once the CLICK_FULLSCREEN_BUTTON preference is true.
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
        handleScreenRotation()
    }

    /**
     * Each bound view is optional, and a null series bean is passed through unchanged.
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
     * vertically by the value of x0_2.g().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adAutoClickEvent(adAutoClickEvent: AdAutoClickEvent) {
        LogUtils.logError2("AdAutoClickEvent " + mIsResume)
        val navigationHeight = x0_2.g()
        mViewPagerImpl?.smoothScrollBy(0, navigationHeight)
    }

}
