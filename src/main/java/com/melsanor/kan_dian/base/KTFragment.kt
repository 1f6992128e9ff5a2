/*
 * Fragment versions of the activity shortcuts; the intent uses the fragment's context, and JvmName
 * avoids the same signature clash.
 */
package com.melsanor.kan_dian.base

import android.content.Intent
import android.view.View

abstract class KTFragment : BaseFragment() {

    fun startActivity(clazz: Class<*>) = startActivity(Intent(context, clazz))

    fun setOnClick(view: View, block: () -> Unit) = view.setOnClickListener { block() }

    @JvmName("onViewClick")
    fun View.setOnClick(block: () -> Unit) = setOnClickListener { block() }
}
