package com.zallario.peanut.fragment

import com.zallario.peanut.bean.ChooseSeriesDataBean
import com.zallario.peanut.bean.VideoSeriesInfoBean

internal class DramaListObserver(
    private val fragment: VideoGroupPlayFragment,
    private val currentVideoSeriesInfoBean: VideoSeriesInfoBean,
) :
    (ChooseSeriesDataBean?) -> Unit {
    override fun invoke(bean: ChooseSeriesDataBean?) {
        // A null bean or null video list shows no pop; otherwise the drama pop scrolls through
        // DramaScrollCallback.
        if (bean != null) {
            val list = bean.video_list
            list?.let {
                fragment.mPopManager.showDramaPop(
                    it,
                    currentVideoSeriesInfoBean,
                    DramaScrollCallback(fragment)
                )
            }
        }
    }

}
