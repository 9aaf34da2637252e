/*
 * Binds the views of the layout R.layout.dialog_content_input_portrait, which holds an EditText, a
 * RecyclerView, several text and image views and their containers, to final fields so callers do
 * not look each one up by id. The two inflate overloads build the view tree and pass it to bind.
 * bind is also the entry point when the tree already exists. bind resolves every required id in a
 * fixed order and only then calls the private constructor. If any id is missing it throws instead
 * of returning, so every instance it returns has all fields set to non-null views.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.zallario.ui.shape.layout.ShapeRelativeLayout;
import com.zallario.ui.shape.view.ShapeTextView;

public final class DialogContentInputPortraitBinding implements ViewBinding {
  /**
   * Backs getRoot. It holds the same object as the public rootView field, because bind passes the
   * one root view in both positions.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final EditText etInputComment;

  @NonNull
  public final ImageView ivChangeInputType;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ShapeLinearLayout lyInputComment;

  @NonNull
  public final ShapeRelativeLayout rlDelete;

  @NonNull
  public final RelativeLayout rlEmojiContent;

  @NonNull
  public final RelativeLayout rlInputContent;

  /**
   * This is not found by id. bind sets it by casting the root itself, so it is the same
   * LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEmojiList;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ShapeTextView tvEmojiSend;

  @NonNull
  public final TextView tvSend;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * each argument for null.
   */
  private DialogContentInputPortraitBinding(@NonNull LinearLayout rootView_,
      @NonNull EditText etInputComment, @NonNull ImageView ivChangeInputType,
      @NonNull ImageView ivDelete, @NonNull ShapeLinearLayout lyInputComment,
      @NonNull ShapeRelativeLayout rlDelete, @NonNull RelativeLayout rlEmojiContent,
      @NonNull RelativeLayout rlInputContent, @NonNull LinearLayout rootView,
      @NonNull RecyclerView rvEmojiList, @NonNull TextView tvCount,
      @NonNull ShapeTextView tvEmojiSend, @NonNull TextView tvSend) {
    this.rootView_ = rootView_;
    this.etInputComment = etInputComment;
    this.ivChangeInputType = ivChangeInputType;
    this.ivDelete = ivDelete;
    this.lyInputComment = lyInputComment;
    this.rlDelete = rlDelete;
    this.rlEmojiContent = rlEmojiContent;
    this.rlInputContent = rlInputContent;
    this.rootView = rootView;
    this.rvEmojiList = rvEmojiList;
    this.tvCount = tvCount;
    this.tvEmojiSend = tvEmojiSend;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static DialogContentInputPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Pass a parent when the root should take layout params suited to that container. If
   * attachToParent is true and parent is null, the addView call throws a NullPointerException.
   */
  @NonNull
  public static DialogContentInputPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root rather than the parent. The
    // root is then added to the parent by hand below when the caller asks for it.
    View root = inflater.inflate(R.layout.dialog_content_input_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * The root must be a LinearLayout that contains views with each listed id. The lookups run in
   * the order below and stop at the first id that comes back null.
   */
  @NonNull
  public static DialogContentInputPortraitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_input_comment;
      EditText etInputComment = ViewBindings.findChildViewById(rootView, id);
      if (etInputComment == null) {
        break missingId;
      }

      id = R.id.iv_change_input_type;
      ImageView ivChangeInputType = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeInputType == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ly_input_comment;
      ShapeLinearLayout lyInputComment = ViewBindings.findChildViewById(rootView, id);
      if (lyInputComment == null) {
        break missingId;
      }

      id = R.id.rl_delete;
      ShapeRelativeLayout rlDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlDelete == null) {
        break missingId;
      }

      id = R.id.rl_emoji_content;
      RelativeLayout rlEmojiContent = ViewBindings.findChildViewById(rootView, id);
      if (rlEmojiContent == null) {
        break missingId;
      }

      id = R.id.rl_input_content;
      RelativeLayout rlInputContent = ViewBindings.findChildViewById(rootView, id);
      if (rlInputContent == null) {
        break missingId;
      }

      // The root doubles as the public rootView field. This cast sits between the lookups, so a
      // root that is not a LinearLayout, but has all seven earlier ids, fails here with a
      // ClassCastException.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.rv_emoji_list;
      RecyclerView rvEmojiList = ViewBindings.findChildViewById(rootView, id);
      if (rvEmojiList == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_emoji_send;
      ShapeTextView tvEmojiSend = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiSend == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView_ for getRoot and once as rootView1 for the
      // public field.
      return new DialogContentInputPortraitBinding((LinearLayout) rootView, etInputComment,
          ivChangeInputType, ivDelete, lyInputComment, rlDelete, rlEmojiContent, rlInputContent,
          rootView1, rvEmojiList, tvCount, tvEmojiSend, tvSend);
    }
    // Turns the numeric id into its full resource name, of the form package:id/tv_send when the
    // tv_send lookup failed, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
