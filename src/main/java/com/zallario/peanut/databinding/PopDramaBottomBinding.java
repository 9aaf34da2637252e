/*
 * Binds the pop_drama_bottom layout, a ShapeRelativeLayout root with a RecyclerView and two
 * TextViews, to typed fields. Both inflate forms build the tree and hand it to bind. bind casts
 * the root to rootContainer, then looks up rv_list, tv_count and tv_title in that order, throwing
 * with the resource name of the first id that is missing. getRoot and rootContainer always return
 * the same object.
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

public final class PopDramaBottomBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  /**
   * This is the root itself, obtained by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final ShapeRelativeLayout rootContainer;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is reached only from bind, once all three lookups are non-null.
   */
  private PopDramaBottomBinding(@NonNull ShapeRelativeLayout rootView,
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
  public static PopDramaBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDramaBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root; attach is false so the view is added only
    // when attachToParent asks for it.
    View root = inflater.inflate(R.layout.pop_drama_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDramaBottomBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown error.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a ShapeRelativeLayout fails with
      // ClassCastException before any lookup.
      ShapeRelativeLayout rootContainer = (ShapeRelativeLayout) rootView;

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // If tv_count and tv_title are both absent, the break here fires first, so the error names
      // tv_count.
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

      return new PopDramaBottomBinding((ShapeRelativeLayout) rootView, rootContainer, rvList,
          tvCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
