/*
 * FrameLayout that turns touches on itself into three callbacks: single tap, double tap and long
 * press. The view is its own OnTouchListener and forwards every event to a GestureDetector. The
 * detector calls back into the listener methods here, which relay to TapListener. setTapListener
 * must be called before any tap, because the callbacks use tapListener without a null check.
 */
package com.zallario.peanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GestureFrameLayout extends FrameLayout implements
        GestureDetector.OnDoubleTapListener,
        GestureDetector.OnGestureListener,
        View.OnTouchListener {

    private GestureDetector gestureDetector;

    public interface TapListener {
        void singleTap();

        void doubleTap();

        void longPress();
    }

    public GestureFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public GestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector();
    }

    public void initGestureDetector() {
        // Because this class also implements OnDoubleTapListener, the detector uses it for
        // double-tap detection as well.
        gestureDetector = new GestureDetector(getContext(), this);
        //注意 GestureDetector需要绑定到onTouchListener
        setOnTouchListener(this);
    }

    //DoubleTapListener
    @Override
    public boolean onDoubleTap(@NonNull MotionEvent e) {
        tapListener.doubleTap();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(@NonNull MotionEvent e) {
        return false;
    }

    //OnGestureListener
    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        // Returning true makes onTouch return true for ACTION_DOWN. That claims the gesture so
        // later events reach the detector, which it needs in order to detect taps and long
        // presses.
        return true;
    }

    @Override
    public void onShowPress(@NonNull MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(@NonNull MotionEvent e) {
        // Called after a press is held past the long-press timeout without moving.
        tapListener.longPress();
    }

    @Override
    public boolean onFling(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
        // Fires only after the double-tap timeout passes with no second tap, so a double tap never
        // also triggers singleTap.
        tapListener.singleTap();
        return true;
    }
    
    //ontouch. 把所有的touch委托给gestureDetector
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's return value becomes the listener's result, so only events it reports as
        // handled are consumed.
        return gestureDetector.onTouchEvent(event);
    }
    
    private TapListener tapListener;

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }
}
