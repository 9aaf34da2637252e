/*
 * Builds the signed query string sent with API requests, and offers RSA encryption and decryption
 * of Base64 text. getAskbUrl calls getPublicParams, which stores a timestamp in seconds in a
 * shared static field, and then signs that same timestamp with an MD5 of it plus Constans.sk. Both
 * methods lock the class, so another thread cannot swap the timestamp between the two steps. The
 * crypto helpers signal failure by returning an empty string rather than throwing.
 */
package com.zalroro.common.http;

import android.text.TextUtils;
import android.util.Base64;

import com.zalroro.common.globle.Constans;
import com.zalroro.common.util.MD5Util;
import com.zalroro.common.util.SharedPreferenceUtil;

import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class HttpPublicParmaUtil {
    private static long timestamp;

    public static synchronized String getAskbUrl(String urlPath) {
        String url = "";
        if (!TextUtils.isEmpty(urlPath)) {
            String params = getPublicParams();
            // The query from getPublicParams ends in "&sign=", so appending the hash fills in that
            // value; getPublicParams must run first because it sets the timestamp signed here.
            String sign = MD5Util.md5(timestamp + Constans.sk);
            url = urlPath + "?" + params + sign;
        }
        return url;
    }

    public static String encrypt(String content, String publicK) {
        String encodeStr = "";
        // An empty key skips encryption, and any parse or cipher error is only logged, so the
        // caller gets "" in both cases.
        if (!TextUtils.isEmpty(publicK)) {
            try {
                byte[] publicKey = Base64.decode(publicK, Base64.DEFAULT);
                X509EncodedKeySpec encodedKeySpec = new X509EncodedKeySpec(publicKey);
                KeyFactory kf = KeyFactory.getInstance("RSA");
                RSAPublicKey key = (RSAPublicKey) kf.generatePublic(encodedKeySpec);
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                byte[] encodeByte = cipher.doFinal(content.getBytes("UTF-8"));
                encodeStr = Base64.encodeToString(encodeByte, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encodeStr;
    }

    public static String decrypt(String content, String privateK) {
        String decodeStr = "";
        try {
            // There is no empty check here: a null content or key throws inside the try and also
            // ends as "".
            byte[] contentBytes = Base64.decode(content.getBytes("UTF-8"), Base64.DEFAULT);
            byte[] prigateKey = Base64.decode(privateK, Base64.DEFAULT);
            PKCS8EncodedKeySpec encodedKeySpec = new PKCS8EncodedKeySpec(prigateKey);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            RSAPrivateKey key = (RSAPrivateKey) kf.generatePrivate(encodedKeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            decodeStr = new String(cipher.doFinal(contentBytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeStr;
    }

    /*获取网络请求的公共参数*/
    public static synchronized String getPublicParams() {
        timestamp = System.currentTimeMillis() / 1000;
        String location = SharedPreferenceUtil.getString("key_location");

        String appVersion = Constans.appVersion;
        // Strips the "-test" marker, so for example "1.2.0-test" becomes "1.2.0".
        if (appVersion.contains("-test")){
            appVersion = appVersion.replace("-test","");
        }

        // Writes the fallback back into Constans, so later reads of deviceId also see "no_agree".
        if (TextUtils.isEmpty(Constans.deviceId)){
            Constans.deviceId = "no_agree";
        }
        String params = "app_id=" + Constans.appId + "&channel=" + Constans.appChannelName +
                "&device_id=" + Constans.deviceId + "&location=" + location +
                "&timestamp=" + timestamp + "&version=" + appVersion + "&build_no=" + Constans.os_version +
                "&version_code=" + Constans.appVersionCode;
        return params + "&ak=YOUR_APP_KEY&sign=";
    }
}
