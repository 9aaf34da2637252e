/*
 * Binds the item_sign_top_layout layout into a RelativeLayout root and eight descendant views. Its
 * IDs overlap with ItemSignBottomLayoutBinding, with tv_sign_tomorrow added and the four v_pt IDs
 * absent. inflate builds the tree, adds it to a parent only on request, then calls bind. bind
 * resolves the IDs in field order and builds the instance only once all eight are present. The
 * first one missing causes a NullPointerException with that ID's resource name.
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

public final class ItemSignTopLayoutBinding implements ViewBinding {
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
  public final TextView tvSignTomorrow;

  @NonNull
  public final View vV;

  @NonNull
  public final View vVBg;

  /**
   * Callable only from bind, after all lookups have succeeded, which is why every field can be
   * declared non-null.
   */
  private ItemSignTopLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgGoldCoin,
      @NonNull LinearLayout lySign, @NonNull RelativeLayout ryB, @NonNull TextView tvCoinCounts,
      @NonNull TextView tvDaySign, @NonNull TextView tvSignTomorrow, @NonNull View vV,
      @NonNull View vVBg) {
    this.rootView = rootView;
    this.imgGoldCoin = imgGoldCoin;
    this.lySign = lySign;
    this.ryB = ryB;
    this.tvCoinCounts = tvCoinCounts;
    this.tvDaySign = tvDaySign;
    this.tvSignTomorrow = tvSignTomorrow;
    this.vV = vV;
    this.vVBg = vVBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the item root itself instead of the parent; parent
    // is still used for layout params when it is non-null.
    View root = inflater.inflate(R.layout.item_sign_top_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call fails with a NullPointerException
      // before binding, so that combination needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignTopLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id keeps the
    // ID being searched.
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

      // tv_sign_tomorrow is the one child this layout has that the bottom variant lacks; if it is
      // missing, the lookups for v_v and v_v_bg never run.
      id = R.id.tv_sign_tomorrow;
      TextView tvSignTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTomorrow == null) {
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

      // ClassCastException results here if bind is given a view that is not a RelativeLayout.
      return new ItemSignTopLayoutBinding((RelativeLayout) rootView, imgGoldCoin, lySign, ryB,
          tvCoinCounts, tvDaySign, tvSignTomorrow, vV, vVBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
