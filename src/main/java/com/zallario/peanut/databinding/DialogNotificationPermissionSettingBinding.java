/*
 * Inflates dialog_notification_permission_setting and gathers its root ConstraintLayout and three
 * required descendants into final public fields. It has the same field names, lookup order and
 * delegation as the dialog_notification_permission holder. The single-argument inflate passes a
 * null parent, and bind is the only place instances are created. Because the constructor is
 * private, every instance has passed bind's checks.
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
import com.zallario.ui.shape.layout.ShapeLinearLayout;
import com.zallario.ui.textview.MediumTextView;

public final class DialogNotificationPermissionSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeLinearLayout centerContainer;

  /**
   * Filled with the root view rather than a looked-up child, so it aliases rootView.
   */
  @NonNull
  public final ConstraintLayout successContainerBg;

  @NonNull
  public final MediumTextView tvCancel;

  @NonNull
  public final MediumTextView tvGoSetting;

  private DialogNotificationPermissionSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeLinearLayout centerContainer, @NonNull ConstraintLayout successContainerBg,
      @NonNull MediumTextView tvCancel, @NonNull MediumTextView tvGoSetting) {
    this.rootView = rootView;
    this.centerContainer = centerContainer;
    this.successContainerBg = successContainerBg;
    this.tvCancel = tvCancel;
    this.tvGoSetting = tvGoSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationPermissionSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached view; the caller decides where to add getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationPermissionSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned view is the layout root that bind expects;
    // attaching is then done by hand with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_notification_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationPermissionSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checked first, so if both centerContainer and tv_cancel are absent, the error names
      // centerContainer and the later lookups never run.
      id = R.id.centerContainer;
      ShapeLinearLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException for any other root type. id is
      // left unchanged here because this step cannot take the break.
      ConstraintLayout successContainerBg = (ConstraintLayout) rootView;

      id = R.id.tv_cancel;
      MediumTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_go_setting;
      MediumTextView tvGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSetting == null) {
        break missingId;
      }

      return new DialogNotificationPermissionSettingBinding((ConstraintLayout) rootView,
          centerContainer, successContainerBg, tvCancel, tvGoSetting);
    }
    // Reached only through a break. For example, when tvCancel was null, id still holds
    // R.id.tv_cancel, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
