/*
 * Wraps an inflated item_video_photo_list layout whose root is a GestureFrameLayout, exposing the
 * root under a second field as well as three child views. The inflate overloads create the
 * hierarchy and pass it to bind. bind finds the children by id and reuses the root for the item
 * content field, then either returns the binding or throws naming the first missing id.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.peanut.widget.GestureFrameLayout;
import com.zallario.peanut.widget.VideoPrepareView;

public final class ItemVideoPhotoListBinding implements ViewBinding {
  @NonNull
  private final GestureFrameLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  /**
   * Refers to the same object as rootView, because the root is the item content view.
   */
  @NonNull
  public final GestureFrameLayout llItemContent;

  @NonNull
  public final VideoPrepareView prepareView;

  @NonNull
  public final FrameLayout videoContainer;

  private ItemVideoPhotoListBinding(@NonNull GestureFrameLayout rootView,
      @NonNull ImageView ivBanner, @NonNull GestureFrameLayout llItemContent,
      @NonNull VideoPrepareView prepareView, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.llItemContent = llItemContent;
    this.prepareView = prepareView;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public GestureFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding to it is left to the flag below so the
    // returned root is the item itself.
    View root = inflater.inflate(R.layout.item_video_photo_list, parent, false);
    // True with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPhotoListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // findChildViewById does not examine the root itself, so the root view is taken by casting
      // instead; no id is set for it, and it can never be reported as missing.
      GestureFrameLayout llItemContent = (GestureFrameLayout) rootView;

      id = R.id.prepare_view;
      VideoPrepareView prepareView = ViewBindings.findChildViewById(rootView, id);
      if (prepareView == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      return new ItemVideoPhotoListBinding((GestureFrameLayout) rootView, ivBanner, llItemContent,
          prepareView, videoContainer);
    }
    // Example: a layout without prepare_view fails here with id equal to R.id.prepare_view, and
    // the message shows that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
