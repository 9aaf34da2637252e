package com.zallario.peanut.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.x0_2
import com.zallario.base.base.BaseVmActivity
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
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

open class VideoPlayActivity : BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>(), TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {

    internal val mNewUserRPHandler = NewUserRPTaskHandler()
    internal val mCoinTaskHandler = CoinTaskHandler()
    internal var mPlayer: PlaybackService? = null
    internal var mStoragePermissionDesDialog: StoragePermissionDesDialog? = null

    private var mViewPagerImpl: RecyclerView? = null
    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mAppUpdateDialog: AppUpdateDialog? = null
    internal var mVideoDanmuView: VideoDanmuView? = null
    private var mInputDialog: ContentInputDialog? = null
    private var mNotificationPermissionSettingDialog: NotificationPermissionSettingDialog? = null
    private var mIsSettingNotification = false


    @SuppressLint("CheckResult")
    @Suppress("DEPRECATION")
    private fun checkPermissionAndDownload(infoBeanList: List<VideoInfoBean>, onlyPicture: Boolean) {
        // Any status other than PERMISSION_DENIED counts as granted, so downloading starts right
        // away.
        val isGrant = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
        if (isGrant) {
            startDownPhoto(infoBeanList, onlyPicture)
        } else {
            // Once this flag is stored, the explanation dialog and the system request are skipped
            // and only the settings dialog appears.
            val isUserDeniedStoragePermission = PrefsUtil.getBoolean2("is_user_denied_storage_permission")
            if (isUserDeniedStoragePermission) {
                showStoragePermissionSettingDialog()
            } else {
                mStoragePermissionDesDialog = StoragePermissionDesDialog(this, object : StoragePermissionDesDialog.CallBack {
                    @SuppressLint("CheckResult")
                    override fun show() {
                        RxPermissions(this@VideoPlayActivity).s(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            ?.subscribe(object : Observer<Boolean> {
                                override fun onSubscribe(d: Disposable) {

                                }

                                override fun onNext(t: Boolean) {
                                    if (t) {
                                        LogUtils.logInfoWithTag("PermissionDialog", "准许")
                                        // This calls the same download path as the already-granted
                                        // branch, with the original arguments.
                                        startDownPhoto(infoBeanList, onlyPicture)
                                    } else {
                                        // A denial stores the flag and opens the settings dialog
                                        // only when hasRequestedStoragePermission returns false;
                                        // otherwise nothing happens.
                                        if (!AppForegroundChecker.hasRequestedStoragePermission(this@VideoPlayActivity)) {
                                            PrefsUtil.setBoolean("is_user_denied_storage_permission")
                                            showStoragePermissionSettingDialog()
                                        }
                                    }
                                }

                                override fun onError(e: Throwable) {

                                }

                                override fun onComplete() {

                                }
                            })
                    }

                    override fun dismiss() {

                    }

                })
                mStoragePermissionDesDialog?.show()
            }
        }
    }

    private var currentKeypoint: KeyPointBean?=null
    private var currentVideoInfo: VideoInfoBean? = null
    private var currentThemeStartTime: Long = 0
    private var mIsResume = false
    private var mCurrentItemType = 0
    private var mTotalPlayTimeExcludeVisual: Int = 0
    internal var mCurrentNextVideo: VideoSeriesInfoBean? = null
    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var mSeriesDataSource: PlaySeriesDataSource? = null


    private fun addVideoDanmaku(s: String) {
        // Without a series, its video info, or a current key point, nothing is sent.
        val currentVideoSeriesInfoBean = mCurrentVideoSeriesInfoBean ?: return
        val currentVideoInfoBean = currentVideoSeriesInfoBean.video_info ?: return
        val keyPointBean = currentKeypoint ?: return
        mVideoView?.let { videoView ->
            mViewModel
                .addVideoDanmaku(
                    video_id = currentVideoSeriesInfoBean.id,
                    segment_id = currentVideoInfoBean.id,
                    theme_id = keyPointBean.id ,
                    play_second = videoView.currentPosition.toString(),
                    danmaku_content = s)
                .observe(this) { remoteDanmuMessage ->
                    mVideoDanmuView?.publishNewDanmu(remoteDanmuMessage)
                    // The input is closed and cleared only after the server reply arrives, so the
                    // typed text survives until then.
                    mInputDialog?.dismiss()
                    mInputDialog?.mEtInput?.setText("")
                    getMCurrentVideoSeriesInfoBean()?.let { videoSeriesInfoBean ->
                        InteractDataReport.interactPublishEvent(
                            videoSeriesInfoBean = videoSeriesInfoBean,
                            publishSource = "弹幕区",
                            publishContent = s
                        )
                    }
                }
        }
    }

    //上报strategy   recommend  allow_repeat
    private fun addVideoHistory(  theme_from: String
    ,theme_from_type: String
    ,video_id: String
    ,segment_id: String
    ,theme_id: String
    ,strategy: String
    ,recommend: String
    ,allow_repeat: String){
        mViewModel.addVideoHistory( theme_from
            ,theme_from_type
            ,video_id
            ,segment_id
            ,theme_id
            ,strategy
            ,recommend
            ,allow_repeat).observe(this){
            // The observed history result is handed to onVideoHistoryAdded.
            onVideoHistoryAdded(it)
        }
    }
    private fun autoPlayNextVideo(isTimeout: Boolean = false) {
        val videoSeriesInfoBean = mCurrentNextVideo
        // A timeout always scrolls the list by one screen height, even when a next video is known.
        if (videoSeriesInfoBean != null && !isTimeout) {
            playNextVideo(videoSeriesInfoBean, 0)
        } else {
            val screenHeight = x0_2.g()
            mViewPagerImpl?.smoothScrollBy(0, screenHeight)
        }
    }

    //切换清晰度
    internal fun changeVideoResolution(bean: ResolutionBean) {
        if (mCurrentResolution == bean.resolution_name) {
            return
        }
        val videoSeriesInfoBean = mCurrentVideoSeriesInfoBean ?: return
        val targetUrl = PlayVideoHelper.targetVideoUrl(videoSeriesInfoBean, bean)
        if (TextUtils.isEmpty(targetUrl)) return
        // The position is read before the URL changes so the new stream can seek back to it.
        val currentPosition  =  mVideoView?.currentPosition
        // The resolution name is stored only after a non-empty target URL is found, so a failed
        // switch keeps the old name.
        mCurrentResolution = bean.resolution_name
        ToastUtils.show("正在切换为$mCurrentResolution")
        mVideoView?.setUrl(targetUrl)
        currentPosition?.let {
            mVideoView?.seekTo(it)
        }
    }

    private var mCurrentResolution: String = ""
    /**
     * This returns true only for the first key point or a key point with a new id, and those are
     * the only cases that report the story event.
     */
    private fun checkStoryChange(keyItem: KeyPointBean): Boolean {
        if (currentKeypoint == null) {
            currentKeypoint = keyItem
            currentVideoInfo = mCurrentVideoSeriesInfoBean?.videoInfo
            currentKeypoint!!.reportTime += 1
            reportStoryEvent(mCurrentVideoSeriesInfoBean)
            currentThemeStartTime = TimeMemory.totalWatchTime
            // Each theme is recorded twice: once by classification with false and once by lv1 with
            // true.
            mSeriesDataSource?.addThemeSession(keyItem.info_primary_classification, 1, currentThemeStartTime, false)
            mSeriesDataSource?.addThemeSession(keyItem.info_primary_lv1, 1, currentThemeStartTime, true)
            return true
        }
        // 切换到下一个剧情了
        if (currentKeypoint?.id != keyItem.id) {
            currentKeypoint = keyItem
            currentVideoInfo = mCurrentVideoSeriesInfoBean?.videoInfo
            currentKeypoint!!.reportTime += 1
            // The threshold is the first config entry, or 0 when the config or list is null, so 0
            // resets on every theme change.
            val nextThemeJudge =
                TaskConfigManager.appConfig?.r_total_playtime_depth_judgement?.first() ?: 0
            if (mTotalPlayTimeExcludeVisual >= nextThemeJudge) {
                // The counter restarts at 1, not 0.
                mTotalPlayTimeExcludeVisual = 1
                mSeriesDataSource?.setLastTotalPlayTimeStubBean(null)
            }
            currentThemeStartTime = TimeMemory.totalWatchTime
            mSeriesDataSource?.addThemeSession(keyItem.info_primary_classification, 1, currentThemeStartTime, false)
            mSeriesDataSource?.addThemeSession(keyItem.info_primary_lv1, 1, currentThemeStartTime, true)
            mSeriesDataSource?.checkUserUsageInTheme(
                keyItem.id,
                object : LoadDataCallback {
                    // The returned list is ignored, and completion always reloads with
                    // fetchVideoList(1, 1).
                    override fun onCompleted(isLast: List<VideoSeriesInfoBean>?) {
                        fetchVideoList(1, 1)
                    }
                }
            )
            reportStoryEvent(mCurrentVideoSeriesInfoBean)
            return true
        }
        // For the same key point, sessions are re-added only after playback has moved off 0. When
        // a positive duration is set, the position must also be below it.
        if (null != mVideoView && mVideoView!!.currentPosition != 0L) {
            if (keyItem.info_primary_duration > 0) {
                if (mVideoView!!.currentPosition < keyItem.info_primary_duration) {
                    // currentThemeStartTime is not updated here, so these sessions keep the start
                    // time of the theme.
                    mSeriesDataSource?.addThemeSession(keyItem.info_primary_classification, 1, currentThemeStartTime, false)
                    mSeriesDataSource?.addThemeSession(keyItem.info_primary_lv1, 1, currentThemeStartTime, true)
                }
            }else{
                mSeriesDataSource?.addThemeSession(keyItem.info_primary_classification, 1, currentThemeStartTime, false)
                mSeriesDataSource?.addThemeSession(keyItem.info_primary_lv1, 1, currentThemeStartTime, true)
            }
        }
        return false
    }

    private fun checkNotificationPermission() {
        // Test users and users with notifications enabled get no dialog, but the NOTIFICATION
        // business is still marked finished.
        if (AppInitializer.isTestUser) {
            LogUtils.logInfoWithTag("checkNotificationPermission", "is_first_open")
            BusinessPriorityManager.updateBusinessFinish(BusinessType.NOTIFICATION)
            return
        }
        val enable = AppForegroundChecker.isNotificationEnabled(this@VideoPlayActivity)
        if (enable) {
            LogUtils.logInfoWithTag("checkNotificationPermission",  "isEnable")
            BusinessPriorityManager.updateBusinessFinish(BusinessType.NOTIFICATION)
            return
        }
        val nextShowTime = PrefsUtil.getLong2("next_show_notification_time")   
        if (System.currentTimeMillis() < nextShowTime) {
            LogUtils.logInfoWithTag("checkNotificationPermission",  "<nextShowTime")
            BusinessPriorityManager.updateBusinessFinish(BusinessType.NOTIFICATION)
            return
        }
        LogUtils.logInfoWithTag("checkNotificationPermission",   "show")
        mNotificationPermissionSettingDialog = NotificationPermissionSettingDialog(this@VideoPlayActivity, object : NotificationPermissionSettingDialog.Callback{
            override fun goSetting() {
                mIsSettingNotification = true
                AppForegroundChecker.openNotificationSettings(this@VideoPlayActivity)
            }

            override fun close() {

            }

        })
        mNotificationPermissionSettingDialog?.show()
        // A config value of null falls back to 5 days: 5 * 24 * 60 * 60 * 1000 = 432,000,000 ms.
        // The 24L keeps the product in Long.
        val delayShowNotificationDays = TaskConfigManager.appConfig?.show_notification_duration_days ?: 5
        // The next allowed time is written as soon as the dialog is shown, whatever the user
        // picks.
        PrefsUtil.setLong("next_show_notification_time",  System.currentTimeMillis() + delayShowNotificationDays * 24L * 60 * 60 * 1000)
    }

    private fun checkPlayPause() {
        // 页面不在前台或有弹窗显示时暂停播放
        val condition = !(mIsResume && !mNewUserRPHandler.isShowDialog() && !mCoinTaskHandler.isShowDialog()) || (mAppUpdateDialog?.isShowing ?: false) || (mNotificationPermissionSettingDialog?.isShowing ?: false)
        if (condition) {
            // Item type 1 plays through mVideoView and type 2 through mPlayer; any other type is
            // never paused here.
            when (mCurrentItemType) {
                1 -> {
                    mVideoView?.pause()
                }

                2 -> {
                    mPlayer?.pause()
                }
            }
        }
    }


}
