package com.zallario.peanut.fragment

import android.os.CountDownTimer
import androidx.recyclerview.widget.RecyclerView
import com.zallario.base.base.BaseVmFragment
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.ext.ImageExt
import com.zallario.peanut.helper.PlayGuideManager
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.helper.VideoVoteManager
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.utils.FileUtil
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.CommentController
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.ad.views.FeedAdHolder
import com.zalroro.peanut.videoAd.manager.TimeMemory
import java.io.File
import java.util.ArrayList

/**
 * Plays a vertical feed that mixes series videos, picture-with-music items and inserted feed ads,
 * and also downloads media to the album.
 */
class VideoGroupPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {
    private var mCurrentPosition = 0                                  //adapter当前位置，并不是视频数据源位置，视频流中穿插信息流
    private var mCurrentItemType = 0                               //当前view type
    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null    //当前播放的视频
    private lateinit var mPlayGuideManager: PlayGuideManager        //首次进入视频流进行教学和相关信息区分设置的帮助类
    @JvmField
    var mPlayer: PlaybackService? = null
    lateinit var mPopManager: PlayPopManager                         //全局弹窗
    private var mUserInfo: UserInfoBean.UserInfo? = null                //默认的用户信息
    private lateinit var mVideoVoteManager: VideoVoteManager         //投票的帮助类
    @JvmField
    var mViewPagerImpl: RecyclerView? = null                           //viewpager2 的子实现
    @JvmField
    var mVideoList: MutableList<IVideoFeed> = ArrayList()                //数据源列表
    private var mVideoView: VideoView<ExoMediaPlayer?>? = null
    private val mCommentController: CommentController = mCommentHandler.mCommentController

    //下载图片并保存到相册
    internal fun startDownPhoto(data: List<VideoInfoBean>, isVip: Boolean) {
        // An empty list starts no download and shows nothing.
        if (data.isEmpty()) {
            return
        }
        // Each item starts its own download and attaches its own observer, so every successful
        // save shows its own toast and tracking event.
        for (bean in data) {
            // Music items save their cover picture, and other items save the full-HD video file.
            val url =
                if (mCurrentVideoSeriesInfoBean?.isVideoMusic() == true) bean.cover_url else bean.video_url_fhd
            val rootPath = FileUtil.getRootPath() + FileUtil.getFileName(url)
            (getMViewModel() as PlayViewModel).downLoadPhoto(url, rootPath).observe(
                this
            ) { result ->
                val path = result.data ?: return@observe
                val file = File(path)
                if (file.exists()) {
                    val saveUri =
                        ImageExt.copyToAlbum(file, requireActivity(), FileUtil.getFileName(url), null)
                    if (saveUri != null) {
                        showToast("保存成功，请到本地相册查看")
                        EventTracker.getInstance().trackDownloadPicSaveSuccess()
                        // Both download pops close only once the file has reached the album.
                        if (mPopManager.mPhotoDownloadPop != null && mPopManager.mPhotoDownloadPop!!.isShowing()) {
                            mPopManager.mPhotoDownloadPop?.dismiss()
                        }
                        if (mPopManager.mPhotoDownloadBottomPop != null && mPopManager.mPhotoDownloadBottomPop!!.isShowing()) {
                            mPopManager.mPhotoDownloadBottomPop?.dismiss()
                        }
                    }
                }
            }
            // Non-VIP users on a music item also get a second download of its video_url_fhd file,
            // which is saved the same way.
            if (!isVip) {
                if (mCurrentVideoSeriesInfoBean?.isVideoMusic() == true) {
                    val musicUrl = bean.video_url_fhd
                    val rootPath2 = FileUtil.getRootPath() + FileUtil.getFileName(musicUrl)
                    (getMViewModel() as PlayViewModel).downLoadPhoto(musicUrl, rootPath2).observe(
                        this
                    ) { result ->
                        val musicPath = result.data ?: return@observe
                        val musicFile = File(musicPath)
                        if (musicFile.exists()) {
                            val saveUri = ImageExt.copyToAlbum(
                                musicFile,
                                requireActivity(),
                                FileUtil.getFileName(musicUrl),
                                null
                            )
                            if (saveUri != null) {
                                showToast("保存成功，请到本地相册查看")
                                EventTracker.getInstance().trackDownloadPicSaveSuccess()
                                if (mPopManager.mPhotoDownloadPop != null && mPopManager.mPhotoDownloadPop!!.isShowing()) {
                                    mPopManager.mPhotoDownloadPop?.dismiss()
                                }
                                if (mPopManager.mPhotoDownloadBottomPop != null && mPopManager.mPhotoDownloadBottomPop!!.isShowing()) {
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
     * Although it is named after five minutes, the timer set below runs for 3 seconds.
     */
    private var mFiveMinuteCountdown: CountDownTimer? = null //定时器，计时结束后允许上报历史
    private var canReportHistory = false                        //是否允许上报历史
    private var curSeek: Long = 0                                    //当前上报时长

    /**
     * 启动上报历史的定时器
     */
    private fun startFiveMinuteCountdown() {
        // History reporting stays blocked until the timer finishes, so an item skipped within 3
        // seconds is not reported.
        canReportHistory = false
        curSeek = 0
        // Any earlier timer is cancelled first, so one left over from the previous item cannot set
        // the flag for this one.
        if (mFiveMinuteCountdown != null) {
            mFiveMinuteCountdown!!.cancel()
            mFiveMinuteCountdown = null
        }
        // The timer lasts 3 * 1000 = 3000 ms and ticks every 1000 ms. onTick does nothing, and
        // only onFinish matters.
        mFiveMinuteCountdown = object : CountDownTimer(3 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                canReportHistory = true
                LogUtils.logVerbose("允许上报历史记录")
            }
        }.start()
    }

    /**
     * 开始播放
     *
     * @param position 需要播放的位置
     */
    private fun startPlay(position: Int) {
        //重置播放器
        startPlayReset()
        //拿到当前cell
        val holder =
            mViewPagerImpl?.findViewHolderForAdapterPosition(position) ?: return

        //FeedAdHolder为穿插广告
        if (holder is FeedAdHolder) {
            // Type 3 marks an ad cell. The video view, the comment panel and background playback
            // are all stopped, so nothing plays under the ad.
            mCurrentItemType = 3
            mVideoView?.release()
            mCommentController.dismiss()

            mPlayer?.stop()
            handleScreenRotation()
        } else {
            // Position indexes mVideoList directly, so ads take list slots too. Every slot that is
            // not an ad holder must be a VideoSeriesInfoBean.
            val videoSeriesInfo = mVideoList[position] as VideoSeriesInfoBean
            mCurrentVideoSeriesInfoBean = videoSeriesInfo
            //feedType为2时播放图片音乐
            if (videoSeriesInfo.feedType == 2) {
                startPlayPhotoMusic(holder)
            } else {
                // Saving the position, preloading, the group and vote requests and danmaku all run
                // only for videos, never for feedType 2.
                startPlayVideo(holder)
                //保存当前正在播放视频的位置
                PlayVideoHelper.saveVideoPlayPosition(mCurrentVideoSeriesInfoBean!!.id)

                //预加载下一个视频缓存
                PlayVideoHelper.preLoadNextVideoCache(mCurrentPosition, mVideoList)
                //请求当前列表数据
                fetchVideoSeriesGroupInfo()
                //获取下一视频(预加载)
                getNextVideo()
                //获取投票话题
                mVideoVoteManager.fetchVideoVoteTopicList(mCurrentVideoSeriesInfoBean)
                //UI刷新
                MainHandler.post {
                    // This is posted to the main thread, so the controller and danmaku update
                    // after the cell is bound to the player.
                    updateVideoController()
                    //如果是视频显示弹幕
                    val videoInfo = videoSeriesInfo.video_info
                    // Danmaku loads only when video_info exists, starting from its init_play_time.
                    if (videoInfo != null) {
                        fetchVideoDanmakuList(
                            false,
                            true,
                            videoInfo.init_play_time
                        )
                    }
                }
            }

            //更新当前视频
            TimeMemory.updateCurrentVideo(
                mCurrentVideoSeriesInfoBean?.videoInfo?.id,
                mCurrentVideoSeriesInfoBean?.scene,
                mCurrentVideoSeriesInfoBean?.experience_type
            )
            // The gender guide waits 1 second after playback starts.
            MainHandler.postDelay(1000) {
                //显示甄别引导
                mPlayGuideManager.showGenderSelect(
                    requireActivity(),
                    mCurrentPosition,
                    mUserInfo
                )
            }

            //启动定时器记录历史
            startFiveMinuteCountdown()

            // The watch-time counter and the no-ad flag restart for each new non-ad item.
            TimeMemory.setStartVideoWatchTime(0)
            TimeMemory.isEndNoAdTime = false
            //更新评论控制器
            mCommentController.updateVideo(this)
            //显示引导上滑
            mPlayGuideManager.showUpGlideTip(requireActivity(), getMBinding())
            mPlayGuideManager.showGestureGuide(requireActivity(), getMBinding())
        }
    }

}
