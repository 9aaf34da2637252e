package com.zallario.peanut.fragment

import com.zallario.peanut.bean.ChooseSeriesDataBean
import com.zallario.peanut.bean.VideoSeriesInfoBean

internal class ShowDramaAction(
    private val fragment: VideoPlayFragment,
    private val currentVideoSeriesInfoBean: VideoSeriesInfoBean
) : Function1<ChooseSeriesDataBean?, Unit> {

    override fun invoke(seriesData: ChooseSeriesDataBean?) {
        // A null seriesData or video_list shows no drama pop.
        seriesData?.video_list?.let {
            // The episode selection callback does nothing here
            fragment.mPopManager.showDramaPop(it, currentVideoSeriesInfoBean) {

            }
        }
    }
}
