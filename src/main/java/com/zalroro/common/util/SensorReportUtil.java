/*
 * Builds analytics events as JSON property maps and hands them to the SensorsDataAPI shared
 * instance. A single lazily created instance holds an optional MsgIDBean. Every event goes through
 * the private track method, which adds that bean's message id as msg_id unless the caller already
 * supplied one. Most public methods first add the user id and gender read from WblConstansUtil at
 * the moment of the call, then their own fields. JSON and SDK errors are caught and their stack
 * traces printed rather than thrown. Call setMsgIDBean before reporting if events should carry a
 * message id; until then msg_id is sent as an empty string.
 */
package com.zalroro.common.util;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.zalroro.common.bean.MsgIDBean;
import com.zalroro.common.globle.AssertUtils;
import com.zalroro.common.globle.WblConstansUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorReportUtil {

    /**
     * Stays null until the first getInstance call. It is volatile so that double-checked locking
     * is sound: a thread that sees it non-null also sees a fully constructed object.
     */
    private static volatile SensorReportUtil instance;

    /**
     * Shared by every event sent through track after setMsgIDBean. While it is null, getMsgId
     * yields "" and events carry msg_id = "".
     */
    private MsgIDBean mMsg_id;

    /**
     * Private so that getInstance is the only way to obtain an instance, which keeps mMsg_id
     * shared across all callers.
     */
    private SensorReportUtil() {
    }

    /**
     * Uses double-checked locking. The outer null test skips the lock once the instance exists.
     * The inner test, run under the class lock, stops two threads that both passed the outer test
     * from each creating an instance.
     */
    public static SensorReportUtil getInstance() {
        if (instance == null) {
            synchronized (SensorReportUtil.class) {
                if (instance == null) {
                    instance = new SensorReportUtil();
                }
            }
        }
        return instance;
    }

    // Adds the current msg_id unless the caller already set one
    private void track(String event, JSONObject properties) {
        try {
            // Lets sendReport(key, null) still send the event. The event then carries only the
            // msg_id added below.
            if (null == properties) {
                properties = new JSONObject();
            }
            // A caller-supplied msg_id wins. pushClick relies on this to report the push's own id
            // instead of the stored one. The JSONObject passed in is modified in place, so a
            // sendReport caller will find msg_id added to its own object afterwards.
            if (!properties.has("msg_id")) {
                properties.put("msg_id", getMsgId());
            }
            // Any exception from the SDK call, or from the put above, is caught here. Callers
            // whose handlers only catch JSONException therefore never see a failure from the
            // tracking step itself.
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the bean's id unchanged when a bean is set. For example, with no bean the result is
     * "", and track writes msg_id = "".
     */
    private String getMsgId() {
        return mMsg_id != null ? mMsg_id.getMsgId() : "";
    }

    /**
     * Replaces the shared bean for all later events. Passing null makes later events carry msg_id
     * = "" again. Events already sent keep the id they were sent with.
     */
    public void setMsgIDBean(MsgIDBean msgIDBean) {
        mMsg_id = msgIDBean;
    }

    /**
     * Returns the bean currently stored, or null if none has been set or it was cleared.
     */
    public MsgIDBean getMsgIDBean() {
        return mMsg_id;
    }

    /**
     * Sends a BuyProduct event whose product values are fixed in the code. It adds no user fields,
     * only the msg_id that track appends.
     */
    public void senReport() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("ProductID", 123456);
            properties.put("ProductCatalog", "Laptop Computer");
            track("BuyProduct", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * videoPlayLeave事件
     */
    public void playOverTime(String videoPlayTime, String vId, String sId, String sName,
                             String sOrderIndexStr, String vPos,
                             String from_unvisible, String is_loading, String video_uniq_id,
                             String v_recommend_type, String v_recommend_index,
                             String quality_level, String series_type,
                             String keypoint_id, String keypoint_title, String keypoint_score,
                             String keypoint_level,
                             String series_title_public,
                             // 以下字段可能为空
                             String story_id,
                             Integer story_index,
                             String theme_level_1,
                             String theme_level_2,
                             String theme_level_3,
                             Boolean is_standard_user,
                             Double conversion_rate,
                             Integer standard_time,
                             Double similarity,
                             Integer predict_play_time
    ) {

        try {
            JSONObject properties = new JSONObject();
            // These keys are put unconditionally. With the platform JSONObject, put with a null
            // value removes the mapping, so a null argument here leaves the key out of the event
            // rather than sending the text "null".
            properties.put("from_unvisible", from_unvisible);
            properties.put("video_play_time", videoPlayTime);
            properties.put("v_id", vId);
            properties.put("s_id", sId);
            properties.put("s_name", sName);
            properties.put("s_order_index_str", sOrderIndexStr);
            properties.put("v_pos", vPos);
            // The user id and gender are read fresh on every call, so a change in WblConstansUtil
            // shows up in the next event without any reset here.
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("is_loading", is_loading);
            properties.put("video_uniq_id", video_uniq_id);
            properties.put("v_recommend_type", v_recommend_type);
            properties.put("v_recommend_index", v_recommend_index);
            properties.put("quality_level", quality_level);
            properties.put("series_type", series_type);
            // The keypoint and story fields below are added only when non-null, so each one is
            // either absent or carries the caller's value. For the boxed parameters, null means
            // absent while a value of zero is sent. For example, story_index = 0 reports 0, but
            // story_index = null leaves the key out.
            if (keypoint_id != null) {
                properties.put("keypoint_id", keypoint_id);
            }
            if (keypoint_title != null) {
                properties.put("keypoint_title", keypoint_title);
            }
            if (keypoint_score != null) {
                properties.put("keypoint_score", keypoint_score);
            }
            if (keypoint_level != null) {
                properties.put("keypoint_level", keypoint_level);
            }
            if (series_title_public != null) {
                properties.put("series_title_public", series_title_public);
            }
            if (story_id != null) {
                properties.put("story_id", story_id);
            }
            if (story_index != null) {
                properties.put("story_index", story_index);
            }
            if (theme_level_1 != null) {
                properties.put("theme_level_1", theme_level_1);
            }
            if (theme_level_2 != null) {
                properties.put("theme_level_2", theme_level_2);
            }
            if (theme_level_3 != null) {
                properties.put("theme_level_3", theme_level_3);
            }
            if (is_standard_user != null) {
                // The Boolean, Double and Integer values are stored as JSON booleans and numbers,
                // not strings, unlike the String fields above. For example, conversion_rate 0.35
                // is sent as the number 0.35. A NaN or infinite Double makes JSONObject throw
                // JSONException, and the catch below then drops the whole event.
                properties.put("is_standard_user", is_standard_user);
            }
            if (conversion_rate != null) {
                properties.put("conversion_rate", conversion_rate);
            }
            if (standard_time != null) {
                properties.put("standard_time", standard_time);
            }
            if (similarity != null) {
                properties.put("similarity", similarity);
            }
            if (predict_play_time != null) {
                properties.put("predict_play_time", predict_play_time);
            }
            // The event is queued first and then flushed, so this event is sent immediately
            // instead of waiting for the SDK's own upload timing. Reversing the two calls would
            // flush before this event is in the queue.
            track("videoPlayLeave", properties);
            SensorsDataAPI.sharedInstance().flush();
            // The debug log line is written only when LogUtil.isLog is set. It appears only after
            // track and flush have returned without throwing.
            if (LogUtil.isLog) {
                LogUtil.e("sensor***", "videoPlayLeave");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * videoLoding 事件
     */
    public void videoLoadingTime(String loadingTime, String vId, String sId, String sName, String sCount,
                                 String vPos, String videoUniqId, String is_user_first_video, String quality_level, String type) {
        try {
            JSONObject properties = new JSONObject();
            // Appending "" turns a null argument into the text "null", so in this method each of
            // these keys is always present. A null sCount, for example, is sent as s_count =
            // "null", not omitted. The quality_level and type parameters are put as given, without
            // the appended "".
            properties.put("loading_time", loadingTime + "");
            properties.put("v_id", vId + "");
            properties.put("s_id", sId + "");
            properties.put("s_name", sName + "");
            properties.put("s_count", sCount + "");
            properties.put("v_pos", vPos + "");
            // The user fields are put without the appended "". If WblConstansUtil returns null for
            // them, these two keys are left out, while the fields around them would read "null".
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("video_uniq_id", videoUniqId + "");
            properties.put("user_first_video", is_user_first_video + "");
            properties.put("quality_level", quality_level);
            properties.put("type", type);
            track("videoLoding", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method has the same four properties as wathchAdjust, videoPauseOrPlay, closeDialog and
     * goLogin; only the event name differs. video_event_type is passed through as given, and a
     * null argument leaves its key out.
     */
    public void showPersonOrHistory(String video_event_type, String videoUniqId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_event_type", video_event_type);
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("video_uniq_id", videoUniqId);
            track("videoHistoryPageEnter", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same property set as showPersonOrHistory, sent as the videoPlayParams event.
     */
    public void wathchAdjust(String video_event_type, String videoUniqId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_event_type", video_event_type);
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("video_uniq_id", videoUniqId);
            track("videoPlayParams", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same property set as showPersonOrHistory, sent as the videoPlayStatusChange event.
     */
    public void videoPauseOrPlay(String video_event_type, String videoUniqId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_event_type", video_event_type);
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("video_uniq_id", videoUniqId);
            track("videoPlayStatusChange", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same property set as showPersonOrHistory, sent as the videoPopUpClose event.
     */
    public void closeDialog(String video_event_type, String videoUniqId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_event_type", video_event_type);
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("video_uniq_id", videoUniqId);
            track("videoPopUpClose", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same property set as showPersonOrHistory, sent as the videoUserLogIn event.
     */
    public void goLogin(String video_event_type, String videoUniqId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_event_type", video_event_type);
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("video_uniq_id", videoUniqId);
            track("videoUserLogIn", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击播放下一个视频
     */
    public void clickNextVideo(String vidNext, String sidNext, String name, String uuid, String quality_level, String type) {
        try {
            JSONObject properties = new JSONObject();
            // vidNext keeps its camelCase key, and sidNext is reported under the key
            // sidNextsidNext. Queries on the videoClickNext data must use these exact key strings.
            properties.put("vidNext", vidNext);
            properties.put("sidNextsidNext", sidNext);
            // The name argument is reported as s_name, the same key playOverTime and
            // videoLoadingTime use.
            properties.put("s_name", name);
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("video_uniq_id", uuid);
            properties.put("quality_level", quality_level);
            properties.put("type", type);
            track("videoClickNext", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * This event carries only the user id, the gender and the msg_id that track adds.
     */
    public void privacyPopUpExposure() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            track("privacyPopUpExposure", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void privacyPopUpClick(String click_btn_type) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            // click_btn_type is put as given, so a null argument omits the key.
            // videoPlayerSettingClick, by contrast, sends "null".
            properties.put("click_btn_type", click_btn_type);
            track("privacyPopUpClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the gender stored in WblConstansUtil at the time the choice is shown, before any new
     * choice is made.
     */
    public void genderChoiceExposure() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            track("genderChoiceExposure", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void genderChoiceClick(String video_user_gender) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            // Sends the gender passed in by the caller instead of the one read from
            // WblConstansUtil, so the event reflects the value chosen in this click.
            properties.put("video_user_gender", video_user_gender);
            track("genderChoiceClick", properties);
       } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void videoLoadingExposure(String is_user_first_video, String videoUniqId, String quality_level, String type) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            // The argument goes under the user_first_video key, as in videoLoadingTime. Here it is
            // put without an appended "", so a null argument omits the key instead of sending
            // "null".
            properties.put("user_first_video", is_user_first_video);
            properties.put("video_uniq_id", videoUniqId);
            properties.put("quality_level", quality_level);
            properties.put("type", type);
            track("videoLoadingExposure", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends a videoPlayerSettingExposure event with the user fields and the video's unique id.
     */
    public void videoPlayerSettingExposure(String videoUniqId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("video_uniq_id", videoUniqId);
            track("videoPlayerSettingExposure", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void videoPlayerSettingClick(String clickBtnType, String videoUniqId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            // Appending "" keeps both keys present even for null arguments. A null clickBtnType is
            // sent as "null", whereas videoUserProfileClose omits a null value.
            properties.put("click_btn_type", clickBtnType + "");
            properties.put("video_uniq_id", videoUniqId + "");
            track("videoPlayerSettingClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void videoUserProfileClose(String clickBtnType, String videoUniqId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            // Same keys as videoPlayerSettingClick, but the values are put as given, so null
            // arguments leave keys out.
            properties.put("click_btn_type", clickBtnType);
            properties.put("video_uniq_id", videoUniqId);
            track("videoUserProfileClose", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startApp(String from_Type) {
        try {
            JSONObject properties = new JSONObject();
            // The app-start event carries no user id or gender, only from_type and the msg_id
            // added by track.
            properties.put("from_type", from_Type);
            track("peanutAppStart", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the collect click with the user fields, c_name, c_type, quality_level and type. Any
     * null argument leaves its key out.
     */
    public void clickCollect(String cName, String cType, String quality_level, String type) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("c_name", cName);
            properties.put("c_type", cType);
            properties.put("quality_level", quality_level);
            properties.put("type", type);
            track("click_collect", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clickSeriesGroup(String Series_group_name, String Series_group_inner_type, String quality_level, String type) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            // The capitalized parameters are reported under lowercase keys, series_group_name and
            // series_group_inner_type.
            properties.put("series_group_name", Series_group_name);
            properties.put("series_group_inner_type", Series_group_inner_type);
            properties.put("quality_level", quality_level);
            properties.put("type", type);
            track("click_series_group", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * VideoBindPhoneNumberShow 埋点
     */
    public void bindPhoneNumberShow(int type, long consumeTime) {
        try {
            JSONObject properties = new JSONObject();
            // The int and long are turned into strings, so these two keys are always present. For
            // example, type 2 and consumeTime 1500 are sent as "2" and "1500".
            properties.put("bind_phone_number_type", type + "");
            properties.put("consume_time", consumeTime + "");
            track("VideoBindPhoneNumberShow", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * VideoBindPhoneNumberSuccess 埋点
     */
    public void bindPhoneNumberSuccess(int type, long consumeTime) {
        try {
            JSONObject properties = new JSONObject();
            // Same conversion as bindPhoneNumberShow; only the event name differs.
            properties.put("bind_phone_number_type", type + "");
            properties.put("consume_time", consumeTime + "");
            track("VideoBindPhoneNumberSuccess", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * VideoBindPhoneNumberFail 埋点
     */
    public void bindPhoneNumberFail(int type, long consumeTime, String errorCode) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("bind_phone_number_type", type + "");
            properties.put("consume_time", consumeTime + "");
            // errorCode is put as given, so a null code leaves error_code out while the type and
            // time are still sent as strings.
            properties.put("error_code", errorCode);
            track("VideoBindPhoneNumberFail", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击播放评论按钮
     */
    public void clickCommentButton(String comment_count, String video_state, String video_play_point,
                                   String video_play_duration, String video_id, String video_duration) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("comment_count", comment_count);
            properties.put("video_state", video_state);
            // The video_play_point argument is reported under the key video_current_play_point,
            // the key commentPrise and commentRepeat also use.
            properties.put("video_current_play_point", video_play_point);
            properties.put("video_play_duration", video_play_duration);
            properties.put("video_id", video_id);
            properties.put("video_duration", video_duration);
            track("click_comment_button", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论弹框显示 commentPopShow
     */
    public void commentPopShow(String video_state, String video_id, String from_type) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("video_state", video_state);
            properties.put("video_id", video_id);
            // The from_type argument goes out under the key frome_type. commentPopDismiss uses the
            // same key, so the show and dismiss events share that property name.
            properties.put("frome_type", from_type);
            track("commentPopShow", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论弹框关闭 commentPopDissmis
     */
    public void commentPopDismiss(String video_id, String video_state, String frome_type, String comment_pop_show_time,
                                  String comment_count_father, String comment_count_chid, String comment_prise_count) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("video_id", video_id);
            properties.put("video_state", video_state);
            properties.put("frome_type", frome_type);
            // The popup's show time and the counts are passed in as strings and sent as strings.
            // None of them is converted to a number here.
            properties.put("comment_pop_show_time", comment_pop_show_time);
            properties.put("comment_count_father", comment_count_father);
            // The comment_count_chid argument is reported under the key comment_count_child.
            properties.put("comment_count_child", comment_count_chid);
            properties.put("comment_prise_count", comment_prise_count);
            track("commentPopDissmis", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞 commentPrise
     */
    public void commentPrise(String video_id, String video_state, String video_current_play_point, String curent_comment_prise_count,
                             String prise_type, String comment_type) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("video_id", video_id);
            properties.put("video_state", video_state);
            properties.put("video_current_play_point", video_current_play_point);
            // The current like count goes under curent_comment_prise_count, spelled exactly as the
            // parameter.
            properties.put("curent_comment_prise_count", curent_comment_prise_count);
            properties.put("prise_type", prise_type);
            properties.put("comment_type", comment_type);
            track("comment_prise", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击了评论按钮或者回复数量 commentRepeat
     */
    public void commentRepeat(String video_id, String video_state, String video_current_play_point, String login_by_phone, String comment_type) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("video_id", video_id);
            properties.put("video_state", video_state);
            properties.put("video_current_play_point", video_current_play_point);
            // login_by_phone is put as given, so null omits it. commentPubClick, by contrast,
            // appends "" and sends "null".
            properties.put("login_by_phone", login_by_phone);
            properties.put("comment_type", comment_type);
            track("comment_repeat", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看更多回复 comment_more_repeat
     */
    public void commentMoreRepeat(String video_id, String video_current_play_point) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            // Appending "" keeps both keys present. A null video_id is sent as the text "null"
            // instead of being omitted.
            properties.put("video_id", video_id + "");
            properties.put("video_current_play_point", video_current_play_point + "");
            track("comment_more_repeat", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击我要评论 comment_pub_click
     */
    public void commentPubClick(String video_id, String video_current_play_point, String login_by_phone) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("video_id", video_id + "");
            properties.put("video_current_play_point", video_current_play_point + "");
            // All three caller values get the appended "", so a null login_by_phone is reported as
            // "null".
            properties.put("login_by_phone", login_by_phone + "");
            track("comment_pub_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 回复成功 comment_repeat_succeed
     */
    public void commentRepeatSucceed(String video_id, String comment_type) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            // Both values are coerced with "", so the comment_repeat_succeed event always carries
            // video_id and comment_type.
            properties.put("video_id", video_id + "");
            properties.put("comment_type", comment_type + "");
            track("comment_repeat_succeed", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论成功 comment_pub_succeed
     */
    public void commentPubSucceed(String video_id) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            // The video id is coerced with "" like the other success events, so the key is always
            // present.
            properties.put("video_id", video_id + "");
            track("comment_pub_succeed", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展开全部评论的次数 comment_show_all
     */
    public void commentShowAll(String video_id, String video_current_play_point) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            // Unlike commentMoreRepeat, which has the same parameters, these values are put as
            // given, so null arguments omit keys.
            properties.put("video_id", video_id);
            properties.put("video_current_play_point", video_current_play_point);
            track("comment_show_all", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void signPopActive(String video_is_show_active) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            // The video_is_show_active argument is sent under the shorter key is_show_active in
            // the signPopShowActiveButtom event.
            properties.put("is_show_active", video_is_show_active);
            track("signPopShowActiveButtom", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clickSignPopActive() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            // The click event carries only the user fields and msg_id, and no value saying which
            // button was shown.
            track("signPopClickActiveButton", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void pushClick(String app_status, String msg_id) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("app_status", app_status);
            // An explicit msg_id here overrides the stored bean, because track adds msg_id only
            // when the key is absent. A null msg_id leaves the key out, so track then fills in
            // getMsgId(). For example, with no bean set the event carries msg_id = "".
            properties.put("msg_id", msg_id);
            track("PushClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The four reward-dialog methods send the same four keys without user fields. Only this close
     * event adds a fifth key, rewardDialogCloseMode, taken from mode.
     */
    public void rewardDialogClose(String lotteryDrawAgainClickType, String rewardDialogOtherBtnType,
                                  String goldcoinsAmount, String cashAmount, String mode) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("lotteryDrawAgainClickType", lotteryDrawAgainClickType);
            properties.put("goldcoinsAmount", goldcoinsAmount);
            properties.put("cashAmount", cashAmount);
            properties.put("rewardDialogOtherBtnType", rewardDialogOtherBtnType);
            properties.put("rewardDialogCloseMode", mode);
            track("wheelRewardDialogClose", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void rewardDialogShow(String lotteryDrawAgainClickType, String rewardDialogOtherBtnType,
                                 String goldcoinsAmount, String cashAmount) {
        try {
            JSONObject properties = new JSONObject();
            // Same four keys as rewardDialogClose, without the close mode, sent as the
            // wheelRewardDialogShow event.
            properties.put("lotteryDrawAgainClickType", lotteryDrawAgainClickType);
            properties.put("goldcoinsAmount", goldcoinsAmount);
            properties.put("cashAmount", cashAmount);
            properties.put("rewardDialogOtherBtnType", rewardDialogOtherBtnType);
            track("wheelRewardDialogShow", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void rewardDialogLotteryDrawAgainClick(String lotteryDrawAgainClickType, String rewardDialogOtherBtnType,
                                                  String goldcoinsAmount, String cashAmount) {
        try {
            JSONObject properties = new JSONObject();
            // Same four keys again, sent as the wheelRewardDialogLotteryDrawAgainClick event.
            properties.put("lotteryDrawAgainClickType", lotteryDrawAgainClickType);
            properties.put("goldcoinsAmount", goldcoinsAmount);
            properties.put("cashAmount", cashAmount);
            properties.put("rewardDialogOtherBtnType", rewardDialogOtherBtnType);
            track("wheelRewardDialogLotteryDrawAgainClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void rewardDialogOtherBtnClick(String lotteryDrawAgainClickType, String rewardDialogOtherBtnType,
                                          String goldcoinsAmount, String cashAmount) {
        try {
            JSONObject properties = new JSONObject();
            // Same four keys again, sent as the wheelRewardDialogOtherBtnClick event.
            properties.put("lotteryDrawAgainClickType", lotteryDrawAgainClickType);
            properties.put("goldcoinsAmount", goldcoinsAmount);
            properties.put("cashAmount", cashAmount);
            properties.put("rewardDialogOtherBtnType", rewardDialogOtherBtnType);
            track("wheelRewardDialogOtherBtnClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void groupVisible(String Group_type, String Group_name, String video_name, String current_point, String video_duration) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            // The capitalized parameters are reported under lowercase keys, group_type and
            // group_name. groupClick sends the same keys under the group_click event.
            properties.put("group_type", Group_type);
            properties.put("group_name", Group_name);
            properties.put("video_name", video_name);
            properties.put("current_point", current_point);
            properties.put("video_duration", video_duration);
            track("GroupVisible", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the same five caller values as groupVisible, so a visibility and a click on one
     * group can be matched by these keys.
     */
    public void groupClick(String group_type, String group_name, String video_name, String current_point, String video_duration) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("group_type", group_type);
            properties.put("group_name", group_name);
            properties.put("video_name", video_name);
            properties.put("current_point", current_point);
            properties.put("video_duration", video_duration);
            track("group_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void groupPopShow(String group_type, String group_name, String group_series_names, String colect_type) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("group_type", group_type);
            properties.put("group_name", group_name);
            properties.put("group_series_names", group_series_names);
            // The collect state is reported under the key colect_type, the same key
            // groupSeriesClick uses.
            properties.put("colect_type", colect_type);
            track("GroupPopShow", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void groupSeriesClick(String group_type, String group_name, String group_series_names, String colect_type, String click_series_name) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("group_type", group_type);
            properties.put("group_name", group_name);
            properties.put("group_series_names", group_series_names);
            properties.put("colect_type", colect_type);
            // Adds the clicked series name to the group fields that groupPopShow also sends.
            properties.put("click_series_name", click_series_name);
            track("GroupSeriesClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void groupSeriesCollectClick(String group_type, String group_name, String group_series_names, String collect_type_pre) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            properties.put("group_type", group_type);
            properties.put("group_name", group_name);
            properties.put("group_series_names", group_series_names);
            // Here the collect state goes under collect_type_pre, a different key from the
            // colect_type used by the two group events above.
            properties.put("collect_type_pre", collect_type_pre);
            track("GroupSeriesCollectClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The ticket-popup events (show, upload click, dismiss) carry only the user fields and msg_id.
     */
    public void showVideoTicketPop() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            track("ShowVideoTicketPop", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clickVideoTicketPopUploadButton() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            track("ClickVideoTicketPopUploadButton", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void videoTicketPopDismiss() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            track("VideoTicketPopDismiss", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void activityShow(String name) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("video_user_id", WblConstansUtil.getInstance().getUid());
            properties.put("video_user_gender", WblConstansUtil.getInstance().getUserGender());
            // The caller's name is sent as activity_name; a null name omits the key.
            properties.put("activity_name", name);
            track("ActivityShow", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void opTeenagerModeResult(String switchType, String resultCode) {
        try {
            JSONObject properties = new JSONObject();
            // No user fields are added; the event carries the switch type, the result code and
            // msg_id.
            properties.put("teenager_mode_switch", switchType);
            properties.put("result_code", resultCode);
            track("opTeenagerModeResult", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic entry point where the caller chooses both the event name and the properties. The
     * JSONObject is passed straight to track, so it may be null, it may carry its own msg_id, and
     * on return it holds the msg_id that track added. Any exception here goes to AssertUtils
     * instead of being printed.
     */
    public void sendReport(String funKey, JSONObject properties) {
        try {
            track(funKey, properties);
        } catch (Exception e) {
            AssertUtils.Companion.notError(e);
        }
    }
}
