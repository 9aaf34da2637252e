/*
 * Contract for a login flow that starts with run() and receives the host activity's lifecycle
 * events. Through getLoginAuth and setLoginAuth an implementation can hold another flow it
 * forwards to. The nested listener reports one-key phone-auth outcomes.
 */
package com.zalroro.login.phoneauth;

import android.content.Intent;

public interface ILoginAuth extends Runnable{

    ILoginAuth getLoginAuth();

    void setLoginAuth(ILoginAuth oneKeyPhoneNumberAuthDelegate);

    void onResume();

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void quit();

    interface OnPhoneNumberAuthListener{
        void onSuccess();

        void onSwitchLogin();

        void onBack();

        void onCancel();

        /**
         * In LoginManager, true also shows a toast; both values fall back to code login.
         */
        void onFail(boolean isSwitchLogin);
    }

}
