package com.zalroro.common.globle;

import android.app.Application;

import com.zalroro.common.util.LogUtil;
import com.zalroro.common.util.LogUtils;

/**
 * The app's start-up values and SDK set-up, under the name the newer code uses. The state and the
 * routines are {@link DebugConfig}'s; this adds the names the callers read besides.
 */
public class AppInitializer extends DebugConfig {
    /** Play-report exit types. */
    public static final String reportTypeInterest = "1";
    public static final String reportTypeInterestUnFill = "2";
    public static final String EXIT_TYPE_KEYPOINT = SENSORS_APP_TYPE;

    public static Application context;
    public static Application app;
    public static Application appContext;

    public static String ANDROID_ID = "";
    public static String phoneName = deviceModel;
    public static String phoneBRAND = deviceBrand;
    public static String os_version = osVersion;
    public static boolean isDebug;
    public static boolean debugMode;
    public static boolean testUser;
    public static boolean whetherComment;
    public static int windowWidth;
    public static int windowHeight;
    public static long permissionDialogTime;

    /** Reads the app's version, debug flag and screen size; context must be set first. */
    public static void init() {
        application = app = appContext = context;
        initAppInfo();
        syncValues();
    }

    /** After the user agreed: device ids and crash reporting (see DebugConfig). */
    public static void initCrashReport(Application application) {
        DebugConfig.initCrashReport(application);
        syncValues();
    }

    /** Copies the values into the other names that callers read them by. */
    private static void syncValues() {
        ANDROID_ID = androidId == null || androidId.isEmpty() ? getAndroidId() : androidId;
        isDebug = isDebugBuild;
        LogUtils.isDebug = LogUtils.isDebugEnv = LogUtils.DEBUG = LogUtils.debugEnabled;
        LogUtil.isLog = LogUtils.debugEnabled;
        windowWidth = screenWidth;
        windowHeight = screenHeight;

        Constans.appVersion = appVersionName == null ? "" : appVersionName;
        Constans.appId = packageName;
        if (application != null) {
            Constans.appChannelName = getChannel();
        }
    }
}
