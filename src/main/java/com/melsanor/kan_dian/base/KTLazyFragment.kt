package com.melsanor.kan_dian.base

abstract class KTLazyFragment : KTFragment() {
    private var loaded = false

    abstract fun loadData()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null && !loaded) {
            loaded = true
            loadData()
        }
    }
}
