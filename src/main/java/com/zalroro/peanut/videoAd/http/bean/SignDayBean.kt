package com.zalroro.peanut.videoAd.http.bean

import java.io.Serializable

/** One day of the sign-in reward list: its label and the gold coins it gives. */
class SignDayBean : Serializable {
    var day: String? = null
    var goldcoin: String? = null
}
