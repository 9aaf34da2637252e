package com.zallario.peanut.music;

/**
 * Follows the play state of {@link PlaybackService}
 * ({@link PlaybackService#STATE_PLAYING} or {@link PlaybackService#STATE_PAUSED}).
 */
public abstract class AudioPlayerListener {

    public void onPlaybackStateChanged(int playbackState) {
    }
}
