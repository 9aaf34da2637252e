// Stand-in for Aliyun phone-number auth's com.mobile.auth.gatewayauth.TokenResultListener: receives the SDK's JSON results (a TokenRet).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
