/*
 * Turns the device's received-byte counter into a rate by comparing it with the previous call. The
 * last count and time are kept in fields, so each caller, such as NetSpeedTimer, should use its
 * own instance. On the first call the stored time is 0, which makes the interval the whole epoch
 * time and the result about 0.
 */
package com.zalroro.common.util;

import android.net.TrafficStats;

/**    *网速统计
 *    */
public class NetSpeedCounter {
	private static final String TAG = "r";
	private long lastRxBytes = 0;
	private long lastSampleTime = 0;

	/**    *计算网速
	 *    *@param uid 应用uid
	 *    *@return 速度文本，单位kb/s*/
	public String getSpeedText(int uid) {
		long rxBytes = getRxKb(uid);
		long curSampleTime = System.currentTimeMillis();
		long speed = 0;
		try {
			// Example: 500 more KB over 2000 ms gives 500*1000/2000 = 250. An interval of 0 ms
			// throws ArithmeticException, which is caught, leaving 0.
			speed = (rxBytes - lastRxBytes) * 1000 / (curSampleTime - lastSampleTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The sample is stored even when the division failed, so the next call measures from now.
		lastSampleTime = curSampleTime;
		lastRxBytes = rxBytes;
		return String.valueOf(speed) + "kb/s";
	}
	/**    *获得总共接收的千字节数目，包含Mobile和WiFi等
	 *    */
	public long getRxKb(int uid) {
		// The uid only decides whether the counters are supported; the value returned is the
		// device-wide received total, in KB.
		long net = TrafficStats.getUidRxBytes(uid);
		if (net == TrafficStats.UNSUPPORTED) {
			return 0;
		}
		return (TrafficStats.getTotalRxBytes() / 1024);
	}

}
