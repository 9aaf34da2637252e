package com.zallario.peanut.fragment

import com.zallario.peanut.activity.VideoGroupPlayActivity
import com.zallario.peanut.bean.FavCellItem

/**
 * 观看历史: the series the user watched, latest first (videohistory).
 */
class VideoHistoryFragment : VideoFavListFragment() {
    companion object {
        fun newInstance(): VideoHistoryFragment {
            return VideoHistoryFragment()
        }
    }

    override fun fetchPage(page: Int) = mViewModel.fetchVideoHistoryList(page)
    override val cellType = FavCellItem.HISTORY_TYPE
    override val playType = VideoGroupPlayActivity.PLAY_TYPE_VIDEO_HISTORY
}
