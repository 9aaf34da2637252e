/*
 * Wraps an order status response; order_status is compared against the three constants.
 */
package com.zalroro.common.bean

import java.io.Serializable

class OrderStatusBean:BaseBean(),Serializable {
    var resultData: OrderStatus?=null
    class OrderStatus:Serializable{
        companion object{
            const val STATUS_ORDER=0
            const val STATUS_OK=1
            const val STATUS_CANCEL=2
        }
        /**
         * Stays -1, matching no constant, when the response has no order_status.
         */
        var order_status = -1
    }
}
