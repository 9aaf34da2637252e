/*
 * Drives a one-key phone-number login: it creates the auth helper, configures its page, asks for a
 * login token, sends that token to the server, and then fetches user info before it reports
 * success. Every outcome (success, back, switch, cancel, failure or timeout) goes through the
 * inner listener delegate, and only the first one reaches the caller's listener. A countdown
 * starts after the page request and reports a timeout failure unless the page has shown first.
 * Each success or failure sends the time elapsed since start to SensorReportUtil, and failures
 * also send one of the fixed error codes.
 */
package com.zalroro.login.phoneauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.zalroro.common.bean.UserInfoBean;
import com.zalroro.common.util.SensorReportUtil;
import com.zalroro.login.bean.ResultBean;
import com.zalroro.login.config.ALiYunBaseUIConfig;
import com.zalroro.login.config.BaseUIConfig;
import com.zalroro.login.factory.PhoneAuthFactory;
import com.zalroro.login.http.UserInfoWblHttpAsk;
import com.zalroro.login.http.WblHttpAsk;

public class OneKeyPhoneNumberAuthDelegate implements ILoginAuth {
    public static final String TAG = "OneKeyPhoneNuAuth";
    public static final boolean DEBUG = false;

    private Activity mActivity;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * Set true in the constructor and cleared only by dealInitError. Once it is false, startLogin
     * reports error 30 instead of asking for a token.
     */
    private boolean mSdkAvailable;
    /**
     * True only between a valid page request and the next quitLoginPage. This lets
     * needQuitLoginPage close the page only when one was actually requested.
     */
    private boolean mNeedQuitLoginPage = false;
    private boolean mIsDestroy = false;
    /**
     * Set true when the token listener gets code 600001 and false on token failure. The timer's
     * onFinish skips the timeout while it is true, and dealFail passes it to onFail.
     */
    private boolean mIsShow = false;
    private boolean mIsLandscape;
    private boolean mIsAccelerateLoginPage;
    private BaseUIConfig<PhoneNumberAuthHelper> mUIConfig;
    /**
     * Wraps the caller's listener, so every path reports through the same first-outcome-only gate.
     */
    private final OneKeyPhoneNumberAuthListenerDelegate mOnPhoneNumberAuthListener;
    private CountDownTimer mTimeOutTimer;
    /**
     * Set once in start; getConsumeTime measures every report from it.
     */
    private long mStartTime;
    /**
     * A negative value skips login entirely (error 80). A value of zero runs login without a
     * timer, because startCountDownTimer only starts one for values above zero.
     */
    private final long mStartUpTimeOut;
    /**
     * Failure codes sent to bindPhoneNumberFail, by where they are used: 10 back, 20 server
     * request failed, 30 page could not start, 40 init error, 50 token failure with no parsable
     * code, 60 switch login, 70 timeout, 80 not started.
     */
    private final String error_1 = "10";
    private final String error_2 = "20";
    private final String error_3 = "30";
    private final String error_4 = "40";
    private final String error_5 = "50";
    private final String error_6 = "60";
    private final String error_7 = "70";
    private final String error_8 = "80";

    /**
     * Timeout value passed to the helper's getLoginToken and accelerateLoginPage calls. The
     * start-up countdown uses mStartUpTimeOut instead.
     */
    public static final int TIME_OUT = 3000;
    private static final String key = "YOUR_AUTH_SDK_SECRET";


    /**
     * Only stores state; the helper and page are created later, when run calls start.
     */
    public OneKeyPhoneNumberAuthDelegate(Activity activity, boolean accelerateLoginPage, boolean landscape
            , long startUpTimeOut, OnPhoneNumberAuthListener onPhoneNumberAuthListener) {
        mActivity = activity;
        mSdkAvailable = true;
        mIsLandscape = landscape;
        mIsAccelerateLoginPage = accelerateLoginPage;
        mStartUpTimeOut = startUpTimeOut;
        mOnPhoneNumberAuthListener = new OneKeyPhoneNumberAuthListenerDelegate(onPhoneNumberAuthListener);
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
    public void onResume() {
        if (mUIConfig != null) {
            mUIConfig.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mUIConfig != null) {
            mUIConfig.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult" + requestCode);
    }

    @Override
    public void setLoginAuth(ILoginAuth auth) {
    }

    /**
     * Closes the page only if one was requested, and calls mUIConfig.onDestroy after that. It
     * reports no outcome to the listener.
     */
    @Override
    public void onDestroy() {
        mIsDestroy = true;
        mActivity = null;
        needQuitLoginPage();
        if (mUIConfig != null) {
            mUIConfig.onDestroy();
        }
    }

    /**
     * Cancels the timer and closes the page even if no page was requested. onCancel is dropped if
     * another outcome was already reported.
     */
    @Override
    public void quit() {
        quitLoginPage();
        mOnPhoneNumberAuthListener.onCancel();
    }

    /**
     * Order matters: start time, helper with init listener, environment check, UI config, click
     * listener, page and token request, then the timer.
     */
    private void start() {
        try {
            if (mStartUpTimeOut >= 0) {
                setStartTime();
                // The init listener preloads the page on code 600024 when acceleration is enabled.
                // An init failure marks the SDK unavailable and reports error 40.
                mPhoneNumberAuthHelper = PhoneAuthFactory.createAuthHelper(mActivity, key, new TokenResultListener() {
                    @Override
                    public void onTokenSuccess(String s) {
                        Log.i(TAG, "init onTokenSuccess ");
                        try {
                            TokenRet tokenRet = TokenRet.fromJson(s);
                            if (tokenRet != null) {
                                String code = tokenRet.getCode();
                                if ("600024".equals(code)) {
                                    accelerateLoginPage(mPhoneNumberAuthHelper, TIME_OUT);
                                }
                            }

                        } catch (Exception e) {
                            Log.e(TAG, "init onTokenSuccess " + e.getMessage());
                        }
                    }

                    @Override
                    public void onTokenFailed(String s) {
                        try {
                            Log.i(TAG, "init onTokenFailed " + s);
                            TokenRet.fromJson(s);
                        } catch (Exception e) {
                            Log.e(TAG, "init onTokenFailed " + e.getMessage());
                        }
                        dealInitError();
                    }
                });
                if (mPhoneNumberAuthHelper != null) {
                    // The result of this check arrives through the init TokenResultListener above.
                    checkEnvAvailable(mPhoneNumberAuthHelper);
                    mUIConfig = new ALiYunBaseUIConfig(mActivity, mPhoneNumberAuthHelper, new BaseUIConfig.OnUIConfigCall() {
                        @Override
                        public void onBack() {
                            dealBack();
                        }

                        @Override
                        public void onSwitchLogin() {
                            dealSwitchLogin();
                        }
                    });
                    if (mUIConfig != null) {
                        mUIConfig.setLandscape(mIsLandscape);
                    }
                    setUIClickListener(mPhoneNumberAuthHelper);
                    startLogin(mPhoneNumberAuthHelper, mUIConfig);
                    // The timer starts even when startLogin has already failed. Its later timeout
                    // report is then dropped by the first-outcome-only delegate.
                    startCountDownTimer(mStartUpTimeOut);//启动超时监听
                } else {
                    dealInitError();//SDK不可用
                }
            } else {
                dealNoStart();//未启动
            }
        } catch (Throwable throwable) {
            dealInitError();
            Log.e(TAG, "start " + throwable.getMessage());
        }
    }

    /**
     * The page must be configured before isValid is checked. A valid page sets mNeedQuitLoginPage
     * and asks for the token; otherwise error 30 is reported.
     */
    private void startLogin(PhoneNumberAuthHelper phoneNumberAuthHelper, BaseUIConfig<PhoneNumberAuthHelper> uiConfig) {
        if (isSdkAvailable() && phoneNumberAuthHelper != null) {
            uiConfig.configAuthPage();
            boolean valid = uiConfig.isValid();
            if (valid) {
                mNeedQuitLoginPage = true;
                getLoginToken(phoneNumberAuthHelper, TIME_OUT);
            } else {
                dealStartFail();
                Log.i(TAG, "startFail valid = " + valid);
            }
        } else {
            dealStartFail();
            Log.i(TAG, "startFail mSdkAvailable = " + isSdkAvailable());
        }
    }

    private void checkEnvAvailable(PhoneNumberAuthHelper phoneNumberAuthHelper) {
        if (phoneNumberAuthHelper != null) {
            phoneNumberAuthHelper.checkEnvAvailable(2);
        }
    }

    /**
     * 获取登录的Token
     */
    private void getLoginToken(PhoneNumberAuthHelper phoneNumberAuthHelper, int timeOut) {
        // Replaces the init listener, so results of the token request arrive here.
        phoneNumberAuthHelper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                Log.i(TAG, "onTokenSuccess ");
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    if (tokenRet != null) {
                        // Code 600000 removes the listener first, so no further token callbacks
                        // arrive, and then sends the token to the server.
                        if ("600000".equals(tokenRet.getCode())) {
                            setRemoveAuthListener();
                            String token = tokenRet.getToken();
                            autoLoginCpn(token);
                        } else if ("600001".equals(tokenRet.getCode())) {
                            setShow(true);
                            cancelCountDownTimer();
                            SensorReportUtil.getInstance().bindPhoneNumberShow(1, getConsumeTime());
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onTokenSuccess " + e.getMessage());
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                // Reset so onFail reports that the page was not shown.
                setShow(false);
                // Error 50 is kept when the response can't be parsed or parses to null; otherwise
                // the SDK's code is reported.
                String errorCode = error_5;
                try {
                    Log.i(TAG, "onTokenFailed " + ret);
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    if (tokenRet != null) {
                        if ("700000".equals(tokenRet.getCode())) {
                            errorCode = tokenRet.getCode();
                        } else {
                            errorCode = tokenRet.getCode();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onTokenFailed " + e.getMessage());
                }
                setRemoveAuthListener();
                dealLoginCpn(null, errorCode);
            }
        });
        phoneNumberAuthHelper.getLoginToken(mActivity, timeOut);
    }


    /**
     * Preloads the page only when the constructor's accelerate flag is set. Both preload callbacks
     * are ignored.
     */
    public void accelerateLoginPage(PhoneNumberAuthHelper phoneNumberAuthHelper, int timeOut) {
        if (mIsAccelerateLoginPage) {
            if (phoneNumberAuthHelper != null) {
                phoneNumberAuthHelper.accelerateLoginPage(timeOut, new PreLoginResultListener() {
                    @Override
                    public void onTokenSuccess(String s) {
                    }

                    @Override
                    public void onTokenFailed(String s, String s1) {
                    }
                });
            }
        }
    }

    /**
     * A null listener stops further token callbacks after a final result.
     */
    private void setRemoveAuthListener() {
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.setAuthListener(null);
        }
    }

    private void setUIClickListener(PhoneNumberAuthHelper phoneNumberAuthHelper) {
        phoneNumberAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String s, Context context, String s1) {
            }
        });
    }


    private void needQuitLoginPage() {
        if (mNeedQuitLoginPage) {
            quitLoginPage();
            Log.i(TAG, "needQuitLoginPage");
        }
    }

    /**
     * The timer is cancelled even when no helper exists. The flag is cleared before quitLoginPage,
     * so a call that throws is not retried by needQuitLoginPage.
     */
    private void quitLoginPage() {
        cancelCountDownTimer();//停止计时
        if (mPhoneNumberAuthHelper != null) {
            mNeedQuitLoginPage = false;
            try {
                mPhoneNumberAuthHelper.quitLoginPage();
            } catch (Exception e) {
                Log.e(TAG, "quitLoginPage " + e.getMessage());
            }
        }
    }

    /**
     * Clearing mSdkAvailable also blocks a later startLogin when the init failure arrives after
     * start has returned.
     */
    private void dealInitError() {
        mSdkAvailable = false;
        needQuitLoginPage();
        dealFail(error_4);//SDK不可用
    }


    private boolean isSdkAvailable() {
        return mSdkAvailable;
    }

    /**
     * Reports error 10, closes the page, then forwards back through the once-only delegate.
     */
    private void dealBack() {
        try {
            SensorReportUtil.getInstance().bindPhoneNumberFail(1, getConsumeTime(), error_1);
        } catch (Throwable e) {
            Log.i(TAG, "dealBack" + e.getMessage());
        }
        quitLoginPage();
        mOnPhoneNumberAuthListener.onBack();
    }

    private void dealSwitchLogin() {
        try {
            SensorReportUtil.getInstance().bindPhoneNumberFail(1, getConsumeTime(), error_6);
        } catch (Throwable e) {
            Log.i(TAG, "dealSwitchLogin" + e.getMessage());
        }
        quitLoginPage();
        mOnPhoneNumberAuthListener.onSwitchLogin();
    }

    private void dealStartFail() {
        dealFail(error_3);
    }


    /**
     * Closes the page only if one was requested, then reports error 70.
     */
    private void dealTimeOut() {
        needQuitLoginPage();
        dealFail(error_7);
    }

    private void dealNoStart() {
        dealFail(error_8);
    }

    //处理一键登录结果，成功后从服务端获取用户信息
    private void dealLoginCpn(final ResultBean resultBean, String errorCode) {
        if (resultBean != null) {
            if (resultBean.isSuccess()) {
                updateUserInfo();
            } else {
                try {
                    if (resultBean.isFailure()) {
                        if (TextUtils.isEmpty(resultBean.getResultMsg())) {
                        }
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "dealLoginCpn " + e.getMessage());
                }
                dealFailAnQuit(resultBean.resultCode + "");
            }
        } else {
            dealFailAnQuit(errorCode);
        }
    }

    /**
     * Success is reported whether the user info request succeeds, fails or throws. The request
     * only refreshes user info before completion.
     */
    private void updateUserInfo() {
        try {
            UserInfoWblHttpAsk userInfoWblHttpAsk = new UserInfoWblHttpAsk() {
                @Override
                public void onData(UserInfoBean bean) {
                    dealSuccess();
                }

                @Override
                public void onFailure() {
                    dealSuccess();
                }
            };
            userInfoWblHttpAsk.getUserInfo();
        } catch (Exception e) {
            dealSuccess();
            Log.e(TAG, "updateUserInfo " + e.getMessage());
        }
    }

    /**
     * If an outcome was already reported, for example a timeout before the token arrived, the
     * server request is skipped and the page is only closed.
     */
    public void autoLoginCpn(String token) {
        if (!mOnPhoneNumberAuthListener.isCalled()) {
            WblHttpAsk wblHttpAsk = new WblHttpAsk() {
                @Override
                public void initData(String s) {
                    ResultBean resultBean = ResultBean.parse(s);
                    dealLoginCpn(resultBean, resultBean.resultCode + "");
                }

                @Override
                public void initFailure() {
                    Log.i(TAG, "autoLoginCpn initFailure");
                    dealLoginCpn(null, error_2);
                }
            };
            wblHttpAsk.autoLoginCpn(token);
        } else {
            needQuitLoginPage();
            Log.i(TAG, "autoLoginCpn  isCalled" + mOnPhoneNumberAuthListener.isCalled());
        }
    }

    private void setStartTime() {
        mStartTime = System.currentTimeMillis();
    }

    /**
     * Clamped at zero: if the clock moves back so that the current time is 900 and mStartTime is
     * 1000, the result is 0, not -100.
     */
    private long getConsumeTime() {
        long consumeTime = System.currentTimeMillis() - mStartTime;
        return consumeTime < 0 ? 0 : consumeTime;
    }

    /**
     * Any earlier timer is cancelled first. onFinish runs once after timeOut milliseconds, and the
     * 1000 ms ticks do nothing. A timeOut of zero or less leaves no timer running.
     */
    private void startCountDownTimer(long timeOut) {
        try {
            if (mTimeOutTimer != null) {
                mTimeOutTimer.cancel();
            }
            if (timeOut > 0) {
                mTimeOutTimer = new CountDownTimer(timeOut, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // A page that has already shown is never turned into a timeout failure.
                        if (!mIsShow) {
                            dealTimeOut();
                        }
                    }
                };
                mTimeOutTimer.start();
            }
        } catch (Throwable throwable) {
            Log.i(TAG, "startCountDownTimer" + throwable.getMessage());
        }
    }

    private void cancelCountDownTimer() {
        try {
            if (mTimeOutTimer != null) {
                mTimeOutTimer.cancel();
                // Nulled so a second cancel, or quitLoginPage after onFinish, does nothing.
                mTimeOutTimer = null;
            }
        } catch (Throwable throwable) {
            Log.i(TAG, "cancelCountDownTimer" + throwable.getMessage());
        }
    }

    private void setShow(boolean show) {
        mIsShow = show;
    }

    private void dealSuccess() {
        try {
            SensorReportUtil.getInstance().bindPhoneNumberSuccess(1, getConsumeTime());
        } catch (Throwable e) {
            Log.i(TAG, "dealSuccess" + e.getMessage());
        }
        quitLoginPage();
        mOnPhoneNumberAuthListener.onSuccess();
    }

    private void dealFailAnQuit(String errorCode) {
        quitLoginPage();
        dealFail(errorCode);
    }

    /**
     * Does not close the page itself; callers that must close it use dealFailAnQuit or
     * needQuitLoginPage first.
     */
    private void dealFail(String errorCode) {
        try {
            SensorReportUtil.getInstance().bindPhoneNumberFail(1, getConsumeTime(), errorCode);
        } catch (Throwable e) {
            Log.i(TAG, "dealFail" + e.getMessage());
        }
        mOnPhoneNumberAuthListener.onFail(mIsShow);
    }

    /**
     * Lets only the first outcome through: the first of onSuccess, onSwitchLogin, onBack, onCancel
     * or onFail sets isCalled, and every later call returns without forwarding. A null inner
     * listener is allowed.
     */
    public class OneKeyPhoneNumberAuthListenerDelegate implements OnPhoneNumberAuthListener {
        private final OnPhoneNumberAuthListener onPhoneNumberAuthListener;
        private boolean isCalled;

        OneKeyPhoneNumberAuthListenerDelegate(OnPhoneNumberAuthListener onPhoneNumberAuthListener) {
            this.onPhoneNumberAuthListener = onPhoneNumberAuthListener;
            this.isCalled = false;
        }

        @Override
        public void onSuccess() {
            if (isCalled) {
                return;
            }
            mainThreadLog();
            isCalled = true;
            if (onPhoneNumberAuthListener != null) {
                onPhoneNumberAuthListener.onSuccess();
            }
        }

        @Override
        public void onSwitchLogin() {
            if (isCalled) {
                return;
            }
            mainThreadLog();
            isCalled = true;
            if (onPhoneNumberAuthListener != null) {
                onPhoneNumberAuthListener.onSwitchLogin();
            }
        }

        @Override
        public void onBack() {
            if (isCalled) {
                return;
            }
            mainThreadLog();
            isCalled = true;
            if (onPhoneNumberAuthListener != null) {
                onPhoneNumberAuthListener.onBack();
            }
        }

        @Override
        public void onCancel() {
            if (isCalled) {
                return;
            }
            mainThreadLog();
            isCalled = true;
            if (onPhoneNumberAuthListener != null) {
                onPhoneNumberAuthListener.onCancel();
            }
        }

        @Override
        public void onFail(boolean isShow) {
            if (isCalled) {
                return;
            }
            mainThreadLog();
            isCalled = true;
            if (onPhoneNumberAuthListener != null) {
                onPhoneNumberAuthListener.onFail(isShow);
            }
        }

        private void mainThreadLog() {
        }

        /**
         * Also read by autoLoginCpn to skip the server request after an outcome has been reported.
         */
        public boolean isCalled() {
            return isCalled;
        }
    }
}
