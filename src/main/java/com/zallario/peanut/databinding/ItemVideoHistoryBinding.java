/*
 * Gives typed access to the seven child views of the item_video_history layout, rooted at a
 * LinearLayout. The inflate overloads create the hierarchy and pass it to bind, which looks up
 * every child by id. A binding is returned only when all seven are present; otherwise the first
 * missing id is reported in a NullPointerException.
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

public final class ItemVideoHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPhotoMusicLabel;

  @NonNull
  public final TextView tvVideoCount;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvWatchPercent;

  /**
   * Typed as plain View, so any kind of view with this id is accepted by bind; viewTextBackTop
   * below is handled the same way.
   */
  @NonNull
  public final View viewTextBack;

  @NonNull
  public final View viewTextBackTop;

  private ItemVideoHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivPhotoMusicLabel, @NonNull TextView tvVideoCount,
      @NonNull TextView tvVideoTitle, @NonNull TextView tvWatchPercent,
      @NonNull View viewTextBack, @NonNull View viewTextBackTop) {
    this.rootView = rootView;
    this.ivCover = ivCover;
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
  public static ItemVideoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root layout params from that parent while
    // inflate still returns the item itself.
    View root = inflater.inflate(R.layout.item_video_history, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break jumps past the return to the throw, leaving id at the first view not found, checked
    // from iv_cover through view_text_back_top.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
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

      return new ItemVideoHistoryBinding((LinearLayout) rootView, ivCover, ivPhotoMusicLabel,
          tvVideoCount, tvVideoTitle, tvWatchPercent, viewTextBack, viewTextBackTop);
    }
    // For example, a layout lacking tv_watch_percent fails here with id equal to
    // R.id.tv_watch_percent, and the message gives its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
