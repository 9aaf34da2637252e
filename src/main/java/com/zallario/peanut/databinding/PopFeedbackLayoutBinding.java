/*
 * Wraps the pop_feedback_layout resource in one object whose public fields give typed access to an
 * EditText, a RecyclerView and a ShapeTextView under a ShapeRelativeLayout root. Callers either
 * use an inflate overload, which always ends in bind, or pass an already inflated view straight to
 * bind. bind looks up each required child by id and stops at the first absent one, throwing with
 * that resource name. Otherwise the private constructor stores every view once, and the final
 * fields never change afterwards.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.ui.shape.layout.ShapeRelativeLayout;
import com.zallario.ui.shape.view.ShapeTextView;

public final class PopFeedbackLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final EditText etFeedbackDes;

  @NonNull
  public final ShapeRelativeLayout rootContainer;

  @NonNull
  public final RecyclerView rvFeedbackList;

  @NonNull
  public final ShapeTextView tvSubmit;

  private PopFeedbackLayoutBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull EditText etFeedbackDes, @NonNull ShapeRelativeLayout rootContainer,
      @NonNull RecyclerView rvFeedbackList, @NonNull ShapeTextView tvSubmit) {
    this.rootView = rootView;
    this.etFeedbackDes = etFeedbackDes;
    this.rootContainer = rootContainer;
    this.rvFeedbackList = rvFeedbackList;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached, and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent, while attaching
    // is done separately below; if attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.pop_feedback_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFeedbackLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.et_feedback_des;
      EditText etFeedbackDes = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackDes == null) {
        break missingId;
      }

      // If the root is not a ShapeRelativeLayout, this cast throws ClassCastException before
      // rv_feedback_list and tv_submit are looked up.
      ShapeRelativeLayout rootContainer = (ShapeRelativeLayout) rootView;

      id = R.id.rv_feedback_list;
      RecyclerView rvFeedbackList = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackList == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      ShapeTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new PopFeedbackLayoutBinding((ShapeRelativeLayout) rootView, etFeedbackDes,
          rootContainer, rvFeedbackList, tvSubmit);
    }
    // Reached only through break, so id holds the lookup that failed; for example, with
    // rv_feedback_list absent, id is R.id.rv_feedback_list and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
