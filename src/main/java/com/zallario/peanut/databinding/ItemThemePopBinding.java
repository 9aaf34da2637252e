/*
 * Binds the item_theme_pop layout: a LinearLayout root and one TextView, tvThemeName. The inflate
 * overloads create the tree and defer to bind. bind finds the tv_theme_name view below the root
 * and wraps both views in a new instance. If the child is missing, bind throws a
 * NullPointerException with the ID's resource name.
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

public final class ItemThemePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvThemeName;

  private ItemThemePopBinding(@NonNull LinearLayout rootView, @NonNull TextView tvThemeName) {
    this.rootView = rootView;
    this.tvThemeName = tvThemeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item root rather than the parent, which is the view
    // bind has to search.
    View root = inflater.inflate(R.layout.item_theme_pop, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent when attachToParent is true, since addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemePopBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.tv_theme_name;
      // A null result jumps past the constructor to the error path below with id still set to
      // tv_theme_name.
      TextView tvThemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeName == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new ItemThemePopBinding((LinearLayout) rootView, tvThemeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
