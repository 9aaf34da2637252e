/*
 * Holds typed references to the views of the comment detail layout: a RelativeLayout root with
 * backItemView, imgUpComment, mCloseView, an mNotCommentContainer LinearLayout, mRecyclerView and
 * a topContainer RelativeLayout. Either inflate overload builds the layout and passes its root to
 * bind. bind looks up each child by ID and hands them all to the private constructor. Code that
 * already has the inflated view calls bind directly. A binding keeps only its final fields, so it
 * stays tied to the one view tree it was built from.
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

public final class CommentDetailViewLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backItemView;

  @NonNull
  public final ImageView imgUpComment;

  @NonNull
  public final ImageView mCloseView;

  @NonNull
  public final LinearLayout mNotCommentContainer;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final RelativeLayout topContainer;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private CommentDetailViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backItemView, @NonNull ImageView imgUpComment,
      @NonNull ImageView mCloseView, @NonNull LinearLayout mNotCommentContainer,
      @NonNull RecyclerView mRecyclerView, @NonNull RelativeLayout topContainer) {
    this.rootView = rootView;
    this.backItemView = backItemView;
    this.imgUpComment = imgUpComment;
    this.mCloseView = mCloseView;
    this.mNotCommentContainer = mNotCommentContainer;
    this.mRecyclerView = mRecyclerView;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentDetailViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentDetailViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build the root's layout params.
    // Attaching is left to addView so that bind always receives the layout's own root. Passing
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.comment_detail_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentDetailViewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Lookups run in field order and stop at the first absent view. If both img_up_comment and
    // topContainer are missing, the message names only img_up_comment.
    missingId: {
      id = R.id.backItemView;
      TextView backItemView = ViewBindings.findChildViewById(rootView, id);
      if (backItemView == null) {
        break missingId;
      }

      id = R.id.img_up_comment;
      ImageView imgUpComment = ViewBindings.findChildViewById(rootView, id);
      if (imgUpComment == null) {
        break missingId;
      }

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

      // The cast requires the passed root to be a RelativeLayout. Any other view type fails here
      // with a ClassCastException, even when all children were found.
      return new CommentDetailViewLayoutBinding((RelativeLayout) rootView, backItemView,
          imgUpComment, mCloseView, mNotCommentContainer, mRecyclerView, topContainer);
    }
    // Reached only through a break, so id holds the view that was not found; getResourceName turns
    // it into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
