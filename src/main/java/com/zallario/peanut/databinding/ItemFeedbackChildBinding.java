/*
 * Wraps the item_feedback_child layout, whose whole content is one ShapeTextView, so tvSubDes and
 * the root are the same object. The inflate overloads pass the inflated view to bind, which looks
 * up no children and so never reports a missing ID. It only rejects null and casts.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallario.peanut.R;
import com.zallario.ui.shape.view.ShapeTextView;

import java.util.Objects;

public final class ItemFeedbackChildBinding implements ViewBinding {
  @NonNull
  private final ShapeTextView rootView;

  @NonNull
  public final ShapeTextView tvSubDes;

  private ItemFeedbackChildBinding(@NonNull ShapeTextView rootView,
      @NonNull ShapeTextView tvSubDes) {
    this.rootView = rootView;
    this.tvSubDes = tvSubDes;
  }

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only provides layout params; attachToParent
    // true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.item_feedback_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackChildBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException labelled "rootView" when given null, before the cast
    // is reached.
    Objects.requireNonNull(rootView, "rootView");

    // tvSubDes is the root itself, so both fields point to one view; a root of any other type
    // throws ClassCastException.
    ShapeTextView tvSubDes = (ShapeTextView) rootView;

    return new ItemFeedbackChildBinding((ShapeTextView) rootView, tvSubDes);
  }
}
