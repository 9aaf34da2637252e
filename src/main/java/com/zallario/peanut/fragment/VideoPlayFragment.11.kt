package com.zallario.peanut.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zallario.base.base.BaseVmFragment
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.activity.VideoGroupPlayActivity
import com.zallario.peanut.adapter.PlayVideoAdapter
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
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.util.AppUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.ad.views.FeedAdHolder
import com.zalroro.peanut.videoAd.manager.TimeMemory
import java.io.File

class VideoPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage, TimeMemory.PlayerProxy {
    companion object {
        private const val KEY_PLAY_TYPE = "key_play_type"    //播放类型
        private const val KEY_VIDEO_LIST = "key_video_list"
        private const val KEY_CURRENT_PAGE = "key_current_page"
        private const val KEY_CURRENT_POSITION = "key_current_position"
    }

    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mSeriesDataSource: PlaySeriesDataSource? = null

    private var mViewPagerImpl: RecyclerView? = null
    private var mVideoList: MutableList<IVideoFeed> = ArrayList()
    internal var mPlayer: PlaybackService? = null
    private var mCurrentPosition: Int = 0
    private lateinit var mPlayActivityLauncher: ActivityResultLauncher<Intent>
    internal lateinit var mPopManager: PlayPopManager
    private lateinit var mPlayGuideManager: PlayGuideManager
    private lateinit var mVideoVoteManager: VideoVoteManager
    private val mCommentController = CommentController()
    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var mFiveMinuteCountdown: CountDownTimer? = null

    private var mCurrentItemType = 0

    /**
     * 显示存储权限设置弹窗
     */
    internal fun showStoragePermissionSettingDialog() {
        // mActivity!! throws if the fragment has no activity set.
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
        // An empty list returns at once, with no download and no toast.
        if (mList.isEmpty()) {
            return
        }
        for (info in mList) {
            // For a music series the first download is the cover image. Otherwise it is the
            // full-HD video.
            val videoUrl =
                if (mCurrentVideoSeriesInfoBean?.isVideoMusic == true) {
                    info.cover_url
                } else {
                    info.video_url_fhd
                }
            val photoFile = FileUtil.getRootPath() + FileUtil.getFileName(videoUrl)
            val data = mViewModel.downLoadPhoto(videoUrl, photoFile)
            // Each item adds its own observer bound to this fragment, so the toast and the
            // tracking event can fire once for every saved file.
            data.observe(this@VideoPlayFragment) {
                val filePath = it.data
                filePath?.let { path ->
                    var file = File(path)
                    // A path that no longer exists on disk is skipped without a toast.
                    if (!file.exists()) {
                        return@let
                    }
                    val value = ImageExt.copyToAlbum(file, mActivity!!, FileUtil.getFileName(videoUrl), null)
                    // The popups are dismissed only when the copy to the album returns a non-null
                    // result.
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
            // When showMusic is false and the series is music, the full-HD video is downloaded in
            // addition to the cover.
            if (!showMusic) {
                if (mCurrentVideoSeriesInfoBean?.isVideoMusic == true) {
                    //要下载视频
                    val videoUrl1 = info.video_url_fhd
                    val photoFile1 = FileUtil.getRootPath() + FileUtil.getFileName(videoUrl1)
                    val data1 = mViewModel.downLoadPhoto(videoUrl1, photoFile1)
                    data1.observe(this@VideoPlayFragment) {
                        val filePath = it.data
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


    private var curSeek = 0L
    private var mUserInfo: UserInfoBean.UserInfo? = null

    private var mActivity: FragmentActivity? = null
    private var canReportHistory = false

    /**
     * 开启倒计时，结束后允许上报历史记录
     */
    private fun startFiveMinuteCountdown() {
        // The flag and seek value are reset before each countdown, so a new video cannot report
        // history until its own 3 seconds have passed.
        canReportHistory = false
        curSeek = 0
        // Any earlier countdown is cancelled first, so its onFinish cannot allow reporting for the
        // video that has just started.
        if (mFiveMinuteCountdown != null) {
            mFiveMinuteCountdown?.cancel()
            mFiveMinuteCountdown = null
        }
        // The timer lasts 3000 ms and ticks every 1000 ms, and onTick does nothing, so history
        // reporting is allowed 3 seconds after the countdown starts.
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
        // The reset runs first, even when no view holder is found for the position.
        startPlayReset()
        // This is null when the item at this position is not laid out, and then only the reset
        // above takes effect.
        val viewHolder = mViewPagerImpl?.findViewHolderForAdapterPosition(position)
        viewHolder?.let {
            // For an ad item, the type becomes 3 and video, comments and audio all stop. The early
            // return skips the TimeMemory, guide and comment updates below.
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
            // The picture-music path skips saving the position, the group info, the vote topics
            // and the danmaku fetch.
            if (videoSeriesBean.feedType == 2) {
                // 图片音乐类型
                startPlayPhotoMusic(it)
            } else {
                startPlayVideo(it)
                //保存当前视频的播放位置
                PlayVideoHelper.saveVideoPlayPosition(mCurrentVideoSeriesInfoBean!!.id)
                fetchVideoSeriesGroupInfo()
                //获取视频投票话题
                mVideoVoteManager.fetchVideoVoteTopicList(mCurrentVideoSeriesInfoBean)
                // Posting this lets the controller update and the danmaku fetch run after the
                // current main-thread task, once startPlayVideo has been called.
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

            // This runs 1000 ms later and reads mCurrentPosition at that time, not when it was
            // posted.
            MainHandler.postDelay(1000) {
                mPlayGuideManager.showGenderSelect(mActivity!!, mCurrentPosition, mUserInfo)
            }
            MainHandler.postDelay(20) {
                removeSameVideo(videoSeriesBean)
            }

            TimeMemory.setStartVideoWatchTime(0)
            TimeMemory.setEndNoAdTime(false)

            //更新评论内容
            mCommentController.updateVideo(this)
            mPlayGuideManager.showUpGlideTip(mActivity!!, getMBinding())
            mPlayGuideManager.showGestureGuide(mActivity!!, getMBinding())
        }
    }

    private fun startPlayActivity(
        context: Context,
        videoList: ArrayList<VideoSeriesInfoBean>?,
        videoIndex: Int,
        pageId: Int,
        playType: Int,
    ) {
        // With no activity there is no intent, so nothing is launched.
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
}
