/*
 * Binds the item_speed_pop layout, whose root is itself a TextView, so getRoot and tvPos return
 * the same view object. bind does no child lookup and only checks that the view it was given is
 * non-null and castable to TextView.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallario.peanut.R;

public final class ItemSpeedPopBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvPos;

  private ItemSpeedPopBinding(@NonNull TextView rootView, @NonNull TextView tvPos) {
    this.rootView = rootView;
    this.tvPos = tvPos;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeedPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeedPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_speed_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeedPopBinding bind(@NonNull View rootView) {
    // This explicit check is the only missing-view error this binding can raise; it reports the
    // argument name rather than a resource ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvPos is the root cast to TextView. A root of another view type throws ClassCastException
    // here.
    TextView tvPos = (TextView) rootView;

    return new ItemSpeedPopBinding((TextView) rootView, tvPos);
  }
}
