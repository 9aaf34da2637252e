// Stand-in for zhpan viewpagerindicator's com.zhpan.indicator.base.BaseIndicatorView: a view that follows a pager's page count and current page.
package com.zhpan.indicator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseIndicatorView extends View {

    private int pageSize;
    private int currentPosition;

    public BaseIndicatorView(Context context) {
        this(context, null);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /** The pager moved to position: redraw with it marked. */
    public void onPageSelected(int position) {
        currentPosition = position;
        invalidate();
    }

    /** The page count (or sizes) changed: measure and draw again. */
    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }
}
