// Stand-in for DanmakuRender's com.bytedance.danmaku.render.engine.render.draw.text.TextDrawItem: draws a TextData's text in its colour/size or the config's.
package com.bytedance.danmaku.render.engine.render.draw.text;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.bytedance.danmaku.render.engine.control.DanmakuConfig;
import com.bytedance.danmaku.render.engine.render.draw.DrawItem;

public class TextDrawItem extends DrawItem<TextData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public int getDrawType() {
        return TextData.DRAW_TYPE_TEXT;
    }

    @Override
    protected void onBindData(TextData data) {
    }

    @Override
    protected void onMeasure(DanmakuConfig config) {
        applyStyle(config);
        TextData data = getData();
        String text = data == null || data.getText() == null ? "" : data.getText();
        Paint.FontMetrics fm = paint.getFontMetrics();
        setWidth(paint.measureText(text));
        setHeight(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas, DanmakuConfig config) {
        TextData data = getData();
        if (data == null || data.getText() == null) return;
        applyStyle(config);
        canvas.drawText(data.getText(), getX(), getY() - paint.getFontMetrics().ascent, paint);
    }

    private void applyStyle(DanmakuConfig config) {
        TextData data = getData();
        Float size = data == null ? null : data.getTextSize();
        Integer color = data == null ? null : data.getTextColor();
        paint.setTextSize(size != null ? size : config.getText().getSize());
        paint.setColor(color != null ? color : config.getText().getColor());
    }
}
