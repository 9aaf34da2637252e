/*
 * Downloads an APK from the static downloadUrl as soon as the service is created, saving it in the
 * app's external files directory. Progress reaches VersionUpgradeActivity as ACTION_UPGRADE
 * broadcasts, and ProgressEvents go to EventBus. A failure broadcasts flag 1, stops the service
 * and shows a toast. A success hands the file to ApkInstaller unless an install is already running
 * or the service was destroyed. Callers must set downloadUrl before starting the service.
 */
package com.zalroro.common.util.newverson;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zalroro.common.R;
import com.zalroro.common.util.CommonUtils;
import com.zalroro.common.util.FileUtils;
import com.zalroro.common.util.LogUtils;
import com.zalroro.common.util.PrefsUtil;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.greenrobot.eventbus.EventBus;

public class VersionService extends Service {

	public static boolean upgrading = false;
	/**
	 * This is read only in onCreate, so it must be set before startService.
	 */
	public static String downloadUrl;

	/**
	 * Both keys are shared with the activity's receiver. A non-zero EXTRA_FLAG tells it to close,
	 * while EXTRA_PROGRESS carries a 0–100 value.
	 */
	public static String EXTRA_PROGRESS = "num";
	public static String EXTRA_FLAG = "flag";
	/**
	 * 通知栏
	 */
	private Notification notification;

	private NotificationManager notificationManager;
	private RemoteViews notificationView;
	private File apkFile;

	private String saveDir;
	public String apkUrl;
	private int retryCount = 0;
	private boolean stopped;

	// 下载回调
	public AjaxCallBack<File> downloadCallback = new AjaxCallBack<File>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			LogUtils.logWarn( "版本升级 errorNo = " + errorNo + "//strMsg = " + strMsg);
			sendUpgradeBroadcast();

			VersionService.this.stopSelf();
			Toast.makeText(VersionService.this, CommonUtils.getString3(R.string.download_fail), Toast.LENGTH_SHORT).show();
		}

		private void sendUpgradeBroadcast() {
			try {
				Intent intent = new Intent();
				intent.putExtra(EXTRA_FLAG, 1);
				intent.setAction(VersionUpgradeActivity.ACTION_UPGRADE);
				VersionService.this.sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onLoading(long count, long current) {
			super.onLoading(count, current);
			LogUtils.logWarn("版本升级  开始下载 VersionUpgradeActivity" + count + "---" + current);
			// Skipping an unknown or zero total avoids dividing by zero. The product is computed
			// in long before the cast: 2,500,000 of 10,000,000 gives 25.
			if (count > 0) {
				Intent intent = new Intent(VersionUpgradeActivity.ACTION_UPGRADE);
				intent.putExtra(EXTRA_PROGRESS, (int) (current * 100 / count));
				VersionService.this.sendBroadcast(intent);
			}
		}

		@Override
		public void onSuccess(File t) {
			LogUtils.logWarn("版本升级  下载成功 onSuccess");
			// onDestroy sets stopped, so a download that finishes after the user cancels is not
			// installed.
			if (stopped) {
				return;
			}

			EventBus.getDefault().post(new ProgressEvent(100, 1));

			if (t.exists() && t.isFile()) {
				if (!ApkInstaller.isInstalling()) {
					ApkInstaller.install(t.toString());
				}
				EventBus.getDefault().post(new ProgressEvent(100, 1));
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		saveDir = this.getExternalFilesDir(null).toString();
		LogUtils.logWarn("版本升级 启动下载服务了 url = " + downloadUrl);

		// Any leftover APK with the same name is removed first, so the download writes a fresh
		// file at the same path used below.
		File file = new File(saveDir, "wbl_peanut.apk");
		/**
		 * we need delete before remnant apk from sdcard;
		 */
		if (file.exists()) {
			FileUtils.deleteRecursive(file);
		}
		FinalHttp finalHttp = new FinalHttp();
		String apkUrl = downloadUrl;

		// With an empty URL, no download, event or broadcast happens.
		if (!TextUtils.isEmpty(apkUrl)) {
			EventBus.getDefault().post(new ProgressEvent(0, 0));
			finalHttp.download(apkUrl, saveDir + File.separator + "wbl_peanut.apk", downloadCallback);
			// The download directory, not the file path, is stored under this preference key.
			PrefsUtil.setString("UP_APK_FILE_STR", saveDir);
		}
	}

	@Override
	public void onDestroy() {
		stopped = true;
		super.onDestroy();
	}


}
