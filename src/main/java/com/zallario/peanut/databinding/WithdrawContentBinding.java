/*
 * Binds the withdraw_content layout to typed fields: inflate builds the view tree and hands its
 * root to bind, which looks up fourteen child views by id and stores them, with the root, in one
 * immutable object. Callers either inflate a fresh tree or call bind on a tree they already hold,
 * and both paths end in bind. A layout lacking any required id therefore fails there with a
 * NullPointerException naming that id, rather than yielding a partly filled binding. The root must
 * be a ConstraintLayout, since bind casts it.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

/**
 * Holds references only and never queries views again, so each field keeps pointing at the view
 * found when bind ran.
 */
public final class WithdrawContentBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; callers reach it through the ViewBinding
     * interface.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView, not a child: bind casts the root itself into this field instead
     * of looking it up by id.
     */
    @NonNull
    public final ConstraintLayout backgroundContainer;

    @NonNull
    public final RelativeLayout closeView;

    @NonNull
    public final TextView coinTextView;

    @NonNull
    public final LinearLayout contentBg;

    @NonNull
    public final TextView moneyTextView;

    @NonNull
    public final TextView needCustomerService;

    @NonNull
    public final RelativeLayout popClose;

    @NonNull
    public final LinearLayout popContainer;

    @NonNull
    public final ConstraintLayout popWechatView;

    @NonNull
    public final TextView serviceTextView;

    @NonNull
    public final TextView tipTextView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final LinearLayout wechatWithdraw;

    @NonNull
    public final RecyclerView withdrawRecyclerView;

    @NonNull
    public final LinearLayout withdrawRulesView;

    /**
     * Private, so every instance comes from bind, which has already checked that each argument is
     * non-null.
     */
    private WithdrawContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout backgroundContainer, @NonNull RelativeLayout closeView,
            @NonNull TextView coinTextView, @NonNull LinearLayout contentBg,
            @NonNull TextView moneyTextView, @NonNull TextView needCustomerService,
            @NonNull RelativeLayout popClose, @NonNull LinearLayout popContainer,
            @NonNull ConstraintLayout popWechatView, @NonNull TextView serviceTextView,
            @NonNull TextView tipTextView, @NonNull TextView titleTextView,
            @NonNull LinearLayout wechatWithdraw, @NonNull RecyclerView withdrawRecyclerView,
            @NonNull LinearLayout withdrawRulesView) {
        this.rootView = rootView;
        this.backgroundContainer = backgroundContainer;
        this.closeView = closeView;
        this.coinTextView = coinTextView;
        this.contentBg = contentBg;
        this.moneyTextView = moneyTextView;
        this.needCustomerService = needCustomerService;
        this.popClose = popClose;
        this.popContainer = popContainer;
        this.popWechatView = popWechatView;
        this.serviceTextView = serviceTextView;
        this.tipTextView = tipTextView;
        this.titleTextView = titleTextView;
        this.wechatWithdraw = wechatWithdraw;
        this.withdrawRecyclerView = withdrawRecyclerView;
        this.withdrawRulesView = withdrawRulesView;
    }

    /**
     * Returns the narrower ConstraintLayout type, which the View return type of the ViewBinding
     * interface allows, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WithdrawContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the XML root's layout params are not resolved against any container
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithdrawContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, and attaching is left to the addView below; this
        // makes inflate return the layout root itself rather than the parent, which is what bind
        // needs.
        View root = inflater.inflate(R.layout.withdraw_content, parent, false);
        // When attachToParent is true and parent is null, addView throws NullPointerException;
        // when it is false, parent only supplies layout params.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WithdrawContentBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        // The labeled block gives failure a single exit: any missing view breaks out to the throw
        // below, while success returns from inside, so code after the block runs only on failure.
        missingId: {
            // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
            ConstraintLayout backgroundContainer = (ConstraintLayout) rootView;

            id = R.id.closeView;
            // findChildViewById returns null rather than throwing when the id is absent. Lookups
            // run in this order and stop at the first null, so only the first missing id is
            // reported. For example, with closeView present and coinTextView absent, id holds
            // R.id.coinTextView at the break.
            RelativeLayout closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.coinTextView;
            TextView coinTextView = ViewBindings.findChildViewById(rootView, id);
            if (coinTextView == null) {
                break missingId;
            }

            id = R.id.contentBg;
            LinearLayout contentBg = ViewBindings.findChildViewById(rootView, id);
            if (contentBg == null) {
                break missingId;
            }

            id = R.id.moneyTextView;
            TextView moneyTextView = ViewBindings.findChildViewById(rootView, id);
            if (moneyTextView == null) {
                break missingId;
            }

            id = R.id.needCustomerService;
            TextView needCustomerService = ViewBindings.findChildViewById(rootView, id);
            if (needCustomerService == null) {
                break missingId;
            }

            id = R.id.popClose;
            RelativeLayout popClose = ViewBindings.findChildViewById(rootView, id);
            if (popClose == null) {
                break missingId;
            }

            id = R.id.popContainer;
            LinearLayout popContainer = ViewBindings.findChildViewById(rootView, id);
            if (popContainer == null) {
                break missingId;
            }

            id = R.id.popWechatView;
            ConstraintLayout popWechatView = ViewBindings.findChildViewById(rootView, id);
            if (popWechatView == null) {
                break missingId;
            }

            id = R.id.serviceTextView;
            TextView serviceTextView = ViewBindings.findChildViewById(rootView, id);
            if (serviceTextView == null) {
                break missingId;
            }

            id = R.id.tipTextView;
            TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
            if (tipTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.wechatWithdraw;
            LinearLayout wechatWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (wechatWithdraw == null) {
                break missingId;
            }

            id = R.id.withdrawRecyclerView;
            RecyclerView withdrawRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (withdrawRecyclerView == null) {
                break missingId;
            }

            id = R.id.withdrawRulesView;
            LinearLayout withdrawRulesView = ViewBindings.findChildViewById(rootView, id);
            if (withdrawRulesView == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded; the root is cast again for the
            // rootView parameter, giving the same object as backgroundContainer.
            return new WithdrawContentBinding((ConstraintLayout) rootView, backgroundContainer,
                    closeView, coinTextView, contentBg, moneyTextView, needCustomerService,
                    popClose, popContainer, popWechatView, serviceTextView, tipTextView,
                    titleTextView, wechatWithdraw, withdrawRecyclerView, withdrawRulesView);
        }
        // id still holds the value set just before the failed lookup, so the message carries the
        // full resource name of that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
