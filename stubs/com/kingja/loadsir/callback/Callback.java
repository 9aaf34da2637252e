// Stand-in for LoadSir's com.kingja.loadsir.callback.Callback: one state page (loading/empty/error...) given by its layout.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The layout of this state page. */
    protected abstract int onCreateView();

    /** Return true to handle a click on the page here instead of calling the reload listener. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Makes this page's view (for LoadService). */
    public final View inflate(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
    }

    /** A click on the page: true when the page handled it itself (for LoadService). */
    public final boolean reloadEvent(Context context, View view) {
        return onReloadEvent(context, view);
    }
}
