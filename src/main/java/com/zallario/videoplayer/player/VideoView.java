package com.zallario.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallario.videoplayer.controller.BaseVideoController;
import com.zallario.videoplayer.core.exo.ExoMediaPlayer;
import com.zallario.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The video player view: plays one url through an {@link ExoMediaPlayer} on a TextureView and
 * reports its play states to the controller and the state listeners.
 */
public class VideoView<P extends ExoMediaPlayer> extends FrameLayout
        implements ExoMediaPlayer.PlayerEventListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int STATE_START_ABORT = 8;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    protected P mMediaPlayer;
    protected BaseVideoController mVideoController;
    protected final FrameLayout mPlayerContainer;
    protected RenderView mRenderView;

    protected String mUrl;
    protected long mCurrentPosition;
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    protected boolean mIsFullScreen;
    protected boolean mIsMute;
    protected boolean mIsLooping;
    protected float mSpeed = 1f;
    protected int mScreenScaleType = SCREEN_SCALE_DEFAULT;
    protected final int[] mVideoSize = {0, 0};
    /** Display size set by {@link #setVideoSize}; 0 lets the scale type decide. */
    protected final int[] mFitSize = {0, 0};

    private final List<OnStateChangeListener> mOnStateChangeListeners = new ArrayList<>();
    private View mFullScreenBtn;
    private boolean mFullScreenBtnPortrait;

    public VideoView(@NonNull Context context) {
        this(context, null);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerContainer = new FrameLayout(getContext());
        addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A new url while a video is loaded switches to it (e.g. another resolution). */
    public void setUrl(String url) {
        boolean switching = mMediaPlayer != null && url != null && !url.equals(mUrl);
        mUrl = url;
        if (switching) {
            mCurrentPosition = 0;
            mMediaPlayer.reset();
            startPrepare();
        }
    }

    /** Starts from idle, or goes on from pause. */
    public void start() {
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_START_ABORT) {
            startPlay();
        } else if (isInPlaybackState()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
            setKeepScreenOn(true);
        }
    }

    @SuppressWarnings("unchecked")
    protected void startPlay() {
        if (TextUtils.isEmpty(mUrl)) {
            setPlayState(STATE_START_ABORT);
            return;
        }
        mMediaPlayer = (P) VideoViewManager.getConfig().mPlayerFactory.createPlayer(getContext());
        mMediaPlayer.setPlayerEventListener(this);
        mMediaPlayer.initPlayer();
        addDisplay();
        startPrepare();
    }

    private void startPrepare() {
        mMediaPlayer.setVolume(mIsMute ? 0f : 1f);
        mMediaPlayer.setLooping(mIsLooping);
        mMediaPlayer.setSpeed(mSpeed);
        mMediaPlayer.setDataSource(mUrl);
        mMediaPlayer.prepareAsync();
        setPlayState(STATE_PREPARING);
        setPlayerState(mIsFullScreen ? PLAYER_FULL_SCREEN : PLAYER_NORMAL);
    }

    protected void addDisplay() {
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView);
        }
        mRenderView = new RenderView(getContext());
        mPlayerContainer.addView(mRenderView, 0, new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
            setKeepScreenOn(false);
        }
    }

    public void resume() {
        if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
            setKeepScreenOn(true);
        }
    }

    /** Frees the player; start() afterwards plays the url anew. */
    public void release() {
        if (mCurrentPlayState == STATE_IDLE) return;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView);
            mRenderView = null;
        }
        setKeepScreenOn(false);
        mCurrentPosition = 0;
        setPlayState(STATE_IDLE);
    }

    /** Plays the url again, from the start when resetPosition, else from the last position. */
    public void replay(boolean resetPosition) {
        if (resetPosition) {
            mCurrentPosition = 0;
        }
        if (mMediaPlayer == null) {
            startPlay();
            return;
        }
        addDisplay();
        mMediaPlayer.reset();
        startPrepare();
    }

    /** The position to seek to once the video is prepared. */
    public void skipPositionWhenPlay(int position) {
        mCurrentPosition = position;
    }

    /** While preparing, the position is kept for when the video is ready. */
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(pos);
        } else if (mMediaPlayer != null && mCurrentPlayState == STATE_PREPARING) {
            mCurrentPosition = pos;
        }
    }

    protected boolean isInPlaybackState() {
        return mMediaPlayer != null
                && mCurrentPlayState != STATE_ERROR
                && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING
                && mCurrentPlayState != STATE_START_ABORT
                && mCurrentPlayState != STATE_PLAYBACK_COMPLETED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
            return mCurrentPosition;
        }
        return 0;
    }

    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    public int getBufferedPercentage() {
        return mMediaPlayer != null ? mMediaPlayer.getBufferedPercentage() : 0;
    }

    public void setMute(boolean isMute) {
        mIsMute = isMute;
        if (mMediaPlayer != null) mMediaPlayer.setVolume(isMute ? 0f : 1f);
    }

    public void setLooping(boolean looping) {
        mIsLooping = looping;
        if (mMediaPlayer != null) mMediaPlayer.setLooping(looping);
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mMediaPlayer != null) mMediaPlayer.setSpeed(speed);
    }

    public float getSpeed() {
        return mSpeed;
    }

    /** Width and height of the video as decoded. */
    public int[] getVideoSize() {
        return mVideoSize;
    }

    /** Shows the video at this size (px), centered; 0 for either lets the scale type decide. */
    public void setVideoSize(int width, int height) {
        mFitSize[0] = width;
        mFitSize[1] = height;
        if (mRenderView != null) mRenderView.requestLayout();
    }

    public void setScreenScaleType(int screenScaleType) {
        mScreenScaleType = screenScaleType;
        if (mRenderView != null) mRenderView.requestLayout();
    }

    public void setVideoController(@Nullable BaseVideoController controller) {
        if (mVideoController != null) {
            mPlayerContainer.removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            mPlayerContainer.addView(controller, new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Replaces every listener with this one. */
    public void setOnStateChangeListener(@NonNull OnStateChangeListener listener) {
        mOnStateChangeListeners.clear();
        mOnStateChangeListeners.add(listener);
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) mVideoController.setPlayState(playState);
        for (OnStateChangeListener l : new ArrayList<>(mOnStateChangeListeners)) {
            l.onPlayStateChanged(playState);
        }
    }

    protected void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mVideoController != null) mVideoController.setPlayerState(playerState);
        for (OnStateChangeListener l : new ArrayList<>(mOnStateChangeListeners)) {
            l.onPlayerStateChanged(playerState);
        }
    }

    /** Full screen is the activity turned to landscape. */
    public void startFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) return;
        mIsFullScreen = true;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) return;
        mIsFullScreen = false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setPlayerState(PLAYER_NORMAL);
    }

    /**
     * Keeps the full-screen button beside the picture: below it in portrait, right of it in
     * landscape. The button must sit in a FrameLayout the size of this view.
     */
    public void setFullScreenBtn(@Nullable View button, boolean isPortrait) {
        mFullScreenBtn = button;
        mFullScreenBtnPortrait = isPortrait;
        if (mRenderView != null) mRenderView.requestLayout();
        placeFullScreenBtn();
    }

    private void placeFullScreenBtn() {
        View btn = mFullScreenBtn;
        if (btn == null || mRenderView == null || !(btn.getLayoutParams() instanceof LayoutParams)) return;
        LayoutParams lp = (LayoutParams) btn.getLayoutParams();
        int gap = PlayerUtils.dp2px(getContext(), 16);
        if (mFullScreenBtnPortrait) {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.setMargins(0, (getHeight() + mRenderView.getMeasuredHeight()) / 2 + gap, 0, 0);
        } else {
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.setMargins((getWidth() + mRenderView.getMeasuredWidth()) / 2 + gap, 0, 0, 0);
        }
        btn.setLayoutParams(lp);
    }

    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        if (mCurrentPosition > 0) {
            mMediaPlayer.seekTo(mCurrentPosition);
        }
        mMediaPlayer.start();
        setPlayState(STATE_PLAYING);
        setKeepScreenOn(true);
    }

    @Override
    public void onCompletion() {
        setKeepScreenOn(false);
        mCurrentPosition = 0;
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onError() {
        setKeepScreenOn(false);
        setPlayState(STATE_ERROR);
    }

    @Override
    public void onBuffering(boolean isBuffering) {
        if (isBuffering) {
            setPlayState(STATE_BUFFERING);
        } else {
            setPlayState(STATE_BUFFERED);
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) setPlayState(STATE_PLAYING);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        mVideoSize[0] = width;
        mVideoSize[1] = height;
        if (mRenderView != null) mRenderView.requestLayout();
    }

    /** The TextureView the player draws on, measured by the scale type or the fit size. */
    protected class RenderView extends TextureView implements TextureView.SurfaceTextureListener {
        private Surface mSurface;

        RenderView(Context context) {
            super(context);
            setSurfaceTextureListener(this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int parentW = MeasureSpec.getSize(widthMeasureSpec);
            int parentH = MeasureSpec.getSize(heightMeasureSpec);
            int videoW = mVideoSize[0];
            int videoH = mVideoSize[1];
            int w = parentW;
            int h = parentH;
            if (mFitSize[0] > 0 && mFitSize[1] > 0) {
                w = mFitSize[0];
                h = mFitSize[1];
            } else if (mScreenScaleType == SCREEN_SCALE_16_9 || mScreenScaleType == SCREEN_SCALE_4_3) {
                float ratio = mScreenScaleType == SCREEN_SCALE_16_9 ? 16f / 9 : 4f / 3;
                if (parentW / ratio <= parentH) h = (int) (parentW / ratio); else w = (int) (parentH * ratio);
            } else if (videoW > 0 && videoH > 0 && mScreenScaleType != SCREEN_SCALE_MATCH_PARENT) {
                if (mScreenScaleType == SCREEN_SCALE_ORIGINAL) {
                    w = videoW;
                    h = videoH;
                } else {
                    boolean wider = (long) videoW * parentH > (long) parentW * videoH;
                    // Center crop fills the parent and lets the picture overflow; default fits it in.
                    if (wider == (mScreenScaleType == SCREEN_SCALE_CENTER_CROP)) {
                        w = (int) ((long) parentH * videoW / videoH);
                    } else {
                        h = (int) ((long) parentW * videoH / videoW);
                    }
                }
            }
            setMeasuredDimension(w, h);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (changed) post(VideoView.this::placeFullScreenBtn);
        }

        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
            mSurface = new Surface(surfaceTexture);
            if (mMediaPlayer != null) mMediaPlayer.setSurface(mSurface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
            if (mSurface != null) mSurface.release();
            mSurface = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        }
    }
}
