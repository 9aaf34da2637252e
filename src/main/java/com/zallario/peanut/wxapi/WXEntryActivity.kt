/*
 * Handles the WeChat SDK callback for a login authorization request. onCreate builds an IWXAPI and
 * passes the launching intent to handleIntent, which calls back onResp on this activity. An
 * approved SendAuth response saves its code in the private "userInfo" preferences and passes it to
 * wechatLogin. wechatLogin exchanges the code through UserInfoApi and, on result code 1, stores
 * the user id, posts WxLoginEvent and tracks success. Denial, cancellation and other errors track
 * a failure, the first two also post a denied WxLoginEvent, and every branch of onResp finishes
 * the activity.
 */
package com.zallario.peanut.wxapi

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.eventbus.WxLoginEvent
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.globle.WeChatUtils
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.login.http.UserInfoApi
import com.zalroro.peanut.videoAd.http.DataAPI
import org.greenrobot.eventbus.EventBus

/**
 * 微信统一回调页面
 */
class WXEntryActivity : FragmentActivity(), IWXAPIEventHandler {
    /**
     * Assigned in onCreate before handleIntent runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var iwxapi: IWXAPI

    /**
     * 微信登录失败上传
     */
    fun sendWechatLoginFailed() {
        try {
            // The empty-string concatenation turns WeChatUtils.loginFrom into the String the map
            // requires.
            val map = HashMap<String, String>()
            map["fromType"] = "" + WeChatUtils.loginFrom
            DataAPI.track("WeChatLoginFailed", map)
        } catch (e: Exception) {
            // Tracking errors are swallowed, so callers continue to finish() regardless.
            e.printStackTrace()
        }
    }

    /**
     * 微信登录
     */
    private fun wechatLogin(code: String) {
        // The anonymous UserInfoApi subclass receives the outcome of wxLogin(code) in onData or
        // onFailure.
        object : UserInfoApi() {
            override fun onData(userInfoBean: UserInfoBean) {
                try {
                    // Only result code 1 counts as success; any other code does nothing here, with
                    // no event and no failure tracking.
                    if (userInfoBean.resultCode == 1) {
                        UserManager2.getInstance().setUid(userInfoBean.resultData?.user_id)
                        // The uid is stored before the event is posted, so it is already set when
                        // the event goes out.
                        EventBus.getDefault().post(WxLoginEvent(code))
                        val map = HashMap<String, String>()
                        map["fromType"] = "" + WeChatUtils.loginFrom
                        DataAPI.track("WeChatLoginSuccess", map)
                    }
                } catch (e: Exception) {
                    // Exceptions here go to AssertUtils.notError instead of the failure tracking
                    // used by onFailure.
                    AssertUtils.notError(e)
                }
            }

            /**
             * A failed request only tracks the failure and posts no WxLoginEvent.
             */
            override fun onFailure() {
                sendWechatLoginFailed()
            }
        }.wxLogin(code)
    }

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
     * Requests sent from WeChat are ignored; only responses are handled.
     */
    override fun onReq(baseReq: BaseReq?) {

    }

    /*第三方应用发送到微信的请求处理后的响应结果，会回调到该方法*/
    override fun onResp(resp: BaseResp?) {
        // Only SendAuth responses are processed; any other response just closes the activity.
        if (resp != null && resp is SendAuth.Resp) {
            when (resp.errCode) {
                0 -> {//用户同意
                    val code = resp.code
                    val sharedPreferences = getSharedPreferences("userInfo",
                            MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putString("openid", "1")
                    editor.putString("opencode", code)
                    LogUtils.logWarn("responseInfo*微信返回****1")
                    // commit writes synchronously, so the code is on disk before the login request
                    // starts.
                    editor.commit()
                    wechatLogin(code)
                    // finish runs right after the request starts; the callback does not touch this
                    // activity's views.
                    finish()
                }
                -4 -> {//用户拒绝授权
                    EventBus.getDefault().post(WxLoginEvent.denied())
                    sendWechatLoginFailed()
                    finish()
                }
                -2 -> {//用户取消
                    // Cancel differs from denial only by this toast.
                    ToastUtils.showToast("取消")
                    EventBus.getDefault().post(WxLoginEvent.denied())
                    sendWechatLoginFailed()
                    finish()
                }
                else -> {
                    // Other error codes track the failure but post no event, so listeners are not
                    // told.
                    sendWechatLoginFailed()
                    finish()
                }
            }
        } else {
            finish()
        }

    }
}
