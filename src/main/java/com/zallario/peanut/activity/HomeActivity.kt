/*
 * Hosts three pages (video playback, favorites and a third page) in a ViewPager2 that cannot be
 * swiped and is driven by a bottom navigation bar. Taps on the bar switch pages without animation
 * and recolour the bar, and page changes feed back into the bar's selection, so the two stay in
 * step. The window is made full screen, with the screen kept on, before the base onCreate runs.
 * Back presses, configuration changes and new intents go to the video page, so onCreate must
 * assign that field first.
 */
package com.zallario.peanut.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zallario.base.base.BaseVmActivity
import com.zallario.peanut.R
import com.zallario.peanut.bean.TargetActionBean
import com.zallario.peanut.databinding.ActivityHomeBinding
import com.zallario.peanut.fragment.FavoriteFragment
import com.zallario.peanut.fragment.MineFragment
import com.zallario.peanut.fragment.VideoPlayFragment
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.DisplayCutoutUtils

class HomeActivity : BaseVmActivity<ActivityHomeBinding, PlayViewModel>() {

    companion object {

        /**
         * 目标动作参数key
         */
        private const val KEY_TARGET_ACTION = "key_target_action"

        private const val KEY_SERIES_ID = "key_series_id"
        private const val KEY_SERIES_TYPE = "key_series_type"
        private const val KEY_KEYPOINT_ID = "key_keypoint_id"

        /**
         * 用户是否拒绝了存储权限
         */
        const val USER_DENIED_STORAGE_PERMISSION = "is_user_denied_storage_permission"

        /**
         * Every argument is optional and is written as an extra under the keys above, even when it
         * is null.
         */
        fun start(
            context: Context,
            targetActionBean: TargetActionBean? = null,
            seriesId: String? = null,
            seriesType: Int? = null,
            keypointId: Int? = null
        ) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra(KEY_TARGET_ACTION, targetActionBean)
            intent.putExtra(KEY_SERIES_ID, seriesId)
            intent.putExtra(KEY_SERIES_TYPE, seriesType)
            intent.putExtra(KEY_KEYPOINT_ID, keypointId)
            context.startActivity(intent)
        }

        const val DEFAULT_DANMAKU_LIST_SIZE = 100

        const val HANDLER_SHOW_QUIT_APP_TIP = 11

        // 隐藏有看币弹窗提示
        const val HANDLER_HIDE_COIN_TIP = 12
    }

    private lateinit var navView: BottomNavigationView
    private lateinit var viewPager2: ViewPager2
    private lateinit var videoPlayFragment: VideoPlayFragment
    private lateinit var favoriteFragment: FavoriteFragment

    /**
     * Mirrors a page index onto the bar. Index 0 selects home on a black bar, 1 and 2 select their
     * items on a white bar, and any other index changes nothing.
     */
    private fun onPagerSelected(index: Int) {
        when (index) {
            0 -> {
                navView.selectedItemId = R.id.navigation_home
                navView.background = ContextCompat.getDrawable(this, R.color.black)
            }
            1 -> {
                navView.selectedItemId = R.id.navigation_dashboard
                navView.background = ContextCompat.getDrawable(this, R.color.white)
            }
            2 -> {
                navView.selectedItemId = R.id.navigation_notifications
                navView.background = ContextCompat.getDrawable(this, R.color.white)
            }
        }
    }


    override fun onBackPressed() {
        // The video page decides whether back may leave: the default back action runs only when it
        // returns true, so returning false consumes the press.
        if (videoPlayFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        videoPlayFragment.onConfigurationChanged(newConfig)
    }


    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        hideNavigationBar()
        DisplayCutoutUtils.applyNotchModeToActivity(this)
        CommonUtils.setFullScreen(this)
        super.onCreate(savedInstanceState)
        navView = mBinding.navView
        navView.itemIconTintList = null
        viewPager2 = mBinding.viewPager2
        // Swiping is off, so pages change through setCurrentItem, as in the bar's listener below.
        viewPager2.isUserInputEnabled = false
        viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // FragmentStateAdapter tags the fragments it adds as "f" plus the item id, which defaults
        // to the position. After the activity is recreated, these fields therefore point at the
        // fragments the pager actually shows.
        videoPlayFragment = supportFragmentManager.findFragmentByTag("f0") as? VideoPlayFragment
            ?: VideoPlayFragment()
        favoriteFragment = supportFragmentManager.findFragmentByTag("f1") as? FavoriteFragment
            ?: FavoriteFragment()

        val fragments = arrayListOf(
            videoPlayFragment,
            favoriteFragment,
            MineFragment()
        )

        viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]

        }

        // With three pages, a limit of 3 keeps every page alive when the user moves away.
        viewPager2.offscreenPageLimit = 3
        viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Setting selectedItemId also runs the bar's listener, so reaching page 1 this way
            // refreshes favorites too.
            override fun onPageSelected(index: Int) {
                super.onPageSelected(index)
                onPagerSelected(index)
            }
        })


        // Returning true lets the bar mark the tapped item as selected; returning false for an
        // unknown item leaves the selection as it was.
        navView.setOnItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                R.id.navigation_home -> {
                    viewPager2.setCurrentItem(0, false)
                    navView.background = ContextCompat.getDrawable(this, R.color.black)
                    true
                }
                R.id.navigation_dashboard -> {
                    viewPager2.setCurrentItem(1, false)
                    navView.background = ContextCompat.getDrawable(this, R.color.white)
                    // Favorites reload on every switch to this page, not only the first.
                    favoriteFragment.refreshData()
                    true
                }
                R.id.navigation_notifications -> {
                    viewPager2.setCurrentItem(2, false)
                    navView.background = ContextCompat.getDrawable(this, R.color.white)
                    true
                }
                else -> false
            }
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The intent reaches the video page even while another page is showing, because the pager
        // is not moved here.
        videoPlayFragment.onNewIntent(intent)
    }

}
