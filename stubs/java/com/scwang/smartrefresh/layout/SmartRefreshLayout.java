// Stand-in for SmartRefreshLayout 1.x (not served by any registry): pull down refreshes, scrolling to the end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener listener;
    private RecyclerView list;
    private boolean loadMoreEnabled = true, loading, noMoreData;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hook(this);
    }

    private void hook(View v) {
        if (v instanceof RecyclerView) {
            list = (RecyclerView) v;
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1) && loadMoreEnabled && !loading && !noMoreData && listener != null) {
                        loading = true;
                        listener.onLoadMore(SmartRefreshLayout.this);
                    }
                }
            });
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) hook(((ViewGroup) v).getChildAt(i));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Refresh fires on release after a drag down of over a quarter of the height with the list
        // at its top; unlike SmartRefreshLayout, no header moves.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        else if (e.getActionMasked() == MotionEvent.ACTION_UP && e.getY() - downY > getHeight() / 4f && !list.canScrollVertically(-1)) autoRefresh();
        return super.dispatchTouchEvent(e);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    public void autoRefresh() {
        noMoreData = false;
        listener.onRefresh(this);
    }

    /**
     * Does nothing, unlike SmartRefreshLayout, which closes its refresh header here.
     */
    public void finishRefresh() {
    }

    public void finishLoadMore() {
        loading = false;
    }

    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }

    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }
}
