/*
 * Fragment that calls loadData once, the first time it is both visible to the user and has a view;
 * visibility changes and view creation each try the load.
 */
package com.melsanor.kan_dian.base

import android.os.Bundle
import android.view.View

abstract class KTLazyFragment : KTFragment() {
    private var loaded = false

    abstract fun loadData()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lazyLoad()
    }

    // the first page is made visible before its view exists
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lazyLoad()
    }

    private fun lazyLoad() {
        // loaded is never reset, so a recreated view does not load again.
        if (userVisibleHint && view != null && !loaded) {
            loaded = true
            loadData()
        }
    }
}
