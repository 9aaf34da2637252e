/*
 * Shows a grid list with four columns through the shared commonList widget, with pull-to-refresh
 * and load-more. Refresh sets page to 0 and load-more adds 1 before both call fetchData, which
 * hands the list a null data set. initView sets the list up first and then fetches once.
 */
package com.zallario.peanut.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.zallario.base.base.BaseVmFragment
import com.zallario.peanut.adapter.HistoryListAdapter
import com.zallario.peanut.databinding.FragmentCommonRefreshListBinding
import com.zallario.peanut.viewmodel.MineViewModel
import com.zalroro.common.widget.CommonItemDecoration

class MessageListFragment : BaseVmFragment<FragmentCommonRefreshListBinding, MineViewModel>() {

    private lateinit var mAdapter: HistoryListAdapter
    /**
     * Page counter: for example, a refresh followed by two load-mores leaves it at 2.
     */
    private var page: Int = 0

    private fun fetchData() {
        mBinding.commonList.setDataList(null, true)
    }

    private fun initRecyclerView() {
        mAdapter = HistoryListAdapter()
        mBinding.commonList.setAdapter(mAdapter)
        mBinding.commonList.setItemDecoration(CommonItemDecoration(10f, false))
        mBinding.commonList.setLayoutManager(GridLayoutManager(activity, 4))
        mBinding.commonList.setEnableLoadMore(true)
        mBinding.commonList.setRefreshFunction {
            page = 0
            fetchData()
        }
        mBinding.commonList.setLoadMoreFunction {
            page += 1
            fetchData()

        }
        // Called last, once the adapter, decoration, layout manager and both callbacks are set.
        mBinding.commonList.init()
    }

    override fun initView() {
        initRecyclerView()
        fetchData()
    }

    companion object {
        fun newInstance() = MessageListFragment()
    }


}
