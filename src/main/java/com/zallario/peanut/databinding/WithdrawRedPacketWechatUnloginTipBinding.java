/*
 * Holds references to the three views of the withdraw_red_packet_wechat_unlogin_tip layout. The
 * inflate overloads inflate the layout and pass its top view to bind. bind looks up closeView,
 * gotoLogin and tipInfoContainer in that order and builds the binding only when all three are
 * found, otherwise it throws naming the first missing id.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

/**
 * Fields are final and assigned once, so a binding stays tied to the views it was built from.
 */
public final class WithdrawRedPacketWechatUnloginTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final LinearLayout gotoLogin;

    @NonNull
    public final LinearLayout tipInfoContainer;

    private WithdrawRedPacketWechatUnloginTipBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeView, @NonNull LinearLayout gotoLogin,
            @NonNull LinearLayout tipInfoContainer) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.gotoLogin = gotoLogin;
        this.tipInfoContainer = tipInfoContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WithdrawRedPacketWechatUnloginTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithdrawRedPacketWechatUnloginTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false, inflate returns the layout's own top view, which bind needs;
        // parent only supplies LayoutParams.
        View root = inflater.inflate(R.layout.withdraw_red_packet_wechat_unlogin_tip, parent, false);
        // Passing true with a null parent would fail at addView, so a parent must accompany true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WithdrawRedPacketWechatUnloginTipBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // A break exits with id naming the failed view; for example, a layout without
        // tipInfoContainer leaves id at R.id.tipInfoContainer.
        missingId: {
            id = R.id.closeView;
            ImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.gotoLogin;
            LinearLayout gotoLogin = ViewBindings.findChildViewById(rootView, id);
            if (gotoLogin == null) {
                break missingId;
            }

            id = R.id.tipInfoContainer;
            LinearLayout tipInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (tipInfoContainer == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other class throws ClassCastException here.
            return new WithdrawRedPacketWechatUnloginTipBinding((ConstraintLayout) rootView,
                    closeView, gotoLogin, tipInfoContainer);
        }
        // Resolves the failing id to its resource name so the exception message shows which view
        // is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
