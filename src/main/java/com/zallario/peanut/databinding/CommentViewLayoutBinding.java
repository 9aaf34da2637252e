/*
 * Wraps the comment list layout, binding eleven child views plus its RelativeLayout root. These
 * are commentCountTextview, ivShowEmoji, an llRewardToast LinearLayout with its tvRewardDes text,
 * mCloseView, an mNotCommentContainer LinearLayout, mRecyclerView, a topContainer RelativeLayout,
 * and the writeComment icon, text and container. Both inflate overloads inflate the layout and
 * delegate to bind. bind finds every child by ID before calling the private constructor, so a
 * built binding never holds a null field. Code that already has the inflated view calls bind
 * itself.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class CommentViewLayoutBinding implements ViewBinding {
  /**
   * Kept private behind getRoot, whose return type is narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commentCountTextview;

  @NonNull
  public final ImageView ivShowEmoji;

  @NonNull
  public final LinearLayout llRewardToast;

  @NonNull
  public final ImageView mCloseView;

  @NonNull
  public final LinearLayout mNotCommentContainer;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final TextView tvRewardDes;

  @NonNull
  public final ImageView writeCommentIcon;

  @NonNull
  public final TextView writeCommentText;

  @NonNull
  public final LinearLayout writeCommentView;

  /**
   * Only bind calls this, after all eleven lookups have succeeded; nothing here rechecks for null.
   */
  private CommentViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commentCountTextview, @NonNull ImageView ivShowEmoji,
      @NonNull LinearLayout llRewardToast, @NonNull ImageView mCloseView,
      @NonNull LinearLayout mNotCommentContainer, @NonNull RecyclerView mRecyclerView,
      @NonNull RelativeLayout topContainer, @NonNull TextView tvRewardDes,
      @NonNull ImageView writeCommentIcon, @NonNull TextView writeCommentText,
      @NonNull LinearLayout writeCommentView) {
    this.rootView = rootView;
    this.commentCountTextview = commentCountTextview;
    this.ivShowEmoji = ivShowEmoji;
    this.llRewardToast = llRewardToast;
    this.mCloseView = mCloseView;
    this.mNotCommentContainer = mNotCommentContainer;
    this.mRecyclerView = mRecyclerView;
    this.topContainer = topContainer;
    this.tvRewardDes = tvRewardDes;
    this.writeCommentIcon = writeCommentIcon;
    this.writeCommentText = writeCommentText;
    this.writeCommentView = writeCommentView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params to the root. Attaching is done by addView
    // afterwards, so bind always receives the layout's own root rather than the parent. A true
    // flag with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.comment_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentViewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // The eleven lookups run in field order, and the first null ends the block. For a layout
    // lacking both ll_reward_toast and writeCommentView, only ll_reward_toast is reported.
    missingId: {
      id = R.id.commentCountTextview;
      TextView commentCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (commentCountTextview == null) {
        break missingId;
      }

      id = R.id.iv_show_emoji;
      ImageView ivShowEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivShowEmoji == null) {
        break missingId;
      }

      id = R.id.ll_reward_toast;
      LinearLayout llRewardToast = ViewBindings.findChildViewById(rootView, id);
      if (llRewardToast == null) {
        break missingId;
      }

      // mCloseView, mNotCommentContainer, mRecyclerView and topContainer use the same ID names as
      // in the comment detail binding. Each lookup is still made within this rootView, so matching
      // IDs in another layout do not interfere.
      id = R.id.mCloseView;
      ImageView mCloseView = ViewBindings.findChildViewById(rootView, id);
      if (mCloseView == null) {
        break missingId;
      }

      id = R.id.mNotCommentContainer;
      LinearLayout mNotCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mNotCommentContainer == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.topContainer;
      RelativeLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_reward_des;
      TextView tvRewardDes = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardDes == null) {
        break missingId;
      }

      id = R.id.writeCommentIcon;
      ImageView writeCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (writeCommentIcon == null) {
        break missingId;
      }

      id = R.id.writeCommentText;
      TextView writeCommentText = ViewBindings.findChildViewById(rootView, id);
      if (writeCommentText == null) {
        break missingId;
      }

      id = R.id.writeCommentView;
      LinearLayout writeCommentView = ViewBindings.findChildViewById(rootView, id);
      if (writeCommentView == null) {
        break missingId;
      }

      // Casting requires a RelativeLayout root; otherwise a ClassCastException follows even after
      // every child was found.
      return new CommentViewLayoutBinding((RelativeLayout) rootView, commentCountTextview,
          ivShowEmoji, llRewardToast, mCloseView, mNotCommentContainer, mRecyclerView, topContainer,
          tvRewardDes, writeCommentIcon, writeCommentText, writeCommentView);
    }
    // id still names the failed lookup here, and getResourceName converts it to its
    // package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
