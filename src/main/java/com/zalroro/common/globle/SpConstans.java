/*
 * Holds the string keys under which app settings and user state are saved in SharedPreferences, so
 * every reader and writer of a value uses the same key. WblConstansUtil reads and writes SP_UID,
 * SP_USER_INFO, SP_USER_GENDER and INIT_APP_COUNT through SharedPreferenceUtil, while KEY_USER_ID
 * goes straight into a preferences file named "config". The string value, not the constant's name,
 * is what gets stored, and several constants carry a value that differs from their name.
 */
package com.zalroro.common.globle;

public class SpConstans {

    /* SharedPreferenceKey */
    public static final String SP_USER_INFO = "SP_USER_INFO";
    public static final String SP_UID = "SP_UID";
    public static final String SP_USER_GENDER = "SP_USER_GENDER";
    public static final String SP_DEVICE_ID = "SP_DEVICE_ID";  //获取android系统配置id
    public static final String SP_IMEI = "SP_IMEI";  //获取imei
    /**
     * The saved key is "SP_TIP_COLLECT"; changing the literal would leave values stored under the
     * old key unread.
     */
    public static final String SP_TIP_COLLECTED = "SP_TIP_COLLECT";  //小费金额领取判断
    public static final String SP_PUB_KEY = "SP_PUB_KEY";
    public static final String SP_IS_WX_LOGINED = "SP_IS_WX_LOGINED";//微信是否登陆
    public static final String SP_LAST_VIDEO_PLAY_INFO = "SP_LAST_VIDEO_PLAY_INFO";//保存最后一次播放视频记录的信息
    public static final String SP_SHOW_VIDEO_SQUAR_ICON = "SP_SHOW_VIDEO_SQUAR_ICON";
    public static final String SP_CHOOSE_GENDER = "SP_CHOOSE_GENDER";//保存首页是否选择过性别
    public static final String VIDEO_SQUAR_TAPS_JSON = "VIDEO_SQUAR_TAPS_JSON";//小视频模块底部标签
    public static final String SP_HAND_FIRST_OPEN = "SP_HAND_FIRST_OPEN";//探索页面第一次打开
    //开屏
    public static final String SHOW_LOGO_TIME = "SHOW_LOGO_TIME";//开屏时间
    public static final String CLOSE_MEAL_MONEY_COUNT = "MEAL_MONEY_CLOSE_COUNT";
    public static final String CLOSE_MEAL_MONEY_TIME = "CLOSE_MEAL_MONEY_TIME";
    public static final String HISTORY_HAND_TIP = "HISTORY_HAND_TIP";  //历史探索页面等待时间
    public static final String SP_DEX_PUSH_PERMISS_DIALOG = "DEX_PUSH_PERMISS_DIALOG";  //通知权限设置
    public static final String MAC_ADDRESS = "MAC_ADDRESS";  //获取手机MAC地址
    public static final String REGIST_SLOT_ID = "REGIST_SLOT_ID";  //获取注册slotid
    public static final String SHOW_SEARCH_BUTTON = "SHOW_SEARCH_BUTTON";  //显示搜索按钮

    public static final String LOGIN_BY_PHONE = "LOGIN_BY_PHONE";  //手机登录

    //侧宽广告的点击开关
    public static final String SC_SLOT_ID = "SC_SLOT_ID";
    public static final String SC_CLICK_TIME = "SC_CLICK_TIME";

    public static final String USER_REPORT_LIST = "USER_REPORT_LIST";  //记录已经投诉过的用户id集合

    public static final String SP_SHOW_SHARE_ICON = "SP_SHOW_SHARE_ICON";

    public static final String UP_APK_FILE_STR = "UP_APK_FILE_STR";//安装apk路径
    /**
     * KEY_USER_ID is written by WblConstansUtil.setupSDKUid as an int in the "config" preferences
     * file, not through SharedPreferenceUtil, so any reader needs that same file and getInt.
     */
    public final static String KEY_USER_ID = "key_user_id";
    public final static String KEY_APP_ID = "key_app_id";
    public final static String KEY_LOCATION = "key_location";
    /**
     * Raised by one on each WblConstansUtil.addInitAppCount call.
     */
    public final static String INIT_APP_COUNT = "INIT_APP_COUNT";  //APP初始化次数
    public final static String NO_PERMISSION = "NO_PERMISSION";

    // 视频评论开关
    public final static String SWITCH_VIDEO_COMMENT = "Wwitch_Video_Comment";
    public static final String IS_SHOW_UP_GLID = "IS_SHOW_UP_GLID";  // 小视频列表第一次引导动画标识

}
