// Stand-in for Aliyun phone-number auth's com.mobile.auth.gatewayauth.PreLoginResultListener: the result of pre-loading the login page.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
