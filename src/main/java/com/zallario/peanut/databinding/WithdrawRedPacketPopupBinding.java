/*
 * Holds direct references to the views of the withdraw_red_packet_popup layout, so callers reach
 * them without repeated lookups. Both inflate overloads end in bind, and a caller that already has
 * an inflated root can call bind directly. bind resolves each required child by id, stops at the
 * first one it cannot find, and otherwise hands every view to the private constructor. The
 * resulting instance is fixed once it is built, and getRoot returns the layout's top view as a
 * ConstraintLayout.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

/**
 * Every field is final and assigned once in the constructor, so a binding keeps pointing at the
 * same view objects even if the hierarchy is later changed; re-inflating needs a new binding.
 */
public final class WithdrawRedPacketPopupBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, so the ViewBinding method returns the top view
     * already typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * agreeLicenseContainer, privacyPolicy, selectedMark and userLicense have the same names and
     * types as in WithdrawRedPacketWechatLoginTipBinding, so a helper that takes these views as
     * parameters can serve both bindings.
     */
    @NonNull
    public final LinearLayout agreeLicenseContainer;

    /**
     * A RelativeLayout here, while WithdrawRedPacketWechatLoginTipBinding types its closeView as
     * an ImageView; code shared between the two must not assume one type.
     */
    @NonNull
    public final RelativeLayout closeView;

    @NonNull
    public final TextView coinNumberTextView;

    @NonNull
    public final TextView loginWechat;

    @NonNull
    public final LinearLayout mainContainer;

    @NonNull
    public final TextView numberTextView;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final FrameLayout progressContainer;

    @NonNull
    public final ImageView selectedMark;

    @NonNull
    public final LinearLayout titleContainer;

    @NonNull
    public final ImageView topBackground;

    @NonNull
    public final TextView unloginRightMoneyTextView;

    @NonNull
    public final TextView userLicense;

    @NonNull
    public final ImageView verticalBackground;

    /**
     * Typed as plain View, so only View methods are available unless the caller casts after
     * checking the real class.
     */
    @NonNull
    public final View watchProgressView;

    @NonNull
    public final TextView watchTimeTextView;

    @NonNull
    public final LinearLayout watchVideoTipRightContainer;

    @NonNull
    public final TextView watchVideoTipRightMoney;

    @NonNull
    public final TextView watchVideoTipTime;

    @NonNull
    public final TextView withdrawCountTextView;

    @NonNull
    public final LinearLayout withdrawLoginRightContainer;

    @NonNull
    public final LinearLayout withdrawRightSuccessContainer;

    @NonNull
    public final TextView withdrawRightSuccessMoney;

    @NonNull
    public final TextView withdrawTextView;

    @NonNull
    public final TextView withdrawTipTextView;

    /**
     * Private, so instances come only from bind, after every argument was found under rootView.
     * Many parameters share a type, so swapping two arguments in the bind call would compile and
     * silently wire the wrong views.
     */
    private WithdrawRedPacketPopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout agreeLicenseContainer, @NonNull RelativeLayout closeView,
            @NonNull TextView coinNumberTextView, @NonNull TextView loginWechat,
            @NonNull LinearLayout mainContainer, @NonNull TextView numberTextView,
            @NonNull TextView privacyPolicy, @NonNull FrameLayout progressContainer,
            @NonNull ImageView selectedMark, @NonNull LinearLayout titleContainer,
            @NonNull ImageView topBackground, @NonNull TextView unloginRightMoneyTextView,
            @NonNull TextView userLicense, @NonNull ImageView verticalBackground,
            @NonNull View watchProgressView, @NonNull TextView watchTimeTextView,
            @NonNull LinearLayout watchVideoTipRightContainer,
            @NonNull TextView watchVideoTipRightMoney, @NonNull TextView watchVideoTipTime,
            @NonNull TextView withdrawCountTextView,
            @NonNull LinearLayout withdrawLoginRightContainer,
            @NonNull LinearLayout withdrawRightSuccessContainer,
            @NonNull TextView withdrawRightSuccessMoney, @NonNull TextView withdrawTextView,
            @NonNull TextView withdrawTipTextView) {
        this.rootView = rootView;
        this.agreeLicenseContainer = agreeLicenseContainer;
        this.closeView = closeView;
        this.coinNumberTextView = coinNumberTextView;
        this.loginWechat = loginWechat;
        this.mainContainer = mainContainer;
        this.numberTextView = numberTextView;
        this.privacyPolicy = privacyPolicy;
        this.progressContainer = progressContainer;
        this.selectedMark = selectedMark;
        this.titleContainer = titleContainer;
        this.topBackground = topBackground;
        this.unloginRightMoneyTextView = unloginRightMoneyTextView;
        this.userLicense = userLicense;
        this.verticalBackground = verticalBackground;
        this.watchProgressView = watchProgressView;
        this.watchTimeTextView = watchTimeTextView;
        this.watchVideoTipRightContainer = watchVideoTipRightContainer;
        this.watchVideoTipRightMoney = watchVideoTipRightMoney;
        this.watchVideoTipTime = watchVideoTipTime;
        this.withdrawCountTextView = withdrawCountTextView;
        this.withdrawLoginRightContainer = withdrawLoginRightContainer;
        this.withdrawRightSuccessContainer = withdrawRightSuccessContainer;
        this.withdrawRightSuccessMoney = withdrawRightSuccessMoney;
        this.withdrawTextView = withdrawTextView;
        this.withdrawTipTextView = withdrawTipTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so LayoutInflater cannot turn the layout_ attributes of the layout's top
     * element into LayoutParams; the caller attaches the returned root itself.
     */
    @NonNull
    public static WithdrawRedPacketPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the view is attached with
     * parent.addView.
     */
    @NonNull
    public static WithdrawRedPacketPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build LayoutParams. With false, inflate returns the layout's
        // own top view rather than the parent, which is the view bind needs.
        View root = inflater.inflate(R.layout.withdraw_red_packet_popup, parent, false);
        if (attachToParent) {
            // Attaching here instead of through inflate keeps root pointing at the inflated view,
            // not at parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the top view of this layout and a ConstraintLayout; any other class fails
     * with ClassCastException when the binding is built, after all lookups succeed.
     */
    @NonNull
    public static WithdrawRedPacketPopupBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // break missingId leaves this block with id still holding the id that just failed, so
        // control reaches the throw below; reaching the return skips it.
        missingId: {
            id = R.id.agreeLicenseContainer;
            // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
            // itself, and returns null when nothing matches.
            LinearLayout agreeLicenseContainer = ViewBindings.findChildViewById(rootView, id);
            if (agreeLicenseContainer == null) {
                break missingId;
            }

            // Checks run in this fixed order, so if both closeView and withdrawTextView were
            // absent, id would hold R.id.closeView when the block is left and only that name would
            // be reported.
            id = R.id.closeView;
            RelativeLayout closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.coinNumberTextView;
            TextView coinNumberTextView = ViewBindings.findChildViewById(rootView, id);
            if (coinNumberTextView == null) {
                break missingId;
            }

            id = R.id.loginWechat;
            TextView loginWechat = ViewBindings.findChildViewById(rootView, id);
            if (loginWechat == null) {
                break missingId;
            }

            id = R.id.mainContainer;
            LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.numberTextView;
            TextView numberTextView = ViewBindings.findChildViewById(rootView, id);
            if (numberTextView == null) {
                break missingId;
            }

            id = R.id.privacyPolicy;
            TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.progressContainer;
            FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = R.id.selectedMark;
            ImageView selectedMark = ViewBindings.findChildViewById(rootView, id);
            if (selectedMark == null) {
                break missingId;
            }

            id = R.id.titleContainer;
            LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            id = R.id.topBackground;
            ImageView topBackground = ViewBindings.findChildViewById(rootView, id);
            if (topBackground == null) {
                break missingId;
            }

            id = R.id.unloginRightMoneyTextView;
            TextView unloginRightMoneyTextView = ViewBindings.findChildViewById(rootView, id);
            if (unloginRightMoneyTextView == null) {
                break missingId;
            }

            id = R.id.userLicense;
            TextView userLicense = ViewBindings.findChildViewById(rootView, id);
            if (userLicense == null) {
                break missingId;
            }

            id = R.id.verticalBackground;
            ImageView verticalBackground = ViewBindings.findChildViewById(rootView, id);
            if (verticalBackground == null) {
                break missingId;
            }

            id = R.id.watchProgressView;
            // No cast is needed because the field is declared as View, so any view class with this
            // id is accepted.
            View watchProgressView = ViewBindings.findChildViewById(rootView, id);
            if (watchProgressView == null) {
                break missingId;
            }

            id = R.id.watchTimeTextView;
            TextView watchTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (watchTimeTextView == null) {
                break missingId;
            }

            id = R.id.watchVideoTipRightContainer;
            LinearLayout watchVideoTipRightContainer = ViewBindings.findChildViewById(rootView, id);
            if (watchVideoTipRightContainer == null) {
                break missingId;
            }

            id = R.id.watchVideoTipRightMoney;
            TextView watchVideoTipRightMoney = ViewBindings.findChildViewById(rootView, id);
            if (watchVideoTipRightMoney == null) {
                break missingId;
            }

            id = R.id.watchVideoTipTime;
            TextView watchVideoTipTime = ViewBindings.findChildViewById(rootView, id);
            if (watchVideoTipTime == null) {
                break missingId;
            }

            id = R.id.withdrawCountTextView;
            TextView withdrawCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (withdrawCountTextView == null) {
                break missingId;
            }

            id = R.id.withdrawLoginRightContainer;
            LinearLayout withdrawLoginRightContainer = ViewBindings.findChildViewById(rootView, id);
            if (withdrawLoginRightContainer == null) {
                break missingId;
            }

            id = R.id.withdrawRightSuccessContainer;
            LinearLayout withdrawRightSuccessContainer = ViewBindings.findChildViewById(rootView, id);
            if (withdrawRightSuccessContainer == null) {
                break missingId;
            }

            id = R.id.withdrawRightSuccessMoney;
            TextView withdrawRightSuccessMoney = ViewBindings.findChildViewById(rootView, id);
            if (withdrawRightSuccessMoney == null) {
                break missingId;
            }

            id = R.id.withdrawTextView;
            TextView withdrawTextView = ViewBindings.findChildViewById(rootView, id);
            if (withdrawTextView == null) {
                break missingId;
            }

            id = R.id.withdrawTipTextView;
            TextView withdrawTipTextView = ViewBindings.findChildViewById(rootView, id);
            if (withdrawTipTextView == null) {
                break missingId;
            }

            // The cast is the only type check on rootView and runs last, so a root of the wrong
            // class surfaces only after every child was found.
            return new WithdrawRedPacketPopupBinding((ConstraintLayout) rootView,
                    agreeLicenseContainer, closeView, coinNumberTextView, loginWechat, mainContainer,
                    numberTextView, privacyPolicy, progressContainer, selectedMark, titleContainer,
                    topBackground, unloginRightMoneyTextView, userLicense, verticalBackground,
                    watchProgressView, watchTimeTextView, watchVideoTipRightContainer,
                    watchVideoTipRightMoney, watchVideoTipTime, withdrawCountTextView,
                    withdrawLoginRightContainer, withdrawRightSuccessContainer,
                    withdrawRightSuccessMoney, withdrawTextView, withdrawTipTextView);
        }
        // Turns the failing id back into its name in the package:type/entry form, e.g. one ending
        // in id/withdrawTipTextView.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here, rather than returning a binding with null fields, makes a layout that does
        // not match this class show up at bind time instead of at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
