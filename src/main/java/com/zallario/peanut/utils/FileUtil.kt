/*
 * Small file helpers that pick an app storage root, delete a directory tree and cut the file name
 * from a URL.
 */
package com.zallario.peanut.utils

import android.os.Environment
import com.zalroro.common.util.AppUtils
import com.zalroro.common.util.LogUtils
import java.io.File

object FileUtil {

    /**
     * The external-storage path ends in "/", while the data-directory fallback ends in "files"
     * with no trailing slash.
     */
    fun getRootPath(): String =
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            Environment.getExternalStorageDirectory().path + "/Android/media/" + AppUtils.getPackageName() + "/"
        } else {
            Environment.getDataDirectory()
                .toString() + "/data/" + AppUtils.getPackageName() + "/files"
        }


    fun deleteDirWithFile(dir: File) {
        if (!dir.exists() || !dir.isDirectory) {
            return
        }
        // Depth-first: children are removed before the directory itself, because delete fails on a
        // non-empty directory.
        for (file in dir.listFiles()) {
            if (file.isFile) file.delete() // 删除所有文件
            else if (file.isDirectory) deleteDirWithFile(file) // 递规的方式删除文件夹
        }
        dir.delete() // 删除目录本身
    }

    fun getFileName(url: String): String {
        LogUtils.logInfoWithTag("getFileName", url)
        // The last "/" stays in the result, so "videos/a.mp4" gives "/a.mp4". A string with no "/"
        // makes substring(-1) throw.
        val fileName0 = url.substring(url.lastIndexOf("/"), url.length)
        LogUtils.logInfoWithTag("getFileName", fileName0)
        return url.substring(url.lastIndexOf("/"), url.length)
    }

}
