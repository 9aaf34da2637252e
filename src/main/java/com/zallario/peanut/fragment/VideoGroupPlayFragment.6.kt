package com.zallario.peanut.fragment

import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.zallario.base.base.BaseVmFragment
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.VideoDanmakuBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.music.Song
import com.zallario.peanut.receiver.AppInstallReceiver
import com.zallario.peanut.utils.InteractDataReport
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.ui.bannerview.BannerViewPager
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.common.widget.InterceptFrameLayout
import com.zalroro.peanut.videoAd.manager.TimeMemory
import com.zalroro.peanut.videoAd.wblad.IVideoFeedAdItem

open class VideoGroupPlayFragment :
    BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {
    lateinit var mAdapter: PlayVideoAdapter

    var mPlayer: PlaybackService? = null

    var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null

    var mViewPagerImpl: RecyclerView? = null

    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null

    private var mCurrentItemType = 0

    private var mAppInstallReceiver: AppInstallReceiver? = null

    private var mCurrentPosition = 0

    private var mPage = 0


    fun onScreenLockChanged(isLock:Boolean){
        // While locked, the container intercepts touches.
        mVideoContainer?.setCanIntercept(isLock)
        EventTracker.getInstance().trackVideoPlayerSettingClick("锁屏","1","1")
    }

    private var mRecommendIndex = 0
    private var mVideoContainer: InterceptFrameLayout? = null

    var mVideoList = mutableListOf<IVideoFeed>()
    private fun pausePhotoMusic() {
        if (mCurrentItemType == 2) {
            mPhotoBannerView?.stopLoop()
            mPlayer?.pause()
        }
    }

    fun likeVideoDanmaku(bean: VideoDanmakuBean){
        // A null or "0" is_like counts as not liked. The request sends 0 to unlike and 1 to like,
        // and the click is reported only when liking.
        val isLike = bean.is_like() != null && bean.is_like() != "0"

        getMViewModel().likeVideoDanmaku(bean.id, if (isLike) 0 else 1).observe(this) {
            if (!isLike) {
                mCurrentVideoSeriesInfoBean?.let {
                    InteractDataReport.interactClickEvent(
                        it,
                        "弹幕区",
                        "赞"
                    )
                }
            }
        }
    }

    private fun loadMoreCollectData() {
        LogUtils.logInfoWithTag("loadMoreCollectData",mPage.toString())
        getMViewModel().fetchVideoCollectList(mPage).observe(this) {
            // Items of type 2 are dropped from the collect list before it is added to the page.
            it.takeIf {
                it.isNotEmpty()
            }?.removeIf {
                it.type == 2
            }
            updateLoadMoreData(it)
        }
    }

    private fun loadMoreHistoryData() {
        getMViewModel().fetchVideoHistoryList(mPage).observe(this) {
            updateLoadMoreData(it)
        }
    }

    private fun onConfigurationChangedRotation() {
        handleScreenRotation()
    }

    private fun onConfigurationChangedPlayerSize() {
        updatePlayerSize()
    }

    /**
     * 播放音乐
     *
     * @param url
     */
    private fun playMusic(url: String?) {
        val sr = Song()
        sr.setUrl(url)
        mPlayer?.play(sr)
    }

    /**
     * 预处理数据
     */
    private fun makePrePlayerUrl(obtainList: ArrayList<VideoSeriesInfoBean>) {
        for (videoSeriesInfoBean in obtainList) {
            if (videoSeriesInfoBean.video_info != null) {
                PlayVideoHelper.getQxd(videoSeriesInfoBean)
                videoSeriesInfoBean.video_info?.let {

                    //把初始播放位置放入 video_duration_pre
                    it.video_duration_pre = it.init_play_time
                }

                // Only recommend_type 0 items are numbered, and the count carries over between
                // calls because mRecommendIndex is a field. Types 0, 1, 0 from a fresh start get
                // 1, 0, 2.
                if (videoSeriesInfoBean.recommend_type == 0) {
                    mRecommendIndex++
                    videoSeriesInfoBean.recommend_index = mRecommendIndex
                } else {
                    videoSeriesInfoBean.recommend_index = 0
                }


                makeVideoInfo(videoSeriesInfoBean)
            }

            //存储视频切片
            if (!TextUtils.isEmpty(videoSeriesInfoBean.keypoint_title)) {
                PlayVideoHelper.saveKeypointToSp(
                    videoSeriesInfoBean.id,
                    videoSeriesInfoBean.keypoint_title,
                    videoSeriesInfoBean.keypoint_score, videoSeriesInfoBean.keypoint_level
                )
            }
        }
    }

    private fun makeVideoInfo(videoSeriesInfoBean: VideoSeriesInfoBean?) {
        videoSeriesInfoBean?.updateVideoUrl()
    }

    /**
     * 播放下一个视频
     *
     * @param currentSRBanInfo 要播放的视频
     */
    private fun playNextVideo(currentSRBanInfo: VideoSeriesInfoBean, type: Int /*0 切换 1 下一集*/) {
        // An item with an empty id gets a time-based id, so the id comparisons below have a value
        // to work with.
        if (TextUtils.isEmpty(currentSRBanInfo.id)){
            currentSRBanInfo.id = System.currentTimeMillis().toString()
        }
        if (mCurrentVideoSeriesInfoBean != null) {
            val obtainQxd = PlayVideoHelper.getQxd(currentSRBanInfo)

            makeVideoInfo(obtainQxd)
            doReportHistory()

            // Type 0 replaces the item at the current position in place; any other type inserts
            // the new item right after it.
            if (type == 0) {
                mCurrentVideoSeriesInfoBean = obtainQxd

                mVideoList.removeAt(mCurrentPosition)
                obtainQxd?.let { mVideoList.add(mCurrentPosition, it) }

                mAdapter.notifyItemChanged(mCurrentPosition)
                // Playback is posted so it starts after the changed item has been rebound.
                getMBinding().vpList.post {
                    startPlay(mCurrentPosition)
                }


            } else {
                LogUtils.logInfoWithTag(
                    "playNextVideo",
                    mCurrentVideoSeriesInfoBean?.id + " " + obtainQxd?.id
                )
                // If the next episode has the same id as the one playing, nothing is inserted and
                // the list is left unchanged.
                if (mCurrentVideoSeriesInfoBean?.id.equals(obtainQxd?.id)) {
                    LogUtils.logInfoWithTag("playNextVideo", "same return")
                    return
                }
                mCurrentVideoSeriesInfoBean = obtainQxd

                obtainQxd?.let {
                    mVideoList.add(mCurrentPosition + 1, it)
                }
                mAdapter.notifyItemInserted(mCurrentPosition + 1)
                var position = mCurrentPosition+1
                LogUtils.logInfoWithTag("playNextVideo", "notifyItemInserted $mCurrentPosition")
                // The duplicate scan walks a copy, so removing from mVideoList inside the loop
                // does not disturb the iterator. Ad items are skipped but still counted, so index
                // matches the position in mVideoList.
                val mVideoListT = mVideoList.toMutableList()
                val iterator = mVideoListT.iterator()
                var index = 0
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next is IVideoFeedAdItem){
                        index++
                        continue
                    }
                    val item1: VideoSeriesInfoBean = (next as VideoSeriesInfoBean)
                    // The entry just inserted at mCurrentPosition + 1 is kept; only one other
                    // entry with the same id is removed.
                    if (obtainQxd != null && !TextUtils.isEmpty(obtainQxd.id) && obtainQxd.id == item1.id && index != mCurrentPosition+1) {
                        mVideoList.removeAt(index)
                        mAdapter.notifyItemRemoved(index)
                        LogUtils.logInfoWithTag("playNextVideo", "removeAt $mCurrentPosition")
                        break
                    }
                    index++
                }

                // Removing an entry before the current position shifts later indices down by one,
                // so the new item's position is looked up again instead of using mCurrentPosition
                // + 1.
                val mitor = mVideoList.iterator()
                var index2 = 0
                while (mitor.hasNext()) {
                    val item = mitor.next()
                    if (item is IVideoFeedAdItem){
                        index2++
                        continue
                    }
                    val videoSeriesInfoBean: VideoSeriesInfoBean = (item as VideoSeriesInfoBean)
                    if (obtainQxd != null && !TextUtils.isEmpty(obtainQxd.id) && obtainQxd.id == videoSeriesInfoBean.id) {
                        position = index2
                        break
                    }
                    index2++
                }
                LogUtils.logInfoWithTag("playNextVideo", "mCurrentPosition play $position")
                // Scrolling is posted so it runs after the adapter has applied the insert and
                // remove notifications.
                getMBinding().vpList.post {
                    mViewPagerImpl?.scrollToPosition(position)
                }
            }
        }
    }

    private fun registerInstallReceiver() {
        mAppInstallReceiver = AppInstallReceiver()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        // ACTION_PACKAGE_ADDED carries a package: data URI, so the filter matches only when this
        // scheme is added.
        filter.addDataScheme("package")
        requireActivity().registerReceiver(mAppInstallReceiver, filter)
    }

    private fun removeSameVideo(position: VideoSeriesInfoBean) {
        LogUtils.logWarningWithTag("rec", "removeSameVideo")
        LogUtils.logWarningWithTag(
            "rec",
            "${mCurrentPosition + 1}==${mVideoList.size}"
        )
        // Only items after the current position are searched. A match needs both the same id and
        // the same rec_keypoint id, and at most one is removed, so the loop index stays valid.
        for (i in mCurrentPosition + 1 until mVideoList.size) {
            val o = mVideoList[i]
            if (o !is VideoSeriesInfoBean) {
                continue
            }
            val videoSeriesInfoBean = o

            videoSeriesInfoBean.let {
                LogUtils.logWarningWithTag("rec", "removeSameVideo id ${it.id} ${position.id}")
                if (it.id == position.id && videoSeriesInfoBean.rec_keypoint != null) {

                    LogUtils.logWarningWithTag("rec", "removeSameVideo videoSeriesInfoBean.rec_keypoint")

                    if (videoSeriesInfoBean.rec_keypoint.id == position.rec_keypoint.id) {
                        LogUtils.logWarningWithTag(
                            "rec", "removeSameVideo rec_keypoint ${it.rec_keypoint.id} " +
                                    "${position.rec_keypoint.id}"
                        )

                        mVideoList.removeAt(i)
                        mAdapter.notifyItemRemoved(i)
                        return
                    }
                }
            }
        }
    }

    private var mLastCommentViewShowTime = 0L
    private fun reportCommentViewStayTime(type: String) {
        // A zero start time means no comment view is open, so nothing is reported.
        if (mLastCommentViewShowTime == 0L) {
            return
        }
        // Elapsed time is in seconds with a fraction; 2500 ms gives 2.5.
        val s =
            ((SystemClock.elapsedRealtime() - mLastCommentViewShowTime) / 1000.0f)
        mCurrentVideoSeriesInfoBean?.let {
            InteractDataReport.interactCloseEvent(
                it,
                "评论区",
                type,
                s.toString()
            )
        }
        // The start time is reset so the same view time is not reported twice.
        mLastCommentViewShowTime = 0
    }
}
