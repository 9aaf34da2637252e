// Stand-in for Tencent Bugly's com.tencent.bugly.BuglyStrategy: the settings of crash reporting.
package com.tencent.bugly;

public class BuglyStrategy {
    private String deviceID;

    public BuglyStrategy setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }
}
