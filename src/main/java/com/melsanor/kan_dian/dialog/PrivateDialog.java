/*
 * Shows a centred two-button dialog with a title and a body. The body is either the caller's text
 * or, when that text is empty, a built-in consent notice with two tappable links to an in-app web
 * page. getInstance sets the dialog up and stores its four strings, and onActivityCreated later
 * copies them into the layout's views. onClick runs the registered left or right callback and then
 * dismisses.
 */
package com.melsanor.kan_dian.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.melsanor.comm_core.helper.BaseDialogHelper;
import com.melsanor.comm_core.utils.CommonUtils;
import com.melsanor.comm_core.web.WebViewActivity;
import com.melsanor.kan_dian.R;
import com.melsanor.weight.QMUITouchableSpan;

public class PrivateDialog extends BaseDialogHelper {
    /**
     * Static, so all instances share these texts: whichever getInstance call ran last supplies
     * what any instance shows when its views are filled.
     */
    private static String strLeft = "";
    private static String strRight = "";
    private static String Strtitle = "";
    private static String centerContent = "";


    /**
     * Either may be null; onClick checks before calling and dismisses in both cases.
     */
    onLeftClick mOnLeftClick;
    onRightClick mOnRightClick;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_two_button_title_layout;
    }

    /**
     * The back key can cancel the dialog but a touch outside cannot. The strings are only stored
     * here and reach the views in onActivityCreated.
     */
    public static PrivateDialog getInstance(String title, String left, String right, String contentCenter) {
        PrivateDialog dialog = new PrivateDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        strLeft = left;
        strRight = right;
        Strtitle = title;
        centerContent = contentCenter;
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setTextSize(12);
        TextView tv_title = (TextView) view.findViewById(com.melsanor.kandian.edu.R.id.tv_title);
        tv_content.setText(centerContent);
        tv_left.setText(strLeft);
        tv_right.setText(strRight);
        tv_title.setText(Strtitle);
        // Both buttons share one handler, which tells them apart by view id.
        tv_left.setOnClickListener(this::onClick);
        tv_right.setOnClickListener(this::onClick);

        // Caller text that is not null or empty is kept as is; only otherwise is the built-in
        // notice below written over it.
        if (!TextUtils.isEmpty(centerContent)) {
            return;
        }
        // SpanUtils styles the piece appended last, so each colour and click span pair applies
        // only to the bracketed title just before it; create() puts the result into tv_content.
        SpanUtils.with(tv_content)
                .append("请你务必审慎阅读、充分理解")
                .append("\"服务协议\"")
                .append("和“")
                .append("隐私政策\"")
                .append("各条款，包括但不限于:为了向你提供资料下载、内容分享等服务我们需要收集你的设备信息、操作日志等个人信息。你可以在设置\"中查看、变更、删除个人信息并管理你的授权。你可阅读")
                .append("《用户协议》")
                .setForegroundColor(CommonUtils.getColor(R.color.cl_4A90E2))
                .setClickSpan(new QMUITouchableSpan(CommonUtils.getColor(R.color.cl_4A90E2), CommonUtils.getColor(R.color.cl_4A90E2), 0, 0) {
                    @Override
                    public void onSpanClick(View widget) {
                        // NEW_TASK lets the launch work whether or not getContext returns an
                        // Activity; both links open the same page with the same title.
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", "https://www.app-host.example/static/privacy.html");
                        intent.putExtra("title", "用户协议和隐私政策");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                })
                .append("和")
                .append("《隐私政策》")
                .setForegroundColor(CommonUtils.getColor(R.color.cl_4A90E2))
                .setClickSpan(new QMUITouchableSpan(CommonUtils.getColor(R.color.cl_4A90E2), CommonUtils.getColor(R.color.cl_4A90E2), 0, 0) {
                    @Override
                    public void onSpanClick(View widget) {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", "https://www.app-host.example/static/privacy.html");
                        intent.putExtra("title", "用户协议和隐私政策");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                })
                .append("了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。")
                .create();
    }

    /**
     * Any other id falls through and leaves the dialog open. The callback runs before dismiss is
     * called.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_left) {
            if (mOnLeftClick != null) {
                mOnLeftClick.onLeft();
            }
            dismiss();
        } else if (id == R.id.tv_right) {
            if (null != mOnRightClick) {
                mOnRightClick.onRight();
            }
            dismiss();
        }
    }

    /**
     * Returns this so it can be chained after getInstance; a later call replaces the earlier
     * callback.
     */
    public PrivateDialog setOnRightClick(onRightClick onRightBlock) {
        mOnRightClick = onRightBlock;
        return this;
    }

    public PrivateDialog setOnLeftClick(onLeftClick onLeftBlock) {
        mOnLeftClick = onLeftBlock;
        return this;
    }

    public interface onRightClick {
        void onRight();
    }

    public interface onLeftClick {
        void onLeft();
    }
}
