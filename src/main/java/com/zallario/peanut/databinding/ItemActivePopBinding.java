/*
 * Binds the item_active_pop layout to typed references for its seven required children. It works
 * the same way: inflate feeds bind, which checks each id in turn and fails on the first absent
 * one.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class ItemActivePopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lySign;

  @NonNull
  public final TextView tvPeople;

  @NonNull
  public final TextView tvPerBottom;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final View vBgLeft;

  @NonNull
  public final View vBgRight;

  @NonNull
  public final View vCicle;

  /**
   * Reached only from bind, so all seven children are non-null.
   */
  private ItemActivePopBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lySign,
      @NonNull TextView tvPeople, @NonNull TextView tvPerBottom, @NonNull TextView tvPrice,
      @NonNull View vBgLeft, @NonNull View vBgRight, @NonNull View vCicle) {
    this.rootView = rootView;
    this.lySign = lySign;
    this.tvPeople = tvPeople;
    this.tvPerBottom = tvPerBottom;
    this.tvPrice = tvPrice;
    this.vBgLeft = vBgLeft;
    this.vBgRight = vBgRight;
    this.vCicle = vCicle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root rather than the parent. The
    // addView that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_active_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivePopBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves the block with its id still in "id".
    int id;
    missingId: {
      // If several ids are missing, this check order decides which one is reported; ly_sign is
      // reported before all the others.
      id = R.id.ly_sign;
      LinearLayout lySign = ViewBindings.findChildViewById(rootView, id);
      if (lySign == null) {
        break missingId;
      }

      id = R.id.tv_people;
      TextView tvPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvPeople == null) {
        break missingId;
      }

      id = R.id.tv_per_bottom;
      TextView tvPerBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvPerBottom == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.v_bg_left;
      View vBgLeft = ViewBindings.findChildViewById(rootView, id);
      if (vBgLeft == null) {
        break missingId;
      }

      id = R.id.v_bg_right;
      View vBgRight = ViewBindings.findChildViewById(rootView, id);
      if (vBgRight == null) {
        break missingId;
      }

      // vCicle is typed as plain View, so any view class with this id passes.
      id = R.id.v_cicle;
      View vCicle = ViewBindings.findChildViewById(rootView, id);
      if (vCicle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even though all seven
      // lookups succeeded.
      return new ItemActivePopBinding((RelativeLayout) rootView, lySign, tvPeople, tvPerBottom,
          tvPrice, vBgLeft, vBgRight, vCicle);
    }
    // id holds the first missing id, which is turned into its "package:type/entry" name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
