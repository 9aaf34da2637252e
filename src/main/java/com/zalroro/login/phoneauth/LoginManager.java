/*
 * Singleton entry point for login. oneKeyLogin starts a one-key phone-number flow and, on failure
 * or when the user switches, reuses the same returned holder to start a code-login
 * PhoneNumberAuthDelegate flow. It also keeps a registry of listeners by key using weak
 * references, so an entry does not keep its listener alive. Every map access is synchronized on
 * the map. One-key results call the listener's public hooks directly, while the code-login path
 * wraps the listener so results pass through its deal* methods.
 */
package com.zalroro.login.phoneauth;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zalroro.common.util.ToastUtil;
import com.zalroro.login.listener.OnLoginListener;
import com.zalroro.login.listener.OnLoginListenerWrap;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class LoginManager {

    /**
     * Values are weak, so entries can go stale and are pruned on lookup or during
     * removeAndClearLister. Keys come from getKey, and every keyless listener shares the "" key.
     */
    private final Map<String, WeakReference<OnLoginListener>> mListenerMap = new HashMap<>();

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and JVM class
     * initialization makes that thread-safe.
     */
    private static final class Instance {
        private static final LoginManager instance = new LoginManager();
    }

    private LoginManager(){

    }

    public static LoginManager getInstance(){
        return Instance.instance;
    }

    /**
     * Read only when oneKeyLogin builds a flow, so a change affects only flows started afterwards.
     */
    public void setOneKeyTimeOut(int mOneKeyTimeOut) {
        this.mOneKeyTimeOut = mOneKeyTimeOut;
    }

    private int mOneKeyTimeOut = 0;

    public ILoginAuth oneKeyLogin(Activity activity, OnLoginListener listener){
        // Defaults to isHorizontal false and useCache true.
        return oneKeyLogin(activity,false,true,listener);
    }

    public ILoginAuth oneKeyLogin(Activity activity, boolean isHorizontal, boolean useCache){
        // A listener with empty hooks, so every result of this flow is discarded.
        return oneKeyLogin(activity,isHorizontal, useCache, new OnLoginListener() {
            @Override
            public void onSuccess(int loginType) {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    public ILoginAuth oneKeyLogin(Activity activity, boolean isHorizontal, boolean useCache, OnLoginListener loginListener) {
        // Nothing starts with a null activity, and callers get null instead of a holder.
        if (activity == null) return null;
        // The holder is created empty first so the handler below can capture it and later swap in
        // the code-login flow.
        ILoginAuth onePhoneNumberAuthDelegate = new LoginAuthDelegate(null);
        ILoginAuth.OnPhoneNumberAuthListener handler = new ILoginAuth.OnPhoneNumberAuthListener() {
            @Override
            public void onSuccess() {
                if (loginListener != null){
                    // Calls the hook directly, so the base class's one-shot flag and
                    // PhoneAuthManager unregistering are not applied on this path.
                    loginListener.onSuccess(OnLoginListener.LOGIN_TYPE_ONE_KEY_BIND);
                }
            }

            @Override
            public void onSwitchLogin() {
                // Switching reuses the same holder the caller already has, replacing the one-key
                // target with code login.
                showToast("切换为验证码登录");
                login(activity, onePhoneNumberAuthDelegate, loginListener);
            }

            @Override
            public void onBack() {
                if (loginListener != null){
                    loginListener.onCancel();
                }
            }

            @Override
            public void onCancel() {
                if (loginListener != null){
                    loginListener.onCancel();
                }
            }

            @Override
            public void onFail(boolean isSwitchLogin) {
                // The toast appears only when isSwitchLogin is true, but code login starts in
                // either case.
                if (isSwitchLogin){
                    showToast("登录失败，请使用验证码登录");
                }
                login(activity, onePhoneNumberAuthDelegate, loginListener);
            }
        };

        // Built with the timeout current at this moment.
        ILoginAuth oneKey = new OneKeyPhoneNumberAuthDelegate(activity,isHorizontal,useCache,mOneKeyTimeOut,handler);
        onePhoneNumberAuthDelegate.setLoginAuth(oneKey);
        // run must follow setLoginAuth; otherwise the holder's target is null and run does
        // nothing.
        onePhoneNumberAuthDelegate.run();
        return onePhoneNumberAuthDelegate;
    }

    public ILoginAuth login(Activity activity, OnLoginListener loginListener) {
        // Starts code login directly in a fresh holder, with no one-key attempt.
        return login(activity,new LoginAuthDelegate(null),loginListener);
    }

    private ILoginAuth login(Activity activity, ILoginAuth onePhoneNumberAuthDelegate, OnLoginListener loginListener){
        // The listener is registered before the flow starts so lookups by its key can find it
        // during the flow. An entry with the same key is replaced.
        addLister(loginListener);
        OnLoginListener loginListenerWrap = new OnLoginListenerWrap(loginListener){
            @Override
            protected void dealSuccess(int loginType) {
                super.dealSuccess(loginType);
            }

            @Override
            protected void dealFail() {
                super.dealFail();
            }

            @Override
            protected void dealCancel() {
                super.dealCancel();
            }
        };
        ILoginAuth iLoginAuth = startLogin(activity,loginListenerWrap);
        // Replaces any one-key target in the holder without quitting it, then starts code login.
        onePhoneNumberAuthDelegate.setLoginAuth(iLoginAuth);
        onePhoneNumberAuthDelegate.run();
        return onePhoneNumberAuthDelegate;
    }

    private ILoginAuth startLogin(Activity activity, OnLoginListener loginListener){
        return new PhoneNumberAuthDelegate(activity,loginListener);
    }


    /**
     * Returns null for a null key, an unknown key or a collected listener. A collected entry is
     * removed as a side effect.
     */
    public OnLoginListener getListener(String key){
        try {
            if (key == null) return null;
            synchronized (mListenerMap){
                WeakReference<OnLoginListener> weakReference = mListenerMap.get(key);
                OnLoginListener onLoginListener = null;
                if (weakReference != null){
                    onLoginListener = weakReference.get();
                    if (onLoginListener == null){
                        mListenerMap.remove(key);
                    }
                }
                return onLoginListener;
            }
        }catch (Throwable e){
            // Any exception is logged and treated as not found.
            Log.e("LoginManager",""+e.getMessage());
            return null;

        }
    }

    public void addLister(OnLoginListener listener){
        try {
            if (listener == null) return ;
            synchronized (mListenerMap){
                // put overwrites by key. For example, two keyless listeners both map to "", so
                // only the later one stays registered.
                mListenerMap.put(listener.getKey(),new WeakReference<>(listener));
            }
        }catch (Throwable e){
            Log.e("LoginManager",""+e.getMessage());
        }
    }

    public void removeLister(OnLoginListener listener){
        if (listener == null) return ;
        // Removes by key, so it drops whatever entry holds that key, even one registered by a
        // different listener with the same key.
        removeLister(listener.getKey());
    }

    public void removeLister(String key){
        try {
            if (key == null) return ;
            synchronized (mListenerMap){
                mListenerMap.remove(key);
            }
        }catch (Throwable e){
            Log.e("LoginManager",""+e.getMessage());
        }
    }

    /**
     * Scans the whole map and removes only entries whose referent is this very instance, compared
     * by identity. Along the way it prunes null and collected entries. Unlike removeLister,
     * another listener sharing the same key survives.
     */
    public void removeAndClearLister(OnLoginListener listener){
        try {
            if (listener == null) return ;
            synchronized (mListenerMap){
                Set<Map.Entry<String,WeakReference<OnLoginListener>>> set = mListenerMap.entrySet();
                if (set == null) return;
                Iterator<Map.Entry<String,WeakReference<OnLoginListener>>> iterator = set.iterator();
                if (iterator == null) return;
                while (iterator.hasNext()){
                    Map.Entry<String,WeakReference<OnLoginListener>> entry = iterator.next();
                    if (entry == null){
                        iterator.remove();
                        continue;
                    }
                    WeakReference<OnLoginListener> weakReference = entry.getValue();
                    if (weakReference == null){
                        iterator.remove();
                        continue;
                    }
                    OnLoginListener weakReferenceListener = weakReference.get();
                    if (weakReferenceListener == null) {
                        iterator.remove();
                        continue;
                    }
                    if (listener == weakReferenceListener){
                        iterator.remove();
                        continue;
                    }
                }
            }
        }catch (Throwable e){
            Log.e("LoginManager",""+e.getMessage());
        }
    }

    private void showToast(String msg){
        // Null or empty messages are skipped, and a toast failure is only logged so the login flow
        // continues.
        if (!TextUtils.isEmpty(msg)){
            try {
                ToastUtil.showToast(msg);
            }catch (Throwable e){
                Log.e("LoginManager","showToast "+e.getMessage());
            }
        }
    }
}
