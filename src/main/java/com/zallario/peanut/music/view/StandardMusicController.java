/*
 * Supplies the standard music controller layout on top of GestureMusicController and passes play
 * state, player state and full-screen queries straight to the superclass. The lock and visibility
 * hooks do nothing here, and the only click it handles toggles the lock state through
 * controlWrapper.
 */
package com.zallario.peanut.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallario.peanut.R;
import com.zallario.peanut.music.controller.GestureMusicController;

/**
 * 标准的控制器布局
 */
public class StandardMusicController extends GestureMusicController implements View.OnClickListener {

    /**
     * Each shorter constructor forwards to the three-argument one, filling in a null attribute set
     * and a zero default style attribute.
     */
    public StandardMusicController(@NonNull Context context) {
        this(context, null);
    }

    public StandardMusicController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardMusicController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dkplayer_layout_standard_controller;
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * 是否总是全屏
     *
     * @return 是否总是全屏
     */
    @Override
    public boolean isFullScreenOnly() {
        return super.isFullScreenOnly();
    }

    /**
     * 处理播放状态
     *
     * @param playState 播放状态
     */
    @Override
    public void handlePlayState(int playState) {
        super.handlePlayState(playState);
    }

    /**
     * 处理播放器状态
     *
     * @param playerState 播放器状态
     */
    @Override
    public void handlePlayerState(int playerState) {
        super.handlePlayerState(playerState);
    }

    /**
     * 处理锁屏状态
     *
     * @param isLocked 是否锁定了屏幕
     */
    @Override
    public void onLockStateChanged2(boolean isLocked) {

    }

    /**
     * 处理显示或隐藏事件
     *
     * @param isVisible 是否显示
     * @param anim      显示或隐藏动画
     */
    @Override
    public void onVisibilityChanged2(boolean isVisible, Animation anim) {

    }

    @Override
    public void onClick(View v) {
        // Only the view with id lock is handled; clicks from any other view that uses this
        // listener are ignored.
        if (v.getId() == R.id.lock) {
            controlWrapper.toggleLockState();
        }
    }
}
