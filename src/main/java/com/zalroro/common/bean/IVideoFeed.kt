package com.zalroro.common.bean

/** One item of the video feed: feedType 0 a series video, 1 an ad, 2 a photo-music item. */
interface IVideoFeed {
    val feedType: Int
}
