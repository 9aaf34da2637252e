/*
 * Feeds a view's touch events into a GestureDetector whose callbacks come back to this same
 * object, and returns the detector's result as the touch result; both tap callbacks claim their
 * gesture without acting on it.
 */
package com.zallario.peanut.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private GestureDetector gestureDetector;

    private long lastTapTime = 0;

    public GestureTouchListener(Context context) {
        super();
        // Passing this as the listener routes detected gestures to the overrides below.
        this.gestureDetector = new GestureDetector(context, this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;

    }

}
