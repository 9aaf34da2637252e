package com.zallario.peanut.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.zallario.base.base.BaseVmFragment
import com.zallario.peanut.R
import com.zallario.peanut.activity.VideoGroupPlayActivity
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.SeriesGroupBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.dialog.ContentInputDialog
import com.zallario.peanut.helper.PlayPopManager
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
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.ToastUtils
import com.zalroro.login.UserInfoManager
import com.zalroro.peanut.videoAd.manager.TimeMemory

open class VideoPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener,
    IVideoPlayPage {

    companion object {
        private const val SP_RESTORE_VIDEO_PLAY_INFO = "SP_RESTORE_VIDEO_PLAY_INFO"
        const val SP_LAST_VIDEO_PLAY_INFO = "SP_LAST_VIDEO_PLAY_INFO"
    }

    /**
     * -1 means no speed has been picked yet. It is passed as-is to the speed pop.
     */
    private var mCurrentSpeed: Float = -1f
    private var mActivity: FragmentActivity? = null
    var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null
    private lateinit var mAdapter: PlayVideoAdapter
    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var mPage = 0

    private var mCurrentPosition: Int = 0
    private var mCurrentItemType: Int = 0
    private var mPlayer: PlaybackService? = null
    private var mShowPopCount: Int = 0
    private lateinit var mPopManager: PlayPopManager
    private var mInputDialog: ContentInputDialog? = null
    private var mVideoList: MutableList<IVideoFeed> = ArrayList()
    private var mLastHistoryVid: String = ""


    private fun resumePhotoMusic() {
        // 图集音乐播放
        if (mCurrentItemType != 2) {
            // Only item type 2 plays background music.
            return
        }
        if (mShowPopCount == 0) { // 没有弹窗
            mPhotoBannerView?.startLoop() // 自动滚动封面
        }
        // Music resumes even when a pop is open. Only the banner loop waits until no pop is
        // showing.
        mPlayer?.play()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setVideoList(list: ArrayList<VideoSeriesInfoBean>?, position: Int = 0) {
        // A null or empty page changes nothing and sends no adapter notification.
        if (list.isNullOrEmpty()) {
            return
        }

        // This runs on the incoming list before any saved entries are pushed into it.
        makePrePlayerUrl(list)

        // Saved entries are restored only when nothing is loaded yet. Each key is cleared before
        // parsing, so a saved entry is read at most once, even if parsing fails.
        if (mVideoList.size == 0) { // 首次加载查看是否有保存的视频LastSave
            val resumeInfo = PrefsUtil.getString2(SP_RESTORE_VIDEO_PLAY_INFO)
            if (!TextUtils.isEmpty(resumeInfo)) {
                PrefsUtil.setString(SP_RESTORE_VIDEO_PLAY_INFO, "")
                val bean = JsonUtils.fromJson2(
                    resumeInfo,
                    VideoSeriesInfoBean::class.java
                )
                pushSeriesInList(bean, list)
            }

            // 需要将上次视频未播放完成的插入数据中
            val lastInfo = PrefsUtil.getString2(SP_LAST_VIDEO_PLAY_INFO)
            if (!TextUtils.isEmpty(lastInfo)) {
                PrefsUtil.setString(SP_LAST_VIDEO_PLAY_INFO, "")
                val bean = JsonUtils.fromJson2(
                    lastInfo,
                    VideoSeriesInfoBean::class.java
                )
                pushSeriesInList(bean, list)
            }
        }

        // The size is taken before merging, so a full refresh happens only when the adapter starts
        // out empty.
        val oldSize = mVideoList.size
        if (mPage != 0) {
            mergeVideoList(list, position)
            // Only items after the current one are rebound, which leaves the playing item
            // untouched. With mCurrentPosition 3 and 20 items, this refreshes positions 4 to 19, a
            // count of 16.
            mAdapter.notifyItemRangeChanged(
                mCurrentPosition + 1,
                mVideoList.size - mCurrentPosition - 1
            )
        } else {
            // 过滤掉上次观看的记录和数据中的相同视频
            var targetBean: VideoSeriesInfoBean? = null
            // The scan stops at the first entry with no video_info. While mLastHistoryVid is empty
            // it matches nothing. Otherwise only the first entry with that id is taken.
            for (bean in list) {
                if (bean.video_info == null) {
                    break
                } else if (TextUtils.isEmpty(mLastHistoryVid)) {
                    continue
                } else if (mLastHistoryVid == bean.video_info?.id) {
                    targetBean = bean
                    break
                }
            }
            // This removes the entry from the caller's list in place, so the last-watched video is
            // not shown twice.
            targetBean?.let { list.remove(it) }

            mergeVideoList(list, position)
            if (oldSize == 0) {
                // 无列表则为首次加载，全部刷新
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.notifyItemRangeChanged(
                    mCurrentPosition + 1,
                    mVideoList.size - mCurrentPosition - 1
                )
            }
        }
    }

    private fun showDanmakuPublishDialog() {
        // Publishing requires a login. mActivity must be set here or this line throws.
        if (!UserInfoManager.getInstance().ensureLoggedIn(mActivity!!)) {
            ToastUtils.showCenterToast(CommonUtils.getString3(R.string.bind_phone))
            return
        }
        mInputDialog =
            ContentInputDialog(mActivity!!)
        mInputDialog?.setHint("来一发弹幕")
        mInputDialog?.setMaxNumber(40)
        mInputDialog?.setTextSendListener(object :
            ContentInputDialog.OnTextSendListener {
            override fun onSend(msg: String?) {
                if (msg.isNullOrEmpty()) {
                    showToast("请输入弹幕内容")
                    return
                }
                addVideoDanmaku(msg)
            }

            override fun dismiss() {
                mVideoView?.start()
            }

        })
        mInputDialog?.show()
        // Playback pauses while the dialog is open. Dismissing it calls start whether or not the
        // video was playing before.
        mVideoView?.pause()
    }

    private fun showFeedBackPop() {
        val bean = mCurrentVideoSeriesInfoBean
        if (bean == null) {
            return
        }
        // The current playback position is stored as a string on the bean before the feedback pop
        // is shown.
        bean.play_time = mVideoView?.currentPosition.toString()
        mPopManager.showFeedBackPop(bean) {
            if (it) {
                showToast("反馈成功！将减少推荐类似内容")
            } else {
                showToast("反馈成功！我们会尽快处理")
            }
            // 自动再播放下一条
            setMCurrentNextVideo(null)
            autoPlayNextVideo()
        }
    }

    private fun showMorePop() {
        val bean = mCurrentVideoSeriesInfoBean ?: return
        mPopManager.showPortraitMorePop(
            bean, {
                // 点击倍速回调
                mPopManager.showBottomSpeedPop(
                    mCurrentSpeed,
                    { speed ->
                        mCurrentSpeed = speed
                        mVideoView?.setSpeed(speed)
                    }
                )
            }, {
                // 点击反馈回调
                showFeedBackPop()
            }, {
                // 点击下载回调
                showPhotoDownloadBottomPop()
            }, {
                // 显示回调
                mPhotoBannerView?.stopLoop()
            }, {
                // 消失回调
                mPhotoBannerView?.startLoop()
            }
        )
    }

    private fun showPhotoDownloadBottomPop() {
        val bean = mCurrentVideoSeriesInfoBean ?: return
        mPopManager.showPhotoDownloadBottomPop(
            bean, { picList, isOnly ->
                // 下载
                checkPermissionAndDownload(picList, isOnly)
                // Non-music items report "0". Music items report "2" when isOnly is true and "1"
                // otherwise.
                var type = "0"
                if (bean.isVideoMusic()) {
                    type = if (isOnly) {
                        "2"
                    } else {
                        "1"
                    }
                }
                EventTracker.getInstance().trackDownloadPicSaveClick(type)
            },
            {
                // 显示回调
                mPhotoBannerView?.stopLoop()
            }, {
                // 消失回调
                mPhotoBannerView?.startLoop()
            }
        )
    }

    private fun showPhotoDownloadPop() {
        val bean = mCurrentVideoSeriesInfoBean ?: return
        mPopManager.showPhotoDownloadPop(
            bean, { picList, isOnly ->
                // 下载
                checkPermissionAndDownload(picList, isOnly)
                var type = "0"
                if (bean.isVideoMusic()) {
                    type = if (isOnly) {
                        "2"
                    } else {
                        "1"
                    }
                }
                EventTracker.getInstance().trackDownloadPicSaveClick(type)
            },
            {
                // 显示回调
                mPhotoBannerView?.stopLoop()
            }, {
                // 消失回调
                mPhotoBannerView?.startLoop()
            }
        )
    }

    private fun showSeriesGroupPop(seriesGroupdBean: SeriesGroupBean?) {
        if (seriesGroupdBean == null) {
            return
        }
        // A group with no id shows nothing.
        val id = seriesGroupdBean.getId() ?: return
        // New data is pushed into the series pop only while it is showing. Results that arrive
        // after it closes are dropped.
        mViewModel.fetchVideoSeriesGroupList(id).observe(this) {
            if (mPopManager.mSeriesGroupPop?.isShowing == true) {
                mPopManager.mSeriesGroupPop?.setVideoList(it as MutableList<VideoSeriesInfoBean>)
            }
        }

        // The fetch above starts even when there is no current item, but the pop is shown only if
        // there is one.
        val seriesInfo = mCurrentVideoSeriesInfoBean ?: return
        mPopManager.showSeriesGroupPop(seriesInfo, seriesGroupdBean,
            { position, videoList ->
                VideoGroupPlayActivity.start(
                    mActivity!!,
                    videoList,
                    position,
                    0,
                    1
                )
            }, {
                // 合集收藏
                collectVideo(2, seriesGroupdBean)
            })
    }
}
