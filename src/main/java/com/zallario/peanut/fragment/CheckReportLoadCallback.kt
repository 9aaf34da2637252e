/*
 * Satisfies LoadDataCallback with an onCompleted that ignores the delivered series list.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.rec.LoadDataCallback

class CheckReportLoadCallback : LoadDataCallback {

    override fun onCompleted(list: List<VideoSeriesInfoBean>?) {

    }
}
