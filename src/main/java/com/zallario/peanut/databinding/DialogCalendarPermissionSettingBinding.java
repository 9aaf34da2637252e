/*
 * Binds the calendar permission setting dialog, whose ConstraintLayout root holds a
 * centerContainer ShapeLinearLayout, a closeView image and a tvGoSetting MediumTextView. The
 * inflate overloads inflate the layout and call bind, which finds those three children by ID and
 * builds the binding. successContainerBg is not looked up at all but set to the root itself.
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

public final class DialogCalendarPermissionSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeLinearLayout centerContainer;

  @NonNull
  public final ImageView closeView;

  /**
   * Same object as rootView, so anything changed through this field applies to the whole dialog
   * root.
   */
  @NonNull
  public final ConstraintLayout successContainerBg;

  @NonNull
  public final MediumTextView tvGoSetting;

  private DialogCalendarPermissionSettingBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static DialogCalendarPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so bind receives the layout root; a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_calendar_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarPermissionSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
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

      // Taken directly from the root by cast rather than by a lookup, so this step cannot break
      // the block. id keeps closeView's value until tv_go_setting is assigned.
      ConstraintLayout successContainerBg = (ConstraintLayout) rootView;

      id = R.id.tv_go_setting;
      MediumTextView tvGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSetting == null) {
        break missingId;
      }

      // The same cast result is stored twice, as rootView and as successContainerBg; a root that
      // is not a ConstraintLayout has already failed at the earlier cast.
      return new DialogCalendarPermissionSettingBinding((ConstraintLayout) rootView, centerContainer,
          closeView, successContainerBg, tvGoSetting);
    }
    // id here is centerContainer, closeView or tv_go_setting, whichever lookup first returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
