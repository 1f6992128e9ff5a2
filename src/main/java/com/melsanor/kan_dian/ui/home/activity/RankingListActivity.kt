/*
 * Shows a paged ranking list whose header holds the top three entries, and reloads it when the tab
 * in RankTableView changes. initView attaches RankingAdapter to the RecyclerView, inflates the
 * header and binds its nine views. initDataAfterView then requests the first page. A tab change
 * resets page and type before requesting again, and load-more increments page and reuses the
 * stored type. Each response goes to RankListCallback, which is given this activity.
 */
package com.melsanor.kan_dian.ui.home.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.melsanor.comm_core.weight.RecycleViewItemLine
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTActivity
import com.melsanor.kan_dian.ui.home.adapter.RankingAdapter
import com.melsanor.kan_dian.ui.home.fragment.XunLianYingClassFragment
import com.melsanor.kan_dian.ui.home.view.RankTableView

class RankingListActivity : KTActivity(), RankTableView.onTableChange {
    /**
     * Resetting page to 1 makes the new tab start at its first page, and storing type lets later
     * load-more requests ask for the same tab.
     */
    override fun tableChange(type: Int) {
        page = 1
        this.type = type
        getRank(type.toString())
    }


    lateinit var iv_no1_img: ImageView
    lateinit var iv_no2_img: ImageView
    lateinit var iv_no3_img: ImageView

    lateinit var tv_no1_name: TextView
    lateinit var tv_no2_name: TextView
    lateinit var tv_no3_name: TextView

    lateinit var tv_no1_min: TextView
    lateinit var tv_no2_min: TextView
    lateinit var tv_no3_min: TextView


    /**
     * Created with the activity, so initView can attach it and initListener can register load-more
     * on the same instance.
     */
    var ra = RankingAdapter()
    /**
     * 1-based page index: after two load-more triggers on one tab, the next request is sent with
     * page 3.
     */
    var page = 1
    /**
     * Tab type used by the first request in initDataAfterView, before any tab change.
     */
    var type: Int = 0

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {

        val rv_rank_list = findViewById<RecyclerView>(R.id.rv_rank_list)
        val context: Context = this
        rv_rank_list.layoutManager = LinearLayoutManager(context)
        rv_rank_list.adapter = ra
        rv_rank_list.addItemDecoration(RecycleViewItemLine(context, LinearLayoutManager.VERTICAL, 30, R.color.white))

        // Header with the top three of the ranking
        val v = layoutInflater.inflate(R.layout.head_rank_list, rv_rank_list.getParent() as ViewGroup, false)

        // These lateinit header fields are only assigned here, so reading them before initView
        // runs throws UninitializedPropertyAccessException.
        tv_no1_name = v.findViewById(R.id.tv_no1_name)
        tv_no2_name = v.findViewById(R.id.tv_no2_name)
        tv_no3_name = v.findViewById(R.id.tv_no3_name)

        tv_no1_min = v.findViewById(R.id.tv_no1_min)
        tv_no2_min = v.findViewById(R.id.tv_no2_min)
        tv_no3_min = v.findViewById(R.id.tv_no3_min)

        iv_no1_img = v.findViewById(R.id.iv_no1_img)
        iv_no2_img = v.findViewById(R.id.iv_no2_img)
        iv_no3_img = v.findViewById(R.id.iv_no3_img)


        ra.addHeaderView(v)
        ra.setEnableLoadMore(true)
        ra.setLoadMoreView(SimpleLoadMoreView())
    }

    override fun initDataAfterView() {
        super.initDataAfterView()
        getRank(type.toString())
    }

    fun getRank(type: String) {
        // Sends the current page and the given type, both of which the callers set first.
        getRequestModel().onRankList(XunLianYingClassFragment.S, type, page, lifecycleSubject, RankListCallback(this@RankingListActivity))
    }

    override fun initListener() {
        findViewById<RankTableView>(R.id.rtv_view).changeTable(this)
        // page is incremented before the request, so the request fetches the next page for the
        // current type.
        ra.setOnLoadMoreListener({ page++; getRank(type.toString()) }, findViewById<RecyclerView>(R.id.rv_rank_list))
    }

    override fun getCreateViewLayoutId(): Int = R.layout.activity_ranking_list
}
