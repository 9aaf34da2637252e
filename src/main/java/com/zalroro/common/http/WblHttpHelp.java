/*
 * Sends asynchronous HTTP requests through one OkHttpClient that all instances share, and reports
 * outcomes to the subclass through initDataK or initFailureK, always posted to the main thread
 * through mHandler. postWbl is the encoded path: it copies the caller's parameters, adds the
 * network flags from setupDataInfo and serializes them to JSON. It then encodes the body with a
 * random key from DESUtil, sends that key in wrapped form in the X-MX-TOKEN header, and decodes
 * the reply with the same key before handing it on. doGet, postJson and post send plain requests,
 * and post shares the device headers and timestamp signature built with getMd5. The first
 * constructor call builds the client, and later instances reuse it.
 */
package com.zalroro.common.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.zalroro.common.config.ConfigManager;
import com.zalroro.common.globle.AssertUtils;
import com.zalroro.common.globle.Constans;
import com.zalroro.common.util.DESUtil;
import com.zalroro.common.util.JsonUtil;
import com.zalroro.common.util.LogUtil;
import com.zalroro.common.util.NetworkUtils;
import com.zalroro.common.util.SharedPreferenceUtil;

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

public abstract class WblHttpHelp {

    /**
     * The client is built only while the static field is still null, so the first instance fixes
     * the timeouts, the response cache and the pool settings. Constans.context must already be
     * set, because getCacheDir is called on it.
     */
    public WblHttpHelp() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.connectTimeout(15, TimeUnit.SECONDS);
            builder.writeTimeout(15, TimeUnit.SECONDS);

            File base = new File(Constans.context.getCacheDir(), "responses");
            // 10 * 1024 * 1024 = 10485760 bytes of disk for cached responses, kept in the
            // "responses" subdirectory of the app cache directory.
            Cache cache = new Cache(base, 10 * 1024 * 1024);

            mOkHttpClient = builder
                    .cache(cache)
                    .connectionPool(new ConnectionPool(5, 5L, TimeUnit.SECONDS))
                    .build();
        }
    }

    /**
     * BASE64加密
     */
    public static String encryptBASE64(String str) {
        // Encodes the UTF-8 bytes of str as Base64 with no line breaks, so "abc" gives "YWJj";
        // null or empty input returns null, as does an encoding failure, and the input is logged
        // before that check.
        LogUtil.e("str =" + str);
        if (str == null || str.length() == 0)
            return null;
        try {
            byte[] encByte = str.getBytes("UTF-8");
            return new String(Base64.encode(encByte, 0, encByte.length, Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * BASE64加密
     */
    public static String encryptBASE64(byte[] b) {
        // Same encoding for raw bytes; null or zero-length input yields null rather than an empty
        // string.
        if (b == null || b.length == 0)
            return null;
        try {
            return new String(Base64.encode(b, 0, b.length, Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds "np" and "nv" as "1" or "0" from the two NetworkUtils checks on Constans.context,
     * overwriting any caller values under those keys; a null map is ignored.
     */
    public void setupDataInfo(Map<String, String> map) {
        if (map == null) {
            return;
        }
        boolean isUsingPNetwork = NetworkUtils.isUsingPNetwork(Constans.context);
        boolean isConnectVPN = NetworkUtils.isConnectVNetwork(Constans.context);
        int np = isUsingPNetwork ? 1 : 0;
        int nv = isConnectVPN ? 1 : 0;
        map.put("np", String.valueOf(np));
        map.put("nv", String.valueOf(nv));
    }


    public void postWbl(final String url, final Map<String, String> params) {
        if (LogUtil.isLog) {
            LogUtil.v("OkHttpPost--url--->" + url);
        }
        // A null params map throws NullPointerException here, before any header or body is built.
        Objects.requireNonNull(params, "params is null");
        // Falls back to the value stored under "SP_PUB_KEY" when Constans.PUB_KEY is empty, and
        // writes it back into Constans so later calls skip the preference read.
        if (TextUtils.isEmpty(Constans.PUB_KEY)) {
            Constans.PUB_KEY = SharedPreferenceUtil.getString("SP_PUB_KEY");
        }

        if (params != null) {
            // Works on a copy so the network flags added next stay out of the caller's map, which
            // the response log later prints as it was passed in.
            Map<String, String> map = new HashMap<>();
            map.putAll(params);
            setupDataInfo(map);
            String key = JsonUtil.parseMapToJson(map);
            if (LogUtil.isLog) {
                LogUtil.v("OkHttpPost--url---> 传参：" + key);
            }
            //首先随机生成一组新的密钥（秘密1）
            String des_pub_key = DESUtil.getRomdomPwd();

            //然后将此密钥（秘密1）通过非对称加密
            String des_public_key = HttpPublicParmaUtil.encrypt(des_pub_key, Constans.PUB_KEY);

            //用随机密钥（秘密1）对数据进行加密形成请求消息体
            String encodeKey = DESUtil.encode(
                    des_pub_key, key);


            // The body is the encoded string, labelled as application/json.
            RequestBody body = RequestBody.create(JSON, encodeKey);

            // Milliseconds become whole seconds, so 12345678 ms gives 12345; this one variable
            // feeds both the timestamp header and the sign input, so the two always agree.
            long time = new Date().getTime();
            time = time / 1000L;
            // URL_SAFE, NO_PADDING and NO_WRAP give a single line that uses '-' and '_' and has no
            // trailing '=', so the wrapped key fits in a header value; getBytes uses the platform
            // default charset.
            String token = Base64.encodeToString(des_public_key.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            Request.Builder requestBuilder = new Request.Builder()
                    .post(body)
                    .url(url)
                    .addHeader("vcode", "" + Constans.appVersionCode)
                    .addHeader("source", "android")
                    .addHeader("devid", Constans.ANDROID_ID)
                    .addHeader("devname", Constans.phoneName)
                    .addHeader("sysversion", Constans.os_version)
                    .addHeader("timestamp", "" + time)
                    .addHeader("channel", Constans.appChannelName)
                    .addHeader("sign", getMd5(time + Constans.ANDROID_ID + "YOUR_SIGN_SALT"))
                    .addHeader("X-MX-TOKEN", token)
                    .addHeader("Referer", "http://referer.example");

            // add header
            try {
                // Extra headers from ConfigManager are appended after the fixed ones, and
                // addHeader keeps duplicates rather than replacing them; any exception here is
                // swallowed, so the request still goes out with the fixed headers only.
                Map<String, String> version = ConfigManager.INSTANCE.getHeaderVersionMap();
                if (version != null) {
                    for (Map.Entry<String, String> entry : version.entrySet()) {
                        requestBuilder.addHeader(entry.getKey(), entry.getValue());
                    }
                    if (LogUtil.isLog) LogUtil.v("request.header: " + version);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Request request = requestBuilder.build();

            // enqueue runs the call on OkHttp worker threads, and every path below hops to the
            // main looper before calling the subclass.
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (LogUtil.isLog) {
                                LogUtil.e("post--onFailure--->" + e.getMessage());
                            }
                            Bundle data = new Bundle();
                            data.putString("log", e.getMessage());
                            initFailureK();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read and decoded on the worker thread, before the post to the
                    // main thread, because it is closed at the end of this method; unlike the
                    // other request methods, this one decodes non-2xx responses too.
                    final String result = response.body().string();
                    if (LogUtil.isLog) LogUtil.v("onResponse 解密前 = " + result);
                    final String result1 = DESUtil.decode(
                            des_pub_key, result);
                    if (LogUtil.isLog) LogUtil.v("onResponse 解密后 = " + "url: " + url + ", params: " + params + ", result: " + result1);
                    // The header names are matched exactly as written, and the config is checked
                    // only when both are present.
                    final String confPath = response.header("SticConf");
                    final String version = response.header("SticConfVerion");
                    if (LogUtil.isLog) LogUtil.v("response.header: " + version + ", " + confPath);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // check and update config
                            try {
                                // A failure in the config check is reported through AssertUtils
                                // and does not stop the result from being delivered below.
                                if (confPath != null && version != null) {
                                    ConfigManager.INSTANCE.checkVersion(version, "", confPath);
                                }
                            } catch (Throwable throwable) {
                                AssertUtils.Companion.notError(throwable);
                            }
                            // call back
                            try {
                                // A null or empty decoded string counts as failure; an exception
                                // thrown by initDataK or initFailureK is caught here so it does
                                // not propagate out of the main-thread runnable.
                                if (TextUtils.isEmpty(result1)) {
                                    initFailureK();
                                } else {
                                    initDataK(result1);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                AssertUtils.Companion.notError(throwable);
                            }
                        }
                    });
                    // Closing after posting is fine because the runnable only reads the strings
                    // already captured.
                    response.body().close();
                }
            });
        }
    }

    /**
     * 异步的get请求
     */
    public void doGet(final String url) {
        // The "Connection: close" header asks the server to close the connection after this
        // response.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Connection","close")
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(final Call failedCall, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("get--onFailure--->" + e.getMessage());
                        Bundle data = new Bundle();
                        data.putString("log", e.getMessage());
                        initFailureK();
                    }
                });
            }

            @Override
            public void onResponse(Call responseCall, Response response) throws IOException {
                // A non-2xx status yields null, which the main-thread runnable turns into
                // initFailureK, just as it does for an empty 2xx body.
                final String result = response.isSuccessful() ? response.body().string() : null;
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        LogUtil.e("get--成功result--->URL" + url + "#" + result);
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
     * 异步的post请求
     */
    public void postJson(final String url, String json) {
        // Sends json as given, with no device headers and no encoding; the response is handled as
        // in doGet, but without the success log.
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder().url(url).post(body).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("get--onFailure--->" + e.getMessage());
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
     * Receives the response text on the main thread: the decoded text for postWbl, the raw body
     * for the other methods.
     */
    public abstract void initDataK(String result);

    /**
     * Called on the main thread for network errors, for empty bodies, and for non-2xx statuses in
     * doGet, postJson and post.
     */
    public abstract void initFailureK();

    /**
     * MD5加密
     */
    public static String getMd5(String sourceStr) {
        // Null or empty input returns the sentinel "no_image.gif" instead of a hash, and the same
        // sentinel comes back if MD5 is unavailable.
        if (sourceStr == null || sourceStr.length() < 1) {
            return "no_image.gif";
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // charset's byte form.
            byte[] r = sourceStr.getBytes();
            byte[] md5Bytes = md5.digest(r);
            StringBuilder sb = new StringBuilder(40);
            for (byte md5Byte : md5Bytes) {
                // Bytes whose high nibble is zero get a leading "0", so each byte becomes exactly
                // two lowercase hex digits: 0x0A gives "0a", 0xF3 gives "f3", and the 16-byte
                // digest gives 32 characters.
                if ((md5Byte & 0xff) >> 4 == 0) {
                    sb.append("0").append(Integer.toHexString(0xFF & md5Byte));
                } else {
                    sb.append(Integer.toHexString(0xFF & md5Byte));
                }
            }
            if (sb.length() < 24) {
                return sb.toString();
            } else {
                return sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e("MD5加密失败");
            return "no_image.gif";
        }
    }

    /**
     * Sends params as a FormBody with the same device headers and timestamp signature as postWbl,
     * but with no body encoding and no ConfigManager headers.
     */
    public void post(final String url, final Map<String, String> params) {
        LogUtil.e("OkHttpPost--url--->" + url);
        Objects.requireNonNull(params, "params is null");
        if (params != null) {
            // builder forms a query-style string only for the log line; the request itself carries
            // the values in the form body, not in the URL.
            StringBuilder builder = new StringBuilder(url);
            StringBuilder param = new StringBuilder(url);
            builder.append("?");
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (String key : params.keySet()) {
                String value = params.get(key);
                builder.append(key).append("=").append(value).append("&");
                value = params.get(key);
                // Null values are sent as empty form fields, because FormBody.Builder.add needs a
                // non-null value.
                if (value == null) {
                    value = "";
                }
                formBuilder.add(key, value);
                param.append("\n").append(key).append(" : ").append(value);
            }

            LogUtil.e("\n传参 = " + param.toString());
            LogUtil.e("Request===" + builder.toString());
            RequestBody body = formBuilder.build();

            long time = new Date().getTime();
            time = time / 1000;
            if (TextUtils.isEmpty(Constans.PUB_KEY)) {
                Constans.PUB_KEY = SharedPreferenceUtil.getString("SP_PUB_KEY");
            }
            // The token here wraps Constans.DES_PRIVATE_KEY with the same Base64 flags as postWbl,
            // instead of a per-request key.
            String token = Base64.encodeToString(Constans.DES_PRIVATE_KEY.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            Request request = new Request.Builder()
                    .post(body)
                    .url(url)
                    .addHeader("vcode", "" + Constans.appVersionCode)
                    .addHeader("source", "android")
                    .addHeader("devid", Constans.ANDROID_ID)
                    .addHeader("devname", Constans.phoneName)
                    .addHeader("sysversion", Constans.os_version)
                    .addHeader("timestamp", "" + time)
                    .addHeader("channel", Constans.appChannelName)
                    .addHeader("sign", getMd5(time + Constans.ANDROID_ID + "YOUR_SIGN_SALT"))
                    .addHeader("X-MX-TOKEN", token)
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("post--onFailure--->" + e.getMessage());
                            Bundle data = new Bundle();
                            data.putString("log", e.getMessage());
                            initFailureK();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // As in doGet, only 2xx bodies are delivered, and the body is read here on the
                    // worker thread before it is closed.
                    final String result = response.isSuccessful() ? response.body().string() : null;
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            LogUtil.e("post--成功result--->URL" + url + "#" + result);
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
    }


    /**
     * Media type for the postWbl and postJson bodies.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Shared by every instance and assigned only in the constructor.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper, so every callback runnable posted here runs on the UI thread.
     */
    static Handler mHandler = new Handler(Looper.getMainLooper());
}
