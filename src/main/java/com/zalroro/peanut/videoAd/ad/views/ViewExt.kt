package com.zalroro.peanut.videoAd.ad.views

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** VISIBLE when [visible], else GONE. */
fun View?.setVisible(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setVisibleOf")
fun setVisible(view: View?, visible: Boolean) = view.setVisible(visible)

fun View?.isVisible(): Boolean = this?.visibility == View.VISIBLE

var View?.isVisible: Boolean
    @JvmName("isVisibleValue") get() = isVisible()
    @JvmName("setVisibleValue") set(value) = setVisible(value)

/** GONE when [hidden], else VISIBLE. */
fun View?.setHidden(hidden: Boolean) = setVisible(!hidden)

@JvmName("setHiddenOf")
fun setHidden(view: View?, hidden: Boolean) = view.setHidden(hidden)

/** True for a missing view too. */
fun View?.isHidden(): Boolean = this?.visibility != View.VISIBLE

@JvmName("isHiddenOf")
fun isHidden(view: View?): Boolean = view.isHidden()

var View?.isHidden: Boolean
    @JvmName("isHiddenValue") get() = isHidden()
    @JvmName("setHiddenValue") set(value) = setHidden(value)

/** Loads a picture from the app's servers into the view. */
fun ImageView.loadWblUrl(context: Context, url: String?) {
    if (url.isNullOrEmpty()) return
    Glide.with(context).load(url).into(this)
}

fun loadUrl(imageView: ImageView, context: Context, url: String?) {
    if (url.isNullOrEmpty()) return
    Glide.with(context).load(url).into(imageView)
}

/** With corners rounded by [radius] px. */
fun loadUrl(imageView: ImageView, context: Context, url: String?, radius: Int) {
    if (url.isNullOrEmpty()) return
    Glide.with(context).load(url).transform(RoundedCorners(radius)).into(imageView)
}

fun TextView.setupUnderline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
