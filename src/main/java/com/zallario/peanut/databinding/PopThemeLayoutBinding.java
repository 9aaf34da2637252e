/*
 * Binds the pop_theme_layout tree, whose root is a RelativeLayout, to typed fields for a dismiss
 * image, a RecyclerView, a theme-name text and the body. Both inflate overloads lead to bind,
 * which looks up the three child ids in declaration order and stops at the first absent one.
 * ryBody is not looked up: it is the root itself, so ryBody and getRoot return the same view.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class PopThemeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RelativeLayout ryBody;

  @NonNull
  public final TextView tvThemeName;

  private PopThemeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDismiss,
      @NonNull RecyclerView rvList, @NonNull RelativeLayout ryBody, @NonNull TextView tvThemeName) {
    this.rootView = rootView;
    this.ivDismiss = ivDismiss;
    this.rvList = rvList;
    this.ryBody = ryBody;
    this.tvThemeName = tvThemeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopThemeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopThemeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_theme_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopThemeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    int id;
    // If the root is not a ViewGroup, every lookup returns null, so the first check fails and the
    // message names iv_dismiss.
    missingId: {
      id = R.id.iv_dismiss;
      ImageView ivDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, but only after
      // iv_dismiss and rv_list were both found.
      RelativeLayout ryBody = (RelativeLayout) rootView;

      id = R.id.tv_theme_name;
      TextView tvThemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeName == null) {
        break missingId;
      }

      return new PopThemeLayoutBinding((RelativeLayout) rootView, ivDismiss, rvList, ryBody,
          tvThemeName);
    }
    // id holds whichever lookup broke out. With iv_dismiss and rv_list present but tv_theme_name
    // absent, the message names tv_theme_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
