/*
 * Binds the item_photo_music page: a FrameLayout root, also exposed as flRootview, holding a
 * banner pager with its indicator, a StandardMusicController, a numeric indicator TextView and an
 * included fullscreen section. The inflate overloads inflate the layout and pass it to bind. bind
 * resolves the children in a fixed order, wraps the fullscreen child in its own
 * LayoutFullscreenViewBinding, and throws a NullPointerException naming the first missing ID.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.peanut.music.view.StandardMusicController;
import com.zallario.ui.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

public final class ItemPhotoMusicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IndicatorView bannerIndicatorView;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final StandardMusicController flController;

  @NonNull
  public final FrameLayout flRootview;

  /**
   * Holds a nested binding rather than a plain view; the included section's views are reached
   * through its fields.
   */
  @NonNull
  public final LayoutFullscreenViewBinding rlFullscreenView;

  @NonNull
  public final TextView tvNumIndicator;

  private ItemPhotoMusicBinding(@NonNull FrameLayout rootView,
      @NonNull IndicatorView bannerIndicatorView, @NonNull BannerViewPager bannerView,
      @NonNull StandardMusicController flController, @NonNull FrameLayout flRootview,
      @NonNull LayoutFullscreenViewBinding rlFullscreenView, @NonNull TextView tvNumIndicator) {
    this.rootView = rootView;
    this.bannerIndicatorView = bannerIndicatorView;
    this.bannerView = bannerView;
    this.flController = flController;
    this.flRootview = flRootview;
    this.rlFullscreenView = rlFullscreenView;
    this.tvNumIndicator = tvNumIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only gives layout params; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_photo_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoMusicBinding bind(@NonNull View rootView) {
    // Lookups run as banner_indicator_view, banner_view, fl_controller, rl_fullscreen_view,
    // tv_num_indicator; after a break, id holds the one that was missing.
    int id;
    missingId: {
      id = R.id.banner_indicator_view;
      IndicatorView bannerIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicatorView == null) {
        break missingId;
      }

      id = R.id.banner_view;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.fl_controller;
      StandardMusicController flController = ViewBindings.findChildViewById(rootView, id);
      if (flController == null) {
        break missingId;
      }

      // flRootview is the root cast, not a searched child, so it and getRoot() are the same
      // FrameLayout.
      FrameLayout flRootview = (FrameLayout) rootView;

      id = R.id.rl_fullscreen_view;
      // The included section is fetched as a plain View so it can be handed to its own binding's
      // bind below.
      View rlFullscreenView = ViewBindings.findChildViewById(rootView, id);
      if (rlFullscreenView == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates straight out of this method, because it is
      // not caught here and does not go through the missing-ID path.
      LayoutFullscreenViewBinding binding_rlFullscreenView = LayoutFullscreenViewBinding.bind(rlFullscreenView);

      // tv_num_indicator is checked only after the fullscreen section has bound, so an error in
      // that section hides a missing indicator.
      id = R.id.tv_num_indicator;
      TextView tvNumIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvNumIndicator == null) {
        break missingId;
      }

      return new ItemPhotoMusicBinding((FrameLayout) rootView, bannerIndicatorView, bannerView,
          flController, flRootview, binding_rlFullscreenView, tvNumIndicator);
    }
    // The resource name of the failed ID forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
