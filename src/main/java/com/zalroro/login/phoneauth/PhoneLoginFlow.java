/*
 * SMS-code login step that opens LoginActivity with the callback's key and reports onFail when the
 * activity cannot be started; it ignores delegation, cancel, pause, resume and activity results.
 */
package com.zalroro.login.phoneauth;

import android.app.Activity;
import android.content.Intent;

import com.zalroro.login.LoginActivity;

import com.zalroro.login.listener.OnLoginListener;

public class PhoneLoginFlow implements AuthFlow {
    public final static String TAG = "PhoneNuAuth";
    public static final boolean DEBUG = false;
    private final String key;
    private final OnLoginListener listener;
    private boolean destroyed = false;
    private Activity activity;


    public PhoneLoginFlow(Activity activity, OnLoginListener callback) {
        this.activity = activity;
        // callback must be non-null, since its key is read here before any check.
        this.key = callback.getKey();
        this.listener = callback;
    }

    @Override
    public AuthFlow getDelegate() {

        return this;
    }

    @Override
    public void setDelegate(AuthFlow delegate) {

    }

    @Override
    public void cancel() {

    }

    private void launchLoginActivity() {
        // LoginActivity receives only the key, not the listener; PhoneAuthManager keeps listeners
        // in a map keyed by getKey(). A false return is reported as onFail.
        if (!LoginActivity.startActivity(activity, key)) {
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        "onActivityResult".concat(String.valueOf(requestCode));
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }

    @Override
    public void run() {
        launchLoginActivity();

    }
}
