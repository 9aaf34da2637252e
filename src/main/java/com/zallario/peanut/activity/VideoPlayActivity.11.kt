package com.zallario.peanut.activity

import android.os.CountDownTimer
import androidx.recyclerview.widget.RecyclerView
import com.zallario.base.base.BaseVmActivity
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.SeriesGroupBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.dialog.FilePermissionSettingDialog
import com.zallario.peanut.ext.ImageExt
import com.zallario.peanut.helper.PlayGuideManager
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.helper.VideoVoteManager
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.utils.FileUtil
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.CommentController
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.util.AppUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.ad.views.FeedAdHolder
import com.zalroro.peanut.videoAd.manager.TimeMemory
import java.io.File

class VideoPlayActivity : BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {
    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mPlayer: PlaybackService? = null
    private var mViewPagerImpl: RecyclerView? = null

    private lateinit var mPopManager: PlayPopManager

    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var canReportHistory = false
    private var curSeek: Long = 0
    private var mFiveMinuteCountdown: CountDownTimer? = null

    // 当前条目类型，3 为广告
    private var mCurrentItemType: Int = 0

    /**
     * 系列合集
     */
    private fun showSeriesGroupPop(bean: SeriesGroupBean?) {
        if (bean == null) return
        bean.id?.let { id ->
            mViewModel.fetchVideoSeriesGroupList(id).observe(this) { list ->
                if (mPopManager.mSeriesGroupPop?.isShowing == true) {
                    // A list that arrives while the popup is hidden is dropped.
                    mPopManager.mSeriesGroupPop?.setVideoList(list as MutableList<VideoSeriesInfoBean>)
                }
            }
            // The observer above is registered even when there is no current item. The popup opens
            // only when there is one.
            mCurrentVideoSeriesInfoBean?.let {
                mPopManager.showSeriesGroupPop(it, bean, { position, videoList ->
                    VideoGroupPlayActivity.start(
                        this,
                        videoList,
                        position,
                        0,
                        1
                    )
                }, {
                    collectVideo(2, bean)
                })
            }
        }
    }

    private fun showStoragePermissionSettingDialog() {
        FilePermissionSettingDialog(this, object : FilePermissionSettingDialog.Callback {
            override fun goSetting() {
                AppUtils.startSetting(this@VideoPlayActivity)
            }

            override fun close() {}
        }).show()
    }

    // 下载图片
    private fun startDownPhoto(it: List<VideoInfoBean>, isSuccess: Boolean) {
        // An empty list starts no downloads.
        if (it.isEmpty()) {
            return
        }
        for (i in it) {
            // 图片01
            val photoUrl1 = i.video_url_fhd
            // 图片02
            val photoUrl2 = i.cover_url
            // Music items save cover_url. All other items save video_url_fhd.
            val photoUrl = if (mCurrentVideoSeriesInfoBean?.isVideoMusic == true) {
                photoUrl2
            } else {
                photoUrl1
            }
            // 保存照片
            var imagePath = FileUtil.getRootPath() + FileUtil.getFileName(photoUrl)
            // Each download has its own observer. Every successful copy shows a toast and closes
            // whichever download popup is still showing.
            mViewModel.downLoadPhoto(photoUrl, imagePath).observe(this) { r ->
                val path = r.data
                if (path != null) {
                    val saveFile = File(path)
                    if (saveFile.exists()) {
                        //保存到相册
                        val result =
                            ImageExt.copyToAlbum(saveFile, this, FileUtil.getFileName(photoUrl), null)
                        if (result != null) {
                            // 给出提示
                            showToast("保存成功，请到本地相册查看")
                            EventTracker.getInstance().trackDownloadPicSaveSuccess()
                            mPopManager.mPhotoDownloadPop?.takeIf { it.isShowing }?.dismiss()
                            mPopManager.mPhotoDownloadBottomPop?.takeIf { it.isShowing }?.dismiss()
                        }
                    }
                }
            }
            // 音乐类型再保存视频地址对应的图片
            if (!isSuccess && mCurrentVideoSeriesInfoBean?.isVideoMusic == true) {
                val videoUrl = photoUrl1
                // 保存照片
                imagePath = FileUtil.getRootPath() + FileUtil.getFileName(videoUrl)
                mViewModel.downLoadPhoto(videoUrl, imagePath).observe(this) { r ->
                    val path = r.data
                    if (path != null) {
                        val saveFile = File(path)
                        if (saveFile.exists()) {
                            //保存到相册
                            val result = ImageExt.copyToAlbum(
                                saveFile,
                                this,
                                FileUtil.getFileName(videoUrl),
                                null
                            )
                            if (result != null) {
                                // 给出提示
                                showToast("保存成功，请到本地相册查看")
                                EventTracker.getInstance().trackDownloadPicSaveSuccess()
                                mPopManager.mPhotoDownloadPop?.takeIf { it.isShowing }?.dismiss()
                                mPopManager.mPhotoDownloadBottomPop?.takeIf { it.isShowing }?.dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun startFiveMinuteCountdown() {
        // Reporting stays locked and the seek value returns to 0 until the new timer finishes.
        canReportHistory = false
        curSeek = 0
        //3 秒后再保存历史记录
        mFiveMinuteCountdown?.let {
            it.cancel()
            mFiveMinuteCountdown = null
        }
        // Each call cancels the previous timer first, so a quick swipe cannot let an older timer
        // unlock history reporting early. Reporting opens 3000 ms after the latest item starts;
        // ticks do nothing.
        mFiveMinuteCountdown = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                canReportHistory = true
                LogUtils.logVerbose("允许上报历史记录")
            }
        }.start()
    }

    // 视频列表
    private var mVideoList: List<IVideoFeed> = ArrayList()

    private var mSeriesDataSource: PlaySeriesDataSource? = null

    private lateinit var mVideoVoteManager: VideoVoteManager
    private lateinit var mPlayGuideManager: PlayGuideManager

    private fun startPlay(dataPosition: Int) {
        startPlayReset()

        val holder: RecyclerView.ViewHolder? = mViewPagerImpl?.findViewHolderForAdapterPosition(dataPosition)
        // If the item has no laid-out view holder, only startPlayReset runs and no other state
        // changes.
        if (holder == null) return

        // Ad item: the video view is released and the music player is stopped, so nothing keeps
        // playing behind the ad.
        if (holder is FeedAdHolder) {
            mCurrentItemType = 3
            mVideoView?.release()
            mCommentController.dismiss()
            mPlayer?.stop()
            handleScreenRotation()
        } else {
            // Every adapter position that is not an ad holder is cast as a VideoSeriesInfoBean, so
            // the mVideoList indexes must match the adapter positions.
            val item = mVideoList[dataPosition] as VideoSeriesInfoBean
            mCurrentVideoSeriesInfoBean = item
            mSeriesDataSource?.updateCacheIndex(item)
            // Items with feedType 2 take the photo-music path. That path skips the position save,
            // group info, next-video, vote and danmaku steps below.
            if (item.feedType == 2) {
                startPlayPhotoMusic(holder)
            } else {
                startPlayVideo(holder)
                PlayVideoHelper.saveVideoPlayPosition(mCurrentVideoSeriesInfoBean!!.id)
                fetchVideoSeriesGroupInfo()
                getNextVideo()
                mVideoVoteManager.fetchVideoVoteTopicList(mCurrentVideoSeriesInfoBean)

                // This is posted to a later main-loop turn, so the controller and danmaku update
                // after this method has returned.
                MainHandler.post {
                    updateVideoController()
                    val videoInfo = item.video_info
                    videoInfo?.let {
                        fetchVideoDanmakuList(false, true, videoInfo.init_play_time)
                    }
                }
            }
            TimeMemory.updateCurrentVideo(
                mCurrentVideoSeriesInfoBean?.videoInfo?.id,
                mCurrentVideoSeriesInfoBean?.scene,
                mCurrentVideoSeriesInfoBean?.experience_type
            )
            // After 1 s the activity registers as the player proxy, but only if it still exists
            // and the list contains an ad.
            MainHandler.postDelay(1000L) {
                if (!isDestroyed) {
                    if (mSeriesDataSource?.listHasAd() == true) {
                        TimeMemory.setPlayerProxy(this)
                    }
                }
            }
            startFiveMinuteCountdown()
            // After a 20 ms delay, TimeMemory receives the item's init_play_time, unless the
            // activity has been destroyed.
            MainHandler.postDelay(20L) {
                if (!isDestroyed) {
                    val videoInfo = item.videoInfo
                    videoInfo?.let {
                        TimeMemory.onVideoStart(it.init_play_time, it)
                    }
                }
            }
            // The watch-time and no-ad state restart for every non-ad item.
            TimeMemory.setStartVideoWatchTime(0L)
            TimeMemory.setEndNoAdTime(false)
            mCommentController.updateVideo(this)
            mPlayGuideManager.showUpGlideTip(this, mBinding)
            mPlayGuideManager.showGestureGuide(this, mBinding)
        }
    }

    /**
     * Initialized during construction with this activity, before any lifecycle callback runs.
     */
    private val mCommentController: CommentController = CommentController(this)
}
