// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport: the user data crash reports would carry (kept, never sent).
package com.tencent.bugly.crashreport;

import android.content.Context;

import com.tencent.bugly.BuglyStrategy;

import java.util.HashMap;
import java.util.Map;

public class CrashReport {
    private static final Map<String, String> userData = new HashMap<>();
    private static boolean developmentDevice;

    public static class UserStrategy extends BuglyStrategy {
        public UserStrategy(Context context) {
        }
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    public static void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }
}
