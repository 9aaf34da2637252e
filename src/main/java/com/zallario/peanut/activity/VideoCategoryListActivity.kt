/*
 * Shows a full-screen list of video themes as swipeable tabs, with one VideoCategoryFragment per
 * theme. onCreate sets up the window, then initData observes the view model's label list. Each
 * non-null emission replaces mThemeList and rebuilds the pager and tab strip from it. The selected
 * tab is drawn bold and larger. On onStop its theme name is written to preferences, along with the
 * sub-theme held by that tab's fragment, so the next open selects it again.
 */
package com.zallario.peanut.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.zallario.base.base.BaseVmActivity
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.adapter.CommonPageAdapter
import com.zallario.peanut.bean.ThemeBean
import com.zallario.peanut.databinding.ActivityVideoCategoryListBinding
import com.zallario.peanut.fragment.VideoCategoryFragment
import com.zallario.peanut.viewmodel.VideoListViewModel
import com.zalroro.common.util.DisplayCutoutUtils
import com.zalroro.common.util.PrefsUtil

class VideoCategoryListActivity : BaseVmActivity<ActivityVideoCategoryListBinding, VideoListViewModel>() {

    /**
     * Pages, titles and the saved index are all read from this list by position, so page i, tab i
     * and mThemeList[i] always match. Replace it only right before initViewPager runs, as initData
     * does.
     */
    private var mThemeList: MutableList<ThemeBean> = mutableListOf()


    companion object {
        // Stores the theme name rather than its index, so the selection still matches if the
        // fetched list comes back in a different order.
        const val LAST_SELECT_VIDEO_THEME = "last_select_video_theme"
        fun start(context: Context) {
            val intent = Intent(context, VideoCategoryListActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Builds one fragment per theme in list order, so page i shows mThemeList[i]; an empty list
     * gives no pages.
     */
    private fun createTabFragments(): ArrayList<Fragment> {
        val fragments = arrayListOf<Fragment>()
        mThemeList.indices.forEach { index ->
            val data = mThemeList[index]
            val fragment = VideoCategoryFragment.newInstance(data)
            fragments.add(fragment)
        }
        return fragments
    }

    private fun initViewPager() {
        // Keeping as many off-screen pages as there are themes means no page is torn down while
        // swiping; with 5 themes the limit is 5.
        mBinding.vpContent.offscreenPageLimit = mThemeList.size
        val adapter = CommonPageAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        mPageAdapter = adapter
        mBinding.vpContent.adapter = adapter
        adapter.setData(createTabFragments())
        // Titles come from the same list, so tab i labels page i.
        mBinding.tabLayout.setViewPager(mBinding.vpContent, createTabTitles())
        mBinding.tabLayout.currentTab = 0

        // Restyles the titles whenever the pager settles on a new page.
        mBinding.vpContent.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updateTabTextStyle(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Restore the last saved theme by name. If no theme matches, the tab stays at 0 and tab 0
        // is styled as selected.
        val themeName = PrefsUtil.getString(LAST_SELECT_VIDEO_THEME)
        if (!themeName.isNullOrEmpty() && mThemeList.any { it.theme == themeName }) {
            mThemeList.forEachIndexed { index, bean ->
                if (bean.theme == themeName) {
                    // Example: with themes [A, B, C] and saved "B", tab 1 is selected and B gets
                    // the bold style. If names repeat, each match sets the tab in turn and the
                    // last one stays.
                    mBinding.tabLayout.currentTab = index
                    // Posted, so the styling runs after the current setup pass instead of during
                    // it.
                    mBinding.tabLayout.post { updateTabTextStyle(index) }
                }
            }
        } else {
            mBinding.tabLayout.post { updateTabTextStyle(0) }
        }

    }

    private fun createTabTitles(): Array<String> {
        val tabTitles = arrayListOf<String>()
        mThemeList.indices.forEach { index ->
            val data = mThemeList[index]
            tabTitles.add(data.theme)
        }
        return tabTitles.toTypedArray()

    }

    private fun initData() {
        // Every non-null value rebuilds the whole pager, so a later emission replaces all pages
        // and titles; null values are skipped and leave the current tabs in place.
        val livaData = mViewModel.fetchVideoLabelList()
        livaData.observe(this) {
            if (it != null) {
                mThemeList = it.toMutableList()
                initViewPager()
            }
        }
    }

    private fun initView() {
        mBinding.zxTopTimeNet.setContext(this)
        mBinding.zxTopTimeNet.refreshStatus()
        mBinding.ivClose.click {
            finish()
        }
    }

    private lateinit var mPageAdapter: CommonPageAdapter
    private fun saveSelectTheme() {
        // The current index is read from the tab strip, not kept separately; it maps back into
        // mThemeList because both were built from that list.
        val index = mBinding.tabLayout.currentTab
        // With no themes loaded there is nothing to save, and this guard keeps the index lookup
        // off an empty list.
        if (mThemeList.isNotEmpty()) {
            PrefsUtil.setString(LAST_SELECT_VIDEO_THEME, mThemeList[index].theme)
            // The pager shows the fragment the manager holds under its tag; after recreation that is
            // a restored one, not the adapter's new, never-attached instance.
            (supportFragmentManager.findFragmentByTag("android:switcher:${mBinding.vpContent.id}:$index")
                    as? VideoCategoryFragment)?.saveSelectSubTheme()
        }
    }

    /**
     * Walks every title so the previously selected one is reset: the chosen tab gets bold 19sp,
     * every other tab normal 17sp.
     */
    private fun updateTabTextStyle(position: Int) {
        mThemeList.indices.forEach { index ->
            val tabTitleView = mBinding.tabLayout.getTitleView(index)
            if (position == index) {
                // 设置为加粗并放大
                tabTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                tabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)  // 放大字体
            } else {
                // 恢复正常字体
                tabTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                tabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)  // 恢复正常字体大小

            }
        }
    }

    override fun finish() {
        super.finish()
        // Gives the closing transition the same slide animation, for every path that calls finish,
        // including the close button.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window and bar setup runs before the views are wired and the data is fetched.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out)
        DisplayCutoutUtils.applyNotchModeToActivity(this)
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
        initView()
        initData()
    }

    override fun onStop() {
        super.onStop()
        // Saved on each stop, not only on exit, so the choice survives the activity being
        // backgrounded and then killed.
        saveSelectTheme()
    }
}
