package com.zalroro.login.config;

import android.app.Activity;

/**
 * Base of the older one-key login page configs (ALiYunBaseUIConfig). Activity, helper and
 * callback are fixed at construction; lifecycle hooks do nothing unless overridden.
 */
public abstract class BaseUIConfig<T> {

    private final Activity mActivity;
    protected final T mHelper;
    protected final OnUIConfigCall mCall;

    public BaseUIConfig(Activity activity, T helper, OnUIConfigCall call) {
        mActivity = activity;
        mHelper = helper;
        mCall = call;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public abstract void configAuthPage();

    public abstract boolean isValid();

    public abstract void setLandscape(boolean landscape);

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * The callback may be null; ALiYunBaseUIConfig checks it before every call.
     */
    public interface OnUIConfigCall {
        void onSwitchLogin();

        void onBack();
    }
}
