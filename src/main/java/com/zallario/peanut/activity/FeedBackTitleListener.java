/*
 * Title-bar click handler for FeedBackActivity. The left tap calls FeedBackActivity.onBackClicked
 * with the stored activity and the view, and right and title taps are delegated to
 * TitleBarListenerDefaults so they keep the common behavior.
 */
package com.zallario.peanut.activity;

import android.view.View;

import com.zallario.ui.title.OnTitleBarListener;
import com.zallario.ui.title.TitleBarListenerDefaults;

public final class FeedBackTitleListener implements OnTitleBarListener {

    public final FeedBackActivity activity;

    public FeedBackTitleListener(FeedBackActivity feedBackActivity) {
        activity = feedBackActivity;
    }

    @Override
    public final void onLeftClick(View v) {
        FeedBackActivity.onBackClicked(activity, v);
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
