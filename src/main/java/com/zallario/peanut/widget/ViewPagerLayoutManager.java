/*
 * Turns a LinearLayoutManager into a one-page-at-a-time pager. A PagerSnapHelper settles scrolls
 * on a single page, and page events go to a PageChangeListener. The scroll methods record the last
 * scroll delta, whose sign the child-detach callback uses to tell forward moves from backward
 * ones. The scroll-state callback reports a settled page once scrolling goes idle with one child
 * laid out. The snap helper and child listener are hooked up only in onAttachedToWindow, so no
 * page events fire before the manager is attached to a RecyclerView.
 */
package com.zallario.peanut.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroro.common.util.LogUtils;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private PagerSnapHelper snapHelper;
    private RecyclerView recyclerView;
    private PageChangeListener pageListener;
    /**
     * Only canScrollVertically checks this flag; horizontal scrolling is unaffected by it.
     */
    private boolean scrollEnabled = true;
    /**
     * Last delta passed to scrollHorizontallyBy or scrollVerticallyBy; only its sign is read, when
     * a child detaches.
     */
    private int scrollDelta;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public boolean canScrollVertically() {
        if (!scrollEnabled) return false;
        return super.canScrollVertically();
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public void setPageListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // Attaching the snap helper here makes flings settle on page boundaries; the view
        // reference and the child listener are set up at the same time.
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removing the listener stops page callbacks for a manager that is no longer attached.
        view.removeOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        LogUtils.logInfoWithTag("vipStateUpdate", "onScrollStateChanged");
        switch (state) {
            case RecyclerView.SCROLL_STATE_DRAGGING://手指做了拖动的动作
            case RecyclerView.SCROLL_STATE_SETTLING://手指抬起产生的惯性滚动动画
                try {
                    View snapView = snapHelper.findSnapView(this);
                    int position = getPosition(snapView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                try {
                    View snapView = snapHelper.findSnapView(this);
                    try {
                        int position = getPosition(snapView);
                        if (pageListener != null && getChildCount() == 1) {
                            pageListener.onPageSettled(position, position == getItemCount() - 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before delegating, so the detach callbacks fired while super recycles views
        // during this scroll see its direction.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Same as the horizontal case, for vertical scrolling.
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    /**
     * Initialized along with the object, so it already exists when onAttachedToWindow registers
     * it.
     */
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener
            = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // The count already includes the view just attached, so this fires only when that view
            // is the sole child, such as the first page in an empty list.
            if (pageListener != null && getChildCount() == 1) {
                pageListener.onFirstChildAttached();
            }
            LogUtils.logLong("onPageSelected_ aa: " + view + ", " + getPosition(view) + ", " + getItemViewType(view));
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            // A zero or positive delta counts as forward: after a scroll with dy 30 the detached
            // page is reported with next true, and with dy -30 it is reported with next false.
            if (scrollDelta >= 0) {
                if (pageListener != null) {
                    pageListener.onPageDetached(true, getPosition(view));
                }

            } else {
                if (pageListener != null) {
                    pageListener.onPageDetached(false, getPosition(view));
                }
            }
            LogUtils.logLong("onPageSelected_ : " + view + ", " + getPosition(view) + ", " + getItemViewType(view));
        }
    };
}
