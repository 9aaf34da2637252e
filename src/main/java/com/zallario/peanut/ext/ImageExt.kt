package com.zallario.peanut.ext

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File

object ImageExt {
    /**
     * Copies [file] into the shared picture collection (MediaStore) under [fileName] (the file's
     * own name when null), in [relativePath] below the Pictures folder when given. Returns the new
     * item's Uri, or null when nothing was saved.
     */
    fun copyToAlbum(file: File, context: Context, fileName: String?, relativePath: String?): Uri? {
        if (!file.exists()) return null
        // Callers pass FileUtil.getFileName, which keeps the url's leading '/'.
        val name = (if (fileName.isNullOrEmpty()) file.name else fileName).substringAfterLast('/')
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase()) ?: "image/jpeg"
        val folder = if (relativePath.isNullOrEmpty()) Environment.DIRECTORY_PICTURES
        else Environment.DIRECTORY_PICTURES + File.separator + relativePath
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            } else {
                val dir = Environment.getExternalStoragePublicDirectory(folder).apply { mkdirs() }
                @Suppress("DEPRECATION")
                put(MediaStore.MediaColumns.DATA, File(dir, name).absolutePath)
            }
        }
        val resolver = context.contentResolver
        // A music video goes to the video collection, which takes no image types and vice versa.
        val collection = if (mimeType.startsWith("video/")) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val uri = resolver.insert(collection, values) ?: return null
        return try {
            resolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
            }
            uri
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            null
        }
    }
}
