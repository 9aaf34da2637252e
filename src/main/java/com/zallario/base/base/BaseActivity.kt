package com.zallario.base.base

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zallario.base.utils.ToastUtil

/**
 * Parent of the app's own screens (ad SDK screens are not BaseActivity, which callers rely on to
 * tell the two apart).
 */
open class BaseActivity : AppCompatActivity() {
    companion object {
        /** A title bar's back button: closes the screen. */
        @JvmStatic
        fun onBackClick(activity: Activity, v: View) {
            activity.finish()
        }
    }

    fun showToast(msg: String) {
        ToastUtil.show(msg)
    }

    /** Hides the navigation bar until the user swipes it in; may be called before onCreate. */
    @Suppress("DEPRECATION")
    fun hideNavigationBar() {
        window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}
