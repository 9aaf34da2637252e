// Stand-in for Tencent Bugly's com.tencent.bugly.Bugly: crash reporting, a service that can't be had here (nothing is reported).
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    /** The app id given at start-up; reports would go under it. */
    public static String appId;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
    }

    public static void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
        Bugly.appId = appId;
    }
}
