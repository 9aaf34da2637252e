/*
 * Shows one theme's video series in a two-column grid that loads lazily. The fragment reads the
 * theme and sub-theme from its arguments in onCreate. When lazyLoadData runs, it asks
 * VideoListViewModel for that theme's list and switches the loading view to empty or content.
 * Before the adapter gets the data, a few random items are flagged as hot. Tapping a card logs an
 * event and opens the group player on that position.
 */
package com.zallario.peanut.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.zallario.base.base.LazyFragment
import com.zallario.peanut.activity.VideoGroupPlayActivity
import com.zallario.peanut.adapter.VideoListAdapter
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentCommonListBinding
import com.zallario.peanut.viewmodel.VideoListViewModel
import com.zalroro.common.widget.CommonItemDecoration
import com.zalroro.peanut.videoAd.http.DataAPI
import java.util.Random
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoListFragment : LazyFragment() {
    companion object {
        private const val KEY_THEME = "key_theme"
        private const val KEY_SUB_THEME = "key_sub_theme"

        /**
         * Both values go in with putSerializable, and onCreate reads them back with getString. A
         * null theme is stored as null, so lazyLoadData then fetches nothing.
         */
        fun newInstance(theme: String?, subTheme: String?): VideoListFragment {
            val fragment = VideoListFragment()
            val bundle = Bundle().apply {
                putSerializable(KEY_THEME, theme)
                putSerializable(KEY_SUB_THEME, subTheme)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mBinding: FragmentCommonListBinding
    private val mViewModel: VideoListViewModel by viewModel()
    /**
     * These start as empty strings, but onCreate replaces them with the argument values, which can
     * be null.
     */
    private var mTheme: String? = ""
    private var mSubTheme: String? = ""
    private lateinit var mAdapter: VideoListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentCommonListBinding.inflate(layoutInflater, container, false)
        return mBinding.root
    }

    override fun initView() {
        super.initView()
        val targetView = mBinding.rvList
        // The list is the view that the loading, empty and content states act on, so loading shows
        // until lazyLoadData gets a result.
        setLoadSir(targetView)
        showLoading()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        mAdapter = VideoListAdapter()

        mBinding.rvList.apply {
            this.layoutManager = GridLayoutManager(activity, 2)
            this.addItemDecoration(CommonItemDecoration(12f, false))
            this.adapter = mAdapter
        }
        // The whole adapter list and the tapped index are passed, so the player starts at that
        // item within the full series.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as VideoSeriesInfoBean
            DataAPI.track("VideoListClick", mapOf("tab_name" to mTheme.toString()))
            VideoGroupPlayActivity.start(
                requireActivity(),
                adapter.data as java.util.ArrayList<VideoSeriesInfoBean>,
                position,
                0,
                VideoGroupPlayActivity.PLAY_TYPE_VIDEO_LIST
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mTheme = arguments?.getString(KEY_THEME)
            mSubTheme = arguments?.getString(KEY_SUB_THEME)
        }
    }

    override fun lazyLoadData() {
        mTheme?.let {
            val liveData = mViewModel.fetchVideoListByTheme(it, mSubTheme)
            // Observing with viewLifecycleOwner ties updates to the view's lifetime, so nothing
            // touches mBinding or mAdapter after the view is destroyed.
            liveData.observe(viewLifecycleOwner) { dataList ->
                if (dataList.isNullOrEmpty()) {
                    showEmpty()
                } else {
                    showContent()
                    // Flags are set before setNewInstance so the adapter first binds items with
                    // isHot already set.
                    randomHotTag(dataList, 5)
                    mAdapter.setNewInstance(dataList as MutableList<VideoSeriesInfoBean>?)
                }
            }
        }
    }

    // Marks up to `count` distinct, randomly chosen items as hot.
    private fun randomHotTag(list: List<VideoSeriesInfoBean>, count: Int) {
        val random = Random()
        val randomSet = mutableSetOf<Int>()
        val resultList = mutableListOf<VideoSeriesInfoBean>()
        // The loop ends at the smaller of count and list size, and repeated draws are simply drawn
        // again. With 3 items and count 5, all 3 are marked.
        while (randomSet.size < count && randomSet.size < list.size) {
            val randomNum = random.nextInt(list.size)
            if (!randomSet.contains(randomNum)) {
                randomSet.add(randomNum)
            }
        }
        randomSet.forEach {
            list[it].isHot = true
        }
    }
}
