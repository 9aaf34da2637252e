package com.zalroro.common.cache

import android.content.Context

/** One string value kept under [key] in the app's cache preferences. */
class WblCache(private val key: String) {
    fun get(context: Context): String? = prefs(context).getString(key, null)

    fun put(context: Context, value: String?) {
        prefs(context).edit().putString(key, value).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences("wbl_cache", Context.MODE_PRIVATE)
}
