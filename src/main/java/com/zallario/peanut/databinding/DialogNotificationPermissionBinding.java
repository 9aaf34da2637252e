/*
 * Inflates the dialog_notification_permission layout and collects its root ConstraintLayout and
 * three required child views into one immutable holder. Both inflate overloads end in bind. bind
 * looks up the children in a fixed order and builds an instance only when every child is found, so
 * callers can read the public fields without null checks. The root is kept twice: privately for
 * getRoot and publicly as successContainerBg.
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

public final class DialogNotificationPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeLinearLayout centerContainer;

  /**
   * Not found by id: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout successContainerBg;

  @NonNull
  public final MediumTextView tvCancel;

  @NonNull
  public final MediumTextView tvGoSetting;

  private DialogNotificationPermissionBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater gives the inflated root no layout params from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes LayoutInflater return the new view rather than the parent,
    // which bind needs, while the parent still supplies layout params. When attachToParent is
    // true, parent must therefore be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.centerContainer;
      ShapeLinearLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      // The root view doubles as this container, so it has no lookup and no failure path; the cast
      // throws ClassCastException if the layout root is not a ConstraintLayout.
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

      return new DialogNotificationPermissionBinding((ConstraintLayout) rootView, centerContainer,
          successContainerBg, tvCancel, tvGoSetting);
    }
    // id still holds the lookup that failed, giving a name such as
    // "com.zallario.peanut:id/tv_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    // Raising this at bind time means a layout that drops or renames tv_go_setting fails here, not
    // at the first later use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
