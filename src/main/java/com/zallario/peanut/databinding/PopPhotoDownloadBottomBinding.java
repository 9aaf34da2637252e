/*
 * Binds the views of the pop_photo_download_bottom layout to typed, final fields so callers can
 * use them without their own id lookups. A caller either uses an inflate overload, which inflates
 * the layout and hands the root to bind, or calls bind on a root it already inflated from that
 * layout. bind looks up each required child by id, reuses the root as ryBody, and builds the
 * holder only when every lookup succeeded. If a child is absent, it throws an exception that names
 * the id. Beyond these references the binding holds no state.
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

public final class PopPhotoDownloadBottomBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final ShapeCheckBox cbAll;

  @NonNull
  public final RelativeLayout llBottomContent;

  @NonNull
  public final ShapeLinearLayout llSaveContent;

  @NonNull
  public final ShapeRadioButton rbOnlyPicture;

  @NonNull
  public final ShapeRadioButton rbVideoPicture;

  @NonNull
  public final RadioGroup rgDownloadType;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Not looked up by id: bind assigns the root view itself here, so ryBody and getRoot() are the
   * same instance.
   */
  @NonNull
  public final ShapeRelativeLayout ryBody;

  @NonNull
  public final TextView tvSaveCount;

  @NonNull
  public final TextView tvSavePhoto;

  @NonNull
  public final TextView tvTitle;

  private PopPhotoDownloadBottomBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeCheckBox cbAll, @NonNull RelativeLayout llBottomContent,
      @NonNull ShapeLinearLayout llSaveContent, @NonNull ShapeRadioButton rbOnlyPicture,
      @NonNull ShapeRadioButton rbVideoPicture, @NonNull RadioGroup rgDownloadType,
      @NonNull RelativeLayout rlTitle, @NonNull RecyclerView rvList,
      @NonNull ShapeRelativeLayout ryBody, @NonNull TextView tvSaveCount,
      @NonNull TextView tvSavePhoto, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbAll = cbAll;
    this.llBottomContent = llBottomContent;
    this.llSaveContent = llSaveContent;
    this.rbOnlyPicture = rbOnlyPicture;
    this.rbVideoPicture = rbVideoPicture;
    this.rgDownloadType = rgDownloadType;
    this.rlTitle = rlTitle;
    this.rvList = rvList;
    this.ryBody = ryBody;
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
  public static PopPhotoDownloadBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPhotoDownloadBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can build layout params suited
    // to it while attachment is left to the addView call below. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.pop_photo_download_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPhotoDownloadBottomBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed; it is reassigned before each lookup.
    int id;
    // A null lookup breaks out of this block, skipping the constructor and falling through to the
    // exception. Lookups run in the order written, so the first absent view in that order is the
    // one reported. For example, if cb_all and ll_bottom_content resolve but ll_save_content does
    // not, id equals R.id.ll_save_content at the break and the message names it.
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

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root itself must be a ShapeRelativeLayout. Otherwise this cast throws
      // ClassCastException before the later lookups run, instead of the missing-view message.
      ShapeRelativeLayout ryBody = (ShapeRelativeLayout) rootView;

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

      return new PopPhotoDownloadBottomBinding((ShapeRelativeLayout) rootView, cbAll,
          llBottomContent, llSaveContent, rbOnlyPicture, rbVideoPicture, rgDownloadType, rlTitle,
          rvList, ryBody, tvSaveCount, tvSavePhoto, tvTitle);
    }
    // Turns the numeric id into its resource name so the message is readable; this line is reached
    // only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    // A partly built binding is never returned: either every field is non-null or this exception
    // is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
