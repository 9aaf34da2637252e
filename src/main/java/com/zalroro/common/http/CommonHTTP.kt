/*
 * Adds the current user's id as "user_id" to request parameters and then sends them through
 * BaseHTTP.post. The base URL and signature are therefore applied as usual.
 */
package com.zalroro.common.http

import com.zalroro.common.bean.BaseBean
import com.zalroro.common.globle.UserManager2

abstract class CommonHTTP<T: BaseBean> : BaseHTTP<T>() {

    fun getSome(
        path: String,
        postParameters: Map<String, String>? = null
    ) {
        val needUseParm = mutableMapOf<String, String>()
        // If reading the uid throws, the error is printed and the request still goes out without
        // user_id.
        try {
            if (postParameters != null) needUseParm.putAll(postParameters)
            val userID = UserManager2.getInstance().uid
            // This overrides any user_id the caller passed in.
            needUseParm["user_id"] = userID
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        post(path, needUseParm)
    }

    fun getUserProfile() {
        val url = ApiPaths.USER_INFO
        val uid = UserManager2.getInstance().uid
        // Unlike getSome, a failure while reading the uid here is not caught.
        val needUseParm = mapOf(
            "user_id" to uid
        )

        post(url, needUseParm)
    }
}
