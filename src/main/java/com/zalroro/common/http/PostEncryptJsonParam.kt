/*
 * RxHttp parameter class registered under the method name postEncryptJson for POST calls. It
 * serializes the collected body parameters to JSON, encrypts the JSON with CryptoUtil's key, and
 * sends the resulting ciphertext as the request body, labeled as UTF-8 JSON.
 */
package com.zalroro.common.http

import com.zalroro.common.util.CryptoUtil
import com.zalroro.common.util.JsonUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.wrapper.annotation.Param
import rxhttp.wrapper.param.JsonParam
import rxhttp.wrapper.param.Method

@Param(methodName = "postEncryptJson")
class PostEncryptJsonParam(url: String) : JsonParam(url, Method.POST) {
    private val mediaType = "application/json; charset=UTF-8".toMediaType()

    override fun getRequestBody(): RequestBody {
        val pubKey = CryptoUtil.getKey()
        // With no body parameters the request is sent with an empty body, and nothing is
        // encrypted.
        val url = if (bodyParam != null) {
            val json = JsonUtils.mapToJson(bodyParam)
            CryptoUtil.encode(pubKey, json)
        } else ""


        return url.toRequestBody(mediaType)
    }
}
