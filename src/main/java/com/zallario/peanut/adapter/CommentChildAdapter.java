/*
 * Turns the list of reply comments under one parent comment into RecyclerView rows, inflating a
 * bottom-sheet or inline layout as chosen at construction. Each bind hands the row's
 * CommentItemBean to a CommentChildHolder and gives it a new callback. That callback forwards
 * reply taps to the ChildActionListener, tagged with the parent's position. The owner must call
 * setComments and setListener, and the adapter never refreshes itself when the data changes.
 */
package com.zallario.peanut.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallario.peanut.R;
import com.zallario.peanut.bean.CommentItemBean;
import com.zalroro.common.globle.AssertUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class CommentChildAdapter extends RecyclerView.Adapter<CommentChildHolder> {

    public interface ChildActionListener {
        void doClick(int position);

        void onRepeat(CommentItemBean item, int childPosition);
    }

    private String tag;
    /**
     * Held by reference, not copied. setComments does not notify, so the caller must trigger a
     * refresh after replacing the list.
     */
    private ArrayList<CommentItemBean> comments;
    private Context context;
    /**
     * Row index of the owning parent comment. It is the position reported to the listener for
     * every reply tap in this list.
     */
    private int parentPosition;

    private String extra;

    private ChildActionListener listener;
    private boolean bottom;

    public CommentChildAdapter(Context context, int parentPosition, boolean bottomView) {
        this.context = context;
        this.parentPosition = parentPosition;
        this.bottom = bottomView;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull CommentChildHolder holder, int position) {
        try {
            // A null comments list throws here. The exception is caught below and handed to
            // AssertUtils, so the bind does not crash.
            holder.bind(comments.get(position), position, context);
            holder.setClickListener(new CommentChildHolder.ChildClickListener() {
                @Override
                public void onRepeat(CommentItemBean item, int childPosition) {
                    try {
                        // Sends parentPosition, not childPosition, so the receiver can locate the
                        // thread. A missing listener throws here, and the exception is caught and
                        // printed.
                        listener.onRepeat(item, parentPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception err) {
            AssertUtils.Companion.notError(err);
        }
    }

    @NonNull
    @NotNull
    @Override
    public CommentChildHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view;
        // The same flag picks the row layout for every row in this adapter.
        if (bottom) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_child_comment_layout, parent, false);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_comment_layout, parent, false);
        }
        CommentChildHolder holder = new CommentChildHolder(view);
        return holder;
    }


    public void setListener(ChildActionListener listener) {
        this.listener = listener;
    }

    public void setComments(ArrayList<CommentItemBean> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        // With no list set yet, the adapter shows zero rows.
        if (comments != null) {
            return comments.size();
        }
        return 0;
    }

}
