/*
 * Receives WeChat pay results. onCreate creates an IWXAPI and hands the launching intent to
 * handleIntent, which calls onResp here. A pay response becomes a WechatPayEvent on the default
 * EventBus: true for errCode 0, otherwise false with the message "wx <errCode>". Any other
 * response is ignored, and the activity finishes in both cases.
 */
package com.zallario.peanut.wxapi

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalroro.common.eventbus.WechatPayEvent
import org.greenrobot.eventbus.EventBus

/**
 * 微信统一回调页面
 */
class WXPayEntryActivity : FragmentActivity(), IWXAPIEventHandler {
    /**
     * Set in onCreate before handleIntent uses it.
     */
    private lateinit var iwxapi: IWXAPI

    /*创建时调用*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        /*通过WXAPIFactory工厂，获取IWXAPI的实例*/
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        /*接收到分享以及登录的intent传递handleIntent方法，处理结果*/
        iwxapi.handleIntent(intent, this)
    }

    /**
     * Requests from WeChat need no handling here.
     */
    override fun onReq(baseReq: BaseReq?) {

    }

    /**
     * 0 成功
     * -1 错误
     * -2 用户取消
     */
    override fun onResp(resp: BaseResp?) {
        // Responses that are not of the pay type are dropped without posting an event.
        if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                EventBus.getDefault().post(WechatPayEvent(true))
            } else {
                // For example, errCode -2 (user cancelled) posts failure with the message "wx -2".
                EventBus.getDefault().post(WechatPayEvent(false, "wx ${resp.errCode}"))
            }
            finish()
        } else {
            finish()
        }
    }
}
