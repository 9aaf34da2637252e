/*
 * Models the VIP center response: user profile, tips, purchasable products, a dialog, and a titled
 * list of rights. The nested classes are Serializable so the data can be passed between screens.
 */
package com.zalroro.common.bean

import java.io.Serializable

class VipCenterData :BaseBean(), Serializable {
     var resultData: CenterData?=null

     class CenterData:Serializable{
          var user_id: String? = null

          var vip_status_desc: String? = null

          /**
           * 用户头像
           */
          var headimage: String? = null

          /**
           * 用户昵称
           */
          var nickname: String? = null

          var tips: String? = null

          var products:List<Product>?=null

          var dialog: Dialog? = null

          /**
           * vip权益
           */
          var vip_rights: VipRight? = null

          /**
           * products 不为空时有效
           */
          fun isDataValid() = !products.isNullOrEmpty()
     }

     class Product:Serializable{

          /**
           * Defaults to an empty string rather than null, so a product without an id still reads
           * as "".
           */
          var id: String = ""

          var title: String? = null

          /**
           * 副标题
           */
          var subtitle: String? = null

          var price: String?=null

          var period_one_price:String?=null

          var payment_type:Int = 0

          var period_one_num:String?=null

          var type:Int = 0

          var status:Int = 0

          /**
           * 购买次数限制
           */
          var purchase_limit:Int = 0


     }

     class Dialog:Serializable{
          var title: String? = null

          var cs: String? = null

     }

     class VipRight:Serializable{
          var title: String? = null

          var items: List<VipRightItem>? = null

     }

     class VipRightItem:Serializable{
          var title: String? = null

          var subtitle: String? = null

     }
}
