/*
 * Background step of coverImageFullScreen: scales the whole source bitmap by one uniform factor
 * and posts the result to the main looper inside an ApplyBitmapRunnable. That runnable reads this
 * task's final fields to resize the ImageView and notify the callback.
 */
package com.zallario.peanut.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.zalroro.common.util.CheckUtils;

class ScaleBitmapTask implements Runnable {
    public final Activity activity;
    public final float scale;
    public final Bitmap sourceBitmap;
    public final int sourceWidth;
    public final int sourceHeight;
    public final int targetWidth;
    public final int targetHeight;
    public final FullScreenUtils.BitmapCallback callback;
    public final ImageView imageView;

    public ScaleBitmapTask(Activity activity, float scale, Bitmap sourceBitmap, int sourceWidth, int sourceHeight,
                           int targetWidth, int targetHeight, ImageView imageView, FullScreenUtils.BitmapCallback callback) {
        this.activity = activity;
        this.scale = scale;
        this.sourceBitmap = sourceBitmap;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A failing activity ends the task before anything is posted, so the callback is never
        // called.
        if (CheckUtils.Companion.isBadActivity(activity)) {
            return;
        }
        Bitmap bitmap = null;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        try {
            // The crop region is the full sourceWidth by sourceHeight, so those values must not
            // exceed the bitmap's own size. If they do, or if creation throws, bitmap stays null.
            // That null is still posted and reaches the callback.
            bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resizing the view and calling the callback must happen on the UI thread, so the result
        // is handed to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ApplyBitmapRunnable(this, bitmap));
    }
}
