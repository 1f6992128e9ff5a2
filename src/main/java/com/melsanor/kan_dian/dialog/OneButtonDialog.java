/*
 * getInstance builds the dialog, storing its two texts in plain fields and turning off cancelling
 * by the back key and by outside touch; onActivityCreated binds those texts to the layout once the
 * view exists.
 */
package com.melsanor.kan_dian.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melsanor.comm_core.helper.BaseDialogHelper;
import com.melsanor.kan_dian.R;

//一个按钮的提示框，点按钮后回调并关闭
public class OneButtonDialog extends BaseDialogHelper {
    private String strCenter = "";
    private String content = "";

    onCenterClick mOnCenterClick;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_one_button_layout;
    }

    public static OneButtonDialog getInstance(String center, String content) {
        OneButtonDialog dialog = new OneButtonDialog();
        // With back and outside touch both off, the button is the only way to close the dialog.
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        dialog.strCenter = center;
        dialog.content = content;
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        TextView tv_center = (TextView) view.findViewById(R.id.tv_center);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        tv_center.setText(strCenter);
        tv_center.setOnClickListener(v -> {
            // The callback is optional; without one, the button only dismisses.
            if (mOnCenterClick != null) {
                mOnCenterClick.onCenter();
            }
            dismiss();
        });
    }

    /**
     * Returns this so the call can be chained after getInstance.
     */
    public OneButtonDialog setOnCenterClick(onCenterClick onCenterBlock) {
        mOnCenterClick = onCenterBlock;
        return this;
    }

    public interface onCenterClick {
        void onCenter();
    }
}
