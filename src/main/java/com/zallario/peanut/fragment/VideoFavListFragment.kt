package com.zallario.peanut.fragment

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.zallario.base.base.BaseVmFragment
import com.zallario.peanut.activity.VideoGroupPlayActivity
import com.zallario.peanut.adapter.CollectListAdapter
import com.zallario.peanut.bean.FavCellItem
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentCommonRefreshListBinding
import com.zallario.peanut.viewmodel.VideoListViewModel
import com.zalroro.common.widget.CommonItemDecoration

/**
 * A paged list of the user's series (follows or history); a tap plays the list from that item in
 * the list player, which pages on through the same call.
 */
abstract class VideoFavListFragment : BaseVmFragment<FragmentCommonRefreshListBinding, VideoListViewModel>() {

    /**
     * Zero-based page index; page 0 replaces the list, and later pages append.
     */
    private var page: Int = 0
    private lateinit var mAdapter: CollectListAdapter

    /** One page of the list from the server. */
    protected abstract fun fetchPage(page: Int): LiveData<out List<VideoSeriesInfoBean>>

    /** The cell type of FavCellItem the items show as. */
    protected abstract val cellType: Int

    /** The list player's play type for a tapped item. */
    protected abstract val playType: Int

    /** The list's layout; null keeps the list's own. */
    protected open fun layoutManager(): RecyclerView.LayoutManager? = null

    private fun fetData() {
        fetchPage(page).observe(viewLifecycleOwner) { list ->
            val items = list.map { FavCellItem(it, "", cellType) }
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
                playType
            )
        }
        mBinding.commonList.apply {
            setAdapter(mAdapter)
            setItemDecoration(CommonItemDecoration(10f, false))
            layoutManager()?.let { setLayoutManager(it) }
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
     * Reloads the first page (e.g. when the tab comes back after the list changed); does nothing
     * before the view exists.
     */
    fun refreshData() {
        if (view == null) return
        page = 0
        fetData()
    }
}
