package com.zalroro.peanut.videoAd.http.bean

import java.io.Serializable

/** The size an ad is asked for, in dp. */
class AdSize(var width: Int, var height: Int) : Serializable
