/*
 * Dialog that shows a fixed layout whose close button dismisses it.
 */
package com.melsanor.kan_dian.ui.home.view

import android.os.Bundle
import android.view.View
import com.melsanor.comm_core.helper.BaseDialogHelper
import com.melsanor.kan_dian.R

class HomeNoClassDialog : BaseDialogHelper() {

    override fun getLayoutId() = R.layout.dialog_home_noclass

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The listener is attached after `super.onActivityCreated`, once the dialog's view is
        // inflated. At that point `view!!` refers to the layout from `getLayoutId`.
        view!!.findViewById<View>(R.id.tv_noclass_close).setOnClickListener { dismiss() }
    }
}
