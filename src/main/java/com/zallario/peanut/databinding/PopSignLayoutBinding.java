/*
 * Binds the pop_sign_layout layout: a RelativeLayout root with a LinearLayout, two RecyclerViews,
 * two ImageViews and three TextViews. Callers get a binding from inflate, which inflates the
 * layout and delegates to bind, or from bind on a root they already hold. bind resolves the eight
 * children by id in a fixed order and reuses the root as ryBody. It either returns a binding with
 * every field non-null or throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class PopSignLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lySign;

  @NonNull
  public final RecyclerView rcySignDay;

  @NonNull
  public final RecyclerView rcySignDay2;

  /**
   * Not a separate child: bind assigns the root itself here, so ryBody and getRoot() are the same
   * instance.
   */
  @NonNull
  public final RelativeLayout ryBody;

  @NonNull
  public final ImageView tvDismiss;

  @NonNull
  public final ImageView tvDismiss1;

  @NonNull
  public final TextView tvGetCoins;

  @NonNull
  public final TextView tvGoMission;

  @NonNull
  public final TextView tvNewYearGift;

  private PopSignLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lySign,
      @NonNull RecyclerView rcySignDay, @NonNull RecyclerView rcySignDay2,
      @NonNull RelativeLayout ryBody, @NonNull ImageView tvDismiss, @NonNull ImageView tvDismiss1,
      @NonNull TextView tvGetCoins, @NonNull TextView tvGoMission,
      @NonNull TextView tvNewYearGift) {
    this.rootView = rootView;
    this.lySign = lySign;
    this.rcySignDay = rcySignDay;
    this.rcySignDay2 = rcySignDay2;
    this.ryBody = ryBody;
    this.tvDismiss = tvDismiss;
    this.tvDismiss1 = tvDismiss1;
    this.tvGetCoins = tvGetCoins;
    this.tvGoMission = tvGoMission;
    this.tvNewYearGift = tvNewYearGift;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSignLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and is not attached until the caller
    // adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSignLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only shapes layout params; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.pop_sign_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSignLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eight lookups breaks here on null, leaving id at the failing id, and later
    // lookups are not attempted. For example, with ly_sign, rcy_sign_day and rcy_sign_day_2
    // present but tv_dismiss missing, id is R.id.tv_dismiss and the message names it.
    missingId: {
      id = R.id.ly_sign;
      LinearLayout lySign = ViewBindings.findChildViewById(rootView, id);
      if (lySign == null) {
        break missingId;
      }

      id = R.id.rcy_sign_day;
      RecyclerView rcySignDay = ViewBindings.findChildViewById(rootView, id);
      if (rcySignDay == null) {
        break missingId;
      }

      id = R.id.rcy_sign_day_2;
      RecyclerView rcySignDay2 = ViewBindings.findChildViewById(rootView, id);
      if (rcySignDay2 == null) {
        break missingId;
      }

      // This cast requires the root to be a RelativeLayout; otherwise ClassCastException is thrown
      // before tv_dismiss is looked up.
      RelativeLayout ryBody = (RelativeLayout) rootView;

      id = R.id.tv_dismiss;
      // The generic lookup result is cast to ImageView on assignment. A view of another type at
      // this id therefore throws ClassCastException, not the missing-view exception; the same
      // holds for tv_dismiss_1.
      ImageView tvDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tvDismiss == null) {
        break missingId;
      }

      id = R.id.tv_dismiss_1;
      ImageView tvDismiss1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDismiss1 == null) {
        break missingId;
      }

      id = R.id.tv_get_coins;
      TextView tvGetCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCoins == null) {
        break missingId;
      }

      id = R.id.tv_go_mission;
      TextView tvGoMission = ViewBindings.findChildViewById(rootView, id);
      if (tvGoMission == null) {
        break missingId;
      }

      id = R.id.tv_new_year_gift;
      TextView tvNewYearGift = ViewBindings.findChildViewById(rootView, id);
      if (tvNewYearGift == null) {
        break missingId;
      }

      return new PopSignLayoutBinding((RelativeLayout) rootView, lySign, rcySignDay, rcySignDay2,
          ryBody, tvDismiss, tvDismiss1, tvGetCoins, tvGoMission, tvNewYearGift);
    }
    // Reached only through a break, so the resource name always belongs to a required child that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
