/*
 * Shows the publish list from the view model in a four-column grid with pull-to-refresh and
 * load-more paging. initView sets up the list first, then fetches page 0. Refresh resets the page
 * counter to 0 and load-more increments it, each followed by a fetch that hands the data and a
 * first-page flag to the list.
 */
package com.zallario.peanut.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.zallario.base.base.BaseVmFragment
import com.zallario.peanut.adapter.HistoryListAdapter
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentCommonRefreshListBinding
import com.zallario.peanut.viewmodel.VideoListViewModel
import com.zalroro.common.widget.CommonItemDecoration

class VideoPublishFragment : BaseVmFragment<FragmentCommonRefreshListBinding, VideoListViewModel>() {
    companion object {
        fun newInstance(): VideoPublishFragment {
            return VideoPublishFragment()
        }
    }

    /**
     * Zero-based page index shared by the refresh and load-more callbacks and by fetData.
     */
    private var page: Int = 0
    private lateinit var mAdapter: HistoryListAdapter

    private fun fetData() {
        // Each call adds an observer to the returned data; the observer is removed when the
        // fragment's view is destroyed.
        mViewModel.fetchVideoPublishList(page).observe(viewLifecycleOwner) {
            // page is read when data arrives, not when the request is made, so the flag follows
            // the counter's value at that moment.
            mBinding.commonList.setDataList(it as MutableList<VideoSeriesInfoBean>, page == 0)
        }
    }

    private fun initRecyclerView() {
        mAdapter = HistoryListAdapter()
        mBinding.commonList.apply {
            setAdapter(mAdapter)
            setItemDecoration(
                CommonItemDecoration(
                    10f,
                    false
                )
            )
            setLayoutManager(
                GridLayoutManager(
                    activity,
                    4
                )
            )
            setEnableLoadMore(true)
            setRefreshFunction {
                page = 0
                fetData()
            }
            setLoadMoreFunction {
                // Incremented before fetching, so the first load-more after page 0 requests page
                // 1.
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
}
