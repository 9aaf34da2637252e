/*
 * String and IntArray helpers for clipboard copy, truncation, MD5 and char conversion.
 */
package com.zalroro.common.util

import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.assertNoError

fun String.copy(): Boolean {
    return try {
        CommonUtils.copyToClipboard(this, AppInitializer.application)
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * m zero, negative or at least the length returns the whole string. "abcdef".max(3) gives "abc".
 */
fun String.max(m: Int): String = try {
    if (m >= this.length || m <= 0) {
        this
    } else {
        this.substring(0, m)
    }
} catch (e: Exception) {
    assertNoError(e)
    this
}

fun String.md5(): String? {
    return try {
        EncryptUtils.md5(this)
    } catch (e: Exception) {
        assertNoError(e)
        null
    }
}

/**
 * Each Int becomes one UTF-16 code unit, so 65 gives 'A'.
 */
fun IntArray.toCharString(): String {
    return  kotlin.text.String(map { it.toChar() }.toCharArray())
}
