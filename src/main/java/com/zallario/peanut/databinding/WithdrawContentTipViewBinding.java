/*
 * Binds the withdraw_content_tip_view layout, whose four required children include a WebView.
 * inflate produces the tree and passes its root to bind, which looks up each child by id and
 * stores it with the root. Any missing id stops bind with a NullPointerException that names it, so
 * no partly filled binding is returned.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class WithdrawContentTipViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout closeView;

    @NonNull
    public final LinearLayout contentBg;

    /**
     * Only a reference is held; the binding itself loads nothing into this WebView.
     */
    @NonNull
    public final WebView contentWebView;

    @NonNull
    public final TextView titleTextView;

    /**
     * Private; reachable only through bind, which has already verified that each view is non-null.
     */
    private WithdrawContentTipViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout closeView, @NonNull LinearLayout contentBg,
            @NonNull WebView contentWebView, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.contentBg = contentBg;
        this.contentWebView = contentWebView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WithdrawContentTipViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithdrawContentTipViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout root, which bind requires. The
        // addView below does the attaching and throws NullPointerException when attachToParent is
        // true with a null parent.
        View root = inflater.inflate(R.layout.withdraw_content_tip_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WithdrawContentTipViewBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        // Any failed lookup breaks out of this block to the throw below; the return inside is the
        // only successful exit.
        missingId: {
            // closeView is checked first, so a layout missing both closeView and contentWebView
            // reports closeView.
            id = R.id.closeView;
            RelativeLayout closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.contentBg;
            LinearLayout contentBg = ViewBindings.findChildViewById(rootView, id);
            if (contentBg == null) {
                break missingId;
            }

            id = R.id.contentWebView;
            WebView contentWebView = ViewBindings.findChildViewById(rootView, id);
            if (contentWebView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
            return new WithdrawContentTipViewBinding((ConstraintLayout) rootView, closeView,
                    contentBg, contentWebView, titleTextView);
        }
        // Turns the id of the failed lookup into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
