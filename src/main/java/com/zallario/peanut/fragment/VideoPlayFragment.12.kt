package com.zallario.peanut.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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
import com.zallario.peanut.task.CoinTaskHandler
import com.zallario.peanut.task.CommentHandler
import com.zallario.peanut.task.NewUserRPTaskHandler
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.CommentController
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

// This section of the VideoPlayFragment class covers how the photo and music
// playback views are created, attached and wired up when a photo-music item is started, and how
// playback state is reset. The members below are declared elsewhere in the class and are used here:
// private val mWeakHandler: WeakHandler
// private fun handleScreenRotation()
// private fun playMusic(s: String)
// mCommentHandler, mCommentController, mNewUserRPHandler and mCoinTaskHandler are initialized elsewhere in the class.
open class VideoPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {
    private var mActivity: FragmentActivity? = null
    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private lateinit var mAdapter: PlayVideoAdapter
    private var mCurrentItemType: Int = 0
    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var mCurrentPosition: Int = 0
    internal var mPlayer: PlaybackService? = null

    internal val mNewUserRPHandler: NewUserRPTaskHandler

    internal val mCoinTaskHandler: CoinTaskHandler

    private var mIsCommentViewShow = false

    internal var mMusicPortraitControlView: PhotoMusicPortraitControlView? = null

    internal var mMusicLandscapeControlView: PhotoMusicLandscapeControlView? = null

    //图集音乐相关
    private var mMusicController: StandardMusicController? = null

    internal var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null

    private var mTvNumIndicator: TextView? = null

    private var mBannerIndicatorView: IndicatorView? = null

    private var mPhotoFullButtonView: View? = null

    private var mMusicGestureView: PhotoMusicGestureView? = null

    /**
     * Highest banner page index selected for the current item; see the page callback.
     */
    private var mPhotoShowCount = 0

    private lateinit var mPlayGuideManager: PlayGuideManager

    private lateinit var mVideoActionCallBack: VideoActionCallBack

    private lateinit var mVideoVoteManager: VideoVoteManager

    private lateinit var mVideoHotCommentManager: VideoHotCommentManager

    private lateinit var mVideoLikeGuideManager: VideoLikeGuideManager

    /**
     * Kept as one instance so MainHandler.remove can cancel the exact runnable that was posted.
     */
    private var hideNumIndicatorRunnable = Runnable {
        mTvNumIndicator?.visibility = View.GONE
    }

    private val mCommentHandler: CommentHandler

    private val mCommentController: CommentController

    /**
     * 图集音乐相关的处理
     */
    private fun startPlayPhotoMusic(holder: RecyclerView.ViewHolder) {
        mCurrentItemType = 2
        // The video player is released because this item plays through the music controller and
        // banner instead.
        mVideoView?.release()
        val itemViewHolder = holder as BaseViewHolder
        mMusicController =
            itemViewHolder.getView<StandardMusicController>(R.id.fl_controller)

        mPhotoBannerView =
            itemViewHolder.getView<BannerViewPager<VideoInfoBean>>(R.id.banner_view)
        mPhotoFullButtonView = itemViewHolder.getView<View>(R.id.rl_fullscreen_view)

        mTvNumIndicator = itemViewHolder.getView<TextView>(R.id.tv_num_indicator)
        mBannerIndicatorView =
            itemViewHolder.getView<IndicatorView>(R.id.banner_indicator_view)

        mMusicController?.attachPlayer(mPhotoBannerView, mPlayer)
        if (mMusicGestureView == null) {
            mMusicGestureView = PhotoMusicGestureView(mActivity!!)
            mMusicController?.addComponents(mMusicGestureView)
        } else {
            // The gesture view is reused across items. A View can have only one parent, so it must
            // be removed from its previous container before it is added again. The cast assumes
            // that parent is a FrameLayout; any other parent type throws.
            mMusicGestureView?.parent?.let {
                (it as FrameLayout).removeView(mMusicGestureView)
            }
            mMusicController?.addComponents(mMusicGestureView)
        }

        if (mMusicPortraitControlView == null) {
            mMusicPortraitControlView = PhotoMusicPortraitControlView(mActivity!!)
            mMusicPortraitControlView?.setActionCallBack(mVideoActionCallBack)
            mMusicPortraitControlView?.setVideoSeriesInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicPortraitControlView)
        } else {
            // Same reuse rule as the gesture view. The action callback is set only when the view
            // is created, but the series info is rebound for every item.
            mMusicPortraitControlView?.parent?.let {
                (it as FrameLayout).removeView(mMusicPortraitControlView)
            }
            mMusicPortraitControlView?.setVideoSeriesInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicPortraitControlView)
        }

        if (mMusicLandscapeControlView == null) {
            mMusicLandscapeControlView = PhotoMusicLandscapeControlView(mActivity!!)
            mMusicLandscapeControlView?.setActionCallBack(mVideoActionCallBack)
            mMusicLandscapeControlView?.bindVideoInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicLandscapeControlView)
        } else {
            // Reused like the portrait view; bindVideoInfo runs on every start so the landscape
            // controls show the current item.
            mMusicLandscapeControlView?.parent?.let {
                (it as FrameLayout).removeView(mMusicLandscapeControlView)
            }
            mMusicLandscapeControlView?.bindVideoInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicLandscapeControlView)
        }
        mMusicController?.setShowHideListener(object : BaseMusicController.VisibilityListener {
            override fun show() {
                mCurrentVideoSeriesInfoBean?.video_info?.let {
                    EventTracker.getInstance().trackVideoPlayerSettingExposure(it.uniq_id)
                }
                if (mCommentHandler.mCommentController.isShowing) {
                    mCommentController.dismiss()
                }
                mNewUserRPHandler.showHideWithVideoControl(true)
                mCoinTaskHandler.showHideWithVideoControl(true)
            }

            // Each time the controls hide, the long-press guide is offered again, as it is at the
            // end of startPlayPhotoMusic.
            override fun hide() {
                mNewUserRPHandler.showHideWithVideoControl(false)
                mCoinTaskHandler.showHideWithVideoControl(false)
                mPlayGuideManager.showLongPressGuide(
                    mActivity!!,
                    mBinding,
                    mMusicController,
                    mCurrentVideoSeriesInfoBean,
                    mCommentController
                )
            }
        })

        // Rotation handling is deferred by 400 ms and posted on mWeakHandler.
        mWeakHandler.postDelayed({
            handleScreenRotation()
        }, 400)

        // Music starts only when the series carries an audio URL; otherwise nothing is played.
        mCurrentVideoSeriesInfoBean?.audio_info?.audio_url?.let {
            playMusic(it)
        }

        // Each scroll cancels the pending hide and posts it again, so the indicator stays visible
        // until 3 s after the last scroll.
        mPhotoBannerView?.setOnUserScrollListener {
            MainHandler.remove(hideNumIndicatorRunnable)
            mTvNumIndicator?.visibility = View.VISIBLE
            MainHandler.postDelay(3000, hideNumIndicatorRunnable)
        }
        mPhotoBannerView?.registerCustomPageChangeCallback(object :
            CustomPageChangeCallback {
            override fun onPageSelected(selectedItem: Int, lastSelectedItem: Int) {
                // selectedItem is zero-based, so index 0 of 5 pages shows "1/5".
                mTvNumIndicator?.text = "${selectedItem + 1}/${mPhotoBannerView?.getData()?.size}"
                LogUtils.logInfoWithTag(
                    "videoPhotoMusic",
                    "onPageSelected==$selectedItem---$lastSelectedItem"
                )
                mCurrentVideoSeriesInfoBean?.let {
                    mAdapter.photoPageSelect(
                        it,
                        mPhotoBannerView,
                        mTvNumIndicator,
                        mBannerIndicatorView,
                        mPhotoFullButtonView,
                        selectedItem,
                        lastSelectedItem,
                        false
                    )
                }
                // This records the highest page index reached, not how many pages were viewed.
                // Paging back never lowers it; for example, visiting 0, 3, 1 leaves 3.
                if (mPhotoShowCount < selectedItem) {
                    mPhotoShowCount = selectedItem
                }
            }
        })
        // Jumps to the first page without animation. Page 0 is then applied directly, with the
        // last argument true, while the callback path always passes false.
        mPhotoBannerView?.setCurrentItem(0, false)
        mCurrentVideoSeriesInfoBean?.let {
            mAdapter.photoPageSelect(
                it,
                mPhotoBannerView,
                mTvNumIndicator,
                mBannerIndicatorView,
                mPhotoFullButtonView,
                0,
                mPhotoBannerView?.getViewPager()?.currentItem ?: 0,
                true
            )
        }
        // Looping starts only when isVideoMusic() is false. A null series bean yields null, which
        // is not false, so the banner does not loop.
        if (mCurrentVideoSeriesInfoBean?.isVideoMusic() == false) {
            mPhotoBannerView?.setAutoPlay(true)
            mPhotoBannerView?.startLoop()
        }

        // While the comment view is open, the item is refreshed with payload 2 instead of showing
        // the controller and the page indicator.
        if (mIsCommentViewShow) {
            mAdapter.notifyItemChanged(mCurrentPosition, 2)
        } else {
            mMusicController?.showWithFlag(true)
            mTvNumIndicator?.visibility = View.VISIBLE
            MainHandler.postDelay(3000, hideNumIndicatorRunnable)
        }
        if (mPhotoFullButtonView?.visibility == View.VISIBLE) {
            EventTracker.getInstance().trackFullScreenBtnShow("2")
        }
        mPlayGuideManager.showLongPressGuide(
            mActivity!!,
            mBinding,
            mMusicController,
            mCurrentVideoSeriesInfoBean,
            mCommentController
        )
    }

    /**
     * Stops the loop and unregisters the page callback while the banner is still referenced; once
     * the field is nulled, the old banner can no longer be reached to detach it.
     */
    private fun startPlayReset() {
        mVideoVoteManager.resetVoteFloatView()
        mVideoHotCommentManager.resetHotComment()
        mVideoLikeGuideManager.resetVideoLikeGuideShow()
        mBinding.tvPlayTip.visibility = View.GONE
        mPhotoBannerView?.stopLoop()
        mMusicController?.hide()
        // Cleared here so the next photo-music item starts tracking its highest page from zero.
        mPhotoShowCount = 0
        mPhotoBannerView?.unregisterCustomPageChangeCallback()
        mPhotoBannerView = null
    }

}
