package com.zallario.peanut.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zallario.base.base.BaseVmFragment
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.CheckVersionBean
import com.zallario.peanut.bean.TargetActionBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.helper.CommonTargetActionHelper
import com.zallario.peanut.helper.VideoLikeGuideManager
import com.zallario.peanut.utils.InteractDataReport
import com.zallario.peanut.utils.AutoRotateListener
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.CommentController
import com.zallario.peanut.widget.IVideoPlayPage
import com.zalroro.common.bean.AppConfig
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.globle.DebugConfig
import com.zalroro.common.richText.RicherTextManager
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.login.phoneauth.PhoneAuthManager
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.FeedAdManager
import com.zalroro.peanut.videoAd.manager.RewardVideoManager
import com.zalroro.peanut.videoAd.manager.SplashAdManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory

class VideoPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {


    private var mFullScreenBtnView: View? = null
    private var mFullScreenBtnTip: View? = null
    private var mOrientationDetector: AutoRotateListener? = null
    private var mShowPopCount: Int = 0
    private var mCheckVersionBean: CheckVersionBean.ResultData? = null
    private var mContext: Context? = null
    private var mActivity: FragmentActivity? = null
    private var mPage = 0
    private var mUserInfo: UserInfoBean.UserInfo? = null
    private var mTvNumIndicator: TextView? = null
    private lateinit var mVideoLikeGuideManager: VideoLikeGuideManager
    private var mFullScreenBtn: ImageView? = null
    private var mIsCommentViewShow = false
    private var mPhotoFullButtonView: View? = null
    private var mCurrentItemType = 1

    private lateinit var mCommentController: CommentController


    //当前展示视频的bean
    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null


    /**
     * The lazy value keeps whatever mActivity holds on first access, including null.
     */
    private val mWeakHandler by lazy {
        WeakHandler(this, mActivity)
    }

    private val hideNumIndicatorRunnable = Runnable {
        // INVISIBLE keeps the indicator's layout space, unlike GONE.
        mTvNumIndicator?.visibility = View.INVISIBLE
    }

    private fun getInterestTime(config: AppConfig): Int {
        var interestTime = 5
        // Requires a current video: the !! throws if none is set. The duration is divided by 1000
        // before the bands below are compared.
        var videoTotalTime = mCurrentVideoSeriesInfoBean!!.video_info?.let {
            it.video_duration / 1000
        } ?: 0L


        // Returns 5 unless the matching recommend_interest_judge entry exists. Under 80 the time
        // is the smaller of entry 0 and the duration: a 60 with entry 0 = 10 gives 10, and with
        // entry 0 = 90 gives 60. 80 to 360 uses entry 1, above 360 uses entry 2.
        when {
            videoTotalTime < 80 -> {
                if (config.recommend_interest_judge.size >= 1) {
                    if (videoTotalTime > config.recommend_interest_judge[0])
                        interestTime = config.recommend_interest_judge[0]
                    else
                        interestTime = videoTotalTime.toInt()

                }

            }
            videoTotalTime <= 360 -> {
                if (config.recommend_interest_judge.size >= 2)
                    interestTime = config.recommend_interest_judge[1]
            }
            else -> {
                if (config.recommend_interest_judge.size >= 3)
                    interestTime = config.recommend_interest_judge[2]
            }
        }
        return interestTime
    }

    //处理全屏播放
    private fun handleFullscreenPlay() {
        if (mActivity!!.requestedOrientation == SCREEN_ORIENTATION_LANDSCAPE) {
            mActivity!!.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            mFullScreenBtn?.setImageResource(R.mipmap.button_qp_htow)
        } else {
            mActivity!!.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
            mFullScreenBtn?.setImageResource(R.mipmap.button_qp_wtoh)
        }
        // The flag is set on every toggle, in both directions.
        PrefsUtil.setBoolean("CLICK_FULLSCREEN_BUTTON", true)
    }

    //视频点赞

    private fun handleLikeVideo() {
        var actionType = ""
        var videoId = ""
        var keyPointId = ""
        mCurrentVideoSeriesInfoBean?.run {
            keyPointId = rec_keypoint?.id ?: ""
            // "2" is sent when the video is already liked, "1" otherwise. The success callback
            // sets is_like from that choice, not from the response.
            actionType = if (is_like == 1) "2" else "1"
            videoId = id
        }
        mViewModel.doCollectVideo(videoId,
            keyPointId, null, actionType, 1).observe(this) {
            mCurrentVideoSeriesInfoBean?.is_like = if (actionType == "1") 1 else 0
        }

    }


    //视频播放完成
    private fun handlePlayCompleted() {
        mBinding.tvPlayTip.visibility = View.GONE
        enterPlayFeed(true)
    }

    //处理push直接进入
    private fun handlePushTurn() {
        mActivity?.intent?.getSerializableExtra("key_target_action")?.let {
            // The cast throws if the extra under key_target_action is not a TargetActionBean.
            val targetActionBean = it as TargetActionBean
            CommonTargetActionHelper.targetActionTurn(mContext!!, targetActionBean)
        }
    }

    //处理手机重力感应
    private fun handleScreenRotation() {
        LogUtils.logInfoWithTag("handleScreenRotation", "$mCurrentItemType $mIsCommentViewShow")

        // Turned off first so that every early return below leaves auto-rotation disabled. It is
        // re-enabled only for item types 1 and 2.
        mOrientationDetector?.disable()
        //如果评论区弹框打开，禁止竖屏的自动横屏
        if (mIsCommentViewShow) {
            return
        }
        if (mCurrentItemType == 3) {
            return
        }
        if (mShowPopCount > 0) {
            return
        }
        // In portrait the detector is always re-enabled. In landscape it is re-enabled only while
        // the matching fullscreen control is visible.
        if (mCurrentItemType == 1) {
            if (mActivity!!.requestedOrientation == SCREEN_ORIENTATION_PORTRAIT) {

                mOrientationDetector?.enable()
            } else {
                LogUtils.logInfoWithTag("handleScreenRotation", "mFullScreenBtnView==${mFullScreenBtnView?.visibility == View.VISIBLE}")

                if (mFullScreenBtnView?.visibility == View.VISIBLE)
                    mOrientationDetector?.enable()
            }
        } else if (mCurrentItemType == 2) {
            if (mActivity!!.requestedOrientation == SCREEN_ORIENTATION_PORTRAIT) {
                mOrientationDetector?.enable()
            } else {
                LogUtils.logInfoWithTag("handleScreenRotation", "mPhotoFullButtonView==${mPhotoFullButtonView?.visibility == View.VISIBLE}")

                if (mPhotoFullButtonView?.visibility == View.VISIBLE)
                    mOrientationDetector?.enable()
            }
        }
    }


    private fun initData() {
        // The cached config lets the play queue start before checkVersion answers. When the
        // response arrives, playQueueInit runs a second time with the fresh config.
        PrefsUtil.getString2("APP_CONFIG")?.let {
            JsonUtils.fromJson2(it, AppConfig::class.java)?.let { appConfig ->
                TaskConfigManager.setAppConfig(appConfig)
                playQueueInit()
            }

        }
        //获取启动app详情

        mViewModel.checkVersion().observe(this) {
            mCheckVersionBean = it
            it.config?.let { config ->
                TaskConfigManager.setAppConfig(config)

                RicherTextManager.update(it.config)
                PrefsUtil.setInt("SP_SHOW_SHARE_ICON", it.config.show_share_icon)
                PrefsUtil.setInt("SHOW_LOGO_TIME", it.config.show_logo_time)
                // Stored so the cached branch at the start of initData reads this config on a
                // later run.
                PrefsUtil.setString("APP_CONFIG", JsonUtils.toJsonString(it.config))
                //一键登录超时时间
                PhoneAuthManager.getInstance().setMode(it.config.onekey_bind_phonenumber_timeout)
                PrefsUtil.setInt("Wwitch_Video_Comment",it.config.switch_video_comment)
                DebugConfig.loginType = it.config.video_screen_lock
                playQueueInit()
            }
        }


        mViewModel.fetchUserInfo().observe(this) { userInfo ->

            userInfo?.let {


                if (it.op_user == 0) {
                    PrefsUtil.setBoolean("SHOW_SEARCH_BUTTON", false)
                } else {
                    PrefsUtil.setBoolean("SHOW_SEARCH_BUTTON", true)
                }

                if (it.audit_user == 0) {
                    PrefsUtil.setBoolean("is_audit_user", false)
                } else {
                    PrefsUtil.setBoolean("is_audit_user", true)
                }

                // Ads are only ever switched off here, never back on. A later user info with
                // another group leaves them disabled.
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
        // Inflated with no parent, so the view is not attached to any layout until something else
        // adds it.
        mFullScreenBtnView = LayoutInflater.from(mActivity!!)
            .inflate(R.layout.layout_fullscreen_view, null)
        mFullScreenBtn = mFullScreenBtnView?.findViewById(R.id.iv_button)
        mFullScreenBtnTip = mFullScreenBtnView?.findViewById(R.id.v_red_tip)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {

        // Returning true consumes every touch on this view, whether or not the comment panel is
        // showing.
        mBinding.vCloseComment.setOnTouchListener { _, event ->
            if (mCommentController.isShowing) {
                mCommentController.dismiss()
            }
            true
        }
        mFullScreenBtnView?.click {
            handleFullscreenPlay()
            EventTracker.getInstance()
                .trackFullScreenBtnClick("1")
        }

        mBinding.refreshView.run {
            k0(false)
            R(true)
            G(false)
            J(false)
            U(false)
            p {
                // The page is advanced before the fetch, so a failed load-more does not retry the
                // same page.
                mPage++
                fetchVideoList(isLoadMore = true)
            }
        }

        mBinding.llVideoLikeGuide.click(block = {
            if (mCurrentVideoSeriesInfoBean?.is_like == 1 || mBinding.lottieVideoLikeGuide.r()) {
                return@click
            }
            handleLikeVideo()
            mVideoLikeGuideManager.startVideoLikeGuideAnim()
            mCurrentVideoSeriesInfoBean?.let {
                InteractDataReport.interactClickEvent(it, "视频点赞引导区", "赞")
            }
        })

    }
}
