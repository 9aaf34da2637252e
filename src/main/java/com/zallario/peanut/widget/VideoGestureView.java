/*
 * A gesture overlay for a video player that starts hidden and is shown or hidden by play state. It
 * has a center seek readout used during slides, a top fast-play Lottie banner, and top brightness
 * and volume bars. A slide runs onStartSlide, then onPositionChange, then onStopSlide, which fades
 * the readout and may call actionCallBack.seek. showBrightness and showVolume show a bar and
 * schedule the shared hideRunnable on MainHandler after 3000 ms; onBrightnessChange and
 * onVolumeChange cancel that pending hide. attach must run before any callback that calls
 * controlWrapper.hide or show.
 */
package com.zallario.peanut.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.zallario.base.utils.MainHandler;
import com.zallario.peanut.R;
import com.zallario.videoplayer.controller.ControlWrapper;
import com.zallario.videoplayer.controller.IGestureComponent;
import com.zallario.videoplayer.util.PlayerUtils;
import com.zalroro.common.util.EventTracker;
import com.zalroro.common.util.LogUtils;
import com.zalroro.common.util.PrefsUtil;

/**
 * 手势逻辑处理
 */
public class VideoGestureView extends FrameLayout implements IGestureComponent {

    /**
     * Set only by attach; it stays null until then, and every hide and show of the player controls
     * goes through it.
     */
    private ControlWrapper controlWrapper;
    private ImageView icon;
    private ProgressBar percentProgress;
    private TextView percentText;
    private LinearLayout centerContainer;
    private LinearLayout topContainer;
    private LottieAnimationView fastPlayAnimation;        // 快速播放动画

    private LinearLayout topBrightnessContainer;            // 亮度的容器布局
    private ProgressBar brightnessProgress;                // 亮度调节进度条
    private LinearLayout topVoiceContainer;                // 音量调节的容器布局
    private ProgressBar voiceProgress;                        // 音量调节的进度条
    private LinearLayout voiceGestureContent;              // 声音手势内容
    private ImageView voiceGuideImage;                    // 声音手势指导
    private LinearLayout brightnessGestureContent;              // 亮度 手势内容
    private ImageView brightnessGuideImage;                    // 亮度手势指导

    /**
     * Optional listener; the seek and fast-play callbacks check it for null, so leaving it unset
     * just skips them.
     */
    private VideoActionCallBack actionCallBack;            // 动作回调

    /**
     * 标记手势控制已经显示过
     */
    private void markGestureControlShown() {
        // The flag only ever goes from unset to true here, and the read guard skips the write once
        // it is set.
        if (!PrefsUtil.getBoolean2("SHOW_GESTURE_CONTROL")) {
            PrefsUtil.setBoolean("SHOW_GESTURE_CONTROL", true);
        }
    }

    /**
     * Passing null turns off the seek and fast-play notifications without any other effect.
     */
    public void setActionCallBack(VideoActionCallBack actionCallBack) {
        this.actionCallBack = actionCallBack;
    }

    /**
     * All three constructors do the same setup and should be kept in sync: the view starts GONE
     * until onPlayStateChanged picks a visible state, and the layout is inflated with attachToRoot
     * true so findViewById on this view finds its children.
     */
    public VideoGestureView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_gesture_control_view, this, true);

        icon = findViewById(R.id.iv_icon);
        percentProgress = findViewById(R.id.pro_percent);
        percentText = findViewById(R.id.tv_percent);

        centerContainer = findViewById(R.id.center_container);
        topContainer = findViewById(R.id.top_container);

        fastPlayAnimation = findViewById(R.id.lottie_fast_play);
        fastPlayAnimation.setImageAssetsFolder("imagesfastplay/"); // 设置asset文件夹路径
        fastPlayAnimation.setAnimation("fastplay.json"); //asset文件夹下json文件名称
        // The infinite repeat keeps the animation looping until onFastPlay(false) calls
        // cancelAnimation.
        fastPlayAnimation.setRepeatCount(LottieDrawable.INFINITE); // 设置loop动画次数

        topBrightnessContainer = findViewById(R.id.top_brightness_container);        // 亮度容器
        brightnessProgress = findViewById(R.id.pb_brightness);                        // 亮度进度条
        topVoiceContainer = findViewById(R.id.top_voice_container);            // 声音容器
        voiceProgress = findViewById(R.id.pb_voice);                        // 声音进度条
        voiceGestureContent = findViewById(R.id.ll_voice_gesture_content);
        voiceGuideImage = findViewById(R.id.iv_voice_gesture_guide);   // 调音量手势指导
        brightnessGestureContent = findViewById(R.id.ll_brightness_gesture_content);
        brightnessGuideImage = findViewById(R.id.iv_brightness_gesture_guide);   // 调亮度手势指导
    }

    public VideoGestureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_gesture_control_view, this, true);

        icon = findViewById(R.id.iv_icon);
        percentProgress = findViewById(R.id.pro_percent);
        percentText = findViewById(R.id.tv_percent);

        centerContainer = findViewById(R.id.center_container);
        topContainer = findViewById(R.id.top_container);

        fastPlayAnimation = findViewById(R.id.lottie_fast_play);
        fastPlayAnimation.setImageAssetsFolder("imagesfastplay/"); // 设置asset文件夹路径
        fastPlayAnimation.setAnimation("fastplay.json"); //asset文件夹下json文件名称
        fastPlayAnimation.setRepeatCount(LottieDrawable.INFINITE); // 设置loop动画次数

        topBrightnessContainer = findViewById(R.id.top_brightness_container);        // 亮度容器
        brightnessProgress = findViewById(R.id.pb_brightness);                        // 亮度进度条
        topVoiceContainer = findViewById(R.id.top_voice_container);            // 声音容器
        voiceProgress = findViewById(R.id.pb_voice);                        // 声音进度条
        voiceGestureContent = findViewById(R.id.ll_voice_gesture_content);
        voiceGuideImage = findViewById(R.id.iv_voice_gesture_guide);   // 调音量手势指导
        brightnessGestureContent = findViewById(R.id.ll_brightness_gesture_content);
        brightnessGuideImage = findViewById(R.id.iv_brightness_gesture_guide);   // 调亮度手势指导
    }

    public VideoGestureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_gesture_control_view, this, true);

        icon = findViewById(R.id.iv_icon);
        percentProgress = findViewById(R.id.pro_percent);
        percentText = findViewById(R.id.tv_percent);

        centerContainer = findViewById(R.id.center_container);
        topContainer = findViewById(R.id.top_container);

        fastPlayAnimation = findViewById(R.id.lottie_fast_play);
        fastPlayAnimation.setImageAssetsFolder("imagesfastplay/"); // 设置asset文件夹路径
        fastPlayAnimation.setAnimation("fastplay.json"); //asset文件夹下json文件名称
        fastPlayAnimation.setRepeatCount(LottieDrawable.INFINITE); // 设置loop动画次数

        topBrightnessContainer = findViewById(R.id.top_brightness_container);        // 亮度容器
        brightnessProgress = findViewById(R.id.pb_brightness);                        // 亮度进度条
        topVoiceContainer = findViewById(R.id.top_voice_container);            // 声音容器
        voiceProgress = findViewById(R.id.pb_voice);                        // 声音进度条
        voiceGestureContent = findViewById(R.id.ll_voice_gesture_content);
        voiceGuideImage = findViewById(R.id.iv_voice_gesture_guide);   // 调音量手势指导
        brightnessGestureContent = findViewById(R.id.ll_brightness_gesture_content);
        brightnessGuideImage = findViewById(R.id.iv_brightness_gesture_guide);   // 调亮度手势指导
    }


    /**
     * Intentionally empty; this component's visibility follows play state only.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isAnimated, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // 以下播放状态隐藏手势视图，其余状态显示
        switch (playState) {
            // States 0, 5, 8, 1, 2 and -1 hide the whole overlay; any other value, including
            // unknown ones, shows it.
            case 0:
            case 5:
            case 8:
            case 1:
            case 2:
            case -1:
                setVisibility(GONE);
                break;

            default:
                setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onStartSlideBrightness() {
        // Brightness passes "2" where volume passes "1" as the first tracker argument; both pass
        // "1" as the second.
        EventTracker.getInstance().trackVideoGestureControl("2", "1");
        // 标记手势控制已显示
        markGestureControlShown();
    }

    @Override
    public void onStartSlideVolume() {
        EventTracker.getInstance().trackVideoGestureControl("1", "1");
        // 标记手势控制已显示
        markGestureControlShown();
    }

    @Override
    public void onStartSlide() {
        // The player controls are hidden so they do not sit over the readout, and any fade still
        // running from onStopSlide is cancelled before visibility and full alpha are restored,
        // since that fade lowers the alpha.
        controlWrapper.hide();
        centerContainer.animate().cancel();
        centerContainer.setVisibility(VISIBLE);
        centerContainer.setAlpha(1f);
    }

    @Override
    public void onStopSlide(int position) {
        LogUtils.logInfoWithTag("VideoGestureView", "onStopSlide");
        // The fade takes 300 ms; hiding the containers and the seek happen only when it ends, so a
        // new slide within that window cancels the fade first.
        centerContainer.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The brightness and volume groups are hidden too, so one end-of-slide
                        // clears every gesture panel.
                        centerContainer.setVisibility(GONE);
                        topBrightnessContainer.setVisibility(GONE);
                        brightnessGestureContent.setVisibility(GONE);
                        topVoiceContainer.setVisibility(GONE);
                        voiceGestureContent.setVisibility(GONE);
                        // Only a position above zero triggers seek; zero or negative ends the
                        // slide with no seek, and the position itself is not passed on.
                        if (actionCallBack != null && position > 0) {
                            actionCallBack.seek();
                        }
                    }
                }).start();

    }

    @Override
    public void onPositionChange(int slidePosition, int currentPosition, int duration) {
        // The seek readout shows text and an icon only, so the percent bar is hidden.
        percentProgress.setVisibility(GONE);
        // Compares target to current: slide 65000 against current 60000 picks fast-forward, and an
        // equal value picks rewind.
        if (slidePosition > currentPosition) {
            icon.setImageResource(R.drawable.dkplayer_ic_action_fast_forward);
        } else {
            icon.setImageResource(R.drawable.dkplayer_ic_action_fast_rewind);
        }

        // The text is "target/total", each part formatted by PlayerUtils.stringForTime.
        percentText.setText(String.format("%s/%s", PlayerUtils.stringForTime(slidePosition), PlayerUtils.stringForTime(duration)));
    }

    @Override
    public void onBrightnessChange(int percent) {
        controlWrapper.hide();
        // Once the user drags, the one-time guide image is removed.
        if (brightnessGuideImage.getVisibility() == View.VISIBLE) {
            brightnessGuideImage.setVisibility(View.GONE);
        }
        MainHandler mainHandler = MainHandler.INSTANCE;
        // Cancelling the pending hide keeps the bar up during the drag; this method does not
        // repost it, so only showBrightness or showVolume schedules a hide again.
        mainHandler.remove(hideRunnable);
        topBrightnessContainer.setVisibility(View.VISIBLE);
        brightnessGestureContent.setVisibility(View.VISIBLE);
        brightnessProgress.setProgress(percent);
    }

    @Override
    public void onVolumeChange(int percent) {
        controlWrapper.hide();
        if (voiceGuideImage.getVisibility() == View.VISIBLE) {
            voiceGuideImage.setVisibility(View.GONE);
        }
        MainHandler mainHandler = MainHandler.INSTANCE;
        mainHandler.remove(hideRunnable);
        topVoiceContainer.setVisibility(View.VISIBLE);
        voiceGestureContent.setVisibility(View.VISIBLE);
        voiceProgress.setProgress(percent);
    }

    /**
     * Shared by brightness and volume: it hides both groups and brings the player controls back.
     * MainHandler removes it by this same instance.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            topVoiceContainer.setVisibility(View.GONE);
            voiceGestureContent.setVisibility(View.GONE);
            topBrightnessContainer.setVisibility(View.GONE);
            brightnessGestureContent.setVisibility(View.GONE);
            controlWrapper.show();
        }
    };

    @Override
    public View getView() {
        // The overlay itself is the view handed to the controller.
        return this;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // Must be called before any callback that uses controlWrapper.
        this.controlWrapper = controlWrapper;
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onFastPlay(boolean show) {
        if (show) {
            controlWrapper.hide();
            // The fade-out's end listener is dropped before cancelling, so its GONE cannot land on
            // the banner being shown again.
            topContainer.animate().setListener(null).cancel();
            topContainer.setVisibility(VISIBLE);
            fastPlayAnimation.playAnimation();
            // Alpha is reset because a cancelled fade-out can leave it below 1.
            topContainer.setAlpha(1f);

            if (actionCallBack != null) {
                actionCallBack.onFastPlay(true);
            }
        } else {
            // On hide, the callback is told first and the banner fades out over 300 ms afterward.
            if (actionCallBack != null) {
                actionCallBack.onFastPlay(false);
            }
            fastPlayAnimation.cancelAnimation();
            topContainer.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The banner becomes GONE only after the fade completes.
                            topContainer.setVisibility(GONE);
                        }
                    }).start();
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    /**
     * The bar shows at the given percent, and the one-time guide shows on the first call only.
     * Removing before postDelay restarts the 3000 ms timer instead of stacking posts: calls at t=0
     * and t=2000 hide once, at t=5000.
     */
    @Override
    public void showBrightness(int percent) {
        controlWrapper.hide();
        topBrightnessContainer.setVisibility(View.VISIBLE);
        brightnessGestureContent.setVisibility(View.VISIBLE);
        brightnessProgress.setProgress(percent);
        // The first call ever sets the flag, so every later call takes the else branch and hides
        // the guide.
        if (!PrefsUtil.getBoolean2("SHOW_BRIGHTNESS_GUIDE")) {
            brightnessGuideImage.setVisibility(View.VISIBLE);
            // 指导只显示一次
            PrefsUtil.setBoolean("SHOW_BRIGHTNESS_GUIDE", true);
        } else {
            brightnessGuideImage.setVisibility(View.GONE);
        }
        MainHandler mainHandler = MainHandler.INSTANCE;
        mainHandler.remove(hideRunnable);
        mainHandler.postDelay(3000, hideRunnable);
        // Showing the bar also counts as the gesture control having been shown.
        markGestureControlShown();
    }

    /**
     * Same flow as showBrightness with its own guide flag, but it shares hideRunnable, so a volume
     * show restarts a pending brightness hide, and when the timer fires it hides both bars.
     */
    @Override
    public void showVolume(int percent) {
        controlWrapper.hide();
        topVoiceContainer.setVisibility(View.VISIBLE);
        voiceGestureContent.setVisibility(View.VISIBLE);
        voiceProgress.setProgress(percent);
        if (!PrefsUtil.getBoolean2("SHOW_VOLUME_GUIDE")) {
            voiceGuideImage.setVisibility(View.VISIBLE);
            // 指导只显示一次
            PrefsUtil.setBoolean("SHOW_VOLUME_GUIDE", true);
        } else {
            voiceGuideImage.setVisibility(View.GONE);
        }
        MainHandler mainHandler = MainHandler.INSTANCE;
        mainHandler.remove(hideRunnable);
        mainHandler.postDelay(3000, hideRunnable);
        markGestureControlShown();
    }
}
