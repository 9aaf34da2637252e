package com.zalroro.peanut.videoAd.http.bean

import java.io.Serializable

/** A piece of text with its colour (e.g. "#ff0000"), as the server sends toasts. */
class ColorTextBean : Serializable {
    var color: String? = null
    var text: String? = null
}
