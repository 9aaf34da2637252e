/*
 * Static helpers for Android UI code covering thread checks, resource colors and strings, view
 * visibility and text, text height and unit conversion, rounded rectangle backgrounds, and
 * activity liveness. Many methods return a neutral value (0, "", View.GONE, null or -1) instead of
 * throwing when given a null argument or bad input. The getTextHeight overloads chain into one
 * another: a size is first converted to pixels by applyDimension and then measured with font
 * metrics.
 */
package com.zalroro.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class UIHelper {
    public static boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        // myLooper is null on a thread without a Looper, which counts as not the main thread.
        return myLooper != null && myLooper == mainLooper;
    }
    public static int getColor(Context context, int colorResId) {
        if (context != null) {
            // ContextCompat.getColor resolves the color against the context's theme; older
            // versions fall back to Resources.getColor.
            if (Build.VERSION.SDK_INT >= 23) {
                return ContextCompat.getColor(context, colorResId);
            } else {
                return context.getResources().getColor(colorResId);
            }
        }
        // 0 here is the color int for fully transparent black.
        return 0;
    }
    /**
     * 获取颜色值
     *
     * @param context 上下文
     * @param color   颜色字符串，如#FFFFFF
     * @return 获取指定颜色值
     */
    public static int getColor(Context context, String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        // An unparseable string such as "red2" or "#12" makes Color.parseColor throw, and the
        // method returns 0.
        int colorValue = 0;
        try {
            colorValue = Color.parseColor(color);
        } catch (Exception e) {

        }
        return colorValue;
    }

    public static String getString(Context context, int stringId) {
        String value = "";
        if (context == null) {
            return value;
        }
        try {
            value = context.getString(stringId);
            if (value == null) {
                return "";
            }
        } catch (Exception e) {

        }

        return value;
    }

    /**
     * 获取指定内容
     *
     * @param context  上下文
     * @param stringId R.string.xx
     * @param args     格式化参数
     * @return String
     */
    public static String getString(Context context, int stringId, Object... args) {
        // A null varargs array falls back to the unformatted lookup.
        if (args == null) {
            return getString(context, stringId);
        }
        String value = "";
        if (context == null) {
            return value;
        }
        try {
            value = context.getString(stringId, args);
            if (value == null) {
                return "";
            }
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * 设置View状态
     *
     * @param view
     * @param visibility
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            // Skipping the call when the visibility already matches avoids a redundant
            // setVisibility.
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 获取view可见状态
     *
     * @param view view
     * @return vis
     */
    public static int getVisibility(View view) {
        if (view != null) {
            return view.getVisibility();
        }
        // A null view reports GONE, so callers treat a missing view as hidden.
        return View.GONE;
    }


    /**
     * 获取文字高度
     *
     * @param context 上下文
     * @param unit    类型，dp或是dip等
     * @param size    字号
     * @return 高度
     */
    public static int getTextHeight(Context context, int unit, float size) {
        Paint p = new Paint();
        return getTextHeight(context, p, unit, size);
    }

    /**
     * 获取文字高度
     *
     * @param context 上下文
     * @param p       {@link Paint}
     * @param unit    类型，dp或是dip等
     * @param size    字号
     * @return 高度
     */
    public static int getTextHeight(Context context, Paint p, int unit, float size) {
        // applyDimension returns -1 when metrics are unavailable or the unit is unknown, and that
        // sentinel is passed straight back instead of being measured.
        size = applyDimension(context, unit, size);
        if (size == -1) {
            return -1;
        }
        return getTextHeight(p, size);
    }


    public static int getTextHeight(Paint paint, float fontSize) {
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height is bottom minus top of the font metrics, rounded to nearest: 37.3 + 0.5 truncates
        // to 37, and 37.6 + 0.5 truncates to 38.
        return (int) (fm.bottom - fm.top + 0.5);
    }


    public static float applyDimension(Context context, int unit, float size) {
        Resources r = context.getResources();
        DisplayMetrics dm = null;
        if (r != null) {
            dm = r.getDisplayMetrics();
        }
        if (dm == null) {
            return -1;
        }
        // Converts to pixels: 16 dip at density 2.0 gives 32, and 12 pt at xdpi 320 gives 12 × 320
        // / 72 ≈ 53.3. Points, inches and millimetres use only the horizontal dpi.
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return size;
            case TypedValue.COMPLEX_UNIT_DIP:
                return size * dm.density;
            case TypedValue.COMPLEX_UNIT_SP:
                return size * dm.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                return size * dm.xdpi * (1.0f / 72);
            case TypedValue.COMPLEX_UNIT_IN:
                return size * dm.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                return size * dm.xdpi * (1.0f / 25.4f);
        }
        return -1;
    }

    public static GradientDrawable getRectangleDrawable(int backgroundColor,
                                                        int strokeColor,
                                                        int strokeWidth,
                                                        float cornerRadius) {
        // A negative radius yields null rather than a drawable; a radius of 0 gives square
        // corners.
        if (cornerRadius < 0.0F) {
            return null;
        }
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(backgroundColor);
            drawable.setStroke(strokeWidth, strokeColor);
            drawable.setCornerRadius(cornerRadius);
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param etView 输入框
     * @return String
     */
    public static String getContent(EditText etView) {
        // A null field and a null Editable both give an empty string, never null.
        if (etView == null) {
            return "";
        }
        String content = "";
        try {
            Editable editable = etView == null ? null : etView.getText();
            content = editable == null ? "" : editable.toString();
        } catch (Exception e) {

        }
        return content;
    }

    /**
     * 设置内容
     * @param textView
     * @param txt
     */
    public static void setText(TextView textView, String txt) {
        if (textView != null) {
            // Null text is shown as an empty string.
            textView.setText(txt == null ? "" : txt);
        }
    }

    /**
     * 判断Activity是否可用
     */
    public static boolean isBadActivity(Activity activity){
        // A null or finishing activity is bad; isDestroyed is checked only from API 17
        // (JELLY_BEAN_MR1), the first level where it exists.
        if (activity == null || activity.isFinishing()){
            return true;
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                activity.isDestroyed()) {
            return true;
        }
        return false;
    }
}
