/*
 * Abstract client for login requests. Each request joins ApiPaths.BASE_URL with a signed path,
 * sends the current uid as user_id plus its own fields, and posts through the shared wblHttpHelp.
 * Every reply, whatever request produced it, ends in initData or initFailure, which subclasses
 * implement, so the handlers cannot tell replies apart by request.
 */
package com.zalroro.login.http;

import com.zalroro.common.globle.UserManager2;
import com.zalroro.common.http.ApiPaths;
import com.zalroro.common.http.BaseHttpRequest;
import com.zalroro.common.http.RequestSigner;

import java.util.HashMap;
import java.util.Map;

public abstract class LoginHttpApi {

    /**
     * 操作完成手机号后验证绑定
     */
    public void bindCpn(String cpn, String vCode) {
        // Sends the phone number together with the code the user received after getVCode.
        final String url = ApiPaths.BASE_URL +
                RequestSigner.appendSignature("/video/video/bindcpn");
        // The capacity is only a sizing hint; the three entries fit without resizing.
        final Map<String, String> p = new HashMap<>(3);
        p.put("user_id", UserManager2.getInstance().getUid());
        p.put("cpn", cpn);
        p.put("vcode", vCode);
        wblHttpHelp.postWbl(url, p);
    }

    /**
     * 刷新一键登录token后 登录获取接口 参数 user_id token
     */
    public void autoLoginCpn(String token) {
        // Logs in with a refreshed one-key token.
        final String url = ApiPaths.BASE_URL +
                RequestSigner.appendSignature("/video/video/atlgincpn");
        final Map<String, String> p = new HashMap<>(2);
        p.put("user_id", UserManager2.getInstance().getUid());
        p.put("token", token);
        wblHttpHelp.postWbl(url, p);
    }

    /**
     * An instance field set at construction, so it exists before any request method runs; it
     * routes each result back to this object's abstract handlers.
     */
    public BaseHttpRequest wblHttpHelp = new BaseHttpRequest() {
        @Override
        public void initDataK(String value) {
            LoginHttpApi.this.initData(value);
        }

        @Override
        public void initFailureK() {
            LoginHttpApi.this.initFailure();
        }
    };

    /**
     * 发送验证码
     *
     * @param cpn 手机号码
     */
    public void getVCode(String cpn) {
        final String url = ApiPaths.BASE_URL +
                RequestSigner.appendSignature("/video/video/getvcode");
        final Map<String, String> p = new HashMap<>(2);
        p.put("user_id", UserManager2.getInstance().getUid());
        p.put("cpn", cpn);
        wblHttpHelp.postWbl(url, p);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        final String url = ApiPaths.BASE_URL +
                RequestSigner.appendSignature(ApiPaths.USER_PROFILE);
        final Map<String, String> p = new HashMap<>();
        p.put("user_id", UserManager2.getInstance().getUid());
        wblHttpHelp.postWbl(url, p);
    }

    /**
     * The code is sent as auth_code next to the current uid.
     */
    public void wxLogin(String code) {
        final String url = ApiPaths.BASE_URL +
                RequestSigner.appendSignature(ApiPaths.WECHAT_LOGIN);
        final Map<String, String> p = new HashMap<>();
        p.put("user_id", UserManager2.getInstance().getUid());
        p.put("auth_code", code);
        wblHttpHelp.postWbl(url, p);
    }

    public abstract void initData(String value);

    public abstract void initFailure();
}
