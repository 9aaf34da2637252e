/*
 * Binds the pop_feedback_bottom_layout, a ShapeLinearLayout root holding an EditText, a
 * RecyclerView and a ShapeTextView, to typed fields. Both inflate forms build the tree and hand it
 * to bind. bind looks up et_feedback_des, rv_feedback_list and tv_submit in that order and throws
 * with the first missing id's resource name. No public field aliases the root; it is reachable
 * only through getRoot.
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
import com.zallario.ui.shape.layout.ShapeLinearLayout;
import com.zallario.ui.shape.view.ShapeTextView;

public final class PopFeedbackBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final EditText etFeedbackDes;

  @NonNull
  public final RecyclerView rvFeedbackList;

  @NonNull
  public final ShapeTextView tvSubmit;

  /**
   * The constructor is private and called only from bind, after all three views have been found.
   */
  private PopFeedbackBottomLayoutBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull EditText etFeedbackDes, @NonNull RecyclerView rvFeedbackList,
      @NonNull ShapeTextView tvSubmit) {
    this.rootView = rootView;
    this.etFeedbackDes = etFeedbackDes;
    this.rvFeedbackList = rvFeedbackList;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFeedbackBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFeedbackBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params, while attach stays false so the view is added
    // only by the explicit check below.
    View root = inflater.inflate(R.layout.pop_feedback_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFeedbackBottomLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown error.
    int id;
    missingId: {
      // The first missing id stops the search. For example, with both et_feedback_des and
      // tv_submit absent, the error names et_feedback_des.
      id = R.id.et_feedback_des;
      EditText etFeedbackDes = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackDes == null) {
        break missingId;
      }

      id = R.id.rv_feedback_list;
      RecyclerView rvFeedbackList = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackList == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      // The result is cast on assignment, so a view under tv_submit that is not a ShapeTextView
      // throws ClassCastException instead of breaking out.
      ShapeTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups, so a root that is not a
      // ShapeLinearLayout surfaces as ClassCastException only once every child has been found.
      return new PopFeedbackBottomLayoutBinding((ShapeLinearLayout) rootView, etFeedbackDes,
          rvFeedbackList, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
