/*
 * Sends HTTP requests through one OkHttp client shared by every instance, and hands each outcome
 * to the subclass on the main thread through initDataK or initFailureK. doGet, post and postJson
 * send a plain GET, a form body and a raw JSON body. postWbl adds proxy and VPN flags to the
 * parameters, encrypts the JSON body with a new key per request, and decrypts the reply with that
 * same key. post and postWbl both attach device headers and a timestamp-based MD5 signature built
 * by getMd5. The constructor creates the shared client, so an instance must be constructed before
 * any request method runs.
 */
package com.zalroro.common.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.zalroro.common.config.ConfigManager;
import com.zalroro.common.globle.AppInitializer;
import com.zalroro.common.globle.AssertUtils;
import com.zalroro.common.util.CryptoUtil;
import com.zalroro.common.util.JsonUtils;
import com.zalroro.common.util.LogUtils;
import com.zalroro.common.util.NetworkProxyUtils;
import com.zalroro.common.util.PrefsUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络访问层的基类，对OkHttp框架做了简单的封装
 */
public abstract class BaseHttpRequest {
    /**
     * Shared by all instances and null until the first constructor call; every request method
     * dereferences it without a check.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper because OkHttp runs callbacks on its worker threads, while
     * initDataK and initFailureK are posted here to run on the UI thread.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public BaseHttpRequest() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(20, TimeUnit.SECONDS);

            builder.connectTimeout(15, TimeUnit.SECONDS);//设置连接超时
            builder.writeTimeout(15, TimeUnit.SECONDS);//设置写入超时

            //设置缓存
            File cacheFile = new File(AppInitializer.application.getCacheDir(), "responses");
            // 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MiB disk cache in the "responses" folder
            // under the app cache directory.
            int cacheSize = 10 * 1024 * 1024;
            Cache cache = new Cache(cacheFile, cacheSize);
            mOkHttpClient = builder.build();

            // The client kept is the one from this second build. It reuses the same builder, so it
            // keeps the timeouts above, and adds the cache and a pool holding at most 5 idle
            // connections for 5 seconds each.
            mOkHttpClient = builder
                    .cache(cache)
                    .connectionPool(new ConnectionPool(5, 5, TimeUnit.SECONDS))
                    .build();
        }

    }

    /**
     * Encodes the UTF-8 bytes of key as standard Base64 with no line breaks, so "ab" (0x61 0x62)
     * gives "YWI=". Returns null for null or empty input, and null if the encoding throws. The raw
     * input is written to the log.
     */
    public static String encryptBASE64(String key) {
        LogUtils.logWarn("str =" + key);
        if (key == null || key.length() == 0) {
            return null;
        }
        try {
            byte[] bt = key.getBytes("UTF-8");
            return new String(Base64.encode(bt, 0, bt.length, Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the lowercase hex MD5 of value's bytes in the platform default charset. Returns
     * "no_image.gif" for null or empty input, or when MD5 is unavailable.
     */
    public static String getMd5(String value) {
        if (value == null || value.length() < 1) {
            return "no_image.gif";
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(value.getBytes());
            StringBuilder result = new StringBuilder(40);
            for (byte b : bytes) {
                // Masking gives 0..255. A value below 16 has a zero high nibble, so the extra "0"
                // keeps each byte at two digits: 0x0a becomes "0a", not "a". The 16 digest bytes
                // then always give 32 characters.
                int val = b & 0xff;
                if (val >> 4 == 0) {
                    result.append("0").append(Integer.toHexString(val));
                } else {
                    result.append(Integer.toHexString(val));
                }
            }
            if (result.length() < 24) {
                return result.toString();
            } else {
                return result.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            LogUtils.logWarn("MD5加密失败");
            return "no_image.gif";
        }
    }

    /**
     * Runs on the main thread with the response body, which is never empty here. postWbl passes
     * the decrypted body.
     */
    public abstract void initDataK(String result);

    /**
     * Runs on the main thread after a network failure, a non-2xx status in doGet/post/postJson, or
     * an empty result; no error detail is passed.
     */
    public abstract void initFailureK();

    /**
     * Sends a GET with "Connection: close", which asks the server not to keep the connection open
     * after this response.
     */
    public void doGet(final String url) {
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Connection", "close");
        Request request = builder.url(url).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.logWarn("get--onFailure--->" + e.getMessage());
                        Bundle data = new Bundle();
                        data.putString("log", e.getMessage());
                        initFailureK();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read only for a 2xx status, and it is read on the worker thread
                // because string() does blocking I/O. Any other status gives null, which the
                // posted Runnable routes to initFailureK.
                String result = response.isSuccessful() ? response.body().string() : null;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.logWarn("get--成功result--->URL" + url + "#" + result);
                        if (TextUtils.isEmpty(result)) {
                            initFailureK();
                        } else {
                            initDataK(result);
                        }
                    }
                });
                // The body is already copied into result, so the Runnable does not touch the
                // response, and closing it here frees the connection.
                response.body().close();
            }
        });
    }

    /**
     * Throws NullPointerException before anything is sent if params is null. A null value becomes
     * an empty form field. str is only a log line built like a query string, so {a=1} logs
     * "url?a=1&".
     */
    public void post(final String url, final Map<String, String> params) {
        LogUtils.logWarn("OkHttpPost--url--->" + url);
        Objects.requireNonNull(params, "params is null");
        StringBuilder str = new StringBuilder(url);
        StringBuilder str2 = new StringBuilder(url);
        str.append("?");
        FormBody.Builder build = new FormBody.Builder();
        for (String key : params.keySet()) {
            String val = params.get(key);
            str.append(key).append("=").append(val).append("&");
            build.add(key, params.get(key) == null ? "" : params.get(key));
            str2.append("\n").append(key).append(" : ").append(params.get(key) == null ? "" : params.get(key));
        }
        LogUtils.logWarn("\n传参 = " + str2.toString());
        LogUtils.logWarn("Request===" + str.toString());
        FormBody formBody = build.build();
        // Seconds since the epoch. The same value goes into the timestamp header and into the sign
        // input, so the receiver can rebuild sign from the timestamp and devid headers.
        long time = new Date().getTime() / 1000;
        // When the in-memory token is empty, it is loaded from preferences under "SP_PUB_KEY"; it
        // then serves as the key argument to RequestSigner.encryptRsa.
        if (TextUtils.isEmpty(AppInitializer.userToken)) {
            AppInitializer.userToken = PrefsUtil.getString2("SP_PUB_KEY");
        }
        // The encrypted result is stored back into AppInitializer.userChannel; this request's
        // channel header comes from getChannel() instead.
        AppInitializer.userChannel = RequestSigner.encryptRsa(AppInitializer.userChannel, AppInitializer.userToken);
        // X-MX-TOKEN here is appSecret's default-charset bytes in URL-safe Base64 with no padding
        // and no line breaks.
        String appSecret = Base64.encodeToString(AppInitializer.appSecret.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);

        String channel = AppInitializer.getChannel();

        // sign is getMd5 of the timestamp, androidId and a fixed suffix joined as one string, so
        // it changes every second and differs per device.
        Request request = new Request.Builder()
                .post(formBody).url(url)
                .addHeader("vcode", "" + AppInitializer.appVersionCode)
                .addHeader("source", "android")
                .addHeader("devid", AppInitializer.androidId)
                .addHeader("devname", AppInitializer.deviceModel)
                .addHeader("devbrand", AppInitializer.deviceBrand)
                .addHeader("sysversion", AppInitializer.osVersion)
                .addHeader("timestamp", time + "")
                .addHeader("channel", channel)
                .addHeader("sign", getMd5(time + AppInitializer.androidId + "YOUR_SIGN_SALT"))//校验加密
                .addHeader("X-MX-TOKEN", appSecret)
                .build();


        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.logWarn("post--onFailure--->" + e.getMessage());
                        Bundle data = new Bundle();
                        data.putString("log", e.getMessage());
                        initFailureK();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Same rule as doGet: a non-2xx status or an empty body ends in initFailureK.
                final String result = response.isSuccessful() ? response.body().string() : null;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.logWarn("post--成功result--->URL" + url + "#" + result);
                        if (TextUtils.isEmpty(result)) {
                            initFailureK();
                        } else {
                            initDataK(result);
                        }
                    }
                });
                response.body().close();
            }
        });
    }

    /**
     * Sends json unchanged as application/json in UTF-8, with none of the device, timestamp or
     * signature headers that post and postWbl add.
     */
    public void postJson(final String url, final String json) {
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request request;
        request = new Request.Builder().url(url).post(requestBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The log tag says "get" although this is the JSON POST path.
                        LogUtils.logWarn("get--onFailure--->" + e.getMessage());
                        Bundle data = new Bundle();
                        data.putString("log", e.getMessage());
                        initFailureK();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.isSuccessful() ? response.body().string() : null;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(result)) {
                            initFailureK();
                        } else {
                            initDataK(result);
                        }
                    }
                });
                response.body().close();
            }
        });
    }

    /**
     * Throws NullPointerException before sending if params is null. Unlike post, the parameters
     * travel encrypted inside a JSON body rather than as form fields.
     */
    public void postWbl(final String url, final Map<String, String> params) {
        if (LogUtils.debugEnabled) {
            LogUtils.logLong("OkHttpPost--url--->" + url);
        }

        Objects.requireNonNull(params, "params is null");
        if (TextUtils.isEmpty(AppInitializer.userToken)) {
            AppInitializer.userToken = PrefsUtil.getString2("SP_PUB_KEY");
        }

        // The parameters are copied so that setupDataInfo's np/nv entries stay out of the caller's
        // map; onResponse later logs the caller's original params.
        Map<String, String> params2 = new HashMap<>();
        params2.putAll(params);
        setupDataInfo(params2);

        String str = JsonUtils.mapToJson(params2);
        if (LogUtils.debugEnabled) {
            LogUtils.logLong("OkHttpPost--url---> 传参：" + str);
        }

        // A new key is generated for each call. The response callback captures this local key, so
        // each reply is decrypted with the key of its own request. Only the RSA-encrypted form of
        // the key is sent.
        String key = CryptoUtil.generateKey();
        String newKey = RequestSigner.encryptRsa(key, AppInitializer.userToken);
        String encrData = CryptoUtil.encrypt(key, str);
        RequestBody requestBody = RequestBody.create(JSON, encrData);
        long time = new Date().getTime() / 1000;
        String sign = getMd5(time + AppInitializer.androidId + "YOUR_SIGN_SALT");
        // Here X-MX-TOKEN carries the RSA-encrypted key, re-encoded as URL-safe Base64 without
        // padding or line breaks.
        String appSecret = Base64.encodeToString(newKey.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        String channel = AppInitializer.getChannel();

        Request.Builder builder = new Request.Builder()
                .post(requestBody).url(url)
                .addHeader("vcode", "" + AppInitializer.appVersionCode)
                .addHeader("source", "android")
                .addHeader("devid", AppInitializer.androidId)
                .addHeader("devname", AppInitializer.deviceModel)
                .addHeader("devbrand", AppInitializer.deviceBrand)
                .addHeader("sysversion", AppInitializer.osVersion)
                .addHeader("timestamp", time + "")
                .addHeader("channel", channel)
                .addHeader("sign", sign)//校验加密
                .addHeader("X-MX-TOKEN", appSecret)
                .addHeader("Referer", "http://app-host.example");

        // Extra headers from ConfigManager are added after the fixed ones. Any exception while
        // reading them is only printed, and the request still goes out with the fixed headers.
        try {
            Map<String, String> header = ConfigManager.INSTANCE.getHeaderVersionMap();
            if (header != null) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
                if (LogUtils.debugEnabled) {
                    LogUtils.logLong("request.header: " + header);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request request = builder.build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (LogUtils.debugEnabled) {
                            LogUtils.logWarn("post--onFailure--->" + e.getMessage());
                        }
                        Bundle data = new Bundle();
                        data.putString("log", e.getMessage());
                        initFailureK();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Unlike the other methods, the body is read whatever the status, so an error
                // response is also passed to decrypt. Only an empty decrypted result leads to
                // initFailureK.
                final String result2 = response.body().string();
                if (LogUtils.debugEnabled) {
                    LogUtils.logLong("onResponse 解密前 = " + result2);
                }
                final String decryptData = CryptoUtil.decrypt(key, result2);
                if (LogUtils.debugEnabled) {
                    LogUtils.logLong("onResponse 解密后 = " + "url: " + url +
                                ", params: " + params +
                                ", result: " + decryptData);
                }

                // Both config headers are read on the worker thread. They are applied on the main
                // thread only when both are present, and before the result is delivered, so
                // initDataK runs after checkVersion.
                final String configHeader = response.header("SticConf");
                final String configVersion = response.header("SticConfVerion");
                if (LogUtils.debugEnabled) {
                    LogUtils.logLong("response.header: " + configVersion + ", " + configHeader);
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //更新配置
                        if (configHeader != null &&
                                configVersion != null) {
                            try {
                                ConfigManager.INSTANCE.checkVersion(configVersion, "", configHeader);
                            } catch (Throwable e) {
                                AssertUtils.Companion.notError(e);
                            }
                        }

                        // An exception thrown by the subclass's initDataK or initFailureK is
                        // caught and reported here, so it does not escape the main-thread
                        // Runnable.
                        try {
                            if (TextUtils.isEmpty(decryptData)) {
                                initFailureK();
                            } else {
                                initDataK(decryptData);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            AssertUtils.Companion.notError(e);
                        }
                    }
                });
                response.body().close();
            }
        });
    }

    /**
     * Puts "1" or "0" under np (proxy enabled) and nv (VPN connected), overwriting any existing
     * entries with those keys. A null map is left alone.
     */
    public void setupDataInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }

        int np = NetworkProxyUtils.isProxyEnabled(AppInitializer.application) ? 1 : 0;
        int nv = NetworkProxyUtils.isVpnConnected(AppInitializer.application) ? 1 : 0;
        params.put("np", String.valueOf(np));
        params.put("nv", String.valueOf(nv));
    }

    /**
     * Byte-array overload with the same result rules as the String version: standard Base64, no
     * line breaks, null for null or empty input. It does not log the input.
     */
    public static String encryptBASE64(byte[] key) {
        if (key == null || key.length == 0) {
            return null;
        }
        try {
            return new String(Base64.encode(key, 0, key.length, Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
