/*
 * Text view that shows a rank number on a colored background.
 */
package com.melsanor.kan_dian.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class RankView(context: Context, attrs: AttributeSet) : TextView(context, attrs) {

    var rankNum = 0
        set(value) {
            field = value
            text = value.toString()
            // gold, silver, bronze for the top three
            setBackgroundColor(when (value) { 1 -> 0xFFFFC107; 2 -> 0xFFB0BEC5; 3 -> 0xFFCD7F32; else -> 0L }.toInt())
        }
}
