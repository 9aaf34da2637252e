/*
 * An app bar behaviour that replays a fling to the app bar after a RecyclerView fling with
 * negative vertical velocity settles at the list's top. Pre-scroll deltas record the drag
 * direction, and the fling velocity is given the matching sign. onNestedPreFling attaches the
 * inner scroll listener and stores the fling's parameters. The listener sums the scrolled
 * distance. When scrolling goes idle with the list at its very top, it sends a scaled fling
 * through dispatchNestedFling, then detaches itself and clears its state.
 */
package com.zalroro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {

    private boolean scrollingDown;
    public AppBarLayoutScrollListem scrollListener;

    public FlingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        scrollListener = new AppBarLayoutScrollListem(context);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View view, float velocityX, float velocityY, boolean consumed) {
        // && binds before ||, so the velocity is negated whenever its sign disagrees with
        // scrollingDown; e.g. 3000 with scrollingDown false becomes -3000.
        if (velocityY > 0f && !scrollingDown || velocityY < 0f && scrollingDown) {
            velocityY = velocityY * -1;
        }
        // Only negative velocities on a RecyclerView are stored, and the scroll total is reset so
        // the listener measures this fling alone.
        if (view instanceof RecyclerView && velocityY < 0) {
            scrollListener.coordinatorLayout = coordinatorLayout;
            scrollListener.appBarLayout = appBarLayout;
            scrollListener.targetView = view;
            scrollListener.velocityX = velocityX;
            scrollListener.velocityY = velocityY;
            scrollListener.consumed = consumed;
            scrollListener.totalScrolled = 0;
        }
        return super.onNestedFling(coordinatorLayout, appBarLayout, view, velocityX, velocityY, consumed);
    }

    /**
     * Calls the base fling directly, skipping the sign correction and state capture done by
     * onNestedFling.
     */
    public boolean dispatchNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View view, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, appBarLayout, view, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View view, float velocityX, float velocityY) {
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            // Removing before adding keeps the listener registered at most once on the list.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            scrollListener.coordinatorLayout = coordinatorLayout;
            scrollListener.appBarLayout = appBarLayout;
            scrollListener.targetView = view;
            scrollListener.velocityX = velocityX;
            scrollListener.velocityY = velocityY;
            scrollListener.consumed = false;
        }
        return super.onNestedPreFling(coordinatorLayout, appBarLayout, view, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View view, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, view, dx, dy, consumed);
        // True when the last pre-scroll delta was positive; onNestedFling reads it to set the
        // velocity's sign.
        scrollingDown = dy > 0;
    }

    public class AppBarLayoutScrollListem extends RecyclerView.OnScrollListener {
        public AppBarLayout appBarLayout;
        public boolean consumed;
        public CoordinatorLayout coordinatorLayout;
        public View targetView;
        public int totalScrolled = 0;
        public float velocityX;
        public float velocityY;

        public AppBarLayoutScrollListem(Context context) {

        }

        public void reset() {
            this.totalScrolled = 0;
            this.appBarLayout = null;
            this.targetView = null;
            this.coordinatorLayout = null;
            this.velocityX = 0.0f;
            this.velocityY = 0.0f;
            this.consumed = false;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
            // 0 is RecyclerView's idle state; the stored state is cleared on every idle, even when
            // no fling was stored.
            if (state == 0) {
                if (this.appBarLayout != null && this.targetView != null && this.coordinatorLayout != null && (this.targetView instanceof RecyclerView)) {
                    RecyclerView targetRecyclerView = (RecyclerView) this.targetView;
                    View view = recyclerView.getChildAt(0);
                    // When the first laid-out child is position 0 with its top at y 0, the list is
                    // scrolled fully to its start.
                    if (recyclerView.getChildAdapterPosition(view) == 0 && view.getY() == 0.0f) {
                        // Scales the velocity by the app bar height over that height plus the
                        // distance scrolled; e.g. -4000 with height 200 and 600 scrolled gives
                        // -4000 / 800 * 200 = -1000.
                        int velocityTest = (int) ((this.velocityY / ((float) (this.appBarLayout.getMeasuredHeight() + Math.abs(this.totalScrolled)))) * ((float) this.appBarLayout.getMeasuredHeight()));
                        dispatchNestedFling(this.coordinatorLayout, this.appBarLayout, this.targetView, this.velocityX, (float) velocityTest, false);
                    }
                    targetRecyclerView.removeOnScrollListener(this);
                }
                reset();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Summed across the fling; onNestedFling and reset() set the total back to 0.
            totalScrolled += dy;
        }
    }
}
