/*
 * Runs an Alipay payment on a background thread, then switches to the main looper to report the
 * outcome. The outcome is an AliPayEvent posted on the default EventBus, so subscribers learn of
 * success or failure only through that event and never from the return of pay.
 */
package com.zalroro.common.globle

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.EnvUtils
import com.alipay.sdk.app.PayTask
import com.zalroro.common.bean.OrderBean
import com.zalroro.common.eventbus.AliPayEvent
import org.greenrobot.eventbus.EventBus

class AliPayUtils {
    companion object {

        private var TAG = "AliPayUtils"
        var mHandler: Handler = Handler(Looper.getMainLooper())


        fun pay(activity: Activity, info: OrderBean.Info) {
            // The payment call runs on a new thread, so pay returns to its caller at once.
            Thread {
                val alipay = PayTask(activity)
                val result: Map<String, String>? = alipay.payV2(info.getOrderInfo(), true)
                // Posting to the main-looper handler makes EventBus subscribers receive the event
                // from the main thread.
                mHandler.post {
                    if (result != null) {
                        val resultStatus = result["resultStatus"]
                        val resultMemo = result["result"]
                        // resultStatus 为“9000”则代表支付成功
                        if ("9000" == resultStatus) {
                            EventBus.getDefault().post(AliPayEvent(true))
                        } else {
                            // A failure carries the raw status text prefixed with "alipay" so
                            // listeners can tell which status came back.
                            EventBus.getDefault().post(AliPayEvent(false, "alipay$resultStatus"))
                        }
                    } else {
                        EventBus.getDefault().post(AliPayEvent(false, "alipay result null"))
                    }
                }
            }.start()
        }

        fun useSandBox() {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX)
        }
    }
}
