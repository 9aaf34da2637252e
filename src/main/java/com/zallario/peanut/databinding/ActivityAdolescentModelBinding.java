/*
 * Binds the views of the activity_adolescent_model layout to typed final fields, so callers reach
 * them without their own lookups. Both inflate overloads build the view tree and hand it to bind.
 * bind finds thirteen required children by ID and fails fast on the first one that is absent; the
 * root itself must be a ConstraintLayout. After construction the fields never change, and getRoot
 * returns the same root that was passed in.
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
import com.zalroro.common.widget.AutoScaleTextView;

public final class ActivityAdolescentModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdolescentModelTips;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout lyAdolescentModelPasswordContainer;

  @NonNull
  public final LinearLayout lyAdolescentModelPasswordInputContainer;

  @NonNull
  public final ConstraintLayout lyAdolescentModelSwitchContainer;

  @NonNull
  public final ConstraintLayout lyAdolescentModelTitleContainer;

  @NonNull
  public final AutoScaleTextView tvAdolescentModelBtn;

  @NonNull
  public final TextView tvAdolescentModelExplain;

  @NonNull
  public final AutoScaleTextView tvAdolescentModelPassword1;

  @NonNull
  public final AutoScaleTextView tvAdolescentModelPassword2;

  @NonNull
  public final AutoScaleTextView tvAdolescentModelPassword3;

  @NonNull
  public final AutoScaleTextView tvAdolescentModelPassword4;

  @NonNull
  public final AutoScaleTextView tvAdolescentModelTitle;

  /**
   * Private, so bind is the only way to create a binding, and it passes in views already checked
   * for null.
   */
  private ActivityAdolescentModelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAdolescentModelTips, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout lyAdolescentModelPasswordContainer,
      @NonNull LinearLayout lyAdolescentModelPasswordInputContainer,
      @NonNull ConstraintLayout lyAdolescentModelSwitchContainer,
      @NonNull ConstraintLayout lyAdolescentModelTitleContainer,
      @NonNull AutoScaleTextView tvAdolescentModelBtn, @NonNull TextView tvAdolescentModelExplain,
      @NonNull AutoScaleTextView tvAdolescentModelPassword1,
      @NonNull AutoScaleTextView tvAdolescentModelPassword2,
      @NonNull AutoScaleTextView tvAdolescentModelPassword3,
      @NonNull AutoScaleTextView tvAdolescentModelPassword4,
      @NonNull AutoScaleTextView tvAdolescentModelTitle) {
    this.rootView = rootView;
    this.ivAdolescentModelTips = ivAdolescentModelTips;
    this.ivBack = ivBack;
    this.lyAdolescentModelPasswordContainer = lyAdolescentModelPasswordContainer;
    this.lyAdolescentModelPasswordInputContainer = lyAdolescentModelPasswordInputContainer;
    this.lyAdolescentModelSwitchContainer = lyAdolescentModelSwitchContainer;
    this.lyAdolescentModelTitleContainer = lyAdolescentModelTitleContainer;
    this.tvAdolescentModelBtn = tvAdolescentModelBtn;
    this.tvAdolescentModelExplain = tvAdolescentModelExplain;
    this.tvAdolescentModelPassword1 = tvAdolescentModelPassword1;
    this.tvAdolescentModelPassword2 = tvAdolescentModelPassword2;
    this.tvAdolescentModelPassword3 = tvAdolescentModelPassword3;
    this.tvAdolescentModelPassword4 = tvAdolescentModelPassword4;
    this.tvAdolescentModelTitle = tvAdolescentModelTitle;
  }

  /**
   * Returns the root passed to the constructor, typed as ConstraintLayout through a covariant
   * override of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params derived from a container and is
   * attached nowhere.
   */
  @NonNull
  public static ActivityAdolescentModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdolescentModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false keeps
    // inflation itself from attaching. Attachment happens below, and only when it is requested.
    View root = inflater.inflate(R.layout.activity_adolescent_model, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order, and id always holds the ID of the latest lookup, so when
   * one comes back null the break leaves id pointing at that view. Each lookup searches only below
   * rootView, so a view with the same ID elsewhere in the window is not found.
   */
  @NonNull
  public static ActivityAdolescentModelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The normal exit is the return at the end of this block; any break skips it and reaches the
    // throw below.
    missingId: {
      id = R.id.iv_adolescent_model_tips;
      ImageView ivAdolescentModelTips = ViewBindings.findChildViewById(rootView, id);
      if (ivAdolescentModelTips == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ly_adolescent_model_password_container;
      ConstraintLayout lyAdolescentModelPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyAdolescentModelPasswordContainer == null) {
        break missingId;
      }

      id = R.id.ly_adolescent_model_password_input_container;
      LinearLayout lyAdolescentModelPasswordInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyAdolescentModelPasswordInputContainer == null) {
        break missingId;
      }

      id = R.id.ly_adolescent_model_switch_container;
      ConstraintLayout lyAdolescentModelSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyAdolescentModelSwitchContainer == null) {
        break missingId;
      }

      id = R.id.ly_adolescent_model_title_container;
      ConstraintLayout lyAdolescentModelTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyAdolescentModelTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_adolescent_model_btn;
      AutoScaleTextView tvAdolescentModelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvAdolescentModelBtn == null) {
        break missingId;
      }

      id = R.id.tv_adolescent_model_explain;
      TextView tvAdolescentModelExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvAdolescentModelExplain == null) {
        break missingId;
      }

      id = R.id.tv_adolescent_model_password_1;
      AutoScaleTextView tvAdolescentModelPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdolescentModelPassword1 == null) {
        break missingId;
      }

      id = R.id.tv_adolescent_model_password_2;
      AutoScaleTextView tvAdolescentModelPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdolescentModelPassword2 == null) {
        break missingId;
      }

      id = R.id.tv_adolescent_model_password_3;
      AutoScaleTextView tvAdolescentModelPassword3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdolescentModelPassword3 == null) {
        break missingId;
      }

      id = R.id.tv_adolescent_model_password_4;
      AutoScaleTextView tvAdolescentModelPassword4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdolescentModelPassword4 == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all thirteen required views exist.
      id = R.id.tv_adolescent_model_title;
      AutoScaleTextView tvAdolescentModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdolescentModelTitle == null) {
        break missingId;
      }

      // rootView is cast, so a root that is not a ConstraintLayout fails here with a
      // ClassCastException even when every child was found.
      return new ActivityAdolescentModelBinding((ConstraintLayout) rootView, ivAdolescentModelTips,
          ivBack, lyAdolescentModelPasswordContainer, lyAdolescentModelPasswordInputContainer,
          lyAdolescentModelSwitchContainer, lyAdolescentModelTitleContainer, tvAdolescentModelBtn,
          tvAdolescentModelExplain, tvAdolescentModelPassword1, tvAdolescentModelPassword2,
          tvAdolescentModelPassword3, tvAdolescentModelPassword4, tvAdolescentModelTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; for
    // example, a null ivBack yields a name of the form package:id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
