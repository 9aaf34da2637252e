/*
 * Binds the pop_series_group layout, whose root is a ShapeRelativeLayout, to fields for a
 * collect-status ImageView, a RecyclerView and a group-name TextView. Either inflate overload
 * inflates the layout and delegates to bind. bind looks up each child by id in a fixed order. It
 * then either returns a fully populated binding or throws, naming the first absent id.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.ui.shape.layout.ShapeRelativeLayout;

public final class PopSeriesGroupBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final ImageView ivCollectStatus;

  /**
   * The same object as the root returned by getRoot; bind assigns the cast root here instead of
   * looking it up by id.
   */
  @NonNull
  public final ShapeRelativeLayout rootContainer;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvGroupName;

  private PopSeriesGroupBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ImageView ivCollectStatus, @NonNull ShapeRelativeLayout rootContainer,
      @NonNull RecyclerView rvList, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.ivCollectStatus = ivCollectStatus;
    this.rootContainer = rootContainer;
    this.rvList = rvList;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSeriesGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and stays detached until
    // the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSeriesGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so any attaching is done by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_series_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSeriesGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_collect_status;
      ImageView ivCollectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectStatus == null) {
        break missingId;
      }

      // Requires the inflated root to be a ShapeRelativeLayout; a root of another type fails here
      // with ClassCastException, not with the missing-view message.
      ShapeRelativeLayout rootContainer = (ShapeRelativeLayout) rootView;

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

      return new PopSeriesGroupBinding((ShapeRelativeLayout) rootView, ivCollectStatus,
          rootContainer, rvList, tvGroupName);
    }
    // Reached only through a break, while id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
