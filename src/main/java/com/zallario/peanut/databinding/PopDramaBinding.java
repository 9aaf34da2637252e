/*
 * Binds the pop_drama layout, a ShapeRelativeLayout root with a RecyclerView and two TextViews, to
 * typed fields. Both inflate forms build the tree and pass it to bind. bind casts the root to
 * rootContainer, then looks up rv_list, tv_count and tv_title in that order, throwing with the
 * first missing id's resource name. getRoot and rootContainer return one object.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.ui.shape.layout.ShapeRelativeLayout;

public final class PopDramaBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  /**
   * bind sets this field by casting rootView, so it is the root itself, not a separate child view.
   */
  @NonNull
  public final ShapeRelativeLayout rootContainer;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  private PopDramaBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeRelativeLayout rootContainer, @NonNull RecyclerView rvList,
      @NonNull TextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.rvList = rvList;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the root's layout params fit that parent's type; attach is false
    // because adding happens explicitly below.
    View root = inflater.inflate(R.layout.pop_drama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDramaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown error.
    int id;
    missingId: {
      // Because the cast runs before the lookups, a root of another type throws ClassCastException
      // before any id is searched.
      ShapeRelativeLayout rootContainer = (ShapeRelativeLayout) rootView;

      // If rv_list and tv_title are both missing, the break at rv_list fires first and the error
      // names rv_list.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopDramaBinding((ShapeRelativeLayout) rootView, rootContainer, rvList, tvCount,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
