/*
 * Builds user-behaviour analytics events for video playback, comments, danmaku, votes, payments,
 * pushes and reward dialogs, and hands each one to the Sensors Data SDK through one shared object.
 * Each public track method fills a new JSONObject with its own keys, and most also add the current
 * user's id and gender, read from UserManager2 at call time. Every event then passes through
 * trackWithMsgId, either directly or through trackUserEvent or trackSafely. That method adds a
 * msg_id taken from the stored MsgIDBean when the event lacks one, then calls SensorsDataAPI
 * track. setMsgIdBean must run before an event for that event to carry a non-empty msg_id. JSON
 * errors in each method, and any exception raised inside trackWithMsgId, are printed and swallowed
 * rather than passed to the caller.
 */
package com.zalroro.common.util;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.zalroro.common.bean.MsgIDBean;
import com.zalroro.common.globle.AssertUtils;
import com.zalroro.common.globle.UserManager2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户行为埋点管理器
 */
public class EventTracker {

    /**
     * The singleton, created with the class (Kotlin callers read it as EventTracker.instance);
     * getInstance returns the same object.
     */
    public static volatile EventTracker instance = new EventTracker();

    /**
     * Context shared by every event this object sends: trackWithMsgId copies this bean's msg id
     * into any event that has no msg_id of its own. It starts null, and while it is null every
     * such event gets an empty msg_id. It keeps whatever setMsgIdBean last stored until replaced;
     * no code in this class clears it.
     */
    private MsgIDBean msgIdBean;

    /**
     * Private, so the only instances come from the field initializer and from getInstance.
     */
    private EventTracker() {

    }
    /**
     * Returns the shared tracker, so every caller adds events to one object and sees the same
     * msgIdBean.
     */
    public static EventTracker getInstance() {
        // The field is already filled when the class loads, so this branch only runs if the public
        // field has been set to null elsewhere. The second check inside the lock stops two threads
        // from both creating an instance, and the volatile field makes the new reference visible
        // to other threads.
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    // 获取当前的 msgId
    private String currentMsgId() {
        // With no bean stored, this yields an empty string instead of null, so msg_id is still
        // written as a key. Whatever getMsgId returns is used unchanged; if that is null,
        // org.json's put drops the key instead of storing it.
        return msgIdBean != null ? msgIdBean.getMsgId() : "";
    }

    /** 统一埋点入口，自动拼接 msg_id（如果埋点里没有的话） */
    private void trackWithMsgId(String eventName, JSONObject properties) {
        try {
            // trackSafely passes its caller's object straight through, so a null can reach this
            // point; replacing it with an empty object lets the event still be sent with msg_id as
            // its only property.
            if (properties == null) {
                properties = new JSONObject();
            }
            // 如果 properties 中没有 msg_id 这个 key，就自动补上
            if (!properties.has("msg_id")) {
                properties.put("msg_id", currentMsgId());
            }
            // sharedInstance is looked up for every event, so the SDK must be set up before any
            // event fires. When the event actually leaves the device is left to the SDK, except in
            // the methods here that also call flush.
            SensorsDataAPI.sharedInstance().track(eventName, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送弹幕
     */
    public void trackDanmakuPublish(String sId,
                                     String sName,
                                     String seriesType,
                                     String keypointId,
                                     String keypointTitle,
                                     String danmakuPublishStatus) {
        // Builds the danmakuPublish event from the series and keypoint identifiers plus the
        // publish status, all sent as the strings given.
        try {
            JSONObject body = new JSONObject();
            // The uid is read from UserManager2 on every call, so each event carries whatever uid
            // is current when it fires, not a value cached here.
            body.put("video_user_id", UserManager2.getInstance().getUid());

            body.put("s_id", sId);
            body.put("s_name", sName);
            body.put("series_type", seriesType);
            body.put("keypoint_id", keypointId);
            body.put("keypoint_title", keypointTitle);
            body.put("danmaku_publish_status", danmakuPublishStatus);

            // A failing put skips this call, so a partly built body is not sent; the catch below
            // only prints the error.
            trackWithMsgId("danmakuPublish",body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 视频播放器手势操作
     *
     * @param gestureType 手势类型。left 左滑动，right 右滑动
     * @param controlType 控制类型。vertical 垂直；transverse 水平；hide 隐藏按钮
     */
    public void trackVideoGestureControl(String gestureType, String controlType) {
        // Sends the gesture and control strings exactly as passed; the values listed in the
        // Javadoc are not checked here.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            body.put("gesture_type", gestureType);
            body.put("control_type", controlType);
            trackWithMsgId("videoGestureControl", body);

            // Runs after the event is handed on, so it logs only when every put succeeded.
            LogUtils.logInfo("videoGestureControl==" + gestureType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 弹幕手动关闭及人工开启
     *
     * @param sId
     * @param sName
     * @param seriesType
     * @param keypointId
     * @param keypointTitle
     */
    public void trackDanmakuSettingClick(String sId,
                                    String sName,
                                    String seriesType,
                                    String keypointId,
                                    String keypointTitle) {
        // Sends the same series and keypoint keys as danmakuPublish, minus any status, so the
        // setting click carries no on or off value itself.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());

            body.put("s_id", sId);
            body.put("s_name", sName);
            body.put("series_type", seriesType);
            body.put("keypoint_id", keypointId);
            body.put("keypoint_title", keypointTitle);
            trackWithMsgId("danmakuSettingClick", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 视频加载动画曝光
     *
     * @param userFirstVideo 是否是首视频。0 否；1 是
     * @param videoUniqId 用户唯一视频ID
     * @param qualityLevel 清晰度档位
     * @param type 无水印还是有水印的视频
     */
    public void trackVideoLoadingExposure(String userFirstVideo, String videoUniqId, String qualityLevel,
                                          String type) {
        // Adds user id and gender, then the first-video flag, unique video id, quality level and
        // watermark type, all as strings.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());

            // The first-video flag stays a string such as "0" or "1", not a JSON number.
            body.put("user_first_video", userFirstVideo);

            body.put("video_uniq_id",videoUniqId);
            body.put("quality_level", qualityLevel);
            body.put("type", type);

            trackWithMsgId("videoLoadingExposure", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 打开关闭弹幕
     *
     * @param sId
     * @param sName
     * @param seriesType
     * @param keypointId
     * @param keypointTitle
     * @param danmakuOpenStatus
     */
    public void trackDanmakuSwitchClick(String sId,
                                                    String sName,
                                                    String seriesType,
                                                    String keypointId,
                                                    String keypointTitle,
                                                    int danmakuOpenStatus) {
        // Records the danmaku switch state together with the series and keypoint the user was
        // watching.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());

            body.put("s_id", sId);
            body.put("s_name", sName);
            body.put("series_type", seriesType);
            body.put("keypoint_id", keypointId);
            body.put("keypoint_title", keypointTitle);

            // danmakuOpenStatus is an int, so it is written as a JSON number, for example 1 rather
            // than "1"; danmaku_publish_status in danmakuPublish is a string instead.
            body.put("danmaku_open_status",danmakuOpenStatus);
            trackWithMsgId("danmakuSwitchClick", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 视频加载与loading动画
     *
     * @param loadingTime 加载耗时
     * @param vId
     * @param sId
     * @param sName
     * @param sCount
     * @param vPos
     * @param videoUniqId 用户唯一视频ID
     * @param userFirstVideo 是否是首视频。0 否；1 是
     * @param extra1 未使用
     * @param streamType 未使用
     */
    public void trackVideoLoading(String loadingTime, String vId, String sId, String sName, String sCount, String vPos, String videoUniqId, String userFirstVideo, String extra1,
                                          String streamType) {
        // Builds the video loading event; extra1 and streamType are accepted but never written
        // into the body.
        try {
            JSONObject body = new JSONObject();
            // Concatenating with "" turns each value into a string before it is stored, and a null
            // becomes the text "null". For example, loadingTime "350" is sent as "350", while a
            // null vId is sent as "null" instead of being left out.
            body.put("loading_time", ""+loadingTime);
            body.put("v_id", ""+vId);
            body.put("s_id", ""+sId);
            body.put("s_name", ""+sName);
            body.put("s_count", ""+sCount);
            body.put("v_pos", ""+vPos);
            // Only the uid and gender go in without string concatenation, so they are stored as
            // UserManager2 returns them.
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());

            body.put("video_uniq_id", ""+videoUniqId);
            body.put("user_first_video",""+userFirstVideo);

            // The SDK receives this exact event name, spelled videoLoding; changing the spelling
            // would start reporting a different event.
            trackWithMsgId("videoLoding", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 保存图片，底部按钮点击
     *
     * @param downloadGalleryMusicType background 背景音乐；not 无背景音乐
     */
    public void trackDownloadPicSaveClick(String downloadGalleryMusicType) {
        // Records which music choice was active when the save button was tapped; the Javadoc lists
        // background and not as the expected values.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("download_gallery_music_type", downloadGalleryMusicType);
            trackWithMsgId("downloadPicSaveClick", body);
            LogUtils.logInfo("downloadPicSaveClick " + downloadGalleryMusicType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 弹窗播放状态变化
     *
     * @param videoEventType play 播放，pause 暂停、resume 恢复播放
     * @param videoUniqId 用户唯一视频ID
     */
    public void trackVideoPlayStatusChange(String videoEventType, String videoUniqId) {
        // Puts the play, pause or resume type first, then user fields and the unique video id; key
        // order has no effect on the JSON object.
        try {
            JSONObject body = new JSONObject();
            body.put("video_event_type", videoEventType);
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());

            body.put("video_uniq_id",videoUniqId);
            trackWithMsgId("videoPlayStatusChange", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 保存成功
     *
     */
    public void trackDownloadPicSaveSuccess() {
        // Carries only the uid and the msg_id added by the helper; it has no parameters describing
        // what was saved.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            trackWithMsgId("downloadPicSaveSuccess", body);
            LogUtils.logInfo("downloadPicSaveSuccess ");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 视频播放器设置按钮点击
     *
     * @param clickBtnType
     * @param screenType left 屏幕左侧；right 屏幕右侧；center 屏幕中央
     * @param controlType vertical 垂直；transverse 水平；window 小窗；hide 隐藏按钮；setting 播放器设置；danmu 弹幕设置。如果是空按钮，不需要填写
     */
    public void trackVideoPlayerSettingClick(String clickBtnType, String screenType,
                                             String controlType) {
        // Records which button was tapped, where on screen, and in which control mode, with user
        // id and gender.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            // Unlike morePopClick further down, which uses the same three keys, this event also
            // carries the user's gender.
            body.put("click_btn_type", clickBtnType);
            body.put("screen_type", screenType);
            body.put("control_type", controlType);

            trackWithMsgId("videoPlayerSettingClick", body);
            LogUtils.logInfo("videoPlayerSettingClick==" + clickBtnType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 横竖屏切换点击
     *
     * @param controlType portrait 竖屏，landscape 横屏
     */
    public void trackFullScreenBtnClick(String controlType) {
        // Sends only control_type and the helper's msg_id; no user id or gender is added to this
        // event.
        try {
            JSONObject body = new JSONObject();
            body.put("control_type", controlType);

            trackWithMsgId("fullScreenBtnClick", body);
            LogUtils.logInfo("fullScreenBtnClick" );
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 播放器设置，曝光
     *
     * @param videoUniqId
     */
    public void trackVideoPlayerSettingExposure(String videoUniqId) {
        // Exposure of the player settings, tied to the unique video id together with user id and
        // gender.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            body.put("video_uniq_id",videoUniqId);
            trackWithMsgId("videoPlayerSettingExposure", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 横竖屏切换入口曝光
     *
     * @param controlType portrait 竖屏，landscape 横屏
     */
    public void trackFullScreenBtnShow(String controlType) {
        // Same single key as fullScreenBtnClick, so the show and click events differ only by event
        // name.
        try {
            JSONObject body = new JSONObject();
            body.put("control_type", controlType);

            trackWithMsgId("fullScreenBtnShow", body);
            LogUtils.logInfo("fullScreenBtnShow");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 视频推荐重复，发送后立即上报
     */
    public void trackVideoRecommendRepeat(String sId, String keypointId,Integer vRecommendType,Integer recIndex) {
        // Sends the repeat right away: the properties are recorded and then flushed in the same
        // call.
        try {
            JSONObject properties = new JSONObject();
            properties.put("s_id", sId);
            // Both Integer parameters are put as objects; a null one is dropped by put rather than
            // stored, so the key is simply missing from the event.
            properties.put("v_recommend_type", vRecommendType);
            properties.put("rec_index", recIndex);
            // keypoint_id is added only when known, so events for videos without a keypoint have
            // no such key.
            if (keypointId != null) {
                properties.put("keypoint_id", keypointId);
            }
            trackWithMsgId("videoRecommendRepeat", properties);
            // flush asks the SDK to send its queued events now rather than waiting for its own
            // batching, which matches the Javadoc's report-at-once note. It runs only if track was
            // reached without an exception.
            SensorsDataAPI.sharedInstance().flush();
        }catch (Exception e){
            // Catches Exception, so an error from flush is swallowed and printed like a JSON
            // error.
            e.printStackTrace();
        }
    }

    /**
     * Sends the gender passed in by the caller, not the one UserManager2 holds, so the event
     * reports the choice the user just made.
     */
    public void trackGenderChoiceClick(String videoUserGender) {
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", videoUserGender);
            trackWithMsgId("genderChoiceClick", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Carries only user id and gender plus msg_id; the event name starts with a capital letter and
     * is sent exactly as written.
     */
    public void trackVideoTicketPopDismiss() {
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            trackWithMsgId("VideoTicketPopDismiss", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 用户性别选择弹窗曝光
     */
    public void trackGenderChoiceExposure() {
        // Reads the stored gender at exposure time, which can differ from the value
        // genderChoiceClick later reports for the user's pick.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            trackWithMsgId("genderChoiceExposure", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 视频作者资料面板关闭点击
     *
     * @param clickBtnType
     * @param videoUniqId
     */
    public void trackVideoUserProfileClose(String clickBtnType, String videoUniqId) {
        // Records how the profile panel was closed and for which unique video id, with user id and
        // gender.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());

            body.put("click_btn_type", clickBtnType);
            body.put("video_uniq_id",videoUniqId);
            trackWithMsgId("videoUserProfileClose", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Carries only the uid and the helper's msg_id.
     */
    public void trackVipPageShow() {
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            trackWithMsgId("vipPageShow", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns the stored reference itself, which is null until setMsgIdBean has been called.
     */
    public MsgIDBean getMsgIdBean() {
        return msgIdBean;
    }

    /**
     * 支付失败
     *
     * @param payType 支付方式。BANK 银行卡支付；HUAWEI 华为支付；XIAOMI 小米支付；...
     * @param productId 付费模式ID
     * @param productName 付费模式标题
     * @param autoRenewal 是否是自动续费。1是；0否
     * @param productPrice 付费模式价格
     * @param orderId 订单ID
     * @param errorCode
     */
    public void trackVipPayFail(String payType, String productId, String productName, String autoRenewal, String productPrice, String orderId, String errorCode) {
        // Uses the same keys as vipPaySuccess and startVipPay, plus error_code, so the three
        // payment events share one property set.
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", UserManager2.getInstance().getUid());
            properties.put("pay_type", payType);
            properties.put("product_id", productId);
            properties.put("product_name", productName);
            // autoRenewal is sent as the given string, "1" or "0" per the Javadoc, not as a
            // boolean or number.
            properties.put("auto_renewal", autoRenewal);
            properties.put("product_price", productPrice);
            properties.put("order_id", orderId);

            properties.put("error_code", errorCode);

            trackWithMsgId("vipPayFail", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付成功
     *
     * @param payType 支付方式。BANK 银行卡支付；HUAWEI 华为支付；XIAOMI 小米支付；...
     * @param productId 付费模式ID
     * @param productName 付费模式标题
     * @param autoRenewal 是否是自动续费。1是；0否
     * @param productPrice 付费模式价格
     * @param orderId 订单ID
     */
    public void trackVipPaySuccess(String payType, String productId, String productName, String autoRenewal, String productPrice, String orderId) {
        // Success counterpart of vipPayFail with the same product and order keys and no error
        // code.
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", UserManager2.getInstance().getUid());
            properties.put("pay_type", payType);
            properties.put("product_id", productId);
            properties.put("product_name", productName);
            properties.put("auto_renewal", autoRenewal);
            properties.put("product_price", productPrice);
            properties.put("order_id", orderId);

            trackWithMsgId("vipPaySuccess", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频登录
     *
     * @param videoEventType in 进入，out 离开
     * @param videoUniqId
     */
    public void trackVideoUserLogIn(String videoEventType, String videoUniqId) {
        // Records entry or exit by video_event_type ("in" or "out" per the Javadoc) with user
        // fields and the unique video id.
        try {
            JSONObject body = new JSONObject();
            body.put("video_event_type", videoEventType);
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            body.put("video_uniq_id",videoUniqId);
            trackWithMsgId("videoUserLogIn", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 投票框关闭按钮点击
     */
    public void trackVoteFloatCloseClick(String sId,String videoExperienceType,String voteId) {
        // Vote float close click: user id, series id, experience type and vote id; it does not add
        // gender.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("s_id", sId);
            body.put("video_experience_type", videoExperienceType);
            body.put("vote_id", voteId);
            trackWithMsgId("voteFloatCloseClick", body);

            // The log text joins the parts without separators; for example, sId "12" and voteId
            // "7" print "voteFloatCloseClick sid:12vote_id:7".
            LogUtils.logInfo("voteFloatCloseClick sid:"+sId +"vote_id:"+ voteId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Sends the group type and name with the video name, current point and duration; this method's
     * event name is the snake_case group_click.
     */
    public void trackGroupClick(String groupType,String groupName, String videoName, String currentPoint, String videoDuration) {
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());

            body.put("group_type", groupType);
            body.put("group_name", groupName);
            body.put("video_name",videoName);
            body.put("current_point", currentPoint);
            body.put("video_duration", videoDuration);
            trackWithMsgId("group_click", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 投票框关闭弹框曝光
     */
    public void trackVoteFloatClosePopShow(String sId,String videoExperienceType,String voteId) {
        // Same four properties as voteFloatCloseClick, sent when the close confirmation dialog
        // appears.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("s_id", sId);
            body.put("video_experience_type", videoExperienceType);
            body.put("vote_id", voteId);
            trackWithMsgId("voteFloatClosePopShow", body);

            LogUtils.logInfo("voteFloatClosePopShow sid:"+sId +"vote_id:"+ voteId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Group dialog exposure. The key colect_type is spelled as written and is distinct from
     * collect_type_pre in GroupSeriesCollectClick.
     */
    public void trackGroupPopShow(String groupType,String groupName, String groupSeriesNames, String colectType, String groupFrom) {
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());

            body.put("group_type", groupType);
            body.put("group_name", groupName);
            body.put("group_series_names",groupSeriesNames);
            body.put("colect_type", colectType);
            body.put("group_from", groupFrom);

            // The event name starts with a capital letter and is sent as written.
            trackWithMsgId("GroupPopShow", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 投票框关闭弹框确认点击
     */
    public void trackVoteFloatClosePopSureClick(String sId,String videoExperienceType,String voteId,String voteFloatNotShowDays) {
        // Adds how many days the float stays hidden, taken as the string the caller passes, to the
        // usual vote properties.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("s_id", sId);
            body.put("video_experience_type", videoExperienceType);
            body.put("vote_id", voteId);
            body.put("vote_float_not_show_days", voteFloatNotShowDays);
            trackWithMsgId("voteFloatClosePopSureClick", body);

            LogUtils.logInfo("voteFloatClosePopSureClick sid:"+sId +"vote_id:"+ voteId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Extends GroupPopShow's property set with click_series_name for the series that was tapped.
     */
    public void trackGroupSeriesClick(String groupType,String groupName, String groupSeriesNames, String colectType, String clickSeriesName, String groupFrom) {
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());

            body.put("group_type", groupType);
            body.put("group_name", groupName);
            body.put("group_series_names",groupSeriesNames);
            body.put("colect_type", colectType);
            body.put("click_series_name", clickSeriesName);
            body.put("group_from",groupFrom);
            trackWithMsgId("GroupSeriesClick", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 投票框按钮点击
     */
    public void trackVoteFloatOptionClick(String sId,String videoExperienceType,String voteId,String voteOption) {
        // Adds the chosen option string to the shared vote properties.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("s_id", sId);
            body.put("video_experience_type", videoExperienceType);
            body.put("vote_id", voteId);
            body.put("vote_option", voteOption);
            trackWithMsgId("voteFloatOptionClick", body);

            LogUtils.logInfo("voteFloatOptionClick sid:"+sId +"vote_id:"+ voteId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Records the collect state given as collectTypePre with the group identifiers, under the key
     * collect_type_pre.
     */
    public void trackGroupSeriesCollectClick(String groupType,String groupName, String groupSeriesNames, String collectTypePre) {
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());

            body.put("group_type", groupType);
            body.put("group_name", groupName);
            body.put("group_series_names",groupSeriesNames);
            body.put("collect_type_pre", collectTypePre);
            trackWithMsgId("GroupSeriesCollectClick", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 投票框曝光
     */
    public void trackVoteFloatShow(String sId,String videoExperienceType,String voteId) {
        // Exposure of the vote float, using the same four properties as the other vote events.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("s_id", sId);
            body.put("video_experience_type", videoExperienceType);
            body.put("vote_id", voteId);
            trackWithMsgId("voteFloatShow", body);

            LogUtils.logInfo("voteFloatShow sid:"+sId +"vote_id:"+ voteId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Same five properties as trackGroupClick but under the event name GroupVisible, so group
     * exposure and group clicks can be told apart only by the event name.
     */
    public void trackGroupVisible(String groupType,String groupName, String videoName, String currentPoint, String videoDuration) {
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());

            body.put("group_type", groupType);
            body.put("group_name", groupName);
            body.put("video_name",videoName);
            body.put("current_point", currentPoint);
            body.put("video_duration", videoDuration);
            trackWithMsgId("GroupVisible", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 投票评论弹框退出
     */
    public void trackVoteTalkDissClick(String sId,String videoExperienceType,String voteId) {
        // Exit from the vote comment dialog with the shared vote properties; no stay time is sent
        // here, unlike voteTalkPopClose.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("s_id", sId);
            body.put("video_experience_type", videoExperienceType);
            body.put("vote_id", voteId);
            trackWithMsgId("voteTalkDissClick", body);

            LogUtils.logInfo("voteTalkDissClick sid:"+sId +"vote_id:"+ voteId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 抽奖神评点击
     *
     * @param hotCommentId
     * @param hotCommentShowTimes
     * @param hotCommentShowTimeRatio
     * @param hotCommentCount
     * @param hotCommentPosition
     */
    public void trackHotCommentClick(String hotCommentId, String hotCommentShowTimes,
                                     String hotCommentShowTimeRatio, String hotCommentCount, String hotCommentPosition) {
        // Sends the hot comment id, show count, show-time ratio, comment count and position, all
        // as strings.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());

            body.put("hot_comment_id", hotCommentId);
            body.put("hot_comment_show_times",hotCommentShowTimes);
            body.put("hot_comment_show_time_ratio",hotCommentShowTimeRatio);

            body.put("hot_comment_count", hotCommentCount);
            body.put("hot_comment_position", hotCommentPosition);

            trackWithMsgId("hotCommentClick", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 投票框投票评论入口按钮点击
     */
    public void trackVoteTalkEnterBtnClick(String sId,String videoExperienceType,String voteId,String voteEnterBtnClickSource) {
        // Adds where the entry button was tapped from to the shared vote properties.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("s_id", sId);
            body.put("video_experience_type", videoExperienceType);
            body.put("vote_id", voteId);
            body.put("vote_enter_btn_click_source", voteEnterBtnClickSource);
            trackWithMsgId("voteTalkEnterBtnClick", body);

            LogUtils.logInfo("voteTalkEnterBtnClick sid:"+sId +"vote_id:"+ voteId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 抽奖神评框关闭按钮点击
     */
    public void trackHotCommentCloseClick() {
        // Carries only the uid; which hot comment was closed is not part of this event.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            trackWithMsgId("hotCommentCloseClick", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 投票评论输入框点击
     */
    public void trackVoteTalkInputClick(String sId,String videoExperienceType,String voteId) {
        // Tap on the vote comment input, with the shared vote properties.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("s_id", sId);
            body.put("video_experience_type", videoExperienceType);
            body.put("vote_id", voteId);
            trackWithMsgId("voteTalkInputClick", body);

            LogUtils.logInfo("voteTalkInputClick sid:"+sId +"vote_id:"+ voteId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 抽奖神评框关闭弹窗曝光
     */
    public void trackHotCommentClosePopShow() {
        // Exposure of the close confirmation for the hot comment box, carrying only the uid.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            trackWithMsgId("hotCommentClosePopShow", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 投票评论框点赞按钮点击
     */
    public void trackVoteTalkLikeClick(String sId,String videoExperienceType,String voteId) {
        // Like tap inside the vote comment dialog, with the shared vote properties.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("s_id", sId);
            body.put("video_experience_type", videoExperienceType);
            body.put("vote_id", voteId);
            trackWithMsgId("voteTalkLikeClick", body);

            LogUtils.logInfo("voteTalkLikeClick sid:"+sId +"vote_id:"+ voteId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 抽奖神评框关闭弹窗确认点击
     *
     * @param hotCommentNotShowDays
     */
    public void trackHotCommentClosePopSureClick(String hotCommentNotShowDays) {
        // Records the number of days chosen to hide the hot comment box, as the string given.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());

            body.put("hot_comment_not_show_days", hotCommentNotShowDays);

            trackWithMsgId("hotCommentClosePopSureClick", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 投票评论框弹窗关闭
     */
    public void trackVoteTalkPopClose(String sId,String videoExperienceType,String voteId,String voteTalkPopStayTime) {
        // Adds the dialog stay time, as given by the caller, to the shared vote properties.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("s_id", sId);
            body.put("video_experience_type", videoExperienceType);
            body.put("vote_id", voteId);
            body.put("vote_talk_pop_stay_time", voteTalkPopStayTime);
            trackWithMsgId("voteTalkPopClose", body);

            LogUtils.logInfo("voteTalkPopClose sid:"+sId +"vote_id:"+ voteId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 抽奖神评领取
     *
     * @param hotCommentId
     * @param hotCommentShowTimes
     * @param hotCommentShowTimeRatio
     * @param hotCommentCount
     * @param hotCommentPosition
     */
    public void trackHotCommentPrize(String hotCommentId, String hotCommentShowTimes,
                                     String hotCommentShowTimeRatio, String hotCommentCount, String hotCommentPosition) {
        // Same five hot comment properties as hotCommentClick, sent when the prize is claimed.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("hot_comment_id", hotCommentId);
            body.put("hot_comment_show_times",hotCommentShowTimes);
            body.put("hot_comment_show_time_ratio",hotCommentShowTimeRatio);

            body.put("hot_comment_count", hotCommentCount);
            body.put("hot_comment_position", hotCommentPosition);

            trackWithMsgId("hotCommentPrize", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 投票评论框弹窗曝光
     */
    public void trackVoteTalkPopShow(String sId,String videoExperienceType,String voteId) {
        // Exposure of the vote comment dialog, with the shared vote properties.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("s_id", sId);
            body.put("video_experience_type", videoExperienceType);
            body.put("vote_id", voteId);
            trackWithMsgId("voteTalkPopShow", body);

            LogUtils.logInfo("voteTalkPopShow sid:"+sId +"vote_id:"+ voteId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 抽奖神评框曝光
     *
     * @param hotCommentId
     * @param hotCommentShowTimes
     * @param hotCommentShowTimeRatio
     * @param hotCommentCount
     * @param hotCommentPosition
     */
    public void trackHotCommentShow(String hotCommentId, String hotCommentShowTimes,
                                     String hotCommentShowTimeRatio, String hotCommentCount, String hotCommentPosition) {
        // Same five hot comment properties, sent when the box is shown.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("hot_comment_id", hotCommentId);
            body.put("hot_comment_show_times",hotCommentShowTimes);
            body.put("hot_comment_show_time_ratio",hotCommentShowTimeRatio);

            body.put("hot_comment_count", hotCommentCount);
            body.put("hot_comment_position", hotCommentPosition);

            trackWithMsgId("hotCommentShow", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 投票评论框发布按钮点击
     */
    public void trackVoteTalkPublish(String sId,String videoExperienceType,String voteId) {
        // Tap on publish in the vote comment dialog, with the shared vote properties.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("s_id", sId);
            body.put("video_experience_type", videoExperienceType);
            body.put("vote_id", voteId);
            trackWithMsgId("voteTalkPublish", body);

            LogUtils.logInfo("voteTalkPublish sid:"+sId +"vote_id:"+ voteId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 视频播放中点赞
     * @param sId
     * @param vId
     * @param keypointId
     * @param videoPlayTime
     */
    public void trackLikeVideoClick(String sId,String vId, String keypointId, String videoPlayTime) {
        // Like during playback: the series, video and keypoint ids plus the play time at the
        // moment of the tap.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_play_time", videoPlayTime);
            body.put("v_id", vId);
            body.put("s_id", sId);
            body.put("keypoint_id", keypointId);
            trackWithMsgId("likeVideoClick", body);

            // Logs the four values joined without separators, in the same style as the vote
            // events.
            LogUtils.logInfo("likeVideoClick sid:"+sId +"v_id:"+ vId+ "keypoint_id:"+keypointId + "video_play_time:"+videoPlayTime);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 投票评论弹框回复点击
     */
    public void trackVoteTalkReplyClick(String sId,String videoExperienceType,String voteId) {
        // Reply tap in the vote comment dialog, with the shared vote properties.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("s_id", sId);
            body.put("video_experience_type", videoExperienceType);
            body.put("vote_id", voteId);

            trackWithMsgId("voteTalkReplyClick", body);

            LogUtils.logInfo("voteTalkReplyClick sid:"+sId +"vote_id:"+ voteId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 播放器更多按钮点击
     *
     * @param clickBtnType
     * @param screenType left 屏幕左侧；right 屏幕右侧；center 屏幕中央
     * @param controlType vertical 垂直；transverse 水平；window 小窗；hide 隐藏按钮；setting 播放器设置；danmu 弹幕设置。如果是空按钮，不需要填写
     */
    public void trackMorePopClick(String clickBtnType, String screenType,
                                             String controlType) {
        // Uses the same three keys as videoPlayerSettingClick, but sends only the uid and no
        // gender.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("click_btn_type", clickBtnType);
            body.put("screen_type", screenType);
            body.put("control_type", controlType);

            trackWithMsgId("morePopClick", body);
            LogUtils.logInfo("morePopClick==" + clickBtnType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 视频初始化参数
     *
     * @param videoEventType in 进入，out 离开
     * @param videoUniqId
     */
    public void trackVideoPlayParams(String videoEventType, String videoUniqId) {
        // Same four properties as videoUserLogIn and videoPopUpClose, sent under the event name
        // videoPlayParams.
        try {
            JSONObject body = new JSONObject();
            body.put("video_event_type", videoEventType);
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            body.put("video_uniq_id",videoUniqId);

            trackWithMsgId("videoPlayParams", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 活动弹出
     *
     * @param activityName
     */
    public void trackActivityShow(String activityName) {
        // Records which activity popped up, with user id and gender.
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", UserManager2.getInstance().getUid());
            properties.put("video_user_gender", UserManager2.getInstance().getUserGender());
            properties.put("activity_name", activityName);
            trackWithMsgId("ActivityShow", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 操作青少年模式返回结果
     *
     * @param teenagerModeSwitch
     * @param resultCode
     */
    public void trackOpTeenagerModeResult(String teenagerModeSwitch, String resultCode) {
        // Sends only the switch state and result code, with no user fields, so the event
        // identifies the user only through the SDK's own identity.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("teenager_mode_switch", teenagerModeSwitch);
            jsonObject.put("result_code", resultCode);
            trackWithMsgId("opTeenagerModeResult", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储授权成功
     *
     */
    public void trackApplyStoragePermissionSuccess() {
        // Carries only the uid; it has no parameter saying which permission or screen was
        // involved.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            trackWithMsgId("applyStoragePermissionSuccess", body);
            LogUtils.logInfo("applyStoragePermissionSuccess ");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 展开评论
     *
     * @param sId
     * @param sName
     * @param seriesType
     * @param keypointTitle
     * @param commentHotTipShow
     * @param commentPopTipShow
     * @param commentPopShowTimeRatio
     */
    public void trackOpenComment(String sId, String sName, String seriesType, String keypointTitle,
                                                  int commentHotTipShow, int commentPopTipShow, String commentPopShowTimeRatio) {
        // Opening comments: series and keypoint details, two tip flags, and an optional ratio.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());

            body.put("s_id", sId);
            body.put("s_name", sName);
            body.put("series_type", seriesType);
            body.put("keypoint_title", keypointTitle);

            // Both tip flags are ints and are written as JSON numbers, for example 0 or 1.
            body.put("comment_hot_tip_show", commentHotTipShow);
            body.put("comment_pop_tip_show", commentPopTipShow);
            // The ratio key is added only when a value is passed, so callers without a ratio send
            // no comment_pop_show_time_ratio key.
            if (commentPopShowTimeRatio != null) {
                body.put("comment_pop_show_time_ratio", commentPopShowTimeRatio);
            }
            trackWithMsgId("openComment", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * 绑定手机号码失败
     *
     * @param bindPhoneNumberType 1 其他支付时绑定手机；2 轻刷页绑定手机
     * @param consumeTime
     * @param errorCode
     */
    public void trackVideoBindPhoneNumberFail(int bindPhoneNumberType, long consumeTime
            , String errorCode) {
        // Records a phone binding failure for the given binding entry point.
        try {
            JSONObject body = new JSONObject();
            // The int and long are turned into strings; for example, type 2 and 1500 are sent as
            // "2" and "1500", not as numbers.
            body.put("bind_phone_number_type", ""+bindPhoneNumberType);
            body.put("consume_time", ""+consumeTime);
            // errorCode is stored as passed, so a null code leaves error_code out of the event
            // instead of sending "null".
            body.put("error_code", errorCode);
            trackWithMsgId("VideoBindPhoneNumberFail", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 离开页面时的埋点
     */
    public void trackVideoPlayLeave(String videoPlayTime, String vId, String sId, String sName, String sOrderIndexStr, String vPos, String fromUnvisible, String isLoading, String videoUniqId, String vRecommendType, String vRecommendIndex, String qualityLevel, String seriesType, String keypointId, String keypointTitle, String keypointScore, String keypointLevel, String seriesTitlePublic, Integer videoPlayPosition, Boolean isLike, String startType, String abtestStrategy, Integer danmakuOpenStatus, String sceneId, String recSource, String screenType, String videoOrientationType, String photoShowCount, String galleryMusicType, Integer recIndexPlayqueue, Integer recIndexSubqueue, String refer, Integer recReason, Integer recRelatedLevel, Boolean creativeLimit, Boolean recRelatedSecondary, Integer playPage) {
        // One call can produce one of three event names, chosen by fromUnvisible, and every path
        // ends in a flush so the data is sent when the user leaves.
        try {
            JSONObject ext = new JSONObject();
            ext.put("from_unvisible",fromUnvisible);
            ext.put("video_play_time", videoPlayTime);
            ext.put("v_id", vId);
            ext.put("s_id", sId);
            ext.put("s_name", sName);
            ext.put("s_order_index_str", sOrderIndexStr);
            ext.put("v_pos", vPos);
            // Required properties are added first without null checks; a null String among them is
            // dropped by put, not sent as "null".
            ext.put("video_user_id", UserManager2.getInstance().getUid());
            ext.put("video_user_gender", UserManager2.getInstance().getUserGender());
            ext.put("is_loading",isLoading);
            ext.put("video_uniq_id", videoUniqId);
            ext.put("v_recommend_type", vRecommendType);
            ext.put("v_recommend_index", vRecommendIndex);
            ext.put("quality_level", qualityLevel);

            ext.put("series_type", seriesType);

            // The keypoint fields and the later optional fields are added only when non-null, so a
            // screen without keypoint data sends no keypoint_* keys at all.
            if (keypointId != null) {
                ext.put("keypoint_id", keypointId);
            }
            if (keypointTitle != null) {
                ext.put("keypoint_title", keypointTitle);
            }
            if (keypointScore != null) {
                ext.put("keypoint_score", keypointScore);
            }
            if (keypointLevel != null) {
                ext.put("keypoint_level", keypointLevel);
            }
            if (seriesTitlePublic != null) {
                ext.put("series_title_public", seriesTitlePublic);
            }
            if (videoPlayPosition != null) {
                ext.put("video_play_position", videoPlayPosition);
            }
            if (isLike != null) {
                ext.put("is_like", isLike);
            }
            if (startType != null) {
                ext.put("start_type", startType);
            }
            if (abtestStrategy != null) {
                ext.put("abtest_strategy", abtestStrategy);
            }
            if (danmakuOpenStatus != null) {
                ext.put("danmaku_open_status", danmakuOpenStatus);
            }
            if (sceneId != null) {
                ext.put("scene_id", sceneId);
            }

            // rec_source is the one optional field with a default: a null recSource is reported as
            // "selfhold", so the key is present on every leave event.
            if (recSource != null) {
                ext.put("rec_source", recSource);
            } else {
                ext.put("rec_source", "selfhold");
            }
            if(screenType!=null) {
                ext.put("screen_type", screenType);
            }
            if(videoOrientationType!=null) {
                ext.put("video_orientation_type", videoOrientationType);
            }
            if(photoShowCount!=null) {
                ext.put("photo_show_count", photoShowCount);
            }
            if(galleryMusicType!=null) {
                ext.put("gallery_music_type", galleryMusicType);
            }
            if(recIndexPlayqueue!=null) {
                ext.put("rec_index_playqueue", recIndexPlayqueue);
            }
            if(recIndexSubqueue!=null) {
                ext.put("rec_index_subqueue", recIndexSubqueue);
            }
            if(refer!=null) {
                ext.put("refer", refer);
            }
            if(recReason!=null) {
                ext.put("rec_reason", recReason);
            }
            if(recRelatedLevel!=null) {
                ext.put("rec_related_level", recRelatedLevel);
            }
            if(recRelatedSecondary!=null) {
                // The Boolean becomes a label instead of true or false: true sends 次要信息 and false
                // sends 主要信息. The null check above keeps the unboxing from throwing.
                ext.put("rec_related_secondary", recRelatedSecondary?"次要信息":"主要信息");
            }
            if(creativeLimit!=null) {
                ext.put("creative_limit", creativeLimit);
            }
            // Put without a check, so a null playPage leaves play_page out, while a value such as
            // 2 is sent as the number 2.
            ext.put("play_page", playPage);
            // fromUnvisible picks the event: "3" sends videoPlayInterest, "4" sends
            // videoPlayInterestUnFill, and any other value, null included, sends videoPlayLeave.
            // The properties are the same in all three cases.
            if("3".equals(fromUnvisible)) {
                trackWithMsgId("videoPlayInterest", ext);
            }else if("4".equals(fromUnvisible)){
                trackWithMsgId("videoPlayInterestUnFill", ext);
            }
            else {
                trackWithMsgId("videoPlayLeave", ext);
                // Only the plain leave path writes this log line; the two interest variants do
                // not.
                LogUtils.logInfo("videoPlayLeave play_page" + playPage);
            }
            // Flushes after any of the three branches, so the event is pushed out even if the app
            // goes to the background right after.
            SensorsDataAPI.sharedInstance().flush();

            // The extra tagged log line is written only when debug logging is on; it names
            // videoPlayLeave even when an interest event was sent.
            if (LogUtils.debugEnabled) {
                LogUtils.logInfoWithTag("sensor***", "videoPlayLeave");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示绑定手机号码
     *
     * @param bindPhoneNumberType 1 其他支付时绑定手机；2 轻刷页绑定手机
     * @param consumeTime
     */
    public void trackVideoBindPhoneNumberShow(int bindPhoneNumberType, long consumeTime) {
        // Exposure of the phone binding screen, with the same string conversion of type and time
        // as the failure event.
        try {
            JSONObject body = new JSONObject();
            body.put("bind_phone_number_type", ""+bindPhoneNumberType);
            body.put("consume_time", ""+consumeTime);
            trackWithMsgId("VideoBindPhoneNumberShow", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 播放队列变化，只上报非空的字段
     */
    public void trackVideoPlayQueueChanged(String actionType, String sId, String keypointId, Integer addSidSize) {
        // Every property is optional, so a call with four nulls sends a videoPlayQueueChanged
        // event whose only property is msg_id.
        try {
            JSONObject properties = new JSONObject();
            if (sId != null) {
                properties.put("s_id", sId);
            }
            if (keypointId != null) {
                properties.put("keypoint_id", keypointId);
            }
            // addSidSize is an Integer and is sent as a JSON number when present.
            if (addSidSize != null) {
                properties.put("add_sid_size", addSidSize);
            }
            if (actionType != null) {
                properties.put("action_type", actionType);
            }
            trackWithMsgId("videoPlayQueueChanged", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定手机号码成功
     *
     * @param bindPhoneNumberType 1 其他支付时绑定手机；2 轻刷页绑定手机
     * @param consumeTime
     */
    public void trackVideoBindPhoneNumberSuccess(int bindPhoneNumberType, long consumeTime) {
        // Success counterpart of the binding events; a type of 1 and a time of 800 are sent as "1"
        // and "800".
        try {
            JSONObject body = new JSONObject();
            body.put("bind_phone_number_type", ""+bindPhoneNumberType);
            body.put("consume_time", ""+consumeTime);
            trackWithMsgId("VideoBindPhoneNumberSuccess", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 弹窗消失
     *
     * @param popWindowName
     */
    public void trackPopupWindowDismiss(String popWindowName) {
        // Sends only the popup name, with no user fields.
        try {
            JSONObject body = new JSONObject();
            body.put("pop_window_name", popWindowName);
            trackWithMsgId("popupWindowDismiss", body);
            LogUtils.logInfo("popupWindowDismiss " + popWindowName);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 点击收藏
     *
     * @param cName 视频名称 v_name
     * @param cType unvisible 刷视频，null 播放器
     * @param qualityLevel 清晰度档位
     * @param type 无水印还是有水印的视频
     */
    public void trackClickCollect(String cName, String cType, String qualityLevel, String type) {
        // Collect click with user fields, name, source type, quality level and watermark type.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            body.put("c_name", cName);
            // A null cType, which the Javadoc uses for the player case, is dropped by put, so
            // player collects arrive without c_type at all.
            body.put("c_type", cType);
            body.put("quality_level", qualityLevel);
            body.put("type", type);
            trackWithMsgId("click_collect", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 弹窗出现
     *
     * @param popWindowName
     */
    public void trackPopupWindowShow(String popWindowName) {
        // Counterpart of popupWindowDismiss with the same single property, logged the same way.
        try {
            JSONObject body = new JSONObject();
            body.put("pop_window_name", popWindowName);
            trackWithMsgId("popupWindowShow", body);
            LogUtils.logInfo("popupWindowShow " + popWindowName);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 点击到评论入口
     *
     * @param commentCount 评论总数
     * @param videoState [0：默认，1：全屏，2：小窗]
     * @param videoCurrentPlayPoint 视频当前播放的时间点
     * @param videoPlayDuration 视频播放时长

     * @param videoId
     * @param videoDuration 视频总时长
     */
    public void trackClickCommentButton(String commentCount, String videoState, String videoCurrentPlayPoint, String videoPlayDuration, String videoId, String videoDuration) {
        // Comment entry click: the count, video state, play point, play duration, video id and
        // total duration, all as the given strings.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            body.put("comment_count", commentCount);
            body.put("video_state", videoState);
            body.put("video_current_play_point", videoCurrentPlayPoint);
            body.put("video_play_duration", videoPlayDuration);
            body.put("video_id", videoId);
            body.put("video_duration",videoDuration);
            trackWithMsgId("click_comment_button", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 隐私协议弹窗点击
     *
     * @param clickBtnType skip 暂且跳过；confirm 确认
     */
    public void trackPrivacyPopUpClick(String clickBtnType) {
        // Records skip or confirm on the privacy dialog, with user id and gender.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            body.put("click_btn_type", clickBtnType);
            trackWithMsgId("privacyPopUpClick", body);
            LogUtils.logInfo("privacyPopUpClick");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 用户点击评论输入框
     *
     * @param sId
     * @param sName
     * @param seriesType
     * @param keypointTitle
     * @param videoPlayTime
     */
    public void trackClickCommentInput(String sId, String sName, String seriesType, String keypointTitle,
                                       String videoPlayTime) {
        // Comment input tap, with series and keypoint title and the play time when tapped.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());

            body.put("s_id", sId);
            body.put("s_name", sName);
            body.put("series_type", seriesType);
            body.put("keypoint_title", keypointTitle);
            body.put("video_play_time", videoPlayTime);
            trackWithMsgId("clickCommentInput", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 显示隐私弹窗
     *
     */
    public  void trackPrivacyPopUpExposure() {
        // Exposure of the privacy dialog, with user id and gender; the matching click event is
        // privacyPopUpClick.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            trackWithMsgId("privacyPopUpExposure", body);
            LogUtils.logInfo("privacyPopUpExposure");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 点击下一个视频
     *
     * @param vidNext 下一个视频的 v_id
     * @param sidNext 下一个视频所属的 s_id
     * @param sName
     * @param videoUniqId 当前视频的用户唯一ID
     * @param qualityLevel 清晰度档位
     * @param type 无水印还是有水印的视频
     */
    public void trackVideoClickNext(String vidNext, String sidNext, String sName, String videoUniqId, String qualityLevel, String type) {
        // Next-video click: the next video's ids, the current unique video id, quality and
        // watermark type, with user fields.
        try {
            JSONObject body = new JSONObject();
            // The two next-video ids are sent under the keys vidNext and sidNextsidNext exactly as
            // written; renaming either changes the reported property.
            body.put("vidNext", vidNext);
            body.put("sidNextsidNext",sidNext);
            body.put("s_name", sName);
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            body.put("video_uniq_id", videoUniqId);
            body.put("quality_level", qualityLevel);
            body.put("type", type);
            trackWithMsgId("videoClickNext", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 发布评论
     *
     * @param sId
     * @param sName
     * @param seriesType
     * @param keypointTitle
     * @param commentPublishStatusDes
     * @param videoPlayTime
     */
    public void trackPublishComment(String sId, String sName, String seriesType, String keypointTitle,
                                    String commentPublishStatusDes, String videoPlayTime) {
        // Comment publish result: the status description as given, with series details and play
        // time.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());

            body.put("s_id", sId);
            body.put("s_name", sName);
            body.put("series_type", seriesType);
            body.put("keypoint_title", keypointTitle);
            body.put("comment_publish_status_des", commentPublishStatusDes);
            body.put("video_play_time", videoPlayTime);
            trackWithMsgId("publishComment", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 点击系列化视频组
     *
     * @param seriesGroupName 组名称
     * @param seriesGroupInnerType search 搜索；collect 收藏；history 浏览历史；single 单独视频；single_locate 单独视频已定位
     * @param qualityLevel 清晰度档位
     * @param type 无水印还是有水印的视频
     */
    public void trackClickSeriesGroup(String seriesGroupName, String seriesGroupInnerType, String qualityLevel, String type) {
        // Click on a series group, recording its name and inner type (search, collect, history and
        // so on, per the Javadoc).
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            body.put("series_group_name", seriesGroupName);
            body.put("series_group_inner_type", seriesGroupInnerType);
            body.put("quality_level", qualityLevel);
            body.put("type", type);
            trackWithMsgId("click_series_group", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 从通知栏，通过点击进来
     * @param appStatus
     * @param msgId
     */
    public void trackPushClick(String appStatus, String msgId) {
        // Push click: the app state plus the message id carried by the notification.
        try {
            JSONObject properties = new JSONObject();
            properties.put("app_status", appStatus);
            // Presetting msg_id here makes trackWithMsgId keep this value instead of the stored
            // bean's id. A null msgId is dropped by put, so the stored id fills the gap.
            properties.put("msg_id", msgId);
            trackWithMsgId("pushClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 签到成功弹窗，点击活动按钮
     */
    public void trackSignPopClickActiveButton() {
        // Tap on the activity button in the sign-in success dialog, with user id and gender.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            trackWithMsgId("signPopClickActiveButton", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 通知栏弹出来视频
     *
     * @param pushType video 视频；notice 通知
     * @param seriesType 英文类型如： int_4  movie_1  gal_), 标签
     */
    public void trackPushOpen(String pushType, String seriesType) {
        // Push open: the push type and series type, with no user fields.
        try {
            JSONObject properties = new JSONObject();
            properties.put("push_type", pushType);
            properties.put("series_type", seriesType);
            trackWithMsgId("pushOpen", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频票弹窗点击上传按钮
     */
    public void trackClickVideoTicketPopUploadButton() {
        // Tap on the upload button in the video ticket dialog; the event name starts with a
        // capital letter and is sent as written.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            trackWithMsgId("ClickVideoTicketPopUploadButton", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 通知栏视频开始推送
     *
     * @param pushType video 视频；notice 通知
     * @param seriesType 英文类型如： int_4  movie_1  gal_), 标签
     */
    public void trackPushReceive(String pushType, String seriesType) {
        // Same two keys as pushOpen, sent when the push arrives, so arrival and open can be told
        // apart only by the event name.
        try {
            JSONObject properties = new JSONObject();
            properties.put("push_type", pushType);
            properties.put("series_type", seriesType);
            trackWithMsgId("pushReceive", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频弹窗关闭
     *
     * @param videoEventType in 进入，out 离开
     * @param videoUniqId
     */
    public void trackVideoPopUpClose(String videoEventType, String videoUniqId) {
        // Video popup close, with the event type, user fields and unique video id.
        try {
            JSONObject body = new JSONObject();
            body.put("video_event_type", videoEventType);
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            body.put("video_uniq_id",videoUniqId);
            trackWithMsgId("videoPopUpClose", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 转盘红包弹窗关闭点击
     *
     * @param lotteryDrawAgainClickType show 有再次抽奖按钮；not 没有再次抽奖按钮
     * @param rewardDialogOtherBtnType show 有其他按钮； not 没有其他按钮
     * @param goldcoinsAmount 金币红包数量
     * @param cashAmount 现金红包数量
     * @param rewardDialogCloseMode 关闭弹窗方式
     */
    public void trackWheelRewardDialogClose(String lotteryDrawAgainClickType,
                                        String rewardDialogOtherBtnType, String goldcoinsAmount, String cashAmount, String rewardDialogCloseMode) {
        // The wheel reward events use camelCase keys, unlike the snake_case keys elsewhere, and
        // catch Exception rather than only JSONException.
        try {
            JSONObject properties = new JSONObject();
            properties.put("lotteryDrawAgainClickType", lotteryDrawAgainClickType);
            properties.put("goldcoinsAmount", goldcoinsAmount);
            properties.put("cashAmount", cashAmount);
            properties .put("rewardDialogOtherBtnType", rewardDialogOtherBtnType);
            // Only this close event adds the close mode; the other three wheel events share just
            // the four keys above.
            properties.put("rewardDialogCloseMode", rewardDialogCloseMode);
            trackWithMsgId("wheelRewardDialogClose", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论热语导流气泡曝光
     *
     * @param sId
     * @param sName
     * @param seriesType
     * @param keypointTitle
     */
    public void trackCommentHotTipExposure(String sId, String sName, String seriesType, String keypointTitle) {
        // Exposure of the hot-phrase tip, with series details and keypoint title.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());

            body.put("s_id", sId);
            body.put("s_name", sName);
            body.put("series_type", seriesType);
            body.put("keypoint_title", keypointTitle);
            trackWithMsgId("commentHotTipExposure", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 转盘红包弹窗再次抽奖按钮
     *
     * @param lotteryDrawAgainClickType show 有再次抽奖按钮；not 没有再次抽奖按钮
     * @param rewardDialogOtherBtnType show 有其他按钮； not 没有其他按钮
     * @param goldcoinsAmount 金币红包数量
     * @param cashAmount 现金红包数量
     */
    public void trackWheelRewardDialogLotteryDrawAgainClick(String lotteryDrawAgainClickType,
                                                        String rewardDialogOtherBtnType, String goldcoinsAmount, String cashAmount) {
        // Tap on draw-again in the wheel reward dialog, with the four shared wheel keys.
        try {
            JSONObject properties = new JSONObject();
            properties.put("lotteryDrawAgainClickType", lotteryDrawAgainClickType);
            properties.put("goldcoinsAmount", goldcoinsAmount);
            properties.put("cashAmount", cashAmount);
            properties .put("rewardDialogOtherBtnType", rewardDialogOtherBtnType);
            trackWithMsgId("wheelRewardDialogLotteryDrawAgainClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户重复查看评论内容弹窗
     * @param videoId
     * @param videoCurrentPlayPoint 视频的当前播放点
     */
    public void trackCommentMoreRepeat(String videoId, String videoCurrentPlayPoint) {
        // The video id and play point are turned into strings, so a null is sent as "null" rather
        // than dropped.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            body.put("video_id", ""+videoId);
            body.put("video_current_play_point", ""+videoCurrentPlayPoint);
            trackWithMsgId("comment_more_repeat", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 转盘奖励弹窗按钮点击
     *
     *
     * @param lotteryDrawAgainClickType show 有再次抽奖按钮；not 没有再次抽奖按钮
     * @param rewardDialogOtherBtnType show 有其他按钮； not 没有其他按钮
     * @param goldcoinsAmount 金币红包数量
     * @param cashAmount 现金红包数量
     */
    public void trackWheelRewardDialogOtherBtnClick(String lotteryDrawAgainClickType,
                                            String rewardDialogOtherBtnType, String goldcoinsAmount, String cashAmount) {
        // Tap on the other button in the wheel reward dialog, with the four shared wheel keys.
        try {
            JSONObject properties = new JSONObject();
            properties.put("lotteryDrawAgainClickType", lotteryDrawAgainClickType);
            properties.put("goldcoinsAmount", goldcoinsAmount);
            properties.put("cashAmount", cashAmount);
            properties .put("rewardDialogOtherBtnType", rewardDialogOtherBtnType);
            trackWithMsgId("wheelRewardDialogOtherBtnClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论弹窗消失
     * @param videoId
     * @param videoState
     * @param fromeType
     * @param commentPopShowTime 评论弹窗的存在时间，单位 秒
     * @param commentCountFather 父评数量
     * @param commentCountChild 子评数量
     * @param commentPriseCount 点赞数量
     */
    public void trackCommentPopDismiss(String videoId, String videoState, String fromeType, String commentPopShowTime, String commentCountFather, String commentCountChild, String commentPriseCount) {
        // Comment dialog close: how long it was open (in seconds, per the Javadoc), the parent and
        // child comment counts, and likes.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            body.put("video_id", videoId);
            body.put("video_state", videoState);
            body.put("frome_type", fromeType);
            body.put("comment_pop_show_time", commentPopShowTime);
            body.put("comment_count_father", commentCountFather);
            body.put("comment_count_child", commentCountChild);
            body.put("comment_prise_count", commentPriseCount);
            // The event name is sent as commentPopDissmis, spelled exactly as written, and the key
            // frome_type is likewise used as written.
            trackWithMsgId("commentPopDissmis", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 转盘奖励弹窗弹出
     *
     * @param lotteryDrawAgainClickType show 有再次抽奖按钮；not 没有再次抽奖按钮
     * @param rewardDialogOtherBtnType show 有其他按钮； not 没有其他按钮
     * @param goldcoinsAmount 金币红包数量
     * @param cashAmount 现金红包数量
     */
    public void trackWheelRewardDialogShow(String lotteryDrawAgainClickType,
                                       String rewardDialogOtherBtnType, String goldcoinsAmount, String cashAmount) {
        // Wheel reward dialog exposure, with the four shared wheel keys.
        try {
            JSONObject properties = new JSONObject();
            properties.put("lotteryDrawAgainClickType", lotteryDrawAgainClickType);
            properties.put("goldcoinsAmount", goldcoinsAmount);
            properties.put("cashAmount", cashAmount);
            properties .put("rewardDialogOtherBtnType", rewardDialogOtherBtnType);
            trackWithMsgId("wheelRewardDialogShow", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论弹窗出现
     * @param videoState
     * @param videoId
     * @param fromeType
     */
    public void trackCommentPopShow(String videoState, String videoId, String fromeType) {
        // Comment dialog exposure, with video state, video id and source type; it pairs with
        // commentPopDissmis.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            body.put("video_state", videoState);
            body.put("video_id", videoId);
            body.put("frome_type", fromeType);
            trackWithMsgId("commentPopShow", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 手机屏幕旋转
     *
     * @param screenRotationType landscape 横屏；portrait 竖屏
     */
    public void trackScreenRotationEvent(String screenRotationType) {
        // Sends only the rotation type and logs it, with no user fields.
        try {
            JSONObject body = new JSONObject();
            body.put("screen_rotation_type", screenRotationType);
            trackWithMsgId("screenRotationEvent", body);
            LogUtils.logInfo("screenRotationEvent " + screenRotationType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 评论弹框提示气泡曝光
     *
     * @param sId
     * @param sName
     * @param seriesType
     * @param keypointTitle
     * @param commentPopShowTimeRatio
     */
    public void trackCommentPopTipExposure(String sId, String sName, String seriesType, String keypointTitle,
                                                                        String commentPopShowTimeRatio) {
        // Exposure of the comment tip bubble with series details and keypoint title.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());

            body.put("s_id", sId);
            body.put("s_name", sName);
            body.put("series_type", seriesType);
            body.put("keypoint_title", keypointTitle);

            // Put without the null check that trackOpenComment uses; a null ratio is dropped by
            // put all the same, so the result is the same.
            body.put("comment_pop_show_time_ratio", commentPopShowTimeRatio);
            trackWithMsgId("commentPopTipExposure", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Takes no inputs and sends the fixed product id 123456 and the catalog "Laptop Computer" on
     * every call.
     */
    public void trackBuyProduct() {
        try {
            JSONObject body = new JSONObject();
            body.put("ProductID", 123456);
            body.put("ProductCatalog", "Laptop Computer");
            trackWithMsgId("BuyProduct", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 用户点击添加爱心
     *
     * @param videoId 视频ID
     * @param videoState [0：默认，1：全屏，2：小窗]
     * @param videoCurrentPlayPoint 视频当前播放的时间点
     * @param cursentCommentPriseCount 点赞的数量
     * @param priseType add 添加赞，delete 删除赞
     * @param commentType father 父评，children 子评
     */
    public void trackCommentPrise(String videoId, String videoState, String videoCurrentPlayPoint, String cursentCommentPriseCount, String priseType, String commentType) {
        // Like or unlike on a comment. The count is sent under the key curent_comment_prise_count
        // exactly as written.
        try {
            JSONObject body = new JSONObject();

            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());

            body.put("video_id", videoId);
            body.put("video_state", videoState);
            body.put("video_current_play_point", videoCurrentPlayPoint);

            body.put("curent_comment_prise_count", cursentCommentPriseCount);
            body.put("prise_type", priseType);
            body.put("comment_type", commentType);
            trackWithMsgId("comment_prise", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Sends an event the caller built itself. The caller's object is modified, since msg_id is
     * added to it, and a caller can preset msg_id to keep its own value. A null object is sent as
     * an event with only msg_id.
     */
    public void trackSafely(String eventName, JSONObject properties) {
        try {
            trackWithMsgId(eventName, properties);
        } catch (Exception e) {
            AssertUtils.Companion.notError(e);
        }
    }

    /**
     * 用户点击发布评论
     *
     * @param videoId 视频ID
     * @param videoCurrentPlayPoint 视频当前播放的时间点
     * @param loginByPhone 是否登录，yes/no
     */
    public void trackCommentPubClick(String videoId, String videoCurrentPlayPoint, String loginByPhone) {
        // The three values are turned into strings, so a null loginByPhone is sent as "null"
        // instead of "no".
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());

            body.put("video_id", ""+videoId);
            body.put("video_current_play_point", ""+videoCurrentPlayPoint);
            body.put("login_by_phone", ""+loginByPhone);
            trackWithMsgId("comment_pub_click", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Replaces the shared context for every later event from any caller. Passing null returns to
     * empty msg_id values; events already sent are not affected.
     */
    public void setMsgIdBean(MsgIDBean msgIdBean) {
        this.msgIdBean = msgIdBean;
    }

    /**
     * 发布评论成功
     *
     * @param videoId
     */
    public void trackCommentPubSucceed(String videoId) {
        // Comment publish success, with the video id turned into a string.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            body.put("video_id", ""+videoId);
            trackWithMsgId("comment_pub_succeed", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 进入历史页面
     */
    public void trackVideoHistoryPageEnter(String videoEventType, String videoUniqId) {
        // History page entry, with the same four properties as videoUserLogIn.
        try {
            JSONObject body = new JSONObject();
            body.put("video_event_type", videoEventType);
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            body.put("video_uniq_id",videoUniqId);
            trackWithMsgId("videoHistoryPageEnter", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 用户点击过评论后，再次回到这个视频时或切换到其他集数回来时的重复评论的弹窗
     *
     * @param videoId
     * @param videoState [0：默认，1：全屏，2：小窗]
     * @param videoCurrentPlayPoint 视频当前播放的时间点
     * @param loginByPhone 是否登录，yes/no
     * @param commentType
     */
    public void trackCommentRepeat(String videoId, String videoState, String videoCurrentPlayPoint,
                                           String loginByPhone, String commentType) {
        // Repeat-comment dialog, with video state, play point, login state and comment type, all
        // stored as passed.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());

            body.put("video_id", videoId);
            body.put("video_state", videoState);
            body.put("video_current_play_point", videoCurrentPlayPoint);
            body.put("login_by_phone", loginByPhone);
            body.put("comment_type", commentType);
            trackWithMsgId("comment_repeat", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Video ticket dialog exposure, with user id and gender; the event name starts with a capital
     * letter.
     */
    public void trackShowVideoTicketPop() {
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            trackWithMsgId("ShowVideoTicketPop", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 用户点击关闭已输入的提示弹窗时
     *
     * @param videoId
     * @param commentType
     */
    public void trackCommentRepeatSucceed(String videoId, String commentType) {
        // Both values are turned into strings, so a null commentType is sent as "null".
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());

            body.put("video_id", ""+videoId);
            body.put("comment_type", ""+commentType);

            trackWithMsgId("comment_repeat_succeed", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 签到成功弹窗显示和隐藏活动按钮，如果显示也要埋点
     *
     * @param isShowActive 是否展示活动按钮，yes/no
     */
    public void trackSignPopShowActiveButton(String isShowActive) {
        // The event name is sent as signPopShowActiveButtom, spelled exactly as written;
        // is_show_active carries yes or no per the Javadoc.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            body.put("is_show_active", isShowActive);
            trackWithMsgId("signPopShowActiveButtom", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 用户点击查看更多全部评论
     *
     * @param videoId
     * @param videoCurrentPlayPoint 视频当前播放的时间点
     */
    public void trackCommentShowAll(String videoId, String videoCurrentPlayPoint) {
        // Show-all-comments click, with video id and play point stored as passed.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());

            body.put("video_id", videoId);
            body.put("video_current_play_point", videoCurrentPlayPoint);

            trackWithMsgId("comment_show_all", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * App启动
     *
     * @param fromType desk_icon 从桌面启动，push 从推送启动
     */
    public void trackPeanutAppStart(String fromType) {
        // App start with the launch source only; no user fields, so it can fire before a user is
        // known.
        try {
            JSONObject body = new JSONObject();
            body.put("from_type", fromType);
            trackWithMsgId("peanutAppStart", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 用户停留评论时间
     *
     * @param sId
     * @param sName
     * @param seriesType
     * @param keypointTitle
     * @param commentStayDurationTime
     */
    public void trackCommentStayTime(String sId, String sName, String seriesType, String keypointTitle
            , String commentStayDurationTime) {
        // Time spent in comments, with series details and the duration string given by the caller.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("s_id", sId);
            body.put("s_name", sName);
            body.put("series_type", seriesType);
            body.put("keypoint_title", keypointTitle);
            body.put("comment_stay_duration_time", commentStayDurationTime);
            trackWithMsgId("commentStayTime", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 生成付款订单
     *
     * @param payType 支付方式。BANK 银行卡支付；HUAWEI 华为支付；XIAOMI 小米支付；...
     * @param productId 付费模式ID
     * @param productName 付费模式标题
     * @param autoRenewal 是否是自动续费。1是；0否
     * @param productPrice 付费模式价格
     * @param orderId 订单ID
     */
    public void trackStartVipPay(String payType, String productId, String productName, String autoRenewal, String productPrice, String orderId) {
        // Order creation, with the same product and order keys as vipPaySuccess and vipPayFail.
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", UserManager2.getInstance().getUid());
            properties.put("pay_type", payType);
            properties.put("product_id", productId);
            properties.put("product_name", productName);
            properties.put("auto_renewal", autoRenewal);
            properties.put("product_price", productPrice);
            properties.put("order_id", orderId);

            trackWithMsgId("startVipPay", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹幕点赞
     */
    public void trackDanmakuLikeClick(String sId,
                                                    String sName,
                                                    String seriesType,
                                                    String keypointId,
                                                    String keypointTitle,
                                                    String danmakuId,
                                                    int danmakuLikeStatus) {
        // Danmaku like: series and keypoint details plus the danmaku id.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("s_id", sId);
            body.put("s_name", sName);
            body.put("series_type", seriesType);
            body.put("keypoint_id", keypointId);
            body.put("keypoint_title", keypointTitle);
            body.put("danmaku_id",danmakuId);
            // The like status is an int and is written as a JSON number.
            body.put("danmaku_like_status", danmakuLikeStatus);
            trackWithMsgId("danmakuLikeClick", body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    /** Puts the user fields and the given key/value pairs into one event. */
    private void trackUserEvent(String eventName, String... keyValues) {
        // Shared by the wrappers below: user id and gender first, then the caller's pairs, then
        // the msg_id step.
        try {
            JSONObject body = new JSONObject();
            body.put("video_user_id", UserManager2.getInstance().getUid());
            body.put("video_user_gender", UserManager2.getInstance().getUserGender());
            // Reads the arguments as key, value pairs; an odd trailing key has no value and is
            // skipped. For example, five arguments give pairs at indexes 0 and 2, and index 4 is
            // ignored. A later duplicate key overwrites an earlier one, including the user fields.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // A null value is dropped by put, so that key is simply missing from the event.
                body.put(keyValues[i], keyValues[i + 1]);
            }
            trackWithMsgId(eventName, body);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /** 全屏播放点击 */
    public void trackFullScreenPlayClick(String controlType) {
        // Unlike fullScreenBtnClick, which uses the same control_type key, this event also carries
        // user id and gender.
        trackUserEvent("fullScreenPlayClick", "control_type", controlType);
    }

    /** 选集/倍速点击 */
    public void trackVideoEpisodeEvent(String videoId, String channelIdName, String recStrategy, String recId,
                                       String episodeTitle, String videoUniqId, String multEpisodeTag,
                                       String qualityLevel, String seriesType) {
        // Sent under the event name videoEpisodeClick, with nine string properties in key, value
        // order.
        trackUserEvent("videoEpisodeClick", "video_id", videoId, "channel_id_name", channelIdName,
                "rec_strategy", recStrategy, "rec_id", recId, "episode_title", episodeTitle,
                "video_uniq_id", videoUniqId, "mult_episode_tag", multEpisodeTag,
                "quality_level", qualityLevel, "series_type", seriesType);
    }

    /** 系列组曝光 */
    public void trackSeriesGroupShow(String parentLabelId, String labelTag, String title, String videoDesc,
                                     String videoDuration) {
        // Series group exposure: the label ids, title, description and duration as string pairs.
        trackUserEvent("seriesGroupShow", "parent_label_id", parentLabelId, "label_tag", labelTag,
                "title", title, "video_desc", videoDesc, "video_duration", videoDuration);
    }

    /** 奖励弹窗曝光 */
    public void trackRewardDialogShow(String type, String action, String count, String reward) {
        // Parameters map to prefixed keys: type goes to reward_type, action to reward_action,
        // count to reward_count and reward to reward_amount.
        trackUserEvent("rewardDialogShow", "reward_type", type, "reward_action", action,
                "reward_count", count, "reward_amount", reward);
    }

    /** 奖励弹窗确认 */
    public void trackRewardDialogConfirm(String type, String action, String count, String reward) {
        // Same four reward keys as rewardDialogShow, sent when the dialog is confirmed.
        trackUserEvent("rewardDialogConfirm", "reward_type", type, "reward_action", action,
                "reward_count", count, "reward_amount", reward);
    }

    /** 奖励弹窗抽奖 */
    public void trackRewardDialogLottery(String type, String action, String count, String reward) {
        // Same four reward keys, sent for the lottery action in the dialog.
        trackUserEvent("rewardDialogLottery", "reward_type", type, "reward_action", action,
                "reward_count", count, "reward_amount", reward);
    }

    /** 奖励弹窗关闭 */
    public void trackRewardDialogClose(String type, String action, String count, String reward, String closeType) {
        // Adds close_type to the four reward keys, so only the close event records how the dialog
        // was dismissed.
        trackUserEvent("rewardDialogClose", "reward_type", type, "reward_action", action,
                "reward_count", count, "reward_amount", reward, "close_type", closeType);
    }
}
