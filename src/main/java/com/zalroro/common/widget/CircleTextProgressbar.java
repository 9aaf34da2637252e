/*
 * A text view that draws its own text centred in a filled circle with an outline, ringed by a
 * progress track and an arc whose sweep is progress out of 100. A ticker runnable posted on the
 * view's queue moves progress one step every timeMillis / 100 ms, up for COUNT and down for
 * COUNT_BACK. It tells the optional listener each in-range value and stops once progress leaves
 * 0..100. start cancels any pending ticker first, so only one chain runs. The fill colour is a
 * state list resolved from the drawable state.
 */
package com.zalroro.common.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.zalroro.common.R;

@SuppressLint("AppCompatCustomView")
public class CircleTextProgressbar extends TextView {
    /**
     * Sets the step direction of the ticker and the start value chosen by resetProgress: 0 for
     * COUNT, 100 for COUNT_BACK.
     */
    public enum ProgressType {
        COUNT, // count up
        COUNT_BACK // count down
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Repaints only when a new drawable state, such as pressed, resolves the fill to a
        // different colour.
        updateInCircleColor();
    }

    private void updateInCircleColor() {
        final int color = inCircleColor.getColorForState(getDrawableState(), 0);
        if (resolvedInCircleColor != color) {
            resolvedInCircleColor = color;
            invalidate();
        }
    }

    private int resolvedInCircleColor;

    /**
     * Receives the id given with setProgressListener, so one listener can tell several bars apart.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(int progressId, int progress);
    }


    private ColorStateList inCircleColor;
    private int outLineColor;
    private int outLineWidth;
    private int progress;
    private int progressBgColor;
    private int progressColor;
    private int progressId;
    private int progressLineWidth;
    private long timeMillis;

    private Paint paint;
    public final Rect drawingRect;
    private RectF arcRect;
    private ProgressType progressType;
    private OnProgressChangedListener progressListener;

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.outLineColor = -16777216;
        this.outLineWidth = 2;
        this.inCircleColor = ColorStateList.valueOf(0);
        this.progressColor = -16776961;
        this.progressBgColor = 0;
        this.progressLineWidth = 8;
        this.paint = new Paint();
        this.arcRect = new RectF();
        this.progress = 100;
        this.progressType = ProgressType.COUNT_BACK;
        this.timeMillis = 3000;
        this.drawingRect = new Rect();
        this.progressId = 0;
        // Removes any pending copy of itself first, steps progress, and reposts only while
        // progress stays within 0..100. With COUNT_BACK from 100 and 3000 ms, each step waits 30
        // ms. The 100th tick reports 0 at about 2970 ms; the next goes to -1, is clamped to 0 and
        // ends the chain without a listener call or a repaint.
        this.ticker = new Runnable() {
            public void run() {
                CircleTextProgressbar.this.removeCallbacks(this);
                switch (progressType) {
                    case COUNT: {
                        CircleTextProgressbar.this.progress++;
                        break;
                    }
                    case COUNT_BACK: {
                        CircleTextProgressbar.this.progress--;
                        break;
                    }
                }
                if (progress < 0 || progress > 100) {
                    progress = clampProgress(progress);
                } else {
                    if (progressListener != null) {
                        progressListener.onProgressChanged(progressId, progress);
                    }
                    invalidate();
                    // Long division: a timeMillis below 100 gives a delay of 0, so ticks run back
                    // to back.
                    CircleTextProgressbar.this.postDelayed(this, timeMillis / 100);
                }
            }
        };
        initAttributes(context, attributeSet);
    }

    /**
     * Sets the same defaults and ticker as the three-argument constructor, for callers that pass a
     * default style resource.
     */
    @TargetApi(21)
    public CircleTextProgressbar(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.outLineColor = -16777216;
        this.outLineWidth = 2;
        this.inCircleColor = ColorStateList.valueOf(0);
        this.progressColor = -16776961;
        this.progressBgColor = 0;
        this.progressLineWidth = 8;
        this.paint = new Paint();
        this.arcRect = new RectF();
        this.progress = 100;
        this.progressType = ProgressType.COUNT_BACK;
        this.timeMillis = 3000;
        this.drawingRect = new Rect();
        this.progressId = 0;
        this.ticker = new Runnable() {
            public void run() {
                CircleTextProgressbar.this.removeCallbacks(this);
                switch (progressType) {
                    case COUNT: {
                        CircleTextProgressbar.this.progress++;
                        break;
                    }
                    case COUNT_BACK: {
                        CircleTextProgressbar.this.progress--;
                        break;
                    }
                }
                if (progress < 0 || progress > 100) {
                    progress = clampProgress(progress);
                } else {
                    if (progressListener != null) {
                        progressListener.onProgressChanged(progressId, progress);
                    }
                    invalidate();
                    CircleTextProgressbar.this.postDelayed(this, timeMillis / 100);
                }
            }
        };
        initAttributes(context, attributeSet);
    }

    /**
     * Limits a value to 0..100; e.g. 105 gives 100 and -1 gives 0.
     */
    private int clampProgress(int value) {
        if (value > 100) {
            return 100;
        }
        return (value < 0) ? 0 : value;
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        this.paint.setAntiAlias(true);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CircleTextProgressbar);
        int inCircleColorIndex = R.styleable.CircleTextProgressbar_in_circle_color;
        // Without the attribute the fill is transparent in every state.
        if (typedArray.hasValue(inCircleColorIndex)) {
            this.inCircleColor = typedArray.getColorStateList(inCircleColorIndex);
        } else {
            this.inCircleColor = ColorStateList.valueOf(0);
        }
        this.resolvedInCircleColor = this.inCircleColor.getColorForState(getDrawableState(), 0);
        typedArray.recycle();
    }

    private void resetProgress() {
        switch (progressType) {
            case COUNT: {
                progress = 0;
                return;
            }
            case COUNT_BACK: {
                progress = 100;
                return;
            }
        }
    }

    public int getProgress() {
        return progress;
    }

    public ProgressType getProgressType() {
        return progressType;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void restart() {
        resetProgress();
        start();
    }

    public void setProgressListener(int id, OnProgressChangedListener listener) {
        progressId = id;
        progressListener = listener;
    }

    /**
     * Preset for a count-up bar: no outline, an opaque white track, a 3 px progress line and a
     * half-transparent dark fill. setProgress(0) matches the start value that setProgressType
     * already set.
     */
    public void applyDefaults() {
        setProgressType(ProgressType.COUNT);
        setOutLineColor(0);
        setProgressBgColor(0xFFFFFFFF);
        setProgressColor(Color.parseColor("#FF3E29"));
        setInCircleColor(Color.parseColor("#80000000"));
        setProgressLineWidth(3);
        setProgress(0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        getDrawingRect(drawingRect);
        // The smaller side sets the radius so the circles fit a non-square view; e.g. 120 by 100
        // gives 50.
        int height = drawingRect.height() > drawingRect.width() ? drawingRect.width() : drawingRect.height();
        // The integer halving rounds odd sizes down.
        height = height / 2;
        int colorForState = inCircleColor.getColorForState(getDrawableState(), 0);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(colorForState);
        // The fill radius stops at the inner edge of the outline; with radius 50 and outline 2 it
        // is 48.
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(), height - outLineWidth, paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(outLineWidth);
        this.paint.setColor(outLineColor);
        // A stroke is centred on its path, so a radius of 49 with width 2 covers 48 to 50 and ends
        // flush with the edge.
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(), height - (outLineWidth / 2), paint);
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs are centred vertically.
        float centerY = drawingRect.centerY() - ((textPaint.descent() + textPaint.ascent()) / 2.0f);
        // super.onDraw is not called, so the text is drawn here as one line taken from getText.
        canvas.drawText(getText().toString(), drawingRect.centerX(), centerY, textPaint);
        this.paint.setColor(progressBgColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(progressLineWidth);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        // Insets the ring by half the combined widths on each side; the defaults 8 and 2 give 5
        // px. The ring follows drawingRect rather than the square, so it is oval in a non-square
        // view.
        int i = progressLineWidth + outLineWidth;
        arcRect.set(drawingRect.left + (i / 2), drawingRect.top + (i / 2), drawingRect.right - (i / 2), drawingRect.bottom - (i / 2));
        canvas.drawArc(arcRect, 0.0f, 360.0f, false, paint);
        this.paint.setColor(progressColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(progressLineWidth);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        arcRect.set(drawingRect.left + (i / 2), drawingRect.top + (i / 2), drawingRect.right - (i / 2), drawingRect.bottom - (i / 2));
        // Integer sweep clockwise from 3 o'clock; e.g. progress 25 gives 90 degrees and 33 gives
        // 118.
        i = (progress * 360) / 100;
        canvas.drawArc(arcRect, 0.0f, i, false, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A margin of four times the combined line widths; e.g. 2 and 8 give 40.
        int size = (outLineWidth + progressLineWidth) * 4;
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        if (measuredWidth <= measuredHeight) {
            measuredWidth = measuredHeight;
        }
        size = measuredWidth + size;
        // Sets a square of the larger measured side plus the margin, e.g. 80 by 40 becomes 120 by
        // 120, whatever the parent's measure spec allows.
        setMeasuredDimension(size, size);
    }

    public void start() {
        // Cancelling first keeps a single ticker chain; the first step is posted without delay.
        stop();
        post(this.ticker);
    }

    public void stop() {
        removeCallbacks(this.ticker);
    }

    public void setInCircleColor(@ColorInt int color) {
        this.inCircleColor = ColorStateList.valueOf(color);
        invalidate();
    }

    public void setOutLineColor(@ColorInt int color) {
        this.outLineColor = color;
        invalidate();
    }

    public void setOutLineWidth(@ColorInt int width) {
        this.outLineWidth = width;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = clampProgress(progress);
        invalidate();
    }

    public void setProgressBgColor(@ColorInt int color) {
        this.progressBgColor = color;
        invalidate();
    }

    public void setProgressColor(@ColorInt int color) {
        this.progressColor = color;
        invalidate();
    }

    public void setProgressLineWidth(int width) {
        this.progressLineWidth = width;
        invalidate();
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        // Changing the type restarts progress at that type's start value.
        resetProgress();
        invalidate();
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        // Read on each tick, so a new value changes the step delay from the next repost.
        invalidate();
    }

    private Runnable ticker;

}
