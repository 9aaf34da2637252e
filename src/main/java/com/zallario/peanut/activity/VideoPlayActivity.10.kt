package com.zallario.peanut.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import com.zallario.base.base.BaseVmActivity
import com.zallario.peanut.R
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.dialog.ContentInputDialog
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.ui.bannerview.BannerViewPager
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.ToastUtils
import com.zalroro.login.UserInfoManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory

open class VideoPlayActivity :
    BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener,
    IVideoPlayPage {

    private var mVideoList: MutableList<IVideoFeed> = ArrayList()          // 当前视频列表
    lateinit var mPopManager: PlayPopManager
    private var mVideoView: VideoView<ExoMediaPlayer>? = null

    private var mLastHistoryVid: String = ""
    private lateinit var mAdapter: PlayVideoAdapter

    private var mCurrentPosition = 0                         // 播放的位置
    var mCurrentNextVideo: VideoSeriesInfoBean? = null      // 下一个视频数据
    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null   // 当前视频数据

    private var mInputDialog: ContentInputDialog? = null
    private var mShowPopCount = 0
    private var mPage = 0
    private var mCurrentItemType = 0

    var mPlayer: PlaybackService? = null
    var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null
    var mCurrentSpeed = 1.0f



    private fun reportStoryEvent(series: VideoSeriesInfoBean?) {
        // Nothing is reported unless the series has both a rec_keypoint and a video_info.
        val seriesContent = series?.rec_keypoint ?: return
        val videoInfo = series.video_info ?: return
        val keyPoint = seriesContent
        val map = hashMapOf<String, Any?>(

            "series_id" to keyPoint.series_id.toString(),
            "keypoint_id" to keyPoint.id.toString(),
            "pre_report_duration" to keyPoint.preReportTime.toString(),
            "duration" to keyPoint.reportTime.toString(),
            "uniq_id" to videoInfo.uniq_id,
            "order_index" to videoInfo.order_index,
            "third_trace_id" to keyPoint.third_trace_id,
            "third_trace_info" to keyPoint.third_trace_info,
            "scene_id" to keyPoint.scene_id,
            "absolut_play_time" to mVideoView?.currentPosition?.toLong(),
            "is_like" to series.isLike,
            "rec_index" to PlayVideoHelper.getVideoPlayPosition(series.id),
            "sub_queue_index" to series.rec_index_sub_queue,
            "trace_info" to series.trace_info,
            "recommend_type" to series.recommend_type,
            "position" to PlayVideoHelper.getVideoPlayPosition(keyPoint.series_id),
        )
        mViewModel.videoEventReport("2", map).observe(this) { reponse->
            reponse ?: return@observe
            // The server can ask for the list to be fetched again.
            if (reponse.need_reload_data == true) {
                fetchVideoList()
            }
            // The app config flag is overwritten only when the response carries a value.
            if (reponse.is_in_vulgar_limit != null) {
                TaskConfigManager.getAppConfig()?.is_in_vulgar_limit = reponse.is_in_vulgar_limit
            }
        }
        LogUtils.logVerbose("checkStoryChange reportStoryEvent = $map")
        // Roll the reported time into preReportTime and zero reportTime, so the next report counts
        // only new time. With preReportTime 10 and reportTime 5, this report sends 10 and 5, and
        // afterwards the fields hold 15 and 0. The map already holds string copies, so this does
        // not change what was sent.
        keyPoint.preReportTime += keyPoint.reportTime
        keyPoint.reportTime = 0
    }

    private fun resumePhotoMusic() {
        // Only item type 2 resumes the banner and music; the banner loop restarts only when no pop
        // is counted as showing.
        if (mCurrentItemType == 2) {
            if (mShowPopCount == 0) {
                mPhotoBannerView?.startLoop()
            }
            mPlayer?.play()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setVideoList(childList: ArrayList<VideoSeriesInfoBean>?, listType: Int = 0) {
        // A null or empty page does nothing.
        if (childList == null || childList.isEmpty()) return
        makePrePlayerUrl(childList)
        // Saved entries are restored only when the list is still empty; the restore entry goes in
        // before the last-played entry.
        if (mVideoList.size == 0) // 列表为空时，恢复之前保存的播放数据
        {
            var videoSeriesInfoBean: VideoSeriesInfoBean
            val localCacheSeriesInfo =
                PrefsUtil.getString2("SP_RESTORE_VIDEO_PLAY_INFO")
            if (!TextUtils.isEmpty(localCacheSeriesInfo)) {
                // The saved value is cleared before parsing, so it is restored at most once.
                PrefsUtil.setString("SP_RESTORE_VIDEO_PLAY_INFO", "")
                videoSeriesInfoBean =
                    JsonUtils.fromJson2(localCacheSeriesInfo, VideoSeriesInfoBean::class.java)
                pushSeriesInList(videoSeriesInfoBean, childList)
            }

            val lastCacheSeriesInfo =
                PrefsUtil.getString2("SP_LAST_VIDEO_PLAY_INFO")
            if (!TextUtils.isEmpty(lastCacheSeriesInfo)) {
                PrefsUtil.setString("SP_LAST_VIDEO_PLAY_INFO", "")
                videoSeriesInfoBean =
                    JsonUtils.fromJson2(lastCacheSeriesInfo, VideoSeriesInfoBean::class.java)
                pushSeriesInList(videoSeriesInfoBean, childList)
            }
        }
        // The size is taken before merging, so an empty list gets a full refresh and a non-empty
        // one gets only a range change.
        val listOldSize = mVideoList.size
        // 处理历史记录播放进度在第一页
        if (mPage == 0) {
            for (item in childList) {
                // The scan stops at the first item without video_info, so matches after it are
                // kept.
                if (item.video_info == null) {
                    break
                }
                if(!TextUtils.isEmpty(mLastHistoryVid) && mLastHistoryVid == item.video_info?.id) {
                    // Remove at most one item matching the last history vid, then break at once;
                    // removing while the for loop keeps iterating would throw
                    // ConcurrentModificationException.
                    childList.remove(item)
                    break
                }
            }
            mergeVideoList(childList, listType) // 分页数据加入到列表中
            if (listOldSize == 0) {
                mAdapter.notifyDataSetChanged()
            } else {
                // Rebind only the items after the current position; the current item and those
                // before it stay unchanged. With position 3 and size 10, this changes items 4 to
                // 9, a count of 6.
                mAdapter.notifyItemRangeChanged(
                    mCurrentPosition + 1,
                    mVideoList.size - mCurrentPosition - 1
                )
            }
        } else {
            mergeVideoList(childList, listType) // 分页数据加入到列表中
            mAdapter.notifyItemRangeChanged(
                mCurrentPosition + 1,
                mVideoList.size - mCurrentPosition - 1
            )
        }

    }


    /**
     * 显示弹幕发送窗口
     */
    private fun showDanmakuPublishDialog() {
        // 校验登录
        if (!UserInfoManager.getInstance().ensureLoggedIn(this)) {
            // Without a login the dialog is not shown.
            ToastUtils.showMessage(CommonUtils.getString3(R.string.bind_phone))
            return
        }

        mInputDialog = ContentInputDialog(this).apply {
            setHint("来一发弹幕")
        }
        mInputDialog?.setMaxNumber(40)
        mInputDialog?.setTextSendListener(object : ContentInputDialog.OnTextSendListener {
            override fun onSend(msg: String?) {
                if (msg.isNullOrEmpty()) {
                    showToast("请输入弹幕内容")
                    return
                }
                addVideoDanmaku(msg)
            }

            override fun dismiss() {
                // Closing the input dialog resumes the video that was paused when it opened.
                mVideoView?.start()
            }

        })
        mInputDialog?.show()

        // 视频暂停
        mVideoView?.pause()
    }

    // 显示反馈弹窗
    fun showFeedBackPop() {
        mCurrentVideoSeriesInfoBean?.let {
            // Store the current play position as a string on the item before the feedback pop
            // reads it.
            mCurrentVideoSeriesInfoBean?.play_time = "${mVideoView?.currentPosition?.toLong()}"
            mPopManager.showFeedBackPop(it) {
                if (it) {
                    showToast("反馈成功！将减少推荐类似内容")
                } else {
                    showToast("反馈成功！我们会尽快处理")
                }
                // Clear the queued next video before auto-play, whatever the feedback result.
                mCurrentNextVideo = null
                autoPlayNextVideo()
            }
        }
    }

    // 显示操作弹窗
    private fun showMorePop() {
        mCurrentVideoSeriesInfoBean?.let {
            mPopManager.showPortraitMorePop(
                it,
                {
                    // 倍速弹窗
                    mPopManager.showBottomSpeedPop(mCurrentSpeed) { speed ->
                        mCurrentSpeed = speed
                        // The chosen speed is kept so the speed pop opens with it next time.
                        mVideoView?.setSpeed(speed)
                    }
                },
                {
                    // 反馈弹窗
                    showFeedBackPop()
                },
                {
                    // 图片下载
                    showPhotoDownloadBottomPop()
                },
                {
                    // 弹窗显示
                    mPhotoBannerView?.stopLoop()
                },
                {
                    // 弹窗消失
                    mPhotoBannerView?.startLoop()
                }
            )
        }
    }

    // 图片下载弹窗
    private fun showPhotoDownloadBottomPop() {

        mCurrentVideoSeriesInfoBean?.let {
            mPopManager.showPhotoDownloadBottomPop(
                it,
                { pic, isVioce ->
                    // 检查权限
                    checkPermissionAndDownload( pic, isVioce)
                    // Tracking value: "0" for items that are not video music, "2" when saving with
                    // voice, "1" without.
                    var videoPage_clcik_savePic = "0"
                    if (it.isVideoMusic()) {
                        videoPage_clcik_savePic = if (isVioce) {
                            "2"
                        } else {
                            "1"
                        }
                    }
                    EventTracker.getInstance().trackDownloadPicSaveClick(videoPage_clcik_savePic)
                },
                {
                    // 弹窗显示
                    mPhotoBannerView?.stopLoop()
                },
                {
                    // 弹窗消失
                    mPhotoBannerView?.startLoop()
                }
            )
        }
    }

    // 图片下载弹窗
    fun showPhotoDownloadPop() {

        mCurrentVideoSeriesInfoBean?.let {
            mPopManager.showPhotoDownloadPop(
                it,
                { pic, isVioce ->
                    // 检查权限
                    checkPermissionAndDownload( pic, isVioce)
                    // Same tracking values as the bottom download pop.
                    var videoPage_clcik_savePic = "0"
                    if (it.isVideoMusic()) {
                        videoPage_clcik_savePic = if (isVioce) {
                            "2"
                        } else {
                            "1"
                        }
                    }
                    EventTracker.getInstance().trackDownloadPicSaveClick(videoPage_clcik_savePic)
                },
                {
                    // 弹窗显示
                    mPhotoBannerView?.stopLoop()
                },
                {
                    // 弹窗消失
                    mPhotoBannerView?.startLoop()
                }
            )
        }
    }

}
