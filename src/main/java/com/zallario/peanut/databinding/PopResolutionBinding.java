/*
 * Binds the pop_resolution layout's root RelativeLayout, its dismiss ImageView, its RecyclerView
 * and the TextView tvXj into one holder. inflate produces the root and passes it to bind, which
 * can also be called on a root inflated elsewhere. bind resolves the three children by id and
 * throws, naming the id, if one is absent.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class PopResolutionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RelativeLayout ryBody;

  @NonNull
  public final TextView tvXj;

  private PopResolutionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDismiss,
      @NonNull RecyclerView rvList, @NonNull RelativeLayout ryBody, @NonNull TextView tvXj) {
    this.rootView = rootView;
    this.ivDismiss = ivDismiss;
    this.rvList = rvList;
    this.ryBody = ryBody;
    this.tvXj = tvXj;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Attachment happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopResolutionBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so a break reports exactly the child that was not found.
    // For example, if iv_dismiss resolved but rv_list did not, the message names R.id.rv_list.
    int id;
    missingId: {
      id = R.id.iv_dismiss;
      ImageView ivDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // ryBody is the root itself, not a child, so a root that is not a RelativeLayout makes this
      // cast throw ClassCastException.
      RelativeLayout ryBody = (RelativeLayout) rootView;

      id = R.id.tv_xj;
      TextView tvXj = ViewBindings.findChildViewById(rootView, id);
      if (tvXj == null) {
        break missingId;
      }

      return new PopResolutionBinding((RelativeLayout) rootView, ivDismiss, rvList, ryBody, tvXj);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
