/*
 * Kotlin shortcuts for activities: starting one by class and attaching click listeners that run a
 * block.
 */
package com.melsanor.kan_dian.base

import android.content.Intent
import android.view.View

abstract class KTActivity : BaseActivity() {

    fun startActivity(clazz: Class<*>) = startActivity(Intent(this, clazz))

    // every caller passes true; no transition is configured
    fun startActivity(intent: Intent, anim: Boolean) = startActivity(intent)

    fun setOnClick(view: View, block: () -> Unit) = view.setOnClickListener { block() }

    /**
     * Without JvmName, this extension compiles to the same setOnClick(View, Function0) signature
     * as the member above.
     */
    @JvmName("onViewClick")
    fun View.setOnClick(block: () -> Unit) = setOnClickListener { block() }
}
