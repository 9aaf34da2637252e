/*
 * Static helpers for an Android app. They cover immersive system-UI flags for dialogs, popups and
 * activities, hiding the soft keyboard, network, task and service checks, unit conversions, number
 * and duration formatting, and a global activity list. Many helpers read shared state in
 * DebugConfig: the application context, screen sizes and activityStack. DebugConfig.application
 * must be set before any resource lookup or dp/sp conversion, and initScreenMetrics must run
 * before helpers that read screenWidth or screenHeight. addActivity and removeActivity maintain
 * activityStack. finishAllActivities finishes and clears it and is reached directly, through
 * exitHandler or through prepareRestart.
 */
package com.zalroro.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalroro.common.globle.AssertUtils;
import com.zalroro.common.globle.DebugConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CommonUtils {

	/**
	 * Appended after a count divided by 10000 in both play-count formatters.
	 */
	private static final String unitSuffix = "w";
	public static boolean enabled;
	/**
	 * Keeps the single lock from keepScreenOn(true) between calls so a later call can release it.
	 */
	private static PowerManager.WakeLock screenWakeLock;
	/**
	 * 立即退出
	 */
	public static Handler exitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CommonUtils.finishAllActivities();
		}
	};
	/**
	 * Turns the play-count pattern into "%.1f".
	 */
	private static final Integer decimalPlaces = 1;// 小数点后保留位数

	public static void setImmersiveDialog(final Dialog dialog) {
		if (dialog == null
				|| dialog.getWindow().getDecorView() == null) {
			return;
		}
		// The flags are reapplied every time system UI visibility changes, so bars the user
		// reveals are hidden again. API 19 and above get IMMERSIVE_STICKY; older versions get
		// LOW_PROFILE instead.
		dialog.getWindow().getDecorView()
				.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						int flags = Build.VERSION.SDK_INT >= 19 ?
								View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
										| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
										| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
										| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_FULLSCREEN :
								View.SYSTEM_UI_FLAG_LOW_PROFILE
										| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
										| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
										| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_FULLSCREEN;
						dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
					}
				});
	}

	public static void setImmersivePopup(final PopupWindow popup) {
		if (popup == null
				|| popup.getContentView() == null) {
			return;
		}
		// Same behaviour as setImmersiveDialog, but the listener sits on the popup's content view.
		popup.getContentView()
				.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						int flags = Build.VERSION.SDK_INT >= 19 ?
								View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
										| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
										| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
										| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_FULLSCREEN :
								View.SYSTEM_UI_FLAG_LOW_PROFILE
										| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
										| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
										| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_FULLSCREEN;

						popup.getContentView().setSystemUiVisibility(flags);
					}
				});
	}



	public static final void hideKeyboardOnTouchOutside(Activity activity,
														MotionEvent event, List<View> ignoreViews) {
		// Only ACTION_DOWN is handled. A touch inside any ignored view leaves the keyboard open.
		// Otherwise the keyboard is hidden when focus is in an EditText and the touch lands
		// outside it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (ignoreViews != null && !ignoreViews.isEmpty()) {
				int length = ignoreViews.size();
				for (int index = 0; index < length; ++index) {
					if (isTouchInsideView(ignoreViews.get(index), event)) {
						return;
					}
				}
			}
			View focusView = activity.getCurrentFocus();
			if (isTouchOutsideEditText(focusView, event)) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					// focusView is non-null here because isTouchOutsideEditText returns true only
					// for an EditText.
					imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
				}
			}
		}
	}

	public static final boolean isTouchOutsideEditText(View view,
													   MotionEvent event) {
		if ((view == null) || !(view instanceof EditText)) {
			return false;
		} else {
			return !isTouchInsideView(view, event);
		}
	}

	public static final boolean isTouchInsideView(View view, MotionEvent event) {
		if ((view == null) || (event == null)) {
			return false;
		}

		int[] location = {0, 0};
		view.getLocationInWindow(location);
		int viewTop = location[1];
		int viewLeft = location[0];

		int viewBottom = viewTop + view.getHeight();
		int viewRight = viewLeft + view.getWidth();
		// The inequalities are strict, so edge pixels count as outside. For left 100 and width 50,
		// rawX values 101 to 149 are inside and 100 or 150 are not.
		if ((event.getRawX() > viewLeft) && (event.getRawX() < viewRight)
				&& (event.getRawY() > viewTop)
				&& (event.getRawY() < viewBottom)) {
			return true;
		} else {
			return false;
		}
	}

	public static void hideKeyboard(Activity activity, EditText et) {
		InputMethodManager im1 = (InputMethodManager) ((Context) et.getContext())
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides via the window token of the activity's current focus rather than et's. It does
		// nothing when the input method is inactive or nothing has focus.
		if (im1.isActive()
				&& activity.getCurrentFocus() != null
				&& activity.getCurrentFocus()
				.getWindowToken() != null) {
			im1.hideSoftInputFromWindow(activity
							.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static void hideSoftInput(EditText editText) {
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); // 强制隐藏软键盘
	}

	public static boolean isNetworkReachable(Context context) {
		boolean bRet = false;
		try {
			// 未连接wifi但有其他网络连接
			if (!isWifiConnected(context) && isAnyNetworkConnected(context)) {
				bRet = true;
			}
		} catch (Exception e) {
			return false;
		}
		return bRet;
	}

	public static boolean isActivityOnTop(Class<?> cls, Context context) {
		final Intent intent = new Intent(context, cls);
		final ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
		if (cmpName != null) { // 说明系统中存在这个activity
			try {
				ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				// Checks up to 10 recent tasks and returns true when cls is the base activity of
				// any of them, not only the top one. Newer Android versions return just the
				// caller's own tasks here.
				final List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(10); // 获取最近的10个任务
				if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
					ActivityManager.RunningTaskInfo topTask = runningTaskInfos.get(0);
					int sz = runningTaskInfos.get(0).numActivities;

					for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
						if (info.baseActivity.equals(cmpName)) {
							return true;
						}
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static boolean isValidPhoneNumber(final String phoneno) {
		if (TextUtils.isEmpty(phoneno)) {
			return false;
		} else {
			// Accepts exactly 11 digits whose first digit is 1 and second digit is 2 to 9. A value
			// starting with 10 is rejected.
			return phoneno.matches("[1][23456789]\\d{9}");
		}
	}

	public static boolean isAnyNetworkConnected(final Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		try {
			// A null NetworkInfo throws here. The catch then falls back to Wi-Fi alone, and if
			// that also throws, the method reports connected.
			return mobNetInfo.isConnected() || networkInfo.isConnected();
		}catch (Exception e) {
			try {
				return networkInfo.isConnected();
			}catch (Exception ee) {
				return true;
			}
		}
	}

	/**
	 * 网络是否可用
	 *
	 * @param context
	 * @return 返回true表示可以联网
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context gives false, a missing ConnectivityManager gives true, and no active
		// network gives false.
		if (context != null) {
			// 获取手机所有连接管理对象
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity == null) {
				return true;
			} else {
				// 获取网络连接管理的对象
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null) { // 判断当前是否已经连网
					return info.isAvailable();
				}
			}
		}
		return false;
	}

	//判断服务是否开启
	public static boolean isServiceRunning(Context context, String serviceName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans up to 500 services and matches serviceName against the full class name. Newer
		// Android versions list only the caller's own services.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(500);
		if (services.size() <= 0) {
			return false;
		}
		boolean isRunning = false;
		for (int i = 0; i < services.size(); i++) {

			if (services.get(i).service.getClassName().toString().equals(serviceName)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	public static boolean launchQqScan(Activity activity, String k) {
		Intent intent = new Intent();
		// k is appended without encoding, so the caller must pass it ready for the query string.
		// The method returns false when startActivity throws, for example when no app handles the
		// link.
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D"
						+ k));
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * true releases any stored lock, then creates and acquires a new one and stores it. false
	 * releases only the stored lock. ON_AFTER_RELEASE keeps the screen lit briefly after release.
	 */
	@SuppressLint("InvalidWakeLockTag")
	public static void keepScreenOn(boolean on) {
		LogUtils.logWarn("MAIN keepScreenOn =" + on);
		if (on) {
			// The application context is used so the lock is not tied to an activity. Releasing
			// the held lock first keeps repeated true calls from leaving an older lock held.
			PowerManager pm = (PowerManager) DebugConfig.application.getSystemService(Context.POWER_SERVICE);
			if (null != screenWakeLock && screenWakeLock.isHeld()) {
				screenWakeLock.release();
			}
			screenWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager
					.ON_AFTER_RELEASE, "");
			screenWakeLock.acquire();
		} else {
			if (null != screenWakeLock) {
				screenWakeLock.release();
				screenWakeLock = null;
			}
		}
	}

	public static int pxToDp(float pxValue) {
		final float scale = DebugConfig.application.getResources()
				.getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest whole number for positive values. At
		// density 3, 50 px gives 16.67 + 0.5, which becomes 17.
		return (int) (pxValue / scale + 0.5f);
	}

	public static void removeActivity(Activity activity) {
		if (activity != null) {
			try {
				// Removal failures are printed, not thrown.
				DebugConfig.activityStack.remove(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void removeViewFromParent(View view) {
		if (view != null) {
			ViewParent parentView = view.getParent();
			if (parentView != null) {
				if (parentView instanceof ViewGroup) {
					ViewGroup vg = (ViewGroup) parentView;
					vg.removeView(view);
				}
			}
		}
	}

	/**
	 * 设置textview的drawableleft
	 *
	 * @param tv
	 * @param resIcon
	 */
	public static void setLeftDrawable(TextView tv, int resIcon) {
		Drawable drawable = CommonUtils.getResources().getDrawable(resIcon);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
				.getMinimumHeight());
		tv.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * 设置textview的drawabletop
	 *
	 * @param tv
	 * @param resIcon
	 */
	public static void setTopDrawable(TextView tv, int resIcon) {
		Drawable drawable = CommonUtils.getResources().getDrawable(resIcon);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
				.getMinimumHeight());
		tv.setCompoundDrawables(null, drawable, null, null);
	}

	/**
	 * 根据视频的高宽比调整布局大小
	 *
	 * @param mediaPath  视频地址
	 * @param layout     要调整的布局
	 */
	public static void adjustVideoLayout(String mediaPath,
										 FrameLayout layout) {
		MediaMetadataRetriever retr = new MediaMetadataRetriever();
		try {
		// Only rotation "0" changes the layout. The height becomes screenWidth times the video's
		// height/width ratio, and the top margin centres it vertically. For a 1920x1080 video on a
		// 1080x2340 screen: ratio 0.5625, height 607, surplus 1733, top margin 866.
		retr.setDataSource(mediaPath);
		String height = retr
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);  //视频高度
		String width = retr
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);   //视频宽度
		String rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);//视频旋转方向
			int ha= Integer.parseInt(height);
			int wa=Integer.parseInt(width);
			// ha / 10 is integer division, so 1085 becomes 108 before the conversion to float.
			float h = ha / 10;//除以10,把某些太大的值变小
			float w = wa / 10;
			int mHeight = (int) h;
			int mWidth = (int) w;
			if (rotation.equals("0")) {
				int la = mHeight * 9 / mWidth;//求的理论高度
				float to = h / w;//实际视频的高宽比
				LogUtils.logWarn("la%% " + to);
				int so = (int) (DebugConfig.screenWidth * to);
				LogUtils.logWarn("layoutParams.height " + so);
				int surplusHeight = DebugConfig.screenHeight - so;
				LogUtils.logWarn("surplusHeight " + surplusHeight);
				// The cast requires the layout to sit inside a RelativeLayout. Non-numeric
				// metadata stops at the NumberFormatException catch and leaves the layout
				// unchanged.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
						layout.getLayoutParams();
				layoutParams.height = so;
				layoutParams.width = DebugConfig.screenWidth;
				layoutParams.setMargins(0, surplusHeight / 2, 0, 0);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} finally {
			try {
				retr.release();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}


	}

	/**
	 * 对手机号中间数字处理
	 * @param phone 原号码
	 * @return   处理后的号码
	 */
	public static String maskPhoneNumber(String phone) {
		// Only 11-character strings are masked, keeping the first 3 and last 4 characters, so
		// "12345678901" becomes "123****8901". Other lengths are returned unchanged.
		if (phone.length() == 11) {
			String frontNumber = phone.substring(0, 3); //获取前面3个数字
			String behindNumber = phone.substring(7, 11); //获取后面4个数字
			LogUtils.logWarn(frontNumber + "****" + behindNumber);
			phone = frontNumber + "****" + behindNumber;
		}
		return phone;

	}

	public static int spToPx(float spValue) {
		final float fontScale = DebugConfig.application.getResources()
				.getDisplayMetrics().scaledDensity;
		// Rounds like pxToDp: at scaledDensity 3, 12 sp gives 36.5, which becomes 36.
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 去掉特殊字符或空格字符
	 */
	public static String stripSpecialChars(String inString)
			throws PatternSyntaxException {
		// Keeps ASCII letters, digits, underscore and the CJK range shown and removes everything
		// else, whitespace included. For example, "a b-c!中" becomes "abc中".
		String regEx = "[^a-zA-Z0-9_一-龥]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(inString);
		//替换与模式匹配的所有字符（即非字母字符）
		return m.replaceAll("").trim();
	}

	/**
	 * 删除文件，目录则递归删除
	 *
	 * @param file
	 */
	public static void deleteFile(File file) {
		// Children are deleted depth-first so each directory is empty before its own delete.
		// Delete results are ignored, and a path that does not exist is left alone.
		if (file.isFile()) {
			file.delete();
			return;
		}

		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (File childFile : childFiles) {
				deleteFile(childFile);
			}
			file.delete();
		}
	}

	/**
	 * 添加activity到全局管理器
	 *
	 * @param activity
	 */
	public static void addActivity(Activity activity) {
		if (activity != null) {
			try {
				DebugConfig.activityStack.add(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取电话权限
	 */
	public static void requestPhoneStatePermission(Activity activity) {
		//如果是android 6.0以下的机器，默认在安装时获得了所有权限，可以直接调用
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(activity, Manifest.permission
					.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				// Request code 100 identifies this request in the activity's permission result
				// callback. Below Android 6.0 nothing is requested.
				ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission
								.READ_PHONE_STATE},
						100);
			}
		}

	}

	public static int calculateTextLines(String content) {
		if (TextUtils.isEmpty(content)) {
			return 1;
		}
		// Estimates how many characters fit on one line from the screen width minus 15 dp on each
		// side, at 12 sp per character. At width 1080 and density 3: textSize 36, line width 990,
		// 27 characters per line. A 60-character text with one newline gives 2 + 1 = 3, and a
		// short text without newlines gives 0.
		int textSize = spToPx(12);
		int widthLine = DebugConfig.screenWidth - dpToPx(15) * 2;
		int num = widthLine / textSize;
		int lines = content.length() / num;
		LogUtils.logWarn("行数*****" + lines);
		int rn = 0;
		int indexs = 0;
		// Each pass moves indexs just past the newline it found, so every newline is counted once.
		while (content.indexOf("\n", indexs) >= 0) {
			if (indexs > content.length()) {
				break;
			} else {
				indexs = content.indexOf("\n", indexs) + 1;
			}
			rn++;
		}
		lines = lines + rn;
		LogUtils.logWarn("行数***^^^**" + lines);
		return lines;
	}
	public static boolean isActivityExists(String activityName) {
		boolean result = false;
		Intent intent = new Intent();
		intent.setClassName(DebugConfig.application.getPackageName(), activityName);
		// Resolves an explicit component in this app's own package, so the result is true only for
		// an activity its manifest declares.
		if (DebugConfig.application.getPackageManager().resolveActivity(intent, 0) == null) {
			return result;
		} else {
			result = true;
			return result;
		}

	}

	public static String formatPlayCount(int initPlayCount) {
		String playCount = "";
		int num = 10000; //转换的单位
		if (initPlayCount < num) {
			//说明播放次数没有超过1w次
			playCount = Integer.toString(initPlayCount);
		} else {
			// 12345 becomes 1.2345, formatted as "1.2w". String.format uses the default locale, so
			// the decimal separator can vary.
			double v = initPlayCount / 10000d; //首先计算实际单位量
			//保留一位小数
			if (decimalPlaces != null) {
				playCount = String.format("%." + decimalPlaces + "f", v) + unitSuffix;
			} else {
				playCount = v + unitSuffix;
			}
		}
		return playCount;
	}



	/**
	 * 播放次数格式%,包括大于10000的数字显示
	 */
	public static String formatPlayCountString(String count) {
		// Empty input is treated as "0". Non-numeric input is returned unchanged, and numeric
		// input is formatted like formatPlayCount.
		if(TextUtils.isEmpty(count)) {
			count="0";
		}
		String playCount = "";
		int num = 10000; //转换的单位
		int initPlayCount=0;
		try {
			initPlayCount = Integer.parseInt(count);
		}catch (Exception e) {
			LogUtils.logWarn("***若输入不是数字时的处理");
			return count;
		}
		if (initPlayCount < num) {
			//说明播放次数没有超过1w次
			playCount = Integer.toString(initPlayCount);
		} else {
			double v = initPlayCount / 10000d; //首先计算实际单位量
			//保留一位小数
			if (decimalPlaces != null) {
				playCount =String.format("%." + decimalPlaces + "f", v) + unitSuffix;
			} else {
				playCount =v+unitSuffix;
			}
		}
		return playCount;
	}

	public static Resources getResources() {
		return DebugConfig.application.getResources();
	}

	public static boolean copyToClipboard(String text, Context ctx) {
		try {
			ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setPrimaryClip(ClipData.newPlainText("Label", text));
			return true;
		} catch (Throwable t) {
			// Any Throwable, including a missing clipboard service, is reported to AssertUtils and
			// turned into false.
			AssertUtils.Companion.notError(t);
			return false;
		}
	}

	/**
	 * 结束所有activity
	 */
	public static void finishAllActivities() {
		try {
			// Each non-null entry is finished by index, and the list is then cleared so it holds
			// no finished activities.
			for (int i = 0; i < DebugConfig.activityStack.size(); i++) {
				if (null != DebugConfig.activityStack.get(i)) {
					DebugConfig.activityStack.get(i).finish();
				}
			}
			DebugConfig.activityStack.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int dpToPx(int dpValue) {
		final float scale = DebugConfig.application.getResources()
				.getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}



	/**
	 * 将数字格式化为千分位表示
	 */
	public static String formatThousands(long size) {
		// Groups digits in threes using the default locale's separator, so 1234567 becomes
		// "1,234,567".
		DecimalFormat format = new DecimalFormat("#,###");
		return format.format(size);
	}

	public static int getColor3(int id) {
		return getResources().getColor(id);
	}

	public static float getDimension2(int id) {
		return getResources().getDimension(id);
	}

	public static Drawable getDrawable2(int id) {
		return getResources().getDrawable(id);
	}

	/**
	 * 获取屏幕真实高度（包含虚拟按键）
	 */
	public static int getRealScreenHeight(WindowManager manager) {
		int dpi = 0;
		try {
			Display display = manager.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
			dpi = dm.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dpi;
	}

	/**
	 * 格式化时长,毫秒级的
	 */
	public static String formatDuration(float duration) {
		DecimalFormat decimalFormat = new DecimalFormat("#.##");
		// Below 60000 ms the output is seconds with up to two decimals, so 5230 becomes
		// "00:00:05.23". Negative values also take this branch.
		if (duration < 60000) {
			float v = duration / 1000f;
			if (v >= 10) {
				return "00:00:" + decimalFormat.format(v);
			} else {
				return "00:00:0" + decimalFormat.format(v);
			}
		} else if (duration == 60000) {
			return "00:01:00";
		} else if (duration > 60000 && duration < 600000) {
			// Splits the float's text form at the decimal point. For 125500, the text "125500.0"
			// gives minutes "02", seconds "05" and the suffix ".0", producing "00:02:05.0". Values
			// of 600000 and above return "00:00:00".
			String sub = ("" + duration).substring(0, ("" + duration).indexOf("."));
			String substring = ("" + duration).substring(("" + duration).indexOf("."), ("" + duration).length());
			int temp = Integer.parseInt(sub);
			int centi = temp / (60 * 1000);
			String centistr;
			if (centi > 10) {
				centistr = "" + centi;
			} else {
				centistr = "0" + centi;
			}
			int f = temp % (60 * 1000);
			int f1 = f / 1000;
			String f1str;
			if (f1 >= 10) {
				f1str = "" + f1;
			} else {
				f1str = "0" + f1;
			}
			// The suffix is a fraction of a millisecond, cut to the point plus two digits.
			if (substring.length() > 3) {
				LogUtils.logWarn("substring " + substring);
				substring = substring.substring(0, 3);
				LogUtils.logWarn("substring1 " + substring);
			}
			return "00:" + centistr + ":" + f1str + substring;
		} else {
			return "00:00:00";
		}
	}

	/**
	 * 秒为单位的
	 */
	public static String formatSeconds(float duration) {
		if (duration < 60) {
			// The float's text is appended directly, so 5 becomes "00:00:5.0".
			return "00:00:" + duration;
		} else if (duration >= 60 && duration < 600) {
			// For 125.5, temp is 125, which gives "02" and "05" plus ".5", producing "00:02:05.5".
			// Values of 600 and above return "00:00:00".
			String sub = ("" + duration).substring(0, ("" + duration).indexOf("."));
			String substring = ("" + duration).substring(("" + duration).indexOf("."), ("" + duration).length());
			int temp = Integer.parseInt(sub);

			int centi = temp / 60;
			String centistr;
			if (centi > 10) {
				centistr = "" + centi;
			} else {
				centistr = "0" + centi;
			}
			int f = temp % 60;
			int f1 = f;
			String f1str;
			if (f1 >= 10) {
				f1str = "" + f1;
			} else {
				f1str = "0" + f1;
			}

			return "00:" + centistr + ":" + f1str + substring;
		} else {
			return "00:00:00";
		}
	}

	/**
	 * 获取statusBar高度（status_bar_height）
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		Resources res = context.getResources();
		// Looks up the platform dimension. An id of 0 would make getDimensionPixelSize throw
		// Resources.NotFoundException.
		int resourceId = res.getIdentifier("status_bar_height", "dimen",
				"android");
		statusBarHeight = res.getDimensionPixelSize(resourceId);
		return statusBarHeight;
	}

	public static String getString(int id) {
		return getString3(id);
	}

	public static int dp2px(int dpValue) {
		return dpToPx(dpValue);
	}

	/** Closes every open screen, so the app can start again from the splash. */
	public static void prepareRestart() {
		finishAllActivities();
	}

	public static String getString3(int id) {
		return getResources().getString(id);
	}

	public static String[] getStringArray2(int id) {
		return getResources().getStringArray(id);
	}





	public static String formatSecondsToMinutes(String videoTime) {
		Integer integer = 0;
		String resultVideoTime = "0";
		try {
			// "125" gives "2分5秒", "120" gives "2分" and "45" gives "45秒". Input that is not a
			// number returns "0".
			integer = new Integer(videoTime);
			if (integer < 60) {  //秒
				resultVideoTime = integer + "秒";
			} else {  //分钟为单位的显示
				int minute = integer / 60;
				int second = integer % 60;
				if (second == 0) {  // 没有剩余的秒数
					resultVideoTime = minute + "分";
				} else {
					resultVideoTime = minute + "分" + second + "秒";
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return resultVideoTime;
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		try {
			// A null NetworkInfo throws here, and the catch reports Wi-Fi as connected.
			return networkInfo.isConnected();
		} catch (Exception e) {
			return true;
		}
	}


	public static void initScreenMetrics(WindowManager windowManager) {
		DebugConfig.screenHeight = windowManager.getDefaultDisplay().getHeight();
		DebugConfig.screenWidth = windowManager.getDefaultDisplay().getWidth();
		// The derived sizes are based on width. At width 1080 and density 3: densityDpi 540,
		// textScale 810, adShowCount and splashShowCount (1080 − 96) / 3 = 328, launchCount 360,
		// foregroundCount 639.
		DebugConfig.densityDpi = DebugConfig.screenWidth / 2;
		DebugConfig.textScale = (int) (DebugConfig.densityDpi * 1.5);
		DebugConfig.statusBarHeight = getStatusBarHeight(DebugConfig.application);
		DebugConfig.adShowCount = DebugConfig.splashShowCount = (DebugConfig.screenWidth - CommonUtils.dpToPx(32)) / 3;
		DebugConfig.launchCount = DebugConfig.screenWidth / 3;
		DebugConfig.foregroundCount = (int) (DebugConfig.launchCount * 1.77777);
		int realScreenHeight = getRealScreenHeight(windowManager);  //获取真实高度
		if (realScreenHeight != 0) {  // 获取失败时为0
			DebugConfig.realScreenHeight = realScreenHeight;
			// navBarHeight is written only when the real and usable heights differ; otherwise it
			// keeps its earlier value.
			if (DebugConfig.screenHeight != DebugConfig.realScreenHeight) {
				// getHeight excludes the navigation bar, so a real height of 2340 against 2214
				// gives a bar height of 126.
				DebugConfig.navBarHeight = DebugConfig.realScreenHeight - DebugConfig.screenHeight;
			}
		} else {
			DebugConfig.realScreenHeight = DebugConfig.screenHeight;
		}

		LogUtils.logWarn("hasVirtualKeyHeight=" + DebugConfig.realScreenHeight);
		LogUtils.logWarn("navigationHeight=" + DebugConfig.navBarHeight);
	}


	public static String formatPlayCountLabel(String playCount) {
		String playCountLabel;
		int length = playCount.length();

		if (length >= 5) {
			int index = length - 4;
			// Drops the last four digits without rounding, so "123456" becomes "12万次播放". Shorter
			// strings get a space before the suffix.
			playCountLabel = playCount.substring(0, index) + "万次播放";
		} else {
			playCountLabel = playCount + " 次播放";
		}
		return playCountLabel;
	}

	/**
	 * 将播放时长格式化成为秒
	 * 08:20:12
	 */

	public static int parseDurationToSeconds(String duration) {
		int hour = 0;
		int min = 0;
		int sec = 0;
		try {
			String[] s = duration.split(":");
			// "08:20:12" gives 8×3600 + 20×60 + 12 = 30012. Fewer than three parts or any
			// non-number returns 0.
			hour = Integer.parseInt(s[0]);
			String m1 = s[1];

			String s1 = s[2];
			sec = Integer.parseInt(s1);

			min = Integer.parseInt(m1);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

		return 3600 * hour + 60 * min + sec;
	}



	/**
	 * 设置全屏
	 *
	 * @param act
	 */
	public static void setFullScreen(Activity act) {
		// Flags are applied once with no visibility listener, unlike setImmersiveDialog. API 19
		// and above also set FLAG_FULLSCREEN on the window.
		if (Build.VERSION.SDK_INT < 19) {
			act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if ((Build.VERSION.SDK_INT >= 19)) { //KitKat
			//4.4及以上版本,把需要隐藏的view藏起来
			act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			int visibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			act.getWindow().getDecorView().setSystemUiVisibility(visibility);
		}

	}
}
