/*
 * Builds one OkHttpClient at startup and installs it in RxHttp. Cookies persist in a folder under
 * the external cache, responses are cached on disk, and HeadersInterceptor runs on each call.
 * Response strings are decrypted by CryptoUtil before parsing, and common parameters are added as
 * each request's params are assembled. Call init after AppInitializer.application is set, since
 * both the cache folder and the common parameters read it.
 */
package com.zalroro.common.http;

import android.app.Application;

import com.zalroro.common.globle.AppInitializer;
import com.zalroro.common.globle.UserManager2;
import com.zalroro.common.util.CryptoUtil;
import com.zalroro.common.util.NetworkProxyUtils;


import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.Param;

public class HttpInitializer {

    public static void init(Application application) {
        File cookieCacheDir = new File(application.getExternalCacheDir(), "WblCookie");

        File dataCacheDir = new File(AppInitializer.application.getCacheDir(), "responses");
        // 10 * 1024 * 1024 = 10,485,760 bytes, the most OkHttp keeps in the responses folder
        // before evicting.
        Cache cache = new Cache(dataCacheDir, 10 * 1024 * 1024);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieCacheDir));

        // Connecting and writing give up after 15 seconds, reading after 20.
        OkHttpClient okHttpClient = builder
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .hostnameVerifier((s, sslSession) -> verifyHostname(s, sslSession))
                .addInterceptor(new HeadersInterceptor())
                .cache(cache)
                .build();

        //全局设置自定义OkHttpClient
        RxHttpPlugins.init(okHttpClient)
                //设置数据解密方法
                .setResultDecoder(s -> decodeResponse(s))
                //设置公共参数
                .setOnParamAssembly(param -> addCommonParams(param))
                .setDebug(true);
    }

    private static String decodeResponse(String s) throws Exception {
        return CryptoUtil.decrypt(CryptoUtil.getKey(), s);
    }

    /**
     * 公共参数。
     */
    private static Param<?> addCommonParams(Param<?> param) throws Exception {
        Application application = AppInitializer.application;

        // np and nv are sent as "1" or "0", for an active proxy and a connected VPN.
        int np = NetworkProxyUtils.isProxyEnabled(application) ? 1 : 0;
        int nv = NetworkProxyUtils.isVpnConnected(application) ? 1 : 0;

        param.add("np", String.valueOf(np));
        param.add("nv", String.valueOf(nv));
        // The uid is read at assembly time, so a request built after setUid carries the new id.
        param.add("user_id", UserManager2.getInstance().getUid());
        param.add("oaid", AppInitializer.oaid);
        return param;
    }

    private static boolean verifyHostname(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }

}
