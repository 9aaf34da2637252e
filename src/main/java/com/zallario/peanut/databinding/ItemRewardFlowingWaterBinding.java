/*
 * Gives typed access to the item_reward_flowing_water layout: a ConstraintLayout root plus three
 * AutoScaleTextView children for amount, category and time. The inflate overloads create the tree
 * and delegate to bind, which is also usable on a view inflated elsewhere. bind looks the children
 * up in field order and returns a binding only when all three exist. Otherwise it throws a
 * NullPointerException carrying the name of the first missing ID.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zalroro.common.widget.AutoScaleTextView;

public final class ItemRewardFlowingWaterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoScaleTextView tvFlowingWaterAmount;

  @NonNull
  public final AutoScaleTextView tvFlowingWaterCategory;

  @NonNull
  public final AutoScaleTextView tvFlowingWaterTime;

  private ItemRewardFlowingWaterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoScaleTextView tvFlowingWaterAmount,
      @NonNull AutoScaleTextView tvFlowingWaterCategory,
      @NonNull AutoScaleTextView tvFlowingWaterTime) {
    this.rootView = rootView;
    this.tvFlowingWaterAmount = tvFlowingWaterAmount;
    this.tvFlowingWaterCategory = tvFlowingWaterCategory;
    this.tvFlowingWaterTime = tvFlowingWaterTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardFlowingWaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardFlowingWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater size the root's layout params for
    // that parent, yet still return the root itself. The optional addView afterwards is what
    // actually attaches it.
    View root = inflater.inflate(R.layout.item_reward_flowing_water, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardFlowingWaterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Each lookup stores its ID in id before searching, which is what lets the code after the
      // block name the failing view.
      id = R.id.tv_flowing_water_amount;
      AutoScaleTextView tvFlowingWaterAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowingWaterAmount == null) {
        break missingId;
      }

      id = R.id.tv_flowing_water_category;
      AutoScaleTextView tvFlowingWaterCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowingWaterCategory == null) {
        break missingId;
      }

      id = R.id.tv_flowing_water_time;
      AutoScaleTextView tvFlowingWaterTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowingWaterTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a ConstraintLayout,
      // for example when bind is called on a child instead of the item root.
      return new ItemRewardFlowingWaterBinding((ConstraintLayout) rootView, tvFlowingWaterAmount,
          tvFlowingWaterCategory, tvFlowingWaterTime);
    }
    // getResourceName turns the numeric id into its resource name for the message, for example a
    // missing amount view reports the tv_flowing_water_amount entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
