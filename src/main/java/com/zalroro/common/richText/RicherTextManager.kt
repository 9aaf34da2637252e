package com.zalroro.common.richText

import com.zalroro.common.bean.AppConfig
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.util.PrefsUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipInputStream
import kotlin.concurrent.thread

/**
 * The emoji set the server hands out (AppConfig.video_emoji_file_url, a zip of images named after
 * the emoji, e.g. 微笑.png for "[微笑]"), kept under files/rich_emoji and replaced when
 * video_emoji_file_version grows.
 */
object RicherTextManager {
    private const val KEY_VERSION = "RICH_EMOJI_VERSION"
    private val emojis = ConcurrentHashMap<String, File>()
    private var updating = false

    private fun dir() = File(AppInitializer.application.filesDir, "rich_emoji")

    /** The image of an emoji token such as "[微笑]", if the set has it. */
    fun getEmojiFile(token: String): File? = emojis[token]

    /** Loads the set kept from an earlier run. */
    fun start() {
        thread(name = "rich-emoji") { reload() }
    }

    @Synchronized
    fun update(config: AppConfig?) {
        val url = config?.video_emoji_file_url
        val version = config?.video_emoji_file_version ?: 0
        if (url.isNullOrEmpty() || updating || version <= PrefsUtil.getInt2(KEY_VERSION)) return
        updating = true
        thread(name = "rich-emoji") {
            try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (response.isSuccessful && body != null) {
                        val target = dir()
                        target.deleteRecursively()
                        target.mkdirs()
                        ZipInputStream(body.byteStream()).use { zip ->
                            var entry = zip.nextEntry
                            while (entry != null) {
                                val name = File(entry.name).name
                                if (!entry.isDirectory && name.isNotEmpty()) {
                                    File(target, name).outputStream().use { zip.copyTo(it) }
                                }
                                entry = zip.nextEntry
                            }
                        }
                        PrefsUtil.setInt(KEY_VERSION, version)
                        reload()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                updating = false
            }
        }
    }

    private fun reload() {
        val files = dir().listFiles() ?: return
        emojis.clear()
        for (f in files) {
            emojis["[" + f.nameWithoutExtension + "]"] = f
        }
    }
}
