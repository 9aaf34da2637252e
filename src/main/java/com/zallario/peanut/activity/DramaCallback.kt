package com.zallario.peanut.activity

import com.zallario.peanut.bean.ChooseSeriesDataBean
import com.zallario.peanut.bean.VideoSeriesInfoBean

/** 显示选集的Pop */
class DramaCallback(
    private val activity: VideoPlayActivity,
    private val currentVideoSeriesInfoBean: VideoSeriesInfoBean
) : Function1<ChooseSeriesDataBean?, Unit> {

    override fun invoke(seriesData: ChooseSeriesDataBean?) {
        // Nothing is shown when the data or its video_list is null; the pop's close callback does
        // nothing.
        seriesData?.video_list?.apply {
            activity.mPopManager.showDramaPop(
                this,
                currentVideoSeriesInfoBean,
                {}
            )
        }
    }
}
