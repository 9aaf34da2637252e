package com.zallario.peanut.wxapi

import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.tencent.mm.opensdk.channel.a.b
import com.tencent.mm.opensdk.modelpay.PayResp
import com.zalroro.common.eventbus.WechatPayEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The intent WeChat sends back after a payment reaches the page and posts WechatPayEvent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WXPayEntryActivityTest {
    private val events = mutableListOf<WechatPayEvent>()

    @Subscribe
    fun onPay(event: WechatPayEvent) {
        events.add(event)
    }

    @Test
    fun cancelledPaymentPostsFailedEvent() {
        val extras = Bundle()
        PayResp().apply { errCode = -2 }.toBundle(extras)
        val sdk = Build.VERSION.SDK_INT
        // What WeChat puts on the intent: its token, package and the SDK's checksum of them.
        val intent = Intent().putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", "")
            .putExtra("_mmessage_sdkVersion", sdk)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", b.a("", sdk, "com.tencent.mm"))
        EventBus.getDefault().register(this)
        try {
            val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).create().get()
            assertEquals(1, events.size)
            assertFalse(events[0].success)
            assertEquals("wx -2", events[0].errorMessage)
            assertTrue(activity.isFinishing)
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }
}
