/*
 * Binds the fav_tab_item layout: a LinearLayout root holding a required TextView and a required
 * View. inflate creates the tree and forwards it to bind. bind looks up the two children by ID and
 * throws, naming the first one that is absent.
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

public final class FavTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabItemText;

  /**
   * Typed as plain View, so bind accepts any view class registered under this ID.
   */
  @NonNull
  public final View titleSelectedBar2;

  private FavTabItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tabItemText,
      @NonNull View titleSelectedBar2) {
    this.rootView = rootView;
    this.tabItemText = tabItemText;
    this.titleSelectedBar2 = titleSelectedBar2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout parameters here; attachment happens through
    // addView when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fav_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavTabItemBinding bind(@NonNull View rootView) {
    int id;
    // If tab_item_text is missing, the block is left at once with id still holding it, so
    // title_selected_bar_2 is not checked and the message names tab_item_text.
    missingId: {
      id = R.id.tab_item_text;
      TextView tabItemText = ViewBindings.findChildViewById(rootView, id);
      if (tabItemText == null) {
        break missingId;
      }

      id = R.id.title_selected_bar_2;
      View titleSelectedBar2 = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectedBar2 == null) {
        break missingId;
      }

      return new FavTabItemBinding((LinearLayout) rootView, tabItemText, titleSelectedBar2);
    }
    // Converts the failing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
