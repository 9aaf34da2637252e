package com.zallario.peanut.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zallario.base.base.BaseVmActivity
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.CheckVersionBean
import com.zallario.peanut.bean.TargetActionBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.helper.CommonTargetActionHelper
import com.zallario.peanut.helper.PlayCheckManager
import com.zallario.peanut.helper.VideoLikeGuideManager
import com.zallario.peanut.utils.AutoRotateListener
import com.zallario.peanut.utils.InteractDataReport
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoPortraitControlView
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zalroro.common.bean.AppConfig
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.richText.RicherTextManager
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.PrefsUtil
import com.zalroro.login.phoneauth.PhoneAuthManager
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.FeedAdManager
import com.zalroro.peanut.videoAd.manager.RewardVideoManager
import com.zalroro.peanut.videoAd.manager.SplashAdManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory
import kotlin.jvm.internal.Ref

open class VideoPlayActivity : BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {

    private val mWeakHandler: WeakHandler by lazy { WeakHandler(this) }

    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
        private set

    private var mTvNumIndicator: TextView? = null

    private var mPhotoFullButtonView: View? = null

    private var mFullScreenBtn: ImageView? = null
    private var mFullScreenBtnTip: View? = null
    private var mFullScreenBtnView: View? = null

    private lateinit var mPlayCheckManager: PlayCheckManager

    private lateinit var mVideoLikeGuideManager: VideoLikeGuideManager

    private var mIsCommentViewShow: Boolean = false

    var mCurrentNextVideo: VideoSeriesInfoBean? = null

    private var mCheckVersionBean: CheckVersionBean.ResultData? = null

    var mVideoPortraitControlView: VideoPortraitControlView? = null
    var mVideoControlView: VideoControlView? = null
        private set
    private var mVideoView: VideoView<ExoMediaPlayer>? = null

    private var mCurrentItemType = 1
    private var mOrientationDetector: AutoRotateListener? = null

    private var mUserInfo: UserInfoBean.UserInfo? = null
    private var mShowPopCount = 0

    // Picks the interest threshold for the current video from the config, by its length in seconds
    private fun getInterestTime(appConfig: AppConfig): Int {
        // Throws if mCurrentVideoSeriesInfoBean is null. video_duration is divided by 1000 to get
        // seconds, and a missing video_info counts as 0 seconds, which falls into the short-video
        // branch.
        val duration = mCurrentVideoSeriesInfoBean!!.video_info?.let { it.video_duration / 1000 } ?: 0L
        // Under 80 seconds the first threshold is capped at the video's own length. With 45000 ms
        // and judge[0] = 30 this returns 30; with judge[0] = 60 it returns 45.
        if (duration < 80) {
            if (appConfig.recommend_interest_judge.size >= 1) {
                return if (duration > appConfig.recommend_interest_judge[0]) {
                    appConfig.recommend_interest_judge[0]
                } else {
                    duration.toInt()
                }
            }
        } else if (duration <= 360) {
            if (appConfig.recommend_interest_judge.size >= 2) {
                return appConfig.recommend_interest_judge[1]
            }
        } else if (appConfig.recommend_interest_judge.size >= 3) {
            return appConfig.recommend_interest_judge[2]
        }
        // This fallback applies whenever the config list is too short for the matching duration
        // band.
        return 5
    }

    private fun getNextVideo() {
        val currentVideoSeriesInfoBean = mCurrentVideoSeriesInfoBean
        if (currentVideoSeriesInfoBean != null) {
            val videoInfo = currentVideoSeriesInfoBean.video_info
            if (videoInfo != null) {
                mViewModel.fetchNextVideo(
                    mCurrentVideoSeriesInfoBean!!.id,
                    videoInfo.id,
                    videoInfo.order_index
                ).observe(this) {
                    // A null result hides the next button on both control views and clears
                    // mCurrentNextVideo, so both views always agree with it.
                    if (it != null) {
                        mCurrentNextVideo = it
                        mVideoControlView?.setNextVisible(true)
                        mVideoPortraitControlView?.setNextVisible(true)
                    } else {
                        mCurrentNextVideo = null
                        mVideoControlView?.setNextVisible(false)
                        mVideoPortraitControlView?.setNextVisible(false)
                    }
                }
            }
        }
    }

    private fun hideNumIndicator(owner: VideoPlayActivity) {
        owner.mTvNumIndicator?.visibility = View.INVISIBLE
    }

    private fun handlePushTurn() {
        val serializableExtra = intent.getSerializableExtra("key_target_action") as TargetActionBean?
        if (serializableExtra != null) {
            CommonTargetActionHelper.targetActionTurn(this, serializableExtra)
        }
    }

    private fun handleLikeVideo() {
        // The same Ref is handed to LikeVideoObserver, so the observer sees the type value that
        // was sent. With no current video, empty ids and an empty type are sent.
        val type = Ref.ObjectRef<String>()
        type.element = ""
        var rso = ""
        var videoId = ""

        if (mCurrentVideoSeriesInfoBean != null) {
            videoId = mCurrentVideoSeriesInfoBean!!.id
            rso = mCurrentVideoSeriesInfoBean!!.rec_keypoint?.id ?: ""
            // This toggles the state: an already liked video (is_like == 1) sends "2", and
            // anything else sends "1".
            type.element = if (mCurrentVideoSeriesInfoBean!!.is_like == 1) "2" else "1"
        }

        mViewModel.doCollectVideo(videoId, rso, null, type.element, 1)
            .observe(this, LikeVideoObserver(type, this))
    }

    private fun handleScreenRotation() {
        LogUtils.logInfoWithTag("handleScreenRotation", "$mCurrentItemType $mIsCommentViewShow")
        LogUtils.logInfoWithTag(
            "handleScreenRotation",
            "requestedOrientation==${this.requestedOrientation}"
        )
        // The detector is turned off first and turned back on only when every check passes. Each
        // early return leaves it off while comments are shown, item type is 3, or a popup count is
        // positive.
        mOrientationDetector?.disable()
        if (mIsCommentViewShow) {
            return
        } else if (mCurrentItemType == 3) {
            return
        } else if (mShowPopCount > 0) {
            return
        } else if (mCurrentItemType == 1) {
            // Portrait always re-enables rotation. Any other orientation re-enables it only when
            // the matching fullscreen button view is visible.
            if (this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mOrientationDetector?.enable()
            } else {
                LogUtils.logInfoWithTag(
                    "handleScreenRotation",
                    "mFullScreenBtnView==${mFullScreenBtnView != null && mFullScreenBtnView?.visibility == View.VISIBLE}"
                )
                if (mFullScreenBtnView != null && mFullScreenBtnView!!.visibility == View.VISIBLE) {
                    mOrientationDetector?.enable()
                }
            }
        }
        else if (mCurrentItemType == 2) {
            if (this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mOrientationDetector?.enable()
            } else {
                LogUtils.logInfoWithTag(
                    "handleScreenRotation",
                    "mPhotoFullButtonView==${mPhotoFullButtonView != null && mPhotoFullButtonView?.visibility == View.VISIBLE}"
                )
                if (mPhotoFullButtonView != null && mPhotoFullButtonView!!.visibility == View.VISIBLE) mOrientationDetector?.enable()
            }
        }
    }

    private fun handleFullscreenPlay() {
        // Only landscape switches back to portrait. Every other requested orientation, unspecified
        // included, switches to landscape, and the icon follows the new orientation.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            mFullScreenBtn?.setImageResource(R.mipmap.button_qp_htow)
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            mFullScreenBtn?.setImageResource(R.mipmap.button_qp_wtoh)
        }
        PrefsUtil.setBoolean("CLICK_FULLSCREEN_BUTTON", true)
    }

    private fun handlePlayCompleted() {
        mBinding.tvPlayTip.visibility = View.GONE
        if (mPlayCheckManager.isReplayVideo()) {
            val replayTime =
                if (this.mCurrentVideoSeriesInfoBean == null || this.mCurrentVideoSeriesInfoBean!!.rec_keypoint == null) 0
                else this.mCurrentVideoSeriesInfoBean!!.rec_keypoint!!.replay_time
            LogUtils.logInfoWithTag("replayVideo", replayTime.toString())
            // A positive replay_time seeks to that position before replay(false). Otherwise the
            // video replays with replay(true). The danmaku list is fetched again in both cases.
            if (replayTime > 0) {
                mVideoView?.skipPositionWhenPlay(replayTime)
                mVideoView?.replay(false)
            } else {
                mVideoView?.replay(true)
            }
            fetchVideoDanmakuList(false, true)
        } else if (!this.mIsCommentViewShow) {
            autoPlayNextVideo()
        }
    }

    private fun initData() {
        // The cached config is applied first so the play queue can start before checkVersion
        // answers. playQueueInit can therefore run twice, once from cache and once from the
        // response.
        val string2 = PrefsUtil.getString2("APP_CONFIG")
        if (string2 != null) {
            val appConfig = JsonUtils.fromJson2(string2, AppConfig::class.java)
            if (appConfig != null) {
                TaskConfigManager.setAppConfig(appConfig)
                playQueueInit()
            }
        }
        mViewModel.checkVersion().observe(this) {
            mCheckVersionBean = it
            val appConfig = it.config
            if (appConfig != null) {
                TaskConfigManager.setAppConfig(appConfig)
                RicherTextManager.update(appConfig)
                PrefsUtil.setInt("SP_SHOW_SHARE_ICON", appConfig.show_share_icon)
                PrefsUtil.setInt("SHOW_LOGO_TIME", appConfig.show_logo_time)
                // The fresh config is cached here so the next launch can use it on the path above.
                PrefsUtil.setString("APP_CONFIG", JsonUtils.toJsonString(appConfig))
                PhoneAuthManager.getInstance().setMode(appConfig.onekey_bind_phonenumber_timeout)
                PrefsUtil.setInt("Wwitch_Video_Comment", appConfig.switch_video_comment)
                AppInitializer.loginType = appConfig.video_screen_lock
                playQueueInit()
            }
        }
        mViewModel.fetchUserInfo().observe(this) {
            if (it != null) {
                // Any op_user or audit_user value other than 0 stores true.
                if (it.op_user == 0) PrefsUtil.setBoolean("SHOW_SEARCH_BUTTON", false)
                else PrefsUtil.setBoolean("SHOW_SEARCH_BUTTON", true)
                if (it.audit_user == 0) PrefsUtil.setBoolean("is_audit_user", false)
                else PrefsUtil.setBoolean("is_audit_user", true)
                // restrict_group == 1 disables all four ad managers. Nothing here turns them back
                // on.
                if (it.restrict_group == 1) {
                    AdManager.IS_ENABLED = false
                    SplashAdManager.IS_ENABLED = false
                    FeedAdManager.IS_ENABLE = false
                    RewardVideoManager.IS_ENABLED = false
                }
                mUserInfo = it
            }
        }
    }

    private fun initFullButton() {
        mFullScreenBtnView =
            LayoutInflater.from(this).inflate(R.layout.layout_fullscreen_view, null)
        mFullScreenBtn = mFullScreenBtnView?.findViewById(R.id.iv_button)
        mFullScreenBtnTip = mFullScreenBtnView?.findViewById(R.id.v_red_tip)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        // Every touch is consumed by returning true, but the comment is asked to close only on
        // ACTION_DOWN.
        mBinding.vCloseComment.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) mBinding.commentView.requestCloseVideoComment()
            true
        }
        mFullScreenBtnView?.click {
            handleFullscreenPlay()
            EventTracker.getInstance().trackFullScreenBtnClick("1")
        }
        mBinding.refreshView.apply {
            k0(false)
            R(true)
            G(false)
            J(false)
            U(false)
            // The callback given to p moves the pager forward one item with a smooth scroll.
            p { mBinding.viewpager.setCurrentItem(mBinding.viewpager.currentItem + 1, true) }
        }
        mBinding.llVideoLikeGuide.click {
            // A click does nothing when the video is already liked or lottieVideoLikeGuide.r()
            // returns true.
            if (this.mCurrentVideoSeriesInfoBean?.is_like == 1 || mBinding.lottieVideoLikeGuide.r()) return@click
            handleLikeVideo()
            mVideoLikeGuideManager.startVideoLikeGuideAnim()
            mCurrentVideoSeriesInfoBean?.let {
                InteractDataReport.interactClickEvent(it, "视频点赞引导区", "赞")
            }
        }
    }

}
