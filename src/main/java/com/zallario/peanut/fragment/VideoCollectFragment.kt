package com.zallario.peanut.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.zallario.peanut.activity.VideoGroupPlayActivity
import com.zallario.peanut.bean.FavCellItem

/**
 * 我的收藏: the series the user follows (listuservideofavorite), three to a row.
 */
class VideoCollectFragment : VideoFavListFragment() {
    companion object {
        fun newInstance(): VideoCollectFragment {
            return VideoCollectFragment()
        }
    }

    override fun fetchPage(page: Int) = mViewModel.fetchVideoCollectList(page)
    override val cellType = FavCellItem.FAV_TYPE
    override val playType = VideoGroupPlayActivity.PLAY_TYPE_COLLECT
    override fun layoutManager() = GridLayoutManager(activity, 3)
}
