/*
 * Parses strings into Dates with SimpleDateFormat. Empty input returns null, and parse failures
 * return null after passing through AssertUtils.notError.
 */
@file:JvmName("DateExtensionsKt")

package com.zalroro.common.helper

import com.zalroro.common.globle.AssertUtils
import java.text.SimpleDateFormat
import java.util.Date

fun String.toDate(): Date? {
    return toDate("yyyy-MM-dd HH:mm:ss")
}

fun String.toDate(dateFormat: String): Date? {
    return try {
        if (length == 0) {
            null
        } else {
            SimpleDateFormat(dateFormat).parse(this)
        }
    } catch (e: Exception) {
        // In debug builds notError rethrows, so the null below is returned only in release builds.
        AssertUtils.notError(e)
        null
    }
}
