package com.zallario.peanut.danmaku

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Decoded danmaku bitmaps (emoticons, the like icon) by key, so each is decoded once.
 */
object BitmapCacheUtils {

    // 缓存上限 4M
    private val mCache = object : LruCache<String, Bitmap>(4 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

    fun getBitmapDataFromCache(key: String): Bitmap? = mCache.get(key)

    fun putBitmapDataToCache(key: String, bitmap: Bitmap) {
        mCache.put(key, bitmap)
    }
}
