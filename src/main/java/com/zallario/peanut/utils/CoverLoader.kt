/*
 * Loads a video cover URL into a Bitmap through Glide and hands it to a callback, caching both
 * source and decoded data on disk.
 */
package com.zallario.peanut.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zallario.peanut.R

object CoverLoader {

    private val coverUriByRandom = R.color.gray_999999

    fun loadVideoCover(context: Context?, url: String?, function: ((Bitmap) -> Unit)?) {
        // A null url or null context returns before any request is made, so function is never
        // called.
        url ?: return
        context ?: return
        Glide.with(context)
            .asBitmap() //强制Glide返回一个Bitmap对象
            .load(url)
            .error(coverUriByRandom)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Bitmap>() {
                // function runs only on success. The gray error resource goes to onLoadFailed,
                // which this target leaves at its empty default.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    function?.invoke(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

            })
    }

}
