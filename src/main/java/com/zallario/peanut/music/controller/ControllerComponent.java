package com.zallario.peanut.music.controller;

import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

/**
 * A view that plugs into a {@link BaseMusicController} and follows the music's states
 * ({@link com.zallario.peanut.music.PlaybackService#STATE_PLAYING} / STATE_PAUSED).
 */
public interface ControllerComponent {

    void attachDelegate(@NonNull ControlDelegate controlDelegate);

    View getView();

    /** titleOnly: show in the reduced form (the title only), as when an item first appears. */
    void onVisibilityChanged(boolean isVisible, boolean titleOnly, Animation anim);

    void onPlayStateChanged(int playState);

    void onPlayerStateChanged(int playerState);

    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);
}
