/*
 * Holds typed references into item_feedback_pop: a LinearLayout root, also exposed as ryBody, plus
 * a status ImageView, a nested RecyclerView and a description TextView. The inflate overloads
 * inflate the layout and hand it to bind. bind resolves iv_check_status, rv_sub_list and tv_des in
 * that order and stops at the first one it cannot find, throwing a NullPointerException that names
 * that resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class ItemFeedbackPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckStatus;

  @NonNull
  public final RecyclerView rvSubList;

  @NonNull
  public final LinearLayout ryBody;

  @NonNull
  public final TextView tvDes;

  private ItemFeedbackPopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheckStatus,
      @NonNull RecyclerView rvSubList, @NonNull LinearLayout ryBody, @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.ivCheckStatus = ivCheckStatus;
    this.rvSubList = rvSubList;
    this.ryBody = ryBody;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only supplies layout params; when
    // attachToParent is true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_feedback_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackPopBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it names exactly the view that was not
    // found. For example, if rv_sub_list is missing, the message reports rv_sub_list and never
    // reaches tv_des.
    int id;
    missingId: {
      id = R.id.iv_check_status;
      ImageView ivCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckStatus == null) {
        break missingId;
      }

      id = R.id.rv_sub_list;
      RecyclerView rvSubList = ViewBindings.findChildViewById(rootView, id);
      if (rvSubList == null) {
        break missingId;
      }

      // ryBody needs no lookup because it is the root view cast, so ryBody and getRoot() return
      // the same object.
      LinearLayout ryBody = (LinearLayout) rootView;

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      return new ItemFeedbackPopBinding((LinearLayout) rootView, ivCheckStatus, rvSubList, ryBody,
          tvDes);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
