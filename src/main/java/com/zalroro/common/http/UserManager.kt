/*
 * Keeps the logged-in user's profile in memory on top of the UserManager2 store, and falls back to
 * UserManager2's bean when nothing is cached. loadUserProfile fetches the profile through
 * CommonHTTP. On success it saves the raw JSON to preferences, caches the bean, and pushes user_id
 * back into UserManager2. It also wraps a few preference flags.
 */
package com.zalroro.common.http

import android.text.TextUtils
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.util.PrefsUtil

object UserManager {
    /**
     * Stays null until setMemoryUser is called. The fallback read in getMemoryUser is never stored
     * here.
     */
    private var _memoryUser: UserInfoBean? = null

    fun getMemoryUser(): UserInfoBean? {
        _memoryUser?.let {
            return it
        }

        // Since the fallback is not cached, each call reads UserManager2 again until setMemoryUser
        // runs.
        return getUserInfoResponse()
    }

    fun setMemoryUser(user: UserInfoBean?) {
        _memoryUser = user
    }

    fun getUserInfoResponse(): UserInfoBean? {
        return UserManager2.getInstance().userInfoBean
    }

    fun getUserInfo(): UserInfoBean.UserInfo? {
        // This reads UserManager2 directly, so a profile set only through setMemoryUser is not
        // seen here.
        return getUserInfoResponse()?.resultData
    }

    /**
     * "1" maps to 1, "0" to 2, and any other value, null included, to 3.
     */
    fun getAdGender(): Int {
        return when (UserManager2.getInstance().user_gender) {
            "1" -> {
                1
            }
            "0" -> {
                2
            }
            else -> {
                3
            }
        }
    }

    fun loadUserInfo() {
        // Skips the fetch when there is no uid, and passes no callback.
        if (!TextUtils.isEmpty(UserManager2.getInstance().uid)) {
            loadUserProfile(null)
        }
    }

    interface Callback {
        fun onSuccess(user: UserInfoBean?)
        fun onFailed()
    }
    fun loadUserProfile(callback: Callback?) {
        object : CommonHTTP<UserInfoBean>() {
            override fun getModelClass(): Class<UserInfoBean> {
                return UserInfoBean::class.java
            }

            override fun onSucceed(response: UserInfoBean?) {
                // Caching needs a non-null, successful response with raw JSON attached. The
                // callback still receives null or unsuccessful responses.
                if (response != null && response.isSuccess) {
                    response.responseJSON?.let {
                        PrefsUtil.setString("SP_USER_INFO", it)
                        setMemoryUser(response)

                        val userId = response.resultData?.user_id
                        if (userId != null) {
                            UserManager2.getInstance().setUser_id(userId)
                        }
                    }
                }

                callback?.onSuccess(response)
            }

            override fun onFailed() {
                callback?.onFailed()
            }

            /**
             * Returning true makes BaseHTTP attach the raw JSON, which the caching branch above
             * requires.
             */
            override fun onHandleRawResponse(json: String?): Boolean {
                return true
            }
        }.getUserProfile()
    }

    var hasAgreeLicense: Boolean
        get() {
            // Persisted in preferences, so the flag survives restarts.
            return PrefsUtil.getBoolean2("SHOW_AGREMENT")
        }
        set(value) {
            PrefsUtil.setBoolean("SHOW_AGREMENT", value)
        }

    /**
     * VIP购买升级页面
     */
    fun getVipPage(): String {
        val page = getMemoryUser()?.resultData?.vip?.page_url
        // A missing or empty page URL falls back to the fixed default page.
        return if (page.isNullOrEmpty()) {
            "https://pages.example/html/vip/vip4.html"
        } else {
            page
        }
    }

    /** getUserInfo() and getVipPage() for the callers that read them as properties. */
    val userInfo: UserInfoBean.UserInfo?
        @JvmName("userInfoValue") get() = getUserInfo()

    /**
     * JvmName keeps this getter from clashing on the JVM with the getVipPage() function.
     */
    val vipPage: String
        @JvmName("vipPageValue") get() = getVipPage()

    fun updateVipPage(url: String?) {
        if (url.isNullOrEmpty()) return
        if (getMemoryUser() != null) {
            // Changes the cached bean in place. When nothing is cached, the URL is discarded and
            // only a profile reload is started.
            getMemoryUser()?.resultData?.vip?.page_url = url
        } else {
            loadUserInfo()
        }
    }

    /**
     * Held only in memory and never written to preferences.
     */
    var dataReportUrl = ""

    var hasUserChooseGender: Boolean
        get() {
            // Persisted in preferences like hasAgreeLicense.
            return PrefsUtil.getBoolean2("SP_CHOOSE_GENDER")
        }
        set(value) {
            PrefsUtil.setBoolean("SP_CHOOSE_GENDER", value)
        }
}
