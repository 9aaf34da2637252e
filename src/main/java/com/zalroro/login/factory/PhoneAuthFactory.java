/*
 * Creates the login pieces: a configured gateway auth helper, two kinds of AuthFlow and the login
 * UI config. Only createAuthHelper does more than call a constructor.
 */
package com.zalroro.login.factory;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.zalroro.login.config.BaseUiConfig;
import com.zalroro.login.config.LoginUiConfig;
import com.zalroro.login.phoneauth.AuthFlow;
import com.zalroro.login.phoneauth.OneKeyAuthFlow;
import com.zalroro.login.phoneauth.PhoneLoginFlow;
import com.zalroro.login.listener.OnLoginListener;

public final class PhoneAuthFactory {

    /**
     * Any exception, including one from a null activity, yields null instead of a helper. The
     * helper is fetched with the application context, its SDK logger is turned off, and authInfo
     * is applied before it is returned.
     */
    public static PhoneNumberAuthHelper createAuthHelper(Activity activity, final String authInfo, final TokenResultListener callback) {
        try {
            // The wrapper forwards both token results and checks for null first, so a null
            // callback is tolerated on every result.
            TokenResultListener newListener = new TokenResultListener() {
                @Override
                public void onTokenFailed(String s) {
                    if (callback != null) {
                        callback.onTokenFailed(s);
                    }
                }

                @Override
                public void onTokenSuccess(String s) {
                    if (callback != null) {
                        callback.onTokenSuccess(s);
                    }
                }
            };
            PhoneNumberAuthHelper mAuthHelper = PhoneNumberAuthHelper.getInstance(activity.getApplicationContext(), newListener);
            mAuthHelper.getReporter().setLoggerEnable(false);
            mAuthHelper.setAuthSDKInfo(authInfo);
            return mAuthHelper;
        } catch (Throwable throwable) {
            // creation failure yields null
        }
        return null;
    }

    public static AuthFlow createPhoneAuthWithTimeout(Activity activity, boolean showSwitchAccount, boolean enableWechat, long timeout, AuthFlow.Listener listener) {
        return new OneKeyAuthFlow(activity, showSwitchAccount, enableWechat, timeout, listener);
    }

    public static AuthFlow createPhoneAuthSimple(Activity activity, OnLoginListener callback) {
        return new PhoneLoginFlow(activity, callback);
    }

    public static BaseUiConfig<PhoneNumberAuthHelper> createLoginUiConfig(Activity activity, PhoneNumberAuthHelper loginHelper, BaseUiConfig.UiCallback callback){
        return new LoginUiConfig(activity, loginHelper, callback);
    }
}
