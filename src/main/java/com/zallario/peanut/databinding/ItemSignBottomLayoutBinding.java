/*
 * Binds the item_sign_bottom_layout layout, a RelativeLayout root with eleven named descendants,
 * into one object whose public fields hold those views. inflate creates the tree, optionally adds
 * it to a parent, and then calls bind. bind resolves the eleven IDs one by one in the order the
 * fields are declared. Construction happens only after every lookup succeeds, so a binding
 * instance never carries a null view. The first ID that cannot be found aborts the whole bind with
 * a NullPointerException that includes the ID's resource name.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class ItemSignBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgGoldCoin;

  @NonNull
  public final LinearLayout lySign;

  @NonNull
  public final RelativeLayout ryB;

  @NonNull
  public final TextView tvCoinCounts;

  @NonNull
  public final TextView tvDaySign;

  @NonNull
  public final View vPtLeft;

  @NonNull
  public final View vPtLeft2;

  @NonNull
  public final View vPtRight;

  @NonNull
  public final View vPtRight2;

  @NonNull
  public final View vV;

  @NonNull
  public final View vVBg;

  /**
   * Private, so bind is the only way to get an instance. That keeps the non-null guarantee on all
   * eleven fields tied to the lookups below.
   */
  private ItemSignBottomLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgGoldCoin, @NonNull LinearLayout lySign, @NonNull RelativeLayout ryB,
      @NonNull TextView tvCoinCounts, @NonNull TextView tvDaySign, @NonNull View vPtLeft,
      @NonNull View vPtLeft2, @NonNull View vPtRight, @NonNull View vPtRight2, @NonNull View vV,
      @NonNull View vVBg) {
    this.rootView = rootView;
    this.imgGoldCoin = imgGoldCoin;
    this.lySign = lySign;
    this.ryB = ryB;
    this.tvCoinCounts = tvCoinCounts;
    this.tvDaySign = tvDaySign;
    this.vPtLeft = vPtLeft;
    this.vPtLeft2 = vPtLeft2;
    this.vPtRight = vPtRight;
    this.vPtRight2 = vPtRight2;
    this.vV = vV;
    this.vVBg = vVBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-specific layout params;
    // the caller adds it wherever needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, which keeps its return value as the
    // inflated root that bind must receive.
    View root = inflater.inflate(R.layout.item_sign_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignBottomLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // Lookups run top to bottom and stop at the first miss. If both v_pt_left and v_pt_right were
    // absent, only v_pt_left would be named in the exception.
    missingId: {
      id = R.id.img_gold_coin;
      ImageView imgGoldCoin = ViewBindings.findChildViewById(rootView, id);
      if (imgGoldCoin == null) {
        break missingId;
      }

      id = R.id.ly_sign;
      LinearLayout lySign = ViewBindings.findChildViewById(rootView, id);
      if (lySign == null) {
        break missingId;
      }

      id = R.id.ry_b;
      RelativeLayout ryB = ViewBindings.findChildViewById(rootView, id);
      if (ryB == null) {
        break missingId;
      }

      id = R.id.tv_coin_counts;
      TextView tvCoinCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinCounts == null) {
        break missingId;
      }

      id = R.id.tv_day_sign;
      TextView tvDaySign = ViewBindings.findChildViewById(rootView, id);
      if (tvDaySign == null) {
        break missingId;
      }

      id = R.id.v_pt_left;
      View vPtLeft = ViewBindings.findChildViewById(rootView, id);
      if (vPtLeft == null) {
        break missingId;
      }

      id = R.id.v_pt_left_2;
      View vPtLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (vPtLeft2 == null) {
        break missingId;
      }

      id = R.id.v_pt_right;
      View vPtRight = ViewBindings.findChildViewById(rootView, id);
      if (vPtRight == null) {
        break missingId;
      }

      id = R.id.v_pt_right_2;
      View vPtRight2 = ViewBindings.findChildViewById(rootView, id);
      if (vPtRight2 == null) {
        break missingId;
      }

      id = R.id.v_v;
      View vV = ViewBindings.findChildViewById(rootView, id);
      if (vV == null) {
        break missingId;
      }

      id = R.id.v_v_bg;
      View vVBg = ViewBindings.findChildViewById(rootView, id);
      if (vVBg == null) {
        break missingId;
      }

      // The root is cast here, after all children are found, so a root of the wrong type shows up
      // as ClassCastException only when every child ID is present.
      return new ItemSignBottomLayoutBinding((RelativeLayout) rootView, imgGoldCoin, lySign, ryB,
          tvCoinCounts, tvDaySign, vPtLeft, vPtLeft2, vPtRight, vPtRight2, vV, vVBg);
    }
    // Only a break reaches this line, so id is always a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
