// Stand-in for DanmakuRender's com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapDrawItem: draws a BitmapData's bitmap scaled to the config's text size.
package com.bytedance.danmaku.render.engine.render.draw.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bytedance.danmaku.render.engine.control.DanmakuConfig;
import com.bytedance.danmaku.render.engine.render.draw.DrawItem;

public class BitmapDrawItem extends DrawItem<BitmapData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();

    @Override
    public int getDrawType() {
        return BitmapData.DRAW_TYPE_BITMAP;
    }

    @Override
    protected void onBindData(BitmapData data) {
    }

    @Override
    protected void onMeasure(DanmakuConfig config) {
        Bitmap bitmap = getData() == null ? null : getData().getBitmap();
        if (bitmap == null || bitmap.getHeight() == 0) {
            setWidth(0F);
            setHeight(0F);
            return;
        }
        float height = config.getText().getSize();
        setHeight(height);
        setWidth(bitmap.getWidth() * height / bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas, DanmakuConfig config) {
        Bitmap bitmap = getData() == null ? null : getData().getBitmap();
        if (bitmap == null) return;
        rect.set(getX(), getY(), getX() + getWidth(), getY() + getHeight());
        canvas.drawBitmap(bitmap, null, rect, paint);
    }
}
