package com.zalroro.peanut.videoAd.http.bean

import java.io.Serializable

/** The meal-reward entry's settings: when it shows and how often it comes back once closed. */
class AtTimeStartEndBean : Serializable {
    /** Minutes before the entry returns after its first close. */
    var first_close_space_time: Int = 0
    /** Minutes before the entry returns after later closes. */
    var giveup_space_time: Int = 0
    /** Closes after which the entry never returns. */
    var giveup_cnt: Int = 0
    var dinner_time_quantum: List<TimeStartEndBean>? = null

    class TimeStartEndBean : Serializable {
        var begin_hour: Int = 0
        var begin_min: Int = 0
        var end_hour: Int = 0
        var end_min: Int = 0
    }
}
