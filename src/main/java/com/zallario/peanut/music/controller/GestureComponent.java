package com.zallario.peanut.music.controller;

/**
 * A component that also follows the controller's slides (brightness on the left half, volume on
 * the right half).
 */
public interface GestureComponent extends ControllerComponent {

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
