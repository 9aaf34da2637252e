/*
 * File and Context helpers for reading text, hashing, recursive deletion and atomic writes.
 * writeAtomic writes to a temp file in the same directory, then renames it over the target. It
 * falls back to removeAll plus a second rename when the first rename fails. Failures are caught
 * and reported as null or false instead of thrown.
 */
package com.zalroro.common.util

import android.content.Context
import com.zalroro.common.config.util.Logger
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.globle.assertNoError
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.InputStream

/**
 * Returns null when hashing throws, for example on an unreadable file.
 */
fun File.md5(): String? = try {
    EncryptUtils.md5(this)
} catch (e: Exception) {
    assertNoError(e)
    null
}

/**
 * Every line gets "\n" appended, so a file without a final newline gains one, and "\r\n" endings
 * become "\n". A missing file gives null.
 */
inline fun File.readString(): String? {
    return try {
        if (this.exists()) {
            val sb = StringBuilder()
            BufferedReader(FileReader(this.absolutePath)).use {
                var line: String?
                while (null != it.readLine().also { line = it }) {
                    sb.append(line)
                    sb.append("\n")
                }
            }
            sb.toString()
        } else null
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}

/**
 * Decodes the whole asset as UTF-8. On failure result is still null, so null is returned after the
 * stream is closed.
 */
fun Context.readStringFromAssets(file: String): String? {
    var inputStream: InputStream? = null
    var result: String? = null
    try {
        inputStream = this.assets.open(file)
        val buffer = inputStream.readBytes()
        result = String(buffer, Charsets.UTF_8)
        return result
    } catch (e: Throwable) {
        AssertUtils.notError(e)
    } finally {
        try {
            inputStream?.close()
        } catch (e: Throwable) {
            AssertUtils.notError(e)
        }
    }
    return result
}

/**
 * Children are deleted before their directory, because File.delete cannot remove a non-empty
 * directory. The result is true unless something throws, even if single deletes return false.
 */
fun File.removeAll(): Boolean {
    return try {
        if (this.exists()) {
            if (this.isFile) {
                this.delete()
            } else if (this.isDirectory) {
                val list = this.listFiles()
                list?.apply {
                    if (this.isNotEmpty()) {
                        for (file in this) {
                            file.removeAll()
                        }
                    }
                }
            }
            this.delete()
        }
        true
    } catch (e: Throwable) {
        e.printStackTrace()
        false
    }
}

/**
 * [blockCoverage] 是否覆盖文件
 */
fun File.writeAtomic(string: String, blockCoverage: Boolean): Boolean {
    // An existing target with blockCoverage false returns false without writing anything.
    if (this.exists()) {
        if (!blockCoverage) {
            return false
        }
    }
    // The temp file is in the same directory as the target, so renameTo stays within one file
    // system.
    val tempFile = File(this.parent, "temp" + this.name)
    if (tempFile.exists()) {
        tempFile.removeAll()
    }
    var result = false
    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(tempFile)
        fos.write(string.toByteArray(charset = Charsets.UTF_8))
        fos.flush()
        // The result is the rename's outcome. The target is removed only if the rename cannot
        // replace it.
        result = tempFile.renameTo(this) || (this.removeAll() && tempFile.renameTo(this))
    } catch (e: Throwable) {
        // On an exception the temp file is removed and the result stays false, leaving the target
        // as it was.
        Logger.log(e)
        tempFile.removeAll()
    } finally {
        try {
            fos?.close()
        } catch (e: Exception) {
            Logger.log(e)
        }
    }
    return result
}

fun String.writeToFileAtomic(file: File, blockCoverage: Boolean): Boolean {
    return file.writeAtomic(this, blockCoverage)
}
