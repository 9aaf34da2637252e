/*
 * Binds the item_video_list layout to typed fields for five child views under a LinearLayout root.
 * Inflation goes through the inflate overloads, which always finish in bind. bind checks each id
 * in order and either constructs the binding or throws naming the first id it could not find.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.ui.imageview.RoundedImageView;
import com.zallario.ui.shape.view.ShapeTextView;
import com.zallario.ui.textview.MediumTextView;

public final class ItemVideoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivCover;

  @NonNull
  public final ShapeTextView tvVideoCount;

  @NonNull
  public final TextView tvVideoDes;

  @NonNull
  public final ShapeTextView tvVideoHot;

  @NonNull
  public final MediumTextView tvVideoTitle;

  private ItemVideoListBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView ivCover,
      @NonNull ShapeTextView tvVideoCount, @NonNull TextView tvVideoDes,
      @NonNull ShapeTextView tvVideoHot, @NonNull MediumTextView tvVideoTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvVideoCount = tvVideoCount;
    this.tvVideoDes = tvVideoDes;
    this.tvVideoHot = tvVideoHot;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without receiving the view, so the returned root is always
    // the item, not the parent.
    View root = inflater.inflate(R.layout.item_video_list, parent, false);
    // When this is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Breaking out of this block skips the return; id then holds the first missing view among the
    // five, in the order listed.
    missingId: {
      id = R.id.iv_cover;
      RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_video_count;
      ShapeTextView tvVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCount == null) {
        break missingId;
      }

      id = R.id.tv_video_des;
      TextView tvVideoDes = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDes == null) {
        break missingId;
      }

      id = R.id.tv_video_hot;
      ShapeTextView tvVideoHot = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoHot == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      // The found view is cast to the declared type, so a view of another class under
      // tv_video_title throws ClassCastException here rather than reaching the missing-view path.
      MediumTextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      return new ItemVideoListBinding((LinearLayout) rootView, ivCover, tvVideoCount, tvVideoDes,
          tvVideoHot, tvVideoTitle);
    }
    // Example: if tv_video_des is absent, id is R.id.tv_video_des and the message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
