package com.zallario.videoplayer.core.exo;

import android.content.Context;

/**
 * Makes the {@link ExoMediaPlayer} each VideoView plays through.
 */
public class ExoMediaPlayerFactory {

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }

    public ExoMediaPlayer createPlayer(Context context) {
        return new ExoMediaPlayer(context);
    }
}
