/*
 * Title bar that inflates its own layout into itself and holds the centre text, the left icon and
 * the right text views. Callers set the title through getTitleView. setOnTitleBarListener sends
 * left and right taps to the listener's two methods.
 */
package com.melsanor.comm_core.weight.commtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsanor.kan_dian.R;

public class CommTitleView extends RelativeLayout {
    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public CommTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_comm_title, this);
        leftView = findViewById(R.id.iv_left_title);
        titleView = findViewById(R.id.tv_center_title);
        rightView = findViewById(R.id.tv_right_title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setLeftIcon(int res) {
        leftView.setImageResource(res);
        // Setting an icon also makes the left view visible, so one call is enough to show it.
        leftView.setVisibility(VISIBLE);
    }

    public void setOnTitleBarListener(OnTitleLeftListener listener) {
        leftView.setOnClickListener(listener::onLeftClick);
        rightView.setOnClickListener(listener::onRightClick);
    }
}
