// Stand-in for LoadSir's com.kingja.loadsir.core.LoadSir: the app-wide set of state pages, and register() to wrap a view with them.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {

    private static volatile LoadSir loadSir;

    private final List<Callback> callbacks;

    private LoadSir(List<Callback> callbacks) {
        this.callbacks = callbacks;
    }

    public static LoadSir getDefault() {
        if (loadSir == null) {
            synchronized (LoadSir.class) {
                if (loadSir == null) loadSir = new LoadSir(new ArrayList<>());
            }
        }
        return loadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    @SuppressWarnings("rawtypes")
    public LoadService register(View target, Callback.OnReloadListener onReloadListener) {
        return new LoadService<Object>(target, callbacks, onReloadListener);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        /** Makes these callbacks the default LoadSir's. */
        public void commit() {
            synchronized (LoadSir.class) {
                loadSir = new LoadSir(new ArrayList<>(callbacks));
            }
        }
    }
}
