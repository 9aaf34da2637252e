/*
 * Opens LoginActivity with the key taken from the login listener and calls the listener's onFail
 * when that launch returns false. Its lifecycle callbacks and quit do nothing except set a destroy
 * flag and log activity results.
 */
package com.zalroro.login.phoneauth;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zalroro.login.LoginActivity;
import com.zalroro.login.listener.OnLoginListener;

public class PhoneNumberAuthDelegate implements ILoginAuth {
    public static final String TAG = "PhoneNuAuth";
    public static final boolean DEBUG = false;

    private final String key;
    private Activity mActivity;
    private final OnLoginListener mOnLoginListener;
    private boolean mIsDestroy = false;

    /**
     * The key is read once here, so onLoginListener must be non-null at construction even though
     * start checks it for null.
     */
    public PhoneNumberAuthDelegate(Activity activity, OnLoginListener onLoginListener) {
        mActivity = activity;
        key = onLoginListener.getKey();
        mOnLoginListener = onLoginListener;
    }

    @Override
    public void run() {
        start();
    }

    @Override
    public ILoginAuth getLoginAuth() {
        return this;
    }

    @Override
    public void setLoginAuth(ILoginAuth auth) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult" + requestCode);
    }

    @Override
    public void onDestroy() {
        mIsDestroy = true;
    }

    @Override
    public void quit() {
    }

    /**
     * Only a false return from LoginActivity.startActivity is reported. Any later result is not
     * passed through this class.
     */
    private void start() {
        boolean startActivity = LoginActivity.startActivity(mActivity, key);
        if (!startActivity) {
            if (mOnLoginListener != null) {
                mOnLoginListener.onFail();
            }
        }
    }
}
