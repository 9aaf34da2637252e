/*
 * Gives subclasses typed callbacks on top of one BaseHttpRequest. A call to post, dataReport or
 * postUrl ends in that request's postWbl, and its JSON reply comes back through initDataK.
 * initDataK parses the reply into the class from getModelClass and passes the bean to onSucceed. A
 * failure goes through initFailureK to onFailed. Subclasses can return true from
 * onHandleRawResponse to keep the raw JSON on the parsed bean.
 */
package com.zalroro.common.http

import com.zalroro.common.bean.BaseBean
import com.zalroro.common.util.JsonUtils

/**
 * 网络请求抽象基类
 */
abstract class BaseHTTP<T : BaseBean> {

    /**
     * One request object per BaseHTTP instance, shared by every post made through it.
     */
    private var httpImpl = object : BaseHttpRequest() {
        override fun initDataK(json: String) {
            val modelClass = getModelClass()
            if (modelClass != null) {
                val response: T? = JsonUtils.fromJson(json, modelClass)
                // The hook runs even when parsing gave null, but the raw JSON is attached only
                // when the hook returns true and a bean was produced.
                if (onHandleRawResponse(json) && response != null) {
                    response.responseJSON = json
                }

                // Success is reported even when fromJson returned null, so onSucceed must accept
                // null.
                onSucceed(response)
            } else {
                // With no model class the reply is not parsed and the raw JSON is dropped.
                onSucceed(null)
            }
        }

        override fun initFailureK() {
            onFailed()
        }
    }

    abstract fun getModelClass(): Class<T>?

    abstract fun onSucceed(response: T?)

    abstract fun onFailed()

    open fun onHandleRawResponse(json: String?): Boolean {
        return false
    }

    fun dataReport(
        url: String,
        postParameters: Map<String, String>?
    ) {
        // The full URL is signed as given, with no base prefix.
        val signedUrl = RequestSigner.appendSignature(url)
        postUrl(signedUrl, postParameters)
    }

    fun post(
        path: String,
        postParameters: Map<String, String>?
    ) {
        // Only the path is signed, and BASE_URL is prepended afterwards.
        postUrl(ApiPaths.BASE_URL + RequestSigner.appendSignature(path), postParameters)
    }

    fun postUrl(
        url: String,
        postParameters: Map<String, String>?
    ) {
        // A null parameter map becomes an empty map, so postWbl always gets a map.
        if (postParameters != null) {
            httpImpl.postWbl(url, postParameters)
        } else {
            httpImpl.postWbl(url, emptyMap())
        }
    }

}
