/*
 * Adapter that passes each result to the wrapped listener's deal* methods, so that listener's
 * one-shot guard and unregistering apply. It reports the wrapped listener's key instead of its own
 * empty one. With a null wrapped listener, results are discarded and the key is "".
 */
package com.zalroro.login.listener;

public class OnLoginListenerWrap extends OnLoginListener {

    private final OnLoginListener mLoginListener;

    public OnLoginListenerWrap(OnLoginListener loginListener){
        super(false);
        mLoginListener = loginListener;
    }

    @Override
    public void onSuccess(int loginType) {
        if (mLoginListener != null){
            mLoginListener.dealSuccess(loginType);
        }
    }

    @Override
    public void onFail() {
        if (mLoginListener != null){
            mLoginListener.dealFail();
        }
    }

    @Override
    public void onCancel() {
        if (mLoginListener != null){
            mLoginListener.dealCancel();
        }
    }

    @Override
    public String getKey() {
        return mLoginListener != null ? mLoginListener.getKey() : "";
    }
}
