/*
 * Binds the collect item layout: a LinearLayout root holding a rounded cover image and two text
 * views. inflate builds the tree from R.layout.item_drama_collect and passes it to bind. bind
 * finds the three children by id in a fixed order and creates the binding only when all are
 * present. Otherwise it throws a NullPointerException naming the first missing id.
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

@SuppressWarnings("all")
public final class ItemDramaCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivCover;

  @NonNull
  public final TextView tvVideoCount;

  @NonNull
  public final TextView tvVideoTitle;

  private ItemDramaCollectBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivCover, @NonNull TextView tvVideoCount,
      @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvVideoCount = tvVideoCount;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent; a non-null parent still supplies
    // layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_drama_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaCollectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if iv_cover is found but tv_video_count is not, id holds R.id.tv_video_count at
    // the break, and the message names it even if tv_video_title is also missing.
    missingId: {
      id = R.id.iv_cover;
      RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_video_count;
      TextView tvVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCount == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, after
      // all lookups have succeeded.
      return new ItemDramaCollectBinding((LinearLayout) rootView, ivCover, tvVideoCount,
          tvVideoTitle);
    }
    // The name has the form package:id/entry, which makes the thrown message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
