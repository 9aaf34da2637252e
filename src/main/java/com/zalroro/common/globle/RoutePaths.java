/*
 * Fixed route path strings, each made of a group segment and a page segment joined by one slash.
 */
package com.zalroro.common.globle;

public class RoutePaths {

    // 登陆界面
    public static final String LOGIN_PATH = "login/login";
    // 视频播放
    public static final String VIDEO_PLAY_PATH = "wpApp/app_VideoPlayActivity";
    // 选择性别
    public static final String CHOOSE_GENDER_PATH = "wpApp/ChooseGenderActivity";
    // 我的界面
    public static final String PERSONAL_PATH = "personal/personal_MainActivity";
    // 播放页面Fragment
    public static final String VIDEO_PLAY_FRAGMENT_PATH = "vplayvideo/vplayvideo_PlayFragmentActivity";
    public static final String WEB_PATH = "common/common_WebActivity";
    public static final String HORIZONTAL_WEB_PATH = "common/common_HorizontalWebActivity";
}
