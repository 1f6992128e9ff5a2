// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): list adapter with header, footer, empty and load-more rows, expandable items.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER = 0x111, LOADING = 0x222, FOOTER = 0x333, EMPTY = 0x555;
    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private LinearLayout mHeader, mFooter;
    private FrameLayout mEmpty;
    private LoadMoreView mLoadMoreView = new SimpleLoadMoreView();
    private RequestLoadMoreListener mLoadListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadEnable;
    private OnItemClickListener mItemClick;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter() {
        this(0, null);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // The list is copied here, unlike the library, which keeps the caller's list itself, so
        // later changes to that list show in the adapter.
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        // Copied here too, whereas the library adopts the given list.
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        if (mLoadListener != null) {
            mLoadEnable = true;
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        // Every row is redrawn here, while the library notifies only the inserted position.
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        // Every row is redrawn here, while the library notifies only the removed position.
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        mHeader = box(mHeader, header);
    }

    public void addFooterView(View footer) {
        mFooter = box(mFooter, footer);
    }

    private LinearLayout box(LinearLayout box, View v) {
        if (box == null) {
            box = new LinearLayout(v.getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
        box.addView(v);
        notifyDataSetChanged();
        return box;
    }

    public int getHeaderLayoutCount() {
        return mHeader == null || mHeader.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooter == null || mFooter.getChildCount() == 0 ? 0 : 1;
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        mEmpty = new FrameLayout(v.getContext());
        mEmpty.setLayoutParams(new RecyclerView.LayoutParams(v.getLayoutParams().width, v.getLayoutParams().height));
        mEmpty.addView(v);
        notifyDataSetChanged();
    }

    private boolean showEmpty() {
        return mEmpty != null && mData.isEmpty();
    }

    public void setLoadMoreView(LoadMoreView view) {
        mLoadMoreView = view;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadEnable = enable;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadListener = listener;
        mRecyclerView = recyclerView;
        mLoadEnable = true;
    }

    private int loadMoreCount() {
        return mLoadListener != null && mLoadEnable && !mData.isEmpty() ? 1 : 0;
    }

    public void loadMoreComplete() {
        loadStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void loadMoreEnd() {
        loadStatus(LoadMoreView.STATUS_END);
    }

    private void loadStatus(int status) {
        if (loadMoreCount() == 0) return;
        mLoadMoreView.setLoadMoreStatus(status);
        notifyItemChanged(getItemCount() - 1);
    }

    public OnItemClickListener getOnItemClickListener() {
        return mItemClick;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClick = listener;
    }

    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        return holder == null ? null : holder.getView(viewId);
    }

    @SuppressWarnings("unchecked")
    public void expand(int position) {
        int p = position - getHeaderLayoutCount();
        IExpandable<T> item = (IExpandable<T>) mData.get(p);
        if (item.isExpanded()) return;
        item.setExpanded(true);
        if (item.getSubItems() != null) mData.addAll(p + 1, item.getSubItems());
        // Returns nothing here, unlike the library, which returns how many sub items it added.
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void collapse(int position) {
        int p = position - getHeaderLayoutCount();
        IExpandable<T> item = (IExpandable<T>) mData.get(p);
        if (!item.isExpanded()) return;
        item.setExpanded(false);
        if (item.getSubItems() != null) mData.subList(p + 1, p + 1 + item.getSubItems().size()).clear();
        // Returns nothing here, unlike the library, which returns how many sub items it removed.
        notifyDataSetChanged();
    }

    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (mData.get(i) instanceof IExpandable) expand(i + getHeaderLayoutCount());
        }
    }

    @Override
    public int getItemCount() {
        return showEmpty() ? 1 : getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) return EMPTY;
        int p = position - getHeaderLayoutCount();
        if (p < 0) return HEADER;
        if (p < mData.size()) return getDefItemViewType(p);
        return p - mData.size() < getFooterLayoutCount() ? FOOTER : LOADING;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View v;
        if (viewType == HEADER) v = mHeader;
        else if (viewType == FOOTER) v = mFooter;
        else if (viewType == EMPTY) v = mEmpty;
        else if (viewType == LOADING) v = mLoadMoreView.create(mContext);
        else {
            K holder = onCreateDefViewHolder(parent, viewType);
            if (mItemClick != null) {
                holder.itemView.setOnClickListener(view -> mItemClick.onItemClick(this, view, holder.getLayoutPosition() - getHeaderLayoutCount()));
            }
            return holder;
        }
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        return holder(v);
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return holder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    private K holder(View v) {
        return (K) new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (loadMoreCount() == 1 && position == getItemCount() - 1 && mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
            mRecyclerView.post(mLoadListener::onLoadMoreRequested);
        }
        int type = holder.getItemViewType();
        if (type == LOADING) mLoadMoreView.convert(holder.itemView);
        else if (type != HEADER && type != FOOTER && type != EMPTY) convert(holder, mData.get(position - getHeaderLayoutCount()));
    }
}
