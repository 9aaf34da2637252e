/*
 * Binds the setting fragment layout: a RelativeLayout root plus eight RelativeLayout rows and one
 * TextView, tv_update. Either inflate overload inflates R.layout.fragment_setting and passes the
 * result to bind. bind looks up the nine ids in order and constructs the binding only if all are
 * found. The first missing id stops the lookups and is reported by name in a NullPointerException;
 * otherwise the returned object exposes each view as a non-null public final field.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlAdolescentModel;

  @NonNull
  public final RelativeLayout rlCheckVersion;

  @NonNull
  public final RelativeLayout rlExceptions;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final RelativeLayout rlLogout;

  @NonNull
  public final RelativeLayout rlPrivacyAgreement;

  @NonNull
  public final RelativeLayout rlServiceAgreement;

  @NonNull
  public final RelativeLayout rlWriteOff;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Eight parameters share the RelativeLayout type, so the compiler cannot catch a reordering;
   * bind's argument list must stay aligned with this one.
   */
  private FragmentSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlAdolescentModel, @NonNull RelativeLayout rlCheckVersion,
      @NonNull RelativeLayout rlExceptions, @NonNull RelativeLayout rlFeedback,
      @NonNull RelativeLayout rlLogout, @NonNull RelativeLayout rlPrivacyAgreement,
      @NonNull RelativeLayout rlServiceAgreement, @NonNull RelativeLayout rlWriteOff,
      @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.rlAdolescentModel = rlAdolescentModel;
    this.rlCheckVersion = rlCheckVersion;
    this.rlExceptions = rlExceptions;
    this.rlFeedback = rlFeedback;
    this.rlLogout = rlLogout;
    this.rlPrivacyAgreement = rlPrivacyAgreement;
    this.rlServiceAgreement = rlServiceAgreement;
    this.rlWriteOff = rlWriteOff;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container supplies layout params, and the
    // root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the returned root is always the layout's
    // RelativeLayout and never parent. With attachToParent true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Each step first sets id, then searches; on null the break jumps past the return, so the code
    // after the block runs only for a missing view and id identifies it. With rl_adolescent_model
    // through rl_logout present but rl_privacy_agreement absent, five lookups succeed and the
    // sixth ends bind.
    missingId: {
      id = R.id.rl_adolescent_model;
      RelativeLayout rlAdolescentModel = ViewBindings.findChildViewById(rootView, id);
      if (rlAdolescentModel == null) {
        break missingId;
      }

      id = R.id.rl_check_version;
      RelativeLayout rlCheckVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckVersion == null) {
        break missingId;
      }

      id = R.id.rl_exceptions;
      RelativeLayout rlExceptions = ViewBindings.findChildViewById(rootView, id);
      if (rlExceptions == null) {
        break missingId;
      }

      id = R.id.rl_feedback;
      RelativeLayout rlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedback == null) {
        break missingId;
      }

      id = R.id.rl_logout;
      RelativeLayout rlLogout = ViewBindings.findChildViewById(rootView, id);
      if (rlLogout == null) {
        break missingId;
      }

      id = R.id.rl_privacy_agreement;
      RelativeLayout rlPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.rl_service_agreement;
      RelativeLayout rlServiceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlServiceAgreement == null) {
        break missingId;
      }

      id = R.id.rl_write_off;
      RelativeLayout rlWriteOff = ViewBindings.findChildViewById(rootView, id);
      if (rlWriteOff == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout. Any other view type passed to bind
      // throws ClassCastException here, after all nine lookups have succeeded.
      return new FragmentSettingBinding((RelativeLayout) rootView, rlAdolescentModel,
          rlCheckVersion, rlExceptions, rlFeedback, rlLogout, rlPrivacyAgreement,
          rlServiceAgreement, rlWriteOff, tvUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
