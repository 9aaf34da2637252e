/*
 * On Android 8.0 and later, checks whether this app may install packages. If it may not, a dialog
 * is shown whose confirm button opens this package's unknown-sources settings page; if it already
 * may, that page opens at once. The outcome comes back to the Activity through request code 9527,
 * and nothing happens below API 26.
 */
package com.zalroro.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.zalroro.common.globle.AppInitializer;
import com.zalroro.common.widget.GeneralDialog;

/**
 * 安装权限申请类
 */
public class InstallPermissionHelper {

    /**
     * 手动打开安装权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourcesSettings(Activity activity) {
        Uri uri = Uri.parse("package:" + AppInitializer.application.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        // The Activity sees 9527 as the requestCode in onActivityResult.
        activity.startActivityForResult(intent, 9527);
    }

    /**
     * 检测手机是否存在该权限，结果通过 startActivityForResult 返回给 Activity
     */
    public void checkInstallPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isHasInstallPermission =
                    context.getPackageManager().canRequestPackageInstalls();
            if (!isHasInstallPermission) {
                //开启安装权限弹窗
                GeneralDialog dialog = new GeneralDialog((Activity) context, true);
                dialog.show();
                dialog.titleView.setText("请求安装权限");
                dialog.contentView.setText("需要打开允许来自此来源，请去设置中开启此权限");

                dialog.submitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            openUnknownSourcesSettings((Activity) context);
                        }
                        // The dialog is dismissed only after the settings page has been launched.
                        dialog.dismiss();
                    }
                });
            } else {
                // The settings page opens even when the permission is already granted.
                openUnknownSourcesSettings((Activity) context);
            }
        }
    }
}
