/*
 * Binds the pop_more_landscape layout: a ShapeRelativeLayout root with two LinearLayout children,
 * two SeekBar children (seek_bright and seek_volume) and two TextView children. The inflate
 * overloads create the view tree and pass its root to bind, which is also the entry point for an
 * existing view. bind looks up six children by id in a fixed order and takes rootContainer from
 * the root itself. It throws a NullPointerException naming the first missing id instead of
 * returning a partial object. Every field is final and is assigned once by the private
 * constructor.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.ui.shape.layout.ShapeRelativeLayout;

public final class PopMoreLandscapeBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as rootContainer, so both refer to one view.
   */
  @NonNull
  private final ShapeRelativeLayout rootView;

  /**
   * A plain LinearLayout here, whereas PopMoreBinding binds ll_download as a ShapeLinearLayout;
   * each layout file fixes its own class for the same id.
   */
  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llFeedback;

  /**
   * Never searched for by id; it is always the root view.
   */
  @NonNull
  public final ShapeRelativeLayout rootContainer;

  @NonNull
  public final SeekBar seekBright;

  @NonNull
  public final SeekBar seekVolume;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvFeed;

  private PopMoreLandscapeBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull LinearLayout llDownload, @NonNull LinearLayout llFeedback,
      @NonNull ShapeRelativeLayout rootContainer, @NonNull SeekBar seekBright,
      @NonNull SeekBar seekVolume, @NonNull TextView tvDownload, @NonNull TextView tvFeed) {
    this.rootView = rootView;
    this.llDownload = llDownload;
    this.llFeedback = llFeedback;
    this.rootContainer = rootContainer;
    this.seekBright = seekBright;
    this.seekVolume = seekVolume;
    this.tvDownload = tvDownload;
    this.tvFeed = tvFeed;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMoreLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached, and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMoreLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; adding to the parent is deferred to the
    // next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_more_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMoreLandscapeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Each lookup assigns id first, so the shared code after the block always reports the last id
    // tried.
    missingId: {
      id = R.id.ll_download;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      // The root doubles as rootContainer; a root of another class throws ClassCastException here,
      // after ll_download and ll_feedback were already found.
      ShapeRelativeLayout rootContainer = (ShapeRelativeLayout) rootView;

      id = R.id.seek_bright;
      SeekBar seekBright = ViewBindings.findChildViewById(rootView, id);
      if (seekBright == null) {
        break missingId;
      }

      id = R.id.seek_volume;
      SeekBar seekVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekVolume == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_feed;
      TextView tvFeed = ViewBindings.findChildViewById(rootView, id);
      if (tvFeed == null) {
        break missingId;
      }

      // The same rootView is passed twice, as the private root and as rootContainer.
      return new PopMoreLandscapeBinding((ShapeRelativeLayout) rootView, llDownload, llFeedback,
          rootContainer, seekBright, seekVolume, tvDownload, tvFeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if seek_volume is absent, the lookups for ll_download, ll_feedback and
    // seek_bright succeed, the break leaves id at R.id.seek_volume, and its resource name is
    // appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
