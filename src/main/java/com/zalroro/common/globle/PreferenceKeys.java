/*
 * String keys for values kept through PrefsUtil, grouped by feature. The string text, not the
 * constant name, is what gets stored, so changing a value makes data saved under the old text
 * unreachable; several values differ from their constant names and must be kept exactly as
 * written. Of these keys, DebugConfig uses the IMEI, device ID and push-dialog time keys and the
 * three ad attribution keys.
 */
package com.zalroro.common.globle;

public class PreferenceKeys {


    // ==================== 应用配置 ====================
    /** 应用配置信息 */
    public static final String APP_CONFIG_KEY = "APP_CONFIG";
    /** 显示启动Logo的时间 */
    public static final String SHOW_LOGO_TIME_KEY = "SHOW_LOGO_TIME";
    /** 显示分享图标 */
    public static final String SHOW_SHARE_ICON_KEY = "SP_SHOW_SHARE_ICON";
    /**
     * The stored text is spelled differently from the constant name; keep it as written so
     * existing data stays readable.
     */
    public static final String SHOW_VIDEO_SQUARE_ICON_KEY = "SP_SHOW_VIDEO_SQUAR_ICON";
    // ==================== 用户相关 ====================
    /** 手机号登录 */
    public static final String LOGIN_BY_PHONE_KEY = "LOGIN_BY_PHONE";
    /**
     * The stored text differs from the constant name, and only the text is what gets saved.
     */
    public static final String WATCH_VIDEO_COMMENT_KEY = "Wwitch_Video_Comment";
    /** 显示搜索按钮 */
    public static final String SHOW_SEARCH_BUTTON_KEY = "SHOW_SEARCH_BUTTON";
    public static final String UP_APK_FILE_KEY = "UP_APK_FILE_STR";
    public static final String VIDEO_SQUARE_TABS_KEY = "VIDEO_SQUAR_TAPS_JSON";
    public static final String CLOSE_MEAL_MONEY_TIME_KEY = "CLOSE_MEAL_MONEY_TIME";
    public static final String MEAL_MONEY_CLOSE_COUNT_KEY = "MEAL_MONEY_CLOSE_COUNT";
    /** 点击全屏按钮 */
    public static final String CLICK_FULLSCREEN_BUTTON_KEY = "CLICK_FULLSCREEN_BUTTON";
    /** 显示音量引导 */
    public static final String SHOW_VOLUME_GUIDE_KEY = "SHOW_VOLUME_GUIDE";
    /** 显示亮度引导 */
    public static final String SHOW_BRIGHTNESS_GUIDE_KEY = "SHOW_BRIGHTNESS_GUIDE";
    /** 显示手势控制 */
    public static final String SHOW_GESTURE_CONTROL_KEY = "SHOW_GESTURE_CONTROL";
    // ==================== 热评论相关 ====================
    /** 下次显示热评论的时间 */
    public static final String NEXT_SHOW_HOT_COMMENT_TIME_KEY = "next_show_hot_comment_time";
    /** 热评论关闭次数 */
    public static final String HOT_COMMENT_CLOSE_COUNT_KEY = "hot_comment_close_count";
    /** 显示长按引导 */
    public static final String SHOW_LONG_PRESS_GUIDE_KEY = "is_show_long_press_guide";
    // ==================== 投票相关 ====================
    /** 投票悬浮窗关闭次数 */
    public static final String VOTE_FLOAT_VIEW_CLOSE_COUNT_KEY = "vote_float_view_close_count";
    /** 下次显示投票的时间 */
    public static final String NEXT_SHOW_VOTE_TIME_KEY = "next_show_vote_time";
    /** 是否显示性别选择 */
    public static final String IS_SHOW_GENDER_SELECT_KEY = "is_show_gender_select";
    // ==================== 通知相关 ====================
    /** 下次显示通知的时间 */
    public static final String NEXT_SHOW_NOTIFICATION_TIME_KEY = "next_show_notification_time";
    /** 应用ID */
    public static final String APP_ID_KEY = "key_app_id";
    /** 位置信息 */
    public static final String LOCATION_KEY = "key_location";
    /** 用户ID */
    public static final String USER_ID_KEY = "key_user_id";
    /** 是否为审核用户 */
    public static final String IS_AUDIT_USER_KEY = "is_audit_user";
    public static final String GRO_APP_ID_KEY = "SP_GRO_APP_ID";
    /** 用户UID */
    public static final String UID_KEY = "SP_UID";
    /** 用户性别 */
    public static final String USER_GENDER_KEY = "SP_USER_GENDER";
    /** 选择性别 */
    public static final String CHOOSE_GENDER_KEY = "SP_CHOOSE_GENDER";
    /** 用户信息 */
    public static final String USER_INFO_KEY = "SP_USER_INFO";
    /** 是否已微信登录 */
    public static final String IS_WX_LOGINED_KEY = "SP_IS_WX_LOGINED";
    /** 公钥 */
    public static final String PUB_KEY_KEY = "SP_PUB_KEY";
    /** 上次播放视频信息 */
    public static final String LAST_VIDEO_PLAY_INFO_KEY = "SP_LAST_VIDEO_PLAY_INFO";
    /** 恢复视频播放信息 */
    public static final String RESTORE_VIDEO_PLAY_INFO_KEY = "SP_RESTORE_VIDEO_PLAY_INFO";
    /** 历史手势提示 */
    public static final String HISTORY_HAND_TIP_KEY = "HISTORY_HAND_TIP";
    /** 初始化应用次数 */
    public static final String INIT_APP_COUNT_KEY = "INIT_APP_COUNT";
    public static final String IS_SHOW_UP_GLID_KEY = "IS_SHOW_UP_GLID";
    /** 无权限 */
    public static final String NO_PERMISSION_KEY = "NO_PERMISSION";
    /** IMEI */
    public static final String IMEI_KEY = "SP_IMEI";
    /** 设备ID */
    public static final String DEVICE_ID_KEY = "SP_DEVICE_ID";
    public static final String HAND_FIRST_OPEN_KEY = "SP_HAND_FIRST_OPEN";
    public static final String USER_REPORT_LIST_KEY = "USER_REPORT_LIST";


    // 广告点击时间相关
    /** 广告点击时间 */
    public static final String SC_CLICK_TIME_KEY = "SC_CLICK_TIME";
    /** 广告槽位或位置 */
    public static final String SC_SLOT_ID_KEY = "SC_SLOT_ID";
    /**
     * Read together with SC_CLICK_TIME_KEY and SC_SLOT_ID_KEY by DebugConfig.initSensorsProperties
     * into analytics properties; a missing click time is sent as "0".
     */
    public static final String REGIST_SLOT_ID_KEY = "REGIST_SLOT_ID";
    /**
     * Holds the millisecond time at which the push-permission dialog was last allowed; read and
     * written by DebugConfig.shouldShowPushPermissionDialog.
     */
    public static final String DEX_PUSH_PERMISS_DIALOG_KEY = "DEX_PUSH_PERMISS_DIALOG";
    // 设备标识
    /** 设备的MAC地址 */
    public static final String MAC_ADDRESS_KEY = "MAC_ADDRESS";

    public static final String TIP_COLLECT_KEY = "SP_TIP_COLLECT";
}
