package com.zallario.peanut.music;

/**
 * Gets the position of {@link PlaybackService} about every second while it plays.
 */
public abstract class AudioPlayerProgressListener {

    public void onCurrentPositionChanged(long positionMillis) {
    }
}
