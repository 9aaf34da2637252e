package com.zallario.peanut.fragment

import com.zallario.base.base.BaseVmFragment
import com.zallario.peanut.activity.VideoGroupPlayActivity
import com.zallario.peanut.adapter.CollectListAdapter
import com.zallario.peanut.bean.FavCellItem
import com.zallario.peanut.databinding.FragmentCommonRefreshListBinding
import com.zallario.peanut.viewmodel.VideoListViewModel
import com.zalroro.common.widget.CommonItemDecoration

/**
 * 观看历史: the series the user watched, latest first (videohistory); a tap plays the list from that
 * item in the list player, which pages on through the same call.
 */
class VideoHistoryFragment : BaseVmFragment<FragmentCommonRefreshListBinding, VideoListViewModel>() {
    companion object {
        fun newInstance(): VideoHistoryFragment {
            return VideoHistoryFragment()
        }
    }

    /**
     * Zero-based page index; page 0 replaces the list, and later pages append.
     */
    private var page: Int = 0
    private lateinit var mAdapter: CollectListAdapter

    private fun fetData() {
        mViewModel.fetchVideoHistoryList(page).observe(viewLifecycleOwner) { list ->
            val items = list.map { FavCellItem(it, "", FavCellItem.HISTORY_TYPE) }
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
                VideoGroupPlayActivity.PLAY_TYPE_VIDEO_HISTORY
            )
        }
        mBinding.commonList.apply {
            setAdapter(mAdapter)
            setItemDecoration(CommonItemDecoration(10f, false))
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
     * Reloads the first page (e.g. when the tab comes back after more was watched); does nothing
     * before the view exists.
     */
    fun refreshData() {
        if (view == null) return
        page = 0
        fetData()
    }
}
