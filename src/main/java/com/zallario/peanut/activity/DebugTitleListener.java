/*
 * Title-bar click handler for DebugActivity. A left (back) tap is forwarded to
 * DebugActivity.onBackClick with the stored activity and the view, and right and title taps fall
 * through to the shared TitleBarListenerDefaults behavior.
 */
package com.zallario.peanut.activity;

import android.view.View;

import com.zallario.ui.title.OnTitleBarListener;
import com.zallario.ui.title.TitleBarListenerDefaults;

public final class DebugTitleListener implements OnTitleBarListener {

    public final DebugActivity activity;

    public DebugTitleListener(DebugActivity debugActivity) {
        activity = debugActivity;
    }

    @Override
    public final void onLeftClick(View v) {
        DebugActivity.onBackClick(activity, v);
    }


    @Override
    public void onRightClick(View v) {
        TitleBarListenerDefaults.onRightClick(this, v);
    }

    @Override
    public void onTitleClick(View v) {
        TitleBarListenerDefaults.onTitleClick(this, v);
    }
}
