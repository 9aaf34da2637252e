package com.zallario.videoplayer.controller;

/**
 * A component that also follows the controller's gestures (seek, brightness and volume slides,
 * long-press fast play).
 */
public interface IGestureComponent extends IControlComponent {

    void onStartSlide();

    void onStopSlide(int position);

    void onPositionChange(int slidePosition, int currentPosition, int duration);

    void onBrightnessChange(int percent);

    void onVolumeChange(int percent);

    void onStartSlideBrightness();

    void onStartSlideVolume();

    void onFastPlay(boolean show);

    void showBrightness(int percent);

    void showVolume(int percent);
}
