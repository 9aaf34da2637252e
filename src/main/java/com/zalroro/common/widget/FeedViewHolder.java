/*
 * A bare RecyclerView view holder that only keeps its item view and has no binding logic of its
 * own.
 */
package com.zalroro.common.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FeedViewHolder extends RecyclerView.ViewHolder {


    public FeedViewHolder(View itemView) {
        super(itemView);

    }


}
