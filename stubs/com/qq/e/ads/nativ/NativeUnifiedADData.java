// Stand-in for GDT's com.qq.e.ads.nativ.NativeUnifiedADData: a native ad's data (never filled: no ad is loaded).
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    /** The advertised app's download/install status (GDT's AppStatus codes). */
    int getAppStatus();
}
