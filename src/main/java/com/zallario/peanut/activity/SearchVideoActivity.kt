/*
 * Lets the user search video series by a required name and an optional keypoint, and refills both
 * fields from preferences on open. When a saved name exists, that search runs again at once.
 * clickSearch is the single entry point for the two buttons, the two keyboard search actions and
 * the startup replay. It saves the terms, asks the view model for results and fills the grid, or
 * switches to the empty state. Tapping a result posts a VideoClickEvent on the default EventBus
 * and closes the screen.
 */
package com.zallario.peanut.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import com.zallario.base.base.BaseVmActivity
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.adapter.HistoryListAdapter
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.ActivitySearchListBinding
import com.zallario.peanut.event.VideoClickEvent
import com.zallario.peanut.viewmodel.SearchViewModel
import com.zalroro.common.util.DisplayCutoutUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.widget.CommonItemDecoration
import org.greenrobot.eventbus.EventBus

/**
 * 顶部搜索
 */
class SearchVideoActivity : BaseVmActivity<ActivitySearchListBinding, SearchViewModel>() {

    private lateinit var mAdapter: HistoryListAdapter
    private var searchType = 0

    companion object {
        const val SEARCH_VIDEO_NAME_KEY = "search_video_name"
        const val SEARCH_VIDEO_KEYPOINT_KEY = "search_video_keypoint"
        fun start(context: Context) {
            val intent = Intent(context, SearchVideoActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DisplayCutoutUtils.applyNotchModeToActivity(this)
        // Slide-from-bottom transition applied as the screen opens.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        // initView must run before initData: initData may call clickSearch, and its result
        // observer writes to mAdapter, which is only assigned in initRecyclerView.
        initView()
        initData()
        initListener()
    }

    /**
     * Returns true only when the name is blank, after showing a toast; the editor listeners use
     * this to consume the keyboard action. A blank name is not saved, so the previously stored
     * terms stay in preferences. The keypoint may be empty and is still stored and sent.
     */
    private fun clickSearch(): Boolean {
        val name = mBinding.etKeywords.text.toString().trim()
        val keypoint = mBinding.etKeywordsKeypoint.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入剧集名")
            return true
        }
        PrefsUtil.setString(SEARCH_VIDEO_NAME_KEY, name)
        PrefsUtil.setString(SEARCH_VIDEO_KEYPOINT_KEY, keypoint)
        fetchSearchList(name, keypoint)
        hideKeyboard()
        return false
    }

    private fun fetchSearchList(name: String, keypoint: String) {
        // A null or empty result shows the empty state; otherwise the adapter's data is replaced
        // wholesale with the new list.
        mViewModel.fetchSearchVideoList(0, name, keypoint).observe(this) { list ->
            if (list.isNullOrEmpty()) {
                showEmpty()
            } else {
                showContent()
                mAdapter.setNewInstance(list as MutableList<VideoSeriesInfoBean>?)
            }
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mBinding.etKeywords.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun initData() {
        // Both values are used directly with isNotEmpty, so getString2 yields a non-null string
        // here.
        val name = PrefsUtil.getString2(SEARCH_VIDEO_NAME_KEY)
        val keypoint = PrefsUtil.getString2(SEARCH_VIDEO_KEYPOINT_KEY)
        if (name.isNotEmpty()) {
            mBinding.etKeywords.setText(name)
        }
        if (keypoint.isNotEmpty()) {
            mBinding.etKeywordsKeypoint.setText(keypoint)
        }
        // Replays only when a name was restored, because with a blank name clickSearch would just
        // show the toast.
        if (name.isNotEmpty()) {
            clickSearch()
        }
    }

    private fun initListener() {
        mBinding.tvSearch.click {
            clickSearch()
        }
        mBinding.tvSearchKeypoint.click {
            clickSearch()
        }
        // A search action is consumed only when it failed on a blank name; otherwise false lets
        // the keyboard handle the action as usual.
        mBinding.etKeywords.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchType = 0
                if (clickSearch()) return@setOnEditorActionListener true
            }
            false
        }
        mBinding.etKeywordsKeypoint.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchType = 1
                if (clickSearch()) return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun initRecyclerView() {
        mAdapter = HistoryListAdapter()
        mBinding.rvList.apply {
            // Six-column grid.
            layoutManager = GridLayoutManager(this@SearchVideoActivity, 6)
            addItemDecoration(CommonItemDecoration(10f, false))
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as VideoSeriesInfoBean
            EventBus.getDefault().post(VideoClickEvent(bean))
            finish()
        }
    }

    private fun initView() {
        mBinding.zxTopTimeNet.apply {
            setContext(this@SearchVideoActivity)
            refreshStatus()
        }
        mBinding.lyClose.click {
            finish()
        }
        initRecyclerView()
        setLoadSir(mBinding.rvList)
    }
}
