/*
 * Builds and binds an expandable day-by-day training list. setResultData makes one
 * XunLianYingParentItem per ListBean, titled 第N天 with its index written in Chinese numerals, and
 * hangs exactly one XunLianYingChildItem under it. convertParent draws the day header and toggles
 * expansion on tap. convertChild fills the course card and routes taps by course_status, either to
 * a toast or to VideoPlayActivity. numberToChinese and sectionTrans do the numeral conversion in
 * groups of four digits.
 */
package com.melsanor.kan_dian.ui.home.adapter

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melsanor.comm_core.utils.GlideUtils
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.api.Constant
import com.melsanor.kan_dian.ui.home.bean.XunLianYingListBean
import com.melsanor.kan_dian.ui.home.multi.XunLianYingChildItem
import com.melsanor.kan_dian.ui.home.multi.XunLianYingParentItem
import com.melsanor.kan_dian.ui.home.view.XLKStatusView
import com.melsanor.kan_dian.ui.live.VideoPlayActivity

class XunLianYingAdapter : CommonMulitiAdapter<XunLianYingListBean.ListBean>() {
    /**
     * These are the digit words indexed by digit value 0 to 9. pos_units are the place units
     * inside a four-digit group, and weight_units are the units between groups.
     */
    private val nums = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")
    private val pos_units = arrayOf("", "十", "百", "千")
    private val weight_units = arrayOf("", "万", "亿")

    override fun setResultData(
        list: XunLianYingListBean.ListBean?,
        multiItemEntities: ArrayList<MultiItemEntity>?
    ) {
        // list and its index must be non-null, or the !! throws. For example, index 12 gives the
        // title 第十二天.
        var parentItem = XunLianYingParentItem("第${numberToChinese(list?.index!!)}天")
        parentItem.addSubItem(XunLianYingChildItem(list!!))
        multiItemEntities?.let { it.add(parentItem) }
    }

    override fun getItemParent(): Int {
        return R.layout.item_xunlianying_list_parent
    }

    override fun getItemChild(): Int {
        return R.layout.item_xunlianying_list_child
    }

    override fun convertChild(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val xiLieKeChildItem = item as XunLianYingChildItem
        helper?.setText(R.id.tv_class_name, xiLieKeChildItem.data.course_name)
            ?.setText(R.id.tv_class_teacher, xiLieKeChildItem.data.teacher_name)
            ?.setText(
                R.id.tv_today_class_date, xiLieKeChildItem.data.day + ' ' + xiLieKeChildItem.data.start_time + '-' +
                        xiLieKeChildItem.data.end_time
            )

        // course_status must be non-null here, or the !! throws during binding.
        helper?.getView<XLKStatusView>(R.id.tv_class_status)?.setStatus(
            XLKStatusView.XULIANYING,
            xiLieKeChildItem.data.course_status!!
        )

        val view = helper?.getView<ImageView>(R.id.iv_bg)
        GlideUtils.loadNormalImg(view, xiLieKeChildItem.data.poster)

        helper?.itemView?.setOnClickListener {
            // The routing matches the series list, except that the player gets Constant.XLY as the
            // type.
            if (xiLieKeChildItem.data.course_status == 0) {    //直播没开始
                ToastUtils.showShort(R.string.livenotstart)
                return@setOnClickListener
            } else if (xiLieKeChildItem.data.course_status == 3) { //直播结束
                ToastUtils.showShort(R.string.liveover)
                return@setOnClickListener
            } else {
                VideoPlayActivity.startVideoPlayActivityLocked(xiLieKeChildItem.data.id.toString(), Constant.XLY.toString())
            }
        }
    }

    override fun convertParent(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val xiLieKeParentItem = item as XunLianYingParentItem
        helper?.setText(R.id.tv_day_count, xiLieKeParentItem.data)?.setImageResource(
            R.id.iv_arrow, if (xiLieKeParentItem.isExpanded()) R.mipmap
                .ic_arrow_top else R.mipmap.ic_arrow_bottom
        )
        // As in the series list, only the header at adapter position 1 hides its divider.
        if (helper?.adapterPosition == 1) {
            helper?.getView<View>(R.id.v_line)?.visibility = View.GONE
        } else {
            helper?.getView<View>(R.id.v_line)?.visibility = View.VISIBLE
        }
        helper?.itemView?.setOnClickListener {
            val pos = helper.adapterPosition
            if (xiLieKeParentItem.isExpanded()) {
                collapse(pos)
            } else {
                expand(pos)
            }
        }
    }

    /*
 * 将数字转换成为中文表示形式
 */
    fun numberToChinese(num: Int): String {
        var num = num
        var result = ""
        var needZero: Boolean
        var weight_unit_pos = 0
        if (num == 0) {
            return nums[0]
        }
        needZero = false
        // 从个位数开始转换
        while (num > 0) {
            // Each pass takes the lowest four digits. weight_unit_pos picks 万 for the second group
            // and 亿 for the third.
            val section = num % 10000
            // When the lower group was non-zero but under 1000, a 零 is placed between the groups.
            // For 10005, group 5 gives 五 and sets needZero; the next group 1 then yields 一万零五.
            if (needZero) {
                result = nums[0] + result
            }
            val sectionToChinese = sectionTrans(section)
            // An all-zero group adds no weight unit. For 100000 the low group is empty, so the
            // result becomes 一十万.
            if (section != 0) {
                result = sectionToChinese + weight_units[weight_unit_pos] + result
            } else {
                result = sectionToChinese + result
            }
            needZero = section < 1000 && section > 0
            num = num / 10000
            weight_unit_pos++
        }

        // 一十开头的，去掉前面的一
        if ((result.length == 2 || result.length == 3) && result.contains("一十")) {
            result = result.substring(1, result.length)
        }

        // Longer results that start with 一十 are also shortened: 一十万零一 for 100001 becomes 十万零一.
        if (result.indexOf("一十") == 0) {
            result = result.replaceFirst("一十".toRegex(), "十")
        }

        return result
    }

    // 转换四位数（千，百，十，个）
    fun sectionTrans(section: Int): String {
        var section = section
        val sectionToChinese = StringBuilder()
        var pos = 0
        var zero = true
        // Digits are walked from the lowest place up. A zero adds 零 only after a non-zero digit
        // has been written, and trailing zeros add nothing. For 1005: 五, then 零五, then the next
        // zero adds nothing, giving 一千零五.
        while (section > 0) {

            val v = section % 10
            if (v == 0) {
                if (!zero) {
                    zero = true
                    sectionToChinese.insert(0, nums[0])
                }
            } else {
                zero = false
                sectionToChinese.insert(0, pos_units[pos])
                sectionToChinese.insert(0, nums[v])
            }
            pos++
            section /= 10
        }
        return sectionToChinese.toString()
    }
}
