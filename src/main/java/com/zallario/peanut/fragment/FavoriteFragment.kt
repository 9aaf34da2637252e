/*
 * Shows two pages, a collect list and a history list, in a ViewPager tied to a TabLayout whose
 * tabs use a custom view with a text and a selection bar. initView builds the titles and the page
 * list, reuses pages the fragment manager already holds, attaches TabAdapter, links the tabs to
 * the pager and then styles them through initTabView. The starting tab comes from the activity
 * intent's "select_tab_index" extra, and onNewIntent can move the selection later. refreshData
 * passes a refresh on to both pages.
 */
package com.zallario.peanut.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zallario.base.base.BaseVmFragment
import com.zallario.peanut.R
import com.zallario.peanut.databinding.FragmentFavoriteBinding
import com.zallario.peanut.viewmodel.VideoListViewModel

/**
 * 我的收藏与观看历史
 */
class FavoriteFragment : BaseVmFragment<FragmentFavoriteBinding, VideoListViewModel>() {
    private lateinit var mTabLayout: TabLayout
    private lateinit var mViewPager: ViewPager
    private var holder: ViewHolder? = null
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val tabs: MutableList<String> = mutableListOf()
    /**
     * Index of the tab to open selected, read from the "select_tab_index" extra with 0 as default.
     */
    private var selectIndex = 0
    /**
     * Kept as fields so that refreshData can reach the pages, which also sit in fragments.
     */
    private var collectFragment: VideoCollectFragment? = null
    private var historyFragment: VideoHistoryFragment? = null

    /**
     * Gives each tab the custom layout and styles it as selected or not, then adds a listener that
     * restyles tabs when the selection changes. It needs one tab per entry in tabs, or
     * getTabAt(index)!! throws.
     */
    private fun initTabView() {
        holder = null
        tabs.forEachIndexed { index, s ->
            val tab: TabLayout.Tab = mBinding.tlHeaderTab.getTabAt(index)!!
            tab.setCustomView(R.layout.fav_tab_item)
            holder = ViewHolder(tab.customView!!)
            holder!!.mTabItemText.text = tabs[index]
            if (index == selectIndex) {
                //选中 selectIndex 对应的项
                holder!!.mTabItemText.isSelected = true
                holder!!.mTabItemText.textSize = 21f
                holder!!.mTabItemText.setTextColor(Color.BLACK)
                holder!!.mSelectBar.visibility = View.VISIBLE
                // The listener is added only after this loop, so this selection is styled by hand
                // above rather than through onTabSelected.
                mBinding.tlHeaderTab.selectTab(tab)
            } else {
                holder!!.mTabItemText.isSelected = false
                holder!!.mTabItemText.textSize = 18f
                holder!!.mTabItemText.setTextColor(Color.parseColor("#B3000000"))
                holder!!.mSelectBar.visibility = View.GONE
            }
        }
        mBinding.tlHeaderTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(
                tab: TabLayout.Tab
            ) {
                // holder is scratch only: a fresh ViewHolder wraps the custom view of whichever
                // tab the event names.
                holder = ViewHolder(tab.customView!!)
                holder!!.mTabItemText.isSelected = true
                holder!!.mTabItemText.textSize = 21f
                holder!!.mTabItemText.setTextColor(Color.BLACK)
                // Moves the pager when a tab is tapped, so the page follows the tab.
                mBinding.viewpagerVideoList.currentItem = tab.position
                holder!!.mSelectBar.visibility = View.VISIBLE
            }

            override fun onTabUnselected(
                tab: TabLayout.Tab
            ) {
                holder = ViewHolder(tab.customView!!)
                holder!!.mTabItemText.isSelected = false
                holder!!.mTabItemText.textSize = 18f
                holder!!.mTabItemText.setTextColor(Color.parseColor("#B3000000"))
                holder!!.mSelectBar.visibility = View.GONE
            }


            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun initView() {
        // For example, an extra of 1 opens on the history tab.
        selectIndex = activity?.intent?.getIntExtra("select_tab_index", 0) ?: 0

        tabs.add("我的收藏")
        tabs.add("观看历史")
        mTabLayout = mBinding.tlHeaderTab

        mViewPager = mBinding.viewpagerVideoList

        // The manager may still hold the pages (recreation); the adapter shows those, so reuse them.
        val fm = requireActivity().supportFragmentManager
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". After
        // recreation it shows those restored pages instead of calling getItem, so new instances
        // would never be shown and refreshData would reach pages that are off screen.
        collectFragment = fm.findFragmentByTag("android:switcher:${mViewPager.id}:0") as? VideoCollectFragment
            ?: VideoCollectFragment()
        fragments.add(collectFragment!!)
        historyFragment = fm.findFragmentByTag("android:switcher:${mViewPager.id}:1") as? VideoHistoryFragment
            ?: VideoHistoryFragment()
        fragments.add(historyFragment!!)

        mViewPager.offscreenPageLimit = 1
        mViewPager.adapter = TabAdapter(requireActivity().supportFragmentManager)
        // setupWithViewPager builds the tabs from getPageTitle, so it must run before initTabView
        // reads them.
        mTabLayout.setupWithViewPager(mViewPager)
        initTabView()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Selecting the tab fires onTabSelected, which restyles it and moves the pager. Before the
     * view and mTabLayout exist, only selectIndex changes.
     */
    fun onNewIntent(intent: Intent?) {
        selectIndex = intent?.getIntExtra("select_tab_index", 0) ?: 0
        if (view != null && ::mTabLayout.isInitialized) {
            mTabLayout.getTabAt(selectIndex)?.select()
        }
    }

    /**
     * Both fields stay null until initView runs, so an earlier call does nothing.
     */
    fun refreshData() {
        collectFragment?.refreshData()
        historyFragment?.refreshData()
    }

    private fun onPagerSelected(position: Int) {
    }

    /**
     * 内部类 ViewHolder
     */
    inner class ViewHolder(tabView: View) {
        var mTabItemText: TextView
        var mSelectBar: View

        init {
            mTabItemText = tabView.findViewById(R.id.tab_item_text)
            mSelectBar = tabView.findViewById(R.id.title_selected_bar_2)
        }
    }

    /**
     * 内部类 TabAdapter
     */
    inner class TabAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabs[position]
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            FavoriteFragment().apply {
                arguments = Bundle().apply {

                }
            }
    }


}
