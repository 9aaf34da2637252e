package com.zallario.peanut.music.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallario.peanut.music.AudioPlayerListener;
import com.zallario.peanut.music.PlaybackService;
import com.zallario.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The layer over a photo-music item: holds the music components, shows and hides them (fading
 * out after a while) and passes on the play state of the {@link PlaybackService}.
 */
public abstract class BaseMusicController extends FrameLayout {

    public interface VisibilityListener {
        void show();

        void hide();
    }

    private final LinkedHashSet<ControllerComponent> mComponents = new LinkedHashSet<>();
    protected final ControlDelegate controlWrapper = new ControlDelegate(this);
    protected PlaybackService mPlayer;
    protected View mBanner;
    protected boolean mShowing;
    protected boolean mIsLocked;
    protected int mDefaultTimeout = 4000;
    private VisibilityListener mVisibilityListener;
    private final Animation mShowAnim = new AlphaAnimation(0f, 1f);
    private final Animation mHideAnim = new AlphaAnimation(1f, 0f);
    private final Runnable mFadeOut = this::hide;
    private final AudioPlayerListener mStateListener = new AudioPlayerListener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            onPlayStateChanged(playbackState);
        }
    };

    public BaseMusicController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowAnim.setDuration(300);
        mHideAnim.setDuration(300);
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
        initView();
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public boolean isFullScreenOnly() {
        return false;
    }

    /** The banner the item shows (it gets the touches too) and the service that plays its music. */
    public void attachPlayer(@Nullable View banner, @Nullable PlaybackService player) {
        mBanner = banner;
        mPlayer = player;
        if (player != null) {
            player.addStateListener(mStateListener);
            onPlayStateChanged(player.getPlaybackState());
        }
    }

    /** The bound service outlives this item: it hears the play state only while attached. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlayer != null) mPlayer.addStateListener(mStateListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPlayer != null) mPlayer.removeStateListener(mStateListener);
    }

    public void addComponents(ControllerComponent... components) {
        for (ControllerComponent component : components) {
            if (component == null) continue;
            mComponents.add(component);
            component.attachDelegate(controlWrapper);
            View view = component.getView();
            if (view != null && view.getParent() == null) {
                addView(view, 0);
            }
        }
    }

    protected List<ControllerComponent> components() {
        return new ArrayList<>(mComponents);
    }

    public void onPlayStateChanged(int playState) {
        for (ControllerComponent component : components()) {
            component.onPlayStateChanged(playState);
        }
        handlePlayState(playState);
    }

    public void handlePlayState(int playState) {
    }

    public void handlePlayerState(int playerState) {
    }

    public abstract void onLockStateChanged2(boolean isLocked);

    public abstract void onVisibilityChanged2(boolean isVisible, Animation anim);

    public void setShowHideListener(VisibilityListener listener) {
        mVisibilityListener = listener;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        showWithFlag(false);
    }

    /** titleOnly: show the components in their reduced form (see ControllerComponent). */
    public void showWithFlag(boolean titleOnly) {
        if (mIsLocked) return;
        for (ControllerComponent component : components()) {
            component.onVisibilityChanged(true, titleOnly, mShowing ? null : mShowAnim);
        }
        onVisibilityChanged2(true, mShowAnim);
        if (!mShowing) {
            mShowing = true;
            if (mVisibilityListener != null) mVisibilityListener.show();
        }
        startFadeOut();
    }

    public void hide() {
        if (!mShowing) return;
        stopFadeOut();
        for (ControllerComponent component : components()) {
            component.onVisibilityChanged(false, false, mHideAnim);
        }
        onVisibilityChanged2(false, mHideAnim);
        mShowing = false;
        if (mVisibilityListener != null) mVisibilityListener.hide();
    }

    public void toggleControls() {
        if (mShowing) hide(); else show();
    }

    public void startFadeOut() {
        stopFadeOut();
        postDelayed(mFadeOut, mDefaultTimeout);
    }

    public void stopFadeOut() {
        removeCallbacks(mFadeOut);
    }

    public void togglePlayback() {
        if (mPlayer == null) return;
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.play();
        }
    }

    public void toggleLockState() {
        mIsLocked = !mIsLocked;
        for (ControllerComponent component : components()) {
            component.onLockStateChanged(mIsLocked);
        }
        onLockStateChanged2(mIsLocked);
    }

    public void showVolume() {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int percent = max > 0 ? am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max : 0;
        for (ControllerComponent component : components()) {
            if (component instanceof GestureComponent) ((GestureComponent) component).showVolume(percent);
        }
    }

    public void showBrightness() {
        int percent = (int) (currentBrightness() * 100);
        for (ControllerComponent component : components()) {
            if (component instanceof GestureComponent) ((GestureComponent) component).showBrightness(percent);
        }
    }

    /** The window's brightness 0..1; the system's (taken as half) when the window sets none. */
    protected float currentBrightness() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) return 0.5f;
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        return brightness < 0 ? 0.5f : brightness;
    }
}
