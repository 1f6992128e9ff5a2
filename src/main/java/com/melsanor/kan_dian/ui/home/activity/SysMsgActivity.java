/*
 * Lists system messages in a paged list with pull-to-refresh, and offers a clear action through
 * the title bar's right text view. One page counter drives both directions: refresh resets it to 1
 * and load-more increments it. getMessageList's callback reads it to choose between replacing and
 * appending the returned list. The clear action shows only while the latest response held
 * messages, and it empties the adapter once the server call succeeds.
 */
package com.melsanor.kan_dian.ui.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.melsanor.SuccessCallbacks;
import com.melsanor.kan_dian.R;
import com.melsanor.kan_dian.base.KTActivity;
import com.melsanor.kan_dian.ui.home.adapter.SysMsgAdapter;
import com.melsanor.kan_dian.ui.home.bean.SysMsgBean;
import com.melsanor.kan_dian.ui.home.view.MySwipeRefreshLayout;

public class SysMsgActivity extends KTActivity {


    private TextView titleView;
    private RecyclerView recycler_view;
    private MySwipeRefreshLayout swipe_refresh_layout;
    private SysMsgAdapter sysMsgAdapter;
    /**
     * Page of the most recent request, starting at 1; the response callback reads it when the
     * result arrives, not when the request is made.
     */
    private int page = 1;


    @Override
    public void findView(View view, Bundle savedInstanceState) {
        super.findView(view, savedInstanceState);
        titleView = findViewById(R.id.tv_right_title);
        recycler_view = findViewById(R.id.recycler_view);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    public void initView(View layoutView, Bundle savedInstanceState) {
        // Hidden until a loaded page contains messages.
        titleView.setVisibility(View.GONE);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        sysMsgAdapter = new SysMsgAdapter();
        recycler_view.setAdapter(sysMsgAdapter);
        // Shown by the adapter whenever its data list is empty, for example right after clearing.
        sysMsgAdapter.setEmptyView(R.layout.view_state_empty, recycler_view);
        sysMsgAdapter.setLoadMoreView(new SimpleLoadMoreView());
        sysMsgAdapter.setEnableLoadMore(true);
    }

    @Override
    public void initListener() {
        sysMsgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so when page 2 is requested the callback sees
                // page 2 and appends.
                page++;
                getMessageList();
            }
        }, recycler_view);
        swipe_refresh_layout.setRefreshListener(() -> {
            // Back to page 1 so the response replaces the list instead of appending to it.
            page = 1;
            getMessageList();
        }, true);

        // On success the local list is emptied directly rather than reloaded, and the clear action
        // is hidden.
        titleView.setOnClickListener(v -> getRequestModel().messageClear(getLifecycleSubject(), new SuccessCallbacks<Object>() {
            @Override
            public void onSuccess(Object o) {
                titleView.setVisibility(View.GONE);
                sysMsgAdapter.getData().clear();
                sysMsgAdapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();
        // The first load runs with page 1, so it replaces the adapter data.
        getMessageList();
    }

    public void getMessageList() {
        getRequestModel().getMessageList(page, getLifecycleSubject(), new SuccessCallbacks<SysMsgBean>() {
            @Override
            public void onSuccess(SysMsgBean mSysMsgBean) {
                // Stopped for refresh and load-more responses alike.
                swipe_refresh_layout.setRefreshing(false);
                // Visibility follows only the latest page: an empty load-more page hides the clear
                // action even while earlier messages are still listed.
                if (mSysMsgBean.getList().size() > 0) {
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
                if (page > 1) {
                    sysMsgAdapter.addData(mSysMsgBean.getList());
                } else {
                    sysMsgAdapter.setNewData(mSysMsgBean.getList());
                }
                // loadMoreComplete ends the current load; loadMoreEnd then marks the end so no
                // more load-more requests fire.
                sysMsgAdapter.loadMoreComplete();
                if (!mSysMsgBean.isHasMore()) {
                    sysMsgAdapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_sys_msg;
    }
}
