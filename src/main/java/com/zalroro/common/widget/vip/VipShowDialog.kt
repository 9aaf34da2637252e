/*
 * Shows a VIP purchase dialog that loads the product list, lets the user pick a product and a
 * payment channel, places an order and then polls the order status until it settles. onCreate
 * builds the views, requests the VIP center data and registers with EventBus; the loaded data
 * fills the adapter, whose selected product drives the price text and the visible payment options.
 * The pay button needs the agreement toggle to be on, then handlePay creates the order and hands
 * it to the WeChat or Alipay SDK helper. The SDK result comes back as an EventBus event, and a
 * success event starts checkOrder polling, which dismisses the dialog once the order reaches a
 * final status or the attempts run out.
 */
package com.zalroro.common.widget.vip

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zallario.base.extension.click
import com.zallario.base.utils.MainHandler
import com.zallario.base.utils.ToastUtil
import com.zalroro.common.R
import com.zalroro.common.bean.OrderBean
import com.zalroro.common.bean.OrderStatusBean
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.bean.VipCenterData
import com.zalroro.common.eventbus.AliPayEvent
import com.zalroro.common.eventbus.WechatPayEvent
import com.zalroro.common.events.MessageEvent
import com.zalroro.common.ext.startShakeAnimation
import com.zalroro.common.globle.AliPayUtils
import com.zalroro.common.globle.WeChatUtils
import com.zalroro.common.http.CommonHTTP
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.setupDialogFullscreenAfterContentView
import com.zalroro.common.util.setupDialogSystemTopViewHiddenBeforeSetupContent
import com.zalroro.common.web.WebActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.zalroro.common.util.CheckUtils

/**
 * The dialog is tied to the given activity, which is also used to launch web pages and the payment
 * SDKs; from is forwarded in the MessageEvent posted after a successful purchase.
 */
class VipShowDialog(private val mActivity: Activity, from: String) :
    Dialog(mActivity) {

    var mFromPage: String? = from

    /**
     * Read once at construction, so a later orientation change does not switch layouts; only an
     * exact SCREEN_ORIENTATION_PORTRAIT request counts as portrait, and any other value selects
     * the horizontal layout and adapter mode.
     */
    private val isPortrait = mActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    /**
     * Every lateinit view below is assigned in setupUI, so touching it before onCreate has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var payBtn: TextView
    private lateinit var prdView: RecyclerView
    private lateinit var agreementTop: LinearLayout
    private lateinit var agreement: TextView
    private lateinit var rightDetail: TextView
    private lateinit var agreeImg: ImageView
    private lateinit var wechatContainer: View
    private lateinit var wechatFlag: View
    private lateinit var aliContainer: View
    private lateinit var aliFlag: View
    private lateinit var priceTipView: TextView

    private val adapter = VipPrdAdapter(mActivity, isPortrait)

    /**
     * Set from the latest placed order and read by the payment callbacks for tracking; orderId
     * also gates polling and is cleared once the order reaches status 1 or 2.
     */
    private var mOrderInfo: OrderBean.Info? = null
    private var mProductInfo: OrderBean.ProductInfo? = null
    /**
     * Payment channel code sent to the server: "1" selects WeChat and "2" selects Alipay; it stays
     * at "1" until updatePayIndex changes it.
     */
    private var mPayType = "1"
    private var isAgree = false
    private var orderId: String? = null
    var data: VipCenterData.CenterData? = null

    /**
     * Returns without a request for a null or empty id; otherwise places an order with the current
     * mPayType, so the channel chosen at click time decides both the server order and which SDK is
     * launched.
     */
    fun handlePay(prdId: String?) {
        if (prdId.isNullOrEmpty()) {
            return
        }
        object : CommonHTTP<OrderBean>() {
            override fun getModelClass(): Class<OrderBean> {
                return OrderBean::class.java
            }

            override fun onSucceed(bean: OrderBean?) {
                LogUtils.printVip("order=== result bean: $bean ${bean?.resultData} ${bean?.responseJSON}")
                var payType = ""
                val info = bean?.resultData
                if (info != null) {
                    // When the activity fails CheckUtils.isBadActivity, nothing is stored and no
                    // SDK is launched, so no later polling can start for this order.
                    if (CheckUtils.isBadActivity(mActivity)) {
                        return
                    }
                    mOrderInfo = info
                    orderId = info.orderid
                    mProductInfo = info.product
                    // payType stays empty if mPayType is neither code, and the start-pay event is
                    // then tracked with an empty channel.
                    if (mPayType == "1") {
                        payType = "wxpay"
                        WeChatUtils.wechatPay(mActivity, info)
                    } else if (mPayType == "2") {
                        payType = "alipay"
                        AliPayUtils.pay(mActivity, info)
                    }
                    mProductInfo?.let {
                        EventTracker.getInstance().trackStartVipPay(payType, it.id, it.name, info.auto_renewal.toString(), it.period_one_price, orderId)
                    }
                } else {
                    // orderId here still holds the previous order's id, or null when no order was
                    // placed before.
                    EventTracker.getInstance().trackVipPayFail(mPayType, prdId, "", "", "", orderId, "order info null")
                }
            }

            override fun onFailed() {
                EventTracker.getInstance().trackVipPayFail(mPayType, prdId, "", "", "", orderId, "preOrderFail")
            }

            override fun onHandleRawResponse(json: String?): Boolean {
                return true
            }
        }.getSome(
            "/video/transaction/placeorder",
            mutableMapOf<String, String>().apply {
                put("product_id", prdId)
                put("payment_type", mPayType)
            }
        )
    }


    /**
     * Schedules one status check 500 ms later; i is the number of requests still allowed, so
     * checkOrder(12) allows at most 12 requests, and the 13th scheduled call with i = 0 shows the
     * failure toast and dismisses.
     */
    private fun checkOrder(i: Int) {
        LogUtils.printVip("checkOrder")
        if (orderId == null) {
            return
        }
        MainHandler.postDelay(500) {
            checkOrderImpl(i)
        }
    }

    private fun checkOrderImpl(i: Int) {
        // Rechecked after the delay because a final status may have cleared orderId while this
        // call was waiting.
        if (orderId == null) {
            return
        }
        if (i <= 0) {
            ToastUtil.show("开通失败")
            dismiss()
            return
        }
        object : CommonHTTP<OrderStatusBean>() {
            override fun getModelClass(): Class<OrderStatusBean> {
                return OrderStatusBean::class.java
            }

            override fun onHandleRawResponse(json: String?): Boolean {
                return true
            }

            override fun onSucceed(bean: OrderStatusBean?) {
                val result = bean?.resultData
                // A missing result counts as a pending status and uses up one attempt.
                if (result == null) {
                    checkOrder(i - 1)
                    return
                }
                when (result.order_status) {
                    1 -> {
                        ToastUtil.show("开通成功")
                        // The event for mFromPage is posted whether the profile reload succeeds or
                        // fails, so listeners are told either way; the dialog itself is dismissed
                        // without waiting for the reload.
                        UserManager.loadUserProfile(object : UserManager.Callback {
                            override fun onFailed() {
                                EventBus.getDefault().post(MessageEvent(mFromPage))
                            }

                            override fun onSuccess(bean: UserInfoBean?) {
                                EventBus.getDefault().post(MessageEvent(mFromPage))
                            }

                        })
                        orderId = null
                        dismiss()
                    }

                    // Status 2 ends polling and closes the dialog without a toast.
                    2 -> {
                        orderId = null
                        dismiss()
                    }

                    else -> {
                        checkOrder(i - 1)
                    }
                }
            }

            override fun onFailed() {
                checkOrder(i - 1)
            }
        }.getSome("/video/transaction/getorderstatus", mutableMapOf<String, String>().apply {
            put("orderid", "$orderId")
        })
    }

    /**
     * Only the first load closes the dialog on failure or invalid data; a failed later reload just
     * shows a toast and keeps the current content.
     */
    private fun reloadData(first: Boolean = false) {
        object : CommonHTTP<VipCenterData>() {
            override fun getModelClass(): Class<VipCenterData> {
                return VipCenterData::class.java
            }

            override fun onHandleRawResponse(json: String?): Boolean {
                return true
            }

            override fun onSucceed(bean: VipCenterData?) {
                LogUtils.printVip("result bean: $bean ${bean?.resultData} ${bean?.responseJSON}")
                val result = bean?.resultData
                if (result == null || !result.isDataValid()) {
                    ToastUtil.show("页面数据加载失败")
                    if (first) {
                        dismiss()
                    }
                    return
                }
                data = result
                updateUI()
            }

            override fun onFailed() {
                ToastUtil.show("页面加载异常，请稍后尝试")
                if (first) {
                    dismiss()
                }
            }
        }.getSome("/video/user/vipcenter")
    }


    // flags: bit 1 = WeChat pay supported, bit 2 = Alipay supported
    private fun reloadPayOptions(flags: Int) {
        // For example flags 3 shows both channels and keeps the current choice, 1 forces WeChat, 2
        // forces Alipay, and 0 hides both and leaves mPayType unchanged.
        val supportWechat = flags and 1 == 1
        val supportAli = flags and 2 == 2

        wechatContainer.visibility = if (supportWechat) View.VISIBLE else View.GONE
        aliContainer.visibility = if (supportAli) View.VISIBLE else View.GONE

        if (supportWechat && supportAli) {
            updatePayIndex(mPayType)
        } else if (supportWechat) {
            updatePayIndex("1")
        } else if (supportAli) {
            updatePayIndex("2")
        } else {
            LogUtils.printVip("no pay options")
        }
    }

    /**
     * Must run after setContentView, since every view is looked up in the inflated layout and
     * click handlers are attached here.
     */
    private fun setupUI() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        prdView = findViewById(R.id.prdScroll)
        prdView.layoutManager = layoutManager
        prdView.adapter = adapter

        // Each selection change in the adapter refreshes the price tip, pay button text and
        // payment options for that product.
        adapter.callback = (object : VipPrdAdapter.Callback {
            override fun onSelectedPrdChanged(prd: VipCenterData.Product) {
                updateSelectPrd(prd)
            }
        })

        priceTipView = findViewById(R.id.price_tip)
        payBtn = findViewById(R.id.payBtn)
        agreementTop = findViewById(R.id.agreementTop)
        agreement = findViewById(R.id.agreement)
        rightDetail = findViewById(R.id.right_detail)
        wechatContainer = findViewById(R.id.wechatContainer)
        wechatFlag = findViewById(R.id.wechatFlag)
        aliContainer = findViewById(R.id.aliContainer)
        aliFlag = findViewById(R.id.aliFlag)

        wechatContainer.setOnClickListener {
            updatePayIndex("1")
        }

        aliContainer.setOnClickListener {
            updatePayIndex("2")
        }

        agreeImg = findViewById(R.id.vipSelect)
        findViewById<View>(R.id.agreementTop).setOnClickListener {
            toggleAgreement()
        }

        findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
        }

        // With the agreement unchecked the request is blocked and the agreement row shakes for
        // 1000 ms; otherwise the adapter's current product id is used, and a null selection makes
        // handlePay return without a request.
        payBtn.click {
            if (!isAgree) {
                ToastUtil.show("请先同意下方用户协议")
                agreementTop.startShakeAnimation(1000L)
                return@click
            }
            val prdId = adapter.currentPrd?.id
            handlePay(prdId)
        }

        // Opens the VIP page given by UserManager in WebActivity and tracks a page-show event.
        rightDetail.click {
            val intent = Intent(mActivity, WebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("target", UserManager.getVipPage())
            bundle.putBoolean("hide_copy", false)
            intent.putExtras(bundle)
            mActivity.startActivity(intent)
            EventTracker.getInstance().trackVipPageShow()
        }

        agreement.click {
            val intent = Intent(mActivity, WebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("target", "https://agreement.example/vip-service-agreement.html")
            bundle.putBoolean("hide_copy", false)
            bundle.putString("tit", "会员服务协议")
            intent.putExtras(bundle)
            mActivity.startActivity(intent)
        }
    }

    /**
     * Flips the agreement flag and swaps the check image to match, so the flag and image stay in
     * sync.
     */
    private fun toggleAgreement() {
        isAgree = !isAgree
        if (isAgree) {
            agreeImg.setImageResource(R.mipmap.vip_agree_select)
        } else {
            agreeImg.setImageResource(R.mipmap.vip_agree)
        }
    }

    /**
     * Sets the channel code and shows exactly the matching selection mark, or neither mark for any
     * other code.
     */
    private fun updatePayIndex(payType: String) {
        mPayType = payType
        this.wechatFlag.visibility = if (payType == "1") View.VISIBLE else View.GONE
        this.aliFlag.visibility = if (payType == "2") View.VISIBLE else View.GONE
    }

    private fun updateSelectPrd(product: VipCenterData.Product) {
        priceTipView.text = product.subtitle
        // Evaluates to false when data or vip_status_desc is null, which selects the second button
        // label; only a description containing the given text selects the first one.
        val isNotVip = data != null && data?.vip_status_desc?.contains("不是") ?: false
        if (isNotVip) {
            payBtn.text = "¥${product.period_one_price} 立即开通"
        } else {
            payBtn.text = "¥${product.period_one_price} 立即续费"
        }
        reloadPayOptions(product.payment_type)
    }

    /**
     * Does nothing when data or its product list is null; otherwise replaces the adapter list, and
     * the adapter's current product, if any, drives updateSelectPrd.
     */
    fun updateUI() {
        data?.products?.let {
            adapter.list.clear()
            adapter.list.addAll(it)
            adapter.notifyDataSetChanged()
            val prd = adapter.currentPrd
            if (prd != null) {
                updateSelectPrd(prd)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first window helper is called before setContentView and the second after it, and the
        // layout choice follows isPortrait.
        setupDialogSystemTopViewHiddenBeforeSetupContent()
        if (isPortrait) {
            setContentView(R.layout.dialog_vip)
        } else {
            setContentView(R.layout.dialog_vip_horizontal)
        }

        setupDialogFullscreenAfterContentView()
        setupUI()
        // Loading starts before EventBus registration, and the first load's failure dismisses the
        // dialog.
        reloadData(first = true)
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistering here means payment events posted while the dialog is stopped are not delivered
     * to it.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The isRegistered check keeps the detach path from unregistering a second time after
        // onStop already did it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread, so it can touch views and post to MainHandler directly;
     * success starts polling with 12 attempts and tracking reads the product and order stored by
     * handlePay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleWechatCallback(event: WechatPayEvent) {
        LogUtils.printVip("handleWechatCallback: " + event.success)
        if (event.success) {
            checkOrder(12)
            EventTracker.getInstance().trackVipPaySuccess("wxpay", mProductInfo?.id, mProductInfo?.name, mOrderInfo?.auto_renewal.toString(), mProductInfo?.period_one_price, orderId)
        } else {
            EventTracker.getInstance().trackVipPayFail("wxpay", mProductInfo?.id, mProductInfo?.name, mOrderInfo?.auto_renewal.toString(), mProductInfo?.period_one_price, orderId, event.errorMessage)
        }
    }

    /**
     * Same flow as the WeChat handler, with the tracked channel named alipay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleAliCallback(event: AliPayEvent) {
        LogUtils.printVip("handleAliCallback:  " + event.success)
        if (event.success) {
            checkOrder(12)
            EventTracker.getInstance().trackVipPaySuccess("alipay", mProductInfo?.id, mProductInfo?.name, mOrderInfo?.auto_renewal.toString(), mProductInfo?.period_one_price, orderId)
        } else {
            EventTracker.getInstance().trackVipPayFail("alipay", mProductInfo?.id, mProductInfo?.name, mOrderInfo?.auto_renewal.toString(), mProductInfo?.period_one_price, orderId, event.errorMessage)
        }
    }

    companion object {
        /**
         * Returns null without creating a dialog for a null activity or one that fails
         * CheckUtils.isBadActivity; otherwise the dialog is shown at once, which runs onCreate and
         * starts loading.
         */
        fun startVipDialog(activity: Activity?, from: String): Dialog? {
            if (activity == null || CheckUtils.isBadActivity(activity)) {
                return null
            }
            val dialog = VipShowDialog(activity, from)
            dialog.show()
            return dialog
        }
    }
}
