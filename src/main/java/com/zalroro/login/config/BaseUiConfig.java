/*
 * Base for login-screen configurators: it keeps the activity, a helper of type T and an optional
 * UiCallback. Subclasses build the screen in initConfig and report through isValid whether that
 * worked; the pause, stop and resume hooks do nothing here.
 */
package com.zalroro.login.config;

import android.app.Activity;

public abstract class BaseUiConfig<T> {

    public static final String TAG = "BaseUIConfig";

    private final Activity activity;
    public final UiCallback callback;

    public final T helper;

    public BaseUiConfig(Activity activity, T helper, UiCallback listener) {
        this.activity = activity;
        this.helper = helper;
        this.callback = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public abstract void initConfig();

    public abstract boolean isValid();

    public void onPause() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public abstract void setOrientationFixed(boolean orientationFixed);

    public interface UiCallback {
        void onSwitchAccount();
        void onBack();
    }
}
