package com.zallario.peanut.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BaseVmActivity
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.R
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.helper.PlayGuideManager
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
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.manager.TimeMemory
import com.zhpan.indicator.IndicatorView

open class VideoPlayActivity : BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>(), TimeMemory.PlayerProxy,
        PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {
    private var mCurrentItemType: Int = 0
    private var mCurrentPosition: Int = 0
    private var mMusicController: StandardMusicController? = null
    private var mMusicGestureView: PhotoMusicGestureView? = null
    @JvmField
    var mMusicPortraitControlView: PhotoMusicPortraitControlView? = null
    @JvmField
    var mMusicLandscapeControlView: PhotoMusicLandscapeControlView? = null
    @JvmField
    var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null
    private var mBannerIndicatorView: IndicatorView? = null
    private var mPhotoFullButtonView: View? = null
    private var mTvNumIndicator: TextView? = null
    private var mPhotoShowCount: Int = 0
    private lateinit var mAdapter: PlayVideoAdapter
    private lateinit var mVideoActionCallBack: VideoActionCallBack
    private lateinit var mPlayGuideManager: PlayGuideManager
    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
        private set
    private var mUserInfo: UserInfoBean.UserInfo? = null
    private var mIsCommentViewShow: Boolean = false
    private val mCommentHandler: CommentHandler = CommentHandler(this)
    /**
     * This reads from mCommentHandler, so it must stay declared after it. Property initializers
     * run in declaration order, and moving this line above would read an uninitialized handler.
     */
    private val mCommentController: CommentController = mCommentHandler.mCommentController

    @JvmField
    var mPlayer: PlaybackService? = null
    @JvmField
    val mNewUserRPHandler: NewUserRPTaskHandler = NewUserRPTaskHandler(this)
    @JvmField
    val mCoinTaskHandler: CoinTaskHandler = CoinTaskHandler(this)

    // 延时隐藏图片页码
    private var hideNumIndicatorRunnable: Runnable = Runnable { mTvNumIndicator?.visibility = View.GONE }


    /**
     * 处理音乐图
     */
    private fun startPlayPhotoMusic(holder: RecyclerView.ViewHolder) {
        mCurrentItemType = 2
        // 释放视频播放
        mVideoView?.release()
        // The holder must be a BaseViewHolder; any other ViewHolder type throws ClassCastException
        // here.
        val baseViewHolder = holder as BaseViewHolder
        mMusicController = baseViewHolder.getView(R.id.fl_controller)
        mPhotoBannerView =
                baseViewHolder.getView<BannerViewPager<VideoInfoBean>>(R.id.banner_view)
        mPhotoFullButtonView = baseViewHolder.getView(R.id.rl_fullscreen_view)
        mTvNumIndicator = baseViewHolder.getView<TextView>(R.id.tv_num_indicator)
        mBannerIndicatorView = baseViewHolder.getView<IndicatorView>(R.id.banner_indicator_view)
        mMusicController?.attachPlayer(mPhotoBannerView, mPlayer)

        // 处理手势view
        //先移除之前的handerView在添加到新控制器中
        if (mMusicGestureView == null) {
            mMusicGestureView = PhotoMusicGestureView(this)
            mMusicController?.addComponents(mMusicGestureView)
        } else {
            // One gesture view is reused across items. Android allows a View only one parent, so
            // it is detached from the previous controller before being added again. The cast
            // assumes that parent is a FrameLayout.
            mMusicGestureView?.let {
                // 移除handerView
                if (it.parent != null) {
                    (it.parent as FrameLayout).removeView(it)
                }
                //再添加到新控制器
                mMusicController?.addComponents(it)
            }
        }
        // 处理顶部reytayview
        if (mMusicPortraitControlView == null) {
            mMusicPortraitControlView = PhotoMusicPortraitControlView(this)
            mMusicPortraitControlView?.setActionCallBack(mVideoActionCallBack)
            mMusicPortraitControlView?.setVideoSeriesInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicPortraitControlView)
        } else {
            mMusicPortraitControlView?.let {
                // 移除reytayview
                if (it.parent != null) {
                    (it.parent as FrameLayout).removeView(it)
                }
                // The reused view may still show the previous item, so the current series info is
                // rebound on every call.
                it.setVideoSeriesInfo(mCurrentVideoSeriesInfoBean)
                // 再添加到新控制器
                mMusicController?.addComponents(it)
            }
        }
        // 处理横屏顶部reytayview
        if (mMusicLandscapeControlView == null) {
            mMusicLandscapeControlView = PhotoMusicLandscapeControlView(this)
            mMusicLandscapeControlView?.setActionCallBack(mVideoActionCallBack)
            mMusicLandscapeControlView?.bindVideoInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicLandscapeControlView)
        } else {
            mMusicLandscapeControlView?.let {
                // 移除横屏顶部reytayview
                if (it.parent != null) {
                    (it.parent as FrameLayout).removeView(it)
                }
                // Same rebinding for the reused landscape view, which would otherwise keep the
                // earlier item's info.
                it.bindVideoInfo(mCurrentVideoSeriesInfoBean)
                //再添加到新控制器
                mMusicController?.addComponents(it)
            }
        }

        //添加显示隐藏监听
        mMusicController?.setShowHideListener(object : BaseMusicController.VisibilityListener {

            // While the controls are shown, the comment panel is dismissed. The reward and coin
            // widgets follow the controls' visibility.
            override fun show() {
                mCurrentVideoSeriesInfoBean?.video_info?.let {
                    EventTracker.getInstance().trackVideoPlayerSettingExposure(it.uniq_id)
                }
                if (mCommentHandler.mCommentController.isShowing()) {
                    mCommentController.dismiss()
                }
                mNewUserRPHandler.showHideWithVideoControl(true)
                mCoinTaskHandler.showHideWithVideoControl(true)
            }

            override fun hide() {
                mNewUserRPHandler.showHideWithVideoControl(false)
                mCoinTaskHandler.showHideWithVideoControl(false)
                // The long-press guide is checked again each time the controls hide.
                mPlayGuideManager.showLongPressGuide(this@VideoPlayActivity, mBinding, mMusicController, mCurrentVideoSeriesInfoBean, mCommentController)
            }
        })
        // Rotation handling is posted, so it runs 400 ms later, after the rest of this setup has
        // finished.
        mWeakHandler.postDelayed({
            // 处理屏幕方向改变
            handleScreenRotation()
        }, 400)
        // Music starts only when the series has a non-null audio URL.
        mCurrentVideoSeriesInfoBean?.audio_info?.audio_url?.let {
            // 音乐播放
            playMusic(it)
        }
        // Each user scroll cancels the pending hide and reposts it. The page number therefore
        // stays visible until 3 s after the last scroll.
        mPhotoBannerView?.setOnUserScrollListener { MainHandler.remove(hideNumIndicatorRunnable);mTvNumIndicator?.visibility = View.VISIBLE;MainHandler.postDelay(3000,hideNumIndicatorRunnable) }
        mPhotoBannerView?.registerCustomPageChangeCallback(object : CustomPageChangeCallback {
            override fun onPageSelected(position: Int, pagePosition: Int) {
                // position is 0-based, so the third of five photos shows "3/5".
                mTvNumIndicator?.text = "${position+1}/${mPhotoBannerView?.data?.size}"
                LogUtils.logInfoWithTag("videoPhotoMusic","onPageSelected==$position---$pagePosition")
                mCurrentVideoSeriesInfoBean?.let {
                    mAdapter.photoPageSelect(
                        it,
                        mPhotoBannerView,
                        mTvNumIndicator,
                        mBannerIndicatorView,
                        mPhotoFullButtonView,
                        position,
                        pagePosition,
                        false
                    )
                }
                // Keeps the highest page index reached. Returning to an earlier page never lowers
                // it.
                if (mPhotoShowCount < position) {
                    mPhotoShowCount = position
                }

            }
        })
        // 先切到第0页
        mPhotoBannerView?.setCurrentItem(0, false)
        // The first page is selected explicitly with the last flag true, whereas the page callback
        // always passes false. If the banner or its pager is null, the page position falls back to
        // 0.
        mCurrentVideoSeriesInfoBean?.let {
            mAdapter.photoPageSelect(
                it,
                mPhotoBannerView,
                mTvNumIndicator,
                mBannerIndicatorView,
                mPhotoFullButtonView,
                0,
                mPhotoBannerView?.viewPager?.currentItem ?: 0,
                true
            )
        }

        // Auto-looping is enabled only for series that are not video-music. A null series never
        // loops.
        if (mCurrentVideoSeriesInfoBean != null && !mCurrentVideoSeriesInfoBean!!.isVideoMusic()) {
            // 开始轮播
            mPhotoBannerView?.setAutoPlay(true)
            mPhotoBannerView?.startLoop()
        }

        // While comments are open, the item is refreshed with payload 2 instead of showing the
        // controls and page number.
        if (mIsCommentViewShow) {
            mAdapter.notifyItemChanged(mCurrentPosition, 2)
        } else {
            mMusicController?.showWithFlag(true)
            mTvNumIndicator?.visibility = View.VISIBLE
            MainHandler.postDelay(3000,hideNumIndicatorRunnable)
        }

        // This runs after photoPageSelect, so the full-screen button's visibility reflects the
        // page just selected.
        if (mPhotoFullButtonView?.visibility == View.VISIBLE){
            EventTracker.getInstance().trackFullScreenBtnShow("2")
        }

        mPlayGuideManager.showLongPressGuide(this, mBinding, mMusicController, mCurrentVideoSeriesInfoBean, mCommentController)

    }

    private fun showGenderSelectGuide() {
        mPlayGuideManager.showGenderSelect(this, mCurrentPosition, mUserInfo)
    }
    private fun removeSameVideoFor(videoSeriesInfo: VideoSeriesInfoBean) {
        removeSameVideo(videoSeriesInfo)
    }

}
