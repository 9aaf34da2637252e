/*
 * Binds the views of the withdraw-success layout into one object that holds typed references to
 * them. The inflate overloads build the view tree from the layout and pass its root to bind. bind
 * looks up each required child by ID and either returns a filled binding or throws, naming the
 * first ID it could not find. The root itself must be a ConstraintLayout, since bind casts it both
 * for the root and for the background container.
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
import com.zallario.ui.shape.layout.ShapeLinearLayout;
import com.zallario.ui.textview.MediumTextView;

public final class WithdrawSuccessContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeLinearLayout centerContainer;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final MediumTextView continueDoIt;

  @NonNull
  public final TextView moneyTextView;

  @NonNull
  public final TextView moneyTipTextView;

  /**
   * This is not a separate child: bind sets it to the same ConstraintLayout as the root, so this
   * field and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout successContainerBg;

  @NonNull
  public final TextView successTitleTextView;

  private WithdrawSuccessContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeLinearLayout centerContainer, @NonNull ImageView closeView,
      @NonNull MediumTextView continueDoIt, @NonNull TextView moneyTextView,
      @NonNull TextView moneyTipTextView, @NonNull ConstraintLayout successContainerBg,
      @NonNull TextView successTitleTextView) {
    this.rootView = rootView;
    this.centerContainer = centerContainer;
    this.closeView = closeView;
    this.continueDoIt = continueDoIt;
    this.moneyTextView = moneyTextView;
    this.moneyTipTextView = moneyTipTextView;
    this.successContainerBg = successContainerBg;
    this.successTitleTextView = successTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached to any container.
   */
  @NonNull
  public static WithdrawSuccessContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawSuccessContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand afterwards, so the same root
    // view reaches bind whether or not it was attached.
    View root = inflater.inflate(R.layout.withdraw_success_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawSuccessContentBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a lookup returns null and the labeled block is left, id
    // still holds the ID that failed, and it is turned into its resource name for the exception
    // message.
    int id;
    missingId: {
      id = R.id.centerContainer;
      ShapeLinearLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.continueDoIt;
      MediumTextView continueDoIt = ViewBindings.findChildViewById(rootView, id);
      if (continueDoIt == null) {
        break missingId;
      }

      id = R.id.moneyTextView;
      TextView moneyTextView = ViewBindings.findChildViewById(rootView, id);
      if (moneyTextView == null) {
        break missingId;
      }

      id = R.id.moneyTipTextView;
      TextView moneyTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (moneyTipTextView == null) {
        break missingId;
      }

      // The background container is the root itself, cast rather than searched for, so this step
      // cannot fail the way the lookups can.
      ConstraintLayout successContainerBg = (ConstraintLayout) rootView;

      id = R.id.successTitleTextView;
      TextView successTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (successTitleTextView == null) {
        break missingId;
      }

      return new WithdrawSuccessContentBinding((ConstraintLayout) rootView, centerContainer,
          closeView, continueDoIt, moneyTextView, moneyTipTextView, successContainerBg,
          successTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
