package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.peanut.widget.ZxTopTimeNetView;

/**
 * Binding for activity_search_list. The two search fields (by name and by keypoint) with their
 * search buttons, the close button, the result list and the top time/net bar are all required.
 * The root must be a LinearLayout.
 */
public final class ActivitySearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etKeywords;

  @NonNull
  public final EditText etKeywordsKeypoint;

  @NonNull
  public final LinearLayout lyClose;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearchKeypoint;

  @NonNull
  public final ZxTopTimeNetView zxTopTimeNet;

  private ActivitySearchListBinding(@NonNull LinearLayout rootView, @NonNull EditText etKeywords,
      @NonNull EditText etKeywordsKeypoint, @NonNull LinearLayout lyClose,
      @NonNull RecyclerView rvList, @NonNull TextView tvSearch, @NonNull TextView tvSearchKeypoint,
      @NonNull ZxTopTimeNetView zxTopTimeNet) {
    this.rootView = rootView;
    this.etKeywords = etKeywords;
    this.etKeywordsKeypoint = etKeywordsKeypoint;
    this.lyClose = lyClose;
    this.rvList = rvList;
    this.tvSearch = tvSearch;
    this.tvSearchKeypoint = tvSearchKeypoint;
    this.zxTopTimeNet = zxTopTimeNet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_keywords;
      EditText etKeywords = ViewBindings.findChildViewById(rootView, id);
      if (etKeywords == null) {
        break missingId;
      }

      id = R.id.et_keywords_keypoint;
      EditText etKeywordsKeypoint = ViewBindings.findChildViewById(rootView, id);
      if (etKeywordsKeypoint == null) {
        break missingId;
      }

      id = R.id.ly_close;
      LinearLayout lyClose = ViewBindings.findChildViewById(rootView, id);
      if (lyClose == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_keypoint;
      TextView tvSearchKeypoint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchKeypoint == null) {
        break missingId;
      }

      id = R.id.zx_top_time_net;
      ZxTopTimeNetView zxTopTimeNet = ViewBindings.findChildViewById(rootView, id);
      if (zxTopTimeNet == null) {
        break missingId;
      }

      return new ActivitySearchListBinding((LinearLayout) rootView, etKeywords, etKeywordsKeypoint,
          lyClose, rvList, tvSearch, tvSearchKeypoint, zxTopTimeNet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
