/*
 * Holds typed references to the two required children of layout_fullscreen_view, whose root is a
 * RelativeLayout. The inflate methods inflate that resource and hand the root to bind. bind finds
 * ivButton and then vRedTip, and throws a NullPointerException naming the first one missing.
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

public final class LayoutFullscreenViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivButton;

  /**
   * Typed only as View, so the lookup succeeds whatever view class the layout declares for
   * v_red_tip.
   */
  @NonNull
  public final View vRedTip;

  private LayoutFullscreenViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivButton,
      @NonNull View vRedTip) {
    this.rootView = rootView;
    this.ivButton = ivButton;
    this.vRedTip = vRedTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFullscreenViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFullscreenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters. attachToRoot stays false so that the inflated root,
    // not parent, is what gets bound.
    View root = inflater.inflate(R.layout.layout_fullscreen_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFullscreenViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.iv_button;
      ImageView ivButton = ViewBindings.findChildViewById(rootView, id);
      if (ivButton == null) {
        break missingId;
      }

      id = R.id.v_red_tip;
      View vRedTip = ViewBindings.findChildViewById(rootView, id);
      if (vRedTip == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other class raises
      // ClassCastException here.
      return new LayoutFullscreenViewBinding((RelativeLayout) rootView, ivButton, vRedTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
