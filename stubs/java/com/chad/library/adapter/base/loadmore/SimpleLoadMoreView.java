// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): a text load-more row.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public View create(Context context) {
        // Plain text row here; the library inflates a layout with a progress spinner.
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setLayoutParams(new RecyclerView.LayoutParams(-1, (int) (40 * context.getResources().getDisplayMetrics().density)));
        return t;
    }

    @Override
    public void convert(View view) {
        int s = getLoadMoreStatus();
        ((TextView) view).setText(s == STATUS_LOADING ? "正在加载..." : s == STATUS_END ? "没有更多了" : "");
    }
}
