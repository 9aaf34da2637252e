/*
 * Draws colored rounded markers over a seek bar's track at given progress values. onMeasure calls
 * updateMetrics, which caches the measured size, padding, max and the pixel width of one progress
 * unit. onDraw draws the normal bar first and then each tick from those cached values, so ticks
 * land correctly only after a measure pass. setTicks keeps the caller's list by reference and
 * invalidates, so later changes to that list show up on the next draw.
 */
package com.zallario.peanut.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.zallario.peanut.R;

import java.util.ArrayList;
import java.util.List;

public class TickSeekBar extends AppCompatSeekBar {

    /**
     * Position is in progress units, not pixels. Color is a color resource id that drawTicks
     * resolves through getResources().getColor, not an ARGB value.
     */
    public static class Tick {
        private float position;
        private int color;

        public Tick(float position, int color) {
            this.position = position;
            this.color = color;
        }

        public int getColor2() {
            return color;
        }

        public float getPosition() {
            return position;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setPosition(float position) {
            this.position = position;
        }
    }

    /**
     * Null until setTicks runs, and drawTicks then draws nothing.
     */
    private List<Tick> ticks;
    private Paint paint;
    private int tickWidth;
    private int tickHeight;
    private int max;
    private int measuredHeight;
    private float paddingTop;
    private int paddingLeft;
    private float stepWidth;
    private boolean tickVisible = true;
    private float trackOffset, startX, endX;

    public TickSeekBar(Context context) {
        super(context);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    private void drawTicks(Canvas canvas) {
        if (!tickVisible || ticks == null || ticks.size() == 0) {
            return;
        }
        for (int i = 0; i < ticks.size(); i++) {
            // Progress units are scaled to pixels. For example, a width of 1000 with 20 px padding
            // each side and max 100 gives a stepWidth of 9.6, so a tick at 50 lands at 500 after
            // the left padding is added.
            float cx = paddingLeft + ticks.get(i).getPosition() * stepWidth;
            // Centers the marker vertically in the measured height. For example, height 40,
            // paddingTop 0 and tickHeight 2 give a top of 19.
            float top = paddingTop + measuredHeight / 2.0f - tickHeight / 2.0f;
            // The rectangle spans cx minus and plus tickWidth, so a marker is twice tickWidth
            // wide. For example, the default of 2 draws 4 px.
            RectF tickRect = new RectF(cx - tickWidth, top, cx + tickWidth, top + tickHeight);
            paint.setColor(getResources().getColor(ticks.get(i).getColor2()));
            canvas.drawRoundRect(tickRect, 40.0f, 40.0f, paint);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.ZxTickSeekBar);
        // Values are read by position within R.styleable.ZxTickSeekBar, so the index order must
        // match that styleable. Both sizes default to 2 and visibility defaults to true.
        tickWidth = arrays.getInt(2, 2);
        tickHeight = arrays.getInt(1, 2);
        tickVisible = arrays.getBoolean(0, true);
        arrays.recycle();
    }

    private void updateMetrics() {
        int measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        max = getMax();
        // Uses float division. A max of 0 gives an infinite step, or NaN when the inner width is
        // also 0.
        stepWidth = (measuredWidth - paddingLeft - paddingRight) / (float) max;
        this.paddingTop = paddingTop;
        startX = getPaddingLeft();
        endX = getMeasuredWidth() - getPaddingRight();
    }

    private void initPaint() {
        if (paint == null) {
            paint = new Paint();
        }
        paint.setAntiAlias(true);
    }

    private void applyTicks(List<Tick> ticks) {
        if (this.ticks == null) {
            this.ticks = new ArrayList<>();
        }
        // Stores the caller's list itself, so a null argument clears the ticks.
        this.ticks = ticks;
    }

    private int getThumbPosOnTick() {
        return getProgress();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTicks(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so that getMeasuredWidth and getMeasuredHeight already hold
        // this pass's values.
        updateMetrics();
    }

    public void setTicks(List<Tick> ticks) {
        // Creating the paint here lets ticks draw even when the constructors that skip initPaint
        // were used.
        initPaint();
        applyTicks(ticks);
        invalidate();
    }

    public TickSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
