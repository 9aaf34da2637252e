package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

/**
 * Binding for activity_select_gender. The close button and the two gender choices are required.
 * The root must be a LinearLayout.
 */
public final class ActivitySelectGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout ryFemale;

  @NonNull
  public final RelativeLayout ryMale;

  private ActivitySelectGenderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout ryFemale, @NonNull RelativeLayout ryMale) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ryFemale = ryFemale;
    this.ryMale = ryMale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectGenderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ry_female;
      RelativeLayout ryFemale = ViewBindings.findChildViewById(rootView, id);
      if (ryFemale == null) {
        break missingId;
      }

      id = R.id.ry_male;
      RelativeLayout ryMale = ViewBindings.findChildViewById(rootView, id);
      if (ryMale == null) {
        break missingId;
      }

      return new ActivitySelectGenderBinding((LinearLayout) rootView, ivClose, ryFemale, ryMale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
