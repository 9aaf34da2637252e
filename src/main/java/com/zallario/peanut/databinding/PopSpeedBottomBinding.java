/*
 * Inflates or binds the pop_speed_bottom layout and exposes its views as typed fields. Both
 * inflate overloads end in bind, which checks the one required child, rv_list, before calling the
 * private constructor. The root is kept twice, as rootView for getRoot and as the public
 * rootContainer, so both refer to one ShapeRelativeLayout.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.ui.shape.layout.ShapeRelativeLayout;

public final class PopSpeedBottomBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final ShapeRelativeLayout rootContainer;

  @NonNull
  public final RecyclerView rvList;

  private PopSpeedBottomBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeRelativeLayout rootContainer, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSpeedBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSpeedBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false leaves attaching to
    // the next step. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_speed_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSpeedBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    ShapeRelativeLayout rootContainer = (ShapeRelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new PopSpeedBottomBinding((ShapeRelativeLayout) rootView, rootContainer, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
