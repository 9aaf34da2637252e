/*
 * Inflates dialog_reward_flowing_water and binds a ConstraintLayout root, a CommonRefreshList, an
 * ImageView and seven layout containers, one of which is the root itself. bind runs eight id
 * lookups in a fixed order and leaves the labelled block at the first null, so the exception names
 * the earliest missing id in that order. lyRewardFlowingRootContainer is never looked up: it is
 * assigned the root, the same object getRoot returns. Instances come from either inflate overload,
 * or from bind given a view that is already inflated.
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
import com.zalroro.common.widget.CommonRefreshList;

public final class DialogRewardFlowingWaterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonRefreshList commonList;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds the same object as rootView; it is set by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout lyRewardFlowingRootContainer;

  @NonNull
  public final LinearLayout lyRewardFlowingWaterAmountTitleContainer;

  @NonNull
  public final LinearLayout lyRewardFlowingWaterCategoryTitleContainer;

  /**
   * A ConstraintLayout found by id below the root, distinct from lyRewardFlowingRootContainer.
   */
  @NonNull
  public final ConstraintLayout lyRewardFlowingWaterContainer;

  @NonNull
  public final LinearLayout lyRewardFlowingWaterTimeTitleContainer;

  @NonNull
  public final ConstraintLayout lyRewardFlowingWaterTitleContainer;

  @NonNull
  public final ConstraintLayout lyRewardFlowingWaterTopContainer;

  /**
   * Private, so bind is the only caller and every argument has already been checked for null
   * before it arrives.
   */
  private DialogRewardFlowingWaterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonRefreshList commonList, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout lyRewardFlowingRootContainer,
      @NonNull LinearLayout lyRewardFlowingWaterAmountTitleContainer,
      @NonNull LinearLayout lyRewardFlowingWaterCategoryTitleContainer,
      @NonNull ConstraintLayout lyRewardFlowingWaterContainer,
      @NonNull LinearLayout lyRewardFlowingWaterTimeTitleContainer,
      @NonNull ConstraintLayout lyRewardFlowingWaterTitleContainer,
      @NonNull ConstraintLayout lyRewardFlowingWaterTopContainer) {
    this.rootView = rootView;
    this.commonList = commonList;
    this.ivBack = ivBack;
    this.lyRewardFlowingRootContainer = lyRewardFlowingRootContainer;
    this.lyRewardFlowingWaterAmountTitleContainer = lyRewardFlowingWaterAmountTitleContainer;
    this.lyRewardFlowingWaterCategoryTitleContainer = lyRewardFlowingWaterCategoryTitleContainer;
    this.lyRewardFlowingWaterContainer = lyRewardFlowingWaterContainer;
    this.lyRewardFlowingWaterTimeTitleContainer = lyRewardFlowingWaterTimeTitleContainer;
    this.lyRewardFlowingWaterTitleContainer = lyRewardFlowingWaterTitleContainer;
    this.lyRewardFlowingWaterTopContainer = lyRewardFlowingWaterTopContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardFlowingWaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller adds getRoot() to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardFlowingWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, LayoutInflater returns the inflated root instead of parent, which is what
    // bind must receive. Attaching happens afterwards through addView, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_reward_flowing_water, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardFlowingWaterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // First in the chain: if common_list is absent, none of the other seven lookups run and the
      // error names common_list.
      id = R.id.common_list;
      CommonRefreshList commonList = ViewBindings.findChildViewById(rootView, id);
      if (commonList == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // No id is assigned before this step because it cannot fail through the break. A root that
      // is not a ConstraintLayout throws ClassCastException instead of the missing-view exception.
      ConstraintLayout lyRewardFlowingRootContainer = (ConstraintLayout) rootView;

      id = R.id.ly_reward_flowing_water_amount_title_container;
      // id is reassigned before each lookup. That assignment is what lets the code after the block
      // report the name of the view that was not found.
      LinearLayout lyRewardFlowingWaterAmountTitleContainer = ViewBindings.findChildViewById(
          rootView, id);
      if (lyRewardFlowingWaterAmountTitleContainer == null) {
        break missingId;
      }

      id = R.id.ly_reward_flowing_water_category_title_container;
      LinearLayout lyRewardFlowingWaterCategoryTitleContainer = ViewBindings.findChildViewById(
          rootView, id);
      if (lyRewardFlowingWaterCategoryTitleContainer == null) {
        break missingId;
      }

      id = R.id.ly_reward_flowing_water_container;
      // Searched below the root, so the root's own id would not match here even though the root is
      // also a ConstraintLayout.
      ConstraintLayout lyRewardFlowingWaterContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyRewardFlowingWaterContainer == null) {
        break missingId;
      }

      id = R.id.ly_reward_flowing_water_time_title_container;
      LinearLayout lyRewardFlowingWaterTimeTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyRewardFlowingWaterTimeTitleContainer == null) {
        break missingId;
      }

      id = R.id.ly_reward_flowing_water_title_container;
      ConstraintLayout lyRewardFlowingWaterTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyRewardFlowingWaterTitleContainer == null) {
        break missingId;
      }

      id = R.id.ly_reward_flowing_water_top_container;
      ConstraintLayout lyRewardFlowingWaterTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyRewardFlowingWaterTopContainer == null) {
        break missingId;
      }

      // The argument order must match the constructor. Several parameters share the LinearLayout
      // or ConstraintLayout type, so a swapped pair would still compile but bind the wrong views.
      return new DialogRewardFlowingWaterBinding((ConstraintLayout) rootView, commonList, ivBack,
          lyRewardFlowingRootContainer, lyRewardFlowingWaterAmountTitleContainer,
          lyRewardFlowingWaterCategoryTitleContainer, lyRewardFlowingWaterContainer,
          lyRewardFlowingWaterTimeTitleContainer, lyRewardFlowingWaterTitleContainer,
          lyRewardFlowingWaterTopContainer);
    }
    // getResourceName returns a name such as "com.zallario.peanut:id/iv_back" for the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message ends in the full
    // resource name of the failed id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
