/*
 * Models an order response whose resultData holds order numbers, the ordered product, an
 * auto-renewal flag and payment signing fields. Every field is nullable or has a default, so
 * missing keys simply leave it unset.
 */
package com.zalroro.common.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OrderBean:BaseBean(),Serializable {
     var resultData: Info?=null
     class Info:Serializable{
          val product: ProductInfo?=null

          /**
           * 订单号
           */
          var orderid:String?=null

          /**
           * 商户订单号
           */
          var out_orderid:String?=null

          /**
           * 自动续费
           */
          val auto_renewal:Int=0

          var extraData: String? = null

          var appid: String? = null

          var noncestr: String? = null

          var partnerid: String? = null

          var prepayid: String? = null

          /**
           * The JSON key is package, a Kotlin keyword, so Gson maps it onto packageValue.
           */
          @SerializedName("package")
          var packageValue: String? = null

          var timestamp: String? = null

          var sign: String? = null

          var orderstr: String? = null

          /**
           * Returns an empty string when orderstr is null, so callers never get null.
           */
          fun getOrderInfo():String = orderstr.orEmpty()


     }
     class ProductInfo: Serializable {

          val id: String? = null

          val name: String?=null

          val title: String?=null

          val subtitle: String?=null

          val price: String?=null

          val payment_type: String? = null

          val period_one_num: String?=null

          val period_one_price: String?=null

          val period_two_num: String?= null

          val period_two_price: String? = null

     }

}
