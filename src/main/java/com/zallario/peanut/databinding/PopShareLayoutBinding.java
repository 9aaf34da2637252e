/*
 * Binds the pop_share_layout layout: a RelativeLayout root holding a dismiss ImageView, two
 * LinearLayout share targets and the TextView tvXj. inflate inflates the layout and delegates to
 * bind. bind resolves the children by id in declaration order and returns the binding only when
 * all four are found; otherwise it throws, naming the first absent id. The root is also exposed as
 * ryBody.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class PopShareLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final LinearLayout llShareFriend;

  @NonNull
  public final LinearLayout llShareWx;

  @NonNull
  public final RelativeLayout ryBody;

  @NonNull
  public final TextView tvXj;

  private PopShareLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDismiss,
      @NonNull LinearLayout llShareFriend, @NonNull LinearLayout llShareWx,
      @NonNull RelativeLayout ryBody, @NonNull TextView tvXj) {
    this.rootView = rootView;
    this.ivDismiss = ivDismiss;
    this.llShareFriend = llShareFriend;
    this.llShareWx = llShareWx;
    this.ryBody = ryBody;
    this.tvXj = tvXj;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the root detached and without parent layout params, so the caller must place
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create fitting layout params. Attaching is left to
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopShareLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so the exception after the block can name it. For example, if
    // ll_share_wx is absent, id is R.id.ll_share_wx at the break, and tv_xj is never looked up.
    int id;
    missingId: {
      id = R.id.iv_dismiss;
      ImageView ivDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.ll_share_friend;
      LinearLayout llShareFriend = ViewBindings.findChildViewById(rootView, id);
      if (llShareFriend == null) {
        break missingId;
      }

      id = R.id.ll_share_wx;
      LinearLayout llShareWx = ViewBindings.findChildViewById(rootView, id);
      if (llShareWx == null) {
        break missingId;
      }

      // ryBody is the root itself, so this cast requires the root to be a RelativeLayout.
      RelativeLayout ryBody = (RelativeLayout) rootView;

      id = R.id.tv_xj;
      TextView tvXj = ViewBindings.findChildViewById(rootView, id);
      if (tvXj == null) {
        break missingId;
      }

      return new PopShareLayoutBinding((RelativeLayout) rootView, ivDismiss, llShareFriend,
          llShareWx, ryBody, tvXj);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
