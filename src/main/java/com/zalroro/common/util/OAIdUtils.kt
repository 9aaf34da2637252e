/*
 * Caches the OAID in PrefsUtil. getOaId returns the saved value if there is one. Otherwise it
 * starts an OaidHelper request and returns "" at once. The callback saves a non-empty id, so a
 * later call gets the saved value.
 */
package com.zalroro.common.util

import android.content.Context
import com.zalroro.common.globle.AppInitializer
import oaid.OaidHelper

object OAIdUtils {
    private const val OAID_KEY = "wbloaidkey"

    @JvmStatic
    fun getOaId(context: Context?): String {
        try {
            val oaId = PrefsUtil.getString2(OAID_KEY)
            if (oaId.isNullOrEmpty()) {
                updateOadId(context)
            } else {
                return oaId
            }
        } catch (e: Throwable) {
            LogUtils.logWarn("OAIdUtils getOaId e = " + e.message)
        }
        return ""
    }

    /**
     * f runs after a non-empty id is saved, or when the request throws. An empty or null id never
     * invokes it.
     */
    fun updateOadId(context: Context?, f: (() -> Unit)? = null) {
        try {
            OaidHelper({ id: String? ->
                if (!id.isNullOrEmpty()) {
                    AppInitializer.oaid = id
                    PrefsUtil.setString(OAID_KEY, id)
                    LogUtils.logInfoWithTag("OAIdUtils", id)
                    f?.invoke()
                }
            }, "msaoaidsec")
                .requestIds(context, true, false, false)
        } catch (ex: Throwable) {
            LogUtils.logInfoWithTag("OAIdUtils", "error")
            f?.invoke()
        }
    }
}
