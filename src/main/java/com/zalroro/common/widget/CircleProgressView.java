/*
 * Draws a clockwise arc from the top of the view whose sweep, 0 to 360 degrees, follows the
 * elapsed share of a countdown run by a timer that ticks every 10 ms. setDuration sets both the
 * total and the current run length and has to come before starting, since each tick divides by the
 * total. pause adds the time used so far to elapsedMillis and keeps the remaining time. resume
 * restarts the timer with that remainder, so progress continues from where it stopped. When a run
 * finishes the arc resets to 0 and the optional listener is told.
 */
package com.zalroro.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.zalroro.common.util.CommonUtils;
import com.zalroro.common.util.LogUtils;

public class CircleProgressView extends View {
    private Paint backgroundPaint;
    private int backgroundColor = -7829368;
    /**
     * Each instance owns its timer, so pausing or cancelling one view leaves the others running.
     */
    private CountDownTimer countDownTimer;
    private int progress = 0;
    private int strokeWidth = 5;
    private int progressColor = -16711936;
    private Paint progressPaint;
    private float radius = 200.0F;
    private int speed = 0;
    private Paint textPaint;
    private int textColor = -16777216;
    private int textSize = 60;

    public boolean paused = false;
    // milliseconds elapsed before the last pause
    private long elapsedMillis = 0L;
    // total duration in milliseconds
    private long totalDuration = 0L;
    // milliseconds in progress
    private long currentElapsed = 0L;
    /**
     * Length of the current timer run in ms: the full duration after setDuration, the remaining
     * time after resume.
     */
    private int duration = 10;
    private long lastTick = 0L;
    /**
     * Time left when pause ran, handed to resume as the next run length.
     */
    private long pausedRemaining = 0L;

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CircleProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Builds fresh paints from the current fields; onDraw calls it on every frame, so colour and
     * width setters take effect on the next draw.
     */
    private void initPaints() {
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(this.backgroundColor);
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint = new Paint();
        this.progressPaint.setColor(this.progressColor);
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.textPaint = new Paint();
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setAntiAlias(true);
    }

    public void pause() {
        if (countDownTimer == null) {
            return;
        }
        // Adds the time used in this run; e.g. a 10000 ms run paused with 6000 ms left gives
        // elapsedMillis 4000 and pausedRemaining 6000.
        elapsedMillis = (elapsedMillis + duration) - lastTick;
        pausedRemaining = lastTick;
        LogUtils.logLong("CountDownTimer = lastPause = " + pausedRemaining);
        paused = true;
        countDownTimer.cancel();
        countDownTimer = null;
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void start2() {
        toggleTimer();
    }

    public void resume() {
        paused = false;
        // Narrowing cast to int; the remaining time from the last tick becomes the new run length.
        duration = (int) pausedRemaining;
        LogUtils.logLong("CountDownTimer = duration = " + duration);
        toggleTimer();
    }

    public void setColors(int backgroundColor, int progressColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.progressColor = progressColor;
        this.textColor = textColor;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaints();
        // Integer halving before the float conversion rounds the centre down for odd sizes.
        float width = getWidth() / 2;
        float height = getHeight() / 2;
        // A start angle of -90 puts the arc's origin at 12 o'clock, and progress is used directly
        // as the sweep in degrees.
        canvas.drawArc(width - this.radius, height - this.radius, width + this.radius, height + this.radius, -90.0f, this.progress, false, this.progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Starts a run of the current duration when no timer exists and otherwise cancels it, without
     * recording elapsed time as pause does. A duration of 0 does nothing.
     */
    public void toggleTimer() {
        if (this.duration == 0) {
            return;
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(this.duration, 10) {
                @Override
                public void onFinish() {
                    LogUtils.logLong("CountDownTimer = onFinish");
                    CircleProgressView.this.progress = 0;
                    cancel();
                    countDownTimer = null;
                    // The listener is optional and is only called when it has been set.
                    if (progressListener != null) {
                        progressListener.onFinished();
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // lastTick in millis until finished
                    lastTick = millisUntilFinished;
                    // milliseconds in progress
                    currentElapsed = duration - millisUntilFinished;
                    // Continuing the pause example: after resume with 6000 ms, a tick with 3000 ms
                    // left gives (3000 + 4000) / 10000 = 0.7, so 252 degrees.
                    float floatValue = ((float) (currentElapsed + elapsedMillis)) / totalDuration;
                    progress = (int) (floatValue * 360.0f);
                    // Stores one degree more than the computed sweep.
                    setProgress(progress + 1);
                    invalidate();
                }
            }.start();
            LogUtils.logLong("CountDownTimer = startProgress");
            return;
        }
        countDownTimer.cancel();
        countDownTimer = null;
    }

    public void setCircleProgressListener(OnFinishedListener onFinishedListener) {
        this.progressListener = onFinishedListener;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        this.totalDuration = duration;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRadius(float radiusDp) {
        // The dp value is truncated to int before conversion, so 12.7 dp is treated as 12.
        this.radius = CommonUtils.dpToPx((int) radiusDp);
        invalidate();
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStokewidth(int strokeWidthDp) {
        this.strokeWidth = CommonUtils.dpToPx(strokeWidthDp);
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public CircleProgressView.OnFinishedListener progressListener;

    public interface OnFinishedListener {
        void onFinished();
    }

}
