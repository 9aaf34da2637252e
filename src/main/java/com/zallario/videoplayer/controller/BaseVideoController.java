package com.zallario.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallario.videoplayer.player.VideoView;
import com.zallario.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The layer over a VideoView that holds the control components, shows and hides them (fading out
 * after a while), feeds them the progress and passes on the player's states.
 */
public abstract class BaseVideoController extends FrameLayout {

    public interface ShowHideListener {
        void show();

        void hide();
    }

    public interface LockListener {
        void onLockChanged(boolean isLocked);
    }

    /** Component to whether it is dissociated (a view living outside the controller). */
    protected final LinkedHashMap<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();
    protected ControlWrapper mControlWrapper;
    protected boolean mShowing;
    protected boolean mIsLocked;
    protected int mDefaultTimeout = 4000;
    private boolean mIsStartProgress;
    private boolean mHasCutout;
    private int mCutoutHeight;
    private ShowHideListener mShowHideListener;
    private LockListener mLockListener;

    private final Animation mShowAnim = new AlphaAnimation(0f, 1f);
    private final Animation mHideAnim = new AlphaAnimation(1f, 0f);

    private final Runnable mFadeOut = this::hide;

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int position = updateProgress();
            if (mControlWrapper != null && mControlWrapper.isPlaying()) {
                postDelayed(this, 1000 - position % 1000);
            } else {
                mIsStartProgress = false;
            }
        }
    };

    public BaseVideoController(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowAnim.setDuration(300);
        mHideAnim.setDuration(300);
    }

    /** Called by {@link VideoView#setVideoController}. */
    public void setMediaPlayer(VideoView<?> videoView) {
        mControlWrapper = new ControlWrapper(videoView, this);
        for (IControlComponent component : mControlComponents.keySet()) {
            component.attach(mControlWrapper);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    /**
     * isDissociate: the component's view stays where it is (e.g. in a list item) and only gets the
     * callbacks. The feed moves the player from item to item, so a new dissociated component
     * takes the place of the earlier ones.
     */
    public void addControlComponent(IControlComponent component, boolean isDissociate) {
        if (isDissociate) {
            Iterator<Map.Entry<IControlComponent, Boolean>> it = mControlComponents.entrySet().iterator();
            while (it.hasNext()) {
                if (it.next().getValue()) it.remove();
            }
        }
        mControlComponents.put(component, isDissociate);
        if (mControlWrapper != null) {
            component.attach(mControlWrapper);
        }
        View view = component.getView();
        if (view != null && !isDissociate && view.getParent() == null) {
            addView(view, 0);
        }
    }

    public void setShowHideListener(ShowHideListener listener) {
        mShowHideListener = listener;
    }

    public void setLockListener(LockListener listener) {
        mLockListener = listener;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        show(true);
    }

    /** Shows the components; fadeOut: hide them again after the timeout. */
    public void show(boolean fadeOut) {
        if (!mShowing && !mIsLocked) {
            handleVisibilityChanged(true, false, mShowAnim);
            mShowing = true;
            if (mShowHideListener != null) mShowHideListener.show();
        }
        if (fadeOut) {
            startFadeOut();
        } else {
            stopFadeOut();
        }
    }

    public void hide() {
        if (mShowing) {
            stopFadeOut();
            handleVisibilityChanged(false, false, mHideAnim);
            mShowing = false;
            if (mShowHideListener != null) mShowHideListener.hide();
        }
    }

    public void toggleShowState() {
        if (mShowing) hide(); else show();
    }

    public void startFadeOut() {
        stopFadeOut();
        postDelayed(mFadeOut, mDefaultTimeout);
    }

    public void stopFadeOut() {
        removeCallbacks(mFadeOut);
    }

    public void startProgress() {
        if (mIsStartProgress) return;
        post(mShowProgress);
        mIsStartProgress = true;
    }

    public void stopProgress() {
        if (!mIsStartProgress) return;
        removeCallbacks(mShowProgress);
        mIsStartProgress = false;
    }

    private int updateProgress() {
        if (mControlWrapper == null) return 0;
        int position = (int) mControlWrapper.getCurrentPosition();
        int duration = (int) mControlWrapper.getDuration();
        for (IControlComponent component : components()) {
            component.setProgress(duration, position);
        }
        return position;
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    /** Locking hides the components at once and keeps them hidden until unlocked. */
    public void setLocked(boolean locked) {
        mIsLocked = locked;
        for (IControlComponent component : components()) {
            component.onLockStateChanged(locked);
        }
        if (locked && mShowing) {
            stopFadeOut();
            handleVisibilityChanged(false, true, null);
            mShowing = false;
            if (mShowHideListener != null) mShowHideListener.hide();
        }
        if (mLockListener != null) mLockListener.onLockChanged(locked);
    }

    private void handleVisibilityChanged(boolean isVisible, boolean forceHide, Animation anim) {
        if (mIsLocked && isVisible) return;
        for (IControlComponent component : components()) {
            component.onVisibilityChanged(isVisible, forceHide, anim);
        }
    }

    /** Called by the VideoView on each play state. */
    public void setPlayState(int playState) {
        for (IControlComponent component : components()) {
            component.onPlayStateChanged(playState);
        }
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_ERROR:
                mIsLocked = false;
                mShowing = false;
                stopFadeOut();
                stopProgress();
                break;
            default:
                break;
        }
    }

    /** Called by the VideoView on each player state (normal or full screen). */
    public void setPlayerState(int playerState) {
        for (IControlComponent component : components()) {
            component.onPlayerStateChanged(playerState);
        }
    }

    private Iterable<IControlComponent> components() {
        return new ArrayList<>(mControlComponents.keySet());
    }

    protected void forEachGesture(GestureCall call) {
        for (IControlComponent component : components()) {
            if (component instanceof IGestureComponent) call.on((IGestureComponent) component);
        }
    }

    protected interface GestureCall {
        void on(IGestureComponent component);
    }

    public void showVolume() {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int percent = max > 0 ? am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max : 0;
        forEachGesture(c -> c.showVolume(percent));
    }

    public void showBrightness() {
        int percent = (int) (currentBrightness() * 100);
        forEachGesture(c -> c.showBrightness(percent));
    }

    /** The window's brightness 0..1; the system's (taken as half) when the window sets none. */
    protected float currentBrightness() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) return 0.5f;
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        return brightness < 0 ? 0.5f : brightness;
    }

    public boolean hasCutout() {
        return mHasCutout;
    }

    public int getCutoutHeight() {
        return mCutoutHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = getRootWindowInsets();
            DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
            mHasCutout = cutout != null;
            mCutoutHeight = cutout != null ? cutout.getSafeInsetTop() : 0;
        }
    }
}
