/*
 * LoadDataCallback that ignores every result, null or not.
 */
package com.zallario.peanut.rec

import com.zallario.peanut.bean.VideoSeriesInfoBean

class EmptyLoadDataCallback : LoadDataCallback {
    override fun onCompleted(list: List<VideoSeriesInfoBean>?) {

    }
}
