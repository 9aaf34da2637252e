/*
 * Inflates dialog_privacy_agreement, whose root is a LinearLayout, and binds five required
 * children: one ImageView, one nested LinearLayout and three TextViews. bind resolves them one
 * after another and builds the holder only if none is missing; otherwise it throws with the first
 * absent id. No public field aliases the root here, so getRoot is the only way to reach it.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class DialogPrivacyAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTip;

  /**
   * Found by id under the root, so it is a separate view from the root LinearLayout even though
   * both have the same type.
   */
  @NonNull
  public final LinearLayout llNoAgree;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvYes;

  private DialogPrivacyAgreementBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTip,
      @NonNull LinearLayout llNoAgree, @NonNull TextView tvAgreement, @NonNull TextView tvNo,
      @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.ivTip = ivTip;
    this.llNoAgree = llNoAgree;
    this.tvAgreement = tvAgreement;
    this.tvNo = tvNo;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached view with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned View as the layout root for bind. A true attachToParent with
    // a null parent would call addView on null.
    View root = inflater.inflate(R.layout.dialog_privacy_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyAgreementBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order. If iv_tip exists but ll_no_agree does not, id is left at
      // R.id.ll_no_agree and the three TextView lookups are skipped.
      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.ll_no_agree;
      LinearLayout llNoAgree = ViewBindings.findChildViewById(rootView, id);
      if (llNoAgree == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, after all five children have been found.
      return new DialogPrivacyAgreementBinding((LinearLayout) rootView, ivTip, llNoAgree,
          tvAgreement, tvNo, tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example "com.zallario.peanut:id/tv_yes".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
