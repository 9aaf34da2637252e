/*
 * Binds the dialog_storage_permission_des layout, whose root is a FrameLayout, to five required
 * child views: two LinearLayout containers and three TextViews. The inflate overloads create the
 * view tree and pass it to bind. bind looks up each child by ID in a fixed order and either builds
 * the binding or throws, naming the first ID that was not found.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class DialogStoragePermissionDesBinding implements ViewBinding {
  /**
   * Not looked up by ID; bind casts the view it receives, and getRoot returns it as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind requires both this and the portrait container to exist in the inflated tree, so every
   * variant of the layout has to contain each of them.
   */
  @NonNull
  public final LinearLayout llLandscapeContent;

  @NonNull
  public final LinearLayout llPortraitContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  private DialogStoragePermissionDesBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llLandscapeContent, @NonNull LinearLayout llPortraitContent,
      @NonNull TextView tvContent, @NonNull TextView tvDes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llLandscapeContent = llLandscapeContent;
    this.llPortraitContent = llPortraitContent;
    this.tvContent = tvContent;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStoragePermissionDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStoragePermissionDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attachment is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_storage_permission_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStoragePermissionDesBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup leaves the block with id set to the missing view's ID; for example, if
    // tv_content is absent, tv_des and tv_title are not checked and the exception names
    // tv_content.
    missingId: {
      id = R.id.ll_landscape_content;
      LinearLayout llLandscapeContent = ViewBindings.findChildViewById(rootView, id);
      if (llLandscapeContent == null) {
        break missingId;
      }

      id = R.id.ll_portrait_content;
      LinearLayout llPortraitContent = ViewBindings.findChildViewById(rootView, id);
      if (llPortraitContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given view is not a FrameLayout.
      return new DialogStoragePermissionDesBinding((FrameLayout) rootView, llLandscapeContent,
          llPortraitContent, tvContent, tvDes, tvTitle);
    }
    // Converts the failing numeric ID into its resource name so the exception text identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
