/*
 * Holds one mutable VideoSeriesInfoBean, which equals and hashCode delegate to.
 */
package com.zallario.peanut.event

import com.zallario.peanut.bean.VideoSeriesInfoBean

data class SchemeRefreshVideoDataEvent(var videoSeriesInfoBean: VideoSeriesInfoBean)
