// Replaces BaseRecyclerViewAdapterHelper 2.9's BaseQuickAdapter (com.chad.library.adapter.base), written from the
// app's adapters and screens: one data list, an optional header row, load-more on reaching the last item, item and
// child clicks. Positions given to listeners and getItem are data positions (adapter position minus header rows).
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x10000111;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected List<T> mData;
    private final int layoutResId;
    private LinearLayout headerLayout;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private boolean loadMoreEnded;
    private boolean loading;
    private Handler handler;
    private OnItemClickListener itemClickListener;
    OnItemChildClickListener itemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /** Section adapters route header rows to convertHead. */
    protected void bindItem(K helper, T item) {
        convert(helper, item);
    }

    /** View type of the data row at this data position. */
    protected int getItemType(int dataPosition) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    /** Rows of this type take the whole width of a GridLayoutManager. */
    protected boolean isFullSpan(int viewType) {
        return viewType == HEADER_VIEW;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        // Unlike the library, which also turns load-more back on here when a load-more listener is
        // set, this keeps loadMoreEnable as setEnableLoadMore last left it.
        loading = false;
        loadMoreEnded = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        int start = mData.size();
        mData.addAll(data);
        if (mData.size() == data.size()) {
            notifyDataSetChanged(); // the list was empty, perhaps cleared by the caller without a notify
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + start, data.size());
        }
    }

    public void addHeaderView(View header) {
        boolean first = headerLayout == null;
        if (first) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (first) {
            notifyItemInserted(0);
        }
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null ? 0 : 1;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnable = listener != null;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
    }

    /** Load-more stops until setNewData or loadMoreComplete; no footer is drawn, so gone changes nothing. */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadMoreEnded = true;
    }

    /** No retry footer here: the next binding of the last row asks again. */
    public void loadMoreFail() {
        loading = false;
    }

    public void loadMoreComplete() {
        loading = false;
        loadMoreEnded = false;
    }

    /** Rows appear without an item animation here. */
    public void openLoadAnimation(int animationType) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Unlike the library, no load-more footer row is counted, so when there are rows the last
        // adapter position is a data row.
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderLayoutCount();
        return position < header ? HEADER_VIEW : getItemType(position - header);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == HEADER_VIEW ? headerLayout
                : LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        K holder = createBaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        final int dataPosition = position - getHeaderLayoutCount();
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int p = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (itemClickListener != null && p >= 0 && p < mData.size()) {
                    itemClickListener.onItemClick(BaseQuickAdapter.this, v, p);
                }
            });
        }
        bindItem(holder, mData.get(dataPosition));
        if (dataPosition == mData.size() - 1 && loadMoreListener != null && loadMoreEnable && !loadMoreEnded && !loading) {
            loading = true;
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Posted: the listener starts a request and must not run inside the RecyclerView's layout pass.
            handler.post(() -> {
                if (loading && loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullSpan(getItemViewType(position)) ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
