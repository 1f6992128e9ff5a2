/*
 * Two-tab header for a ranking list. Tapping a tab makes its label bold at 18sp and the other
 * plain at 15sp. It also shows that tab's indicator, hides the other's, and reports 0 or 1 to the
 * callback set by changeTable.
 */
package com.melsanor.kan_dian.ui.home.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.melsanor.kan_dian.R

class RankTableView : LinearLayout {
    /**
     * 0 本期排行榜 1 学期排行榜
     */
    private lateinit var onChange: onTableChange

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAtt: Int = 0)
        : super(context, attributeSet, defStyleAtt) {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ranking_table, this)
        view.findViewById<RelativeLayout>(R.id.rl_current_rank).setOnClickListener {
            view.findViewById<TextView>(R.id.tv_current).typeface = Typeface.DEFAULT_BOLD
            view.findViewById<TextView>(R.id.tv_current).textSize = 18F
            view.findViewById<TextView>(R.id.tv_total).textSize = 15F
            view.findViewById<TextView>(R.id.tv_total).typeface = Typeface.DEFAULT
            // The indicator copies this view's own visibility rather than a fixed constant.
            view.findViewById<View>(R.id.v_1).visibility = visibility
            view.findViewById<View>(R.id.v_2).visibility = View.GONE
            onChange.tableChange(0)
        }
        view.findViewById<RelativeLayout>(R.id.rl_total_rank).setOnClickListener {
            view.findViewById<TextView>(R.id.tv_current).textSize = 15F
            view.findViewById<TextView>(R.id.tv_total).textSize = 18F
            view.findViewById<TextView>(R.id.tv_current).typeface = Typeface.DEFAULT
            view.findViewById<TextView>(R.id.tv_total).typeface = Typeface.DEFAULT_BOLD
            view.findViewById<View>(R.id.v_2).visibility = visibility
            view.findViewById<View>(R.id.v_1).visibility = View.GONE
            // No current tab is stored, so tapping the already selected tab restyles it and
            // reports the same value again.
            onChange.tableChange(1)
        }

    }

    fun changeTable(c: onTableChange) {
        this.onChange = c
    }

    interface onTableChange {
        fun tableChange(type: Int)
    }

}
