/*
 * Shows on-screen feedback for player gestures: seeking, a looping fast-play animation, and
 * brightness and volume levels, all driven by GestureComponent callbacks. The instance initializer
 * inflates the layout and caches the child views, and the overlay stays GONE until
 * onPlayStateChanged first makes it visible. Slide callbacks show the center seek panel and fade
 * it out on release, which can ask the action callback to seek. Brightness and volume callbacks
 * show top panels with progress bars and share one delayed hideRunnable on the main handler.
 * Showing any panel hides the delegate's controls, and hideRunnable shows them again, so
 * attachDelegate must run before these callbacks.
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
import com.zallario.base.utils.MainHandler;
import com.zallario.peanut.R;
import com.zallario.peanut.music.controller.ControlDelegate;
import com.zallario.peanut.music.controller.GestureComponent;
import com.zallario.videoplayer.util.PlayerUtils;
import com.zalroro.common.util.EventTracker;
import com.zalroro.common.util.LogUtils;
import com.zalroro.common.util.PrefsUtil;

public class PhotoMusicGestureView extends FrameLayout implements
        GestureComponent {

    //手势引导相关的存储键
    private static final String GESTUREIS_GESTURE_CONTROL = "SHOW_GESTURE_CONTROL";
    /**
     * Read and then set in showBrightness, so the brightness guide image appears only while this
     * flag is still unset.
     */
    private static final String GESTUREIS_BRIGHTNESS_GUIDE = "SHOW_BRIGHTNESS_GUIDE";
    /**
     * Same role as the brightness key, used by showVolume for the volume guide image.
     */
    private static final String GESTUREIS_VOLUME_GUIDE = "SHOW_VOLUME_GUIDE";


    private ImageView iconView;
    private ProgressBar percentProgress;
    private TextView percentText;
    private LinearLayout centerContainer;
    private LinearLayout topContainer;
    private LottieAnimationView fastPlayView;

    private LinearLayout topBrightnessContainer;
    private ProgressBar brightnessProgress;

    private LinearLayout topVoiceContainer;
    private ProgressBar voiceProgress;

    private ControlDelegate controller;
    private LinearLayout voiceGestureContent;
    private ImageView voiceGuideView;
    private LinearLayout brightnessGestureContent;
    private ImageView brightnessGuideView;

    {
        // Initializer code runs after super() and before each constructor body, so all three
        // constructors get the inflated and cached children.
        this.setVisibility(View.GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_gesture_control_view, this, true);
        iconView = findViewById(R.id.iv_icon);
        percentProgress = findViewById(R.id.pro_percent);
        percentText = findViewById(R.id.tv_percent);
        centerContainer = findViewById(R.id.center_container);
        topContainer = findViewById(R.id.top_container);
        fastPlayView = findViewById(R.id.lottie_fast_play);
        fastPlayView.setImageAssetsFolder("imagesfastplay/");
        fastPlayView.setAnimation("fastplay.json");
        // A repeat count of -1 loops the Lottie animation until onFastPlay(false) cancels it.
        fastPlayView.setRepeatCount(-1);
        topBrightnessContainer = findViewById(R.id.top_brightness_container);
        brightnessProgress = findViewById(R.id.pb_brightness);
        topVoiceContainer = findViewById(R.id.top_voice_container);
        voiceProgress = findViewById(R.id.pb_voice);
        voiceGestureContent = findViewById(R.id.ll_voice_gesture_content);
        voiceGuideView = findViewById(R.id.iv_voice_gesture_guide);
        brightnessGestureContent = findViewById(R.id.ll_brightness_gesture_content);
        brightnessGuideView = findViewById(R.id.iv_brightness_gesture_guide);
    }


    public PhotoMusicGestureView(@NonNull Context context) {
        super(context);

    }

    public PhotoMusicGestureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public PhotoMusicGestureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    /**
     * Posted 3000 ms after showBrightness or showVolume; the change callbacks remove it so a panel
     * stays up while the finger moves. Running it hides both top panels and their content together
     * and restores the delegate's controls.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            topVoiceContainer.setVisibility(GONE);
            voiceGestureContent.setVisibility(GONE);
            topBrightnessContainer.setVisibility(GONE);
            brightnessGestureContent.setVisibility(GONE);
            controller.show();
        }
    };
    /**
     * 滑动进度的变化
     *
     * @param position    滑动到的位置
     * @param newPosition 用于比较方向的位置
     * @param duration    总时长
     */
    @Override
    public void onPositionChange(int position, int newPosition, int duration) {
        // Seeking shows text only, so the percent bar is hidden.
        percentProgress.setVisibility(View.GONE);
        // Direction comes from comparing the two positions: position 90 with newPosition 60 picks
        // fast-forward, while equal values or position 40 pick rewind.
        if (position > newPosition) iconView.setImageResource(R.drawable.dkplayer_ic_action_fast_forward);
        else iconView.setImageResource(R.drawable.dkplayer_ic_action_fast_rewind);

        percentText.setText(String.format("%s/%s", PlayerUtils.stringForTime(position), PlayerUtils.stringForTime(duration)));
    }

    @Override
    public void onFastPlay(boolean show) {
        if (show) {
            controller.hide();
            // Cancelling before setting VISIBLE and alpha 1 stops a running fade-out from leaving
            // the container hidden or half transparent after it is shown again.
            topContainer.animate().cancel();
            topContainer.setVisibility(VISIBLE);
            fastPlayView.playAnimation();
            topContainer.setAlpha(1.0f);
            if (actionCallBack != null) {
                actionCallBack.onFastPlay(true);
            }
        } else {
            if (actionCallBack != null) {
                actionCallBack.onFastPlay(false);
            }
            // Stops the looping animation before the 300 ms fade, after which the container is set
            // GONE.
            fastPlayView.cancelAnimation();
            topContainer.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    topContainer.setVisibility(GONE);
                }
            }).start();

        }

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Any play state makes the overlay visible; no state hides it again in this class.
        setVisibility(VISIBLE);
    }

    /**
     * 手指按下的时候
     */
    @Override
    public void onStartSlide() {
        // Cancel and alpha reset work as in onFastPlay: a fade started by a previous onStopSlide
        // must not hide the panel that is being shown now.
        controller.hide();
        centerContainer.animate().cancel();
        centerContainer.setVisibility(View.VISIBLE);
        centerContainer.setAlpha(1f);
    }

    @Override
    public void setProgress(int position, int duration) {

    }

    /**
     * Optional; every use is null-checked, so fast play and seeking still work without it.
     */
    private VideoActionCallBack actionCallBack;

    public void setActionCallBack(VideoActionCallBack callBack){
        this.actionCallBack = callBack;

    }

    /**
     * 手指抬起的时候
     *
     * @param newPosition 快进的位置
     */
    @Override
    public void onStopSlide(int newPosition) {
        LogUtils.logInfoWithTag("MusicGestureView","onStopSlide");
        // Seek is requested only after the 300 ms fade ends and only when newPosition is above
        // zero, so a newPosition of 0 never calls seek. The top brightness and volume panels are
        // cleared at the same time.
        centerContainer.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                centerContainer.setVisibility(GONE);
                topBrightnessContainer.setVisibility(GONE);
                brightnessGestureContent.setVisibility(View.GONE);
                topVoiceContainer.setVisibility(GONE);
                voiceGestureContent.setVisibility(GONE);
                if (actionCallBack != null && newPosition > 0) {
                    actionCallBack.seek();
                }
            }
        }).start();

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }


    /**
     * 播放状态改变
     *
     * @param playState 状态
     */
    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void attachDelegate(@NonNull ControlDelegate delegate) {
        controller = delegate;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 手势的隐藏与显示
     *
     * @param isVisible  true:显示，false:隐藏
     * @param anim 动画
     * @param isLocked   是否处于锁定状态
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isLocked, Animation anim) {
        LogUtils.logInfoWithTag("MusicGestureView","onVisibilityChanged" + isVisible);
        // When the controls appear, all gesture panels are hidden at once without animation;
        // isLocked and anim are not used, and the fast-play container is left as it is.
        if (isVisible) {
            centerContainer.setVisibility(View.GONE);
            topBrightnessContainer.setVisibility(View.GONE);
            brightnessGestureContent.setVisibility(View.GONE);
            topVoiceContainer.setVisibility(View.GONE);
            voiceGestureContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartSlideVolume() {
        // The first argument differs from the brightness call so the two gestures are tracked
        // apart.
        EventTracker.getInstance().trackVideoGestureControl("1", "2");
        markGestureControlShown();
    }

    @Override
    public void onStartSlideBrightness() {
        EventTracker.getInstance().trackVideoGestureControl("2", "2");
        markGestureControlShown();
    }

    /**
     * 标注被调整过
     */
    private void markGestureControlShown(){
        boolean oldShowGesture = PrefsUtil.getBoolean2(GESTUREIS_GESTURE_CONTROL);
        // Writes only when the stored value is not already true, so repeated calls cost a single
        // write.
        if(!oldShowGesture){
            PrefsUtil.setBoolean(GESTUREIS_GESTURE_CONTROL,true);
        }
    }


    @Override
    public void showBrightness(int paused) {
        controller.hide();
        topBrightnessContainer.setVisibility(View.VISIBLE);
        brightnessGestureContent.setVisibility(View.VISIBLE);
        // paused is used as the bar's progress value.
        brightnessProgress.setProgress(paused);
        boolean isShowed = PrefsUtil.getBoolean2(GESTUREIS_BRIGHTNESS_GUIDE);
        // The flag is saved as soon as the guide is shown, so every later call hides the guide.
        if(isShowed == false){
            brightnessGuideView.setVisibility(VISIBLE);
            PrefsUtil.setBoolean(GESTUREIS_BRIGHTNESS_GUIDE,true);
        }else{
            brightnessGuideView.setVisibility(View.GONE);
        }
        // Removing before posting restarts the 3-second countdown instead of queuing more
        // runnables: calls at 0 ms and 2000 ms hide the panel at 5000 ms.
        MainHandler.INSTANCE.remove(hideRunnable);
        MainHandler.INSTANCE.postDelay(3000,hideRunnable);
        markGestureControlShown();

    }

    /**
     * 手势声音
     */
    @Override
    public void showVolume(int paused) {
        controller.hide();
        topVoiceContainer.setVisibility(VISIBLE);
        voiceGestureContent.setVisibility(View.VISIBLE);
        voiceProgress.setProgress(paused);
        // Same first-time guide logic as showBrightness, using the volume key.
        boolean isShowed = PrefsUtil.getBoolean2(GESTUREIS_VOLUME_GUIDE);
        if(isShowed == false){
          voiceGuideView.setVisibility(VISIBLE);
          PrefsUtil.setBoolean(GESTUREIS_VOLUME_GUIDE,true);
        }else{
            voiceGuideView.setVisibility(View.GONE);
        }
        MainHandler.INSTANCE.remove(hideRunnable);
        MainHandler.INSTANCE.postDelay(3000,hideRunnable);
        markGestureControlShown();
    }

    @Override
    public void onBrightnessChange(int paused) {
        controller.hide();
        // The guide is dropped as soon as the user actually drags.
        if(brightnessGuideView.getVisibility() == VISIBLE){
            brightnessGuideView.setVisibility(GONE);
        }
        // The pending hide is removed and not posted again here, so the panel stays until
        // onStopSlide, onVisibilityChanged or the next show call hides it.
        MainHandler.INSTANCE.remove(hideRunnable);
        topBrightnessContainer.setVisibility(VISIBLE);
        brightnessGestureContent.setVisibility(View.VISIBLE);
        brightnessProgress.setProgress(paused);
    }

    @Override
    public void onVolumeChange(int paused) {
        controller.hide();
        // Mirrors onBrightnessChange for volume: the guide is hidden, the pending hide removed,
        // and the volume panel and bar updated.
        if(voiceGuideView.getVisibility() == VISIBLE)
          voiceGuideView.setVisibility(GONE);
        MainHandler.INSTANCE.remove(hideRunnable);
        topVoiceContainer.setVisibility(VISIBLE);
        voiceGestureContent.setVisibility(View.VISIBLE);
        voiceProgress.setProgress(paused);
    }
}
