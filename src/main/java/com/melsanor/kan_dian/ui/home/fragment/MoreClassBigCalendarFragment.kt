/*
 * Shows a month calendar header with a course list under it. Selecting a date in the header calls
 * onCalendarSelect. A click shows that day's courses from the cached month list, and any other
 * selection fetches data from the server. getNetData then fills the header, the list and the
 * cache. initView must run before any callback, because it creates the adapter and registers this
 * fragment as the listener.
 */
package com.melsanor.kan_dian.ui.home.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.haibin.calendarview.Calendar
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTFragment
import com.melsanor.kan_dian.ui.home.adapter.MoreClassBigCalendarAdapter
import com.melsanor.kan_dian.ui.home.bean.CalendarClassBean
import com.melsanor.kan_dian.ui.home.view.MoreClassBigCalendarHeadView
import com.melsanor.kan_dian.ui.home.view.MySwipeRefreshLayout
import kotlinx.android.synthetic.main.fragment_moreclass_big_calendar_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Describe: 大图课表
 */
class MoreClassBigCalendarFragment : KTFragment(),
        MoreClassBigCalendarHeadView.OnCalendarSelectListener {


    /**
     * Entries of the last fetched month, empty until the first successful response. Until then a
     * click matches nothing and leaves the list unchanged.
     */
    var list: List<CalendarClassBean.ListBean> = ArrayList()

    lateinit var mc: MoreClassBigCalendarAdapter

    var startTime = ""
    var endTime = ""


    /**
     * Both bounds use only the selected month, zero padded below 10: month 3 gives "-03-01" and
     * "-03-31", and month 11 gives "-11-01" and "-11-31". The end day is always 31, and the
     * selected day does not affect the range.
     */
    override fun onCalendarSelect(c: Calendar, isClick: Boolean) {
        startTime = "${c.year}-" +
                    "${if (c.month > 9) {c.month} else {"0${c.month}"}}-" +
                    "01"

        endTime = "${c.year}-" +
                  "${if (c.month > 9) {c.month} else {"0${c.month}"}}-" +
                  "31"
        if (isClick) {
            // Every entry whose day matches the selected day replaces the adapter data, so if
            // there are duplicates the last match wins.
            val b = list.filter { c.day == it.day.toInt() }
            b.forEach {
                mc.setNewData(it.courses)
            }
        } else {
            // The current day requests with empty bounds, which the response handler treats as
            // showing today's entry. Any other date asks for its whole month.
            if (c.isCurrentDay) {
                getNetData("", "")
            } else {
                getNetData(startTime, endTime)
            }
        }

    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.fragment_moreclass_big_calendar_layout
    }

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        rv_more_class_big_list.layoutManager = LinearLayoutManager(context)
        mc = MoreClassBigCalendarAdapter()

        // The empty view goes into the RecyclerView's parent and shows while the adapter has no
        // data.
        mc.setEmptyView(R.layout.view_bigcalendar_empty, rv_more_class_big_list.parent as ViewGroup)

        rv_more_class_big_list.adapter = mc
        mcv.setOnCalendarSelectListener(this)

        // A blank footer 40 dp tall adds space below the last course.
        var f = View(context)
        f.minimumHeight = CommonUtils.dip2px(40f)
        mc.addFooterView(f)
    }

    override fun initListener() {
        srl_view_big_calendar.setRefreshListener(object : MySwipeRefreshLayout.OnRefreshListener {
            override fun OnRefresh() {
                // Pulling to refresh does not reload anything. It only hides the spinner after 500
                // ms on the main thread.
                GlobalScope.launch(Dispatchers.Main) {
                    delay(500)
                    srl_view_big_calendar.setRefreshing(false)
                }
            }
        })
    }

    override fun initDataAfterView() {
        // No request is made here. Data arrives only through onCalendarSelect, which is the only
        // caller of getNetData.
        mcv.scrollToCurrent()
    }


    /**
     * 获取网络数据
     */
    fun getNetData(startTime: String, endTime: String) {
        requestModel.onCalendarClass(startTime, endTime,
                getLifecycleSubject(), object : SuccessCallbacks<CalendarClassBean>() {

            override fun onSuccess(data: CalendarClassBean?) {
                // The header and the cache receive the whole month before the list is chosen. A
                // null response empties the cache.
                mcv.setData(data?.list)
                srl_view_big_calendar.setRefreshing(false)
                list = data?.list.orEmpty()
                // This checks the parameter, not the field. An empty range shows today's courses,
                // and any other range shows the first entry's courses, or none for an empty month.
                if (TextUtils.isEmpty(startTime)) {
                    data?.list?.filter {
                        it.today == 1
                    }?.forEach {
                        mc.setNewData(it.courses)
                    }
                } else {
                    mc.setNewData(data?.list?.getOrNull(0)?.courses)
                }

            }
        })
    }

}
