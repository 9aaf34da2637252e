package com.zalroro.common.baseactivity;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

/** The status-bar and keyboard handling every MVP screen provides (see WblBaseMVPActivity). */
public abstract class WblBaseActivity extends AppCompatActivity {
    /** The status bar height added to result. */
    public abstract int getStatusBarHeight(int result);

    public abstract void hideStatusBar();

    public abstract void showStatusBar();

    public abstract void hidekeyboard();

    public abstract void setAndroidNativeLightStatusBar(Activity activity, boolean dark);

    public abstract void transparent19and20();

    /** Lays the content out under a transparent status bar. */
    public abstract void setDecorView();
}
