package com.zallario.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

/**
 * A view that plugs into a {@link BaseVideoController} and follows the player's states.
 */
public interface IControlComponent {

    void attach(@NonNull ControlWrapper controlWrapper);

    View getView();

    /** forceHide: hide at once, without animation. */
    void onVisibilityChanged(boolean isVisible, boolean forceHide, Animation anim);

    void onPlayStateChanged(int playState);

    void onPlayerStateChanged(int playerState);

    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);
}
