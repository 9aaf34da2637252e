package com.zallario.peanut.activity

import android.content.IntentFilter
import android.content.res.Configuration
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.zallario.base.base.BaseVmActivity
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.VideoDanmakuBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.music.Song
import com.zallario.peanut.rec.LoadDataCallback
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.rec.RecUtils
import com.zallario.peanut.receiver.AppInstallReceiver
import com.zallario.peanut.utils.InteractDataReport
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.ui.bannerview.BannerViewPager
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.widget.InterceptFrameLayout
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.TimeMemory
import com.zalroro.peanut.videoAd.wblad.IVideoFeedAdItem

class VideoPlayActivity : BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {

    internal var mPlayer: PlaybackService? = null
    private var mCurrentPosition = -1
    private var mVideoList: MutableList<IVideoFeed> = ArrayList()

    private lateinit var mAdapter: PlayVideoAdapter
    private var mSeriesDataSource: PlaySeriesDataSource? = null

    private var mLoadingMoreData = false//是否在加载更多数据

    private var mViewPagerImpl: RecyclerView? = null
    private var mVideoContainer: InterceptFrameLayout? = null
    private var mRecommendIndex: Int = 0
    private var mAppInstallReceiver: AppInstallReceiver? = null

    internal var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null
    private var mCurrentItemType: Int = 0
    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null

    private fun initView() {
        initVideoView()
        initRecyclerView()
        initFullButton()

        initManager()
    }

    private fun isCurSeriesAStory(videoSeriesInfoBean: VideoSeriesInfoBean): Boolean {
        return RecUtils.isCurSeriesAStory(videoSeriesInfoBean)
    }

    internal fun likeVideoDanmaku(danmaku: VideoDanmakuBean) {
        // A null or "0" is_like means not liked yet, so a like (1) is sent. Any other value sends
        // an unlike (0).
        val like = if (danmaku.is_like == null || danmaku.is_like == "0")
            1
        else
            0
        mViewModel.likeVideoDanmaku(danmaku.id, like).observe(this) {
            // Only likes are reported, and only once the request's LiveData emits.
            if (like == 1) {
                mCurrentVideoSeriesInfoBean?.run {
                    InteractDataReport.interactClickEvent(this, "弹幕区", "赞")
                }
            }
        }

    }

    private fun makePrePlayerUrl(videoList: ArrayList<VideoSeriesInfoBean>) {
        for (video in videoList) {
            video.also { video ->
                if (video.video_info != null) {
                    PlayVideoHelper.getQxd(video)
                    video.video_info?.video_duration_pre = video.video_info?.init_play_time

                    // recommend_index counts recommend_type 0 videos across every batch because
                    // mRecommendIndex is a field. For example, two such videos in the first batch
                    // get 1 and 2, and the next batch starts at 3. Other types get 0.
                    if (video.recommend_type == 0) {
                        video.recommend_index = ++mRecommendIndex
                    } else {
                        video.recommend_index = 0
                    }
                    makeVideoInfo(video)
                }

                // The keypoint is saved even for entries without video_info.
                if (!TextUtils.isEmpty(video.keypoint_title))
                    PlayVideoHelper.saveKeypointToSp(
                        video.id,
                        video.keypoint_title,
                        video.keypoint_score,
                        video.keypoint_level
                    )
            }
        }
    }

    private fun makeVideoInfo(bean: VideoSeriesInfoBean?) {
        bean?.updateVideoUrl()
    }

    /**
     * 从当前位置之后开始，最多替换[maxCount]个视频，再去掉与当前位置及之前重复的视频后追加到列表末尾
     */
    private fun mergeVideoList(videoLists: ArrayList<VideoSeriesInfoBean>, maxCount: Int = 0) {

        // An empty batch returns before any replacement, dedup or adapter notification happens.
        if (videoLists.size == 0) return
        val mCurSize = mVideoList.size
        var count = 0
        if (maxCount > 0) {//更新当前的
            // Only VideoSeriesInfoBean entries after the current position are overwritten in
            // place, and ad items are skipped. Because each replacement keeps the list size the
            // same, the range taken from mCurSize stays valid. For example, with the current
            // position at 3, ten items, maxCount 2 and five new videos, the first two series items
            // after index 3 are replaced and the other three go on to the dedup step.
            for (index in mCurrentPosition + 1 until mCurSize) {
                if (mVideoList[index] is VideoSeriesInfoBean) {
                    LogUtils.logWarningWithTag(
                        "rec",
                        "mergeVideoList removeAt = " + index + "  " + videoLists.size + " add = " + videoLists[0].title_public
                    )
                    mVideoList.removeAt(index)
                    mVideoList.add(index, videoLists[0])
                    videoLists.removeAt(0)
                    mAdapter.notifyItemChanged(index)
                    count++
                }

                // If the replacements used up the whole batch, nothing is appended.
                if (videoLists.isEmpty())
                    return
                if (count >= maxCount) {
                    break
                }
            }
        }

        val needRemoveInsertList: MutableList<VideoSeriesInfoBean> = mutableListOf()

        // Duplicates are only checked against indices 0..mCurrentPosition inclusive. Items after
        // the current position were just replaced or will be replayed, so they are not compared.
        if (mCurrentPosition >= 0) {
            run {
                var i = 0
                while (i < mCurSize) {
                    val tmpBean = mVideoList[i]
                    if (tmpBean is VideoSeriesInfoBean) {
                        for (insertBean in videoLists) {
                            // A new video counts as a repeat when its id matches an earlier one.
                            // If the earlier entry has a rec_keypoint, the keypoint id must match
                            // too. Each repeat is reported before it is dropped.
                            if (tmpBean.id.equals(insertBean.id)) {
                                if (tmpBean.rec_keypoint != null) {
                                    if (tmpBean.rec_keypoint.id.equals(insertBean.rec_keypoint?.id)) {
                                        needRemoveInsertList.add(insertBean)
                                        //视频重复上报
                                        EventTracker.getInstance().trackVideoRecommendRepeat(
                                            insertBean.id,
                                            insertBean.rec_keypoint?.id,
                                            insertBean.recommend_type,
                                            insertBean.recommend_index
                                        )
                                    }
                                } else {
                                    needRemoveInsertList.add(insertBean)
                                    //视频重复上报
                                    EventTracker.getInstance().trackVideoRecommendRepeat(
                                        insertBean.id,
                                        insertBean.rec_keypoint?.id,
                                        insertBean.recommend_type,
                                        insertBean.recommend_index
                                    )
                                }
                            }
                        }

                    }
                    if (i == mCurrentPosition)
                        break
                    i++
                }
            }
        }

        if (needRemoveInsertList.size > 0) {
            val removeInsert = needRemoveInsertList.toSet()
            videoLists.removeAll(removeInsert)
            LogUtils.logWarningWithTag(
                "rec",
                "mergeVideoList needRemoveInsertList = " + needRemoveInsertList.size
            )
        }

        LogUtils.logWarningWithTag(
            "rec",
            "mergeVideoList addAll = " + videoLists.size + " " + mVideoList.size
        )
        // The old size is taken before addAll so the inserted range notified to the adapter starts
        // at the first new item.
        val curSize = mVideoList.size
        mVideoList.addAll(videoLists)
        mAdapter.notifyItemRangeInserted(curSize, videoLists.size)
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        // Both tasks are posted in order, so the player size is updated before rotation handling,
        // and both run after the new configuration is applied.
        mBinding.vpList.post {
            updatePlayerSize()
        }
        mBinding.vpList.post {
            handleScreenRotation()
        }
        super.onConfigurationChanged(newConfig)
    }


    private fun pausePhotoMusic() {
        // Only type 2 (photo sets with music) has a banner loop and background audio to pause.
        if (mCurrentItemType == 2) {//图集类型
            mPhotoBannerView?.stopLoop()
            mPlayer?.pause()
        }
    }

    private fun playMusic(path: String) {

        val song = Song()
        song.setPath(path)
        mPlayer?.play(song)
    }

    private fun playNextVideo(videoBean: VideoSeriesInfoBean, isAutoPlay: Int) {
        val bean = videoBean
        // An empty id is replaced with a timestamp so the id comparisons below never match on an
        // empty value. This change is kept even when the method returns on the next line.
        bean.id =
            if (TextUtils.isEmpty(bean.id)) System.currentTimeMillis().toString() else bean.id//处理id为空的情况
        if (mCurrentVideoSeriesInfoBean == null) {

            return
        }

        val newBean = PlayVideoHelper.getQxd(bean)
        makeVideoInfo(newBean)

        doReportHistory()
        if (isAutoPlay != 0) {//属于自动播放下一个视频，要在视频列表中进行插入
            LogUtils.logInfoWithTag(
                "playNextVideo",
                "${mCurrentVideoSeriesInfoBean?.id} ${newBean?.id}"
            )
            // Auto-play of the video that is already current is ignored, so it is not inserted
            // twice.
            if (mCurrentVideoSeriesInfoBean?.id.equals(newBean?.id)) {
                LogUtils.logInfoWithTag("playNextVideo", "same return")
                return
            } else {
                mCurrentVideoSeriesInfoBean = newBean
            }
            //自动播放插入到下一个
            if (newBean != null) {

                mVideoList.add(mCurrentPosition + 1, newBean)//下一个
            }
            mAdapter.notifyItemInserted(mCurrentPosition + 1)

            var playIndex: Int = mCurrentPosition + 1//要播放的index

            LogUtils.logInfoWithTag("playNextVideo", "notifyItemInserted ${mCurrentPosition}")

            val size = mVideoList.size
            // Non-ad items are cast to VideoSeriesInfoBean, so the list must hold only those two
            // kinds. Only the first copy found away from mCurrentPosition + 1 is removed. The
            // break keeps the shifted indices from being read.
            for (index in 0 until size) {
                if (mVideoList[index] is IVideoFeedAdItem)
                    continue
                val tmpBean = mVideoList[index] as VideoSeriesInfoBean
                if (newBean != null && !TextUtils.isEmpty(newBean.id) && newBean.id.equals(tmpBean.id)) {
                    if (index != mCurrentPosition + 1) {//删除下一个位置之外的重复项
                        mVideoList.removeAt(index)
                        mAdapter.notifyItemRemoved(index)
                        LogUtils.logInfoWithTag("playNextVideo", "removeAt ${mCurrentPosition}")
                        break
                    }
                }
            }

            val lastSize = mVideoList.size
            // The new video's index is searched again because removing an earlier copy moves it
            // down from mCurrentPosition + 1.
            for (index in 0 until lastSize) {
                if (mVideoList[index] is IVideoFeedAdItem)
                    continue
                val tmpBean = mVideoList[index] as VideoSeriesInfoBean
                if (newBean != null && !TextUtils.isEmpty(newBean.id) && newBean.id.equals(tmpBean.id)) {
                    playIndex = index
                    break
                }
            }

            LogUtils.logInfoWithTag("playNextVideo", "mCurrentPosition play ${playIndex}")
            // The scroll is posted so it runs after the insert and remove notifications above.
            mBinding.vpList.post {
                mViewPagerImpl?.scrollToPosition(playIndex)
            }


        } else {
            mCurrentVideoSeriesInfoBean = newBean
            //替换当前信息
            mVideoList.removeAt(mCurrentPosition)
            mCurrentVideoSeriesInfoBean?.let { it1 -> mVideoList.add(mCurrentPosition, it1) }
            mAdapter.notifyItemChanged(mCurrentPosition)

            mBinding.vpList.post {
                startPlay(mCurrentPosition)
            }
        }
    }

    private fun playQueueInit() {
        // Without a data source nothing loads, and mLoadingMoreData is not reset.
        if (mSeriesDataSource == null) return
        mSeriesDataSource!!.init(object : LoadDataCallback {
            override fun onCompleted(videoList: List<VideoSeriesInfoBean?>?) {
                // This is an unchecked cast. The callback's list type allows null elements.
                setVideoList(videoList as ArrayList<VideoSeriesInfoBean>)
                PlayVideoHelper.preLoadNextVideoCache(getMCurrentPosition(), mVideoList)
                mLoadingMoreData = false //加载结束重置状态
            }
        })
    }

    /**
     * 添加新的视频到要播放列表
     */
    private fun pushSeriesInList(
        seriesInfoBean: VideoSeriesInfoBean?,
        videoLists: ArrayList<VideoSeriesInfoBean>
    ) {
        val bean = seriesInfoBean
        // A null bean or one without video_info leaves the list untouched.
        if (bean != null && bean.video_info != null) {
            try {
                for (curData in videoLists) {
                    if (curData.id.equals(bean.id)) {
                        videoLists.remove(curData)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            bean.video_info?.video_play_time = 0
            // The play URL is only rebuilt when no pre-built URL exists.
            if (TextUtils.isEmpty(bean.video_info?.video_url_pre)) {
                PlayVideoHelper.getQxd(bean)
                makeVideoInfo(bean)
            }

            // The pushed video always goes first, after its older copies are dropped.
            videoLists.add(0, bean)//第一个位置
        }
    }

    private fun registerInstallReceiver() {
        mAppInstallReceiver = AppInstallReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED")
        // PACKAGE_ADDED broadcasts carry a package: data URI, so without this scheme the filter
        // would not match.
        intentFilter.addDataScheme("package")
        registerReceiver(mAppInstallReceiver, intentFilter)

    }

    private fun onVideoLockChanged(isLock: Boolean) {
        mVideoContainer?.setCanIntercept(isLock)

        EventTracker.getInstance().trackVideoPlayerSettingClick("锁屏", "1", "1")
    }


    private fun registerShareListener() {
        AdManager.registerShareListener(object : AdManager.ShareListener {
        })
    }

    private fun removeSameVideo(bean: VideoSeriesInfoBean) {
        LogUtils.logWarningWithTag("rec", "removeSameVideo")
        LogUtils.logWarningWithTag("rec", "${mCurrentPosition + 1}==${mVideoList.size}")
        // Only entries after the current position are checked. An entry without a rec_keypoint is
        // never removed, and the method returns after the first removal.
        for (index in mCurrentPosition + 1 until mVideoList.size) {
            val videoSeriesInfoBean = mVideoList[index] as? VideoSeriesInfoBean
            videoSeriesInfoBean?.let {
                LogUtils.logWarningWithTag("rec", "removeSameVideo id ${it.id} ${bean.id}")
                if (it.id.equals(bean.id) && it.rec_keypoint != null) {
                    LogUtils.logWarningWithTag("rec", "removeSameVideo videoSeriesInfoBean.rec_keypoint")
                    if (it.rec_keypoint.id
                            .equals(bean.rec_keypoint.id)
                    ) {
                        LogUtils.logWarningWithTag("rec",
                            "removeSameVideo rec_keypoint ${it.rec_keypoint.id} ${bean.rec_keypoint.id}"
                        )
                        mVideoList.removeAt(index)
                        mAdapter.notifyItemRemoved(index)
                        return
                    }
                }
            }
        }
    }

}
