/*
 * One page of orders: hasMore is an int flag, and each Pagination entry holds one order, with
 * numbers defaulting to 0.
 */
package com.melsanor.kan_dian.entity

class CenterOrderEntity {
    var hasMore = 0
    var paginationList: List<Pagination> = ArrayList()

    class Pagination {
        var orderId: String? = null
        var name = ""
        var price: String? = null
        var poster: String? = null
        var serviceEndAt: String? = null
        var status = 0
        var paymentUrl = ""
        var type = 0
        var trainingCampId = 0
        var trainingCampTermId = 0
        var seriesBatchId = 0
    }
}
