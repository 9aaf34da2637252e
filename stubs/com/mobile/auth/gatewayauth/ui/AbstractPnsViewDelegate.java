// Stand-in for Aliyun phone-number auth's com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate: fills in the app's layout on the login page (never shown here).
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);

    /** A view of the login page; there is none, as the page is never shown. */
    public View findViewById(int id) {
        return null;
    }
}
