package com.zalroro.common.baseactivity;

import java.lang.ref.WeakReference;

/** Holds the view it reports to, weakly, between attachView and detachView. */
public class WblBasePresenter<V extends BaseView> {
    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /** The attached view, or null once it is detached or gone. */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
