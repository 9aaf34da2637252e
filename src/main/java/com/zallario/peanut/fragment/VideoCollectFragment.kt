package com.zallario.peanut.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.zallario.base.base.BaseVmFragment
import com.zallario.peanut.activity.VideoGroupPlayActivity
import com.zallario.peanut.adapter.CollectListAdapter
import com.zallario.peanut.bean.FavCellItem
import com.zallario.peanut.databinding.FragmentCommonRefreshListBinding
import com.zallario.peanut.viewmodel.VideoListViewModel
import com.zalroro.common.widget.CommonItemDecoration

/**
 * 我的收藏: the series the user follows (listuservideofavorite); a tap plays the list from that
 * item in the list player, which pages on through the same call.
 */
class VideoCollectFragment : BaseVmFragment<FragmentCommonRefreshListBinding, VideoListViewModel>() {
    companion object {
        fun newInstance(): VideoCollectFragment {
            return VideoCollectFragment()
        }
    }

    /**
     * Zero-based page index; page 0 replaces the list, and later pages append.
     */
    private var page: Int = 0
    private lateinit var mAdapter: CollectListAdapter

    private fun fetData() {
        mViewModel.fetchVideoCollectList(page).observe(viewLifecycleOwner) { list ->
            val items = list.map { FavCellItem(it, "", FavCellItem.FAV_TYPE) }
            mBinding.commonList.setDataList(items.toMutableList() as MutableList<Any>, page == 0)
        }
    }

    private fun initRecyclerView() {
        mAdapter = CollectListAdapter(mutableListOf(), activity)
        mAdapter.setOnItemClickListener { _, _, position ->
            val videoList = ArrayList(mAdapter.data.mapNotNull { it.videoSeriesInfoBean })
            VideoGroupPlayActivity.start(
                requireActivity(),
                videoList,
                position,
                page,
                VideoGroupPlayActivity.PLAY_TYPE_COLLECT
            )
        }
        mBinding.commonList.apply {
            setAdapter(mAdapter)
            setItemDecoration(CommonItemDecoration(10f, false))
            setLayoutManager(GridLayoutManager(activity, 3))
            setEnableLoadMore(true)
            setRefreshFunction {
                page = 0
                fetData()
            }
            setLoadMoreFunction {
                ++page
                fetData()
            }
            init()
        }
    }

    override fun initView() {
        initRecyclerView()
        fetData()
    }

    /**
     * Reloads the first page (e.g. when the tab comes back after a follow changed); does nothing
     * before the view exists.
     */
    fun refreshData() {
        if (view == null) return
        page = 0
        fetData()
    }
}
