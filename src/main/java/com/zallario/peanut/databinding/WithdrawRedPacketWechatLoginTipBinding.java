/*
 * Holds references to the views of the withdraw_red_packet_wechat_login_tip layout for callers
 * that inflate it or bind an existing root. Both inflate overloads end in bind, which looks up six
 * children under the root in a fixed order. It builds the binding only when all six are found and
 * otherwise throws a NullPointerException naming the first missing id. The instance holds the
 * views in final fields and exposes the top view through getRoot.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

/**
 * Fields are final and set only by the private constructor that bind calls, so every public
 * reference is non-null once a binding exists.
 */
public final class WithdrawRedPacketWechatLoginTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same names and types as the matching fields in WithdrawRedPacketPopupBinding, which lets
     * code that works on these views take them from either binding.
     */
    @NonNull
    public final LinearLayout agreeLicenseContainer;

    /**
     * An ImageView here but a RelativeLayout in WithdrawRedPacketPopupBinding, so a listener
     * written for one binding's closeView should rely only on View methods if it is reused.
     */
    @NonNull
    public final ImageView closeView;

    @NonNull
    public final LinearLayout gotoLogin;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final ImageView selectedMark;

    @NonNull
    public final TextView userLicense;

    private WithdrawRedPacketWechatLoginTipBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout agreeLicenseContainer, @NonNull ImageView closeView,
            @NonNull LinearLayout gotoLogin, @NonNull TextView privacyPolicy,
            @NonNull ImageView selectedMark, @NonNull TextView userLicense) {
        this.rootView = rootView;
        this.agreeLicenseContainer = agreeLicenseContainer;
        this.closeView = closeView;
        this.gotoLogin = gotoLogin;
        this.privacyPolicy = privacyPolicy;
        this.selectedMark = selectedMark;
        this.userLicense = userLicense;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WithdrawRedPacketWechatLoginTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithdrawRedPacketWechatLoginTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's own top view; passing parent still lets
        // its LayoutParams be built from the layout's attributes.
        View root = inflater.inflate(R.layout.withdraw_red_packet_wechat_login_tip, parent, false);
        // Requires a non-null parent when true, since the view is added with parent.addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WithdrawRedPacketWechatLoginTipBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // id always holds the last id tried, so when a break leaves the block, the throw below
        // reports exactly the view that was not found.
        missingId: {
            id = R.id.agreeLicenseContainer;
            // Searches only below rootView, not rootView itself, so an id placed on the top view
            // would not count as found.
            LinearLayout agreeLicenseContainer = ViewBindings.findChildViewById(rootView, id);
            if (agreeLicenseContainer == null) {
                break missingId;
            }

            id = R.id.closeView;
            ImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            // Checked after agreeLicenseContainer and closeView, so if gotoLogin and an earlier
            // view are both absent, the earlier one is reported.
            id = R.id.gotoLogin;
            LinearLayout gotoLogin = ViewBindings.findChildViewById(rootView, id);
            if (gotoLogin == null) {
                break missingId;
            }

            id = R.id.privacyPolicy;
            TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.selectedMark;
            ImageView selectedMark = ViewBindings.findChildViewById(rootView, id);
            if (selectedMark == null) {
                break missingId;
            }

            id = R.id.userLicense;
            TextView userLicense = ViewBindings.findChildViewById(rootView, id);
            if (userLicense == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes after every lookup, so a root of another class fails
            // with ClassCastException rather than the missing-view error.
            return new WithdrawRedPacketWechatLoginTipBinding((ConstraintLayout) rootView,
                    agreeLicenseContainer, closeView, gotoLogin, privacyPolicy, selectedMark,
                    userLicense);
        }
        // The name has the package:type/entry form, for example ending in id/userLicense when that
        // view was the one not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
