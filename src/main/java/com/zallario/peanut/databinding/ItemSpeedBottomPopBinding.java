/*
 * Binds the item_speed_bottom_pop layout: a LinearLayout root holding one TextView, tvPos. inflate
 * builds the tree and hands its root to bind. bind finds tvPos below that root and returns the
 * binding, or throws a NullPointerException naming the tv_pos ID when the view is absent.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class ItemSpeedBottomPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPos;

  private ItemSpeedBottomPopBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPos) {
    this.rootView = rootView;
    this.tvPos = tvPos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeedBottomPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeedBottomPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the item root, which bind requires; attaching,
    // if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.item_speed_bottom_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeedBottomPopBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // tv_pos is searched below rootView, so the id must belong to a descendant of the root, not
      // the root view itself.
      id = R.id.tv_pos;
      TextView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new ItemSpeedBottomPopBinding((LinearLayout) rootView, tvPos);
    }
    // Only the single tv_pos lookup can lead here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
