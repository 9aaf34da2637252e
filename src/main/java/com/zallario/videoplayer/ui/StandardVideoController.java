package com.zallario.videoplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallario.videoplayer.controller.BaseVideoController;
import com.zallario.videoplayer.util.PlayerUtils;

/**
 * The feed's controller: a tap shows or hides the components, a double tap plays or pauses, a
 * long press asks for fast play, a horizontal slide seeks, a vertical slide sets the brightness
 * (left half) or the volume (right half). The gesture components show each of these.
 */
public class StandardVideoController extends BaseVideoController {

    private final GestureDetector mGestureDetector;
    private final AudioManager mAudioManager;
    private final TextView mSpeedText;
    private boolean mFirstTouch;
    private boolean mChangePosition;
    private boolean mChangeBrightness;
    private boolean mChangeVolume;
    private boolean mSliding;
    private int mStreamVolume;
    private float mBrightness;
    private int mSeekPosition = -1;
    private boolean mIsFastPlaying;

    public StandardVideoController(@NonNull Context context) {
        this(context, null);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        mSpeedText = new TextView(context);
        mSpeedText.setTextColor(Color.WHITE);
        mSpeedText.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = PlayerUtils.dp2px(context, 48);
        addView(mSpeedText, lp);
    }

    /** The label shown while a long press plays fast. */
    public void setLongMeteSpeedText(String text) {
        mSpeedText.setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopSlide();
            if (mIsFastPlaying) {
                mIsFastPlaying = false;
                mSpeedText.setVisibility(GONE);
                forEachGesture(c -> c.onFastPlay(false));
            }
        }
        return true;
    }

    private void stopSlide() {
        if (!mSliding) return;
        mSliding = false;
        int position = mSeekPosition;
        if (position >= 0 && mControlWrapper != null) {
            mControlWrapper.seekTo(position);
        }
        mSeekPosition = -1;
        forEachGesture(c -> c.onStopSlide(Math.max(position, 0)));
    }

    private void slideToChangePosition(float deltaX) {
        int width = getMeasuredWidth();
        long duration = mControlWrapper.getDuration();
        if (width <= 0 || duration <= 0) return;
        int current = (int) mControlWrapper.getCurrentPosition();
        // A slide across the whole width moves two minutes.
        int position = (int) (deltaX / width * 120000 + current);
        position = (int) Math.max(0, Math.min(position, duration));
        int slide = position;
        forEachGesture(c -> c.onPositionChange(slide, current, (int) duration));
        mSeekPosition = position;
    }

    private void slideToChangeBrightness(float deltaY) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        int height = getMeasuredHeight();
        if (activity == null || height <= 0) return;
        float brightness = Math.max(0.01f, Math.min(1f, mBrightness + deltaY * 2 / height));
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.screenBrightness = brightness;
        activity.getWindow().setAttributes(attrs);
        int percent = (int) (brightness * 100);
        forEachGesture(c -> c.onBrightnessChange(percent));
    }

    private void slideToChangeVolume(float deltaY) {
        int height = getMeasuredHeight();
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (height <= 0 || max <= 0) return;
        float index = Math.max(0, Math.min(max, mStreamVolume + deltaY * 2 / height * max));
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) index, 0);
        int percent = (int) (index / max * 100);
        forEachGesture(c -> c.onVolumeChange(percent));
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mBrightness = currentBrightness();
            mFirstTouch = true;
            mChangePosition = mChangeBrightness = mChangeVolume = false;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
            toggleShowState();
            return true;
        }

        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            if (!isLocked() && mControlWrapper != null) mControlWrapper.togglePlay();
            return true;
        }

        @Override
        public void onLongPress(@NonNull MotionEvent e) {
            if (isLocked() || mControlWrapper == null || !mControlWrapper.isPlaying()) return;
            mIsFastPlaying = true;
            mSpeedText.setVisibility(VISIBLE);
            forEachGesture(c -> c.onFastPlay(true));
        }

        @Override
        public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || isLocked() || mIsFastPlaying || mControlWrapper == null) return false;
            float deltaX = e1.getX() - e2.getX();
            float deltaY = e1.getY() - e2.getY();
            if (mFirstTouch) {
                mChangePosition = Math.abs(distanceX) >= Math.abs(distanceY);
                if (!mChangePosition) {
                    mChangeVolume = e2.getX() > getMeasuredWidth() / 2f;
                    mChangeBrightness = !mChangeVolume;
                }
                mSliding = true;
                forEachGesture(c -> {
                    c.onStartSlide();
                    if (mChangeVolume) c.onStartSlideVolume();
                    if (mChangeBrightness) c.onStartSlideBrightness();
                });
                mFirstTouch = false;
            }
            if (mChangePosition) {
                slideToChangePosition(-deltaX);
            } else if (mChangeBrightness) {
                slideToChangeBrightness(deltaY);
            } else if (mChangeVolume) {
                slideToChangeVolume(deltaY);
            }
            return true;
        }
    }
}
