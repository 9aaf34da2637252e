package com.zalroro.peanut.videoAd.wblad

import com.zalroro.common.bean.IVideoFeed

/**
 * An ad cell of the video feed.
 */
interface IVideoFeedAdItem : IVideoFeed
