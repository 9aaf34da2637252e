/*
 * Binds view_top_time_wifi_layout, a RelativeLayout root with one ImageView, two nested
 * RelativeLayouts and two TextViews, to typed final fields. Both inflate overloads create the tree
 * and delegate to bind. bind looks up all five children in a fixed order and builds the instance
 * only once every one is found. The overloads differ only in whether a parent supplies layout
 * params and receives the view.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class ViewTopTimeWifiLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgWifi;

  @NonNull
  public final RelativeLayout rlBattaryInner;

  @NonNull
  public final RelativeLayout rlBattaryOut;

  @NonNull
  public final TextView tvFourG;

  @NonNull
  public final TextView tvTime;

  private ViewTopTimeWifiLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgWifi,
      @NonNull RelativeLayout rlBattaryInner, @NonNull RelativeLayout rlBattaryOut,
      @NonNull TextView tvFourG, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgWifi = imgWifi;
    this.rlBattaryInner = rlBattaryInner;
    this.rlBattaryOut = rlBattaryOut;
    this.tvFourG = tvFourG;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopTimeWifiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopTimeWifiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root instead of parent. Attaching
    // is done by addView below, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_top_time_wifi_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopTimeWifiLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each lookup sets id before searching, so at a break id names the first missing child. The
    // checks run in the order img_wifi, rl_battary_inner, rl_battary_out, tv_four_g, tv_time.
    missingId: {
      id = R.id.img_wifi;
      // A view with this id but a different class makes the generic assignment throw
      // ClassCastException instead of reaching the missing-view path.
      ImageView imgWifi = ViewBindings.findChildViewById(rootView, id);
      if (imgWifi == null) {
        break missingId;
      }

      id = R.id.rl_battary_inner;
      RelativeLayout rlBattaryInner = ViewBindings.findChildViewById(rootView, id);
      if (rlBattaryInner == null) {
        break missingId;
      }

      id = R.id.rl_battary_out;
      RelativeLayout rlBattaryOut = ViewBindings.findChildViewById(rootView, id);
      if (rlBattaryOut == null) {
        break missingId;
      }

      id = R.id.tv_four_g;
      TextView tvFourG = ViewBindings.findChildViewById(rootView, id);
      if (tvFourG == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every child is found. A root of another type
      // therefore throws ClassCastException rather than the missing-view error.
      return new ViewTopTimeWifiLayoutBinding((RelativeLayout) rootView, imgWifi, rlBattaryInner,
          rlBattaryOut, tvFourG, tvTime);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // The NullPointerException propagates to whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
