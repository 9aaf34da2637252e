/*
 * Holds app-wide static state and startup routines: device identifiers, app version and package
 * data, debug and test flags, screen sizes, counters and constants, plus setup of crash reporting
 * and analytics. initCrashReport is the entry point: it stores the Application, runs initDeviceIds
 * (which first runs initAppInfo to set the debug flag, version fields, secret key and handler),
 * then sets the WebView directory and configures Bugly. The identifier getters cache their results
 * through PrefsUtil so later calls reuse the stored values. initSensorsData and
 * initSensorsProperties read the fields filled by that startup path, so they belong after it.
 */
package com.zalroro.common.globle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;

import com.zallario.base.base.BaseApplication;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.zalroro.common.http.ApiPaths;
import com.zalroro.common.util.CommonUtils;
import com.zalroro.common.util.EncryptUtils;
import com.zalroro.common.util.LogUtils;
import com.zalroro.common.util.MacAddressUtil;
import com.zalroro.common.util.OAIdUtils;
import com.zalroro.common.util.PrefsUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugConfig {
    // ==================== 环境配置 ====================
    public static boolean isTestMode() {
        // Public wrapper over the private check; the analytics callback uses it to tag events as
        // test or production.
        return isTestEnvironment();
    }

    public static final int LOGIN_STATE_1 = 1;
    public static final int LOGIN_STATE_2 = 2;
    public static final int LOGIN_STATE_3 = 3;
    public static final int LOGIN_STATE_4 = 4;
    public static final int LOGIN_STATE_0 = 0;

    /**
     * Limits the push-permission dialog to once per pushDialogIntervalMs (24 h = 86,400,000 ms).
     * The time is written only when true is returned, so the window counts from the last allowed
     * showing: with last = 1,000 and now = 86,401,001 the gap is 86,400,001, so it returns true
     * and stores the new time, and a call one hour later returns false.
     */
    public static boolean shouldShowPushPermissionDialog() {
        long current = System.currentTimeMillis();
        long last = PrefsUtil.getLong2(PreferenceKeys.DEX_PUSH_PERMISS_DIALOG_KEY);
        if (current - last > pushDialogIntervalMs) {
            PrefsUtil.setLong(PreferenceKeys.DEX_PUSH_PERMISS_DIALOG_KEY, current);
            return true;
        } else {
            return false;
        }
    }

    // ==================== 应用基础信息 ====================
    public static String appVersionName;
    /**
     * appVersionName and appVersionCode are filled by initAppInfo from PackageInfo; until then the
     * name is null, which isTestEnvironment treats as not test.
     */
    public static int appVersionCode;
    public static String packageName = "";

    // ==================== 缓存目录 ====================
    public static final String VIDEO_CACHE_DIR = "WblVideoCache";

    public static final int ITEM_TYPE_7 = 7;
    public static final int ITEM_TYPE_6 = 6;
    public static final int ITEM_TYPE_8 = 8;

    public static final int PAGE_TYPE_0 = 0;
    public static final int PAGE_TYPE_1 = 1;
    public static final int PAGE_TYPE_2 = 2;
    public static final int PAGE_TYPE_3 = 3;
    public static final int PAGE_TYPE_4 = 4;
    public static final int PAGE_TYPE_5 = 5;

    // ==================== 权限状态 ====================
    // 权限状态常量
    public static final int PERMISSION_STATE_1 = 1;
    public static final int PERMISSION_STATE_2 = 2;
    public static final int PERMISSION_REQUEST_CODE = 9527;
    public static final int PERMISSION_STATE_3 = 3;
    public static final int PERMISSION_STATE_5 = 5;
    public static final int PERMISSION_STATE_6 = 6;
    public static final int PERMISSION_STATE_7 = 7;

    public static final int GRANT_STATE_0 = 0;
    public static final int GRANT_STATE_1 = 1;
    public static final int GRANT_STATE_2 = 2;
    public static final int GRANT_STATE_3 = 3;

    public static long permissionDialogIntervalMs = 5 * 60 * 1000; // 5分钟
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 fits in an int, and the subtraction it is compared with is
     * done in long.
     */
    public static int pushDialogIntervalMs = 24 * 60 * 60 * 1000;

    public static int launchTimes = 0;
    public static int navigationIndex;
    public static int tabIndex;
    // 系统版本常量
    public static final int SDK_VERSION_28 = 28;
    public static final int SDK_VERSION_29 = 29;
    public static final int SDK_VERSION_30 = 30;
    public static final int SDK_VERSION_31 = 31;
    public static final int SDK_VERSION_32 = 32;
    public static final int SDK_VERSION_33 = 33;


    public static String userChannel = "";
    // ==================== 设备信息 ====================
    public static String deviceModel = Build.MODEL;
    public static String deviceBrand = Build.BRAND.toLowerCase();
    public static String osVersion = Build.VERSION.RELEASE;
    /**
     * Returned by getChannel when no channel can be read from the installed package.
     */
    public static String defaultChannel = "wbl";
    /**
     * Empty until initAppKey assigns it during initAppInfo.
     */
    public static String secretKey = "";
    public static String androidId = "";

    // ==================== 第三方配置 ====================
    public static String appSecret = "";
    // 应用标签
    public static String appTag = "VideoApplication";
    public static String userToken;


    // ==================== 页面管理 ====================
    // 页面栈
    public static final ArrayList<Activity> activityStack = new ArrayList<>();
    public static int activeCount = 0;
    public static int resumedCount = 0;
    public static boolean privacyEnabled = true;

    // ==================== 网络配置 ====================
    public static int requestTimeoutMs = 1000;

    // ==================== 协议 ====================
    public static final String SHOW_AGREEMENT_KEY = "SHOW_AGREMENT";
    public static final String PRIVACY_POLICY_URL = "https://app.example/agreement/privacy.html";
    public static final String SERVICE_AGREEMENT_URL = "https://app.example/agreement/service.html";
    public static final String DISCLAIMER_URL = "https://app.example/agreement/disclaimer.html";
    public static final String MEMBERSHIP_AGREEMENT_URL = "https://app.example/agreement/membership.html";

    // ==================== 设备标识 ====================
    // IMEI
    public static String imei = "";
    // OAID
    public static String oaid = "";
    // 设备ID
    public static String deviceId = "";
    // MAC地址
    public static String macAddress = "";

    // ==================== 用户信息 ====================
    public static String userId = "";

    // ==================== 应用状态 ====================
    public static int loginType = LOGIN_STATE_1;
    public static boolean isDebugMode = false;
    public static boolean isTestUser = false;

    // ==================== 第三方分析 ====================
    public static String sensorsAppType = "3";
    public static String sensorsPlatform = "4";

    // ==================== 崩溃统计 ====================
    public static int crashCount = 0;

    // ==================== Handler ====================
    // 主线程Handler
    public static Handler mainHandler;

    // ==================== 第三方SDK状态 ====================
    public static boolean isInitialized = false;
    public static boolean isRunning = false;
    public static String lastError = "";

    // Application实例
    public static Application application;
    // 调试构建标识
    public static boolean isDebugBuild;

    // ==================== 屏幕信息 ====================
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    public static int navBarHeight;
    public static int realScreenHeight;
    public static int densityDpi;
    public static int textScale;

    // ==================== 广告统计 ====================
    public static int splashShowCount;
    public static int launchCount;
    public static int foregroundCount;
    public static int commentLikeCount;
    /** Exit type of a play report sent for a keypoint (see AppInitializer.EXIT_TYPE_KEYPOINT). */
    public static final String SENSORS_APP_TYPE = "3";
    public static int adShowCount;

    /**
     * Shorter screen side regardless of orientation: 1080 × 2340 gives 1080 here and 2340 from
     * getMaxScreenSize; equal sides give that value from both.
     */
    public static int getMinScreenSize() {
        return screenWidth < screenHeight ? screenWidth : screenHeight;
    }

    public static int getMaxScreenSize() {
        return screenWidth > screenHeight ? screenWidth : screenHeight;
    }

    // 获取渠道
    public static String getChannel() {
        // Reads the channel recorded in the installed package through ChannelReaderUtil using
        // BaseApplication.context; a null or empty result falls back to defaultChannel.
        String channel = ChannelReaderUtil.getChannel(BaseApplication.context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return defaultChannel;
    }

    public static Handler getHandler() {
        return mainHandler;
    }

    /**
     * Checks the in-memory copy first, then PrefsUtil, and caches only a non-empty stored value.
     * On a miss nothing is cached, so a later saveAndroidId is still picked up, and Java string
     * conversion turns a null stored value into the text "null".
     */
    public static String getAndroidId() {
        if (cachedAndroidId != null) {
            return cachedAndroidId;
        }
        String androidId = PrefsUtil.getString2(ANDROID_ID_KEY);
        if (androidId != null && androidId.length() > 0) {
            cachedAndroidId = androidId;
            return androidId;
        }
        return "" + androidId;
    }

    /**
     * Preference key for the Android ID; cachedAndroidId mirrors its value once read or saved.
     */
    private static final String ANDROID_ID_KEY = "M_WBL_ANDROID_ID_KEY";
    private static String cachedAndroidId = null;

    /**
     * Updates memory and PrefsUtil together so getAndroidId returns the new value immediately.
     */
    public static void saveAndroidId(String androidId) {
        cachedAndroidId = androidId;
        PrefsUtil.setString(ANDROID_ID_KEY, androidId);
    }

    /**
     * Returns the stored device ID when present. Otherwise it derives one from the Wi-Fi MAC, the
     * Android ID and Build.SERIAL, passes the UUID text through EncryptUtils.encrypt and stores
     * the result, so later calls return the same string even if those inputs change.
     */
    public static String getDeviceId(Context context) {
        String deviceId = PrefsUtil.getString2(PreferenceKeys.DEVICE_ID_KEY);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String macAddress;
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
        if (null != wifiInfo) {
            macAddress = wifiInfo.getMacAddress();
        } else {
            macAddress = "";
        }

        String androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        // Also refreshes the saved Android ID; the "" prefix stores a null ID as the text "null".
        saveAndroidId("" + androidId);

        String buildSerial = Build.SERIAL;
        // High 64 bits come from the Android ID hash; the low 64 are the MAC hash shifted into the
        // upper half, OR-ed with the serial hash. For example, a MAC hash of 1 and a serial hash
        // of 2 give low bits 0x0000000100000002.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) macAddress.hashCode() << 32) | buildSerial.hashCode());
        deviceId = EncryptUtils.encrypt(deviceUuid.toString());
        PrefsUtil.setString(PreferenceKeys.DEVICE_ID_KEY, deviceId);
        return deviceId;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        // Returns a cached non-empty IMEI. Above Android 9 the result is empty. On 6.0 to 9
        // without READ_PHONE_STATE it returns "" before storing anything. Below 5.0 it calls
        // getDeviceId, and otherwise it calls getImei through reflection. Exceptions are printed
        // and whatever value was reached is stored; null becomes "" only in the return value.
        String imeiAndroid = PrefsUtil.getString2(PreferenceKeys.IMEI_KEY);
        if (!TextUtils.isEmpty(imeiAndroid)) {
            return imeiAndroid;
        }
        if (context != null) {
            try {
                // Android 10及以上版本移除IMEI获取
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {
                    imeiAndroid = "";
                } else {
                    // 检查READ_PHONE_STATE权限 (Android 6.0以上需要)
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            return "";
                        }
                    }

                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                    // Android 5.0以下使用旧方法
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                        imeiAndroid = tm != null ? tm.getDeviceId() : "";
                    } else {
                        // Android 5.0 - 9.0使用反射获取IMEI
                        Method getImei = tm.getClass().getMethod("getImei");
                        if (getImei != null) {
                            imeiAndroid = (String) getImei.invoke(tm);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stored even when empty or null, but the isEmpty check at the top means such a value is
        // computed again on the next call.
        PrefsUtil.setString(PreferenceKeys.IMEI_KEY, imeiAndroid);
        return imeiAndroid == null ? "" : imeiAndroid;
    }

    // 获取设备UUID
    public static String getDeviceUuid() {
        // Same inputs and bit layout as getDeviceId, but it uses the static application,
        // recomputes on every call, saves nothing, and passes the text through EncryptUtils.encode
        // instead of encrypt.
        String macSerial;
        WifiManager wifiMgr = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
        if (null != wifiInfo) {
            macSerial = wifiInfo.getMacAddress();
        } else {
            macSerial = "";
        }
        String serial = Build.SERIAL;
        String androidId = Settings.System.getString(application.getContentResolver(), "android_id");
        UUID uuid = new UUID(androidId.hashCode(), ((long) macSerial.hashCode() << 32) | serial.hashCode());
        return EncryptUtils.encode(uuid.toString());
    }

    /**
     * Builds secretKey from a character array; called from initAppInfo.
     */
    private static void initAppKey() {
        //初始化key
        char[] secretKeyStr = {'Y', 'O', 'U', 'R', '_', 'A', 'P', 'P', '_', 'K', 'E', 'Y'};
        secretKey = new String(secretKeyStr);
    }

    // 获取当前进程名称
    private static String getCurrentProcessName(Context context) {
        // Scans the running app processes for the entry whose pid matches this process and returns
        // its name. It returns null for a null context, a null manager, no match, or any thrown
        // error.
        if (context == null) return null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == android.os.Process.myPid()) {
                        return process.processName;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // 初始化Bugly崩溃上报
    public static void initCrashReport(Application app) {
        // Startup entry point. application must be assigned before initDeviceIds, which reads it;
        // that call also sets isDebugBuild and appVersionName, which isTestEnvironment reads
        // below.
        LogUtils.logVerbose("initAppS");
        application = app;
        // 初始化设备相关ID
        initDeviceIds();
        // Fills the androidId field straight from system settings for the crash-report device ID,
        // separately from the cached value that getAndroidId serves.
        androidId = Settings.System.getString(application.getContentResolver(), "android_id");
        // 设置WebView数据目录（多进程环境）
        setWebViewDataDirectorySuffix();
        // In a test environment the device is marked as a development device and Bugly is started
        // with the test flag; the environment label and any user ID are attached as user data.
        try {
            boolean strategy = isTestEnvironment();
            // 设置开发设备标识
            CrashReport.setIsDevelopmentDevice(application, strategy);
            // 配置崩溃上报策略
            BuglyStrategy strategy1 = new CrashReport.UserStrategy(application);
            if (!TextUtils.isEmpty(androidId)) {
                strategy1.setDeviceID(androidId);
            }
            String uid = UserManager2.getInstance().getUid();
            if (!TextUtils.isEmpty(uid)) {
                CrashReport.putUserData(application, "wbl_user_id", uid);
            }
            CrashReport.putUserData(application, "wbl_environment", strategy ? "test" : "production");
            Bugly.init(app, "YOUR_BUGLY_APP_ID", strategy, strategy1);
        } catch (Throwable e) {
            // Fallback when any setup step throws: Bugly is still started, with the default
            // strategy and the debug flag, and the error is passed to AssertUtils.
            Bugly.init(app, "YOUR_BUGLY_APP_ID", isDebugBuild);
            e.printStackTrace();
            AssertUtils.Companion.notError(e);
        }
    }

    /**
     * True when any one holds: a debug build (including one forced on by initAppInfo), a base URL
     * containing "test", or a version name containing "test".
     */
    private static boolean isTestEnvironment() {
        return isDebugBuild
                || ApiPaths.BASE_URL.contains("test")
                || (appVersionName != null && appVersionName.contains("test"));
    }

    // 检查是否为调试构建
    public static boolean isApkInDebug(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the application flags; any exception, such as a null
        // context, gives false.
        LogUtils.logWarn("执行 isApkInDebug");
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    // 初始化应用信息
    public static void initAppInfo() {
        try {
            // The debuggable flag sets both fields, and a non-debuggable build is switched to
            // debug when the stored preference flag is true or isTestEnvironment holds. At this
            // point isDebugBuild is false, and on a first call appVersionName is still null, so
            // only the base URL check can pass there.
            LogUtils.debugEnabled = isDebugBuild = isApkInDebug(application);
            if (!isDebugBuild) {
                if (PrefsUtil.getBoolean2("wbl_tset_wbl_tset") || isTestEnvironment()) {
                    LogUtils.debugEnabled = true;
                    isDebugBuild = true;
                }
            }
            // 初始化应用密钥
            initAppKey();
            // 初始化主线程Handler
            mainHandler = new Handler() {
                // handleMessage adds nothing, so the handler just runs what is posted to it on the
                // Looper of the thread that called initAppInfo; on a thread without a Looper the
                // constructor throws, and this method does not catch that.
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
            // 获取应用包信息
            PackageManager pm = application.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(application.getPackageName(), 0);
            // Looked up with GET_META_DATA; the returned ApplicationInfo is not kept.
            pm.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);

            // 获取版本信息
            appVersionName = packageInfo.versionName;
            appVersionCode = packageInfo.versionCode;
            packageName = application.getApplicationInfo().packageName;

            // 打印应用信息日志
            LogUtils.logLong("appVersion=" + appVersionName + "//appVersionCode=" + appVersionCode);
            LogUtils.logLong("phoneName=" + deviceModel + "//os、_version=" + osVersion);
            LogUtils.logLong("CPU_ABI=" + Build.CPU_ABI);
            LogUtils.logLong("phoneBRAND=" + deviceBrand);
            LogUtils.logLong("appId=" + packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Screen metrics have their own try, so a failure there leaves the version and package
        // fields set above in place.
        try {
            // 初始化屏幕尺寸
            CommonUtils.initScreenMetrics((WindowManager) application.getSystemService(Context.WINDOW_SERVICE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化设备ID信息
    public static void initDeviceIds() {
        // Runs initAppInfo first, then fills imei, oaid, deviceId and macAddress in that order.
        // Any Throwable stops the sequence and leaves the later fields at their previous values.
        // oaid is replaced only when OAIdUtils returns a non-empty value, and it is asked twice.
        LogUtils.logWarn("执行 initPackageManager");
        try {
            initAppInfo();

            imei = getImei(application);
            // 获取唯一设备ID
            if (!TextUtils.isEmpty(OAIdUtils.getOaId(application))) {
                oaid = OAIdUtils.getOaId(application);
            }
            deviceId = getDeviceId(application);
            macAddress = MacAddressUtil.getMacAddress2(application);
            LogUtils.logLong("imei =" + imei);
            LogUtils.logLong("oaid =" + oaid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 初始化神策数据
    public static void initSensorsData(boolean isLogin) {
        // Starts the analytics SDK with logging tied to isDebugBuild and crash tracking on, then
        // registers the dynamic properties. For a logged-in user it sends the stored identify
        // value and logs in with the uid; an empty uid skips the login.
        SAConfigOptions configOptions = new SAConfigOptions("https://analytics.example/sa?project=production&token=YOUR_SENSORS_TOKEN");
        configOptions.setAutoTrackEventType(11);
        if (isDebugBuild) {
            configOptions.enableLog(true);
        } else {
            configOptions.enableLog(false);
        }
        configOptions.enableTrackAppCrash();
        SensorsDataAPI.startWithConfigOptions(application, configOptions);

        // 注册动态属性投放端和userid
        registerDynamicProperties();

        if (isLogin) {
            // 上传identify
            identifyUser();
            String uid = UserManager2.getInstance().getUid();
            if (!TextUtils.isEmpty(uid)) {
                SensorsDataAPI.sharedInstance().login(uid);
            }
        }
    }

    // 注册超级属性
    public static void initSensorsProperties() {
        try {
            // Registers super properties on the shared instance: the stored ad click time (the
            // string "0" when absent), the two stored slot IDs, and macAddress, which stays empty
            // until initDeviceIds fills it. Events are flushed in batches of 50.
            String clickTime = PrefsUtil.getString2(PreferenceKeys.SC_CLICK_TIME_KEY);
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(clickTime)) {
                jsonObject.put("ad_click_time_long", clickTime);
            } else {
                jsonObject.put("ad_click_time_long", "0");
            }
            jsonObject.put("ad_slot_id", PrefsUtil.getString2(PreferenceKeys.SC_SLOT_ID_KEY));
            jsonObject.put("regist_slot_id", PrefsUtil.getString2(PreferenceKeys.REGIST_SLOT_ID_KEY));
            jsonObject.put("mac_address", macAddress);
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
            SensorsDataAPI.sharedInstance().setFlushBulkSize(50);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 注册动态属性投放端和userid
    private static void registerDynamicProperties() {
        // The SDK calls back for these values when it needs them, so channel, test flag and uid
        // reflect the state at that moment rather than at registration. On any error the callback
        // returns null.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                try {
                    String wbj_video_channel = getChannel();
                    String isTest = isTestMode() ? "test" : "production";
                    JSONObject property = new JSONObject();
                    property.put("isTestUser", isTest);
                    property.put("videoAppChannel", wbj_video_channel);
                    // The "" prefix turns a null uid into the text "null" instead of leaving the
                    // value null.
                    property.put("videoPublicUserId", "" + UserManager2.getInstance().getUid());
                    return property;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    // 上传identify
    private static void identifyUser() {
        try {
            // 上传identify
            String identify = UserManager2.getSensorIdentify();
            if (!TextUtils.isEmpty(identify)) {
                SensorsDataAPI.sharedInstance().identify(identify);
            }
        } catch (Throwable e) {
            AssertUtils.Companion.notError(e);
        }
    }

    // 设置WebView数据目录（多进程环境）
    private static void setWebViewDataDirectorySuffix() {
        // From Android 9 on, any process whose name differs from the package name gets its own
        // WebView data directory suffix. The platform requires this before the process first uses
        // WebView, so the call must stay ahead of any WebView creation. Errors are printed and
        // ignored.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getCurrentProcessName(application);
                // 如果不是主进程，则设置WebView数据目录
                if (!application.getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
