/*
 * Binds the third label item layout: a LinearLayout root and one text view found by id. inflate
 * builds the tree from R.layout.item_drama_label_3 and passes it to bind. bind returns a binding
 * when tv_list_label_3 exists and throws otherwise.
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

@SuppressWarnings("all")
public final class ItemDramaLabel3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvListLabel3;

  private ItemDramaLabel3Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvListLabel3) {
    this.rootView = rootView;
    this.tvListLabel3 = tvListLabel3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaLabel3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaLabel3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent, and parent, when given, only
    // supplies layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_drama_label_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaLabel3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With only one lookup, a break here always leaves id as R.id.tv_list_label_3.
    missingId: {
      id = R.id.tv_list_label_3;
      TextView tvListLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvListLabel3 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemDramaLabel3Binding((LinearLayout) rootView, tvListLabel3);
    }
    // Converts the id to a name of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
