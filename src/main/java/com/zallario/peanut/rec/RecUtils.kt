package com.zallario.peanut.rec

import com.zallario.peanut.bean.VideoSeriesInfoBean

class RecUtils {
    companion object {
        fun isCurSeriesAStory(mClickedSeries: VideoSeriesInfoBean?): Boolean {
            if (mClickedSeries == null) {
                return false
            }
            // A set is_visual takes precedence, and 0 means a story. Otherwise the result is
            // derived from experience_type and isPhotoMusic.
            return if (mClickedSeries.is_visual == null) {
                (mClickedSeries.experience_type != 3 && !mClickedSeries.isPhotoMusic() && mClickedSeries.experience_type != 6)
            } else {
                mClickedSeries.is_visual == 0
            }
        }
    }

}
