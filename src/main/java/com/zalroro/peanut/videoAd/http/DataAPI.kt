/*
 * Turns ad lifecycle events into Sensors analytics records. Most public methods build a
 * JSONObject, either from an AdBean via dataJSON or from an IFeedAd via createDataJson. They then
 * pass it to sendAdEvent, which adds the user id and calls track. Methods that take a nullable
 * bean return early when it is null, so nothing is sent. The tip methods, httpAdClick/httpAdShow
 * and the track overloads bypass sendAdEvent.
 */
package com.zalroro.peanut.videoAd.http

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.zalroro.common.events.EventApi
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.globle.assertNoError
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.max
import com.zalroro.peanut.videoAd.ad.IFeedAd
import com.zalroro.peanut.videoAd.ad.IRewardVideoAd
import com.zalroro.peanut.videoAd.http.bean.AdBean
import com.zalroro.peanut.videoAd.manager.AdTip
import com.zalroro.peanut.videoAd.manager.FeedAdTip
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import org.json.JSONObject

object DataAPI {


    /**
     * Extends dataJSON with ad_material_type, which is video when ad.isVideo() is true and image
     * otherwise.
     */
    private fun createDataJson(ad: IFeedAd):JSONObject{
        val bean=ad.adData()
        val result=dataJSON( bean)
        result.put("ad_material_type",if (ad.isVideo()) "video" else "image")
        return  result
    }

    /**
     * Values go through toString, so a null bean field is sent as the text null rather than
     * omitted.
     */
    private fun dataJSON(bean: AdBean): JSONObject{
        val result=JSONObject()
        result.put("ad_uniq_id",bean.uniq_id.toString())

        result.put("ad_slotId",bean.ad_id.toString())


        // For CHANNEL_GM, the ad_slotId written above is overwritten. For example, ad_id 101 with
        // platform id 9 gives ad_slotId 9 and ad_grow_adNetworkPlatformId 101; other channels send
        // 101 in both.
        if (bean.adChannel==AdBean.Channel.CHANNEL_GM){
            result.put("ad_slotId",bean.adNetworkPlatformId.toString())
            result.put("ad_grow_adNetworkPlatformId",bean.ad_id.toString())
        } else {
            result.put("ad_grow_adNetworkPlatformId",bean.ad_id.toString())
        }


        result.put("ad_channel",bean.adChannel.toString())
        result.put("ad_grow_adNetworkPlatformName",bean.adNetworkPlatformName.toString())
        // This is read from shared TaskConfigManager state at send time, not from the bean.
        result.put("interstitial_show_times",TaskConfigManager.interstitialShowTime)
        result.put("floor_price",bean.floor_price.toString())
        result.put("ad_ecpm",bean.ecpm.toString())
        return  result
    }

    /**
     * A failure while reading the uid is logged, and the event is still tracked without
     * video_user_id; the passed json is mutated.
     */
    private fun sendAdEvent(event:String,json: JSONObject){
        try {
            json.put("video_user_id","${UserManager2.getInstance().uid}")
        } catch (e: Throwable) {
            LogUtils.logException(e)
        }
        SensorsDataAPI.sharedInstance().track(event,json)
    }

    fun adTipHide(tip: AdTip?) {
        if (tip==null) return
        // Any AdTip other than FeedAdTip gets the interstitial label, and no video_user_id is
        // attached because sendAdEvent is not used.
        val isFeedTip=tip is FeedAdTip
        val json=JSONObject()
        if (isFeedTip){
            json.put("tip_type","激励信息流")
        } else{
            json.put("tip_type","插屏")
        }
        SensorsDataAPI.sharedInstance().track("VideoAdTipHide",json)
    }

    fun adTipShow(tip: AdTip?) {
        if (tip==null) return
        val isFeedTip=tip is FeedAdTip
        val json=JSONObject()
        if (isFeedTip){
            json.put("tip_type","激励信息流")
        } else{
            json.put("tip_type","插屏")
        }
        SensorsDataAPI.sharedInstance().track("VideoAdTipShow",json)
    }



    fun interstitialAdSkip(bean: AdBean?) {
        if (bean==null)return
        sendAdEvent("VideoInterstitialAdSkip",dataJSON(bean))
    }

    fun interstitialAdCompleteReward(bean: AdBean?, completePlay: Boolean, rewardSeconds: Long) {
        if (bean==null)return
        val json=dataJSON(bean)
        // free_ad_minutes uses integer division, so 150 seconds gives 2 and anything under 60
        // gives 0.
        if (completePlay){
            json.put("video_ad_play_complete","播放完成")
        } else{
            json.put("video_ad_play_complete","跳过")
        }
        json.put("free_ad_minutes",rewardSeconds/60)
        sendAdEvent("VideoInterstitialAdReward",json)
    }

    fun interstitialAdCompletePlay(bean: AdBean?) {
        if (bean==null)return
        sendAdEvent("VideoInterstitialAdCompletePlay",dataJSON(bean))
    }

    fun interstitialAdClick(bean: AdBean?) {
        if (bean==null)return
        sendAdEvent("VideoInterstitialAdClick",dataJSON(bean))
    }

    fun interstitialAdShow(bean: AdBean?) {
        if (bean==null)return
        sendAdEvent("VideoInterstitialAdShow",dataJSON(bean))
    }



    fun splashAdLoadSuccess(ad: AdBean) {
        sendAdEvent("VideoSplashAdLoadSucceed",dataJSON(ad))
    }

    fun splashAdClick(bean: AdBean?) {
        if (bean==null)return
        sendAdEvent("VideoSplashAdClick",dataJSON(bean))
    }


    fun feedAdFetchSuccess(bean: IFeedAd) {
        sendAdEvent("VideoFeedAdFetchSuccess",createDataJson(bean))
    }

    /**
     * The payload holds only the video_user_id added by sendAdEvent.
     */
    fun feedAdFetchFail() {
        sendAdEvent("VideoFeedAdFetchFail",JSONObject())
    }

    fun feedAdPlayCompleted(bean: IFeedAd) {
        sendAdEvent("VideoFeedAdPlayCompleted",createDataJson(bean))
    }

    fun feedAdClick(bean: IFeedAd) {
        sendAdEvent("VideoFeedAdClick",createDataJson(bean))
    }

    fun feedAdShow(bean: IFeedAd) {
        sendAdEvent("VideoFeedAdShow",createDataJson(bean))
    }

    fun feedAdMoveOut(bean: IFeedAd) {
        sendAdEvent("VideoFeedAdMoveOut",createDataJson(bean))
    }


    /**
     * Server reports go through a fresh getHTTP instance, and a null bean is dropped inside
     * adClick/adExposure.
     */
    fun httpAdClick(bean: AdBean?) {
        getHTTP().adClick(bean)
    }

    fun httpAdShow(bean: AdBean?) {
        getHTTP().adExposure(bean)
    }

    fun videoPauseAdShow(bean: IFeedAd) {
        sendAdEvent("VideoPauseAdShow",createDataJson(bean))
    }

    fun videoPauseAdClick(bean: IFeedAd) {
        sendAdEvent("VideoPauseAdClick",createDataJson(bean))
    }


    fun adSDKPageShow(floor_price:String){
        val json=JSONObject()
        json.put("sdk_floor_price",floor_price)
        sendAdEvent("adSDKPageShow",json)
    }


    fun rewardVideoClose(ad: IRewardVideoAd) {
        val json=dataJSON(ad.rawAd)
        json.put("has_skip",if (ad.hasSkipped()) "1" else "0")
        sendAdEvent("VideoRewardVideoClose",json)
    }

    fun rewardVideoReward(ad: IRewardVideoAd) {
        sendAdEvent("VideoRewardVideoReward",dataJSON(ad.rawAd))

    }

    fun rewardVideoError(bean: AdBean?,code:Int,msg:String) {
        // A null bean still yields an event carrying just the error code and message.
        var json=if (bean==null) JSONObject() else dataJSON(bean)


        json.put("error_code",code.toString());
        json.put("error_msg",msg);


        sendAdEvent("VideoRewardVideoError",json)
    }

    fun rewardVideoShow(ad: IRewardVideoAd) {
        sendAdEvent("VideoRewardVideoShow",dataJSON(ad.rawAd))
    }


    fun sendFeedBack(content: String?) {
        try {
            // A null content becomes the text null before max(50); any Exception goes to
            // assertNoError instead of propagating.
            val data = mapOf("contentString" to content.toString().max(50))
            track("VideoFeedBackClick", data)
        } catch (e: java.lang.Exception) {
            assertNoError(e)
        }
    }

    fun splashAdLoadFail(ad: AdBean, errorCode: Int, msg: String) {

        var json=dataJSON(ad)



        // error_code is an Int here, while rewardVideoError and splashAdRenderFail send a string.
        json.put("error_code",errorCode);
        json.put("error_msg",msg);

        sendAdEvent("VideoSplashAdLoadFailed",json)
    }

    fun splashAdRenderFail(bean: AdBean?, errorCode: String?, errorMsg: String?) {
        if (bean==null) return


        var json=dataJSON(bean)
        // A null errorCode or errorMsg is templated as the text null, so the key is still present.
        json.put("error_code","${errorCode}");
        json.put("error_msg","${errorMsg}");
        sendAdEvent("VideoSplashAdRenderFailed",json)
    }

    fun splashAdShow(bean: AdBean?) {
        if (bean==null)return

        sendAdEvent("VideoSplashAdShow", dataJSON(bean))
    }


    /**
     * These report through EventApi rather than SensorsDataAPI and also log the event name.
     */
    fun track(event: String, data: Map<String, String>) {
        EventApi.track(event, data)
        LogUtils.logInfo(event)
    }
    fun track(event: String) {
        EventApi.track(event)
        LogUtils.logInfo(event)
    }
}
