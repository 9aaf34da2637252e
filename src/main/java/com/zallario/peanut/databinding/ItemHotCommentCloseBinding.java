/*
 * Binds the item_hot_comment_close layout: a LinearLayout root that doubles as ryBody, a
 * choice-status ImageView and a choice-description TextView. The inflate overloads funnel into
 * bind. bind looks up iv_choice_status and then tv_choice_des, and throws a NullPointerException
 * naming the first ID it cannot find.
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

public final class ItemHotCommentCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChoiceStatus;

  @NonNull
  public final LinearLayout ryBody;

  @NonNull
  public final TextView tvChoiceDes;

  private ItemHotCommentCloseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChoiceStatus, @NonNull LinearLayout ryBody,
      @NonNull TextView tvChoiceDes) {
    this.rootView = rootView;
    this.ivChoiceStatus = ivChoiceStatus;
    this.ryBody = ryBody;
    this.tvChoiceDes = tvChoiceDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotCommentCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotCommentCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and attached by hand only on request; a null parent with
    // attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.item_hot_comment_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotCommentCloseBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so the error path after the block reports
    // the view that was actually missing.
    int id;
    missingId: {
      id = R.id.iv_choice_status;
      ImageView ivChoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivChoiceStatus == null) {
        break missingId;
      }

      // ryBody is simply the root cast, not a found child, so ryBody and getRoot() are the same
      // view.
      LinearLayout ryBody = (LinearLayout) rootView;

      id = R.id.tv_choice_des;
      TextView tvChoiceDes = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceDes == null) {
        break missingId;
      }

      return new ItemHotCommentCloseBinding((LinearLayout) rootView, ivChoiceStatus, ryBody,
          tvChoiceDes);
    }
    // A missing iv_choice_status is reported before tv_choice_des is even searched, so the message
    // names only the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
