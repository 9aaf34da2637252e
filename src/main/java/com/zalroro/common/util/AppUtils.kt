package com.zalroro.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.util.newverson.ApkInstaller

object AppUtils {
    fun getPackageName(): String = AppInitializer.application.packageName

    /** Opens this app's page in the system settings (permissions). */
    fun startSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun installApk(context: Context, apkPath: String) {
        ApkInstaller.install(context, apkPath)
    }
}
