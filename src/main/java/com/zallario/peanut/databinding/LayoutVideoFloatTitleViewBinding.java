/*
 * Binds the layout_video_float_title_view layout to typed fields. inflate turns the layout
 * resource into views and passes the root to bind, which looks up the two StokeTextView children
 * by ID and then builds the binding. The root view is stored twice, as the value of getRoot() and
 * as llFloatKeypoint, so both refer to the same ShapeLinearLayout.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.ui.shape.layout.ShapeLinearLayout;
import com.zallario.ui.textview.StokeTextView;

public final class LayoutVideoFloatTitleViewBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeLinearLayout llFloatKeypoint;

  @NonNull
  public final StokeTextView tvFloatKeypointBottom;

  @NonNull
  public final StokeTextView tvFloatKeypointTop;

  /**
   * Private, so instances come only from bind, after both child lookups have returned non-null
   * views.
   */
  private LayoutVideoFloatTitleViewBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeLinearLayout llFloatKeypoint, @NonNull StokeTextView tvFloatKeypointBottom,
      @NonNull StokeTextView tvFloatKeypointTop) {
    this.rootView = rootView;
    this.llFloatKeypoint = llFloatKeypoint;
    this.tvFloatKeypointBottom = tvFloatKeypointBottom;
    this.tvFloatKeypointTop = tvFloatKeypointTop;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoFloatTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoFloatTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attaching is left to the next step; attachToParent true therefore needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_video_float_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoFloatTitleViewBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a ShapeLinearLayout fails with
    // ClassCastException rather than a missing-view error.
    ShapeLinearLayout llFloatKeypoint = (ShapeLinearLayout) rootView;

    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view
    // not found; if both text views are absent, the error names tv_float_keypoint_bottom.
    missingId: {
      id = R.id.tv_float_keypoint_bottom;
      StokeTextView tvFloatKeypointBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatKeypointBottom == null) {
        break missingId;
      }

      id = R.id.tv_float_keypoint_top;
      StokeTextView tvFloatKeypointTop = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatKeypointTop == null) {
        break missingId;
      }

      return new LayoutVideoFloatTitleViewBinding((ShapeLinearLayout) rootView, llFloatKeypoint,
          tvFloatKeypointBottom, tvFloatKeypointTop);
    }
    // Reached only through a break; the numeric ID is turned into its resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
