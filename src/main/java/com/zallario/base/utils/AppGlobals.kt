package com.zallario.base.utils

import android.annotation.SuppressLint
import android.app.Application

/**
 * The running Application, for code that has no Context at hand. Read once from
 * ActivityThread.currentApplication(); null only before the Application exists.
 */
object AppGlobals {
    private var application: Application? = null

    @SuppressLint("PrivateApi")
    fun get(): Application? {
        if (application == null) {
            application = try {
                Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null) as Application?
            } catch (e: Exception) {
                null
            }
        }
        return application
    }
}
