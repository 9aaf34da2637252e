/*
 * Process-wide entry point that starts phone login and keeps login listeners by key. startAuth
 * wraps the one-key flow in an AuthFlowDelegate. When that flow reports a switch or fallback,
 * runFlow points the same wrapper at the SMS login flow and runs it, so the object the caller
 * holds keeps receiving lifecycle calls. The listener map holds weak references under a lock, and
 * lookups and unregisterAll drop entries whose listener has been collected.
 */
package com.zalroro.login.phoneauth;

import android.app.Activity;
import android.text.TextUtils;

import com.zalroro.common.util.ToastUtils;
import com.zalroro.login.factory.PhoneAuthFactory;

import com.zalroro.login.listener.OnLoginListener;
import com.zalroro.login.listener.OnLoginListenerWrap;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PhoneAuthManager {

    /**
     * Keyed by OnLoginListener.getKey(); weak values mean this map does not keep listeners alive,
     * so cleared entries have to be pruned.
     */
    private final Map<String, WeakReference<OnLoginListener>> cache = new HashMap<>();
    /**
     * Passed to PhoneAuthFactory on each startAuth, so setMode affects only flows started
     * afterwards.
     */
    private int mode = 0;

    public static final class Holder {
        /**
         * Created on first use of Holder under the JVM's class-initialisation lock, so there is a
         * single instance without explicit locking.
         */
        private static final PhoneAuthManager instance = new PhoneAuthManager();

        private Holder() {}

        public static PhoneAuthManager getInstance() {
            return instance;
        }
    }

    public static PhoneAuthManager getInstance() {
        return Holder.getInstance();
    }

    private AuthFlow runFlow(Activity activity, final AuthFlow flow, final OnLoginListener callback) {
        // Registered before the SMS flow starts, so from here findListener with the callback's key
        // returns it while it is still reachable.
        register(callback);
        AuthFlow auth = createAuthView(activity, new OnLoginListenerWrap(callback) {
            @Override
            public void dealCancel() {
                super.dealCancel();
            }

            @Override
            public void dealFail() {
                super.dealFail();
            }

            @Override
            public void dealSuccess(int total) {
                super.dealSuccess(total);
            }
        });
        // Replaces the wrapper's inner flow; the previous inner flow is not stopped or destroyed
        // here.
        flow.setDelegate(auth);
        flow.run();
        return flow;
    }

    private void showToast(String msg) {
        // Null or empty messages show nothing, and toast errors are swallowed so they cannot block
        // the flow switch that follows.
        if (!TextUtils.isEmpty(msg)) {
            try {
                ToastUtils.show(msg);
            } catch (Throwable e) {
                "showToast ".concat(String.valueOf(e.getMessage()));
            }
        }
    }

    private AuthFlow createAuthView(Activity activity, OnLoginListener callback) {
        return PhoneAuthFactory.createPhoneAuthSimple(activity, callback);
    }

    public void register(OnLoginListener call) {
        if (call != null) {
            try {
                synchronized (cache) {
                    // A later listener with the same key replaces the earlier one.
                    cache.put(call.getKey(), new WeakReference<>(call));
                }
            } catch (Throwable e) {
                "".concat(String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Returns null for a null key, an unknown key or a listener that has been collected; in the
     * last case the stale entry is also removed.
     */
    public OnLoginListener findListener(String key) {
        OnLoginListener call = null;
        if (key != null) {
            try {
                synchronized (cache) {
                    WeakReference<OnLoginListener> ref = cache.get(key);
                    if (ref != null) {
                        call = ref.get();
                        if (call == null) {
                            cache.remove(key);
                        }
                    }
                }
            } catch (Throwable e) {
                "".concat(String.valueOf(e.getMessage()));
            }
        }
        return call;
    }

    public AuthFlow startLogin(Activity activity, OnLoginListener callback) {
        // Skips the one-key step and runs the SMS flow inside a fresh wrapper.
        return runFlow(activity, new AuthFlowDelegate(null), callback);
    }

    public AuthFlow startLoginDefault(Activity activity, OnLoginListener callback) {
        // Same as startAuth without prefetch and with allowRotation true.
        return startAuth(activity, false, true, callback);
    }

    public AuthFlow startLoginWithOptions(Activity activity, boolean needPrefetch, boolean allowRotation) {
        // The callback ignores every result, so only the flow's own effects remain.
        return startAuth(activity, needPrefetch, allowRotation, new OnLoginListener() {
            @Override
            public void onSuccess(int total) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail() {
            }
        });
    }

    public AuthFlow startAuth(final Activity activity, boolean needPrefetch, boolean allowRotation, final OnLoginListener callback) {
        // Returns null and starts nothing when activity is null.
        if (activity != null) {
            final AuthFlow flow = new AuthFlowDelegate(null);
            // Maps the one-key flow's outcomes: back and cancel both become onCancel, success
            // becomes onSuccess(1), and switch or fallback start the SMS flow on the same wrapper.
            final AuthFlow.Listener listener = new AuthFlow.Listener() {
                @Override
                public void onBack() {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }

                @Override
                public void onSwitchLogin() {
                    showToast("切换为验证码登录");
                    // Reuses flow, the wrapper already returned to the caller, so its delegate
                    // moves to the SMS flow.
                    runFlow(activity, flow, callback);
                }

                @Override
                public void onFallback(boolean show) {
                    // show is the one-key flow's needSms: the toast appears only if the one-key
                    // page had been shown, but the SMS flow starts either way.
                    if (show) {
                        showToast("登录失败，请使用验证码登录");
                    }
                    runFlow(activity, flow, callback);
                }

                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess(1);
                    }
                }
            };
            AuthFlow auth = PhoneAuthFactory.createPhoneAuthWithTimeout(activity, needPrefetch, allowRotation, mode, listener);
            flow.setDelegate(auth);
            // The one-key flow starts here through the wrapper; setup paths such as a negative
            // timeout report their fallback before the wrapper is returned.
            flow.run();
            return flow;
        } else {
            return null;
        }
    }

    /**
     * Removes every entry whose listener is this exact object (identity, not equals) or has been
     * collected, whatever its key; null entries and null references go too.
     */
    public void unregisterAll(OnLoginListener call) {
        if (call != null) {
            try {
                synchronized (cache) {
                    Set<Map.Entry<String, WeakReference<OnLoginListener>>> set = cache.entrySet();
                    if (set != null) {
                        Iterator<Map.Entry<String, WeakReference<OnLoginListener>>> it = set.iterator();
                        if (it != null) {
                            while (it.hasNext()) {
                                Map.Entry<String, WeakReference<OnLoginListener>> en = it.next();
                                if (en == null) {
                                    it.remove();
                                    continue;
                                }
                                OnLoginListener value = null;
                                WeakReference<OnLoginListener> ref = en.getValue();
                                if (ref == null) {
                                    it.remove();
                                    continue;
                                } else {
                                    value = ref.get();
                                }
                                // drop cleared references and the given callback
                                if (value == null || value == call) {
                                    it.remove();
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                "".concat(String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Removes the entry for key, whichever listener it holds.
     */
    public void removeListener(String key) {
        if (key != null) {
            try {
                synchronized (cache) {
                    cache.remove(key);
                }
            } catch (Throwable e) {
                "".concat(String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Removes by the listener's key, so it also removes a different listener registered later
     * under that key; unregisterAll matches by identity instead.
     */
    public void unregister(OnLoginListener call) {
        if (call != null) {
            removeListener(call.getKey());
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private PhoneAuthManager() {}

}
