/*
 * Reports interaction-dialog analytics events to the Sensors Analytics SDK. Each method builds a
 * fresh JSONObject, sends it under its own event name with SensorsDataAPI.track and logs the same
 * payload. The four video-bound methods share the user, series, video, keypoint and area fields,
 * while the close-tip event carries only the area and the selected days. Optional arguments become
 * keys only when they are non-null. A JSONException cancels that one event and prints the stack
 * trace instead of tracking.
 */
package com.zallario.peanut.utils

import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.util.LogUtils
import org.json.JSONException
import org.json.JSONObject

object InteractDataReport {

    /**
     * 互动弹窗: 打开互动
     */
    fun interactClickEvent(
        videoSeriesInfoBean: VideoSeriesInfoBean,
        fromArea: String,
        interactType: String,
        voteId: String? = null
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("video_user_id", UserManager2.getInstance().uid)
            jsonObject.put("s_id", videoSeriesInfoBean.id)
            // On Android, JSONObject.put with a null value removes the key, so v_id and
            // keypoint_id are simply absent when the video info or keypoint is missing.
            jsonObject.put("v_id", videoSeriesInfoBean.getVideoInfo()?.id)
            jsonObject.put("keypoint_id", videoSeriesInfoBean.rec_keypoint?.id)
            jsonObject.put("interact_area", fromArea)
            // vote_id is sent only when the caller passes one; the default null leaves it out.
            voteId?.let {
                jsonObject.put("vote_id", it)
            }
            jsonObject.put("interact_type", interactType)
            // The log line follows track, so it appears only if no JSONException was thrown
            // earlier.
            SensorsDataAPI.sharedInstance().track("interactClickEvent", jsonObject)
            LogUtils.logInfo("interactClickEvent-$jsonObject")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 互动弹窗: 互动弹窗关闭
     */
    fun interactCloseEvent(
        videoSeriesInfoBean: VideoSeriesInfoBean,
        fromArea: String,
        openSource: String? = null,
        stayTime: String? = null,
        voteId: String? = null
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("video_user_id", UserManager2.getInstance().uid)
            jsonObject.put("s_id", videoSeriesInfoBean.id)
            jsonObject.put("v_id", videoSeriesInfoBean.getVideoInfo()?.id)
            jsonObject.put("keypoint_id", videoSeriesInfoBean.rec_keypoint?.id)
            jsonObject.put("interact_area", fromArea)
            // Each optional field is checked on its own, so any mix of source, vote id and stay
            // time may appear.
            openSource?.let {
                jsonObject.put("interact_open_source", it)
            }

            voteId?.let {
                jsonObject.put("vote_id", it)
            }

            // stayTime is passed on as the given String, with no unit or numeric check here.
            stayTime?.let {
                jsonObject.put("interact_stay_time", it)
            }
            SensorsDataAPI.sharedInstance().track("interactCloseEvent", jsonObject)
            LogUtils.logInfo("interactCloseEvent-$jsonObject")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * 互动-弹窗 点击关闭tip按钮
     */
    fun interactCloseTipEvent(fromArea: String, selectDays: String) {
        try {
            val jsonObject = JSONObject()
            // No user or video fields are sent, so this event is not tied to a series.
            jsonObject.put("interact_area", fromArea)
            jsonObject.put("interact_close_pop_select_days", selectDays)
            SensorsDataAPI.sharedInstance().track("interactCloseTipEvent", jsonObject)
            LogUtils.logInfo("interactCloseTipEvent-$jsonObject")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 互动-发布: 发布
     */
    fun interactPublishEvent(
        videoSeriesInfoBean: VideoSeriesInfoBean,
        fromArea: String,
        content: String,
        voteId: String? = null
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("video_user_id", UserManager2.getInstance().uid)
            jsonObject.put("s_id", videoSeriesInfoBean.id)
            jsonObject.put("v_id", videoSeriesInfoBean.getVideoInfo()?.id)
            jsonObject.put("keypoint_id", videoSeriesInfoBean.rec_keypoint?.id)
            jsonObject.put("interact_area", fromArea)
            voteId?.let {
                jsonObject.put("vote_id", it)
            }
            // The emoji check only looks for both brackets anywhere in the text. "hi[smile]" gives
            // the string "1", and so does "]a[", because their order is not checked.
            if (content.contains("[") && content.contains("]")) {
                jsonObject.put("interact_publish_has_emoji", "1")//输入框   带有表情
            } else {
                jsonObject.put("interact_publish_has_emoji", "0")//输入框  不带有表情
            }
            SensorsDataAPI.sharedInstance().track("interactPublishEvent", jsonObject)
            LogUtils.logInfo("interactPublishEvent-$jsonObject")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 互动弹窗: 点击投票
     * @param voteId 投票id
     */
    fun interactVoteEvent(videoSeriesInfoBean: VideoSeriesInfoBean, fromArea: String, voteId: String?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("video_user_id", UserManager2.getInstance().uid)
            jsonObject.put("s_id", videoSeriesInfoBean.id)
            jsonObject.put("v_id", videoSeriesInfoBean.getVideoInfo()?.id)
            jsonObject.put("keypoint_id", videoSeriesInfoBean.rec_keypoint?.id)
            jsonObject.put("interact_area", fromArea)
            // Vote clicks without an id still fire, just without vote_id.
            voteId?.let {
                jsonObject.put("vote_id", it)
            }
            SensorsDataAPI.sharedInstance().track("interactVoteEvent", jsonObject)
            LogUtils.logInfo("interactVoteEvent-$jsonObject")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


}
