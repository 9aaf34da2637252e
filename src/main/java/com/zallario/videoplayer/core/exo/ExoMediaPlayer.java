package com.zallario.videoplayer.core.exo;

import android.content.Context;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * The decoder behind {@link com.zallario.videoplayer.player.VideoView}: one ExoPlayer whose
 * state changes are passed on to a {@link PlayerEventListener}.
 */
public class ExoMediaPlayer implements Player.Listener {

    /** What the player reports back to its VideoView. */
    public interface PlayerEventListener {
        void onPrepared();

        void onCompletion();

        void onError();

        /** isBuffering true when playback stalls for data, false when it goes on. */
        void onBuffering(boolean isBuffering);

        void onVideoSizeChanged(int width, int height);
    }

    private final Context mAppContext;
    private ExoPlayer mInternalPlayer;
    private PlayerEventListener mListener;
    private boolean mIsPreparing;

    public ExoMediaPlayer(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        mListener = listener;
    }

    public void initPlayer() {
        mInternalPlayer = new ExoPlayer.Builder(mAppContext).build();
        mInternalPlayer.addListener(this);
    }

    public void setDataSource(String url) {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true);
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(
                new DefaultDataSource.Factory(mAppContext, http));
        mInternalPlayer.setMediaSource(factory.createMediaSource(MediaItem.fromUri(url)));
    }

    public void prepareAsync() {
        mIsPreparing = true;
        mInternalPlayer.prepare();
    }

    public void start() {
        mInternalPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        mInternalPlayer.setPlayWhenReady(false);
    }

    public void reset() {
        mInternalPlayer.stop();
        mInternalPlayer.clearMediaItems();
        mIsPreparing = false;
    }

    public void release() {
        mInternalPlayer.removeListener(this);
        mInternalPlayer.release();
        mIsPreparing = false;
    }

    public boolean isPlaying() {
        int state = mInternalPlayer.getPlaybackState();
        return (state == Player.STATE_READY || state == Player.STATE_BUFFERING)
                && mInternalPlayer.getPlayWhenReady();
    }

    public void seekTo(long time) {
        mInternalPlayer.seekTo(time);
    }

    public long getCurrentPosition() {
        return mInternalPlayer.getCurrentPosition();
    }

    public long getDuration() {
        long duration = mInternalPlayer.getDuration();
        return duration < 0 ? 0 : duration;
    }

    public int getBufferedPercentage() {
        return mInternalPlayer.getBufferedPercentage();
    }

    public void setSurface(Surface surface) {
        mInternalPlayer.setVideoSurface(surface);
    }

    public void setVolume(float volume) {
        mInternalPlayer.setVolume(volume);
    }

    public void setLooping(boolean isLooping) {
        mInternalPlayer.setRepeatMode(isLooping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
    }

    public void setSpeed(float speed) {
        mInternalPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    }

    public float getSpeed() {
        return mInternalPlayer.getPlaybackParameters().speed;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (mListener == null) return;
        if (mIsPreparing) {
            // The first READY ends preparing; anything before it is part of preparing.
            if (playbackState == Player.STATE_READY) {
                mIsPreparing = false;
                mListener.onPrepared();
            }
            return;
        }
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                mListener.onBuffering(true);
                break;
            case Player.STATE_READY:
                mListener.onBuffering(false);
                break;
            case Player.STATE_ENDED:
                mListener.onCompletion();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        mIsPreparing = false;
        if (mListener != null) mListener.onError();
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        if (mListener != null) {
            mListener.onVideoSizeChanged(videoSize.width, videoSize.height);
        }
    }
}
