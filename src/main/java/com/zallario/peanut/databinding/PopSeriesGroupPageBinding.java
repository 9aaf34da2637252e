/*
 * Binds the pop_series_group_page layout: a RelativeLayout root plus back and collect-status
 * ImageViews, a RecyclerView and a group-name TextView. The inflate overloads create the root and
 * pass it to bind. bind resolves each child by id and reuses the root as rootContainer. It builds
 * the binding only if every lookup succeeded; otherwise it throws with the missing resource name.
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

public final class PopSeriesGroupPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollectStatus;

  /**
   * Refers to the root view itself, the same instance getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvGroupName;

  private PopSeriesGroupPageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCollectStatus, @NonNull RelativeLayout rootContainer,
      @NonNull RecyclerView rvList, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCollectStatus = ivCollectStatus;
    this.rootContainer = rootContainer;
    this.rvList = rvList;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSeriesGroupPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSeriesGroupPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so when attachToParent is true the view is added by
    // addView below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.pop_series_group_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSeriesGroupPageBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block with id set to that lookup's id. The lookups
    // run as iv_back, iv_collect_status, rv_list, tv_group_name, so if both iv_back and rv_list
    // are absent, only iv_back is reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_collect_status;
      ImageView ivCollectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectStatus == null) {
        break missingId;
      }

      // No lookup is needed for the root, but a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      return new PopSeriesGroupPageBinding((RelativeLayout) rootView, ivBack, ivCollectStatus,
          rootContainer, rvList, tvGroupName);
    }
    // Only reached after a break, so id holds the first child in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
