// Stand-in for VasDolly's com.tencent.vasdolly.helper.ChannelReaderUtil: this build's APK has no channel written into it, so none is read.
package com.tencent.vasdolly.helper;

import android.content.Context;

public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    /** The channel written into the installed APK; null: none was. */
    public static String getChannel(Context context) {
        return null;
    }
}
