/*
 * Wraps the activity_publish_list layout in a binding that keeps just its root ConstraintLayout;
 * no child views are resolved, so bind only checks the root and casts it.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zallario.peanut.R;

public final class ActivityPublishListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityPublishListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment happens below, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_publish_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishListBinding bind(@NonNull View rootView) {
    // Needed because casting null to ConstraintLayout succeeds, which would otherwise let a null
    // root be stored in the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPublishListBinding((ConstraintLayout) rootView);
  }
}
