/*
 * Connects a web page to native payment, network, tracking and toast features. The page calls
 * pnMessage with a JSON string, which is posted to the main thread, parsed and dispatched on its
 * "t" field. Replies are JSON objects that echo the request's reqId and t plus a status, delivered
 * through window.pvCallback, or to nativeCallback instead for payment statuses when that is set. A
 * placed order stores payInfo, orderId and order details; payment result events from EventBus then
 * start order-status polling, retried every 500 ms and run only while inThePage is true. setup
 * must run first to hold the views and register for EventBus, and onDestroy unregisters.
 */
package com.zalroro.common.web

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import com.zalroro.common.bean.BaseBean
import com.zalroro.common.bean.JsResBean
import com.zalroro.common.bean.OrderBean
import com.zalroro.common.bean.OrderStatusBean
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.eventbus.AliPayEvent
import com.zalroro.common.eventbus.WechatPayEvent
import com.zalroro.common.events.MessageEvent
import com.zalroro.common.globle.AliPayUtils
import com.zalroro.common.globle.WeChatUtils
import com.zalroro.common.http.CommonHTTP
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.lang.ref.WeakReference
import com.zalroro.common.util.CheckUtils

class JsInterface {
    private val TAG = "JsInterface"
    /**
     * Bound to the main looper: incoming bridge calls are posted here, and the 500 ms polling
     * delays run on it.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Held weakly so this object does not keep the activity alive; every use re-reads get() and
     * checks it with CheckUtils first.
     */
    var context: WeakReference<Activity>? = null
    /**
     * JSON of the pending pay message, or of a later check message; its t and reqId label the
     * final status reply. Null means no payment is pending, and the order-check paths then return
     * early.
     */
    private var payInfo: JSONObject? = null
    private var orderId: String? = null
    var webView: WeakReference<WebView>? = null
    private var mOrderInfo: OrderBean.Info? = null
    private var mProductInfo: OrderBean.ProductInfo? = null
    /**
     * Gate for polling: false until onResume, and false again after onPause or onStop.
     */
    var inThePage = false
    /**
     * Receives every parsed message after dispatch, unknown types included.
     */
    var callback: Callback? = null
    /**
     * Forwarded in the MessageEvent posted after a confirmed payment.
     */
    var mFromPage: String? = ""

    interface Callback {
        fun onJsMessage(json: JSONObject)
    }

    private fun pnMessageImpl(body: String?) {
        if (body == null) return

        StringBuilder().apply {
            append("pnMessage: ")
            append(body)
        }

        // Malformed text throws here; pnMessage catches it, so no reply is sent and callback is
        // not invoked.
        val json = JSONObject(body)
        val type = json.optString("t")
        val reqId = json.optString("reqId")
        // Reply envelope; echoing reqId and t lets the page match a reply to its request.
        val info = mutableMapOf<String, Any>()
        info["reqId"] = reqId
        info["t"] = type
        when (type) {
            // No reply here; the pay status arrives later from the order or polling callbacks.
            TYPE_PAY -> {
                handlePay(json)
            }
            TYPE_REQ -> {
                val params = json.optJSONObject("p")
                val path = json.optString("path") //url
                // Params are flattened to strings before the GET request.
                val paramsMap = getHashMap(params)
                object : CommonHTTP<JsResBean>() {
                    override fun getModelClass(): Class<JsResBean> {
                        return JsResBean::class.java
                    }

                    override fun onHandleRawResponse(responseBody: String?): Boolean {
                        return true
                    }

                    override fun onSucceed(bean: JsResBean?) {
                        // The response body is parsed into a map under "json"; status "1" is sent
                        // even when there is no body.
                        if (bean?.responseJSON != null) {
                            val responseBody = bean.responseJSON!!
                            val p = JsonUtils.parseMap(responseBody)
                            info["json"] = p
                        }
                        info["status"] = "1"
                        sendCallback(JsonUtils.mapToJson(info))
                    }

                    override fun onFailed() {
                        // Failure reply carries status "-1" and no json.
                        info["status"] = "-1"
                        sendCallback(JsonUtils.mapToJson(info))
                    }
                }.getSome(path, paramsMap)
            }
            TYPE_Check -> {
                handleCheck(json)
            }
            TYPE_EVENT -> {
                // Tracking errors are only logged; a missing "p" becomes an empty object.
                try {
                    val params = json.optJSONObject("p")?: JSONObject()
                    val name = json.optString("name")
                    if (!name.isNullOrEmpty()) {
                        EventTracker.getInstance().trackSafely(name, params!!)
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
            TYPE_REPORT -> {
                // Fire-and-forget: both outcomes are ignored and nothing is sent back to the page.
                val params = json.optJSONObject("p")
                val map: Map<String, String> = getHashMap(params)
                object : CommonHTTP<BaseBean>() {
                    override fun getModelClass(): Class<BaseBean>? {
                        return null
                    }

                    override fun onSucceed(bean: BaseBean?) {}

                    override fun onFailed() {}
                }.dataReport(UserManager.dataReportUrl, map)
            }
            TYPE_TOAST -> {
                handleToast(json)
            }
            else -> {

            }
        }
        // Runs as soon as dispatch returns, before any network response for req or pay arrives.
        callback?.onJsMessage(json!!)
    }

    private fun handlePay(json: JSONObject) {
        val payMethod = json.optString("prdType")
        val prdId = json.optString("prdId")
        // A missing prdId ends the request with no reply to the page.
        if (prdId.isNullOrEmpty()) return
        val type = json.optString("t")
        val reqId = json.optString("reqId")
        handlePay(payMethod, prdId, type, reqId, json)
    }

    private fun handleToast(json: JSONObject) {
        StringBuilder().append("handleToast: ").append(json.optString("msg")).append(", ")
        val msg = json.optString("msg") ?: return
        // Duration 0 (the default when absent) maps to short, 1 to long, and any other value, for
        // example 3, shows the message twice as long.
        val len = json.optInt("duration", 0)
        StringBuilder().append("handleToast: len: ").append(len).append(", ").append(context?.get())
        val act = context?.get()
        if (act != null) {
            // Nothing is shown when the activity is gone or unusable.
            if (CheckUtils.isBadContext(act)) return
            when (len) {
                0 -> {
                    ToastUtils.show(msg, Toast.LENGTH_SHORT)
                }
                1 -> {
                    ToastUtils.show(msg, Toast.LENGTH_LONG)
                }
                else -> {
                    ToastUtils.show(msg, Toast.LENGTH_LONG)
                    ToastUtils.show(msg, Toast.LENGTH_LONG) //为啥要出两次？？？
                }
            }
        }
    }

    /**
     * Null yields an empty map. Each value goes through optString, so {"page":2} becomes "page" to
     * "2"; a failure on one key is logged and that key is skipped.
     */
    private fun getHashMap(json: JSONObject?): Map<String, String> {
        val map = mutableMapOf<String, String>()
        if (json == null) return map
        val it = json.keys()
        while (it.hasNext()) {
            try {
                val k = it.next()
                val v = json.optString(k)
                map[k] = v
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        return map
    }

    /**
     * Places the order on the server with product_id and payment_type. When it succeeds with order
     * data and a usable activity, the payment state is stored and method "1" or "2" launches the
     * matching payment helper. Any other method stores the state but launches nothing, with an
     * empty category for tracking. When the activity is unusable, nothing is stored or reported.
     */
    fun handlePay(
        method: String,
        prdId: String,
        type: String,
        reqId: String,
        json: JSONObject
    ) {
        if (prdId.isEmpty()) return
        val info = mutableMapOf<String, Any>()
        info["reqId"] = reqId
        info["t"] = type

        val callback = object : CommonHTTP<OrderBean>() {
            override fun getModelClass(): Class<OrderBean>? {
                return OrderBean::class.java
            }

            override fun onHandleRawResponse(responseBody: String?): Boolean {
                return true
            }

            override fun onSucceed(bean: OrderBean?) {
                StringBuilder().append("order===").append(bean?.responseJSON)
                val act = context?.get()
                val body: OrderBean.Info? = bean?.resultData
                if (body != null) {
                    if (act != null && !CheckUtils.isBadActivity(act)) {
                        // Storing payInfo and orderId is what later allows handleCheck, the
                        // payment events and onResume polling to proceed.
                        this@JsInterface.payInfo = json
                        mOrderInfo = body
                        orderId = body.orderid
                        mProductInfo = body.product
                        val cate = if (method == PAY_WECHAT) {
                            WeChatUtils.wechatPay(act, body)
                            "wxpay"
                        } else if (method == PAY_ALI) {
                            AliPayUtils.pay(act, body)
                            "alipay"
                        } else ""
                        mProductInfo?.apply {
                            EventTracker.getInstance().trackStartVipPay(
                                cate,
                                id,
                                name,
                                "${body.auto_renewal}",
                                period_one_price,
                                orderId
                            )
                        }
                    }
                } else {
                    // Status -2 means the server answered without order data, and -1 below means
                    // the request failed; nativeCallback, when set, takes the status instead of
                    // the page.
                    info["status"] = "-2"
                    if (nativeCallback != null) {
                        nativeCallback?.payCallback(-2)
                    } else {
                        sendCallback(JsonUtils.mapToJson(info))
                    }
                    EventTracker.getInstance().trackVipPayFail(method, prdId, "", "", "", orderId,"order info null")
                }
            }

            override fun onFailed() {
                info["status"] = "-1"
                if (nativeCallback != null) {
                    nativeCallback?.payCallback(-1)
                } else {
                    sendCallback(JsonUtils.mapToJson(info))
                }
                EventTracker.getInstance().trackVipPayFail(method, prdId, "", "", "", orderId,"preOrderFail")
            }
        }
        val paramMap = mutableMapOf<String, String>()
        paramMap["product_id"] = prdId
        paramMap["payment_type"] = method
        callback.getSome("/video/transaction/placeorder", paramMap)
    }

    /**
     * Needs a usable activity and a live WebView, otherwise the reply is dropped. The JSON goes in
     * as a string argument, so {"reqId":"7","t":"req","status":"1"} arrives as
     * window.pvCallback("{\"reqId\":\"7\",...}") and the page must parse it. Any exception is
     * logged.
     */
    internal fun sendCallback(json: String) {
        try {
            if (CheckUtils.isBadActivity(context?.get())) return
            StringBuilder().append("sendCallback: webview: ").append(webView)
            val wb = webView?.get()
            if (wb == null) return
            // quoted so the payload stays a single JS string literal
            val script = "window.pvCallback(${JSONObject.quote(json)});"
            StringBuilder().append("sendCallback: script; ").append(script)
            wb.evaluateJavascript(script) {
                val tag = TAG
                StringBuilder().append("sendCallback: ").append(it)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun sendCallbackWithPayStatus(status: Int) {
        StringBuilder().apply {
            append("sendCallbackWithPayStatus: ")
            append(status).append(' ')
            append(payInfo).append(' ')
            append(orderId).append(", ")
            append(CheckUtils.isBadActivity(context?.get()))
        }
        // When nativeCallback is set, it receives the status and the method returns before any
        // page reply, whether or not a payment is pending.
        nativeCallback?.apply {
            payCallback(status)
            return@sendCallbackWithPayStatus
        }
        if (payInfo == null) return
        if (orderId == null) return
        if (CheckUtils.isBadActivity(context?.get())) return
        // Local copy so the nullable var can be smart-cast.
        val payInfo = payInfo
        if (payInfo == null) return
        val type = payInfo.optString("t")
        val reqId = payInfo.optString("reqId")
        val info = mutableMapOf<String, Any>()
        info["reqId"] = reqId
        info["t"] = type
        info["status"] = "$status"
        val json = JsonUtils.mapToJson(info)
        sendCallback(json)
    }

    /**
     * Twelve tries: if every request fails or stays pending, there are twelve requests, then a
     * thirteenth call with 0 reports PAY_RESULT_ORDER. That adds up to at least 6.5 s of delays
     * plus request time.
     */
    fun checkOrder() {
        checkOrder(12)
    }

    private fun checkOrder(tryCount: Int) {
        StringBuilder().apply {
            append("checkOrder: ")
            append(payInfo).append(' ')
            append(orderId).append(' ')
            append(CheckUtils.isBadActivity(context?.get())).append(", ")
            append(context).append(' ')
            append(context?.get())
        }
        if (payInfo == null) return
        if (orderId == null) return
        if (CheckUtils.isBadActivity(context?.get())) return
        // The guards are repeated in checkOrderImpl because state can change during the delay.
        handler.postDelayed({
            checkOrderImpl(tryCount)
        }, 500)
    }

    private fun checkOrderImpl(tryCount: Int) {
        if (payInfo == null) return
        if (orderId == null) return
        if (CheckUtils.isBadActivity(context?.get())) return
        // Leaving the page stops the chain silently; onResume starts again with a full count of
        // 12.
        if (!inThePage) return
        if (tryCount <= 0) {
            sendCallbackWithPayStatus(PAY_RESULT_ORDER)
            return
        }

        val callback = object : CommonHTTP<OrderStatusBean>() {
            override fun getModelClass(): Class<OrderStatusBean>? {
                return OrderStatusBean::class.java
            }

            override fun onHandleRawResponse(responseBody: String?): Boolean {
                return true
            }

            override fun onSucceed(bean: OrderStatusBean?) {
                val body = bean?.resultData
                if (body != null) {
                    // Status 1 means paid: the profile is refreshed and MessageEvent is posted
                    // whatever the refresh outcome, then 0 is reported. Status 2 reports -2. Both
                    // clear the pending state, and any other status, a null body or a failure
                    // retries with one try fewer.
                    when (body.order_status) {
                        1 -> {
                            UserManager.loadUserProfile(object : UserManager.Callback {
                                override fun onSuccess(bean: UserInfoBean?) {
                                    EventBus.getDefault().post(MessageEvent(mFromPage))
                                }

                                override fun onFailed() {
                                    EventBus.getDefault().post(MessageEvent(mFromPage))
                                }
                            })
                            // Must come before the fields are cleared, because the reply needs
                            // payInfo and orderId.
                            sendCallbackWithPayStatus(PAY_RESULT_OK)
                            payInfo = null
                            orderId = null
                        }
                        2 -> {
                            sendCallbackWithPayStatus(PAY_RESULT_TIP)
                            payInfo = null
                            orderId = null
                        }
                        else -> {
                            checkOrder(tryCount - 1)
                        }
                    }
                } else {
                    checkOrder(tryCount - 1)
                }
            }

            override fun onFailed() {
                checkOrder(tryCount - 1)
            }
        }
        callback.getSome("/video/transaction/getorderstatus", mutableMapOf("orderid" to "$orderId"))
    }

    /**
     * When set, payment statuses go here instead of to the page.
     */
    var nativeCallback: NativeCallback? = null

    interface NativeCallback {
        fun payCallback(status: Int)
    }

    /**
     * Called by the WebView bridge off the main thread; the work is posted to the main handler,
     * and any exception, malformed JSON included, is logged and dropped.
     */
    @JavascriptInterface
    fun pnMessage(body: String?) {
        handler.post {
            try {
                pnMessageImpl(body)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * Registers with EventBus, which throws if the same object is registered twice, so this should
     * run once per instance and be paired with onDestroy.
     */
    fun setup(activity: Activity, webview: WebView, mFromPage: String?) {
        context = WeakReference(activity)
        this.webView = WeakReference(webview)
        this.mFromPage = mFromPage
        EventBus.getDefault().register(this)
    }

    fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    fun onStop() {
        inThePage = false
    }

    /**
     * Polling restarts here and returns at once when no payment is pending, so a payment finished
     * while the page was hidden is checked on return.
     */
    fun onResume() {
        inThePage = true
        checkOrder(12)
    }

    fun onPause() {
        inThePage = false
    }

    /**
     * Acts only while a payment is pending. It replaces payInfo with this message so the final
     * status reply carries the check's reqId and t; orderId is kept.
     */
    fun handleCheck(json: JSONObject) {
        StringBuilder().apply {
            append("handleCheck: ")
            append(payInfo).append(' ')
            append(orderId).append(' ')
            append(CheckUtils.isBadActivity(context?.get()))
        }
        if (payInfo == null) return
        if (orderId == null) return
        if (CheckUtils.isBadActivity(context?.get())) return
        payInfo = json
        checkOrder()
    }

    /**
     * "t" values used for dispatch, payment_type codes, and the pay statuses sent back: 0
     * confirmed, -2 failed or unpaid, -5 polling ran out. Request replies use "1" and "-1"
     * instead.
     */
    companion object {
        const val TYPE_PAY = "pay"
        const val TYPE_REQ = "req"
        const val TYPE_REPORT = "report"
        const val TYPE_TOAST = "toast"
        const val TYPE_EVENT = "event"
        const val TYPE_Check = "check"
        const val PAY_WECHAT = "1"
        const val PAY_ALI = "2"
        const val PAY_RESULT_OK = 0
        const val PAY_RESULT_TIP = -2
        const val PAY_RESULT_ORDER = -5
    }

    fun onPageFinishLoad(url: String?) {

    }

    /**
     * Delivered on the main thread. It is ignored when no payment is pending. Success only starts
     * polling, leaving the server's order status to decide, while failure reports -2 at once;
     * tracking uses the stored order and product details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleWechatCallback(event: WechatPayEvent) {

        StringBuilder().apply {
            append("handleWechatCallback: ")
            append(payInfo)
        }
        if (payInfo == null) return

        if (event.success) {
            checkOrder()
            EventTracker.getInstance().trackVipPaySuccess("wxpay", mProductInfo?.id, mProductInfo?.name, "${mOrderInfo?.auto_renewal}", mProductInfo?.period_one_price, orderId)
        } else {
            sendCallbackWithPayStatus(-2)
            EventTracker.getInstance().trackVipPayFail("wxpay", mProductInfo?.id, mProductInfo?.name, "${mOrderInfo?.auto_renewal}", mProductInfo?.period_one_price, orderId, event.errorMessage)
        }
    }

    /**
     * Same flow as handleWechatCallback, for AliPayEvent, with "alipay" as the tracking category.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleAliCallback(event: AliPayEvent) {

        StringBuilder().apply {
            append("handleAliCallback: ")
            append(payInfo).append(' ')
            append(event.success)
        }
        if (payInfo == null) return

        if (event.success) {
            checkOrder()
            EventTracker.getInstance().trackVipPaySuccess("alipay", mProductInfo?.id, mProductInfo?.name, "${mOrderInfo?.auto_renewal}", mProductInfo?.period_one_price, orderId)
        } else {
            sendCallbackWithPayStatus(-2)
            EventTracker.getInstance().trackVipPayFail("alipay", mProductInfo?.id, mProductInfo?.name, "${mOrderInfo?.auto_renewal}", mProductInfo?.period_one_price, orderId, event.errorMessage)
        }
    }
}
