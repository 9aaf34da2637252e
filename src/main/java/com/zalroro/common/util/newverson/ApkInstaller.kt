package com.zalroro.common.util.newverson

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.zalroro.common.globle.AppInitializer
import java.io.File

/**
 * Hands a downloaded APK to the system installer. From Android 7 the file is shared through the
 * FileProvider "<package>.fileprovider" (declared in the manifest).
 */
object ApkInstaller {
    private var lastInstall = 0L

    /** True for a few seconds after an install was started, so a second one is not stacked on it. */
    @JvmStatic
    fun isInstalling(): Boolean = System.currentTimeMillis() - lastInstall < 3000

    @JvmStatic
    fun install(apkPath: String) = install(AppInitializer.application, apkPath)

    fun install(context: Context, apkPath: String) {
        val file = File(apkPath)
        if (!file.isFile) return
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        lastInstall = System.currentTimeMillis()
        context.startActivity(intent)
    }
}
