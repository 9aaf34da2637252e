/*
 * Works the same way as PopSpeedBottomBinding, but for pop_speed_landscape. inflate inflates the
 * layout, optionally adds it to parent and hands it to bind, which resolves rv_list and builds the
 * instance. rootContainer and getRoot both return the root view itself.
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

public final class PopSpeedLandscapeBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final ShapeRelativeLayout rootContainer;

  @NonNull
  public final RecyclerView rvList;

  private PopSpeedLandscapeBinding(@NonNull ShapeRelativeLayout rootView,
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
  public static PopSpeedLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSpeedLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The addView below attaches only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.pop_speed_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSpeedLandscapeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    ShapeRelativeLayout rootContainer = (ShapeRelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.rv_list;
      // findChildViewById searches each direct child's subtree but never the root itself, which is
      // why the root container reference comes from the cast above.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new PopSpeedLandscapeBinding((ShapeRelativeLayout) rootView, rootContainer, rvList);
    }
    // Reached only through break. For a layout without rv_list, the message ends in the full
    // package:id/rv_list resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
