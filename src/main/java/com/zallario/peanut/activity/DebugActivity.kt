/*
 * Shows a read-only diagnostics page with the build environment, app version and channel, user id,
 * push id, OAID and screen metrics. initView reads each of these once from global singletons or
 * preferences. The title bar action closes the page.
 */
package com.zallario.peanut.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zallario.base.base.BaseActivity
import com.zallario.peanut.databinding.ActivityDebugBinding
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.http.ApiPaths
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.pixelToDp

class DebugActivity :BaseActivity() {
    
    /**
     * Assigned in onCreate before initView reads it.
     */
    private lateinit var mBinding:ActivityDebugBinding
    
    companion object{
        fun start(context: Context) {
            context.startActivity(Intent(context, DebugActivity::class.java))
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDebugBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }
    
    private fun initView() {
        mBinding.titleBar.setOnTitleBarListener {
            finish()
        }
        
        val url = ApiPaths.WBL_B
        
        // The environment label comes from the API base URL: any URL containing "test" gets the
        // test label, and every other URL gets the production label.
        val env = url.contains("test").run {
            if (this) "测试" else "正式"
        }
        
        mBinding.tvEnv.text = env
        
        // Formatted as versionName(versionCode channel X), where X is the channel name.
        val info = "${AppInitializer.appVersionName}(${AppInitializer.appVersionCode} channel ${AppInitializer.getChannel()})"
        mBinding.tvAppInfo.text = info
        val uid = UserManager2.getInstance().getUid()
        mBinding.tvUserId.text = uid
        
        // Push id read from preferences under the key J_PUSH_ID.
        val pushId = PrefsUtil.getString2("J_PUSH_ID")
        mBinding.tvPushId.text = pushId
        val oaid = AppInitializer.oaid
        mBinding.tvOaid.text = oaid
        
        // Shows the density, then width and height, each as pixels followed by its pixelToDp
        // value.
        val screenInfo = "密度 ${resources.displayMetrics.density} 宽 ${AppInitializer.screenWidth}- ${pixelToDp(AppInitializer.screenWidth)} 高 ${AppInitializer.screenHeight}- ${pixelToDp(AppInitializer.screenHeight)}"
        mBinding.tvScreenInfo.text = screenInfo
        
    }
}
