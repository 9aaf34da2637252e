/*
 * Wraps the pop_more layout: a ShapeLinearLayout root holding three ShapeLinearLayout children and
 * two TextView children. Creation always ends in bind, because inflate(inflater) delegates to the
 * three-argument inflate with no parent, which inflates, optionally attaches and then binds. bind
 * checks the five children one by one in declaration order. It either constructs the binding with
 * all of them or throws naming the first missing id. The fields are final and are set once in the
 * private constructor.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.ui.shape.layout.ShapeLinearLayout;

public final class PopMoreBinding implements ViewBinding {
  /**
   * Typed as ShapeLinearLayout, so getRoot returns that type without a cast at call sites.
   */
  @NonNull
  private final ShapeLinearLayout rootView;

  /**
   * findChildViewById is generic, so a view of another class under ll_download would make bind
   * throw ClassCastException at the assignment.
   */
  @NonNull
  public final ShapeLinearLayout llDownload;

  @NonNull
  public final ShapeLinearLayout llFeedback;

  @NonNull
  public final ShapeLinearLayout llSpeed;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvFeed;

  private PopMoreBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeLinearLayout llDownload, @NonNull ShapeLinearLayout llFeedback,
      @NonNull ShapeLinearLayout llSpeed, @NonNull TextView tvDownload, @NonNull TextView tvFeed) {
    this.rootView = rootView;
    this.llDownload = llDownload;
    this.llFeedback = llFeedback;
    this.llSpeed = llSpeed;
    this.tvDownload = tvDownload;
    this.tvFeed = tvFeed;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; callers attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_more, parent, false);
    // Attaching only after inflation means the root's layout params come from parent whether or
    // not it is added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Labelled block: every failed lookup breaks out to the shared throw below, while the success
    // path returns from inside.
    missingId: {
      id = R.id.ll_download;
      ShapeLinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      ShapeLinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      ShapeLinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_feed;
      TextView tvFeed = ViewBindings.findChildViewById(rootView, id);
      if (tvFeed == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed, so no field of the binding is ever null.
      return new PopMoreBinding((ShapeLinearLayout) rootView, llDownload, llFeedback, llSpeed,
          tvDownload, tvFeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking both tv_download and tv_feed reports only tv_download, because
    // that id is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
