/*
 * Hosts FavoriteFragment on a full screen, with a back button as its only control of its own. The
 * fragment is added only on first creation; after recreation the fragment manager restores it.
 * When the activity gets a new intent, it passes the intent to that same fragment instance. The
 * window stays awake, pans for the keyboard, hides the navigation bar and extends into display
 * cutouts.
 */
package com.zallario.peanut.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import com.zallario.base.base.BaseVmActivity
import com.zallario.peanut.databinding.ActivityFavoriteBinding
import com.zallario.peanut.fragment.FavoriteFragment
import com.zallario.peanut.viewmodel.VideoListViewModel
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.DisplayCutoutUtils

class FavoriteActivity : BaseVmActivity<ActivityFavoriteBinding, VideoListViewModel>() {
    /**
     * Bound from the binding in onCreate; tapping it finishes the activity.
     */
    private lateinit var mIvBack: ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the page the container holds (onNewIntent hands it the new intent)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(mBinding.fragmentContainerView.id, FavoriteFragment()).commitNow()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)   //保持屏幕常亮
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // The fullscreen flag, hidden navigation bar, notch mode and setFullScreen together let
        // content use the whole display.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        hideNavigationBar()
        DisplayCutoutUtils.applyNotchModeToActivity(this)
        CommonUtils.setFullScreen(this)

        mIvBack = mBinding.ivBack
        mIvBack.setOnClickListener {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // 在布局中当前已经有一个 Fragment 实例
        val fragmentInstance = mBinding.fragmentContainerView.getFragment<FavoriteFragment>()
        fragmentInstance.onNewIntent(intent)
    }

    companion object {
        /**
         * Extra key for the tab index that start passes in.
         */
        const val KEY_SELECT_INDEX = "select_tab_index"


        /**
         * selectIndex is stored under KEY_SELECT_INDEX even when it is null.
         */
        fun start(context: Context, selectIndex: Int? = null) {
            val intent = Intent(context, FavoriteActivity::class.java)
            intent.putExtra(KEY_SELECT_INDEX, selectIndex)
            context.startActivity(intent)
        }
    }
}
