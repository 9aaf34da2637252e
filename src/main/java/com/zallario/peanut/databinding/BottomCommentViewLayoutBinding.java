/*
 * Gives callers typed references to the views of the bottom_comment_view_layout layout. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up eleven child views
 * by ID in field order and passes them with the root to the private constructor, which fills final
 * fields once. A missing view makes bind throw with the first missing ID's resource name, so no
 * binding ever holds a null view.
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
import com.zallario.ui.shape.layout.ShapeLinearLayout;

/**
 * Instances come only from bind, so each field refers to a view inside the tree that getRoot
 * returns.
 */
public final class BottomCommentViewLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class; a root of another class
   * fails at that cast.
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
  public final ShapeLinearLayout writeCommentView;

  /**
   * Assigns in parameter order with no checks, relying on bind having already rejected every null.
   */
  private BottomCommentViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commentCountTextview, @NonNull ImageView ivShowEmoji,
      @NonNull LinearLayout llRewardToast, @NonNull ImageView mCloseView,
      @NonNull LinearLayout mNotCommentContainer, @NonNull RecyclerView mRecyclerView,
      @NonNull RelativeLayout topContainer, @NonNull TextView tvRewardDes,
      @NonNull ImageView writeCommentIcon, @NonNull TextView writeCommentText,
      @NonNull ShapeLinearLayout writeCommentView) {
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
  public static BottomCommentViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The same flow as the single-argument overload but with a parent: attachToRoot stays false so
   * that the inflater only derives layout params from parent. The root is then added by hand only
   * when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static BottomCommentViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_comment_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the views under rootView rather than rootView itself, so the root's own ID is never
   * needed.
   */
  @NonNull
  public static BottomCommentViewLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID left in "id" for the error message.
    int id;
    // Each failed check breaks out of this block and falls through to the throw, skipping the
    // return inside it.
    missingId: {
      // Assigning id before each lookup keeps the failing ID available after a break. Had the
      // first and fifth views both been missing, only the first would be reported.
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
      ShapeLinearLayout writeCommentView = ViewBindings.findChildViewById(rootView, id);
      if (writeCommentView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root cast throws ClassCastException if
      // bind was given a root of another class.
      return new BottomCommentViewLayoutBinding((RelativeLayout) rootView, commentCountTextview,
          ivShowEmoji, llRewardToast, mCloseView, mNotCommentContainer, mRecyclerView, topContainer,
          tvRewardDes, writeCommentIcon, writeCommentText, writeCommentView);
    }
    // getResourceName yields the full package:type/entry name for the message, and it throws
    // Resources.NotFoundException if the ID is not known.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
