/*
 * Runs on the main thread once a ScaleBitmapTask has scaled its bitmap. If the task's activity
 * still passes the check, it resizes the ImageView to the target size and passes the bitmap to the
 * callback. If either step throws, the callback gets null instead.
 */
package com.zallario.peanut.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.zalroro.common.util.LogUtils;

import com.zalroro.common.util.CheckUtils;

class ApplyBitmapRunnable implements Runnable {
    public final ScaleBitmapTask task;
    public final Bitmap bitmap;

    public ApplyBitmapRunnable(ScaleBitmapTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // When the activity fails the check, the method returns without calling the callback, so
        // the caller gets no result at all.
        if (CheckUtils.Companion.isBadActivity(task.activity)) {
            return;
        }
        try {
            // Layout params change only when both targets are positive, so a 0x0 target leaves the
            // view's current size untouched.
            if (task.targetWidth > 0 && task.targetHeight > 0) {
                ViewGroup.LayoutParams layoutParams = task.imageView.getLayoutParams();
                layoutParams.width = task.targetWidth;
                layoutParams.height = task.targetHeight;
                LogUtils.logLong("doImageCoverFullScreen LayoutParams" + task.targetWidth + "==" + task.targetHeight);
                task.imageView.setLayoutParams(layoutParams);
            }
            if (task.callback != null) {
                task.callback.onResult(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (task.callback != null) {
                task.callback.onResult(null);
            }
        }
    }
}
