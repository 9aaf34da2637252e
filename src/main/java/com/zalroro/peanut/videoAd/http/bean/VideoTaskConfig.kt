package com.zalroro.peanut.videoAd.http.bean

import java.io.Serializable

/** The reward-task settings the server sends (videotaskconfig). Field names are its JSON keys. */
class VideoTaskConfig : Serializable {
    /** Where ad shows/clicks are reported. */
    var data_report_url: String? = null
    var video_withdraw_customer_service_wechat: String? = null
    /** 1: the user sees ads through the white-user watch-ad entry. */
    var ad_op_user: Int = 0
    var sign_in_days: Int = 0
    var sign_in_reward_everyday: List<SignDayBean>? = null
    var exit_app_goldcoin_toast: List<ColorTextBean>? = null
    /** Seconds before a feed ad shows its download button. */
    var feed_ad_download_delay: Int = 0
    /** Seconds of watching between two feed ads; 0: no feed ads. */
    var feed_ad_interval: Long = 0

    // Deep-conversion task (ad landing page / download): seconds to browse or use, minutes of
    // no-ad time given as reward, and the texts shown.
    var ad_deep_cvr_browse_time: Int = 0
    var ad_deep_cvr_browse_scroll_cnt: Int = 0
    var ad_deep_cvr_browse_reward_time: Int = 0
    var ad_deep_cvr_download_time: Int = 0
    var ad_deep_cvr_download_reward_time: Int = 0
    var ad_deep_cvr_browse_task_guide: List<ColorTextBean>? = null
    var ad_deep_cvr_browse_task_reward: List<ColorTextBean>? = null
    var ad_deep_cvr_download_install_guide: List<ColorTextBean>? = null
    var ad_deep_cvr_download_try_guide: List<ColorTextBean>? = null
    var ad_deep_cvr_download_reward_guide: List<ColorTextBean>? = null
}
