package com.zalroro.peanut.videoAd.ad

/** The first text that is not empty, else "". */
fun whenEmpty(vararg texts: String?): String = texts.firstOrNull { !it.isNullOrEmpty() } ?: ""
