package com.zallario.peanut.activity

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BaseVmActivity
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.R
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.CheckVersionBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.helper.AppUpdateManager
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.helper.VideoHotCommentManager
import com.zallario.peanut.helper.VideoLikeGuideManager
import com.zallario.peanut.helper.VideoVoteManager
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.music.view.StandardMusicController
import com.zallario.peanut.task.TaskGroupHandler
import com.zallario.peanut.utils.FullScreenUtils
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoPrepareView
import com.zallario.ui.bannerview.BannerViewPager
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

/**
 * 视频播放页面
 */
class VideoPlayActivity : BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>(), TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {

    private var mSignCoinTask: TaskScheduler.SignInTask? = null
    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mPrepareView: VideoPrepareView? = null
    private var mPlayer: PlaybackService? = null
    private var mVideoContainer: InterceptFrameLayout? = null
    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var mVideoController: StandardVideoController? = null
    private var mUserInfo: UserInfoBean.UserInfo? = null

    private lateinit var mAdapter: PlayVideoAdapter
    private var mViewPagerImpl: RecyclerView? = null
    private var mCurrentUrl: String? = null

    private var mCheckVersionBean: CheckVersionBean.ResultData? = null

    private var mTaskFireListener: TaskScheduler.TaskFireListener? = null

    private var mMusicController: StandardMusicController? = null

    private lateinit var mAppUpdateManager: AppUpdateManager

    private var mFullScreenBtnView: View? = null
    private var mFullScreenBtnTip: View? = null

    private lateinit var mVideoVoteManager: VideoVoteManager

    private lateinit var mVideoHotCommentManager: VideoHotCommentManager

    private var mCurrentProxyUrl: String? = null

    private lateinit var mVideoLikeGuideManager: VideoLikeGuideManager

    private lateinit var mTaskHandler: TaskGroupHandler

    private var mCurrentItemType = 0

    var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null
    var mPhotoShowCount = 0

    var mCurrentSpeed: Float = 1f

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
     * Reuses one VideoView for every item: stops music playback, releases the previous stream and
     * moves the view into the new item's container.
     */
    private fun startPlayVideo(itemHolder: RecyclerView.ViewHolder) {
        mCurrentItemType = 1

        // Stops the music service first so audio and video never play at the same time.
        mPlayer?.stop()
        val itemHolder = itemHolder as BaseViewHolder
        if (mVideoView == null) {
            initVideoView()
        }
        // Releases before reattaching so the old stream does not keep playing while the view moves
        // to another item.
        mVideoView?.release()
        // A View can have only one parent; adding it to the new container while still attached
        // elsewhere would throw IllegalStateException.
        if (mVideoView?.parent != null) {
            val parent = mVideoView?.parent as FrameLayout
            parent.removeView(mVideoView)
        }

        //获取url
        mCurrentUrl = mCurrentVideoSeriesInfoBean?.let { PlayVideoHelper.getPlayUrl(it) }
        //代理转换
        PlayVideoHelper.proxy.preload(mCurrentUrl, 2)
        // The VideoView plays through the proxy URL, so the preload started just above can serve
        // the same stream.
        mCurrentProxyUrl = PlayVideoHelper.proxy.getProxyUrl(mCurrentUrl)
        mVideoView?.setUrl(mCurrentProxyUrl)

        mPrepareView = itemHolder.getView(R.id.prepare_view)
        mVideoController?.addControlComponent(mPrepareView, true)

        mVideoContainer = itemHolder.getView(R.id.video_container)
        // Index 0 puts the video beneath the item's other children, such as the prepare view.
        mVideoContainer?.addView(mVideoView, 0)

        // The start offset applies only when positive. toInt() truncates the Long, so values above
        // Int.MAX_VALUE would wrap.
        val initPlayTime = mCurrentVideoSeriesInfoBean?.video_info?.init_play_time ?: 0L
        if (initPlayTime > 0) {
            mVideoView?.skipPositionWhenPlay(initPlayTime.toInt())
        }
        // Speed resets to 1x for every new item, so a speed chosen on the previous video is not
        // carried over.
        mCurrentSpeed = 1f
        mVideoView?.setSpeed(mCurrentSpeed)
        mVideoView?.start()

        //显示控制器
        if (mCurrentVideoSeriesInfoBean?.show_point_desc == 0
            && (mCurrentVideoSeriesInfoBean?.recommend_type == 1 || mCurrentVideoSeriesInfoBean?.recommend_type == 33)
        ) {
            mVideoController?.show(true)
        }
    }

    private fun subscribeBusinessExecuteListener() {
        BusinessPriorityManager.init()
        BusinessPriorityManager.subscribe(object : BusinessPriorityManager.ExecuteListener {
            override fun execute(businessType: BusinessType) {
                if (businessType == BusinessType.NOTIFICATION) {
                    checkNotificationPermission()
                } else if (businessType == BusinessType.APP_UPDATE) {
                    // A true check here means version_update is non-null, which the !! below
                    // relies on.
                    if (mCheckVersionBean?.version_update?.need_update == 1) {
                        mAppUpdateManager.showAppUpdateDialog(mCheckVersionBean!!.version_update)
                    } else {
                        //不需要升级时直接结束该业务
                        BusinessPriorityManager.updateBusinessFinish(BusinessType.APP_UPDATE)
                    }
                }
            }
        })
    }

    private fun subscribeFeedAd() {
        FeedAdManager.setupFeedAdChangeListener(object : FeedAdManager.FeedAdChangeListener {
            override fun onFeedAdNeedAdd(ad: IVideoFeed) {
                if (mViewPagerImpl == null) {
                    return
                }
                // Assumes the list uses a LinearLayoutManager. With no visible item, the ad is
                // inserted at position 0.
                var position = (mViewPagerImpl?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (position == RecyclerView.NO_POSITION || position < 0) {
                    position = 0
                }
                LogUtils.logError2("onFeedAdNeedAdd： $position")
                mAdapter.addFeedAD(ad, position, this@VideoPlayActivity)
            }

            override fun onFeedAdNeedRemoveAllAd() {
                LogUtils.logError2("onFeedAdNeedRemoveAllAd")
                mAdapter.removeFeedAd(this@VideoPlayActivity)
            }

        })
    }

    private fun subscribeTask() {
        // The listener and the delayed check are created only on the first call. Later calls only
        // subscribe again.
        if (mTaskFireListener == null) {
            mTaskFireListener = object : TaskScheduler.TaskFireListener {
                override fun onTaskFire(task: TaskScheduler.Task) {
                    LogUtils.logInfoWithTag("onTaskFire", "==" + task.taskData.task_id)
                    if (task is TaskScheduler.SignInTask) {
                        task.taskReceived()
                        LogUtils.logInfoWithTag("BusinessPriorityManager", "receive sign")
                        if (LogUtils.debugEnabled) {
                            LogUtils.printAd("playActivity 签到任务 task fired $task")
                        }
                        mSignCoinTask = task
                        commitSignTask()
                    }
                    mTaskHandler.receiveTask(task)
                }
            }
            val activity = this
            // If no sign-in task has fired within 5 seconds, SIGN is finished so the priority
            // queue is not blocked waiting for it.
            MainHandler.postDelay(5000) {
                if (activity.mSignCoinTask == null) {
                    LogUtils.logInfoWithTag("BusinessPriorityManager", "delay updateBusinessFinish sign")
                    BusinessPriorityManager.updateBusinessFinish(BusinessType.SIGN)
                }
            }
        }
        TaskScheduler.subscribe(mTaskFireListener!!)
    }

    private fun updateNotification(
        recommend: VideoSeriesInfoBean,
        curPlayPos: Int,
        startPlayPos: Int,
        show: Boolean
    ) {
        // The notification is skipped when there is no user info, when restrict_group is 1, or
        // when the app is in the background.
        val userInfo = mUserInfo ?: return
        if (userInfo.restrict_group == 1) return
        if (!AppForegroundChecker.isAppForeground(this)) return
        LogUtils.logInfoWithTag("appBackEvent", "appBackEvent initNotification}")
        mPlayer?.refreshNotification(recommend, curPlayPos, startPlayPos, show)
        DataAPI.track("NotificationCreate")
    }

    /**
     * 适配宽高比不一样的视频
     */
    private fun updatePlayerSize() {
        val videoSeriesInfoBean = mCurrentVideoSeriesInfoBean
        if (videoSeriesInfoBean == null || mVideoView == null || videoSeriesInfoBean.video_info == null) {
            handleScreenRotation()
            return
        }
        val realWidth: Int
        val realHeight: Int
        val w = videoSeriesInfoBean.video_info.width
        // A width or height of 0 from the bean falls back to the size reported by the player.
        realWidth = if (w != 0) videoSeriesInfoBean.video_info.width else mVideoView!!.videoSize[0]
        realHeight =
            if (videoSeriesInfoBean.video_info.height != 0) videoSeriesInfoBean.video_info.height else mVideoView!!.videoSize[1]
        FullScreenUtils.fitVideoFullScreen(
            mVideoView!!,
            realWidth,
            realHeight,
            this,
            videoSeriesInfoBean.video_info.width_elasticity,
            videoSeriesInfoBean.video_info.height_elasticity
        )

        //更新全屏按钮
        if (mFullScreenBtnView == null) {
            // This return skips handleScreenRotation, unlike the other exits.
            return
        }
        // This is float division, so a zero height gives Infinity or NaN instead of throwing.
        // Example: 1920x1080 gives about 1.78.
        val ratio = 1.0f * realWidth / realHeight
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // In portrait, the button shows only for landscape-shaped videos. The tip stays
            // visible until the CLICK_FULLSCREEN_BUTTON pref is set.
            mFullScreenBtnView?.visibility = if (ratio > 1.0f) View.VISIBLE else View.GONE
            if (PrefsUtil.getBoolean2("CLICK_FULLSCREEN_BUTTON")) {
                mFullScreenBtnTip?.visibility = View.GONE
            } else {
                mFullScreenBtnTip?.visibility = View.VISIBLE
            }
        } else {
            // In landscape, the button shows only for videos narrower than they are tall, and the
            // tip is always hidden.
            mFullScreenBtnView?.visibility = if (ratio >= 1.0f) View.GONE else View.VISIBLE
            mFullScreenBtnTip?.visibility = View.GONE
        }

        if (mFullScreenBtnView != null && mFullScreenBtnView!!.visibility == View.VISIBLE) {
            EventTracker.getInstance().trackFullScreenBtnShow("1")
        }
        mVideoView?.setFullScreenBtn(mFullScreenBtnView, requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        handleScreenRotation()
    }
}
