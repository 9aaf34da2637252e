/*
 * Shows the upgrade progress screen and starts VersionService. onCreate reads the URL from the
 * launching intent, copies it into VersionService.downloadUrl, registers a receiver for
 * ACTION_UPGRADE and then starts the service. The receiver moves the progress bar and text on
 * progress broadcasts. On a non-zero flag it finishes the screen and stops the service. The cancel
 * button also stops the service and finishes.
 */
package com.zalroro.common.util.newverson;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalroro.common.R;

public class VersionUpgradeActivity extends Activity {


    private ProgressBar progressBar;
    private TextView progressText;
    private Button cancelButton;

    public String downloadUrl = "";
    public static final String EXTRA_DOWNLOAD_URL = "downloadUrl";
    public static final String ACTION_UPGRADE = "com.lanyouversion.upgrade";
    private LoadBroadCastReceiver receiver;
    private Intent serviceIntent;

    /**
     * These static accessors are what the inner receiver uses to reach the views and the service
     * intent.
     */
    public static ProgressBar getProgressBar(VersionUpgradeActivity activity) {
        return activity.progressBar;
    }

    public static TextView getProgressText(VersionUpgradeActivity activity) {
        return activity.progressText;
    }

    public static Intent getServiceIntent(VersionUpgradeActivity activity) {
        return activity.serviceIntent;
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        progressText = (TextView) findViewById(R.id.textView2);
        cancelButton = (Button) findViewById(R.id.button1);

        // This is null when the launching intent has no extra, replacing the "" default.
        downloadUrl = getIntent().getStringExtra(VersionUpgradeActivity.EXTRA_DOWNLOAD_URL);

        // The maximum of 100 matches the percentage the service computes.
        progressBar.setMax(100);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stopping the service runs its onDestroy, which sets its stopped flag, so a
                // download finishing afterwards is not installed.
                if (serviceIntent != null) {
                    stopService(serviceIntent);
                }
                VersionUpgradeActivity.this.finish();

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newversion_view);
        initViews();

        // 注册广播
        IntentFilter filter = new IntentFilter((ACTION_UPGRADE));
        receiver = new LoadBroadCastReceiver();
        this.registerReceiver(receiver, filter);
        // This must come before startService, because the service reads the static URL in its
        // onCreate.
        VersionService.downloadUrl = downloadUrl;
        serviceIntent = new Intent(VersionUpgradeActivity.this,
                VersionService.class);
        startService(serviceIntent);
    }


    @Override
    public void onDestroy() {
        // This pairs with the registration in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 广播接收器
     *
     */
    public class LoadBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // 进度更新和完成事件
            if (action.equals(ACTION_UPGRADE)) {
                // A missing flag defaults to 0 and is treated as a progress update. Flag 1 is sent
                // by the service's failure callback.
                if (intent.getIntExtra(VersionService.EXTRA_FLAG, 0)==0) {
                    VersionUpgradeActivity.getProgressBar(VersionUpgradeActivity.this)
                            .setProgress(intent.getIntExtra(VersionService.EXTRA_PROGRESS, 0));
                    // The literal "num" is the same key as VersionService.EXTRA_PROGRESS.
                    VersionUpgradeActivity.getProgressText(VersionUpgradeActivity.this)
                            .setText(intent.getIntExtra("num", 0)+"%");;
                } else{
                    VersionUpgradeActivity.this.finish();
                    if (VersionUpgradeActivity.getServiceIntent(VersionUpgradeActivity.this) != null) {
                        stopService(VersionUpgradeActivity.getServiceIntent(VersionUpgradeActivity.this));
                    }
                }


            }

        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super.onKeyDown is not called, so the Activity's own back-key handling
        // that begins in onKeyDown is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键是否被点击
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
