/*
 * Payment result wrapping a single payment URL that defaults to empty.
 */
package com.melsanor.kan_dian.ui.home.bean

class PayBackBean {
    var payment: PaymentBean? = null

    class PaymentBean {
        var paymentUrl = ""
    }
}
