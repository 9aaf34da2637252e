/*
 * OkHttp interceptor that copies each outgoing request and sets device, version, channel,
 * timestamp and signature headers on it. It also adds an encrypted token header when encryption
 * succeeds, then any extra headers from ConfigManager. A failure while building the headers is
 * printed, and the request proceeds with whatever headers were set before it. getMd5 produces the
 * sign header from the timestamp, the device id and a constant.
 */
package com.zalroro.common.http

import android.text.TextUtils
import android.util.Base64
import com.zalroro.common.config.ConfigManager
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.util.CryptoUtil
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import okhttp3.Interceptor
import okhttp3.Response
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date

/**
 * http请求添加请求头
 *
 */
class HeadersInterceptor : Interceptor {

    /**
     * Returns the lowercase hex MD5 of the string's UTF-8 bytes, 32 characters for the 16-byte
     * digest. Empty or null input, or a missing MD5 algorithm, returns the fixed fallback string
     * instead.
     */
    private fun getMd5(content: String?): String {
        if (content == null || content.isEmpty()) {
            return "no_image.gif"
        }

        try {
            val instance = MessageDigest.getInstance("MD5")
            val digest = instance.digest(content.toByteArray())
            val sb = StringBuilder(40)
            digest.forEach {
                // This parses as ((b and 0xff) shr 4) == 0, so bytes below 0x10 get a leading
                // zero. For example, 0x0a becomes "0a" rather than "a".
                if (it.toInt() and 0xff shr 4 == 0) {
                    sb.append("0").append(Integer.toHexString(it.toInt() and 0xff))
                } else {
                    sb.append(Integer.toHexString(it.toInt() and 0xff))
                }
            }

            val result = sb.toString()
            return if (result.length < 24) {
                result
            } else {
                result
            }
        } catch (e: NoSuchAlgorithmException) {
            LogUtils.logWarn("MD5加密失败")
        }
        return "no_image.gif"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        //原始请求
        val original = chain.request()
        val requestBuilder = original.newBuilder()

        try {
            // Seconds since the epoch. The same value goes into both the timestamp header and the
            // sign input.
            val currentTimeStamp = Date().time / 1000
            // Fills the shared userToken from preferences only when it is empty, so later requests
            // reuse the stored value.
            if (TextUtils.isEmpty(AppInitializer.userToken)) {
                AppInitializer.userToken = PrefsUtil.getString("SP_PUB_KEY")
            }
            // An encryption failure yields null, which leaves out the token header instead of
            // aborting the request.
            val xmxToken: String? = try {
                // The encrypted string's bytes are encoded as URL-safe Base64 with no line wraps
                // or padding, so the value fits on one header line.
                val data = RequestSigner.encryptRsa(CryptoUtil.getKey(), AppInitializer.userToken)
                Base64.encodeToString(
                    data.toByteArray(),
                    Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val channel = AppInitializer.getChannel()

            // header() replaces any existing value under the same name, so these override headers
            // the original request already carried.
            requestBuilder
                .header("Content-Type", "application/json")
                .header("vcode", AppInitializer.appVersionCode.toString())
                .header("source", "android").header("devid", AppInitializer.ANDROID_ID)
                .header("devname", AppInitializer.phoneName)
                .header("devbrand", AppInitializer.phoneBRAND)
                .header("sysversion", AppInitializer.os_version)
                .header("timestamp", currentTimeStamp.toString()).header("channel", channel)
                .header("sign", getMd5("${currentTimeStamp}${AppInitializer.ANDROID_ID}${"YOUR_SIGN_SALT"}"))
                .header("Referer", "http://site.example")
            if (xmxToken != null) {
                requestBuilder.header("X-MX-TOKEN", xmxToken)
            }

            try {
                // Config headers are applied last, so they win over the fixed headers with the
                // same name. Their own catch keeps the fixed headers if this loop fails.
                val addHeader = ConfigManager.headerVersionMap
                for (entry in addHeader) {
                    requestBuilder.header(entry.key, entry.value)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            // Because the builder is mutated step by step, headers set before the exception remain
            // on the request.
            e.printStackTrace()
        }

        return chain.proceed(requestBuilder.build())
    }
}
