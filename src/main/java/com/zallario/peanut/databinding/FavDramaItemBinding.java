/*
 * Binds the fav_drama_item layout, which exposes no child views, so the binding only wraps the
 * LinearLayout root and returns it from getRoot.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallario.peanut.R;

public final class FavDramaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FavDramaItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavDramaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavDramaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fav_drama_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavDramaItemBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID path; the only check is that the view itself is
    // not null, and that failure is reported with the parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new FavDramaItemBinding((LinearLayout) rootView);
  }
}
