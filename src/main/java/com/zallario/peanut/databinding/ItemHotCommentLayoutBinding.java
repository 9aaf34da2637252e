/*
 * Gives typed access to the item_hot_comment_layout row: a ShapeRelativeLayout root holding the
 * comment text, a like icon, a Lottie animation, a like-count container and text, and a
 * reply-count container and text. The inflate overloads inflate the layout and pass it to bind.
 * bind resolves seven child IDs in a fixed order and builds the binding only when all seven are
 * found. The first missing one stops the search and is named in a NullPointerException.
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
import com.zallario.ui.shape.layout.ShapeRelativeLayout;
import com.zallario.ui.textview.ExpandableTextView;

public final class ItemHotCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final ImageView imgPrise;

  @NonNull
  public final LinearLayout llPriseContent;

  @NonNull
  public final LinearLayout llReplayCount;

  @NonNull
  public final LottieAnimationView lottiePrise;

  @NonNull
  public final ExpandableTextView tvCommentContent;

  @NonNull
  public final TextView tvPriseCount;

  @NonNull
  public final TextView tvReplayCount;

  private ItemHotCommentLayoutBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ImageView imgPrise, @NonNull LinearLayout llPriseContent,
      @NonNull LinearLayout llReplayCount, @NonNull LottieAnimationView lottiePrise,
      @NonNull ExpandableTextView tvCommentContent, @NonNull TextView tvPriseCount,
      @NonNull TextView tvReplayCount) {
    this.rootView = rootView;
    this.imgPrise = imgPrise;
    this.llPriseContent = llPriseContent;
    this.llReplayCount = llReplayCount;
    this.lottiePrise = lottiePrise;
    this.tvCommentContent = tvCommentContent;
    this.tvPriseCount = tvPriseCount;
    this.tvReplayCount = tvReplayCount;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so the parent only supplies layout params;
    // attaching is explicit below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hot_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotCommentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup below first stores its ID in id and then breaks out on null, so the shared error
    // path always reports the ID being searched at the moment of failure.
    int id;
    missingId: {
      // The lookup order is img_prise, ll_prise_content, ll_replay_count, lottie_prise,
      // tv_comment_content, tv_prise_count, tv_replay_count. If both lottie_prise and
      // tv_prise_count are missing, only lottie_prise is reported.
      id = R.id.img_prise;
      ImageView imgPrise = ViewBindings.findChildViewById(rootView, id);
      if (imgPrise == null) {
        break missingId;
      }

      id = R.id.ll_prise_content;
      LinearLayout llPriseContent = ViewBindings.findChildViewById(rootView, id);
      if (llPriseContent == null) {
        break missingId;
      }

      id = R.id.ll_replay_count;
      LinearLayout llReplayCount = ViewBindings.findChildViewById(rootView, id);
      if (llReplayCount == null) {
        break missingId;
      }

      // The typed findChildViewById result is assigned straight to LottieAnimationView; a view
      // with this ID but of another type fails with ClassCastException instead of the missing-ID
      // message.
      id = R.id.lottie_prise;
      LottieAnimationView lottiePrise = ViewBindings.findChildViewById(rootView, id);
      if (lottiePrise == null) {
        break missingId;
      }

      // tv_comment_content must be an ExpandableTextView, not a plain TextView, because the field
      // is typed that way.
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

      id = R.id.tv_replay_count;
      TextView tvReplayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayCount == null) {
        break missingId;
      }

      // The root itself is cast to ShapeRelativeLayout here, so the layout's top-level element
      // must be that type.
      return new ItemHotCommentLayoutBinding((ShapeRelativeLayout) rootView, imgPrise,
          llPriseContent, llReplayCount, lottiePrise, tvCommentContent, tvPriseCount, tvReplayCount);
    }
    // The int ID is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
