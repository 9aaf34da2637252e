package com.zalroro.peanut.videoAd.http.bean

import com.zalroro.common.bean.BaseBean

/** The answer of videotaskconfig. */
class VideoTaskConfigResult : BaseBean() {
    var resultData: VideoTaskConfig? = null
}
