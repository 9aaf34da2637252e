/*
 * Inflates the item_child_comment_layout resource and keeps typed references to its LinearLayout
 * root and ten named child views. inflate builds the tree and then passes it to bind, while bind
 * can also be called on a tree that was inflated elsewhere. bind resolves each id in a fixed order
 * and builds the object only when all are present, so no field of an instance is ever null. Each
 * call yields a separate holder tied to the tree it was given.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zallario.peanut.R;
import com.zallario.ui.shape.view.ShapeTextView;
import com.zallario.ui.textview.ExpandableTextView;

/**
 * The private constructor means bind is the only way to get an instance; all fields are final.
 */
public final class ItemChildCommentLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this; it is a LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPrise;

  @NonNull
  public final ImageView imgUserHead;

  @NonNull
  public final LinearLayout llCommentContent;

  @NonNull
  public final LottieAnimationView lottiePrise;

  @NonNull
  public final LinearLayout lyPrise;

  @NonNull
  public final ExpandableTextView tvCommentContent;

  @NonNull
  public final TextView tvPriseCount;

  @NonNull
  public final ShapeTextView tvRepeat;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  private ItemChildCommentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPrise, @NonNull ImageView imgUserHead,
      @NonNull LinearLayout llCommentContent, @NonNull LottieAnimationView lottiePrise,
      @NonNull LinearLayout lyPrise, @NonNull ExpandableTextView tvCommentContent,
      @NonNull TextView tvPriseCount, @NonNull ShapeTextView tvRepeat, @NonNull TextView tvTime,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imgPrise = imgPrise;
    this.imgUserHead = imgUserHead;
    this.llCommentContent = llCommentContent;
    this.lottiePrise = lottiePrise;
    this.lyPrise = lyPrise;
    this.tvCommentContent = tvCommentContent;
    this.tvPriseCount = tvPriseCount;
    this.tvRepeat = tvRepeat;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the layout's own root is returned; a parent, if
    // present, still supplies layout params.
    View root = inflater.inflate(R.layout.item_child_comment_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildCommentLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The first null lookup ends the search, so only that id is reported. For example, if
    // ll_comment_content is absent, id is left at R.id.ll_comment_content and lottie_prise and the
    // views after it are never searched.
    missingId: {
      id = R.id.img_prise;
      ImageView imgPrise = ViewBindings.findChildViewById(rootView, id);
      if (imgPrise == null) {
        break missingId;
      }

      id = R.id.img_user_head;
      ImageView imgUserHead = ViewBindings.findChildViewById(rootView, id);
      if (imgUserHead == null) {
        break missingId;
      }

      id = R.id.ll_comment_content;
      LinearLayout llCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (llCommentContent == null) {
        break missingId;
      }

      id = R.id.lottie_prise;
      LottieAnimationView lottiePrise = ViewBindings.findChildViewById(rootView, id);
      if (lottiePrise == null) {
        break missingId;
      }

      id = R.id.ly_prise;
      LinearLayout lyPrise = ViewBindings.findChildViewById(rootView, id);
      if (lyPrise == null) {
        break missingId;
      }

      id = R.id.tv_comment_content;
      ExpandableTextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_prise_count;
      TextView tvPriseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPriseCount == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      ShapeTextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // This is reached only when all ten views were found; a root that is not a LinearLayout
      // makes this cast throw ClassCastException.
      return new ItemChildCommentLayoutBinding((LinearLayout) rootView, imgPrise, imgUserHead,
          llCommentContent, lottiePrise, lyPrise, tvCommentContent, tvPriseCount, tvRepeat, tvTime,
          tvUserName);
    }
    // The id is turned into its full resource name so the exception names the absent view rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
