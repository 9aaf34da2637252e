/*
 * Abstract base activity that creates its presenter in onCreate and attaches itself as the
 * presenter's view, then offers window helpers to subclasses. The helpers toggle fullscreen and
 * the status bar, hide the navigation bar and system UI, hide the soft keyboard, colour the
 * navigation bar, and pick light or translucent status bar modes by API level. It also wraps
 * runtime permission requests. requestPermission stores success and denial callbacks keyed by
 * request code, and onRequestPermissionsResult later looks them up to run one of them.
 * hideStatusBar and showStatusBar share statusBarView and statusBarColor.
 */
package com.zalroro.common.baseactivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalroro.common.R;
import com.zalroro.common.globle.AppInitializer;
import com.zalroro.common.util.StatusBarUtil;
import com.zalroro.common.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import com.zalroro.common.baseactivity.BaseView;
import com.zalroro.common.baseactivity.WblBasePresenter;

/**
 * V is the view interface the presenter drives and A the presenter bound to it; the cast in
 * onCreate is unchecked, so a subclass is expected to implement V itself.
 */
public abstract class WblBaseMVPActivity<V extends BaseView, A extends WblBasePresenter<V>> extends WblBaseActivity {

  private View statusBarView = null;
  /**
   * Colour that showStatusBar puts back on statusBarView; 0x000000 has a zero alpha byte, so the
   * default is fully transparent.
   */
  public int statusBarColor = 0x000000;
  /**
   * Set once in onCreate from mPresenterCreate, which must return non-null because isViewAttached
   * is called on it straight away.
   */
  private A mPresenter;
  /**
   * Success callbacks keyed by request code; a later requestPermission with the same code replaces
   * the earlier entry.
   */
  private Map<Integer, Runnable> allowablePermissionRunnables = new HashMap<>();
  /**
   * Denial callbacks keyed the same way, written only when a non-null denial runnable is passed,
   * so an entry from an earlier call with the same code stays otherwise.
   */
  private Map<Integer, Runnable> disallowablePermissionRunnables = new HashMap<>();

  /**
   * True only when checkSelfPermission reports PERMISSION_DENIED for this one permission.
   */
  public static boolean lacksPermission(Context context, String permission) {
    int mode = ContextCompat.checkSelfPermission(context, permission);
    return mode == PackageManager.PERMISSION_DENIED;
  }

  /**
   * Returns true at the first denied permission; an empty array returns false.
   */
  public static boolean lacksPermissions(Context context, final String[] permissions) {
    for (String permission : permissions) {
      if (lacksPermission(context, permission))
        return true;
    }
    return false;
  }

  /**
   * @return 返回需要绑定的presenter类型
   */
  public abstract A mPresenterCreate();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created after super.onCreate, so the base activity setup has already run when the presenter
    // is built.
    mPresenter = mPresenterCreate();
    // Skips attachView when the presenter already reports a view, so the view is not attached
    // twice.
    if (!mPresenter.isViewAttached()) {
      mPresenter.attachView((V) this);
    }
  }

  /**
   * Adds or clears only FLAG_FULLSCREEN and keeps the other window flags; the attributes must be
   * written back with setAttributes to take effect.
   */
  public void fullscreen(boolean enable) {
    if (enable) {
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(lp);
    } else {
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().setAttributes(lp);
    }
  }

  /**
   * Adds the system status_bar_height dimension, in pixels, to the given base and returns the sum.
   * Below Lollipop, or when the resource id is 0, the base comes back unchanged. For example, a
   * base of 10 with a 72 px bar returns 82.
   */
  @Override
  public int getStatusBarHeight(int result) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      Resources res = getResources();
      //status_bar_height
      int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
      if (resourceId > 0)
        result += res.getDimensionPixelSize(resourceId);
    }
    return result;
  }

  public void hideNavigationBar() {
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    // Sets the flags on the window attributes first; the decor view call below then applies the
    // full set.
    params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN;
    window.setAttributes(params);

    int uiOptions;
    // IMMERSIVE_STICKY exists from API 19; older levels use LOW_PROFILE in its place.
    if (VERSION.SDK_INT >= 19) {
      uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN;
    } else {
      uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }

    getWindow().getDecorView().setSystemUiVisibility(uiOptions);
  }

  /**
   * Hides the keyboard only when the input method is active and a focused view with a window token
   * exists; otherwise it does nothing.
   */
  public void hideSoftInput() {
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    if (imm.isActive()) {
      if (getCurrentFocus() != null) {
        if (getCurrentFocus().getWindowToken() != null) {
          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                  InputMethodManager.HIDE_NOT_ALWAYS);
        }
      }
    }
  }

  /**
   * Sets FLAG_FULLSCREEN and, when a status bar view exists, makes it transparent; showStatusBar
   * reverses both steps.
   */
  @Override
  public void hideStatusBar() {
    WindowManager.LayoutParams attr = getWindow().getAttributes();
    attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    getWindow().setAttributes(attr);
    if (statusBarView != null) {
      statusBarView.setBackgroundColor(Color.TRANSPARENT);
    }
  }

  public void hideSystemUI() {
    // From API 21 content is laid out under transparent status and navigation bars, which stay
    // visible.
    if (VERSION.SDK_INT >= 21) {
      //for new api versions.
      Window window = getWindow();
      window.getDecorView().setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      window.setNavigationBarColor(Color.TRANSPARENT);
      window.setStatusBarColor(Color.TRANSPARENT);
    } else {
      //for lower api versions.
      float height_rate = (float) AppInitializer.realScreenHeight / AppInitializer.screenWidth;
      Window window = WblBaseMVPActivity.this.getWindow();
      View decorView = window.getDecorView();
      if (height_rate > 1.778) {
        // 隐藏虚拟导航 并全屏显示
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

        decorView.setSystemUiVisibility(uiOptions);
      } else {
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
          int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                  | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                  | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
          decorView.setSystemUiVisibility(uiOptions);
          window.setNavigationBarColor(Color.TRANSPARENT);
          window.setStatusBarColor(Color.TRANSPARENT);
        }
      }
    }
  }

  /**
   * Same steps as hideSoftInput, exposed as the overridden hook.
   */
  @Override
  public void hidekeyboard() {

    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    if (imm.isActive()) {
      if (getCurrentFocus() != null) {
        if (getCurrentFocus().getWindowToken() != null) {
          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                  InputMethodManager.HIDE_NOT_ALWAYS);
        }
      }
    }
  }

  /**
   * From KitKat makes the status bar translucent; from Lollipop it also paints the navigation bar
   * with gray_f2f3f5.
   */
  @SuppressLint("NewApi")
  public void noT() {
    if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
        getWindow().setNavigationBarColor(getResources().getColor(R.color.gray_f2f3f5));
      }
    }
  }

  /**
   * 这是个可拓展可以在需要时调用的方法 做全屏（4.4和4.4以上）
   */
  public void noTSp() {
    if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
      // 1024 is the value of WindowManager.LayoutParams.FLAG_FULLSCREEN, so this hides the status
      // bar on KitKat and later.
      getWindow().addFlags(1024);
    }
  }


  /**
   * Only the first grant result decides which callback runs, even when several permissions were
   * requested. An empty result, or no callback registered for the code, does nothing. Callbacks
   * stay in the maps after they run.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String permissions[],
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (grantResults.length == 0)  // 可能因为不允许而被中断
      return;
    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      Runnable runnable = allowablePermissionRunnables.get(requestCode);
      if (runnable == null)
        return;
      runnable.run();
    } else {
      Runnable runnable = disallowablePermissionRunnables.get(requestCode);
      if (runnable == null)
        return;
      LogUtils.logWarn("\u6ca1\u6709\u5f00\u542f\u6743\u9650");
      runnable.run();
    }
  }

  /**
   * 动态权限申请方法
   *
   * @param requestCode      请求码
   * @param permissions      权限码
   * @param allowableRunnable 成功回调
   */
  public void requestPermission(int requestCode,
                                String[] permissions,
                                Runnable allowableRunnable,
                                Runnable disallowableRunnable) {
    // A null success callback is rejected before anything is stored; the denial callback may be
    // null.
    if (allowableRunnable == null)
      throw new IllegalArgumentException("allowableRunnable == null");
    if (allowablePermissionRunnables == null) {
      allowablePermissionRunnables = new HashMap<>();
      disallowablePermissionRunnables = new HashMap<>();
    }
    // Registered before the system request so that onRequestPermissionsResult can find it by
    // request code.
    allowablePermissionRunnables.put(requestCode, allowableRunnable);
    if (disallowableRunnable != null) {
      disallowablePermissionRunnables.put(requestCode, disallowableRunnable);
    }
    // Only permissions[0] is checked; if it is already granted, success runs at once without
    // requesting the others. Below API 23 success runs directly. On API 23 and later an empty
    // array throws ArrayIndexOutOfBoundsException.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (PackageManager.PERMISSION_GRANTED
              != ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0])) {
        // 若未通过授权
        ActivityCompat.requestPermissions(this, permissions, requestCode);
      } else {
        allowableRunnable.run();
      }
    } else {
      allowableRunnable.run();
    }
  }

  /**
   * Replaces the whole flag set of the given activity's decor view. dark=true adds
   * LIGHT_STATUS_BAR for dark icons, and false drops it and keeps the layout stable.
   */
  @Override
  public void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
    View decor = activity.getWindow().getDecorView();
    if (dark) {
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    } else {
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
  }

  /**
   * 布局延伸到状态栏下，并将状态栏设为透明
   */
  @Override
  @TargetApi(21)
  public void setDecorView() {
    int sdkInt = VERSION.SDK_INT;
    LogUtils.logWarn("sdkInt =" + sdkInt);
    // Below Lollipop only the SDK level is logged and the window is left as it was.
    if (sdkInt >= VERSION_CODES.LOLLIPOP) {
      getWindow().getDecorView().setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
  }

  /**
   * 设置导航栏颜色
   **/
  @SuppressLint("NewApi")
  public void setNavgationColor() {
    // setNavigationBarColor needs API 21 and the NewApi suppression removes the lint check, so
    // callers must ensure the level.
    getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
  }

  /**
   * 设置导航栏颜色
   *
   * @param color
   */
  @SuppressLint("NewApi")
  public void setNavgationColor(@ColorRes int color) {
    // color is a colour resource id, not an ARGB value, and is resolved through Resources before
    // being applied.
    getWindow().setNavigationBarColor(getResources().getColor(color));
  }

  public void setStaBar() {
    // Hands this activity, true and the white colour resource to StatusBarUtil.
    StatusBarUtil.setStatusBar(this, true, R.color.white);

  }


  /**
   * 隐藏状态栏，进入沉浸式全屏
   */
  public void setTrsStyle() {
    // Any exception is only printed, so a failure leaves the window as it was. Below Jelly Bean
    // nothing is set, and before Lollipop only the status bar is hidden.
    try {
      if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
          getWindow().getDecorView().setSystemUiVisibility(
                  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                          View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                          View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                          View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
          getWindow().getDecorView().setSystemUiVisibility(
                  View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Undoes hideStatusBar: clears FLAG_FULLSCREEN and restores statusBarColor on statusBarView when
   * that view exists.
   */
  @Override
  public void showStatusBar() {

    WindowManager.LayoutParams attr = getWindow().getAttributes();
    attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().setAttributes(attr);

    if (statusBarView != null) {
      statusBarView.setBackgroundColor(statusBarColor);
    }
  }

  /**
   * 这是个可拓展可以在需要时调用的方法 4.4-5.0 透明
   */
  @Override
  public void transparent19and20() {
    // Acts only on API 19 and 20; every other level is left untouched.
    if (VERSION.SDK_INT >= VERSION_CODES.KITKAT
            && VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }
}
