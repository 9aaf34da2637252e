/*
 * Acts on a tapped target action by matching its type against the ActionType codes. Sign-in does
 * nothing, and a notification only tracks a NotificationClick event. A video recommendation parses
 * value and opens VideoPlayActivity. Any other code shows a placeholder toast.
 */
package com.zallario.peanut.helper

import android.content.Context
import com.zallario.base.utils.ToastUtil
import com.zallario.peanut.activity.VideoPlayActivity
import com.zallario.peanut.bean.TargetActionBean
import com.zalroro.peanut.videoAd.http.DataAPI
import org.json.JSONObject

object CommonTargetActionHelper {

     fun targetActionTurn(context: Context, targetActionBean: TargetActionBean?) {
         if (targetActionBean == null) return
         // Any exception, such as a value that is not valid JSON, is printed and swallowed, so the
         // action does nothing.
         try {
             if (targetActionBean.type == ActionType.SIGN.value) {
                 // 签到不做跳转
             } else if (targetActionBean.type == ActionType.NOTIFICATION.value) {
                 DataAPI.track("NotificationClick")
             } else if (targetActionBean.type == ActionType.VIDEO_RECOMMEND.value) {
                 // value must be a JSON object string. Missing keys fall back to the
                 // optString/optInt defaults instead of throwing.
                 val json = JSONObject(targetActionBean.value)
                 val series_id: String = json.optString("series_id")
                 val series_type: Int = json.optInt("series_type")
                 val keypoint_id: Int = json.optInt("keypoint_id")
                 VideoPlayActivity.start(
                     context,
                     seriesId = series_id,
                     seriesType = series_type,
                     keypointId = keypoint_id
                 )
             } else {
                 ToastUtil.show("建设中,敬请期待")
             }
         } catch (e: Exception) {
             e.printStackTrace()
         }
     }


}
