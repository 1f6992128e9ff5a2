// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): the load-more row.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.View;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1, STATUS_LOADING = 2, STATUS_END = 4;
    private int status = STATUS_DEFAULT;

    public void setLoadMoreStatus(int status) {
        this.status = status;
    }

    public int getLoadMoreStatus() {
        return status;
    }

    public abstract View create(Context context);

    public abstract void convert(View view);
}
