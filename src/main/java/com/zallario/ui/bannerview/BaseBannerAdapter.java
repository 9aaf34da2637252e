package com.zallario.ui.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of {@link BannerViewPager} pages. When the banner loops, the adapter reports
 * {@link #MAX_VALUE} pages and maps each one to the data item at position % size.
 */
public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    static final int MAX_VALUE = 500;

    protected List<T> mList = new ArrayList<>();

    private boolean isCanLoop;

    private BannerViewPager.OnPageClickListener mPageClickListener;

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // ViewPager2 pages must fill the pager, whatever size the page layout asks for.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BaseViewHolder<>(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position, @NonNull List<Object> payloads) {
        int realPosition = getRealPosition(position);
        holder.itemView.setOnClickListener(v -> {
            if (mPageClickListener != null) {
                mPageClickListener.onPageClick(v, realPosition);
            }
        });
        if (payloads.isEmpty()) {
            bindData(holder, mList.get(realPosition), realPosition, getListSize());
        } else {
            bindData(holder, mList.get(realPosition), realPosition, getListSize(), payloads);
        }
    }

    @Override
    public int getItemCount() {
        return isCanLoop && getListSize() > 1 ? MAX_VALUE : getListSize();
    }

    public List<T> getData() {
        return mList;
    }

    public int getListSize() {
        return mList.size();
    }

    int getRealPosition(int position) {
        int size = getListSize();
        return size == 0 ? 0 : position % size;
    }

    void setData(List<T> list) {
        mList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    void setCanLoop(boolean canLoop) {
        isCanLoop = canLoop;
    }

    void setPageClickListener(BannerViewPager.OnPageClickListener listener) {
        mPageClickListener = listener;
    }

    /** Partial rebind (notifyItem*Changed with a payload); by default a full bind. */
    public void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize, List<Object> payloads) {
        bindData(holder, data, position, pageSize);
    }

    public abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    /** Layout of a page (one view type, 0, for every page). */
    public abstract int getLayoutId(int viewType);
}
