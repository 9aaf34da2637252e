package com.zallario.videoplayer.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallario.videoplayer.controller.BaseVideoController;

/**
 * A controller without gestures of its own: it only carries the components (the muted videos of
 * the photo-music banner).
 */
public class SimpleVideoController extends BaseVideoController {

    public SimpleVideoController(@NonNull Context context) {
        super(context);
    }

    public SimpleVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
