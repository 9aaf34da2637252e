/*
 * Holds the user's identity and a few app-wide values behind one shared instance. setUid writes
 * the uid to the SP_UID preference, to AppInitializer.userId (which getUid reads first), as an int
 * to the "config" preferences when it parses as a positive number, and, when non-empty, to crash
 * reports. User info is parsed back from stored JSON, and a device identifier is built once and
 * then reused.
 */
package com.zalroro.common.globle;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalroro.common.bean.UserInfoBean;
import com.zalroro.common.util.JsonUtils;
import com.zalroro.common.util.LogUtils;
import com.zalroro.common.util.PrefsUtil;

import java.util.UUID;

/**
 * @Description: 用户基本信息管理类
 */
public class UserManager2 {
    /**
     * The singleton, created with the class (Kotlin callers read it as UserManager2.instance);
     * getInstance returns the same object.
     */
    public static volatile UserManager2 instance = new UserManager2();

    /**
     * Kept only in memory, so it is false after each start until setVideoTicketsSwitch runs.
     */
    private boolean videoTicketsSwitch = false;

    private UserManager2() {
    }

    /**
     * If the lookup throws, the empty string set up front is returned.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * A value stored under key_wbl_sensor_identify wins. Otherwise the Android ID, or a random
     * UUID when that is empty, gets a fixed prefix and is saved. Exceptions are logged and give
     * null.
     */
    public static String getSensorIdentify() {
        try {
            SharedPreferences sp = AppInitializer.application.getSharedPreferences("config", Context.MODE_PRIVATE);
            String sensorIdentify = sp.getString("key_wbl_sensor_identify", null);
            if (!TextUtils.isEmpty(sensorIdentify)) {
                return sensorIdentify;
            }

            String deviceUUID = getAndroidId(AppInitializer.application);
            if (TextUtils.isEmpty(deviceUUID)) {
                deviceUUID = UUID.randomUUID().toString();
            }

            if (TextUtils.isEmpty(deviceUUID)) {
                return null;
            } else {
                sensorIdentify = "peanut_" + deviceUUID;
            }

            SharedPreferences.Editor editor = sp.edit();
            editor.putString("key_wbl_sensor_identify", sensorIdentify);
            // commit writes synchronously, so the next call takes the early return.
            editor.commit();

            return sensorIdentify;
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return null;
    }

    /**
     * instance is built when the class loads, so the locked branch runs only if the field was set
     * to null.
     */
    public static UserManager2 getInstance() {
        if (instance == null) {
            synchronized (UserManager2.class) {
                if (instance == null) {
                    instance = new UserManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Reads, then writes: a stored 3 becomes 4.
     */
    public void increaseInitAppCount() {
        int count = getInitAppCount();
        PrefsUtil.setInt("INIT_APP_COUNT", count + 1);
    }

    /**
     * video_tickets_switch 是否打开
     */
    public boolean isVideoTicketsOn() {
        return videoTicketsSwitch;
    }

    public int getInitAppCount() {
        return PrefsUtil.getInt2("INIT_APP_COUNT");
    }

    /**
     * SP_UID is read only when the in-memory uid is empty.
     */
    public String getUid() {
        if (!TextUtils.isEmpty(AppInitializer.userId)) {
            return AppInitializer.userId;
        }

        return PrefsUtil.getString2("SP_UID");
    }

    public String getUserGender() {
        return PrefsUtil.getString2("SP_USER_GENDER");
    }

    public String getUser_gender() {
        return getUserGender();
    }

    public void setUser_id(String userId) {
        setUid(userId);
    }

    /**
     * Null when no bean is read or any step throws; the throwable goes to AssertUtils.
     */
    @Nullable
    public UserInfoBean.UserInfo getUserInfo() {
        try {
            UserInfoBean userInfoBean = getUserInfoBean();
            if (userInfoBean != null) {
                return userInfoBean.getResultData();
            }
            return null;
        } catch (Throwable e) {
            AssertUtils.Companion.notError(e);
        }

        return null;
    }

    @Nullable
    public UserInfoBean getUserInfoBean() {
        try {
            String userInfoJson = PrefsUtil.getString2("SP_USER_INFO");
            if (!TextUtils.isEmpty(userInfoJson)) {
                UserInfoBean userInfoBean = JsonUtils.fromJson2(userInfoJson, UserInfoBean.class);
                return userInfoBean;
            }
        } catch (Throwable e) {
            AssertUtils.Companion.notError(e);
        }

        return null;
    }

    public void setVideoTicketsSwitch(int videoTicketsSwitch) {
        LogUtils.logLong("video_tickets_switch = " + videoTicketsSwitch);
        // Only 1 turns the switch on; 0, 2 or any other value turns it off.
        if (1 == videoTicketsSwitch) {
            this.videoTicketsSwitch = true;
        } else {
            this.videoTicketsSwitch = false;
        }
    }

    /**
     * Skips null, non-numeric (logged), zero and negative ids, and does not rewrite an id equal to
     * the stored one: "42" is stored as 42, while "abc" and "-1" change nothing.
     */
    public void saveUserId(String userId) {
        if (userId == null) {
            return;
        }

        try {
            int userIdInt = Integer.parseInt(userId);
            if (userIdInt <= 0) {
                return;
            }

            SharedPreferences sp = AppInitializer.application.getSharedPreferences("config", Context.MODE_PRIVATE);
            int lastUserId = sp.getInt("key_user_id", -1);
            if (lastUserId == userIdInt) {
                return;
            }

            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("key_user_id", userIdInt);
            editor.commit();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Memory and SP_UID are set first so getUid sees the new id at once. Only a non-empty uid is
     * sent to crash reports, under wbl_user_id.
     */
    public void setUid(String uid) {
        PrefsUtil.setString("SP_UID", uid);
        AppInitializer.userId = uid;
        this.saveUserId(uid);

        try {
            if (!TextUtils.isEmpty(uid)) {
                CrashReport.putUserData(AppInitializer.application, "wbl_user_id", uid);
            }
        } catch (Throwable e) {
            AssertUtils.Companion.notError(e);
        }
    }
}
