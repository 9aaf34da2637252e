/*
 * Schedules one-time onboarding hints for a video play screen: an upward-swipe hint, a gesture
 * hint, a long-press hint and a gender selection screen. Each public entry point stores the
 * binding, activity and controllers in shared fields, checks a preference flag so a hint appears
 * only once, and posts a delayed Runnable on MainHandler. That Runnable checks the conditions
 * again when it runs, sets the flag and reveals the views. Because the fields are shared, a later
 * call replaces the binding used by any Runnable still pending.
 */
package com.zallario.peanut.helper

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.activity.SelectGenderActivity
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.music.view.StandardMusicController
import com.zallario.peanut.widget.CommentController
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.peanut.videoAd.http.DataAPI

class PlayGuideManager {

    private var mBinding: FragmentVideoPlayBinding? = null
    private var mActivity: Activity? = null //用于校验，若为非当前Activity，就不再显示引导
    /**
     * Counts plays of the swipe animation in one showing. It is reset to 0 when the hint appears,
     * so the sequence is play (0 to 1), play (1 to 2), then the static image, which is at most two
     * plays.
     */
    private var mStartUpGlideCount: Int = 0
    private var mMusicController: StandardMusicController? = null
    private var mCommentController: CommentController? = null

    /**
     * 显示引导手势
     */
    fun showUpGlideTip(activity: Activity, binding: FragmentVideoPlayBinding) {
        // The fields are stored before the flag check, so hideUpGlideGuide can reach this binding
        // even when the hint has already been shown.
        this.mBinding = binding
        this.mActivity = activity
        if (PrefsUtil.getBoolean2("IS_SHOW_UP_GLID")) return //已经引导过了
        // Removing before posting keeps a single pending show, timed 10 s from the latest call.
        MainHandler.remove(showRunnable)
        MainHandler.postDelay(10000, showRunnable)
    }

    private val showRunnable = Runnable {
        // Any Throwable is swallowed. Because the flag is set before the views change, a failure
        // after that point is never retried.
        try {
            if (mActivity != null && !mActivity!!.hasWindowFocus()) return@Runnable //检查是否不为当前Activity
            val binding = mBinding ?: return@Runnable
            //显示引导
            PrefsUtil.setBoolean("IS_SHOW_UP_GLID", true)
            binding.rlTipUpglide.visibility = View.VISIBLE
            binding.lottieUpglide.visibility = View.VISIBLE
            binding.ivUpglide.visibility = View.GONE
            binding.lottieUpglide.setAnimation("uphua.json")
            // No repeat, so each play ends and fires onAnimationEnd, which schedules the next
            // play.
            binding.lottieUpglide.repeatCount = 0
            mStartUpGlideCount = 0
            startUpGlideAnimator()

            DataAPI.track("UpGlideGuideShow")
        } catch (t: Throwable) {
        }
    }

    private val replayUpGlideRunnable = Runnable {
        startUpGlideAnimator()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun startUpGlideAnimator() {
        val binding = mBinding ?: return
        // After two plays, the animation is swapped for the static image. The first touch hides
        // the guide, and returning false lets the touch continue to the views below.
        if (mStartUpGlideCount > 1) {
            //不再显示动画，保留静态图
            binding.rlTipUpglide.setOnTouchListener { _, _ ->
                hideUpGlideGuide()
                false
            }
            binding.lottieUpglide.visibility = View.GONE
            binding.ivUpglide.visibility = View.VISIBLE
            return
        }
        mStartUpGlideCount += 1
        // This method runs again for every replay. Without clearing, each run would stack another
        // end listener and schedule extra replays.
        binding.lottieUpglide.removeAllAnimatorListeners()
        binding.lottieUpglide.removeAllUpdateListeners()
        binding.lottieUpglide.playAnimation()
        binding.lottieUpglide.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                LogUtils.logInfoWithTag("showUpGlideTip", "onAnimationCancel ${animation.duration}")
            }

            override fun onAnimationEnd(animation: Animator) {
                LogUtils.logInfoWithTag("showUpGlideTip", "onAnimationEnd ${animation.duration}")
                // After 1 s this re-enters startUpGlideAnimator, which either plays again or
                // switches to the static image.
                MainHandler.postDelay(1000, replayUpGlideRunnable)
            }

            override fun onAnimationRepeat(animation: Animator) {
                LogUtils.logInfoWithTag("showUpGlideTip", "onAnimationRepeat ${animation.duration}")
            }

            override fun onAnimationStart(animation: Animator) {
                LogUtils.logInfoWithTag("showUpGlideTip", "onAnimationStart ${animation.duration}")
            }
        })
        binding.lottieUpglide.addAnimatorUpdateListener { valueAnimator: ValueAnimator ->
            LogUtils.logInfoWithTag("showUpGlideTip", "valueAnimator ${valueAnimator.animatedValue}")
            val animation = valueAnimator.animatedValue.toString().toFloat()
            // The first child of vpList must be a RecyclerView, or this cast throws inside the
            // update listener, outside the try in showRunnable.
            val recycleView = binding.vpList.getChildAt(0) as RecyclerView
            val scrollStep = ScreenUtils.getScreenHeight() / 6
            // Every update at or below 0.3 starts a new 800 ms scroll of a sixth of ScreenUtils.getScreenHeight(); for
            // 1800 that is 300 px.
            if (animation <= 0.3f) {
                // The logged value differs from the scrolled distance. With a value of 0.1 and a
                // step of 300, it logs 240 while 300 px is scrolled.
                LogUtils.logInfoWithTag("showUpGlideTip", "scrollY ${(scrollStep * (0.7f + animation)).toInt()}")
                recycleView.smoothScrollBy(0, scrollStep, LinearInterpolator(), 800)
            }
        }
    }

    fun hideUpGlideGuide() {
        // Acts only on a visible hint. A showRunnable that is still pending stays queued and can
        // show the hint later.
        if (mBinding?.rlTipUpglide?.visibility == View.VISIBLE) {
            mBinding?.rlTipUpglide?.visibility = View.GONE
            MainHandler.remove(replayUpGlideRunnable)
            mBinding?.lottieUpglide?.cancelAnimation()
        }
    }

    /**
     * 性别引导
     */
    fun showGenderSelect(activity: FragmentActivity, type: Int, info: UserInfoBean.UserInfo?) {
        // Runs immediately with no delay. It requires type 1, landscape requested, non-null info
        // with gender 0, and the flag unset. The flag is set only after the screen is started.
        if (type != 1) return
        if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) return
        info ?: return
        if (info.gender != 0) return
        if (PrefsUtil.getBoolean2("is_show_gender_select")) return

        SelectGenderActivity.start(activity)
        PrefsUtil.setBoolean("is_show_gender_select", true)
    }

    /**
     * 玩法引导
     */
    fun showGestureGuide(activity: Activity, binding: FragmentVideoPlayBinding) {
        this.mBinding = binding
        this.mActivity = activity
        // The fields are assigned before these early returns, so a test user still replaces the
        // shared binding and activity.
        if (AppInitializer.isTestUser) return
        if (PrefsUtil.getBoolean2("SHOW_GESTURE_CONTROL")) return
        if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) return
        // Clearing both restarts the 10 s delay and drops a pending listener setup from an earlier
        // showing.
        MainHandler.remove(showGestureRunnable)
        MainHandler.remove(hideGestureRunnable)
        MainHandler.postDelay(10000, showGestureRunnable)
    }

    private val showGestureRunnable = Runnable {
        try {
            if (PrefsUtil.getBoolean2("SHOW_GESTURE_CONTROL")) return@Runnable
            // Orientation is checked again because it can change during the delay. A null
            // mActivity fails here, although it would pass the focus check below.
            if (mActivity?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) return@Runnable
            if (mActivity != null && !mActivity!!.hasWindowFocus()) return@Runnable //检查是否不为当前Activity
            val binding = mBinding ?: return@Runnable
            //显示引导
            PrefsUtil.setBoolean("SHOW_GESTURE_CONTROL", true)
            binding.llGestureGuide.visibility = View.VISIBLE
            // After 3 s the guide is not hidden. Instead, hideGestureRunnable installs a touch
            // listener, so the first touch afterwards hides it.
            MainHandler.postDelay(3000, hideGestureRunnable)

            DataAPI.track("GestureGuideShow")
        } catch (t: Throwable) {
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private val hideGestureRunnable = Runnable {
        mBinding?.let { binding ->
            binding.llGestureGuide.setOnTouchListener { _, _ ->
                binding.llGestureGuide.visibility = View.GONE
                // Returning false lets the touch reach the underlying views as well.
                false
            }
        }
    }

    /**
     * 长按引导
     */
    fun showLongPressGuide(
            activity: Activity,
            binding: FragmentVideoPlayBinding,
            mMusicController: StandardMusicController?,
            bean: VideoSeriesInfoBean?,
            mCommentController: CommentController?
    ) {
        this.mBinding = binding
        this.mActivity = activity
        this.mMusicController = mMusicController
        this.mCommentController = mCommentController
        // Each failed condition returns before anything is posted, so a rejected call leaves
        // earlier pending runnables untouched.
        if (PrefsUtil.getBoolean2("is_show_long_press_guide")) return
        if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) return
        if (mMusicController?.isShowing == true) return
        // A null bean passes this check but is rejected on the next line, because a null list
        // counts as empty.
        if (bean != null && !bean.isPhotoMusic()) return //非图集不再显示
        if (bean?.video_info_list.isNullOrEmpty()) return
        val firstVideo = bean?.video_info_list?.get(0) ?: return
        // For example, 1080 wide by 1920 high passes, while 1920 by 1080 returns.
        if (firstVideo.height < firstVideo.width) return //竖屏才显示
        if (mCommentController?.isShowing == true) return
        // Both are removed so that only one show is pending and the 2 s delay restarts.
        MainHandler.remove(hidePressGuideRunnable)
        MainHandler.remove(showPressGuideRunnable)
        MainHandler.postDelay(2000, showPressGuideRunnable) //2秒后展示
    }

    @SuppressLint("ClickableViewAccessibility")
    private val showPressGuideRunnable = Runnable {
        mBinding?.let { binding ->
            if (mActivity?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) return@Runnable
            if (mMusicController?.isShowing == true) return@Runnable
            if (mCommentController?.isShowing == true) return@Runnable
            PrefsUtil.setBoolean("is_show_long_press_guide", true)
            binding.llDownloadPhotoGuide.visibility = View.VISIBLE
            // 触摸后隐藏引导并取消延时隐藏
            binding.llDownloadPhotoGuide.setOnTouchListener { _, _ ->
                binding.llDownloadPhotoGuide.visibility = View.GONE
                MainHandler.remove(hidePressGuideRunnable)
                false
            }
            // The guide is hidden automatically after 4 s unless a touch hides it first and
            // removes this callback.
            MainHandler.postDelay(4000, hidePressGuideRunnable)
        }
    }

    private val hidePressGuideRunnable = Runnable {
        // Only hides the view. The touch listener stays on llDownloadPhotoGuide.
        mBinding?.llDownloadPhotoGuide?.visibility = View.GONE
    }

}
