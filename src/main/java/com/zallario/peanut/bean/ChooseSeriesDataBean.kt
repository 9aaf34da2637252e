/*
 * Holds one series' text fields, counts and an optional VideoInfoBean list; since every property
 * has a default, Kotlin also generates a no-argument constructor.
 */
package com.zallario.peanut.bean

data class ChooseSeriesDataBean(
   var update_time:String?= null,
   var owner_user_id:String?= null,
   var title:String?=null,
   var init_video_id: Int = 0,
   var video_count:Int=0,
   var cover_url:String?= null,
   var create_time:String?= null,
   var series_desc:String?= null,
   var score:String?= null,
   var id:String?= null,
   var is_ads:String?= "0",
   var video_list: ArrayList<VideoInfoBean>? = null
)
