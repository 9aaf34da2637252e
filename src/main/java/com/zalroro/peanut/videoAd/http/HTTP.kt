/*
 * Builds request maps for the video task and ad endpoints and passes them to BaseHTTP. Exposure
 * and click reports go through dataReport, and everything else goes through post. Each request
 * reads user_id from UserManager2 at call time. The class is abstract, and getHTTP in HTTPKt
 * supplies a concrete subclass.
 */
package com.zalroro.peanut.videoAd.http

import com.zalroro.common.bean.BaseBean
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.http.BaseHTTP
import com.zalroro.peanut.videoAd.http.bean.AdBean
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TaskScheduler

abstract class HTTP<T:BaseBean>(): BaseHTTP<T>() {


    private fun sendAdEvent(bean: AdBean, type: Int) {
        var map=mutableMapOf<String,String>()
        map["ad_id"]="${bean.ad_id}"
        map["supplier"]="${bean.supplier}"
        map["uniq_id"]="${bean.uniq_id}"
        map["ad_video"]="${bean.adVideo}"
        map["type"]="${type}"
        map["growPlatformId"]="${bean.adNetworkPlatformId}"
        map["growPlatformName"]="${bean.adNetworkPlatformName}"
        // Without this check a null ecpm would be templated as the text null; null and empty both
        // become an empty string.
        map["ad_ecpm"]=if (bean.ecpm.isNullOrEmpty()) "" else "${bean.ecpm}"
        sendDataReport(map)
    }

    /**
     * Nothing is sent while taskConfig or its data_report_url is null, so earlier reports are
     * dropped. user_id is added only after that check.
     */
    private fun sendDataReport(map: MutableMap<String,String>){
        val data_report_url= TaskConfigManager.taskConfig?.data_report_url
        if (data_report_url == null){
            return
        }
        map["user_id"]="${UserManager2.getInstance().uid}"
        dataReport(data_report_url, map)
    }

    /** 2:展示上报, 3:点击上报 */
    fun adExposure(bean: AdBean?){
        if (bean==null) return
        sendAdEvent(bean, 2)
    }
    fun adClick(bean: AdBean?){
        if (bean==null) return
        sendAdEvent(bean, 3)
    }


    /** 任务记录 */
    fun commitTask(recordId: String, rewardTime: Long, rewardType:Int) {


        val data = mutableMapOf("user_id" to "${UserManager2.getInstance().uid}")
        data["record_id"] = "$recordId"
        // A zero or negative rewardTime leaves reward_time out instead of sending 0.
        if (rewardTime>0){
            data["reward_time"] = rewardTime.toString()
        }
        //奖励类型 1完成任务 2新手任务 3信息流任务
        //4转盘任务 5日历签到任务 1000其他
        data["reward_type"] = "$rewardType"
        post("/video/video/videotaskcommit", data)
    }

    /** 获取广告位列表 */
    fun getAdList(adPos:Int) {
        // This uses the same endpoint as getVideoAdList, differing only by the ad_pos field.
        val data = mapOf("user_id" to "${UserManager2.getInstance().uid}",
            "ad_pos" to "${adPos}")
        post("/video/video/adlist", data)
    }

    /** 获取广告位列表 */
    fun getVideoAdList() {
        val data = mapOf("user_id" to "${UserManager2.getInstance().uid}")
        post("/video/video/adlist", data)
    }

    /** 获取视频任务配置 */
    fun getVideoTaskConfig() {
        val data = mapOf("user_id" to "${UserManager2.getInstance().uid}",
            "oaid" to AppInitializer.oaid
        )
        post("/video/video/videotaskconfig", data)
    }
    fun getVideoTaskStatus() {
        val data = mapOf("user_id" to "${UserManager2.getInstance().uid}")
        post("/video/video/videotaskstatus", data)
    }




    fun getTaskCenter(){
        val data = mapOf("user_id" to "${UserManager2.getInstance().uid}")
        post("/video/video/videotaskcenter", data)
    }


    /** 任务记录 */
    fun commitTask(task: TaskScheduler.ITaskCommittable) {
        val data = mutableMapOf("user_id" to "${UserManager2.getInstance().uid}")
        data["record_id"] = "${task.commitRecordId}"




        // commitMap entries are copied after user_id and record_id, so a key with either name
        // replaces those values.
        if (task.commitMap!=null){
            for ((key, value) in task.commitMap!!) {
                data[key] = value
            }
        }



        post("/video/video/videotaskcommit", data)
    }

}
