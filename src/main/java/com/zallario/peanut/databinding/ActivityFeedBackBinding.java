/*
 * Binds the activity_feed_back layout, a LinearLayout with a submit Button, an EditText for input
 * and a TitleBar, to typed final fields. Each inflate overload ends in bind, which checks the
 * three views in order and throws on the first one that is absent.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.ui.title.TitleBar;

public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final EditText etFeedbackInput;

  @NonNull
  public final TitleBar titleBar;

  private ActivityFeedBackBinding(@NonNull LinearLayout rootView, @NonNull Button btSubmit,
      @NonNull EditText etFeedbackInput, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.etFeedbackInput = etFeedbackInput;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view tree is always inflated unattached. It joins parent only when attachToParent is true,
   * which then requires a non-null parent.
   */
  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order is bt_submit, et_feedback_input, titleBar; the first null result ends the
    // block with its ID still in id.
    missingId: {
      id = R.id.bt_submit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.et_feedback_input;
      EditText etFeedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackInput == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivityFeedBackBinding((LinearLayout) rootView, btSubmit, etFeedbackInput,
          titleBar);
    }
    // For example, a missing EditText yields a message ending with a name of the form
    // package:id/et_feedback_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
