/*
 * Turns the activity_video_group_play layout into typed references. inflate builds the tree under
 * a ConstraintLayout root, and bind looks up its two required children by id. If either is
 * missing, bind throws a NullPointerException naming the first one it could not find.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class ActivityVideoGroupPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so any view class carrying the bottom_view id is accepted and no cast
   * can fail for it.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final FragmentContainerView fragmentContainerView3;

  private ActivityVideoGroupPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull FragmentContainerView fragmentContainerView3) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.fragmentContainerView3 = fragmentContainerView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoGroupPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoGroupPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters. attachToParent true requires a non-null parent,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_video_group_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoGroupPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }
      id = R.id.fragmentContainerView3;
      FragmentContainerView fragmentContainerView3 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView3 == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a ConstraintLayout or this cast
      // throws a ClassCastException.
      return new ActivityVideoGroupPlayBinding((ConstraintLayout) rootView, bottomView,
          fragmentContainerView3);
    }
    // id still holds bottom_view or fragmentContainerView3, whichever failed first, and
    // getResourceName turns it into the name the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
