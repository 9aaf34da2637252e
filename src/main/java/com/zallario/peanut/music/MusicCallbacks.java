package com.zallario.peanut.music;

/**
 * Callbacks of {@link PlaybackService} to the page that plays.
 */
public final class MusicCallbacks {

    private MusicCallbacks() {
    }

    /** The notification asks the page to pause what plays (video or music). */
    public interface PauseListener {
        void pause();
    }

    public interface PlayStatusListener {
        void onPlayStatusChanged(boolean isPlaying);

        void onComplete(Song song);

        void onSwitchLast(Song song);

        void onSwitchNext(Song song);
    }
}
