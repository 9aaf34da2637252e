/*
 * Shows one video theme as swipeable tabs, each page a VideoListFragment for the theme and one of
 * its sub themes. The theme comes from the fragment arguments in onCreate, the binding is inflated
 * in onCreateView, and the pager is built only when lazyLoadData runs. Pages and titles sit in two
 * parallel lists with an extra leading entry for the whole theme, so a tab's index is its
 * sub-theme index plus one. saveSelectSubTheme stores the chosen title in preferences, and the
 * next pager build restores it.
 */
package com.zallario.peanut.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
import androidx.viewpager.widget.ViewPager
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.base.LazyFragment
import com.zallario.base.extension.click
import com.zallario.peanut.adapter.CommonPageAdapter
import com.zallario.peanut.bean.ThemeBean
import com.zallario.peanut.databinding.FragmentVideoCategoryLayoutBinding
import com.zallario.peanut.popup.VideoThemePop
import com.zalroro.common.util.PrefsUtil

class VideoCategoryFragment : LazyFragment() {

    companion object {
        private const val KEY_THEME_BEAN = "key_theme_bean"
        private const val LAST_SELECT_VIDEO_SUB_THEME = "last_select_video_sub_theme"
        /**
         * Stores the bean under KEY_THEME_BEAN so onCreate can read it back, including after the
         * fragment is recreated.
         */
        fun newInstance(themeBean: ThemeBean) = VideoCategoryFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable(KEY_THEME_BEAN, themeBean)
            arguments = bundle
        }
    }

    private var mThemeBean: ThemeBean? = null
    /**
     * Stays empty until initViewPager copies sub_theme_list, so the popup has no entries before
     * then.
     */
    private var mSubThemeList = listOf<ThemeBean>()
    lateinit var mBinding: FragmentVideoCategoryLayoutBinding

    /**
     *添加fragment到容器中
     */
    private val mFragmentList: MutableList<Fragment> = ArrayList()
    /**
     * Titles in the same order as mFragmentList, so title i names page i.
     */
    private val mTitleList: MutableList<String> = ArrayList()

    /**
     * Appends one page per sub theme after the leading page, then returns the shared list itself.
     */
    private fun createTabFragments(): List<Fragment> {
        mSubThemeList.forEach {
            mFragmentList.add(VideoListFragment.newInstance(mThemeBean?.theme, it.theme))
        }
        return mFragmentList
    }

    private fun createTabTitles(): Array<String> {
        mSubThemeList.forEach {
            mTitleList.add(it.theme)
        }
        return mTitleList.toTypedArray()
    }

    /**
     * Needs mBinding already inflated. Returns with no pages when there is no theme or no sub
     * theme list.
     */
    private fun initViewPager() {
        if (mThemeBean == null || mThemeBean?.sub_theme_list == null) {
            return
        }

        mThemeBean?.sub_theme_list?.let { subThemeList ->
            mSubThemeList = subThemeList
            // This leading page, with an empty sub theme, covers the whole theme and shifts every
            // sub-theme tab one index later.
            mFragmentList.add(VideoListFragment.newInstance(mThemeBean?.theme, ""))
            mTitleList.add("全部")
        }

        //适配器
        mBinding.vpContent.offscreenPageLimit = mSubThemeList.size
        // With n sub themes there are n + 1 pages, so the limit of n set above keeps each page
        // alive once created.
        val mPagerAdapter = CommonPageAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        mBinding.vpContent.adapter = mPagerAdapter
        mPagerAdapter.setData(createTabFragments().toMutableList())
        mBinding.tabLayout.setViewPager(mBinding.vpContent, createTabTitles())
        mBinding.tabLayout.currentTab = 0
        mBinding.vpContent.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // 选中上次词条
        val lastSelect = PrefsUtil.getString2(LAST_SELECT_VIDEO_SUB_THEME)
        // Every title is compared and the last match wins. For example, with titles 全部, A, B and a
        // saved B, tab 2 is selected. With no match, tab 0 stays.
        if (null != lastSelect && lastSelect.isNotEmpty()) {
            var index = 0
            mTitleList.forEach {
                if (it == lastSelect) {
                    mBinding.tabLayout.currentTab = index
                }
                index++
            }
        }
    }

    override fun initView() {
        super.initView()
        mBinding.ivMore.click {
            // The popup opens only when a theme came in the arguments.
            mThemeBean?.let {
                VideoThemePop.Builder(requireActivity())
                    .addOnDismissListener(object : BasePopupWindow.OnDismissListener {
                        override fun onDismiss(data: BasePopupWindow?) {

                        }
                    })
                    .setSelectCallBack(object : VideoThemePop.CallBack {
                        override fun onSelect(position: Int) {
                            // Popup positions index mSubThemeList, which starts after the leading
                            // tab, so sub theme 0 maps to tab 1.
                            mBinding.tabLayout.currentTab = position + 1
                        }
                    })
                    .setDataList(it, mSubThemeList)
                    .showAtLocation(mBinding.tabLayout)
            }
        }
    }

    override fun lazyLoadData() {
        initViewPager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mThemeBean = arguments?.getSerializable(KEY_THEME_BEAN) as ThemeBean?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentVideoCategoryLayoutBinding.inflate(layoutInflater, container, false)
        return mBinding.root
    }

    /**
     * Throws if called before onCreateView, because mBinding is lateinit. Writes nothing when the
     * pager was never built and mTitleList is empty.
     */
    fun saveSelectSubTheme() {
        val currentTab = mBinding.tabLayout.currentTab
        if (mTitleList.isNotEmpty()) {
            PrefsUtil.setString(LAST_SELECT_VIDEO_SUB_THEME, mTitleList[currentTab])
        }
    }
}
