package com.zalroro.peanut.videoAd.http.bean

import com.zalroro.common.bean.BaseBean

/** The answer of videotaskstatus: every task's state. */
class VideoTaskStatusListResult : BaseBean() {
    var resultData: List<VideoTaskStatus>? = null
}
