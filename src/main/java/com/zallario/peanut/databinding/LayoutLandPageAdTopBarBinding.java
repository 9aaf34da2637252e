/*
 * Holds typed references to the four required children of layout_land_page_ad_top_bar: a
 * RelativeLayout, a LinearLayout, an ImageView and a TextView under a RelativeLayout root. inflate
 * inflates the resource and passes the root to bind. bind resolves the four ids in declaration
 * order and builds the binding only when all exist. Otherwise it throws a NullPointerException
 * carrying the resource name of the first missing id.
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

public final class LayoutLandPageAdTopBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backItem;

  @NonNull
  public final LinearLayout detailBack;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleTextView;

  private LayoutLandPageAdTopBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backItem, @NonNull LinearLayout detailBack,
      @NonNull ImageView iconImage, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backItem = backItem;
    this.detailBack = detailBack;
    this.iconImage = iconImage;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLandPageAdTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, attachToParent has to be false, and it is. The root's XML layout
    // parameters are then not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLandPageAdTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_land_page_ad_top_bar, parent, false);
    // Adding root after a non-attaching inflate keeps root as the value that gets bound. If
    // attachToParent is true and parent is null, this line throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLandPageAdTopBarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // back_item is checked first. If it and title_text_view were both missing, only back_item
      // would appear in the error message.
      id = R.id.back_item;
      RelativeLayout backItem = ViewBindings.findChildViewById(rootView, id);
      if (backItem == null) {
        break missingId;
      }

      id = R.id.detail_back;
      LinearLayout detailBack = ViewBindings.findChildViewById(rootView, id);
      if (detailBack == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new LayoutLandPageAdTopBarBinding((RelativeLayout) rootView, backItem, detailBack,
          iconImage, titleTextView);
    }
    // Reached only through the break. If id is unknown to rootView's resources, getResourceName
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
