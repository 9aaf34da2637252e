package com.zallario.peanut.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.x0_2
import com.zallario.base.base.BaseVmFragment
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.KeyPointBean
import com.zallario.peanut.bean.KeypointReportBean
import com.zallario.peanut.bean.ResolutionBean
import com.zallario.peanut.bean.SeriesGroupBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.danmaku.MultiDanmakuData
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.dialog.ContentInputDialog
import com.zallario.peanut.dialog.StoragePermissionDesDialog
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.utils.InteractDataReport
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoDanmuView
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.tbruyelle.rxpermissions3.RxPermissions
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.manager.TimeMemory

open class VideoGroupPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    IVideoPlayPage, TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener {
    /**
     * While false, doReportHistory only records curSeek and sends nothing.
     */
    private var canReportHistory = false
    private var mCurrentItemType = 0
    private var mPlayer: PlaybackService? = null
    private var mIsResume = false
    private var mCurrentResolution: String = "超清"
    private var mStoragePermissionDesDialog: StoragePermissionDesDialog? = null
    private var currentKeypoint: KeyPointBean? = null
    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var mViewPagerImpl: RecyclerView? = null
    private var mVideoList: MutableList<IVideoFeed?> = mutableListOf()
    private var mCurrentNextVideo: VideoSeriesInfoBean? = null
    private var mInputDialog: ContentInputDialog? = null
    private var mVideoControlView: VideoControlView? = null
    private var mCurrentPosition = 0
    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mVideoDanmuView: VideoDanmuView? = null
    /**
     * Last playback position read by doReportHistory. It is updated even when history reporting is
     * off.
     */
    private var curSeek = 0L
    private var mLastRequestDanmakuListTime = 0L
    private var mLastRequestDanmakuListNoMore = false

    private fun fetchVideoDanmakuList(
        append: Boolean,
        forceRequest: Boolean,
        requestTime: Long?
    ) {
        if (mCurrentVideoSeriesInfoBean == null) {
            return
        }
        if (mCurrentVideoSeriesInfoBean!!.video_info == null || currentKeypoint == null || mVideoView == null) {
            return
        }
        if (mVideoControlView == null || !mVideoControlView!!.isDanmuOn()) {
            return
        }
        // Clearing the paging state means a forced request is never skipped by the guard below.
        if (forceRequest) {
            mLastRequestDanmakuListTime = 0
            mLastRequestDanmakuListNoMore = false
        }
        // With no explicit time, the current playback position is used, or 0 if there is no video
        // view.
        val request = if (requestTime != null) {
            requestTime
        } else {
            mVideoView?.currentPosition ?: 0L
        }
        // Paging guard: once a page came back short, later positions are not fetched again until a
        // force request. For example, a request at 30000 that returned 40 items stops one at
        // 45000, but a seek back to 20000 still fetches.
        if (request > mLastRequestDanmakuListTime && mLastRequestDanmakuListNoMore) {
            return;
        }
        mViewModel.fetchVideoDanmakuList(
            mCurrentVideoSeriesInfoBean!!.video_info!!.id, currentKeypoint!!.id, request.toString()
        ).observe(this) { video_danmuku_list ->
            mLastRequestDanmakuListTime = request;
            // a page shorter than 100 items means there is nothing more to load
            mLastRequestDanmakuListNoMore = video_danmuku_list.isNullOrEmpty() || video_danmuku_list.size < 100;
            if (video_danmuku_list.isNullOrEmpty()) {
                return@observe
            }
            val danmuList = mutableListOf<MultiDanmakuData?>()
            for (videoDanmuku in video_danmuku_list) {
                val multiDanmakuData = MultiDanmakuData();
                multiDanmakuData?.videoDanmakuBean = videoDanmuku;
                multiDanmakuData?.videoDanmakuBean?.content = videoDanmuku.content
                // The danmaku is shown at its play_time, on the same time scale as the request
                // position.
                multiDanmakuData?.showAtTime = videoDanmuku.play_time.toLong();
                multiDanmakuData?.layerType = 1001;
                danmuList.add(multiDanmakuData);
            }

            // Appending keeps the danmaku already loaded. Otherwise the list is replaced from the
            // request time.
            if (append) {
                mVideoDanmuView?.appendData(danmuList)
            } else {
                mVideoDanmuView?.setData(danmuList, request)
            }
        }
    }


    /**
     * Selecting the current resolution name again does nothing.
     */
    private fun changeVideoResolution(resolutionBean: ResolutionBean): Unit {
        if (mCurrentResolution == resolutionBean.resolution_name) {
            return;
        }
        val video = mCurrentVideoSeriesInfoBean ?: return
        val targetVideoUrl: String = PlayVideoHelper.targetVideoUrl(video, resolutionBean)
        // An empty URL leaves both the playing URL and mCurrentResolution unchanged.
        if (TextUtils.isEmpty(targetVideoUrl)) {
            return;
        }
        // The position is read before the URL changes, so playback resumes at the same point after
        // switching.
        val position = mVideoView?.currentPosition;
        mCurrentResolution = resolutionBean.resolution_name;
        ToastUtils.showShortToast("正在切换为$mCurrentResolution");
        mVideoView?.let { it.setUrl(targetVideoUrl) };
        position?.let { mVideoView?.seekTo(it);}
    }

    /**
     * Only acts while not resumed. Item type 1 pauses the video view, type 2 pauses the playback
     * service, and any other type pauses nothing.
     */
    private fun checkPlayPause() {
        if (!mIsResume) {
            if (mCurrentItemType == 1) {
                mVideoView?.pause();
            } else if (mCurrentItemType == 2) {
                mPlayer?.pause();
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun checkPermissionAndDownload(
        videoInfoList: List<VideoInfoBean?>, onlyPicture: Boolean
    ) {
        if (ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_DENIED
        ) {
            // A stored earlier denial leads to the settings dialog instead of asking again.
            if (PrefsUtil.getBoolean2("is_user_denied_storage_permission")) {
                showStoragePermissionSettingDialog()
            } else {
                mStoragePermissionDesDialog =
                    StoragePermissionDesDialog(requireActivity(), object :
                        StoragePermissionDesDialog.CallBack {
                        @SuppressLint("CheckResult")
                        override fun show() {
                            // The system permission request is made only once the explanation
                            // dialog is shown.
                            RxPermissions(this@VideoGroupPlayFragment).s(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )?.subscribe(
                                CheckPermissionDownloadObserver(
                                    this@VideoGroupPlayFragment,
                                    videoInfoList,
                                    onlyPicture
                                )
                            )
                        }

                        override fun dismiss() {
                        }
                    })
                mStoragePermissionDesDialog?.show()
            }
        } else {
            // Permission is already granted, so the download starts directly.
            startDownPhoto(videoInfoList, onlyPicture)
        }
    }

    private fun autoPlayNextVideo(byClick: Boolean = false) {
        // A queued next video is played only on auto advance. A click always scrolls the list
        // instead.
        if (mCurrentNextVideo != null && !byClick) {
            playNextVideo(mCurrentNextVideo!!, 0)
        } else {
            mViewPagerImpl?.smoothScrollBy(0, x0_2.g())
        }
    }

    private fun doReportHistory() {
        // Guards the index before mVideoList[mCurrentPosition] is read.
        if (mVideoList.isEmpty() || mCurrentPosition > mVideoList.size - 1) {
            return;
        }
        if (mVideoList[mCurrentPosition] !is VideoSeriesInfoBean || (mVideoList[mCurrentPosition] as VideoSeriesInfoBean).videoInfo == null) {
            return;
        }
        curSeek = mVideoView?.currentPosition ?: 0;
        if (!canReportHistory) {
            return;
        }
        if (mCurrentVideoSeriesInfoBean == null || mCurrentVideoSeriesInfoBean!!.videoInfo == null) {
            LogUtils.logWarn("erro: curentVideoSeriesInfoBean.video_info == null)");
            return;
        }
        // When the series has no keypoint title, the title from a stored report for the same id is
        // used if one exists.
        var keyPointReportBean: KeypointReportBean? = null;
        var keypointTitle = mCurrentVideoSeriesInfoBean!!.keypoint_title
        if (TextUtils.isEmpty(keypointTitle)) {
            keyPointReportBean = PlayVideoHelper.getKeypointReportbean(mCurrentVideoSeriesInfoBean!!.id);
            if (keyPointReportBean != null) {
                keypointTitle = keyPointReportBean.keypoint_title;
            }
        }
        val vodSeek = curSeek.toString()
        val vodSeconds = TimeMemory.currentVideoWatchTime.toString();
        // Missing ids are sent as empty strings, so videoId is never null at the call below.
        val collectionId = if (mCurrentVideoSeriesInfoBean?.videoInfo?.series_id == null) "" else mCurrentVideoSeriesInfoBean?.videoInfo?.series_id!!
        val keypointId = if (mCurrentVideoSeriesInfoBean?.rec_keypoint?.id == null) "" else mCurrentVideoSeriesInfoBean?.rec_keypoint?.id!!
        val videoId = if (mCurrentVideoSeriesInfoBean?.videoInfo?.id == null) "" else mCurrentVideoSeriesInfoBean?.videoInfo?.id;
        val traceInfo = if (mCurrentVideoSeriesInfoBean == null) null else mCurrentVideoSeriesInfoBean!!.trace_info;
        addVideoHistory(collectionId, keypointId, videoId!!, vodSeek, vodSeconds, traceInfo, "-1", keypointTitle)
    }

    private fun addVideoHistory(
        collectionId: String,
        keypointId: String,
        videoId: String,
        vodSeek: String,
        vodSeconds: String,
        traceInfo: String?,
        displayType: String,
        keypointTitle: String?
    ) {
        // The response is not used. Any result is ignored.
        mViewModel.addVideoHistory(collectionId, keypointId, videoId, vodSeek, vodSeconds, traceInfo, displayType, keypointTitle)
            .observe(this) { }
    }

    private fun addVideoDanmaku(content: String) {
        if (mCurrentVideoSeriesInfoBean == null) {
            return
        }
        if (mCurrentVideoSeriesInfoBean!!.video_info == null || currentKeypoint == null || mVideoView == null) {
            return
        }
        // The danmaku is stamped with the current playback position.
        mViewModel.addVideoDanmaku(
                mCurrentVideoSeriesInfoBean!!.id,
                mCurrentVideoSeriesInfoBean!!.video_info!!.id,
                currentKeypoint!!.id,
                mVideoView!!.currentPosition.toString(),
                content
            ).observe(this, Observer {
            // On success the new danmaku is shown, the input dialog is closed and cleared, and the
            // publish is reported.
            mVideoDanmuView?.publishNewDanmu(it)
            mInputDialog?.dismiss()
            mInputDialog?.mEtInput?.setText("")
            mCurrentVideoSeriesInfoBean?.let {
                InteractDataReport.interactPublishEvent(
                    it, "弹幕区", content
                )
            }
        })
    }

    private fun collectVideo(type: Int, seriesGroupBean: SeriesGroupBean? = null) {
        var isFavorite = ""
        var collectionId = ""
        var keypointId = ""
        var videoId = ""
        // Type 1 toggles the favourite state of the current collection. Any other type toggles the
        // given series group by its id. "2" is sent when the item is already a favourite,
        // otherwise "1".
        if (type == 1) {
            if (mCurrentVideoSeriesInfoBean != null) {
                isFavorite =
                    if (mCurrentVideoSeriesInfoBean!!.is_favorite == 1) "2" else "1"
                collectionId = mCurrentVideoSeriesInfoBean!!.id
                keypointId =
                    mCurrentVideoSeriesInfoBean!!.rec_keypoint?.id ?: ""
                videoId = ""
            }
        } else if (seriesGroupBean != null) {
            // The group's is_favorite is compared as the string "1", while the collection's is the
            // number 1.
            isFavorite = if (seriesGroupBean.is_favorite == "1") "2" else "1"
            collectionId = ""
            keypointId = ""
            videoId = seriesGroupBean.id

        }
        mViewModel.doCollectVideo(collectionId, keypointId, videoId, isFavorite)
            .observe(this, CollectVideoObserver(isFavorite, this, type, seriesGroupBean))
    }

}
