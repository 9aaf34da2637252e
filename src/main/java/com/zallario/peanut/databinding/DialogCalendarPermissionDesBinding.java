/*
 * Binds the calendar permission description layout, whose FrameLayout root holds a single required
 * text, tvDes. inflate creates the layout, and bind resolves tv_des before building the binding.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class DialogCalendarPermissionDesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDes;

  private DialogCalendarPermissionDesBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalendarPermissionDesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarPermissionDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching happens in addView, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_calendar_permission_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarPermissionDesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // With one lookup, the only ID this block can report is tv_des.
    missingId: {
      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws a ClassCastException.
      return new DialogCalendarPermissionDesBinding((FrameLayout) rootView, tvDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
