/*
 * Holds the parameter keys and operation paths shared by the link code; LinkStartUp accepts and
 * dispatches only the three operation paths.
 */
package com.zalroro.common.link;

public final class LinkConstant {

    public static final String KEY_SCHEME_LINK = "schemelink";

    public static final String KEY_SERIES_ID = "series_id";
    public static final String KEY_VIDEO_ID = "video_id";

    //视频播放页
    public static final String VIDEO_PLAY = "/videoplay";
    //详情页
    public static final String INFORMATION_ACTIVITY = "/InformationActivity";
    public static final String KEY_PLAY_TIME = "play_time";
    public static final String KEY_ACTIVITY_SWITCH = "activitySwitch";
    public static final String KEY_SHARE_SWITCH = "shareSwitch";

    //分享
    public static final String WBLSHARE = "/wblshare";


}
