/*
 * Binds the pop_photo_download layout, whose ShapeRelativeLayout root contains a RecyclerView, a
 * ShapeCheckBox, a RadioGroup, two ShapeRadioButton views, several layout containers and three
 * TextView children. Both inflate overloads inflate the layout, add it to a parent only when
 * asked, and finish in bind, which also accepts a view inflated elsewhere. bind resolves eleven
 * children in a fixed order and takes rootContainer from the root itself. It either fills all
 * twelve public fields or throws a NullPointerException naming the first id not found. The fields
 * are final, so a binding always describes the view tree it was built from.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.ui.shape.layout.ShapeLinearLayout;
import com.zallario.ui.shape.layout.ShapeRelativeLayout;
import com.zallario.ui.shape.view.ShapeCheckBox;
import com.zallario.ui.shape.view.ShapeRadioButton;

public final class PopPhotoDownloadBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; rootContainer holds the same instance.
   */
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final ShapeCheckBox cbAll;

  /**
   * Declared as RelativeLayout; findChildViewById is generic, so a view of another class under
   * ll_bottom_content makes bind throw ClassCastException at the assignment.
   */
  @NonNull
  public final RelativeLayout llBottomContent;

  @NonNull
  public final ShapeLinearLayout llSaveContent;

  /**
   * rb_only_picture and rb_video_picture are looked up from the root, not through rgDownloadType;
   * findChildViewById searches below each direct child of the root, so they are found at any
   * depth.
   */
  @NonNull
  public final ShapeRadioButton rbOnlyPicture;

  @NonNull
  public final ShapeRadioButton rbVideoPicture;

  @NonNull
  public final RadioGroup rgDownloadType;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ShapeRelativeLayout rootContainer;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvSaveCount;

  @NonNull
  public final TextView tvSavePhoto;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private PopPhotoDownloadBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeCheckBox cbAll, @NonNull RelativeLayout llBottomContent,
      @NonNull ShapeLinearLayout llSaveContent, @NonNull ShapeRadioButton rbOnlyPicture,
      @NonNull ShapeRadioButton rbVideoPicture, @NonNull RadioGroup rgDownloadType,
      @NonNull RelativeLayout rlTitle, @NonNull ShapeRelativeLayout rootContainer,
      @NonNull RecyclerView rvList, @NonNull TextView tvSaveCount, @NonNull TextView tvSavePhoto,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbAll = cbAll;
    this.llBottomContent = llBottomContent;
    this.llSaveContent = llSaveContent;
    this.rbOnlyPicture = rbOnlyPicture;
    this.rbVideoPicture = rbVideoPicture;
    this.rgDownloadType = rgDownloadType;
    this.rlTitle = rlTitle;
    this.rootContainer = rootContainer;
    this.rvList = rvList;
    this.tvSaveCount = tvSaveCount;
    this.tvSavePhoto = tvSavePhoto;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPhotoDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is not attached; the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPhotoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is decided by attachToParent below, which
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.pop_photo_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPhotoDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Ids are checked in alphabetical order, and that order decides which id is reported when more
    // than one is absent.
    missingId: {
      id = R.id.cb_all;
      ShapeCheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.ll_bottom_content;
      RelativeLayout llBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContent == null) {
        break missingId;
      }

      id = R.id.ll_save_content;
      ShapeLinearLayout llSaveContent = ViewBindings.findChildViewById(rootView, id);
      if (llSaveContent == null) {
        break missingId;
      }

      id = R.id.rb_only_picture;
      ShapeRadioButton rbOnlyPicture = ViewBindings.findChildViewById(rootView, id);
      if (rbOnlyPicture == null) {
        break missingId;
      }

      id = R.id.rb_video_picture;
      ShapeRadioButton rbVideoPicture = ViewBindings.findChildViewById(rootView, id);
      if (rbVideoPicture == null) {
        break missingId;
      }

      id = R.id.rg_download_type;
      RadioGroup rgDownloadType = ViewBindings.findChildViewById(rootView, id);
      if (rgDownloadType == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // A cast of the root itself; it runs after seven lookups, so a root of the wrong class is
      // reported only when those children exist.
      ShapeRelativeLayout rootContainer = (ShapeRelativeLayout) rootView;

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_save_count;
      TextView tvSaveCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveCount == null) {
        break missingId;
      }

      id = R.id.tv_save_photo;
      TextView tvSavePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePhoto == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as rootContainer.
      return new PopPhotoDownloadBinding((ShapeRelativeLayout) rootView, cbAll, llBottomContent,
          llSaveContent, rbOnlyPicture, rbVideoPicture, rgDownloadType, rlTitle, rootContainer,
          rvList, tvSaveCount, tvSavePhoto, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if rv_list and tv_title are both missing, the seven earlier lookups and the
    // cast succeed, rv_list breaks out, and only its resource name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
