/*
 * Binds each system message to a row with its time, an optional title and its content, and routes
 * taps by message type. Type 1 rows are text only: the details view is hidden and taps do nothing.
 * Type 2 opens the live video player with the nested params' cid and ctype. Type 100 opens the
 * params url in the in-app web page, titled with the message title. Any other type shows the
 * details view but ignores taps.
 */
package com.melsanor.kan_dian.ui.home.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melsanor.comm_core.web.WebViewActivity;
import com.melsanor.kan_dian.R;
import com.melsanor.kan_dian.ui.home.bean.SysMsgBean;
import com.melsanor.kan_dian.ui.live.VideoPlayActivity;

public class SysMsgAdapter extends BaseQuickAdapter<SysMsgBean.ListBean, BaseViewHolder> {


    public SysMsgAdapter() {
        super(R.layout.item_sys_msg_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysMsgBean.ListBean mListBean) {
        helper.setText(R.id.tv_sys_time,mListBean.getCreated_at());
        // Rows are recycled, so the title is hidden on every bind and shown again only when
        // non-empty.
        helper.setGone(R.id.tv_sys_msg_title,false);
        if (!TextUtils.isEmpty(mListBean.getTitle())){
            helper.setText(R.id.tv_sys_msg_title,mListBean.getTitle());
            helper.setVisible(R.id.tv_sys_msg_title,true);
        }
        helper.setText(R.id.tv_sys_msg_content,mListBean.getContent());
        // Reset to visible first and then hidden for type 1, so a recycled row never keeps a stale
        // state.
        helper.getView(R.id.tv_sys_item_details).setVisibility(View.VISIBLE);
        if (mListBean.getMessage_type() == 1){
            helper.getView(R.id.tv_sys_item_details).setVisibility(View.GONE);
        }
        // A new listener on each bind, closing over this row's item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListBean.getMessage_type() == 1){ //文字提示
                    return;
                }
                if (mListBean.getMessage_type() == 2) {//直播提示
                    int ctype = mListBean.getParams().getParams().getCtype();
                    int cid = mListBean.getParams().getParams().getCid();
                    // Both ids are passed as strings; for example, cid 42 becomes "42".
                    VideoPlayActivity.Companion.startVideoPlayActivityLocked(cid+"",ctype+"");
                }else if (mListBean.getMessage_type() == 100){
                    String url = mListBean.getParams().getUrl();
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", mListBean.getTitle());
                    // NEW_TASK lets the launch work whether or not mContext is an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
