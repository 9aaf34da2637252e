package com.zalroro.login.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "get code" button of LoginActivity: disabled while a code is requested, then counts the
 * seconds down until a new code may be asked for, and goes back to its own text.
 */
public class CountDownTextView extends TextView {
    private CharSequence idleText;
    private CountDownTimer timer;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        idleText = getText();
    }

    /**
     * Blocks further taps until the request answers with start or reset.
     */
    public void markRequesting() {
        setEnabled(false);
    }

    public void start(int seconds) {
        cancelTimer();
        setEnabled(false);
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        timer.start();
    }

    public void reset() {
        cancelTimer();
        setText(idleText);
        setEnabled(true);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
