/*
 * Binds the remote_view_music_player tree, rooted in a RelativeLayout, to typed references. These
 * cover a close button and its image, a play-toggle group with status icon and text, a video cover
 * and title, a ProgressBar, and play-time and total-time texts. Each inflate overload ends in
 * bind, which resolves the 11 child ids in a fixed order, stops at the first absent one, and
 * otherwise passes all 12 views to the private constructor. layoutRoot is the root itself, so it
 * and getRoot share one object.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class RemoteViewMusicPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout buttonClose;

  @NonNull
  public final LinearLayout buttonPlayToggle;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView ivPlayStatus;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final RelativeLayout layoutPlayControls;

  /**
   * Not a child lookup: bind assigns the cast root here, so layoutRoot and getRoot return the same
   * view.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  /**
   * A ProgressBar, not a TextView. bind rejects an element of another type with ClassCastException
   * at its assignment.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvPlayStatus;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvVideoTitle;

  private RemoteViewMusicPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout buttonClose, @NonNull LinearLayout buttonPlayToggle,
      @NonNull ImageView imageViewClose, @NonNull ImageView ivPlayStatus,
      @NonNull ImageView ivVideoCover, @NonNull RelativeLayout layoutPlayControls,
      @NonNull RelativeLayout layoutRoot, @NonNull ProgressBar progressBar,
      @NonNull TextView tvPlayStatus, @NonNull TextView tvPlayTime, @NonNull TextView tvTotalTime,
      @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonPlayToggle = buttonPlayToggle;
    this.imageViewClose = imageViewClose;
    this.ivPlayStatus = ivPlayStatus;
    this.ivVideoCover = ivVideoCover;
    this.layoutPlayControls = layoutPlayControls;
    this.layoutRoot = layoutRoot;
    this.progressBar = progressBar;
    this.tvPlayStatus = tvPlayStatus;
    this.tvPlayTime = tvPlayTime;
    this.tvTotalTime = tvTotalTime;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteViewMusicPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteViewMusicPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches. The addView below
    // attaches on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.remote_view_music_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteViewMusicPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_close;
      // Returns null when the root is not a ViewGroup, so any non-container root is reported as
      // missing button_close.
      FrameLayout buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_play_toggle;
      // button_play_toggle must be a LinearLayout and button_close a FrameLayout in the layout, or
      // the assignment fails with ClassCastException despite the button names.
      LinearLayout buttonPlayToggle = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayToggle == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.iv_play_status;
      ImageView ivPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayStatus == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.layout_play_controls;
      RelativeLayout layoutPlayControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayControls == null) {
        break missingId;
      }

      // Placed between the lookups, this cast fails with ClassCastException for a
      // non-RelativeLayout root only after the first six child views were found.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_play_status;
      TextView tvPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayStatus == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Every argument here was checked non-null above, which is what backs the NonNull marks on
      // the constructor's fields.
      return new RemoteViewMusicPlayerBinding((RelativeLayout) rootView, buttonClose,
          buttonPlayToggle, imageViewClose, ivPlayStatus, ivVideoCover, layoutPlayControls,
          layoutRoot, progressBar, tvPlayStatus, tvPlayTime, tvTotalTime, tvVideoTitle);
    }
    // For example, a layout with every view except tv_video_title leaves id at
    // R.id.tv_video_title, and the message ends in id/tv_video_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
