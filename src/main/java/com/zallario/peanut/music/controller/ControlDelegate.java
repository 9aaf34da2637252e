package com.zallario.peanut.music.controller;

/**
 * What the music components may do with their controller and the music.
 */
public class ControlDelegate {

    private final BaseMusicController mController;

    public ControlDelegate(BaseMusicController controller) {
        mController = controller;
    }

    public void show() {
        mController.show();
    }

    public void hide() {
        mController.hide();
    }

    public void togglePlay() {
        mController.togglePlayback();
    }

    public void toggleLockState() {
        mController.toggleLockState();
    }

    public void showVolume() {
        mController.showVolume();
    }

    public void showBrightness() {
        mController.showBrightness();
    }
}
