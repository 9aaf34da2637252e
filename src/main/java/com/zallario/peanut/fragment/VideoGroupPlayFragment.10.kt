package com.zallario.peanut.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BaseVmFragment
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.R
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.helper.PlayGuideManager
import com.zallario.peanut.helper.VideoHotCommentManager
import com.zallario.peanut.helper.VideoLikeGuideManager
import com.zallario.peanut.helper.VideoVoteManager
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.music.controller.BaseMusicController
import com.zallario.peanut.music.view.StandardMusicController
import com.zallario.peanut.task.CommentHandler
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.PhotoMusicGestureView
import com.zallario.peanut.widget.PhotoMusicLandscapeControlView
import com.zallario.peanut.widget.PhotoMusicPortraitControlView
import com.zallario.peanut.widget.VideoActionCallBack
import com.zallario.ui.bannerview.BannerViewPager
import com.zallario.ui.bannerview.CustomPageChangeCallback
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.manager.TimeMemory
import com.zhpan.indicator.IndicatorView

open class VideoGroupPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {

    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    lateinit var mAdapter: PlayVideoAdapter
    private var mIsCommentViewShow = false
    private var mCurrentPosition = 0
    private var mMusicController: StandardMusicController? = null
    private var mMusicGestureView: PhotoMusicGestureView? = null
    var mMusicPortraitControlView: PhotoMusicPortraitControlView? = null
    var mMusicLandscapeControlView: PhotoMusicLandscapeControlView? = null
    var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null
    private var mPhotoFullButtonView: View? = null
    private var mCurrentItemType = 0
    private var mPhotoShowCount = 0

    //点赞引导
    private lateinit var mVideoLikeGuideManager: VideoLikeGuideManager

    //投票
    private lateinit var mVideoVoteManager: VideoVoteManager

    //热评
    private lateinit var mVideoHotCommentManager: VideoHotCommentManager
    private val mCommentHandler = CommentHandler()
    /**
     * Holds the controller the handler had at construction time.
     */
    private val mCommentController = mCommentHandler.mCommentController

    private lateinit var mVideoActionCallBack: VideoActionCallBack
    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null

    /**
     * Must be initialized before startPlayPhotoMusic runs, since that method and the scroll
     * listener post it.
     */
    private lateinit var hideNumIndicatorRunnable: Runnable
    private var mTvNumIndicator: TextView? = null
    private var mBannerIndicatorView: IndicatorView? = null

    private lateinit var mPlayGuideManager: PlayGuideManager
    var mPlayer: PlaybackService? = null

    /**
     * Starts playback of a photo-music item. The holder must be a BaseViewHolder, and a null
     * holder throws at the cast. The gesture and control views are created once and then moved
     * from item to item.
     */
    private fun startPlayPhotoMusic(holder: RecyclerView.ViewHolder?) {
        mCurrentItemType = 2
        // The video player is released because this item plays audio over a photo banner, not
        // video.
        mVideoView?.release()
        //音乐
        val baseViewHolder = holder as BaseViewHolder
        mMusicController = baseViewHolder.getView(R.id.fl_controller)
        mPhotoBannerView = baseViewHolder.getView(R.id.banner_view)
        mPhotoFullButtonView = baseViewHolder.getView(R.id.rl_fullscreen_view)
        mTvNumIndicator = baseViewHolder.getView(R.id.tv_num_indicator)
        mBannerIndicatorView = baseViewHolder.getView(R.id.banner_indicator_view)
        mMusicController?.attachPlayer(mPhotoBannerView, mPlayer);
        if (mMusicGestureView == null) {
            mMusicGestureView = PhotoMusicGestureView(requireActivity())
            mMusicController?.addComponents(mMusicGestureView)
        } else {
            // A View can have only one parent, and adding one that still has a parent throws, so
            // it is detached from the previous item's controller first. The cast expects that
            // parent to be a FrameLayout.
            if (mMusicGestureView?.parent != null) {
                (mMusicGestureView?.parent as FrameLayout).removeView(mMusicGestureView)
            }
            mMusicController?.addComponents(mMusicGestureView)
        }
        if (mMusicPortraitControlView == null) {
            mMusicPortraitControlView = PhotoMusicPortraitControlView(requireActivity())
            mMusicPortraitControlView?.hideBottomContent()
            mMusicPortraitControlView?.setActionCallBack(mVideoActionCallBack)
            mMusicPortraitControlView?.setVideoSeriesInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicPortraitControlView)
        } else {
            if (mMusicPortraitControlView?.parent != null) {
                (mMusicPortraitControlView?.parent as FrameLayout).removeView(
                    mMusicPortraitControlView
                )
            }
            // The reused view was bound to an earlier item, so the current series info is set
            // again.
            mMusicPortraitControlView?.setVideoSeriesInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicPortraitControlView)
        }
        if (mMusicLandscapeControlView == null) {
            mMusicLandscapeControlView = PhotoMusicLandscapeControlView(requireActivity())
            mMusicLandscapeControlView?.hideBottomContent()
            mMusicLandscapeControlView?.setActionCallBack(mVideoActionCallBack)
            mMusicLandscapeControlView?.bindVideoInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicLandscapeControlView)
        } else {
            if (mMusicLandscapeControlView?.parent != null) {
                (mMusicLandscapeControlView?.parent as FrameLayout).removeView(
                    mMusicLandscapeControlView
                )
            }
            mMusicLandscapeControlView?.bindVideoInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicLandscapeControlView)
        }
        mMusicController?.setShowHideListener(object :
            BaseMusicController.VisibilityListener {
            override fun hide() {
                mPlayGuideManager
                    .showLongPressGuide(
                        requireActivity(),
                        mBinding,
                        mMusicController,
                        mCurrentVideoSeriesInfoBean,
                        mCommentController
                    )
            }

            override fun show() {
                mCurrentVideoSeriesInfoBean?.video_info?.let {
                    EventTracker.getInstance().trackVideoPlayerSettingExposure(it.uniq_id)
                }
                if (mCommentHandler.mCommentController.isShowing()) {
                    mCommentController.dismiss()
                }
            }

        })
        MainHandler.postDelay(400) {
            handleScreenRotation()
        }

        if (mCurrentVideoSeriesInfoBean?.audio_info?.audio_url != null) {
            playMusic(mCurrentVideoSeriesInfoBean?.audio_info?.audio_url ?: "")
        }
        // Each user scroll cancels the pending hide and posts a new one, so the page counter hides
        // 3 s after the last scroll rather than the first.
        mPhotoBannerView?.setOnUserScrollListener {
            MainHandler.remove(hideNumIndicatorRunnable)
            mTvNumIndicator?.visibility = View.VISIBLE
            MainHandler.postDelay(
                3000,
                hideNumIndicatorRunnable
            );
        }
        mPhotoBannerView?.registerCustomPageChangeCallback(object : CustomPageChangeCallback {
            override fun onPageSelected(position: Int, count: Int) {
                mTvNumIndicator?.apply {//更新页码指示·
                    // Position is zero-based and shown one-based, e.g. position 2 of 5 photos
                    // shows "3/5".
                    text = "${position + 1}/${mPhotoBannerView?.data?.size}"
                }
                LogUtils.logInfoWithTag("videoPhotoMusic", "onPageSelected==" + position + "---" + count)
                mCurrentVideoSeriesInfoBean?.let {
                    mAdapter.photoPageSelect(
                        it,
                        mPhotoBannerView,
                        mTvNumIndicator,
                        mBannerIndicatorView,
                        mPhotoFullButtonView,
                        position, count, false
                    )
                }
                // Keeps the highest page index reached, not a count of pages shown: going to page
                // 4 and back to 1 leaves 4.
                if (mPhotoShowCount < position) {
                    mPhotoShowCount = position
                }
            }
        })
        // Jumps to the first photo without animation before the initial page-select call below.
        mPhotoBannerView?.setCurrentItem(0, false)
        mCurrentVideoSeriesInfoBean?.let {
            val index = mPhotoBannerView?.getViewPager()?.getCurrentItem() ?: 0
            // Initial selection passes first = true; later selections from the page callback pass
            // false.
            mAdapter.photoPageSelect(
                it,
                mPhotoBannerView,
                mTvNumIndicator,
                mBannerIndicatorView,
                mPhotoFullButtonView,
                0,
                index,
                first = true
            )
        }

        // Auto-loop only starts when isVideoMusic() returns false; a null series bean gives null,
        // so no loop.
        if (mCurrentVideoSeriesInfoBean?.isVideoMusic() == false) {
            mPhotoBannerView?.setAutoPlay(true)
            mPhotoBannerView?.startLoop()
        }

        // While the comment view is open, the item is refreshed with payload 2 instead of showing
        // the controller and page counter.
        if (mIsCommentViewShow) {
            mAdapter.notifyItemChanged(mCurrentPosition, 2)
        } else {
            mMusicController?.showWithFlag(true)
            mTvNumIndicator?.visibility = View.VISIBLE
            MainHandler.postDelay(
                3000,
                hideNumIndicatorRunnable
            );
        }
        if (mPhotoFullButtonView?.visibility == View.VISIBLE) {
            EventTracker.getInstance().trackFullScreenBtnShow("2")
        }
        mPlayGuideManager
            .showLongPressGuide(
                requireActivity(),
                mBinding,
                mMusicController,
                mCurrentVideoSeriesInfoBean,
                mCommentController
            )
    }

    /**
     * Clears per-item state before the next item starts. mPhotoShowCount goes back to 0.
     */
    private fun startPlayReset() {
        mVideoVoteManager.resetVoteFloatView()
        mVideoHotCommentManager.resetHotComment()
        mVideoLikeGuideManager.resetVideoLikeGuideShow()
        mBinding.tvPlayTip.visibility = View.GONE
        mPhotoBannerView?.stopLoop()
        mMusicController?.hide()
        mPhotoShowCount = 0
        // The callback must be unregistered before the reference is dropped, or the old banner
        // would keep updating this fragment's page counter and adapter with its own page changes.
        mPhotoBannerView?.unregisterCustomPageChangeCallback()
        mPhotoBannerView = null
    }
}
