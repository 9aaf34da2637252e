/*
 * Shows custom toasts whose view is inflated from a layout, with DebugConfig.application as the
 * context. Each call inflates a fresh view, puts the message into tv_toast_msg, sets duration and
 * gravity, and shows the toast. Before show(), every toast passes through
 * applyToastHandlerWorkaround. On API levels 24 and 25 that method uses reflection to wrap the
 * toast's internal handler in ToastHandler, so exceptions thrown while it handles messages are
 * dropped. Calls do nothing when the message is null or the application is not set.
 */
package com.zalroro.common.util;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalroro.common.R;
import com.zalroro.common.globle.AssertUtils;
import com.zalroro.common.globle.DebugConfig;

import java.lang.reflect.Field;

public class ToastUtils {

    private static Toast mToast;

    /**
     * 包装Toast内部Handler，吞掉其处理消息时抛出的异常
     */
    public static class ToastHandler extends Handler {
        /**
         * The toast's original internal handler; every message is forwarded to its handleMessage.
         */
        private Handler mHandler;

        public ToastHandler(Handler handler) {
            mHandler = handler;
        }

        /**
         * Calls the original handleMessage directly and discards any Throwable, so a failure in
         * the toast's own handling does not propagate to the looper and end the process.
         */
        @Override
        public void handleMessage(Message msg) {
            try {
                mHandler.handleMessage(msg);
            } catch (Throwable t) {

            }
        }
    }

    public static void applyToastHandlerWorkaround(Toast toast) {
        if (toast == null) {
            return;
        }

        int deviceVersion = Build.VERSION.SDK_INT;

        // Only API 24 and 25 (greater than 23, less than 26) are patched; on other versions the
        // toast is left unchanged.
        if (deviceVersion > 23 && deviceVersion < 26) {
            try {
                // Reads private fields by name: Toast.mTN, then that object's mHandler. If either
                // is absent, or the wrapper cannot be built, the exception is printed and the
                // toast stays as it was.
                Field tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);

                Object tn = tnField.get(toast);
                Field handlerField = tn.getClass().getDeclaredField("mHandler");
                handlerField.setAccessible(true);

                Handler handler = (Handler) handlerField.get(tn);
                // The wrapper uses Handler's no-argument constructor, so it binds to the calling
                // thread's Looper. On a thread without one it throws, and the catch absorbs that.
                // Every caller here applies the wrapper before show().
                handlerField.set(tn, new ToastHandler(handler));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static void showCenterToastSafe(String msg) {
        try {
            Application app = DebugConfig.application;
            // Unlike the other methods, this one also ignores an empty string. Any Throwable from
            // inflating or showing goes to AssertUtils.Companion.notError instead of reaching the
            // caller.
            if (msg == null || TextUtils.isEmpty(msg)) {
                return;
            }
            if (app != null) {
                // Inflated with a null parent, so the layout's root itself becomes the toast's
                // view.
                View toast = LayoutInflater.from(app).inflate(R.layout.layout_toast_black, null);
                if (toast == null) {
                    return;
                }
                TextView tvToastMsg = (TextView) toast.findViewById(R.id.tv_toast_msg);
                if (tvToastMsg != null) {
                    try {
                        tvToastMsg.setText(msg);
                    } catch (Throwable e0) {
                    }
                }
                Toast toast2 = new Toast(app);
                toast2.setDuration(Toast.LENGTH_LONG);
                toast2.setGravity(Gravity.CENTER, 0, 0);
                toast2.setView(toast);
                ToastUtils.applyToastHandlerWorkaround(toast2);
                toast2.show();
            }
        } catch (Throwable e) {
            AssertUtils.Companion.notError(e);
        }
    }

    public static void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Centered on screen with the given duration, which setDuration takes as Toast.LENGTH_SHORT or
     * LENGTH_LONG. An empty string still shows a toast. Exceptions other than from setText reach
     * the caller.
     */
    public static void showToast(String msg, int length) {
        Application app = DebugConfig.application;
        if (msg == null) {
            return;
        }
        if (app != null) {
            View toast = LayoutInflater.from(app).inflate(R.layout.layout_toast_black, null);
            if (toast == null) {
                return;
            }
            TextView tvToastMsg = (TextView) toast.findViewById(R.id.tv_toast_msg);
            // A setText failure is swallowed, so the toast is still shown with the layout's own
            // text.
            if (tvToastMsg != null) {
                try {
                    tvToastMsg.setText(msg);
                } catch (Exception e0) {
                }
            }
            Toast toast2 = new Toast(app);
            toast2.setDuration(length);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.setView(toast);
            ToastUtils.applyToastHandlerWorkaround(toast2);
            toast2.show();
        }
    }


    /**
     * 底部Toast
     *
     * @param msg
     */
    public static void showBottomToast(String msg) {
        Application app = DebugConfig.application;
        if (msg == null) {
            return;
        }
        if (app != null) {
            View toast = LayoutInflater.from(app).inflate(R.layout.layout_toast_black, null);
            if (toast == null) {
                return;
            }
            TextView tvToastMsg = (TextView) toast.findViewById(R.id.tv_toast_msg);
            if (tvToastMsg != null) {
                try {
                    tvToastMsg.setText(msg);
                } catch (Exception e0) {
                }
            }
            Toast toast2 = new Toast(app);
            toast2.setDuration(Toast.LENGTH_SHORT);
            // Anchored to the bottom edge and raised by 130 dp, converted to pixels by
            // CommonUtils.dpToPx.
            toast2.setGravity(Gravity.BOTTOM, 0, CommonUtils.dpToPx(130));
            toast2.setView(toast);
            ToastUtils.applyToastHandlerWorkaround(toast2);
            toast2.show();
        }
    }


    public static void showGrayToast(String msg) {
        Application app = DebugConfig.application;
        if (msg == null) {
            return;
        }
        if (app != null) {
            // Uses the gray layout instead of the black one, shown long and 65 dp above the
            // bottom.
            View toast = LayoutInflater.from(app).inflate(R.layout.layout_toast_gray, null);
            if (toast == null) {
                return;
            }
            TextView tvToastMsg = (TextView) toast.findViewById(R.id.tv_toast_msg);
            if (tvToastMsg != null) {
                try {
                    tvToastMsg.setText(msg);
                } catch (Exception e0) {
                }
            }
            Toast toast2 = new Toast(app);
            toast2.setDuration(Toast.LENGTH_LONG);
            toast2.setGravity(Gravity.BOTTOM, 0, CommonUtils.dpToPx(65));
            toast2.setView(toast);
            ToastUtils.applyToastHandlerWorkaround(toast2);
            toast2.show();
        }
    }

    /**
     * 居中的Toast
     *
     * @param msg
     */
    public static void showCenterToast(String msg) {
        Application app = DebugConfig.application;
        if (msg == null) {
            return;
        }
        if (app != null) {
            View toast = LayoutInflater.from(app).inflate(R.layout.layout_toast_black, null);
            if (toast == null) {
                return;
            }
            TextView tvToastMsg = (TextView) toast.findViewById(R.id.tv_toast_msg);
            if (tvToastMsg != null) {
                try {
                    tvToastMsg.setText(msg);
                } catch (Exception e0) {
                }
            }
            Toast toast2 = new Toast(app);
            toast2.setDuration(Toast.LENGTH_LONG);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.setView(toast);
            ToastUtils.applyToastHandlerWorkaround(toast2);
            toast2.show();
        }
    }

    /**
     * 顶部Toast
     *
     * @param msg
     */
    public static void showTopToast(String msg) {
        Application app = DebugConfig.application;
        if (msg == null) {
            return;
        }
        if (app != null) {
            View toast = LayoutInflater.from(app).inflate(R.layout.layout_toast_black, null);
            if (toast == null) {
                return;
            }
            TextView tvToastMsg = (TextView) toast.findViewById(R.id.tv_toast_msg);
            if (tvToastMsg != null) {
                try {
                    tvToastMsg.setText(msg);
                } catch (Exception e0) {
                }
            }
            Toast toast2 = new Toast(app);
            toast2.setDuration(Toast.LENGTH_LONG);
            // Anchored to the top edge, 130 dp down, shown long.
            toast2.setGravity(Gravity.TOP, 0, CommonUtils.dpToPx(130));
            toast2.setView(toast);
            ToastUtils.applyToastHandlerWorkaround(toast2);
            toast2.show();
        }
    }


    /**
     * Each method from here on fixes a duration (SHORT or LONG), or the centered position, and
     * delegates.
     */
    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void show(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void show(String msg, int length) {
        showToast(msg, length);
    }

    public static void showLong(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showMessage(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToastCenter(String msg) {
        showCenterToast(msg);
    }
}
