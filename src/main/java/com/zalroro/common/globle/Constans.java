package com.zalroro.common.globle;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The older code's name for the app's start-up values ({@link AppInitializer}, whose fields it
 * inherits), plus the values only that code reads. appVersion, appChannelName and appId are filled
 * by AppInitializer.init(); the layout sizes by CommonUtil.
 */
public class Constans extends AppInitializer {
    public static final String SHARED_PREFS_NAME = "wbl_prefs";

    public static String appVersion = "";
    public static String appChannelName = "";
    public static String appId = "";
    public static String sk = "";

    public static String PUB_KEY = "";
    public static String DES_PUBLIC_KEY = "";
    public static String DES_PRIVATE_KEY = "";

    public static int hasVirtualKeyHeight;
    public static int navigationHeight;
    public static int staueHeight;
    public static int homeItemWidth;
    public static int homeItemHeight;
    public static int detailsItemWidth;
    public static int detailsItemHeight;
    public static int starActionPicWidth;
    public static int starActionPicHeight;

    public static final List<Activity> showActivity = new ArrayList<>();
}
