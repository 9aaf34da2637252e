/*
 * Binds the item_video_collect layout: a LinearLayout root with three ImageViews, three TextViews
 * and two plain Views, so callers can fill a video entry without searching for views. inflate
 * produces the tree and, when asked, adds it to a parent before calling bind. bind resolves the
 * eight IDs in field order and constructs the binding only after all are found. The first ID
 * missing aborts with a NullPointerException whose message carries that ID's resource name.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class ItemVideoCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivGroupLabel;

  @NonNull
  public final ImageView ivPhotoMusicLabel;

  @NonNull
  public final TextView tvVideoCount;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvWatchPercent;

  @NonNull
  public final View viewTextBack;

  @NonNull
  public final View viewTextBackTop;

  /**
   * Private, so bind is the only caller; it passes views already checked non-null, which backs the
   * NonNull markings on the fields.
   */
  private ItemVideoCollectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivGroupLabel, @NonNull ImageView ivPhotoMusicLabel,
      @NonNull TextView tvVideoCount, @NonNull TextView tvVideoTitle,
      @NonNull TextView tvWatchPercent, @NonNull View viewTextBack,
      @NonNull View viewTextBackTop) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivGroupLabel = ivGroupLabel;
    this.ivPhotoMusicLabel = ivPhotoMusicLabel;
    this.tvVideoCount = tvVideoCount;
    this.tvVideoTitle = tvVideoTitle;
    this.tvWatchPercent = tvWatchPercent;
    this.viewTextBack = viewTextBack;
    this.viewTextBackTop = viewTextBackTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater's return value as the inflated item root; parent only
    // shapes its layout params here.
    View root = inflater.inflate(R.layout.item_video_collect, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call, before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCollectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // Lookups go iv_cover first and view_text_back_top last. If iv_cover is missing, the error
    // names iv_cover even when later IDs are missing too.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_group_label;
      ImageView ivGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupLabel == null) {
        break missingId;
      }

      id = R.id.iv_photo_music_label;
      ImageView ivPhotoMusicLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoMusicLabel == null) {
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

      id = R.id.tv_watch_percent;
      TextView tvWatchPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchPercent == null) {
        break missingId;
      }

      // view_text_back and view_text_back_top are found as plain View, so any view type under
      // those IDs satisfies the lookup.
      id = R.id.view_text_back;
      View viewTextBack = ViewBindings.findChildViewById(rootView, id);
      if (viewTextBack == null) {
        break missingId;
      }

      id = R.id.view_text_back_top;
      View viewTextBackTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTextBackTop == null) {
        break missingId;
      }

      // The root cast comes only after all eight children are found, so a wrong root type surfaces
      // as ClassCastException only when the children are all present.
      return new ItemVideoCollectBinding((LinearLayout) rootView, ivCover, ivGroupLabel,
          ivPhotoMusicLabel, tvVideoCount, tvVideoTitle, tvWatchPercent, viewTextBack,
          viewTextBackTop);
    }
    // id names the lookup that failed, since only a break leaves the block without returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
