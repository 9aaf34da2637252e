/*
 * Static helpers shared across the app. getWindow measures the screen once into global Constans
 * fields, and dip2px, calLines and setHeight later read those fields, so Constans.context must be
 * set and getWindow called before they are used. The rest formats counts, durations and phone
 * numbers for display, checks network and service state, holds or drops a screen wake lock, hides
 * the soft keyboard and system bars, and keeps the Constans.showActivity list through addActivity,
 * removeActivity and deleteAllActivity. Any message posted to mHandler finishes every tracked
 * activity, whatever its content.
 */
package com.zalroro.common.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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

import com.zalroro.common.globle.AssertUtils;
import com.zalroro.common.globle.Constans;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CommonUtil {

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that runs this
     * class's static initializer; handleMessage ignores msg.what and payload.
     */
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            deleteAllActivity();
        }
    };

    /**
     * Lives between keepScreenOn(true) and keepScreenOn(false); at most one lock is held, because
     * each new acquire first releases the previous one.
     */
    private static PowerManager.WakeLock wakeLock = null;
    //显示使用的倍率单位，配合 digit 保留一位小数，如 40000 显示为 4.0w
    private static final String unit = "w";
    /**
     * Used as the precision in the "%.1f" format of both conversion overloads, so 40000 becomes
     * "4.0w".
     */
    private static final Integer digit = 1;
    public static boolean isFull = false;//是否已經是全屏了
    private static String shareTitle;
    private static String shareText;

    /**
     * Constans.context must be non-null, since the status bar height and dip2px read it. Example
     * with width 1080 and density 3: homeItemWidth 540 and homeItemHeight 810, detailsItemWidth
     * 360 and detailsItemHeight 639 (639.997 truncated), and starActionPicWidth (1080 - 96) / 3 =
     * 328.
     */
    public static void getWindow(WindowManager windowManager) {

        Constans.windowHeight = windowManager.getDefaultDisplay().getHeight();
        Constans.windowWidth = windowManager.getDefaultDisplay().getWidth();
        Constans.homeItemWidth = Constans.windowWidth / 2;
        Constans.homeItemHeight = (int) (Constans.homeItemWidth * 1.5);
        Constans.staueHeight = CommonUtil.getStatusBarHeight(Constans.context);
        Constans.starActionPicWidth = (Constans.windowWidth - CommonUtil.dip2px(32)) / 3;
        Constans.starActionPicHeight = Constans.starActionPicWidth;
        Constans.detailsItemWidth = Constans.windowWidth / 3;
        Constans.detailsItemHeight = (int) (Constans.detailsItemWidth * 1.77777);

        // This is the real display height including the navigation bar; 0 means the reflective
        // lookup failed.
        int hasVirtual = getHasVirtualKey(windowManager);

        if (hasVirtual != 0) {
            Constans.hasVirtualKeyHeight = hasVirtual;
            // Example: real height 2340 and window height 2210 give navigationHeight 130. When the
            // two heights are equal, navigationHeight keeps whatever value it already had.
            if (Constans.windowHeight != Constans.hasVirtualKeyHeight) {
                //有虚拟键
                Constans.navigationHeight = Constans.hasVirtualKeyHeight - Constans.windowHeight;
            }
        } else {
            // Without a real height, the window height counts as the full height, and
            // navigationHeight is left untouched.
            Constans.hasVirtualKeyHeight = Constans.windowHeight;
        }


        LogUtil.e("hasVirtualKeyHeight=" + Constans.hasVirtualKeyHeight);
        LogUtil.e("navigationHeight=" + Constans.navigationHeight);
    }

    //通过反射获取屏幕真实高度（含虚拟按键），失败时返回0
    public static int getHasVirtualKey(WindowManager windowManager) {
        int h3 = 0;
        try {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            //noinspection unchecked
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            // getRealMetrics is called through reflection; any exception is caught, and h3 stays 0
            // for the caller to detect.
            method.invoke(display, metrics);
            h3 = metrics.heightPixels;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return h3;
    }

    /**
     * Detaching the view lets it be added to another parent. Nothing happens for a null child or
     * for a parent that is not a ViewGroup.
     */
    public static void removeSelfFromParent(View child) {
        if (child != null) {
            ViewParent parent = child.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(child);
            }
        }
    }

    /***
     * 提供一个设置resource资源的工具方法
     */
    public static Resources getResources() {
        Resources res = Constans.context.getResources();
        return res;
    }


    public static boolean isMobileNO(String mobiles) {

        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // Requires exactly 11 digits: a 1, then a digit from 2 to 9, then nine more. Because
        // matches() checks the whole string, spaces, dashes or a country prefix make it fail.
        Pattern p = Pattern.compile("[1][23456789]\\d{9}");

        Matcher m = p.matcher(mobiles);

        return m.matches();

    }

    //将秒数转换成时分秒形式

    public static String getTimes(String seconds) {
        String time;
        try {

            // Examples: "45" gives "45秒", "120" gives "2分", "125" gives "2分5秒". Non-numeric input
            // gives "0".
            Integer integer = new Integer(seconds);
            if (integer < 60) {
                time = integer + "秒";
            } else {
                int fen = integer / 60;
                int miao = integer % 60;
                time = miao == 0 ? fen + "分" : fen + "分" + miao + "秒";
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
            time = "0";
        }
        return time;
    }


    /**
     * 根据资源id来拿到值
     *
     * @param id
     */
    public static String getString(int id) {
        Resources res = getResources();
        return res.getString(id);
    }

    /**
     * 获取资源图片
     *
     * @param id
     * @return
     */
    public static Drawable getDrawable(int id) {
        Resources res = getResources();
        return res.getDrawable(id);
    }

    public static int getColor(int id) {
        Resources res = getResources();
        return res.getColor(id);
    }

    public static float getDimens(int id) {
        Resources res = getResources();
        return res.getDimension(id);
    }


    public static String[] getStringArray(int id) {
        Resources res = getResources();
        return res.getStringArray(id);
    }

    /**
     * 根据手机的分辩率从 dp 的单位 转成为 px(像素)
     *
     * @param dpValue
     * @return
     */
    public static int dip2px(int dpValue) {
        // Adding 0.5 before truncation rounds half up: density 2.75 and 10dp give 27.5 + 0.5,
        // which truncates to 28.
        final float scale = Constans.context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */

    public static int px2dip(float pxValue) {
        final float scale = Constans.context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    //视频横竖屏幕判断

    public static void setHeight(String filePath, final FrameLayout frameLayout) {

        // Sizes frameLayout to the window width and a height scaled by the video's aspect ratio,
        // centred vertically through a top margin. This happens only when the rotation metadata is
        // "0". The layout params must be RelativeLayout.LayoutParams or the cast fails.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
        //设置视频文件路径
        mmr.setDataSource(filePath);
        //获得视频的高度
        String strHeight = mmr.extractMetadata(19);
        //获得视频的宽度
        String strWidth = mmr.extractMetadata(18);
        String strRotation = mmr.extractMetadata(24);
            // Missing height or width metadata makes parseInt throw NumberFormatException, which
            // is caught, leaving the layout unchanged.
            int h = Integer.parseInt(strHeight);
            int w = Integer.parseInt(strWidth);
            // The integer division truncates each dimension to tens before it becomes a float.
            // Example: a 1920x1080 video gives la = 108 / 192 = 0.5625. With a 1080 window width,
            // height is 607; with a 2210 window height, the top margin is 1603 / 2 = 801.
            float h2 = h / 10;
            float w2 = w / 10;
            //视频未旋转
            if (strRotation.equals("0")) {
                //(高/10)*9/（宽/10）为0就是横屏，大于0为竖屏
                int i = (((int) h2) * 9 / ((int) w2));
                float la = h2 / w2;
                LogUtil.e("la%% " + la);
                int height = (int) (Constans.windowWidth * la);
                LogUtil.e("layoutParams.height " + height);
                int surplusHeight = Constans.windowHeight - height;
                LogUtil.e("surplusHeight " + surplusHeight);
                // The existing params object is changed in place, not replaced.
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                linearParams.height = height;
                linearParams.width = Constans.windowWidth;
                linearParams.setMargins(0, surplusHeight / 2, 0, 0);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs in finally, so the retriever is released even when parsing fails; an
                // IOException from release is rethrown unchecked.
                mmr.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }


    /**
     * Estimates line count at 12sp across the window width minus 15dp on each side, adding one
     * line per newline. Example: width 1080 and scale 3 give 990 / 36 = 27 characters per line, so
     * 100 characters with 2 newlines give 3 + 2 = 5. Integer division floors, so a 20-character
     * single-line text returns 0; only empty input returns 1.
     */
    public static int calLines(String content) {
        if (TextUtils.isEmpty(content)) {
            return 1;
        }

        // 按12sp字号测量单个汉字的宽度
        int singleWordWidth = sp2px(12);

        // 一行显示的汉字数（取整）
        int wordsCanOneLineShow = (Constans.windowWidth - dip2px(15) * 2) / singleWordWidth;


        // 实际行数
        int actuallyLineCount = content.length() / wordsCanOneLineShow;
        LogUtil.e("行数*****" + actuallyLineCount);

        // 计算回车符的个数
        int count = 0;
        int index = 0;
        // Each pass resumes the search one character past the previous "\n", so every newline is
        // counted exactly once.
        while (content.indexOf("\n", index) >= 0 && index <= content.length()) {
            count++;
            index = content.indexOf("\n", index) + 1;

        }
        // 每个回车多算一行
        actuallyLineCount += count;
        LogUtil.e("行数***^^^**" + actuallyLineCount);
        return actuallyLineCount;
    }

    public static int sp2px(float spValue) {
        final float fontScale = Constans.context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 过滤特殊字符串
     *
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Everything except ASCII letters, digits, underscore and the common CJK range is removed,
        // whitespace included: "a b-c!中" becomes "abc中".
        String regEx = "[^a-zA-Z0-9_\u4E00-\u9FA5]"; // 只保留字母、数字、下划线和汉字
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


    //检查服务是否在运行
    public static boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 500 running services and compares the full class name exactly, so
        // serviceName must be fully qualified.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(500);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString()
                    .equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * Five or more characters lose their last four, with no rounding: "123456" becomes "12万次播放".
     * Shorter strings get " 次播放" appended.
     */
    public static String getWtchCount(String count) {
        if (count.length() >= 5) {
            String s = count.substring(0, count.length() - 4);
            return s + "万次播放";
        }

        return count + " 次播放";
    }


    //屏蔽电话号码中间的四位
    public static String showPhoneNumber(String phoneNumber) {
        // Only strings of exactly 11 characters are masked: positions 0–2 and 7–10 are kept, so
        // "12345678901" becomes "123****8901". Any other length is returned unchanged.
        String s = phoneNumber;
        if (s.length() == 11) {
            String s1 = s.substring(0, 3);
            String s2 = s.substring(7, 11);
            phoneNumber = s1 + "****" + s2;
            LogUtil.e(s1 + "****" + s2);
        }
        return phoneNumber;
    }

    //true长亮，false不长亮
    public static void keepScreenOn(boolean state) {
        LogUtil.e("MAIN keepScreenOn =" + state);
        if (state) {
            PowerManager pm = (PowerManager) Constans.context.getSystemService(Context.POWER_SERVICE);
            // Releasing the old lock before replacing it keeps repeated keepScreenOn(true) calls
            // from leaving earlier locks held.
            if (wakeLock != null) {
                wakeLock.release();
            }
            // acquire() has no timeout, so the screen stays bright until keepScreenOn(false) runs.
            // ON_AFTER_RELEASE keeps the screen on briefly after that release.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "");
            wakeLock.acquire();
        } else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }


    //单位是s
    public static String getSSs(float s) {
        // Input is in seconds. Below 60, the float's text is appended: 5.5 gives "00:00:5.5". From
        // 60 to below 600, the text is split at the dot: 125.5 gives minutes 2 and seconds 5, then
        // "00:02:05.5". From 600 up, the result is "00:00:00".
        if (s < 60) {
            return "00:00:" + s;
        } else if (s >= 60 && s < 600) {
            String i = ("" + s).substring(0, ("" + s).indexOf("."));
            String b = ("" + s).substring(("" + s).indexOf("."), ("" + s).length());
            int s2 = Integer.parseInt(i);
            int i1 = s2 / 60;
            String rew = (i1 > 10) ? ("" + i1) : ("0" + i1);
            i = s2 % 60 >= 10 ? ("" + s2 % 60) : ("0" + (s2 % 60));
            return "00:" + rew + ":" + i
                    + b;
        } else {
            return "00:00:00";
        }
    }

    //单位毫秒
    public static String getSShs(float s) {
        // Input is in milliseconds. Below 60000, the seconds are shown to at most two decimals,
        // zero-padded under 10: 5250 gives "00:00:05.25" and 12000 gives "00:00:12".
        DecimalFormat df = new DecimalFormat("#.##");
        if (s < 60000) {
            if (s / 1000 >= 10) {
                return "00:00:" + df.format(s / 1000);
            } else {
                return "00:00:0" + df.format(s / 1000);
            }
        } else if (s == 60000) {
            return "00:01:00";
        } else if (s > 60000 && s < 600000) {
            // The integer part comes from the float's text: 125500.0 gives "125500" and ".0", so
            // minutes are 2, seconds are 5 and the result is "00:02:05.0".
            String i = ("" + s).substring(0, ("" + s).indexOf("."));
            String b = ("" + s).substring(("" + s).indexOf("."), ("" + s).length());
            int s2 = Integer.parseInt(i);
            int i1 = s2 / (1000 * 60);
            String rew = (i1 > 10) ? ("" + i1) : ("0" + i1);
            int i2 = (s2 % (1000 * 60)) / 1000;
            i = i2 >= 10 ? ("" + i2) : ("0" + i2);
            // Keeps at most three characters of the fraction, the dot plus two digits.
            if (b.length() > 3) {
                LogUtil.e("substring " + b);
                b = b.substring(0, 3);
                LogUtil.e("substring1 " + b);
            }
            return "00:" + rew + ":" + i
                    + b;
        } else {
            return "00:00:00";
        }
    }


    public static int getss(String minS) {
        //时间格式如 00:00:77，返回 分*60+秒，解析失败返回0
        int i, i1;
        try {
            // The first field is ignored, and seconds above 59 are accepted: "00:01:77" gives 60 +
            // 77 = 137. Fewer than three fields or non-numeric parts return 0.
            String[] split = minS.split(":");
            String repe1 = split[1];
            String ws = split[2];
            i = Integer.parseInt(ws);
            i1 = Integer.parseInt(repe1);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return i1 * 60 + i;
    }


    /**
     * Children are deleted before their directory, because File.delete only removes empty
     * directories. A null listFiles result leads to one delete attempt on the directory itself,
     * and delete results are ignored.
     */
    public static void RecursionDeleteFile(File f) {
        if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            File[] fi = f.listFiles();
            if ((fi == null) || (fi.length == 0)) {
                f.delete();
            } else {
                for (File c : fi) {
                    RecursionDeleteFile(c);
                }
                f.delete();

            }

        }
    }

    //保存了App的所有活动页面，退出程序的时候会逐个关闭全部的Activity
    public static void addActivity(Activity activity) {
        try {
            if (activity != null) {
                // Null activities are skipped; any exception from the list is printed and
                // swallowed.
                Constans.showActivity.add(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeActivity(Activity activity) {
        try {
            if (activity != null) {
                Constans.showActivity.remove(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //已经添加到列表中去的所有 Activity 实例销毁掉
    public static void deleteAllActivity() {
        try {
            // Null entries are skipped. If an exception escapes mid-loop, clear() is skipped and
            // the list keeps its entries.
            for (int i = 0; i < Constans.showActivity.size(); i++) {
                Activity activity = Constans.showActivity.get(i);
                if (activity != null) {
                    activity.finish();
                }
            }
            Constans.showActivity.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean getWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true when the Wi-Fi NetworkInfo is connected. If that info is null, the
        // exception is caught and the method returns true.
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        try {
            return wifi.isConnected();
        } catch (Exception e) {
            return true;
        }
    }


    public static boolean is4GNet(Context context) {
        boolean is = false;
        try {
            // True only when getWifi reports no Wi-Fi but isNetwork still reports a connection,
            // meaning a mobile-only link. A null Wi-Fi info makes getWifi return true, so this
            // returns false.
            if (!CommonUtil.getWifi(context) && CommonUtil.isNetwork(context)) {
                is = true;
            } else {
                is = false;
            }
        } catch (Exception e) {
            is = false;
        }
        return is;
    }

    public static boolean isNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // mobile 3G Data Network
        NetworkInfo mobile = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        try {
            // A null mobile info (such as a device without telephony) falls back to checking Wi-Fi
            // alone; if that info is null too, the result is true.
            return mobile.isConnected() || wifi.isConnected();
        } catch (Exception e) {
            try {
                return wifi.isConnected();
            } catch (Exception e1) {
                return true;
            }
        }
    }

    /***
     * 检查网络连接 true：网络可用 false：网络不可用
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context or no active network gives false, while a missing ConnectivityManager
        // gives true.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager == null) {
                return true;
            }
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public static String conversion(int nums) {
        //nums小于10000时直接返回
        if (nums < 10000) {
            return Integer.toString(nums);
        }

        // Example: 12345 becomes 1.2345, which is formatted as "1.2w". Values below 10000,
        // negatives included, are returned as plain integers.
        double wan = nums / 10000.0;
        if (digit != null)
            return String.format("%." + digit + "f", wan) + unit;
        else
            return wan + unit;
    }

    /**
     * Null or empty input counts as "0". Text that is not an integer is returned unchanged, so
     * "abc" stays "abc". Integer input follows the same rule as the int overload.
     */
    public static String conversion(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "0";
        }
        int nums = 0;
        try {
            nums = Integer.parseInt(str);
        } catch (Exception e) {
            LogUtil.e("***若输入不是数字时的处理");
            return str;
        }
        //nums小于10000时直接返回
        if (nums < 10000) {
            return Integer.toString(nums);
        }

        double wan = nums / 10000.0;
        if (digit != null)
            return String.format("%." + digit + "f", wan) + unit;
        else
            return wan + unit;
    }


    /****
     * 隐藏
     *
     * @param event
     */
    public static final void hideInputWhenTouchOtherView(Activity activity, android.view.MotionEvent event, List<View> views) {
        // Acts only on ACTION_DOWN. A touch inside any view in views keeps the keyboard; otherwise
        // the keyboard hides when the focused view is an EditText and the touch falls outside it.
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            if (views != null && !views.isEmpty()) {
                for (int i = 0; i < views.size(); i++) {
                    if (isTouchView(views.get(i), event)) {
                        return;
                    }
                }
            }
            // Find the currently focused view, so we can grab the correct window token from it.
            View v = activity.getCurrentFocus();
            // If no view currently has focus, or we're not focusing an editable element, then we do
            // not need to intercept the touch screen event
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
    }



    /*
屏蔽软键盘
*/
    public static void hideSoftInput(Activity activity, EditText et) {
        // Hides nothing unless the input method is active and the activity's focused view has a
        // window token.
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    /**
     * 关闭输入法
     *
     * @param edit
     */
    public static void hideSoftInput2(EditText edit) {
        InputMethodManager imm = (InputMethodManager)
                edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the EditText's own window token, whether or not it holds focus.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * 是否是触摸的视图,判断用户点击的是否是输入框
     */
    public static final boolean isTouchView(View v, android.view.MotionEvent event) {
        if (v == null || event == null) {
            return false;
        }
        // The touch's raw screen coordinates are compared with the view's position in its window.
        // The bounds are exclusive, so a touch exactly on an edge counts as outside.
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left
                + v.getWidth();
        if (event.getRawX() > left && event.getRawX() < right
                && event.getRawY() > top && event.getRawY() < bottom) {
            // 点击的是输入框区域，保留点击EditText的事件
            return true;
        }
        return false;
    }


    /**
     * 是否应该应该软键盘,具体思路是判断触点所在位置是否在输入框
     */
    public static final boolean isShouldHideInput(View v, android.view.MotionEvent event) {
        // Only a focused EditText can lead to hiding; a null or non-EditText focus gives false.
        if (v != null && (v instanceof EditText)) {
            return !isTouchView(v, event);
        }
        return false;
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the system dimen is absent, and getDimensionPixelSize(0)
        // then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    /****************
     * 发起添加群流程，调用 joinQQGroup(key) 即可发起手Q客户端申请加群
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回fals表示呼起失败
     ******************/
    public static boolean joinQQGroup(Activity activity, String key) {
        // The intent carries only a data URI with the key appended unencoded. When no installed
        // app handles it, startActivity throws, and the catch returns false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * 判断某个界面是否已在运行的任务栈中
     *
     * @param context
     * @return 是否已启动
     */
    public static boolean isExistMainActivity(Class<?> simpleName, Context context) {
        // 将要跳转的界面     如：mainActivity.class
        Intent intent = new Intent(context, simpleName);
        // A null result means the class does not resolve to a declared activity, so the method
        // returns false without querying tasks.
        ComponentName cmpNameTemp = intent.resolveActivity(context.getPackageManager());
        if (null != cmpNameTemp) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // 10表示最大的返回数
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
                if (null != taskInfoList && !taskInfoList.isEmpty()) {
                    ActivityManager.RunningTaskInfo runningTaskInfo = taskInfoList.get(0);
                    int size = taskInfoList.get(0).numActivities;
                    for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                        if (taskInfo.baseActivity.equals(cmpNameTemp)) {
                            //说明它已经启动了
                            return true;
                        }
                    }
                } else {
                    return false;
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return false;

    }


    /**
     * 更改控件的drawable图标
     *
     * @param icon
     */
    public static void setDrawableLeft(TextView view, int icon) {
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size. The call also clears any top, right or bottom drawable.
        Drawable drawableLeftS = getResources().getDrawable(icon);
        drawableLeftS.setBounds(0, 0, drawableLeftS.getMinimumWidth(), drawableLeftS.getMinimumHeight());
        view.setCompoundDrawables(drawableLeftS, null, null, null);
    }

    /**
     * 更改控件的drawable图标
     *
     * @param icon
     */
    public static void setDrawableTop(TextView view, int icon) {
        Drawable drawableLeftS = getResources().getDrawable(icon);
        drawableLeftS.setBounds(0, 0, drawableLeftS.getMinimumWidth(), drawableLeftS.getMinimumHeight());
        view.setCompoundDrawables(null, drawableLeftS, null, null);
    }

    /**
     * 复制粘贴功能
     *
     * @param text 需要复制的东西
     * @param context
     * @return 是否复制成功
     */
    public static boolean copyContentToClipboard(String text, Context context) {
        boolean flag = false;
        try {
            ClipboardManager cm = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", text));
            flag = true;
        } catch (Throwable e) {
            AssertUtils.Companion.notError(e);
        }
        return flag;
    }

    public static void askReadPhoneState(Activity activity) {
        /***申请读取设备信息的权限*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // The request runs only on API 23 and above when not yet granted. Its outcome
                // arrives asynchronously in the activity's onRequestPermissionsResult with request
                // code 100.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
            }
        }



    }

    public static void hideBottomUIMenuForPopupWindow(PopupWindow window) {
        if (window != null && window.getContentView() != null) {
            // The flags are applied again on every system UI visibility change, so the bars are
            // hidden again each time they reappear.
            window.getContentView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int i) {
                    int uiOptions = (Build.VERSION.SDK_INT >= 19) ? 0x00001706 : 0x00000707;
                    window.getContentView().setSystemUiVisibility(uiOptions);
                }
            });
        }
    }

    public static void hideBottomUIMenuForPopupWindow(Dialog dialog) {
        if (dialog != null && dialog.getWindow().getDecorView() != null) {
            // Same re-hiding listener as the PopupWindow overload, attached to the dialog window's
            // decor view.
            dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int i) {
                    int uiOptions = (Build.VERSION.SDK_INT >= 19) ? 0x00001706 : 0x00000707;
                    dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                }
            });
        }
    }


    public static void hideBottomUIMenu(Activity context) {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT < 19) { // lower api
            View v = context.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above, the window fullscreen flag is added and immersive sticky mode
            // is used, so bars swiped into view hide again on their own.
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //for new api versions.
            View decorView = context.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

    }


    /***
     * 千位处添加逗号
     * @param text
     * @return
     */
    public static String formatTosepara(long text) {
        // Grouping follows the default locale: in an English locale 1234567 becomes "1,234,567".
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(text);
    }


    public static boolean checkActivityOpen(String pageName) {
        boolean isOk = true;
        Intent intent = new Intent();
        // Returns true when the fully qualified pageName resolves to an activity declared in this
        // app's package; it does not check whether that activity is running.
        intent.setClassName(Constans.context.getPackageName(), pageName);
        ResolveInfo resolveInfo = Constans.context.getPackageManager().resolveActivity(intent, 0);
        if (resolveInfo == null) {
            isOk = false;
        }
        return isOk;
    }




}
