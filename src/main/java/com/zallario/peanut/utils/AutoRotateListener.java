/*
 * Snaps raw sensor angles to the nearest quarter turn and switches the activity's requested
 * orientation between portrait and landscape. A reading counts only if it lies within 10 degrees
 * of 0, 90, 180 or 270; readings between those bands keep the previous snapped value. A change is
 * requested only when the snapped value differs from the previous one and the system auto-rotate
 * setting is on. Each change is also reported to the event tracker. setOrientation lets callers
 * force an orientation directly.
 */
package com.zallario.peanut.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.zalroro.common.util.EventTracker;
import com.zalroro.common.util.LogUtils;

public class AutoRotateListener extends OrientationEventListener {
    /**
     * -1 means no snapped angle yet, or the sensor last reported an unknown orientation, so the
     * next valid reading always counts as a change.
     */
    private int lastRotation = -1;

    private Activity activity;

    public AutoRotateListener(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 更新播放窗口的方向(横屏或者竖屏)
     *
     * @param orientation 方向，取{@link android.content.pm.ActivityInfo}的属性值
     */
    public void setOrientation(int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    @Override
    public void onOrientationChanged(int rotation) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Taken before snapping so the new band can be compared with the old one.
        int oldDegree = lastRotation;
        if (rotation == ORIENTATION_UNKNOWN) {
            lastRotation = -1;
            return;
        }
        // Example: a reading of 45 matches no band, so lastRotation keeps its old value, oldDegree
        // equals it, and nothing is requested.
        if (rotation > 350 || rotation < 10) {
            lastRotation = 0;
        } else if (rotation > 80 && rotation < 100) {
            lastRotation = 90;
        } else if (rotation > 170 && rotation < 190) {
            lastRotation = 180;
        } else if (rotation > 260 && rotation < 280) {
            lastRotation = 270;
        }
        LogUtils.logInfoWithTag("onOrientationChanged", "" + lastRotation);
        try {
            // lastRotation has already been updated at this point, even when auto-rotate is off.
            // If the setting cannot be found, the exception is caught and the code goes on as if
            // rotation were enabled.
            if (Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 0) {
                LogUtils.logInfoWithTag("onOrientationChanged", "手机未开启屏幕旋转功能");
                return;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        LogUtils.logInfoWithTag("onOrientationChanged", "" + lastRotation + oldDegree);
        if (oldDegree != lastRotation) {
            // 180 (upside down) also maps to plain portrait, and 90 and 270 both map to plain
            // landscape. The tracker gets "0" for portrait and "1" for landscape.
            if (lastRotation == 0 || lastRotation == 180) {
                // Checking the current request first avoids requesting the same orientation again
                // and sending a duplicate tracking event.
                if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    EventTracker.getInstance().trackScreenRotationEvent("0");
                }
            } else {
                if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    EventTracker.getInstance().trackScreenRotationEvent("1");
                }
            }
        }
    }
}
