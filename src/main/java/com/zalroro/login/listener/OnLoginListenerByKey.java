/*
 * Relay listener with an empty own key that forwards a result to the listener PhoneAuthManager
 * holds under mKey. It calls that target's deal* methods, so the target's one-shot guard and
 * unregistering apply there. setKey must be called before any result arrives.
 */
package com.zalroro.login.listener;

import android.util.Log;

import com.zalroro.login.phoneauth.PhoneAuthManager;

/**
 * Has no key of its own. It forwards a result to whichever listener PhoneAuthManager holds under mKey.
 * Only the first call forwards anything.
 */
public class OnLoginListenerByKey extends OnLoginListener {

    /**
     * Null until setKey is called. If a result arrives while it is still null, that result is only
     * logged.
     */
    private String mKey;

    /**
     * Kept separately from the base flag because the public on* hooks can be called directly,
     * without going through deal*.
     */
    private boolean mIsCall = false;

    public OnLoginListenerByKey(){
        super(false);
    }

    public void setKey(String key) {
        mKey = key;
    }

    @Override
    public void onSuccess(int loginType) {
        if (mIsCall) return ;
        // The flag is set before the lookup, so a missing key or missing listener still uses up
        // the single forward.
        mIsCall = true;
        if (mKey != null){
            OnLoginListener onLoginListener = PhoneAuthManager.getInstance().findListener(mKey);
            // If nothing is registered under the key, for example because it was already
            // unregistered, the result is dropped without a log.
            if (onLoginListener != null){
                onLoginListener.dealSuccess(loginType);
            }
        }else {
            Log.i("PhoneNuAuth","OnLoginListenerByKey  onSuccess key = " + mKey);
        }
    }

    @Override
    public void onFail() {
        if (mIsCall) return ;
        mIsCall = true;
        if (mKey != null){
            OnLoginListener onLoginListener = PhoneAuthManager.getInstance().findListener(mKey);
            if (onLoginListener != null){
                onLoginListener.dealFail();
            }
        }else {
            Log.i("PhoneNuAuth","OnLoginListenerByKey  onFail key = " + mKey);
        }
    }

    @Override
    public void onCancel() {
        if (mIsCall) return ;
        mIsCall = true;
        if (mKey != null){
            OnLoginListener onLoginListener = PhoneAuthManager.getInstance().findListener(mKey);
            if (onLoginListener != null){
                onLoginListener.dealCancel();
            }
        }else {
            Log.i("PhoneNuAuth","OnLoginListenerByKey  onFail key = " + mKey);
        }
    }

    /**
     * Lets a caller check whether a result has already been consumed.
     */
    public boolean isIsCall() {
        return mIsCall;
    }
}
