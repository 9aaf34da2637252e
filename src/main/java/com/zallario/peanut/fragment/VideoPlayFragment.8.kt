package com.zallario.peanut.fragment

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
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
import com.zallario.peanut.rec.LoadDataCallback
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.rec.RecUtils
import com.zallario.peanut.receiver.AppInstallReceiver
import com.zallario.peanut.utils.InteractDataReport
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.ui.bannerview.BannerViewPager
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.common.widget.InterceptFrameLayout
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.TimeMemory
import com.zalroro.peanut.videoAd.wblad.IVideoFeedAdItem

open class VideoPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener,
    IVideoPlayPage {
    private var mViewPagerImpl: RecyclerView? = null
    private lateinit var mAdapter: PlayVideoAdapter
    private var mVideoList: MutableList<IVideoFeed> = ArrayList()
    var mCurrentPosition: Int = 0
        private set
    private var mRecommendIndex: Int = 0
    internal var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null
    internal var mPlayer: PlaybackService? = null
    private var mVideoContainer: InterceptFrameLayout? = null
    private var mSeriesDataSource: PlaySeriesDataSource? = null
    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var mCurrentItemType = 0    //2：图集
    private var mActivity: FragmentActivity? = null
    private var mAppInstallReceiver: AppInstallReceiver? = null
    private var mLoadingMoreData: Boolean = false

    /**
     * Merges a fetched batch into the feed. With insertCount > 0, up to insertCount series entries
     * after the current position are first overwritten in place by the head of mList. Whatever is
     * left is de-duplicated against recently shown items and appended.
     */
    private fun mergeVideoList(mList: ArrayList<VideoSeriesInfoBean>, insertCount: Int = 0) {
        if (mList.size == 0) {
            return
        }
        val size = mVideoList.size
        val needRemoveInsertList = mutableListOf<VideoSeriesInfoBean>()
        if (insertCount > 0) {
            var insertItemCount = 0
            // Ads and other non-series entries are skipped and keep their slots. Only series items
            // are swapped, one per match, so the row count never changes here.
            for (i in mCurrentPosition + 1 until size) {
                if (mVideoList[i] is VideoSeriesInfoBean) {
                    LogUtils.logWarningWithTag("rec", "mergeVideoList removeAt = ${i} " + " ${mList.size} add = " + "${mList[0].title_public}")
                    mVideoList.removeAt(i)
                    mVideoList.add(i, mList[0])
                    mList.removeAt(0)
                    mAdapter.notifyItemChanged(i)
                    insertItemCount++
                }
                // If the batch runs out while overwriting, nothing is left to append, so the
                // method ends early.
                if (mList.isEmpty()) {
                    return
                }
                if (insertItemCount >= insertCount) {
                    break
                }
            }
        }
        // Scans from five items before the current one up to and including it, because of the
        // break below. For example, position 10 checks 5..10, and position 2 checks 0..2.
        val startIntIndex = maxOf(mCurrentPosition - 5, 0)
        if (startIntIndex <= mCurrentPosition) {
            for (i in startIntIndex until size) {
                val videoSeriesInfoBean = mVideoList[i] as? VideoSeriesInfoBean
                if (videoSeriesInfoBean != null) {
                    mList.forEach { item ->
                        if (videoSeriesInfoBean.id == item.id) {
                            // A matching id counts as a repeat when the shown item has no
                            // rec_keypoint, or when both rec_keypoint ids agree. The same video
                            // with a different keypoint is kept.
                            if (videoSeriesInfoBean.rec_keypoint != null) {
                                if (videoSeriesInfoBean.rec_keypoint?.id == item.rec_keypoint?.id) {
                                    needRemoveInsertList.add(item)
                                    EventTracker.getInstance().trackVideoRecommendRepeat(
                                        item.id,
                                        item.rec_keypoint?.id,
                                        item.recommend_type,
                                        item.recommend_index
                                    )
                                }
                            } else {
                                needRemoveInsertList.add(item)
                                EventTracker.getInstance().trackVideoRecommendRepeat(
                                    item.id,
                                    item.rec_keypoint?.id,
                                    item.recommend_type,
                                    item.recommend_index
                                )
                            }

                        }
                    }
                }

                if (i == mCurrentPosition) {
                    break
                }
            }
        }
        if (needRemoveInsertList.size > 0) {
            mList.removeAll(needRemoveInsertList.toSet())
            LogUtils.logWarningWithTag("rec", "mergeVideoList needRemoveInsertList = ${needRemoveInsertList.size}")
        }
        LogUtils.logWarningWithTag("rec", "mergeVideoList addAll = ${mList.size} ${mVideoList.size}")
        // Captured before addAll so the range notification starts at the first appended row.
        val position = mVideoList.size
        mVideoList.addAll(mList)
        mAdapter.notifyItemRangeInserted(position, mList.size)
    }

    /**
     * 初始化播放器
     */
    private fun initViewPlay() {
        initVideoView()
        initRecyclerView()
        initFullButton()
        initManager()
    }

    override fun handleLockScreenState(autoOrientation: Boolean) {
        mVideoContainer?.canIntercept = autoOrientation
        EventTracker.getInstance().trackVideoPlayerSettingClick("锁屏", "1", "1")
    }

    private fun isCurSeriesAStory(seriesInfo: VideoSeriesInfoBean): Boolean {
        return RecUtils.isCurSeriesAStory(seriesInfo)
    }

    fun likeVideoDanmaku(danmakuBean: VideoDanmakuBean) {
        // A non-null is_like other than "0" means the item is already liked, so 0 is sent to undo
        // it. Otherwise 1 is sent. The interaction is reported only for a like.
        val likeStatus = if (danmakuBean.is_like != null && danmakuBean.is_like != "0") 0 else 1
        val liveData = mViewModel.likeVideoDanmaku(danmakuBean.id, likeStatus)
        liveData.observe(this) {
            if (likeStatus == 1) {
                mCurrentVideoSeriesInfoBean?.let { curSeries -> InteractDataReport.interactClickEvent(curSeries, "弹幕区", "赞") }
            }
        }
    }

    private fun makePrePlayerUrl(list: ArrayList<VideoSeriesInfoBean>) {
        list.forEach { series ->
            if (series.video_info != null) {
                PlayVideoHelper.getQxd(series)
                series.video_info?.video_duration_pre = series.video_info?.init_play_time
                // mRecommendIndex persists across batches, so type-0 items are numbered
                // continuously. With the counter at 3, two type-0 items get 4 and 5. Every other
                // type gets 0.
                if (series.recommend_type == 0) {
                    mRecommendIndex++
                    series.recommend_index = mRecommendIndex
                } else {
                    series.recommend_index = 0
                }
                makeVideoInfo(series)
            }
            if (!TextUtils.isEmpty(series.keypoint_title)) {
                PlayVideoHelper.saveKeypointToSp(
                    series.id,
                    series.keypoint_title,
                    series.keypoint_score,
                    series.keypoint_level,
                )
            }
        }

    }

    private fun makeVideoInfo(bean: VideoSeriesInfoBean?) {
        bean?.let { videoSeries ->
            videoSeries.updateVideoUrl()
        }
    }

    private fun updatePlayerSizeLater() {
        // Posted to the view model's handler, so the resize runs after the current message instead
        // of inline.
        mViewModel.handler.post {
            updatePlayerSize()
        }
    }

    private fun handleScreenRotationLater() {
        mViewModel.handler.post {
            handleScreenRotation()
        }
    }

    private fun handleNextVideoResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                val next = it.getSerializableExtra("key_series_playing")
                if (next != null) {
                    // A non-zero playByClickNext would insert a new row. Zero replaces the current
                    // row in place.
                    playNextVideo(next as VideoSeriesInfoBean, 0)
                }
            }
        }
    }

    private fun pausePhotoMusic() {
        if (mCurrentItemType == 2) {
            mPhotoBannerView?.stopLoop()
            mPlayer?.pause()
        }
    }

    private fun playMusic(url: String?) {
        val song = Song()
        song.setUrl(url)
        mPlayer?.play(song)
    }


    private fun playNextVideo(series: VideoSeriesInfoBean, playByClickNext: Int) {
        // An empty id is replaced with a timestamp so the id comparisons below have something to
        // match on.
        series.id = if (TextUtils.isEmpty(series.id)) System.currentTimeMillis().toString() else series.id
        // Does nothing when no series is currently playing.
        mCurrentVideoSeriesInfoBean?.let { _ ->
            val qxd = PlayVideoHelper.getQxd(series)
            makeVideoInfo(qxd)
            doReportHistory()
            if (playByClickNext != 0) {
                //点击下一个
                LogUtils.logInfoWithTag("playNextVideo", "${mCurrentVideoSeriesInfoBean?.id} ${qxd?.id}")
                // Clicking "next" on the series that is already playing is ignored. History has
                // already been reported by this point.
                if (mCurrentVideoSeriesInfoBean?.id.equals(qxd?.id)) {
                    LogUtils.logInfoWithTag("playNextVideo", "same return")
                    return
                }
                mCurrentVideoSeriesInfoBean = qxd
                //直接插入下一个，滚动到相应位置进行播放
                qxd?.let {
                    mVideoList.add(mCurrentPosition + 1, it)
                }
                mAdapter.notifyItemInserted(mCurrentPosition + 1)
                LogUtils.logInfoWithTag("playNextVideo", "notifyItemInserted $mCurrentPosition")
                //移除列表中已存在的相同视频
                var index = mCurrentPosition + 1
                for (i in mVideoList.indices) {
                    if (mVideoList[i] is IVideoFeedAdItem) {
                        continue
                    }
                    val videoSeriesInfoBean = mVideoList[i] as VideoSeriesInfoBean
                    if (qxd != null && (!TextUtils.isEmpty(qxd.id) && qxd.id == videoSeriesInfoBean.id)) {
                        // Removes the first other copy of the same id, but never the row just
                        // inserted.
                        if (i != mCurrentPosition + 1) {
                            mVideoList.removeAt(i)
                            mAdapter.notifyItemRemoved(i)
                            LogUtils.logInfoWithTag("playNextVideo", "removeAt $mCurrentPosition")
                            break
                        }
                    }
                }
                // The new row is searched for again because removing an earlier copy shifts it.
                // For example, with current at 4 the new row goes to 5. If a copy at 2 is removed,
                // the new row ends up at 4.
                for (i in mVideoList.indices) {
                    if (mVideoList[i] is IVideoFeedAdItem) {
                        continue
                    }
                    val videoSeriesInfoBean = mVideoList[i] as VideoSeriesInfoBean
                    if (qxd != null && (!TextUtils.isEmpty(qxd.id) && qxd.id == videoSeriesInfoBean.id)) {
                        index = i
                        break
                    }
                }
                LogUtils.logInfoWithTag("playNextVideo", "mCurrentPosition play $index")
                // Posted so the scroll runs after the adapter has taken the insert and remove
                // notifications.
                mBinding.vpList.post {
                    mViewPagerImpl?.scrollToPosition(index)
                }
            } else {
                //直接替换当前item，并且触发播放
                mCurrentVideoSeriesInfoBean = qxd
                // The current row is swapped for the new series at the same index, then playback
                // starts there on the next frame.
                mVideoList.removeAt(mCurrentPosition)
                mCurrentVideoSeriesInfoBean?.let {
                    mVideoList.add(mCurrentPosition, it)
                }
                mAdapter.notifyItemChanged(mCurrentPosition)
                mBinding.vpList.post {
                    startPlay(mCurrentPosition)
                }
            }
        }
    }


    private fun playQueueInit() {
        // The data source is created only once per fragment.
        if (mSeriesDataSource != null) {
            return
        }
        mSeriesDataSource = PlaySeriesDataSource.instance(this)
        mSeriesDataSource!!.init(object : LoadDataCallback {
            override fun onCompleted(videoSeriesList: List<VideoSeriesInfoBean>?) {
                setVideoList(videoSeriesList as ArrayList<VideoSeriesInfoBean>)
                PlayVideoHelper.preLoadNextVideoCache(
                    mCurrentPosition,
                    mVideoList
                )
                // Cleared only when a load completes, so another load can be requested.
                mLoadingMoreData = false
            }

        })
    }


    private fun pushSeriesInList(
        textVideoBean: VideoSeriesInfoBean?,
        videoList: ArrayList<VideoSeriesInfoBean>
    ) {
        // Only series with video_info are moved to the front. Any older entry with the same id is
        // dropped from videoList, and play time is reset so playback starts from zero.
        textVideoBean?.let { series ->
            if (series.video_info != null) {
                try {
                    videoList.forEach {
                        if (it.id == series.id) {
                            videoList.remove(it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                series.video_info?.video_play_time = 0
                // The play URL is prepared only when video_url_pre is still empty.
                if (TextUtils.isEmpty(series.video_info?.video_url_pre)) {
                    PlayVideoHelper.getQxd(series)
                    makeVideoInfo(series)
                }
                videoList.add(0, series)
            }
        }
    }

    /**
     * 监听App安装成功
     */
    private fun registerInstallReceiver() {
        mAppInstallReceiver = AppInstallReceiver()
        val intentFilter = IntentFilter()
        //监听App安装
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        // Package-added broadcasts carry a package: data URI. Without this scheme the filter would
        // match none of them.
        intentFilter.addDataScheme("package")
        // Requires mActivity to be set before this is called.
        mActivity!!.registerReceiver(mAppInstallReceiver, intentFilter)
    }

    private fun registerShareListener() {
        AdManager.registerShareListener(object : AdManager.ShareListener {
            override fun onActionClicked(icon: View, widgetList: MutableList<View?>, click: View) {

            }

            override fun onAdShareComplete(adItem: IVideoFeedAdItem?) {
            }

        })
    }

    private fun removeSameVideo(videoSeriesInfoBean: VideoSeriesInfoBean) {
        LogUtils.logWarningWithTag("rec", "removeSameVideo")
        LogUtils.logWarningWithTag("rec", "${mCurrentPosition + 1}==${mVideoList.size}")
        // Only the next five rows after the current one are checked. For example, current 3 with a
        // list of size 6 gives end 6, so rows 4 and 5 are checked.
        val end = minOf(mCurrentPosition + 1 + 5, mVideoList.size)
        for (i in mCurrentPosition + 1 until end) {
            val videoSeriesInfo = (mVideoList[i] as? VideoSeriesInfoBean) ?: continue
            LogUtils.logWarningWithTag("rec", "removeSameVideo id ${videoSeriesInfo.id} ${videoSeriesInfoBean.id}")
            // Entries without rec_keypoint are never removed. When a match has one, the argument's
            // rec_keypoint must be non-null. Only the first match is removed.
            if (videoSeriesInfo.id == videoSeriesInfoBean.id && videoSeriesInfo.rec_keypoint != null) {
                LogUtils.logWarningWithTag("rec", "removeSameVideo videoSeriesInfoBean.rec_keypoint")
                if (videoSeriesInfo.rec_keypoint!!.id == videoSeriesInfoBean.rec_keypoint!!.id) {
                    LogUtils.logWarningWithTag("rec", "removeSameVideo rec_keypoint ${videoSeriesInfo.rec_keypoint!!.id} ${videoSeriesInfoBean.rec_keypoint!!.id}")
                    mVideoList.removeAt(i)
                    mAdapter.notifyItemRemoved(i)
                    break
                }
            }
        }
    }

    companion object

}
