/*
 * Holds a nullable ColorTextBean list, which is null when built without arguments.
 */
package com.zallario.peanut.event

import com.zalroro.peanut.videoAd.http.bean.ColorTextBean

data class WatchVideoAddCoinsEvent(var str: List<ColorTextBean>? = null)
