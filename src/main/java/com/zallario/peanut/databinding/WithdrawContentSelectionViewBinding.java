/*
 * Binds the withdraw_content_selection_view layout: inflate creates the tree and passes its root
 * to bind, which finds five child views by id and wraps them with the root in an immutable object.
 * A missing id makes bind throw a NullPointerException naming it, so a returned binding always has
 * every field set. The root must be a ConstraintLayout because bind casts it when constructing.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class WithdrawContentSelectionViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so bind accepts any view class under this id without a cast to a
     * specific widget.
     */
    @NonNull
    public final View choiceBackground;

    @NonNull
    public final TextView choiceFlagTextView;

    @NonNull
    public final TextView choiceMoneyTextView;

    @NonNull
    public final TextView choiceTipTextView;

    @NonNull
    public final ImageView selectionIcon;

    /**
     * Private, so instances only come from bind after each lookup has been checked for null.
     */
    private WithdrawContentSelectionViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull View choiceBackground, @NonNull TextView choiceFlagTextView,
            @NonNull TextView choiceMoneyTextView, @NonNull TextView choiceTipTextView,
            @NonNull ImageView selectionIcon) {
        this.rootView = rootView;
        this.choiceBackground = choiceBackground;
        this.choiceFlagTextView = choiceFlagTextView;
        this.choiceMoneyTextView = choiceMoneyTextView;
        this.choiceTipTextView = choiceTipTextView;
        this.selectionIcon = selectionIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WithdrawContentSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithdrawContentSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is this layout's root, not the
        // parent. Attaching is done by the addView below, which throws NullPointerException if
        // attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.withdraw_content_selection_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WithdrawContentSelectionViewBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        // A failed lookup leaves the labeled block by break and falls through to the throw;
        // success returns from inside, so the code after the block runs only for a missing view.
        missingId: {
            id = R.id.choiceBackground;
            // Lookups run in this fixed order and stop at the first null, so if both
            // choiceFlagTextView and selectionIcon are absent, only choiceFlagTextView is
            // reported.
            View choiceBackground = ViewBindings.findChildViewById(rootView, id);
            if (choiceBackground == null) {
                break missingId;
            }

            id = R.id.choiceFlagTextView;
            TextView choiceFlagTextView = ViewBindings.findChildViewById(rootView, id);
            if (choiceFlagTextView == null) {
                break missingId;
            }

            id = R.id.choiceMoneyTextView;
            TextView choiceMoneyTextView = ViewBindings.findChildViewById(rootView, id);
            if (choiceMoneyTextView == null) {
                break missingId;
            }

            id = R.id.choiceTipTextView;
            TextView choiceTipTextView = ViewBindings.findChildViewById(rootView, id);
            if (choiceTipTextView == null) {
                break missingId;
            }

            id = R.id.selectionIcon;
            ImageView selectionIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectionIcon == null) {
                break missingId;
            }

            // Unlike WithdrawContentBinding, the root here is not also exposed as a public field;
            // the cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new WithdrawContentSelectionViewBinding((ConstraintLayout) rootView,
                    choiceBackground, choiceFlagTextView, choiceMoneyTextView, choiceTipTextView,
                    selectionIcon);
        }
        // Converts the id left from the failed lookup into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
