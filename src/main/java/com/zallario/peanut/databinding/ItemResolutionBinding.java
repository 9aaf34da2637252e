/*
 * Wraps the item_resolution layout so callers get its LinearLayout root and three child views as
 * typed fields instead of looking them up one at a time. Either inflate overload builds the view
 * tree and passes it to bind. bind resolves ryBody, tvResolutionName and tvResolutionPp in that
 * order and constructs the instance only when all three are found. A lookup that returns null ends
 * binding with a NullPointerException naming that resource ID, so a layout edit that drops or
 * renames one of these IDs fails here rather than later on a null field.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class ItemResolutionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ryBody;

  @NonNull
  public final TextView tvResolutionName;

  @NonNull
  public final TextView tvResolutionPp;

  private ItemResolutionBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout ryBody,
      @NonNull TextView tvResolutionName, @NonNull TextView tvResolutionPp) {
    this.rootView = rootView;
    this.ryBody = ryBody;
    this.tvResolutionName = tvResolutionName;
    this.tvResolutionPp = tvResolutionPp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated item root rather than the
    // parent, and bind receives the view it expects. Attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResolutionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.ry_body;
      RelativeLayout ryBody = ViewBindings.findChildViewById(rootView, id);
      if (ryBody == null) {
        break missingId;
      }

      id = R.id.tv_resolution_name;
      TextView tvResolutionName = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionName == null) {
        break missingId;
      }

      id = R.id.tv_resolution_pp;
      TextView tvResolutionPp = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionPp == null) {
        break missingId;
      }

      return new ItemResolutionBinding((LinearLayout) rootView, ryBody, tvResolutionName,
          tvResolutionPp);
    }
    // Reached only through a break, so id still holds the first ID whose lookup came back null;
    // views after it were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
