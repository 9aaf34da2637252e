// Stand-in for JPush's cn.jpush.android.api.JPushInterface: push is not available, so there is no registration and no id.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
