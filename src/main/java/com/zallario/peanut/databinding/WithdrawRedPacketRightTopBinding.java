/*
 * Holds references to the views of the withdraw_red_packet_right_top layout, built through inflate
 * or bind in the same way as the other bindings. The layout's top view does double duty: it is the
 * private root and also the public rightPacketMainContainer. The four other views are looked up
 * under that root, and the first one that is missing stops construction with a
 * NullPointerException that names its id.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

/**
 * All fields are final and set once, so the references stay fixed for the life of the binding.
 */
public final class WithdrawRedPacketRightTopBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView moneyTextView;

    @NonNull
    public final TextView redPacketTipToast;

    @NonNull
    public final ConstraintLayout rightPacketMainContainer;

    @NonNull
    public final LinearLayout textContainer;

    /**
     * A ConstraintLayout nested below the root, distinct from rightPacketMainContainer, which is
     * the root itself.
     */
    @NonNull
    public final ConstraintLayout topRightRedPacket;

    private WithdrawRedPacketRightTopBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView moneyTextView, @NonNull TextView redPacketTipToast,
            @NonNull ConstraintLayout rightPacketMainContainer, @NonNull LinearLayout textContainer,
            @NonNull ConstraintLayout topRightRedPacket) {
        this.rootView = rootView;
        this.moneyTextView = moneyTextView;
        this.redPacketTipToast = redPacketTipToast;
        this.rightPacketMainContainer = rightPacketMainContainer;
        this.textContainer = textContainer;
        this.topRightRedPacket = topRightRedPacket;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WithdrawRedPacketRightTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithdrawRedPacketRightTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes the call return the layout's top view, which
        // bind requires even when a parent is given.
        View root = inflater.inflate(R.layout.withdraw_red_packet_right_top, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WithdrawRedPacketRightTopBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Each break leaves the block with id set to the view that failed, and control drops to
        // the throw.
        missingId: {
            id = R.id.moneyTextView;
            TextView moneyTextView = ViewBindings.findChildViewById(rootView, id);
            if (moneyTextView == null) {
                break missingId;
            }

            id = R.id.redPacketTipToast;
            TextView redPacketTipToast = ViewBindings.findChildViewById(rootView, id);
            if (redPacketTipToast == null) {
                break missingId;
            }

            // The root view itself is the main container.
            ConstraintLayout rightPacketMainContainer = (ConstraintLayout) rootView;

            // rightPacketMainContainer needs no lookup and no null check, so only moneyTextView,
            // redPacketTipToast, textContainer and topRightRedPacket can cause a failure.
            id = R.id.textContainer;
            LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }

            id = R.id.topRightRedPacket;
            ConstraintLayout topRightRedPacket = ViewBindings.findChildViewById(rootView, id);
            if (topRightRedPacket == null) {
                break missingId;
            }

            // rootView is passed twice, so getRoot() and rightPacketMainContainer return the same
            // object.
            return new WithdrawRedPacketRightTopBinding((ConstraintLayout) rootView, moneyTextView,
                    redPacketTipToast, rightPacketMainContainer, textContainer, topRightRedPacket);
        }
        // The reported name comes from the last id assigned, so only the first missing view in
        // lookup order is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
