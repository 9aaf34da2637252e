package com.zallario.peanut.music.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallario.videoplayer.util.PlayerUtils;

/**
 * A music controller that passes every touch on to the banner under it (pages, taps, long
 * presses) and turns vertical slides into brightness (left half) or volume (right half).
 */
public abstract class GestureMusicController extends BaseMusicController {

    private final GestureDetector mGestureDetector;
    private final AudioManager mAudioManager;
    private boolean mFirstTouch;
    private boolean mSliding;
    private boolean mChangeVolume;
    private int mStreamVolume;
    private float mBrightness;

    public GestureMusicController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mBrightness = currentBrightness();
                mFirstTouch = true;
                return true;
            }

            @Override
            public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null || mIsLocked) return false;
                if (mFirstTouch) {
                    mFirstTouch = false;
                    // Horizontal slides turn the banner's pages.
                    if (Math.abs(distanceX) >= Math.abs(distanceY)) return false;
                    mSliding = true;
                    mChangeVolume = e2.getX() > getMeasuredWidth() / 2f;
                    for (ControllerComponent c : components()) {
                        if (!(c instanceof GestureComponent)) continue;
                        ((GestureComponent) c).onStartSlide();
                        if (mChangeVolume) ((GestureComponent) c).onStartSlideVolume();
                        else ((GestureComponent) c).onStartSlideBrightness();
                    }
                }
                if (!mSliding) return false;
                float deltaY = e1.getY() - e2.getY();
                if (mChangeVolume) slideVolume(deltaY); else slideBrightness(deltaY);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBanner != null) {
            // In the banner's own coordinates.
            int[] mine = new int[2];
            int[] banner = new int[2];
            getLocationOnScreen(mine);
            mBanner.getLocationOnScreen(banner);
            MotionEvent copy = MotionEvent.obtain(event);
            copy.offsetLocation(mine[0] - banner[0], mine[1] - banner[1]);
            mBanner.dispatchTouchEvent(copy);
            copy.recycle();
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mSliding) {
            mSliding = false;
            for (ControllerComponent c : components()) {
                if (c instanceof GestureComponent) ((GestureComponent) c).onStopSlide(0);
            }
        }
        return true;
    }

    private void slideBrightness(float deltaY) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        int height = getMeasuredHeight();
        if (activity == null || height <= 0) return;
        float brightness = Math.max(0.01f, Math.min(1f, mBrightness + deltaY * 2 / height));
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.screenBrightness = brightness;
        activity.getWindow().setAttributes(attrs);
        for (ControllerComponent c : components()) {
            if (c instanceof GestureComponent) ((GestureComponent) c).onBrightnessChange((int) (brightness * 100));
        }
    }

    private void slideVolume(float deltaY) {
        int height = getMeasuredHeight();
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (height <= 0 || max <= 0) return;
        float index = Math.max(0, Math.min(max, mStreamVolume + deltaY * 2 / height * max));
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) index, 0);
        for (ControllerComponent c : components()) {
            if (c instanceof GestureComponent) ((GestureComponent) c).onVolumeChange((int) (index / max * 100));
        }
    }
}
