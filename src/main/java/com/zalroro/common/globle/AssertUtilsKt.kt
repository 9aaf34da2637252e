@file:JvmName("AssertUtilsKt")

package com.zalroro.common.globle

/**
 * 检查异常
 *
 * @param t 异常
 */
fun assertNoError(t: Throwable?) {
    // Null is ignored; a non-null throwable is rethrown in debug builds.
    AssertUtils.notError(t)
}
