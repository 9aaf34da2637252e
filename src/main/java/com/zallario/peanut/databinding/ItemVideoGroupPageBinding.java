/*
 * Binds the item_video_group_page layout to typed fields for its twelve child views, with a
 * LinearLayout as the root. Callers get an instance from one of the inflate overloads, which
 * inflate and then delegate, or by calling bind on a view they already hold. bind resolves each id
 * in turn and builds the object only after all twelve are found; otherwise it throws with the name
 * of the first absent id.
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
import com.zallario.ui.imageview.RoundedImageView;
import com.zallario.ui.shape.view.ShapeTextView;
import com.zallario.ui.shape.view.ShapeView;

/**
 * Its view set and lookup order match the group item binding, but it reads ids from the
 * item_video_group_page layout; the constructor is private, so bind is the only way to obtain one.
 */
public final class ItemVideoGroupPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final RoundedImageView ivCover;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivPlayingLabel;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvPlayDes;

  @NonNull
  public final ShapeTextView tvVideoCount;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final ShapeView vPlayingMask;

  /**
   * Each argument is copied straight into its final field; null checks have already happened in
   * bind.
   */
  private ItemVideoGroupPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivComment,
      @NonNull RoundedImageView ivCover, @NonNull ImageView ivLike,
      @NonNull ImageView ivPlayingLabel, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llLike, @NonNull TextView tvCommentCount,
      @NonNull TextView tvLikeCount, @NonNull TextView tvPlayDes,
      @NonNull ShapeTextView tvVideoCount, @NonNull TextView tvVideoTitle,
      @NonNull ShapeView vPlayingMask) {
    this.rootView = rootView;
    this.ivComment = ivComment;
    this.ivCover = ivCover;
    this.ivLike = ivLike;
    this.ivPlayingLabel = ivPlayingLabel;
    this.llComment = llComment;
    this.llLike = llLike;
    this.tvCommentCount = tvCommentCount;
    this.tvLikeCount = tvLikeCount;
    this.tvPlayDes = tvPlayDes;
    this.tvVideoCount = tvVideoCount;
    this.tvVideoTitle = tvVideoTitle;
    this.vPlayingMask = vPlayingMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoGroupPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, so the root's own layout_* attributes get no
    // parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoGroupPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value the new item rather than the parent,
    // while the parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.item_video_group_page, parent, false);
    // Requires a non-null parent when true; a null parent here throws NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoGroupPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each failed lookup breaks out of this block, bypassing the return; id then names the first
    // view that was missing in the order checked.
    missingId: {
      id = R.id.iv_comment;
      // The lookup covers only views below rootView and returns null for an id absent from that
      // subtree.
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_playing_label;
      ImageView ivPlayingLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayingLabel == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_play_des;
      TextView tvPlayDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayDes == null) {
        break missingId;
      }

      id = R.id.tv_video_count;
      ShapeTextView tvVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCount == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.v_playing_mask;
      ShapeView vPlayingMask = ViewBindings.findChildViewById(rootView, id);
      if (vPlayingMask == null) {
        break missingId;
      }

      return new ItemVideoGroupPageBinding((LinearLayout) rootView, ivComment, ivCover, ivLike,
          ivPlayingLabel, llComment, llLike, tvCommentCount, tvLikeCount, tvPlayDes, tvVideoCount,
          tvVideoTitle, vPlayingMask);
    }
    // For example, if every view but v_playing_mask is found, id is R.id.v_playing_mask and the
    // NullPointerException message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
