/*
 * Contract for a login step: run() starts it, the host activity forwards results and lifecycle
 * calls, and a flow may pass those calls on to a delegate.
 */
package com.zalroro.login.phoneauth;

import android.content.Intent;

public interface AuthFlow extends Runnable {
    AuthFlow getDelegate();

    void setDelegate(AuthFlow delegate);

    void cancel();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onPause();

    void onResume();

    interface Listener {
        void onSwitchLogin();

        void onFallback(boolean needSms);

        void onBack();

        void onCancel();

        void onSuccess();
    }

}
