/*
 * A Glide bitmap transformation that center-crops the image to the requested size and then draws
 * it with rounded corners of a fixed radius. transform does the crop first, and circleCrop then
 * paints the cropped bitmap through a clamped BitmapShader into a pooled or newly created
 * ARGB_8888 bitmap of the same size.
 */
package com.zalroro.common.globle;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CircleCropTransformation2 extends BitmapTransformation {
    /**
     * Corner radius in pixels: dp times the system display density, so 4 dp on a density-3.0
     * screen gives 12 px; a dp of 0 keeps square corners.
     */
    private final float radius;

    public CircleCropTransformation2() {
        this(4);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled bitmap of matching size when Glide has one, so the output always has the
        // cropped source's dimensions.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        Shader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only the rounded rectangle is painted; the corner areas outside it are not drawn by this
        // call.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // 先进行centerCrop再应用圆角
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return circleCrop(pool, cropped);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {}

    public CircleCropTransformation2(int dp) {
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }
}
