/*
 * Shows a thumbnail overlay above the video player while playback prepares, plus a loading spinner
 * that appears only if preparing runs past a delay. Each constructor inflates the same layout and
 * builds hideTask. onPlayStateChanged then arms, re-arms or cancels that task on the shared
 * MainHandler. Every state that hides the overlay also removes the pending task, so the spinner
 * cannot appear later over a hidden view.
 */
package com.zallario.peanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallario.base.utils.MainHandler;
import com.zallario.peanut.R;
import com.zallario.videoplayer.controller.ControlWrapper;
import com.zallario.videoplayer.controller.IControlComponent;
import com.zalroro.common.util.LogUtils;

public class VideoPrepareView extends FrameLayout implements IControlComponent {

    private ControlWrapper controlWrapper;
    private ImageView thumbView;
    private ProgressBar loadingBar;

    public VideoPrepareView(@NonNull Context context) {
        super(context);
        // All three constructors repeat these steps. hideTask must exist before any state event
        // arrives, because onPlayStateChanged passes it to MainHandler.remove and postDelay.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_prepare_view, this, true);
        thumbView = findViewById(R.id.thumb);
        loadingBar = findViewById(R.id.loading);
        hideTask = new Runnable() {
            @Override
            public void run() {
                loadingBar.setVisibility(View.VISIBLE);
            }
        };
    }

    public VideoPrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_prepare_view, this, true);
        thumbView = findViewById(R.id.thumb);
        loadingBar = findViewById(R.id.loading);
        hideTask = new Runnable() {
            @Override
            public void run() {
                loadingBar.setVisibility(View.VISIBLE);
            }
        };
    }

    public VideoPrepareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_prepare_view, this, true);
        thumbView = findViewById(R.id.thumb);
        loadingBar = findViewById(R.id.loading);
        hideTask = new Runnable() {
            @Override
            public void run() {
                loadingBar.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // The wrapper is read only in the state 3 branch, so attach must run before any state 3
        // event or that branch throws a NullPointerException.
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean anim, Animation animation) {

    }

    // Shows the loading indicator after a delay
    private Runnable hideTask;

    @Override
    public void onPlayStateChanged(int playState) {
        LogUtils.logInfoWithTag("onPlayStateChanged", "" + playState);
        switch (playState) {
            // States -1, 4, 5 and 7 hide the spinner and the whole overlay and cancel any pending
            // hideTask, so nothing reappears after playback has moved on.
            case -1:
            case 4:
            case 5:
            case 7:
                loadingBar.setVisibility(GONE);
                MainHandler.INSTANCE.remove(hideTask);
                setVisibility(GONE);
                break;
            case 1:
                bringToFront();
                setVisibility(VISIBLE);
                loadingBar.setVisibility(GONE);
                // Removing before posting means a repeated state 1 restarts the 3000 ms delay
                // instead of queuing a second task. The spinner shows only if no hiding state
                // arrives within those 3 seconds.
                MainHandler.INSTANCE.remove(hideTask);
                MainHandler.INSTANCE.postDelay(3000, hideTask);
                break;
            case 3:
                LogUtils.logInfoWithTag("onPlayStateChanged", "STATE_PLAYING" + controlWrapper.getCurrentPosition());
                // The overlay hides only when playback starts near the beginning. For example, a
                // state 3 reported at position 800 ms hides it, but one reported at 45000 ms
                // leaves the view exactly as it was.
                if (controlWrapper.getCurrentPosition() <= 1000) {
                    loadingBar.setVisibility(GONE);
                    MainHandler.INSTANCE.remove(hideTask);
                    setVisibility(GONE);
                }
                break;
            // State 0 shows the overlay and thumbnail and cancels a pending hideTask.
            case 0:
                setVisibility(VISIBLE);
                bringToFront();
                loadingBar.setVisibility(GONE);
                MainHandler.INSTANCE.remove(hideTask);
                thumbView.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }
}
