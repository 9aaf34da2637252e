/*
 * Shows a status strip with the clock, either a Wi-Fi icon or a 4G label, and a battery bar whose
 * inner width follows the charge level. setContext must supply the Activity before refreshStatus
 * is called, because the battery bar reads that activity's window and battery service. Each
 * refreshStatus sets the time and network indicator at once, then defers the battery bar to the
 * next global layout, when the outer bar has a measured width.
 */
package com.zallario.peanut.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallario.peanut.R;
import com.sensorsdata.analytics.android.sdk.util.NetworkUtils;
import com.zalroro.common.globle.AppInitializer;
import com.zalroro.common.util.DateUtils;

/**
 *
 * 顶部时间信号控件
 */
public class ZxTopTimeNetView extends RelativeLayout {

    public TextView timeView;
    private ImageView wifiIcon;
    private TextView fourGView;
    private RelativeLayout batteryOuter;
    private RelativeLayout batteryInner;
    /**
     * Set only through setContext and null until then; updateBatteryBar dereferences it.
     */
    private Activity activity;

    public ZxTopTimeNetView(Context context) {
        super(context);
        initViews(context);
    }

    public ZxTopTimeNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    /**
     * Passing a null receiver returns the last sticky battery intent without registering anything.
     * level defaults to 0 and scale to 100, so level 80 of scale 100 yields 0.8.
     */
    private float readBatteryFraction(Context context) {
        Intent batteryIntent = context.getApplicationContext().
                registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return ((float) level / scale);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_top_time_wifi_layout, this);
        timeView = view.findViewById(R.id.tv_time);
        wifiIcon = view.findViewById(R.id.img_wifi);
        fourGView = view.findViewById(R.id.tv_four_g);
        batteryOuter = view.findViewById(R.id.rl_battary_out);
        batteryInner = view.findViewById(R.id.rl_battary_inner);
    }

    private void updateBatteryBar() {
        // The listener removes itself on its first call, so each refreshStatus adds one listener
        // that runs once.
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Read inside the layout callback so the outer bar has been measured by then.
                int width = batteryOuter.getWidth();
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float batteryFraction;
                BatteryManager bm = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
                // The capacity property is a percentage, so 64 becomes 0.64.
                batteryFraction = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100f;
                // A capacity of 0 or below (unsupported property) falls back to the sticky broadcast.
                if (batteryFraction <= 0) {
                    batteryFraction = readBatteryFraction(activity);
                }

                // The inner bar gets that fraction of the outer width, truncated: 0.64 of 50 px is
                // 32 px.
                int barwidth = (int) (batteryFraction * width);
                LayoutParams barParams = (LayoutParams) batteryInner.getLayoutParams();
                barParams.width = barwidth;
                batteryInner.setLayoutParams(barParams);
                readBatteryFraction(activity);
            }
        });
    }

    /**
     * 更新时间、信号
     */
    public void refreshStatus() {
        // DateUtils.formatTime is given the current time in whole seconds, as a string.
        String timeStr = DateUtils.formatTime(System.currentTimeMillis() / 1000 + "");
        timeView.setText(timeStr);

        String netWorkType = NetworkUtils.networkType(AppInitializer.application);
        // Any network type other than "WIFI" shows the 4G label, including when no network is
        // reported.
        if ("WIFI".equals(netWorkType)) {
            wifiIcon.setVisibility(VISIBLE);
            fourGView.setVisibility(GONE);
        } else {
            wifiIcon.setVisibility(GONE);
            fourGView.setVisibility(VISIBLE);
        }
        updateBatteryBar();
    }

    public void setContext(Activity activity) {
        this.activity = activity;
    }
}
