/*
 * Wraps an inflated view_gestures_progress_layout, a RelativeLayout holding two ImageViews, so
 * callers reach those children through typed fields instead of repeated lookups. Both inflate
 * overloads build the view tree and hand it to bind, which finds each required child by id and
 * throws as soon as one is absent. bind can also be called directly on a view inflated elsewhere.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class ViewGesturesProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final ImageView ivType;

  private ViewGesturesProgressLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivProgress, @NonNull ImageView ivType) {
    this.rootView = rootView;
    this.ivProgress = ivProgress;
    this.ivType = ivType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGesturesProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGesturesProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which
    // bind needs. parent still supplies layout params. The view is attached afterwards with
    // addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_gestures_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGesturesProgressLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_progress;
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      return new ViewGesturesProgressLayoutBinding((RelativeLayout) rootView, ivProgress, ivType);
    }
    // id holds the last value assigned before the break, so the message names the first missing
    // child. For example, if iv_progress is found but iv_type is not, the text ends with the
    // resource name of iv_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
