/*
 * Sends WeChat login and payment requests through the WeChat Open SDK. Login first records where
 * it was started in the shared loginFrom field, so that source can be read later, and then sends
 * an auth request. Payment copies the order fields into a PayReq and sends it through a freshly
 * created API instance.
 */
package com.zalroro.common.globle

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalroro.common.bean.OrderBean

class WeChatUtils {
    companion object {

        private val TAG: String = "WeChatUtils"

        fun wechatLogin(context: Context, from: String) {
            // A new API instance is created and registered on every call.
            val wxAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false).apply {
                registerApp("YOUR_WECHAT_APP_ID")
            }
            wechatLogin(wxAPI, from)
        }

        const val FROM_USER = "个人中心"
        const val FROM_UNLOGIN_POP = "登录失败"
        const val FROM_NEW_USER_PACKET_POP_LOGIN = "新手红包"
        const val FROM_OTHER = "其他"

        /**
         * Holds the last source passed to a login method or updateLoginFrom, and starts empty.
         */
        var loginFrom: String = ""


        /**
         * Renamed for the JVM because a plain setLoginFrom would clash with the setter generated
         * for the loginFrom property.
         */
        @JvmName("updateLoginFrom")
        fun setLoginFrom(from: String) {
            loginFrom = from
        }

        fun wechatLogin(api: IWXAPI, from: String) {
            loginFrom = from
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "huasheng_video"
            api.sendReq(req)
        }


        const val WITHDRAW = "提现"

        /**
         * 微信支付
         */
        fun wechatPay(context: Context, orderInfo: OrderBean.Info) {
            val req = PayReq()
            // Falls back to the placeholder id when the order has none, and the API below uses the
            // same fallback.
            req.appId = orderInfo.appid ?: "YOUR_WECHAT_APP_ID"
            req.prepayId = orderInfo.prepayid
            req.nonceStr = orderInfo.noncestr
            req.timeStamp = orderInfo.timestamp
            req.packageValue = orderInfo.packageValue
            req.sign = orderInfo.sign
            req.partnerId = orderInfo.partnerid
            // extData is copied only when the order supplies it.
            if (orderInfo.extraData != null) {
                req.extData = orderInfo.extraData
            }
            WXAPIFactory.createWXAPI(context, orderInfo.appid ?: "YOUR_WECHAT_APP_ID").sendReq(req)
        }
    }
}
