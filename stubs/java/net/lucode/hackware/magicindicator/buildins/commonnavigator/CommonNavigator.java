// Stand-in for MagicIndicator (not served by any registry): a row of tab titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final LinearLayout row;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        row = new LinearLayout(context);
        addView(row, -1, -1);
    }

    public boolean getAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                onAttachToMagicIndicator();
            }
        });
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Only titles are built; getIndicator is never called, unlike CommonNavigator, which also
        // adds the adapter's indicator view.
        row.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            row.addView((View) mAdapter.getTitleView(getContext(), i), new LinearLayout.LayoutParams(mAdjustMode ? 0 : -2, -1, mAdjustMode ? 1 : 0));
        }
        onPageSelected(selected);
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        int n = row.getChildCount();
        for (int i = 0; i < n; i++) {
            IPagerTitleView t = (IPagerTitleView) row.getChildAt(i);
            if (i == position) t.onSelected(i, n);
            else t.onDeselected(i, n);
        }
    }
}
