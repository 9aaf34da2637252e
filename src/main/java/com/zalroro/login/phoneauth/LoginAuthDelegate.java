/*
 * Holder with a replaceable target: run() and every lifecycle call are forwarded to the current
 * mILoginAuth, and do nothing while it is null. LoginManager returns this holder and later swaps
 * in the code-login flow when one-key login fails. Callers keep one reference, and their lifecycle
 * calls reach whichever flow is current.
 */
package com.zalroro.login.phoneauth;

import android.content.Intent;

public class LoginAuthDelegate implements ILoginAuth {

    private ILoginAuth mILoginAuth;

    public LoginAuthDelegate(ILoginAuth iLoginAuth) {
        mILoginAuth = iLoginAuth;
    }

    @Override
    public void setLoginAuth(ILoginAuth iLoginAuth) {
        // Replacing the target does not quit or destroy the previous one. It simply stops
        // receiving forwarded calls.
        mILoginAuth = iLoginAuth;
    }

    @Override
    public ILoginAuth getLoginAuth() {
        return mILoginAuth;
    }

    @Override
    public void onResume() {
        if (mILoginAuth != null){
            mILoginAuth.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mILoginAuth != null){
            mILoginAuth.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mILoginAuth != null){
            mILoginAuth.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (mILoginAuth != null){
            mILoginAuth.onDestroy();
        }
    }

    @Override
    public void quit() {
        if (mILoginAuth != null){
            mILoginAuth.quit();
        }
    }

    /**
     * LoginManager calls this right after each setLoginAuth, so it starts whichever flow was just
     * installed.
     */
    @Override
    public void run() {
        if (mILoginAuth != null){
            mILoginAuth.run();
        }
    }

}
