/*
 * Opens a VIP page in WebActivity when used as a view click handler, after passing the page URL to
 * UserManager.updateVipPage and before tracking the page show.
 */
package com.zallario.peanut.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.EventTracker
import com.zalroro.common.web.WebActivity

/**
 * Implements the function type (View) -> Unit, so an instance can be passed wherever a click
 * lambda is expected.
 */
private class VipPageClickListener(
    private val vip: UserInfoBean.VipInfo,
    private val activity: MineCenterActivity
) : (View) -> Unit {
    override fun invoke(v: View) {
        UserManager.updateVipPage(vip.page_url)
        val intent = Intent(activity, WebActivity::class.java)
        val bundle = Bundle()
        bundle.putString("target", vip.page_url)
        bundle.putBoolean("hide_copy", false)
        intent.putExtras(bundle)
        activity.startActivity(intent)
        EventTracker.getInstance().trackVipPageShow()
    }
}
