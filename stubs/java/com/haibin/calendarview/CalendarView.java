// Stand-in for com.haibin:calendarview (not served by any registry): a month grid built in code, marking scheme days.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        /**
         * Nothing in this stub calls this, since it has no date range; the library calls it for a
         * clicked day outside the range set on the view.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final Set<Calendar> schemes = new HashSet<>();
    private final TextView title;
    private final LinearLayout grid;
    private OnCalendarSelectListener listener;
    private Calendar selected = Calendar.today();
    private int year = selected.getYear(), month = selected.getMonth();

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = row();
        // This stub builds its own arrow bar; the library's view has no such bar and changes
        // months by swiping.
        bar.addView(cell("<"));
        bar.addView(title = cell(""));
        bar.addView(cell(">"));
        bar.getChildAt(0).setOnClickListener(v -> move(-1));
        bar.getChildAt(2).setOnClickListener(v -> move(1));
        LinearLayout week = row();
        for (String w : "日一二三四五六".split("")) week.addView(cell(w));
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        draw();
    }

    private LinearLayout row() {
        LinearLayout r = new LinearLayout(getContext());
        addView(r);
        return r;
    }

    private TextView cell(String text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setLayoutParams(new LayoutParams(0, (int) (44 * getResources().getDisplayMetrics().density), 1));
        return t;
    }

    private void draw() {
        title.setText(year + "年" + month + "月");
        grid.removeAllViews();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int first = c.get(java.util.Calendar.DAY_OF_WEEK) - 1, days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout r = null;
        for (int i = 0; i < (first + days + 6) / 7 * 7; i++) {
            if (i % 7 == 0) {
                r = new LinearLayout(getContext());
                grid.addView(r);
            }
            int n = i - first + 1;
            TextView t = cell(n < 1 || n > days ? "" : String.valueOf(n));
            r.addView(t);
            if (n < 1 || n > days) continue;
            Calendar d = new Calendar(year, month, n);
            if (schemes.contains(d)) t.setText(n + "\n•");
            if (d.equals(selected)) {
                t.setBackgroundColor(0xFFFC8D40);
                t.setTextColor(Color.WHITE);
            } else if (d.isCurrentDay()) t.setTextColor(0xFFFC8D40);
            t.setOnClickListener(v -> select(d, true));
        }
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        year = day.getYear();
        month = day.getMonth();
        draw();
        if (listener != null) listener.onCalendarSelect(day, isClick);
    }

    private void move(int delta) {
        int m = year * 12 + month - 1 + delta;
        Calendar today = Calendar.today();
        select(m == today.getYear() * 12 + today.getMonth() - 1 ? today : new Calendar(m / 12, m % 12 + 1, 1), false);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    public void addSchemeDate(Calendar calendar) {
        schemes.add(new Calendar(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        draw();
    }

    public void scrollToCurrent() {
        select(Calendar.today(), false);
    }
}
