// Stand-in for GDT's com.qq.e.ads.interstitial2.UnifiedInterstitialAD: a loaded interstitial ad (never filled: no ad is loaded).
package com.qq.e.ads.interstitial2;

import android.app.Activity;

public interface UnifiedInterstitialAD {
    void show(Activity activity);

    void destroy();
}
