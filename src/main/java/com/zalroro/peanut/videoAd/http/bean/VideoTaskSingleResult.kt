package com.zalroro.peanut.videoAd.http.bean

import com.zalroro.common.bean.BaseBean

/** The answer of videotaskcommit: the task's state after the commit. */
class VideoTaskSingleResult : BaseBean() {
    var resultData: VideoTaskStatus? = null
}
