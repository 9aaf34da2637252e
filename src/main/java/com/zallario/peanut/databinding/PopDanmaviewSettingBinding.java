/*
 * Binds the pop_danmaview_setting layout, a LinearLayout root holding four RangeSeekBar controls,
 * to typed fields. Both inflate forms build the tree and hand it to bind. bind casts the root to
 * ryBody and then finds each seek bar by id; a missing one makes it throw with that id's resource
 * name. getRoot and ryBody return the same LinearLayout.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.ui.seekbar.RangeSeekBar;

public final class PopDanmaviewSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field aliases the root: bind sets it by a cast instead of an id lookup.
   */
  @NonNull
  public final LinearLayout ryBody;

  @NonNull
  public final RangeSeekBar seekAlpha;

  @NonNull
  public final RangeSeekBar seekScreen;

  @NonNull
  public final RangeSeekBar seekSpeed;

  @NonNull
  public final RangeSeekBar seekTextSize;

  private PopDanmaviewSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ryBody,
      @NonNull RangeSeekBar seekAlpha, @NonNull RangeSeekBar seekScreen,
      @NonNull RangeSeekBar seekSpeed, @NonNull RangeSeekBar seekTextSize) {
    this.rootView = rootView;
    this.ryBody = ryBody;
    this.seekAlpha = seekAlpha;
    this.seekScreen = seekScreen;
    this.seekSpeed = seekSpeed;
    this.seekTextSize = seekTextSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDanmaviewSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDanmaviewSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attach stays false so that adding the
    // view is handled by the check below.
    View root = inflater.inflate(R.layout.pop_danmaview_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDanmaviewSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown error.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout fails with ClassCastException
      // before any seek bar is searched.
      LinearLayout ryBody = (LinearLayout) rootView;

      // Seek bars are checked in the order alpha, screen, speed, text size, and the first absent
      // one is reported. For example, seek_speed is named when both it and seek_text_size are
      // missing.
      id = R.id.seek_alpha;
      RangeSeekBar seekAlpha = ViewBindings.findChildViewById(rootView, id);
      if (seekAlpha == null) {
        break missingId;
      }

      id = R.id.seek_screen;
      RangeSeekBar seekScreen = ViewBindings.findChildViewById(rootView, id);
      if (seekScreen == null) {
        break missingId;
      }

      id = R.id.seek_speed;
      RangeSeekBar seekSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekSpeed == null) {
        break missingId;
      }

      id = R.id.seek_text_size;
      RangeSeekBar seekTextSize = ViewBindings.findChildViewById(rootView, id);
      if (seekTextSize == null) {
        break missingId;
      }

      return new PopDanmaviewSettingBinding((LinearLayout) rootView, ryBody, seekAlpha, seekScreen,
          seekSpeed, seekTextSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
