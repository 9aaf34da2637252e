/*
 * RecyclerView that intercepts touches from its children only when movement passes the touch slop
 * along an axis its layout manager can scroll, and that axis dominates. Otherwise taps and
 * cross-axis drags stay with the children. It keeps its own slop value and the tracked pointer's
 * id and start point. Once a scroll should start, or dragging is already under way, it defers to
 * RecyclerView's own interception.
 */
package com.zallario.peanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroro.common.util.LogUtils;

public class GesturesRecyclerView extends RecyclerView {

    /**
     * Copy of the slop used in the checks below; setScrollingTouchSlop keeps it in step with the
     * value given to the superclass.
     */
    private int touchSlop;
    private int initialX;
    private int initialY;
    private int pointerId;
    public GesturesRecyclerView(@NonNull Context context) {
        super(context);
        initTouchSlop();
    }

    public GesturesRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }
    public GesturesRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }
    private void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = vc.getScaledPagingTouchSlop();
                break;
            // An unknown constant leaves touchSlop unchanged, but the constant is still passed to
            // the superclass.
            default: {
                LogUtils.logInfoWithTag("RecyclerView","setScrollingTouchSlop(): bad argument constant "
                        + slopConstant + "; using default value");
            }
        }
        super.setScrollingTouchSlop(slopConstant);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A layout manager must be attached before touches arrive, because both flags are read on
        // every event.
        final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
        final boolean canScrollVertically = getLayoutManager().canScrollVertically();
        final int action = event.getActionMasked();
        final int actionIndex = event.getActionIndex();
        switch (action) {
            // A new finger going down becomes the tracked pointer and resets the start point to
            // its position.
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerId = event.getPointerId(actionIndex);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel. For example, 10.6 becomes 11.
                initialX = (int) (event.getX(actionIndex) + 0.5f);
                initialY = (int) (event.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(event);
            case MotionEvent.ACTION_DOWN:
                pointerId = event.getPointerId(0);
                initialX = (int) (event.getX() + 0.5f);
                initialY = (int) (event.getY() + 0.5f);
                return super.onInterceptTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                    final int index = event.findPointerIndex(pointerId);
                    // If the tracked pointer is not in this event, nothing is intercepted.
                    if (index < 0) {
                        LogUtils.logInfoWithTag("RecyclerView","Error processing scroll; pointer index for id " +
                                pointerId + " not found. Did any MotionEvents get skipped?");
                        return false;
                    }
                    final int x = (int) (event.getX(index) + 0.5f);
                    final int y = (int) (event.getY(index) + 0.5f);
                    if (getScrollState() != SCROLL_STATE_DRAGGING) {
                        final int dx = x - initialX;
                        final int dy = y - initialY;
                        boolean startScroll = false;
                        // Movement must exceed the slop and strictly dominate the other axis.
                        // Example with slop 24 on a horizontal list: dx 30, dy 10 starts a scroll,
                        // but dx 30, dy 40 does not. Equal dx and dy never start a scroll.
                        if (canScrollHorizontally && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                            startScroll = true;
                        }
                        if (canScrollVertically && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                            startScroll = true;
                        }
                        if (startScroll) {
                            // Passing the event to the superclass lets RecyclerView make its own
                            // decision, so it may still decline to intercept.
                            return super.onInterceptTouchEvent(event);
                        }
                        // movement below the slop along the scrollable axis is not intercepted
                        return false;
                    }
                    // Once dragging is under way, every move goes to the superclass.
                    return super.onInterceptTouchEvent(event);
            default:
                // Up, cancel and other actions go to the superclass so its own gesture tracking
                // stays consistent.
                return super.onInterceptTouchEvent(event);
        }

    }
}
