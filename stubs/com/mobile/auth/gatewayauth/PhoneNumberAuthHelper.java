// Stand-in for Aliyun phone-number auth's com.mobile.auth.gatewayauth.PhoneNumberAuthHelper: one-tap sign-in is unavailable here, so every check and token request fails (the app then takes its SMS path).
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {

    // The login page is never shown, so its UI settings, layouts and click listener are not kept.

    /** The SDK's code for "the device cannot use one-tap sign-in" (no carrier network). */
    static final String CODE_ENV_UNAVAILABLE = "600008";
    static final String MSG_ENV_UNAVAILABLE = "one-tap sign-in is not available";

    private static PhoneNumberAuthHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Reporter reporter = new Reporter();
    private TokenResultListener listener;

    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    /** Reports to the listener (on the main thread) that the environment cannot do one-tap sign-in. */
    public void checkEnvAvailable(int type) {
        fail(listener);
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
        String ret = failure();
        main.post(() -> preLoginListener.onTokenFailed("", ret));
    }

    /** No login page is shown and no token is issued: the listener is told it failed. */
    public void getLoginToken(Context context, int timeout) {
        fail(listener);
    }

    public void quitLoginPage() {
    }

    private void fail(TokenResultListener l) {
        if (l == null) return;
        String ret = failure();
        main.post(() -> l.onTokenFailed(ret));
    }

    private static String failure() {
        try {
            return new JSONObject().put("code", CODE_ENV_UNAVAILABLE).put("msg", MSG_ENV_UNAVAILABLE).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
