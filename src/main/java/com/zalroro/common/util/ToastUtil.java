/*
 * Shows messages as Toasts with a custom inflated layout built from the application context in
 * Constans.context; nothing is shown while that context or the text is null. The show methods
 * differ only in layout, gravity, offset and duration, and each builds a new Toast, passes it to
 * hookToast, then shows it. On API 24 and 25 only, hookToast swaps the Toast's internal handler
 * for HandlerProxy, which forwards each message to the original handler and discards any Throwable
 * it raises.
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
import com.zalroro.common.globle.Constans;

import java.lang.reflect.Field;

public class ToastUtil {
	private static Toast toast;

	public static void showToast(String text) {
		Application baseContext = Constans.context;
		if (text == null) {
			return;
		}
		if (baseContext != null) {
			LayoutInflater inflater = LayoutInflater.from(baseContext);
			View layout = inflater
					.inflate(R.layout.layout_toast_black, null);
			if (layout != null) {
				TextView tv = (TextView) layout.findViewById(R.id.tv_toast_msg);
				if (tv != null) {
					try {
						tv.setText(text);
					} catch (Exception e) {

					}
				}
				Toast toast = new Toast(baseContext);;
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setView(layout);
				// hookToast must run before show so the proxy is in place when the Toast handles
				// its messages.
				hookToast(toast);
				toast.show();
			}
		}

	}

	public static void showToastBottom(String text) {
		Application baseContext = Constans.context;
		if (text == null) {
			return;
		}
		if (baseContext != null) {
			LayoutInflater inflater = LayoutInflater.from(baseContext);
			View layout = inflater
					.inflate(R.layout.layout_toast_black, null);
			if (layout != null) {
				TextView tv = (TextView) layout.findViewById(R.id.tv_toast_msg);
				if (tv != null) {
					try {
						tv.setText(text);
					} catch (Exception e) {

					}
				}
				Toast toast = new Toast(baseContext);;
				toast.setDuration(Toast.LENGTH_SHORT);
				// Offset 130 dp above the bottom edge, converted to pixels by CommonUtil.dip2px.
				toast.setGravity(Gravity.BOTTOM, 0, CommonUtil.dip2px(130));
				toast.setView(layout);
				hookToast(toast);
				toast.show();
			}
		}

	}

	public static void showToastTop(String text) {
		Application baseContext = Constans.context;
		if (text == null) {
			return;
		}
		if (baseContext != null) {
			LayoutInflater inflater = LayoutInflater.from(baseContext);
			View layout = inflater
					.inflate(R.layout.layout_toast_black, null);
			if (layout != null) {
				TextView tv = (TextView) layout.findViewById(R.id.tv_toast_msg);
				if (tv != null) {
					try {
						tv.setText(text);
					} catch (Exception e) {

					}
				}
				Toast toast = new Toast(baseContext);;
				toast.setDuration(Toast.LENGTH_LONG);
				// Uses LENGTH_LONG with the same 130 dp offset, measured from the top.
				toast.setGravity(Gravity.TOP, 0, CommonUtil.dip2px(130));
				toast.setView(layout);
				hookToast(toast);
				toast.show();
			}
		}

	}


	public static void showToastLong(String text) {
		Application baseContext = Constans.context;
		if (text == null) {
			return;
		}
		if (baseContext != null) {
			LayoutInflater inflater = LayoutInflater.from(baseContext);
			View layout = inflater
					.inflate(R.layout.layout_toast_black, null);
			if (layout != null) {
				TextView tv = (TextView) layout.findViewById(R.id.tv_toast_msg);
				if (tv != null) {
					try {
						tv.setText(text);
					} catch (Exception e) {

					}
				}
				Toast toast = new Toast(baseContext);;
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setView(layout);
				hookToast(toast);
				toast.show();
			}
		}

	}
	public static void showToastBottomLong(String text) {
		Application baseContext = Constans.context;
		if (text == null) {
			return;
		}
		if (baseContext != null) {
			LayoutInflater inflater = LayoutInflater.from(baseContext);
			// Only this variant uses the gray layout, placed 65 dp above the bottom.
			View layout = inflater
					.inflate(R.layout.layout_toast_gray, null);
			if (layout != null) {
				TextView tv = (TextView) layout.findViewById(R.id.tv_toast_msg);
				if (tv != null) {
					try {
						tv.setText(text);
					} catch (Exception e) {

					}
				}
				Toast toast = new Toast(baseContext);;
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setGravity(Gravity.BOTTOM, 0, CommonUtil.dip2px(65));
				toast.setView(layout);
				hookToast(toast);
				toast.show();
			}
		}

	}

	public static void showCenterToast(final String text) {
		try {
			Application context = Constans.context;
			// Unlike the other show methods, empty text is also ignored, and any Throwable is
			// handed to AssertUtils instead of propagating.
			if (text == null || TextUtils.isEmpty(text)) {
				return;
			}
			if (context != null) {
				View view = LayoutInflater.from(context).inflate(R.layout.layout_toast_black, null);
				if (view != null) {
					TextView textView = view.findViewById(R.id.tv_toast_msg);
					if (textView != null) {
						try {
							textView.setText(text);
						} catch (Throwable e) {

						}
					}
					Toast toast = new Toast(context);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setView(view);
					hookToast(toast);
					toast.show();
				}
			}
		} catch (Throwable e) {
			AssertUtils.Companion.notError(e);
		}
	}
	/**
	 * 在 API 24、25 上用代理替换 Toast 内部的 Handler，吞掉其处理消息时抛出的异常
	 * @param toast
	 */
	public static void hookToast(Toast toast) {
		if(toast==null)return;
		// Reflection runs only on SDK 24 and 25; a missing field or failed access is printed and
		// the Toast still shows without the proxy.
		if (Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT < 26) {
			try {
				Field field = Toast.class.getDeclaredField("mTN");
				field.setAccessible(true);
				Object tn = field.get(toast);
				Field tnFiel = tn.getClass().getDeclaredField("mHandler");
				tnFiel.setAccessible(true);
				Handler handler = (Handler) tnFiel.get(tn);
				// The original handler is kept inside the proxy so its own message handling still
				// runs.
				tnFiel.set(tn, new HandlerProxy(handler));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only handleMessage is overridden; it delegates to the wrapped handler and swallows any
	 * Throwable, so a failing message ends silently.
	 */
	private static  class  HandlerProxy extends Handler {
		private Handler mHandler;

		public HandlerProxy(Handler mHandler) {
			this.mHandler = mHandler;
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				mHandler.handleMessage(msg);
			} catch (Throwable e) {

			}
		}
	}
}
