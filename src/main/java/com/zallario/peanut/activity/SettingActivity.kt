/*
 * Full-screen host for SettingFragment, which it places in fragment_setting_container. onCreate
 * first sets the window: keep screen on, pan for the keyboard, full screen, hidden navigation bar
 * and cutout use. Only then does it call super.onCreate.
 */
package com.zallario.peanut.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.zallario.base.base.BaseVmActivity
import com.zallario.peanut.R
import com.zallario.peanut.databinding.ActivitySettingBinding
import com.zallario.peanut.fragment.SettingFragment
import com.zallario.peanut.viewmodel.VideoListViewModel
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.DisplayCutoutUtils

class SettingActivity : BaseVmActivity<ActivitySettingBinding, VideoListViewModel>() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) //屏幕常亮
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) //输入法弹出时平移窗口
        // 全屏显示FLAG
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        hideNavigationBar()
        //设置使用刘海区
        DisplayCutoutUtils.applyNotchModeToActivity(this)
        CommonUtils.setFullScreen(this)
        // Called after the window setup above. The fragment is added only on a fresh start,
        // because after recreation the fragment manager restores it, and adding again would stack
        // a second copy.
        super.onCreate(savedInstanceState)
        // the rows and what they do are SettingFragment's
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.fragment_setting_container, SettingFragment.newInstance()).commit()
    }
}
