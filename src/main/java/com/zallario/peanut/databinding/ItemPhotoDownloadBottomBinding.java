/*
 * Binds the item_photo_download_bottom layout, which exposes the same two child IDs as
 * item_photo_download: a ShapeCheckBox cb_check_status and an ImageView iv_cover inside a
 * ConstraintLayout root. Only the inflated layout differs, so each binding must be paired with its
 * own layout. bind resolves the two children in order and throws a NullPointerException naming the
 * first one missing.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.ui.shape.view.ShapeCheckBox;

public final class ItemPhotoDownloadBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeCheckBox cbCheckStatus;

  @NonNull
  public final ImageView ivCover;

  private ItemPhotoDownloadBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeCheckBox cbCheckStatus, @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.cbCheckStatus = cbCheckStatus;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoDownloadBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoDownloadBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // item_photo_download_bottom is inflated here rather than item_photo_download; the parent only
    // supplies layout params unless attachToParent asks for an explicit addView.
    View root = inflater.inflate(R.layout.item_photo_download_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoDownloadBottomBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so the error path after the block names the view that was
    // not found.
    int id;
    missingId: {
      // A layout without cb_check_status fails here before iv_cover is checked.
      id = R.id.cb_check_status;
      ShapeCheckBox cbCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckStatus == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The cast requires the bottom layout's root to be a ConstraintLayout.
      return new ItemPhotoDownloadBottomBinding((ConstraintLayout) rootView, cbCheckStatus, ivCover);
    }
    // getResourceName turns the numeric ID into its qualified name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
