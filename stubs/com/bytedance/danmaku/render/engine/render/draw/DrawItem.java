// Stand-in for DanmakuRender's com.bytedance.danmaku.render.engine.render.draw.DrawItem: draws one DanmakuData (bind, measure, position, draw, recycle).
package com.bytedance.danmaku.render.engine.render.draw;

import android.graphics.Canvas;

import com.bytedance.danmaku.render.engine.control.DanmakuConfig;
import com.bytedance.danmaku.render.engine.data.DanmakuData;

public abstract class DrawItem<T extends DanmakuData> {

    private T data;
    private float x;
    private float y;
    private float width;
    private float height;
    private boolean paused;

    public abstract int getDrawType();

    public final void bindData(T data) {
        this.data = data;
        onBindData(data);
    }

    protected abstract void onBindData(T data);

    public final void measure(DanmakuConfig config) {
        onMeasure(config);
    }

    protected abstract void onMeasure(DanmakuConfig config);

    public final void draw(Canvas canvas, DanmakuConfig config) {
        onDraw(canvas, config);
    }

    protected abstract void onDraw(Canvas canvas, DanmakuConfig config);

    public void recycle() {
        data = null;
        paused = false;
        x = y = width = height = 0F;
    }

    public T getData() {
        return data;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /** A paused item stays where it is while the others move. */
    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
