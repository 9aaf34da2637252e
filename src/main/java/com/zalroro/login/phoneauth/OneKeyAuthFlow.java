/*
 * Runs the one-key phone login through PhoneNumberAuthHelper and turns its outcome into at most
 * one Listener callback. run() creates the helper, checks the environment, builds the UI config,
 * requests a login token and arms a countdown. Token, HTTP, timer and UI callbacks then meet in
 * stopLoginPage plus one of reportFail, finishSuccess, handleBack or switchToSms. The fields
 * started, needSms and timeoutTimer record whether the page is up, whether it was shown and which
 * timer is live. Every outcome passes through OnceListener, so the first path to finish decides
 * the result and later paths can only close the page and log events.
 */
package com.zalroro.login.phoneauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.zalroro.common.bean.UserInfoBean;
import com.zalroro.common.util.EventTracker;
import com.zalroro.login.bean.ResultBean;
import com.zalroro.login.config.BaseUiConfig;
import com.zalroro.login.factory.PhoneAuthFactory;
import com.zalroro.login.http.LoginHttpApi;
import com.zalroro.login.http.UserInfoApi;

public class OneKeyAuthFlow implements AuthFlow {

    public final static String TAG = "OneKeyPhoneNuAuth";
    /**
     * Timeout given to getLoginToken; it is separate from the timeout field, which drives the
     * flow's countdown.
     */
    public final static int TIMEOUT_MS = 3 * 1000;
    public static final boolean DEBUG = false;
    private static final String authSecret = "YOUR_AUTH_SDK_SECRET";
    /**
     * Wraps the caller's listener so only the first outcome reaches it.
     */
    private final OnceListener listener;
    /**
     * Codes sent to EventTracker with failure events; token and server failures send their own
     * result codes instead.
     */
    private final String codeBack = "10";
    private final String codeAutoLoginFail = "20";
    private final String codeStartFail = "30";
    private final String codeUnavailable = "40";
    private final String codeTokenError = "50";
    private final String codeSwitch = "60";
    private final String codeTimeout = "70";
    private final String codeNotConfigured = "80";
    /**
     * Built by PhoneAuthFactory in startAuth and null before that, so the lifecycle methods check
     * it first.
     */
    private BaseUiConfig<PhoneNumberAuthHelper> configHolder;
    private Activity activity;
    private PhoneNumberAuthHelper authHelper;
    private CountDownTimer timeoutTimer;
    /**
     * Starts true; disableSdk clears it, and afterwards verifyAndLaunch reports a start failure
     * instead of requesting a token.
     */
    private boolean sdkAvailable;
    /**
     * Holds the constructor's allowRotation value, which is passed to setOrientationFixed.
     */
    private boolean showSwitch;
    /**
     * When false, preLogin() does nothing.
     */
    private boolean preLogin;
    /**
     * True from a valid launch in verifyAndLaunch until stopLoginPage; stopIfRunning reads it so a
     * page that was never opened is not quit.
     */
    private boolean started = false;
    private boolean destroyed = false;
    /**
     * Set true when the token listener reports the page shown and false on token failure; it stops
     * the countdown from timing out and is passed to onFallback.
     */
    private boolean needSms = false;
    /**
     * Countdown length in ms: a negative value skips the SDK and reports codeNotConfigured, zero
     * runs without a timer, and a positive value arms one.
     */
    private long timeout;
    /**
     * Set by markStart; elapsedMillis measures every tracked duration from it.
     */
    private long startTime;

    public OneKeyAuthFlow(Activity activity, boolean needPrefetch, boolean allowRotation, long timeout, AuthFlow.Listener listener) {
        this.activity = activity;
        this.sdkAvailable = true;
        this.showSwitch = allowRotation;
        this.preLogin = needPrefetch;
        this.timeout = timeout;
        this.listener = new OnceListener(listener);
    }

    @Override
    public AuthFlow getDelegate() {
        // The flow is its own delegate, and setDelegate ignores its argument, so this flow cannot
        // be redirected.
        return this;
    }

    @Override
    public void setDelegate(AuthFlow delegate) {

    }

    @Override
    public void cancel() {
        // The page and timer are shut before onCancel is sent; if an outcome was already
        // delivered, OnceListener drops this one.
        stopLoginPage();
        listener.onCancel();
    }

    private long elapsedMillis() {
        // Clamped at zero, so a wall clock set back after markStart reports 0, e.g. startTime 5000
        // and now 4000 gives 0 rather than -1000.
        long duration = System.currentTimeMillis() - startTime;
        if (duration < 0) {
            duration = 0;
        }
        return duration;
    }

    public void preLogin(PhoneNumberAuthHelper helper, int timeoutMs) {
        // Warm-up runs only when prefetch was requested, and its result callbacks do not affect
        // the flow.
        if (preLogin && helper != null) {
            helper.accelerateLoginPage(timeoutMs, new PreLoginResultListener() {
                @Override
                public void onTokenSuccess(String vendor) {
                }

                @Override
                public void onTokenFailed(String vendor, String ret) {
                }
            });
        }
    }

    private void requestToken(PhoneNumberAuthHelper helper, int timeoutMs) {
        // The listener is installed before getLoginToken is called, so that request reports to it.
        helper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenFailed(String ret) {
                // On failure reportFail passes needSms to onFallback, so clearing it makes the
                // fallback arrive with false and PhoneAuthManager shows no toast.
                setNeedSms(false);
                // codeTokenError stays only when parsing throws or gives null; otherwise the SDK
                // result's own code is reported.
                String code = codeTokenError;
                try {
                    "onTokenFailed ".concat(String.valueOf(ret));
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    if (tokenRet != null) {
                        if ("700000".equals(tokenRet.getCode())) {
                            code = tokenRet.getCode();
                        } else {
                            code = tokenRet.getCode();
                        }
                    }
                } catch (Exception e) {
                    "onTokenFailed ".concat(String.valueOf(e.getMessage()));
                }
                // Detaches this listener so the helper sends it nothing more once the failure is
                // handled.
                clearListener();
                // With null data, processResult closes the page and reports this code through
                // onFallback.
                processResult(null, code);
            }

            @Override
            public void onTokenSuccess(String ret) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    if (tokenRet != null) {
                        // On code 600000 the listener is detached and the token from this result
                        // is exchanged with the server in autoLogin.
                        if ("600000".equals(tokenRet.getCode())) {
                            clearListener();
                            autoLogin(tokenRet.getToken());
                        } else if ("600001".equals(tokenRet.getCode())) {
                            // login page shown
                            setNeedSms(true);
                            // Once the page is shown it is no longer timed: the countdown is
                            // cancelled here, and needSms makes any timer armed later finish with
                            // no effect.
                            cancelCountDown();
                            EventTracker.getInstance().trackVideoBindPhoneNumberShow(1, elapsedMillis());
                        }
                    }

                } catch (Exception e) {
                    "onTokenSuccess ".concat(String.valueOf(e.getMessage()));
                }
            }
        });
        // The request uses TIMEOUT_MS (3000 ms), independent of the flow's own countdown.
        helper.getLoginToken(activity, timeoutMs);
    }

    private boolean isSdkAvailable() {
        return sdkAvailable;
    }

    private void stopIfRunning() {
        // Paths that can run before launch, such as disableSdk from the init listener, go through
        // here so they don't quit a page that never opened.
        if (started) {
            stopLoginPage();
        }
    }

    private void stopLoginPage() {
        // The timer is cancelled first so a pending onFinish cannot report a timeout after this
        // stop.
        cancelCountDown();
        if (authHelper != null) {
            // started is cleared before quitLoginPage, so the flow counts as stopped even if the
            // quit throws.
            started = false;
            try {
                authHelper.quitLoginPage();
            } catch (Exception e) {
                "quitLoginPage ".concat(String.valueOf(e.getMessage()));
            }
        }
    }

    public void autoLogin(final String token) {
        // If an outcome was already delivered, for example the countdown fired before the token
        // arrived, no server call is made and the page is only closed.
        if (!listener.hasFired()) {
            new LoginHttpApi() {
                @Override
                public void initData(String data) {
                    ResultBean result = ResultBean.parse(data);
                    // On failure the server's resultCode becomes the reported code as a string,
                    // e.g. 3 becomes "3".
                    processResult(result, "" + result.resultCode);
                }

                @Override
                public void initFailure() {
                    // A failed request reports codeAutoLoginFail through stopAndFail.
                    processResult(null, codeAutoLoginFail);
                }
            }.autoLoginCpn(token);
        } else {
            stopIfRunning();
            "autoLoginCpn  isCalled".concat(String.valueOf(listener.hasFired()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        "onActivityResult".concat(String.valueOf(requestCode));
    }

    @Override
    public void onDestroy() {
        // Drops the activity reference and closes a running page before the config holder is told.
        destroyed = true;
        activity = null;
        stopIfRunning();
        if (configHolder != null) {
            configHolder.onPause();
        }
    }

    @Override
    public void onPause() {
        // Calls the config holder's onStop; nothing happens until startAuth has built the holder.
        if (configHolder != null) {
            configHolder.onStop();
        }
    }

    @Override
    public void onResume() {
        if (configHolder != null) {
            configHolder.onResume();
        }
    }

    @Override
    public void run() {
        startAuth();
    }

    private void clearListener() {
        // Only detaches the token listener; the helper and the page stay as they are.
        if (authHelper != null) {
            authHelper.setAuthListener(null);
        }
    }

    private void setClickListener(PhoneNumberAuthHelper helper) {
        helper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String elementName, Context context, String separatorName) {
            }
        });

    }

    private void startAuth() {
        try {
            // A negative timeout never creates the SDK helper; the caller gets a fallback at once
            // with codeNotConfigured.
            if (timeout >= 0) {
                // The clock starts before the helper is created, so every reported duration
                // includes SDK setup.
                markStart();
                // Failures reported to this init listener disable the SDK and fall back with
                // codeUnavailable; a 600024 result starts the warm-up.
                authHelper = PhoneAuthFactory.createAuthHelper(activity, authSecret, new TokenResultListener() {
                    @Override
                    public void onTokenFailed(String ret) {
                        try {
                            "init onTokenFailed ".concat(String.valueOf(ret));
                            TokenRet tokenRet = TokenRet.fromJson(ret);
                            if (tokenRet != null) {
                                if ("700000".equals(tokenRet.getCode())) {
                                }
                            }
                        } catch (Exception e) {
                            "init onTokenFailed ".concat(String.valueOf(e.getMessage()));
                        }
                        disableSdk();
                    }

                    @Override
                    public void onTokenSuccess(String ret) {
                        try {
                            TokenRet token = TokenRet.fromJson(ret);
                            if (token != null) {
                                if ("600000".equals(token.getCode()) || "600001".equals(token.getCode())) {
                                } else if ("600024".equals(token.getCode())) {
                                    // environment check passed, warm up the login page
                                    preLogin(authHelper, 3000);
                                }
                            }
                        } catch (Exception e) {
                            "init onTokenSuccess ".concat(String.valueOf(e.getMessage()));
                        }
                    }
                });
                if (authHelper != null) {
                    checkEnv(authHelper);
                    // The page's switch-account action leads to switchToSms and its back action to
                    // handleBack.
                    configHolder = PhoneAuthFactory.createLoginUiConfig(activity, authHelper, new BaseUiConfig.UiCallback() {
                        @Override
                        public void onSwitchAccount() {
                            switchToSms();
                        }

                        @Override
                        public void onBack() {
                            handleBack();
                        }
                    });
                    if (configHolder != null) {
                        configHolder.setOrientationFixed(showSwitch);
                    }
                    setClickListener(authHelper);
                    // verifyAndLaunch sets started and requests the token; the countdown is armed
                    // only after that.
                    verifyAndLaunch(authHelper, configHolder);
                    // If the page-shown callback has already run, needSms is true and this timer's
                    // onFinish does nothing.
                    startCountDown(timeout);
                } else {
                    // A null helper from the factory is handled like an unusable SDK.
                    disableSdk();
                }
            } else {
                reportNotConfigured();
            }
        } catch (Throwable e) {
            // Any exception during setup, from the factory or the config calls, becomes a
            // codeUnavailable fallback instead of propagating.
            disableSdk();
            "start ".concat(String.valueOf(e.getMessage()));
        }
    }

    private void markStart() {
        startTime = System.currentTimeMillis();
    }

    private void verifyAndLaunch(PhoneNumberAuthHelper helper, BaseUiConfig<PhoneNumberAuthHelper> config) {
        // sdkAvailable may already be false if the init listener reported a failure while the
        // helper was being created.
        if (isSdkAvailable() && helper != null) {
            // initConfig runs first; only a config that then reports valid leads to a token
            // request, otherwise the caller falls back with codeStartFail.
            config.initConfig();
            boolean isValid = config.isValid();
            if (isValid) {
                started = true;
                requestToken(helper, TIMEOUT_MS);
            } else {
                reportStartFail();
                "startFail valid = ".concat(String.valueOf(isValid));
            }
        } else {
            reportStartFail();
            "startFail mSdkAvailable = ".concat(String.valueOf(isSdkAvailable()));
        }
    }

    private void setNeedSms(boolean needSms) {
        this.needSms = needSms;
    }

    private void startCountDown(long millisInFuture) {
        try {
            // Any earlier timer is cancelled first, so at most one countdown is live.
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            // A length of zero or less leaves no timer, so that flow never times out.
            if (millisInFuture > 0) {
                // Ticks every 1000 ms but only onFinish acts; with timeout 5000 it finishes about
                // five seconds after startAuth armed it.
                timeoutTimer = new CountDownTimer(millisInFuture, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // A page that has been shown is not timed out; only a still-pending token
                        // request leads to handleTimeout.
                        if (!needSms) {
                            handleTimeout();
                        }
                    }
                };
                timeoutTimer.start();
            }
        } catch (Throwable e) {
            "startCountDownTimer".concat(String.valueOf(e.getMessage()));
        }
    }

    private void cancelCountDown() {
        try {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                // Nulled so a second cancel or a later startCountDown finds no timer.
                timeoutTimer = null;
            }
        } catch (Throwable e) {
            "cancelCountDownTimer".concat(String.valueOf(e.getMessage()));
        }
    }

    private void checkEnv(PhoneNumberAuthHelper helper) {
        if (helper != null) {
            helper.checkEnvAvailable(2);
        }
    }

    private void refreshUserInfo() {
        // User info is refreshed before success is reported, and success follows whether the
        // request succeeds, fails or throws, so login success never depends on it.
        try {
            new UserInfoApi() {
                @Override
                public void onData(UserInfoBean data) {
                    finishSuccess();
                }

                @Override
                public void onFailure() {
                    finishSuccess();
                }
            }.getUserInfo();
        } catch (Exception e) {
            finishSuccess();
            "updateUserInfo ".concat(String.valueOf(e.getMessage()));
        }
    }

    private void reportNotConfigured() {
        reportFail(codeNotConfigured);
    }

    private void reportStartFail() {
        reportFail(codeStartFail);
    }

    private void finishSuccess() {
        try {
            // Tracking errors are swallowed so they cannot block closing the page and the success
            // callback.
            EventTracker.getInstance().trackVideoBindPhoneNumberSuccess(1, elapsedMillis());
        } catch (Throwable e) {
            "dealSuccess".concat(String.valueOf(e.getMessage()));
        }
        stopLoginPage();
        listener.onSuccess();
    }

    private void reportFail(String code) {
        try {
            EventTracker.getInstance().trackVideoBindPhoneNumberFail(1, elapsedMillis(), code);
        } catch (Throwable e) {
            "dealFail".concat(String.valueOf(e.getMessage()));
        }
        // reportFail does not close the page itself; stopAndFail, handleTimeout and disableSdk
        // stop it before calling here.
        listener.onFallback(needSms);
    }

    private void handleBack() {
        try {
            // Back is tracked as a failure with codeBack but is delivered as onBack, not
            // onFallback.
            EventTracker.getInstance().trackVideoBindPhoneNumberFail(1, elapsedMillis(), codeBack);
        } catch (Throwable e) {
            "dealBack".concat(String.valueOf(e.getMessage()));
        }
        stopLoginPage();
        listener.onBack();
    }

    private void handleTimeout() {
        stopIfRunning();
        reportFail(codeTimeout);
    }

    private void disableSdk() {
        // Cleared before reporting, so a verifyAndLaunch that runs afterwards reports a start
        // failure instead of requesting a token; OnceListener drops that second fallback.
        sdkAvailable = false;
        stopIfRunning();
        reportFail(codeUnavailable);
    }

    private void switchToSms() {
        try {
            // Switching is tracked as a failure with codeSwitch; onSwitchLogin then lets the
            // caller start the SMS flow.
            EventTracker.getInstance().trackVideoBindPhoneNumberFail(1, elapsedMillis(), codeSwitch);
        } catch (Throwable e) {
            "dealSwitchLogin".concat(String.valueOf(e.getMessage()));
        }
        stopLoginPage();
        listener.onSwitchLogin();
    }

    private void stopAndFail(String result) {
        stopLoginPage();
        reportFail(result);
    }

    /**
     * fallbackCode is used only when there is no server result. With a result, a failure reports
     * its own resultCode, and a success goes on to refreshUserInfo, leaving the page open until
     * finishSuccess closes it.
     */
    private void processResult(ResultBean data, String fallbackCode) {
        if (data != null) {
            if (data.isSuccess()) {
                refreshUserInfo();
            } else {
                try {
                    if (data.isFailure() && !TextUtils.isEmpty(data.getResultMsg())) {
                    }
                } catch (Throwable e) {
                    "dealLoginCpn ".concat(String.valueOf(e.getMessage()));
                }
                stopAndFail("" + data.resultCode);
            }
        } else {
            stopAndFail(fallbackCode);
        }
    }

    /**
     * Forwards only the first result callback to the wrapped listener.
     */
    public class OnceListener implements AuthFlow.Listener {
        private final AuthFlow.Listener delegate;
        /**
         * Set by whichever callback runs first and never reset, so each OnceListener gives one
         * result per flow.
         */
        private boolean fired;

        public OnceListener(AuthFlow.Listener delegate) {
            this.delegate = delegate;
            this.fired = false;
        }

        /**
         * autoLogin reads this to skip the server call once an outcome has been delivered.
         */
        public boolean hasFired() {
            return fired;
        }

        private void markFired() {
        }

        @Override
        public void onSwitchLogin() {
            // fired is checked and set before delegating, so a callback re-entered from inside the
            // delegate is dropped too.
            if (fired) {
                return;
            }
            fired = true;
            markFired();
            // A null wrapped listener still uses up the single result.
            if (delegate != null) {
                delegate.onSwitchLogin();
            }
        }

        @Override
        public void onFallback(boolean needSms) {
            if (fired) {
                return;
            }
            fired = true;
            markFired();
            if (delegate != null) {
                delegate.onFallback(needSms);
            }

        }

        @Override
        public void onBack() {
            if (fired) {
                return;
            }
            fired = true;
            markFired();
            if (delegate != null) {
                delegate.onBack();
            }

        }

        @Override
        public void onCancel() {
            if (fired) {
                return;
            }
            fired = true;
            markFired();
            if (delegate != null) {
                delegate.onCancel();
            }

        }

        @Override
        public void onSuccess() {
            if (fired) {
                return;
            }
            fired = true;
            markFired();
            if (delegate != null) {
                delegate.onSuccess();
            }
        }
    }

}
