/*
 * Binds the pop item layout, in which the root LinearLayout also serves as llItemContent, and
 * holds one text view found by id. inflate builds the tree from R.layout.item_drama_pop and passes
 * it to bind. bind checks tv_index and builds the instance, or throws if that view is absent.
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
public final class ItemDramaPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root and passes it for both
   * parameters.
   */
  @NonNull
  public final LinearLayout llItemContent;

  @NonNull
  public final TextView tvIndex;

  private ItemDramaPopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemContent, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.llItemContent = llItemContent;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, and parent only supplies layout
    // params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_drama_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaPopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root needs no lookup, so this step cannot break out of the block; a non-LinearLayout
      // root throws ClassCastException here.
      LinearLayout llItemContent = (LinearLayout) rootView;

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      return new ItemDramaPopBinding((LinearLayout) rootView, llItemContent, tvIndex);
    }
    // At this point id can only be R.id.tv_index, the one id assigned in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
