/*
 * Base login-result callback that carries a string key identifying the instance in listener
 * registries. Subclasses implement the three hooks. Results are meant to arrive through the
 * protected deal* methods, which apply the one-shot flag and unregister the instance from
 * PhoneAuthManager. LoginManager in this document keeps its own registry keyed by the same getKey
 * value.
 */
package com.zalroro.login.listener;

import android.util.Log;

import com.zalroro.login.phoneauth.PhoneAuthManager;

import java.util.Random;

/**
 * One-shot: the first dealSuccess/dealFail/dealCancel wins, unregisters this listener from
 * PhoneAuthManager, and later calls are ignored.
 */
public abstract class OnLoginListener {

    /**
     * Set by the first deal* call and never cleared, so an instance reports at most one result
     * through deal*.
     */
    private boolean mIsCalled = false;

    /**
     * LoginManager passes this value to onSuccess when the one-key flow succeeds.
     */
    public static final int LOGIN_TYPE_ONE_KEY_BIND = 1;

    public static final int LOGIN_TYPE_VERIFICATION_CODE = 2;

    public abstract void onSuccess(int loginType);

    public abstract void onFail();

    public abstract void onCancel();

    private final String key;

    /**
     * The no-argument form always generates a unique-looking key.
     */
    public OnLoginListener(){
        this(true);
    }

    /**
     * With false the key is empty, so every such instance shares the "" slot in PhoneAuthManager.
     */
    public OnLoginListener(boolean isCreateKey){
        if (isCreateKey){
            // The key is the millisecond time, a random number and the hash code. For example,
            // millis 1000, random 42 and hash 7 give "100042_7"; there is no separator between the
            // time and the random part.
            key = createKey()+"_"+hashCode();
        }else {
            key = "";
        }
    }

    public String getKey(){
        return key == null ? "":key;
    }

    /**
     * 生成key
     */
    private String createKey(){
        try {
            // nextInt(3132) yields a value from 0 to 3131 inclusive.
            return System.currentTimeMillis()+""+new Random().nextInt(3132);
        }catch (Throwable e){
            Log.e("PhoneNuAuth","createKey " + e.getMessage());
            // On failure the key becomes just "_" plus the hash code.
            return "";
        }
    }

    /**
     * The flag is set before unregistering and calling the hook, so a re-entrant deal* call from
     * inside onSuccess is ignored.
     */
    protected void dealSuccess(int loginType){
        if (mIsCalled) return;
        mIsCalled = true;
        PhoneAuthManager.getInstance().unregister(this);
        onSuccess(loginType);
    }

    protected void dealFail(){
        if (mIsCalled) return;
        mIsCalled = true;
        PhoneAuthManager.getInstance().unregister(this);
        onFail();
    }

    protected void dealCancel(){
        if (mIsCalled) return;
        mIsCalled = true;
        PhoneAuthManager.getInstance().unregister(this);
        onCancel();
    }
}
