/*
 * Forwards each AuthFlow call to a replaceable inner flow, and does nothing while none is set.
 * PhoneAuthManager gives callers this wrapper and later points it at the SMS flow, so the object
 * the caller holds sends its lifecycle calls to whichever flow is current.
 */
package com.zalroro.login.phoneauth;

import android.content.Intent;

public class AuthFlowDelegate implements AuthFlow {
    private AuthFlow delegate;

    public AuthFlowDelegate(AuthFlow delegate) {
        this.delegate = delegate;
    }

    @Override
    public AuthFlow getDelegate() {
        return delegate;
    }

    @Override
    public void setDelegate(AuthFlow delegate) {
        // Replacing the delegate does not stop or destroy the previous flow; only calls made
        // afterward reach the new one.
        this.delegate = delegate;
    }

    @Override
    public void cancel() {
        if (delegate != null) {
            delegate.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (delegate != null) {
            delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public void onPause() {
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    public void onResume() {
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void run() {
        if (delegate != null) {
            delegate.run();
        }

    }

}
