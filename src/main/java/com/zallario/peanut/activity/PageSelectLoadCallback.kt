/*
 * Implements LoadDataCallback with an onCompleted that ignores the list, whether null or not.
 */
package com.zallario.peanut.activity

import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.rec.LoadDataCallback

/**
 * 【逻辑处理】滑动Item的空回调
 */
class PageSelectLoadCallback : LoadDataCallback {
    override fun onCompleted(list: List<VideoSeriesInfoBean>?) {

    }

}
