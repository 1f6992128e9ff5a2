/*
 * Order-creation result: the new order id plus payment data reusing `PayBackBean.PaymentBean`.
 */
package com.melsanor.kan_dian.ui.home.bean

class OrderBackBean {
    var orderId: String? = null
    var payment: PayBackBean.PaymentBean? = null
}
