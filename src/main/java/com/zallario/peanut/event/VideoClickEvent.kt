/*
 * Data class with one reassignable VideoSeriesInfoBean, which drives equality and copy().
 */
package com.zallario.peanut.event

import com.zallario.peanut.bean.VideoSeriesInfoBean

data class VideoClickEvent(var videoSeriesInfoBean: VideoSeriesInfoBean)
