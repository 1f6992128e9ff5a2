/*
 * RecyclerView decoration that reserves a gap of size pixels after each item and fills it with one
 * solid color. The orientation chooses the side: below items in vertical lists, to their right
 * otherwise.
 */
package com.melsanor.comm_core.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewItemLine extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final boolean vertical;
    private final int size;

    public RecycleViewItemLine(Context context, int orientation, int size, int colorRes) {
        // Any orientation value other than VERTICAL is treated as horizontal.
        vertical = orientation == LinearLayoutManager.VERTICAL;
        this.size = size;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap goes after every item, the last one included, so the list also ends with a line.
        if (vertical) outRect.set(0, 0, 0, size);
        else outRect.set(0, 0, size, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            // Each line is drawn at the child's current bounds; a child whose bottom is 100, with
            // size 2, gets a line from 100 to 102.
            if (vertical) c.drawRect(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom() + size, paint);
            else c.drawRect(v.getRight(), v.getTop(), v.getRight() + size, v.getBottom(), paint);
        }
    }
}
