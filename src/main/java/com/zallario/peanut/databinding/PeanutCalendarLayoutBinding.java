/*
 * Binds the peanut_calendar_layout resource to typed view fields. Both inflate forms build the
 * view tree and hand it to bind, which finds each required child by id and passes them to the
 * private constructor. A binding therefore exists only after all seven id lookups succeed;
 * otherwise bind throws, naming the missing view. The root ConstraintLayout also serves as the
 * calendarShadow field, and every field is final, so a binding stays tied to one view tree.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class PeanutCalendarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView calendarButton;

  @NonNull
  public final ImageView calendarClose;

  @NonNull
  public final ConstraintLayout calendarContainer;

  /**
   * This view is not looked up by id: bind casts the root to this type, so calendarShadow and
   * getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout calendarShadow;

  @NonNull
  public final TextView calendarTipTextview;

  @NonNull
  public final TextView calendarTopTitleTextView;

  @NonNull
  public final ImageView peanutCalendarBg;

  @NonNull
  public final ImageView peanutCalendarFlower;

  /**
   * The constructor is private, so bind is the only way to build a binding, and bind calls it only
   * after every lookup has returned a view.
   */
  private PeanutCalendarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView calendarButton, @NonNull ImageView calendarClose,
      @NonNull ConstraintLayout calendarContainer, @NonNull ConstraintLayout calendarShadow,
      @NonNull TextView calendarTipTextview, @NonNull TextView calendarTopTitleTextView,
      @NonNull ImageView peanutCalendarBg, @NonNull ImageView peanutCalendarFlower) {
    this.rootView = rootView;
    this.calendarButton = calendarButton;
    this.calendarClose = calendarClose;
    this.calendarContainer = calendarContainer;
    this.calendarShadow = calendarShadow;
    this.calendarTipTextview = calendarTipTextview;
    this.calendarTopTitleTextView = calendarTopTitleTextView;
    this.peanutCalendarBg = peanutCalendarBg;
    this.peanutCalendarFlower = peanutCalendarFlower;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeanutCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeanutCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build the root's layout
    // params for that parent's type, while the actual adding is left to the check below.
    View root = inflater.inflate(R.layout.peanut_calendar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeanutCalendarLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown error.
    int id;
    // Lookups run in a fixed order and the first miss ends the search. If calendarClose and
    // peanut_calendar_bg are both absent, only calendarClose is named in the error.
    missingId: {
      id = R.id.calendarButton;
      TextView calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }

      id = R.id.calendarClose;
      ImageView calendarClose = ViewBindings.findChildViewById(rootView, id);
      if (calendarClose == null) {
        break missingId;
      }

      id = R.id.calendarContainer;
      ConstraintLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      // The root itself is taken as calendarShadow. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the later lookups run.
      ConstraintLayout calendarShadow = (ConstraintLayout) rootView;

      id = R.id.calendarTipTextview;
      TextView calendarTipTextview = ViewBindings.findChildViewById(rootView, id);
      if (calendarTipTextview == null) {
        break missingId;
      }

      id = R.id.calendarTopTitleTextView;
      TextView calendarTopTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (calendarTopTitleTextView == null) {
        break missingId;
      }

      id = R.id.peanut_calendar_bg;
      ImageView peanutCalendarBg = ViewBindings.findChildViewById(rootView, id);
      if (peanutCalendarBg == null) {
        break missingId;
      }

      id = R.id.peanut_calendar_flower;
      ImageView peanutCalendarFlower = ViewBindings.findChildViewById(rootView, id);
      if (peanutCalendarFlower == null) {
        break missingId;
      }

      return new PeanutCalendarLayoutBinding((ConstraintLayout) rootView, calendarButton,
          calendarClose, calendarContainer, calendarShadow, calendarTipTextview,
          calendarTopTitleTextView, peanutCalendarBg, peanutCalendarFlower);
    }
    // getResourceName turns the numeric id left by the break into its full resource name, which
    // ends in id/ and the entry, for example id/calendarClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
