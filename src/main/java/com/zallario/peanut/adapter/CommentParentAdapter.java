/*
 * Turns top-level comments into RecyclerView rows, using a bottom-sheet or inline layout chosen at
 * construction. Each bind passes the CommentItemBean to a CommentParentHolder and installs a
 * callback. The callback turns reply taps and requests for more replies into ParentActionListener
 * calls that carry the row's current position. A child-reload request rebinds that row and scrolls
 * it into view, using the RecyclerView captured on attach. The owner supplies the list and
 * listener and sends refresh notifications itself.
 */
package com.zallario.peanut.adapter;

import android.annotation.SuppressLint;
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

public class CommentParentAdapter extends RecyclerView.Adapter<CommentParentHolder> {

    public interface ParentActionListener {
        void doClick(int type);

        void doRepeat(CommentItemBean item, int position);

        void clickMoreChildRepeat(String extra, int position);

    }

    private String tag;
    private ArrayList<CommentItemBean> items;
    private Context context;
    /**
     * Set in onAttachedToRecyclerView, which happens before any bind. It is used only to scroll
     * after a child reload.
     */
    private RecyclerView recyclerView;
    private ParentActionListener listener;

    /**
     * Chooses the row layout here and is also passed to each holder's bind.
     */
    private boolean bottom;

    public CommentParentAdapter(Context context, boolean bottomView) {
        this.context = context;
        this.bottom = bottomView;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull CommentParentHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            // A null items list throws here. The exception is caught below and passed to
            // AssertUtils.
            holder.bind(items.get(position), position, context, bottom);
            holder.setListener(new CommentParentHolder.CommentActionListener() {
                @Override
                public void onCommentClick(CommentItemBean item, int clickType) {
                    try {
                        // The row's position at the click: a comment written since the bind moved it.
                        listener.doRepeat(item, holder.getBindingAdapterPosition());
                    } catch (Exception e) {
                        // A missing listener lands here, and the tap is dropped after the stack
                        // trace is printed.
                        e.printStackTrace();
                    }
                }

                @Override
                public void loadChildComments(String extra1) {
                    try {
                        // Position is read at tap time, as in onCommentClick. Exceptions,
                        // including a missing listener, are printed and swallowed.
                        listener.clickMoreChildRepeat(extra1, holder.getBindingAdapterPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void reloadChildComments(String extra) {
                    // Rebinds only this row so its child list redraws, then scrolls so the row
                    // stays visible.
                    notifyItemChanged(holder.getBindingAdapterPosition());
                    recyclerView.scrollToPosition(holder.getBindingAdapterPosition());
                }
            });
        } catch (Exception err) {
            AssertUtils.Companion.notError(err);
        }
    }

    @NonNull
    @NotNull
    @Override
    public CommentParentHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view;
        if (bottom) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_comment_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_layout, parent, false);
        }

        CommentParentHolder holder = new CommentParentHolder(view);
        return holder;
    }


    public void setListener(ParentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the list by reference and does not notify; the caller must refresh the view.
     */
    public void setItems(ArrayList<CommentItemBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // With no list set yet, the adapter shows zero rows.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull @NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that reloadChildComments can scroll this list.
        this.recyclerView = recyclerView;
    }
}
