package com.zallario.peanut.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.x0_2
import com.zallario.base.base.BaseVmFragment
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.KeyPointBean
import com.zallario.peanut.bean.ResolutionBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.dialog.AppUpdateDialog
import com.zallario.peanut.dialog.ContentInputDialog
import com.zallario.peanut.dialog.NotificationPermissionSettingDialog
import com.zallario.peanut.dialog.StoragePermissionDesDialog
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.rec.LoadDataCallback
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.task.CoinTaskHandler
import com.zallario.peanut.task.NewUserRPTaskHandler
import com.zallario.peanut.utils.InteractDataReport
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoDanmuView
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.tbruyelle.rxpermissions3.RxPermissions
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.helper.BusinessPriorityManager
import com.zalroro.common.helper.BusinessType
import com.zalroro.common.util.AppForegroundChecker
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.ToastUtils
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory

open class VideoPlayFragment :
    BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(), TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener,
    IVideoPlayPage {
    companion object {
        /**
         * Holds the epoch time in milliseconds before which the notification prompt is not shown
         * again.
         */
        const val NOTIFICATION_CHECK_TIME_KEY: String = "next_show_notification_time"
        const val PLAY_ITEM_TYPE_VISUAL_SHOT: Int = 2
    }


    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    // 当前选择的清晰度
    private lateinit var mCurrentResolution: String
    private var mViewPagerImpl: RecyclerView? = null

    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var mInputDialog: ContentInputDialog? = null


    // 记录上次类型,1为短视频，2为视觉故事
    private var mCurrentItemType = 0

    // 当前的主题信息
    private var currentKeypoint: KeyPointBean? = null

    // 当前的视频信息
    private var currentVideoInfo: VideoInfoBean? = null
    private var mIsResume: Boolean = false
    private var currentThemeStartTime: Long = 0
    private var mTotalPlayTimeExcludeVisual: Int = 0

    private lateinit var mNewUserRPHandler: NewUserRPTaskHandler
    private lateinit var mCoinTaskHandler: CoinTaskHandler
    private var mStoragePermissionDesDialog: StoragePermissionDesDialog? = null
    private var mAppUpdateDialog: AppUpdateDialog? = null
    private var mNotificationPermissionSettingDialog: NotificationPermissionSettingDialog? = null
    private var mIsSettingNotification = false
    private var mContext: Context? = null
    private var mActivity: FragmentActivity? = null
    private var mPlayer: PlaybackService? = null
    private var mSeriesDataSource: PlaySeriesDataSource? = null
    private var mCurrentNextVideo: VideoSeriesInfoBean? = null
    private var mVideoDanmuView: VideoDanmuView? = null

    /**
     * Returns true only when a new keypoint becomes current, whether it is the first one or a
     * different id. A repeated id returns false and may only extend the current theme sessions.
     */
    private fun checkStoryChange(bean: KeyPointBean): Boolean {
        if (null == currentKeypoint) {
            currentKeypoint = bean
            this.currentVideoInfo = mCurrentVideoSeriesInfoBean?.videoInfo
            currentKeypoint!!.reportTime++
            reportStoryEvent(mCurrentVideoSeriesInfoBean)
            // Both sessions share this start time from TimeMemory.totalWatchTime. The
            // classification session is added with false and the lv1 session with true.
            currentThemeStartTime = TimeMemory.totalWatchTime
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
                TaskConfigManager.getAppConfig()?.r_total_playtime_depth_judgement?.first() ?: 0
            if (mTotalPlayTimeExcludeVisual >= userIntervalTime) {
                // The counter restarts at 1, not 0, once the threshold is reached.
                mTotalPlayTimeExcludeVisual = 1
                mSeriesDataSource?.setLastTotalPlayTimeStubBean(null)
            }

            currentThemeStartTime = TimeMemory.totalWatchTime
            mSeriesDataSource?.addThemeSession(
                bean.info_primary_classification, 1, currentThemeStartTime, false
            )
            mSeriesDataSource?.addThemeSession(
                bean.info_primary_lv1, 1, currentThemeStartTime, true
            )
            // The list is fetched again only after the usage check for the new theme completes.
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
     * Pauses while the page is not resumed or any blocking dialog is showing.
     */
    private fun checkPlayPause() {
        if (!mIsResume || mNewUserRPHandler.isShowDialog() ||
            mCoinTaskHandler.isShowDialog() || mAppUpdateDialog?.isShowing == true ||
            mNotificationPermissionSettingDialog?.isShowing == true
        ) {
            // Type 1 pauses the video view and type 2 pauses the playback service. The initial
            // type 0 pauses nothing.
            if (mCurrentItemType == 1) {
                mVideoView?.pause()
            } else if (mCurrentItemType == PLAY_ITEM_TYPE_VISUAL_SHOT) {
                mPlayer?.pause()
            }
        }
    }

    private fun checkNotificationPermission() {
        // Every early return marks the NOTIFICATION business finished so the next business can
        // run. The path that shows the dialog does not mark it here.
        if (AppInitializer.isTestUser) {
            LogUtils.logInfoWithTag("checkNotificationPermission", "is_first_open")
            BusinessPriorityManager.updateBusinessFinish(BusinessType.NOTIFICATION)
            return
        }

        if (AppForegroundChecker.isNotificationEnabled(mContext)) {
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
        mContext?.let {
            mNotificationPermissionSettingDialog = NotificationPermissionSettingDialog(
                it,
                object : NotificationPermissionSettingDialog.Callback {
                    override fun goSetting() {
                        // Records that the user was sent to the system settings.
                        mIsSettingNotification = true
                        AppForegroundChecker.openNotificationSettings(mContext)
                    }

                    override fun close() {}
                })
            mNotificationPermissionSettingDialog?.show()
        }
        // With the default of 5 days the next prompt is allowed 5 × 86,400,000 = 432,000,000 ms
        // later. The 24L keeps the product a Long: 30 days is 2,592,000,000 ms, which is beyond
        // Int range. The time is stored even when no dialog could be shown.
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
        videoUrl: String,
        resolutionId: String,
        resolutionName: String
    ) {
        // The observer body is empty, so the result is not used.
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
        // Posting needs the series, its video_info, the current keypoint and the video view. If
        // any is missing nothing is sent.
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
                    // On success the input dialog is closed and its text cleared so the next
                    // comment starts empty.
                    mInputDialog?.dismiss()
                    mInputDialog?.mEtInput?.setText("")
                    getMCurrentVideoSeriesInfoBean()?.let {
                        InteractDataReport.interactPublishEvent(it, "弹幕区", content)
                    }
                }
        }
    }

    /**
     * 清晰度切换
     */
    fun changeVideoResolution(resolutionBean: ResolutionBean) {
        // mCurrentResolution must already be assigned, because reading an unset lateinit throws.
        // Choosing the current resolution again does nothing.
        if (mCurrentResolution == resolutionBean.resolution_name) {
            return
        }
        val currentSeriesInfoBean = mCurrentVideoSeriesInfoBean ?: return
        val targetVideoUrl =
            PlayVideoHelper.targetVideoUrl(currentSeriesInfoBean, resolutionBean)
        // With no series or no URL for the target resolution, the current resolution is kept.
        if (TextUtils.isEmpty(targetVideoUrl)) return
        // The position is read before the URL changes, so playback of the new source resumes from
        // the same point.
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

    @SuppressLint("CheckResult")
    private fun checkPermissionAndDownload(
        videoInfoList: List<VideoInfoBean>,
        isOnlyDownPhoto: Boolean
    ) {
        // mActivity must be attached here.
        if (ContextCompat.checkSelfPermission(
                mActivity!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_DENIED
        ) {
            // After an earlier denial the user is sent to the settings dialog instead of being
            // asked again at runtime.
            if (PrefsUtil.getBoolean2("is_user_denied_storage_permission")) {
                showStoragePermissionSettingDialog()
            } else {
                mStoragePermissionDesDialog =
                    StoragePermissionDesDialog(mActivity!!, object : StoragePermissionDesDialog.CallBack{

                        @SuppressLint("CheckResult")
                        override fun show() {
                            // The runtime request runs only after the explanation dialog shows.
                            // The download starts only if the permission is granted, and a denial
                            // does nothing here.
                            RxPermissions(this@VideoPlayFragment).s(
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

    private fun autoPlayNextVideo(ignoreInnerNext: Boolean = false) {
        val nextVideo = mCurrentNextVideo
        // A prepared next video is played unless ignoreInnerNext is set. Otherwise the list is
        // scrolled vertically instead.
        if (null != nextVideo && !ignoreInnerNext) {
            playNextVideo(nextVideo, 0)
        } else {
            val targetOffset = x0_2.g()
            mViewPagerImpl?.smoothScrollBy(0, targetOffset)
        }
    }
}
