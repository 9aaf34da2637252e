// Stand-in for Pangle's com.bytedance.sdk.openadsdk.TTNativeExpressAd: a loaded express ad (never filled: no ad is loaded).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTNativeExpressAd {
    /** The interaction type of an app-download ad. */
    int INTERACTION_TYPE_DOWNLOAD = 4;

    int getInteractionType();

    void showInteractionExpressAd(Activity activity);

    void setDownloadListener(TTAppDownloadListener listener);

    void destroy();
}
