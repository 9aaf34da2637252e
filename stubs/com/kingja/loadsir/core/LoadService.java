// Stand-in for LoadSir's com.kingja.loadsir.core.LoadService: puts a frame in the target view's place and shows either the target or one state page.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService<T> {

    private final FrameLayout loadLayout;
    private final View target;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();
    private final Map<Class<? extends Callback>, Transport> transports = new HashMap<>();

    LoadService(View target, List<Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        this.target = target;
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
        Context context = target.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            parent.addView(loadLayout, index, lp);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showSuccess() {
        for (View page : pages.values()) page.setVisibility(View.GONE);
        target.setVisibility(View.VISIBLE);
    }

    public void showCallback(Class<? extends Callback> callback) {
        View shown = getPage(callback);
        for (View page : pages.values()) page.setVisibility(page == shown ? View.VISIBLE : View.GONE);
        target.setVisibility(View.GONE);
    }

    /** Runs transport on the page of callback (now if it is made, else when it is). */
    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        transports.put(callback, transport);
        View page = pages.get(callback);
        if (page != null) transport.order(page.getContext(), page);
        return this;
    }

    private View getPage(Class<? extends Callback> type) {
        View page = pages.get(type);
        if (page != null) return page;
        Callback callback = null;
        for (Callback c : callbacks) if (c.getClass() == type) callback = c;
        if (callback == null) throw new IllegalArgumentException("No LoadSir callback " + type.getName() + " was added");
        Context context = loadLayout.getContext();
        page = callback.inflate(loadLayout);
        final Callback clicked = callback;
        page.setOnClickListener(v -> {
            if (!clicked.reloadEvent(context, v) && onReloadListener != null) onReloadListener.onReload(v);
        });
        loadLayout.addView(page);
        pages.put(type, page);
        Transport transport = transports.get(type);
        if (transport != null) transport.order(context, page);
        return page;
    }
}
