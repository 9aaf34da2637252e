/*
 * Binds wechat_login_dialog, a ConstraintLayout root, to its six required children: two
 * LinearLayout containers, two ImageViews and two TextViews. The resource ids are camelCase and
 * match the field names. Both inflate overloads inflate the layout and delegate to bind. bind
 * looks each child up in a fixed order and either returns a complete binding or throws naming the
 * first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class WechatLoginDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * agreeLicenseContainer and gotoLogin are LinearLayouts. The binding only exposes them;
   * listeners or state are set by its callers.
   */
  @NonNull
  public final LinearLayout agreeLicenseContainer;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final LinearLayout gotoLogin;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final ImageView selectedMark;

  @NonNull
  public final TextView userLicense;

  private WechatLoginDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout agreeLicenseContainer, @NonNull ImageView closeView,
      @NonNull LinearLayout gotoLogin, @NonNull TextView privacyPolicy,
      @NonNull ImageView selectedMark, @NonNull TextView userLicense) {
    this.rootView = rootView;
    this.agreeLicenseContainer = agreeLicenseContainer;
    this.closeView = closeView;
    this.gotoLogin = gotoLogin;
    this.privacyPolicy = privacyPolicy;
    this.selectedMark = selectedMark;
    this.userLicense = userLicense;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WechatLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WechatLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the ConstraintLayout root that bind expects.
    // addView attaches it only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.wechat_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatLoginDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookups run agreeLicenseContainer, closeView, gotoLogin, privacyPolicy, selectedMark,
    // userLicense. Each sets id first so the break carries the first id not found.
    missingId: {
      id = R.id.agreeLicenseContainer;
      LinearLayout agreeLicenseContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreeLicenseContainer == null) {
        break missingId;
      }

      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.gotoLogin;
      LinearLayout gotoLogin = ViewBindings.findChildViewById(rootView, id);
      if (gotoLogin == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.selectedMark;
      ImageView selectedMark = ViewBindings.findChildViewById(rootView, id);
      if (selectedMark == null) {
        break missingId;
      }

      id = R.id.userLicense;
      TextView userLicense = ViewBindings.findChildViewById(rootView, id);
      if (userLicense == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is reached only when all six children exist. A root of
      // another type throws ClassCastException here.
      return new WechatLoginDialogBinding((ConstraintLayout) rootView, agreeLicenseContainer,
          closeView, gotoLogin, privacyPolicy, selectedMark, userLicense);
    }
    // getResourceName resolves the stored id to its full resource name. For example, a missing
    // userLicense yields a message ending in its id entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
