/*
 * Signs request paths and offers RSA helpers. appendSignature calls buildSignParams, which stamps
 * lastTimestamp and builds the query from app, device, location and version values. It then
 * appends a digest of that same timestamp plus the secret key after "sign=". The RSA methods take
 * Base64 text and keys, use PKCS#1 padding, and return the empty string on any failure.
 */
package com.zalroro.common.http;

import android.text.TextUtils;
import android.util.Base64;

import com.zalroro.common.globle.AppInitializer;
import com.zalroro.common.util.EncryptUtils;
import com.zalroro.common.util.PrefsUtil;

import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RequestSigner {
    /**
     * Written by buildSignParams and read by appendSignature; both lock the class, so a signature
     * always uses the timestamp its own query carries.
     */
    private static long lastTimestamp;

    /**
     * 解密报文
     *
     * @param sensitiveData    加密的报文（Base64）
     * @param encryptPrivateKe 私钥（Base64）
     * @return 明文，失败时返回空串
     */
    public static String decryptRsa(String sensitiveData, String encryptPrivateKe) {
        try {
            // 私钥解密使用PKCS8EncodedKeySpec（PKCS#8编码的私钥）
            byte[] dataByte = Base64.decode(sensitiveData.getBytes("UTF-8"), Base64.DEFAULT);
            byte[] encryptPrivateKeyByte = Base64.decode(encryptPrivateKe, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory.generatePrivate(new PKCS8EncodedKeySpec(encryptPrivateKeyByte));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] plaintext = cipher.doFinal(dataByte);
            // The plaintext bytes are decoded with the platform default charset, which is UTF-8 on
            // Android.
            return new String(plaintext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 加密报文
     *
     * @param requestData       明文
     * @param encryptPublickKey 公钥（Base64）
     * @return Base64编码的密文，失败时返回空串
     */
    public static String encryptRsa(String requestData, String encryptPublickKey) {
        // An empty or null key skips encryption and returns the empty string.
        if (!TextUtils.isEmpty(encryptPublickKey)) {
            try {
                // 公钥加密使用X509EncodedKeySpec
                byte[] encryptPublickKeyByte = Base64.decode(encryptPublickKey, Base64.DEFAULT);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(encryptPublickKeyByte));
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                byte[] bytesToEncrypt = requestData.getBytes("UTF-8");
                byte[] encryptedData = cipher.doFinal(bytesToEncrypt);
                // Base64.DEFAULT wraps the output and adds newlines, including a trailing one, so
                // callers get multi-line text.
                String data = Base64.encodeToString(encryptedData, Base64.DEFAULT);
                return data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    public static synchronized String appendSignature(String url) {
        String result = "";
        if (!TextUtils.isEmpty(url)) {
            String signParams = buildSignParams();
            String sign = signParams + EncryptUtils.digest(lastTimestamp + AppInitializer.secretKey);
            // The path must not already have a query: "/video/video/init" becomes
            // "/video/video/init?app_id=...&sign=<digest>". An empty url gives an empty result.
            result = url + "?" + sign;
        }
        return result;
    }

    public static synchronized String buildSignParams() {
        // 时间戳，单位：秒
        lastTimestamp = System.currentTimeMillis() / 1000;
        // 定位信息
        String locationAddress = PrefsUtil.getString2("key_location");
        // 应用版本
        String version = AppInitializer.appVersionName;

        // Strips the test marker: "1.2.0-test" is sent as "1.2.0".
        if (version.contains("-test")) {
            version = version.replace("-test", "");
        }

        // 设备标识
        if (TextUtils.isEmpty(AppInitializer.deviceId)) {
            // An unset device id is sent as no_agree, and the field keeps that value afterwards.
            AppInitializer.deviceId = "no_agree";
        }

        // 构造签名参数
        String channel = AppInitializer.getChannel();
        // Ends with an empty sign= so appendSignature can add the digest right after it.
        String sign = "app_id=" + AppInitializer.packageName
                + "&channel=" + channel
                + "&device_id=" + AppInitializer.deviceId
                + "&location=" + locationAddress
                + "&timestamp=" + lastTimestamp
                + "&version=" + version
                + "&build_no=" + AppInitializer.osVersion
                + "&version_code=" + AppInitializer.appVersionCode +
                "&ak=YOUR_APP_KEY&sign=";
        return sign;
    }
}
