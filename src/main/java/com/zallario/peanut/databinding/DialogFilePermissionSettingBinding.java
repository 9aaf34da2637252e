/*
 * Binds the views of R.layout.dialog_file_permission_setting, a ConstraintLayout root with a
 * ShapeLinearLayout, an ImageView and a MediumTextView, to final fields. The inflate overloads
 * build the tree and call bind. bind looks up three ids in order, reuses the root for one more
 * field, and throws if any lookup fails. It never returns a partly filled binding.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.ui.shape.layout.ShapeLinearLayout;
import com.zallario.ui.textview.MediumTextView;

public final class DialogFilePermissionSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeLinearLayout centerContainer;

  @NonNull
  public final ImageView closeView;

  /**
   * This is the root view itself, cast in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout successContainerBg;

  @NonNull
  public final MediumTextView tvGoSetting;

  private DialogFilePermissionSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeLinearLayout centerContainer, @NonNull ImageView closeView,
      @NonNull ConstraintLayout successContainerBg, @NonNull MediumTextView tvGoSetting) {
    this.rootView = rootView;
    this.centerContainer = centerContainer;
    this.closeView = closeView;
    this.successContainerBg = successContainerBg;
    this.tvGoSetting = tvGoSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root without container layout params and unattached.
   */
  @NonNull
  public static DialogFilePermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static DialogFilePermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the inflated root rather than parent. The root is
    // attached manually below.
    View root = inflater.inflate(R.layout.dialog_file_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout holding views with ids centerContainer, closeView and
   * tv_go_setting. Lookups stop at the first one that is null.
   */
  @NonNull
  public static DialogFilePermissionSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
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

      // No id lookup is needed because this field is the root. A non-ConstraintLayout root passes
      // the first two lookups and then throws a ClassCastException here.
      ConstraintLayout successContainerBg = (ConstraintLayout) rootView;

      id = R.id.tv_go_setting;
      MediumTextView tvGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSetting == null) {
        break missingId;
      }

      return new DialogFilePermissionSettingBinding((ConstraintLayout) rootView, centerContainer,
          closeView, successContainerBg, tvGoSetting);
    }
    // Converts the id to its resource name, for example package:id/closeView, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
