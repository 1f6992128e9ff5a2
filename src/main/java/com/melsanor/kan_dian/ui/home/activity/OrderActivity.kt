/*
 * Shows an order confirmation screen for the university id held in companion state. After the view
 * is set up, it loads the order details, fills in the goods, price and account, passes the coupon
 * list to the coupon view and collects region names for a picker. The coupon view's live values
 * update the displayed total and the coupon fields sent with the order. Submitting needs the
 * agreement box checked, a region chosen and isBuy not equal to 1; it then opens the returned
 * payment URL in a web view.
 */
package com.melsanor.kan_dian.ui.home.activity

import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.comm_core.utils.GlideUtils
import com.melsanor.comm_core.web.WebViewActivity
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTActivity
import com.melsanor.kan_dian.ui.home.bean.AgreementBean
import com.melsanor.kan_dian.ui.home.bean.CommitOrderDetailsBean
import com.melsanor.kan_dian.ui.home.bean.OrderBackBean
import com.melsanor.kan_dian.ui.home.view.YHQDialog

import kotlinx.android.synthetic.main.activity_order.*

import java.text.DecimalFormat

class OrderActivity : KTActivity() {

    /**
     * Base price parsed from the server's price text; coupon amounts are subtracted from it when
     * the total is redisplayed.
     */
    var price: Double = 0.0
    /**
     * A value of 1 blocks submission with the already-bought message.
     */
    var isBuy = 0
    /**
     * Stays empty until a region is picked from the dialog, and is sent as the region on submit.
     */
    var regionValue = ""
    var couponNumber: String = ""
    var couponAmount: Int = 0
    /**
     * Region names in the same order as regionList, so a dialog index maps straight to a name.
     */
    var list = mutableListOf<String>()
    var regionList = mutableListOf<CommitOrderDetailsBean.RegionListBean>()

    companion object {

        // Shared by every instance of this screen and read for the details, submit and agreement
        // requests.
        var UNIVERSITYID: String = ""


    }

    override fun getCreateViewLayoutId(): Int = R.layout.activity_order

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        yhq_view.livePrice.observe(this, Observer {
            // The !! throws if the coupon view posts a null amount.
            couponAmount = it!!
            // With a price of 99.0 and a coupon of 10, this shows "89.00".
            val df = DecimalFormat("######0.00")
            tv_total_price.text = df.format(price - it)
        })

        yhq_view.liveNumber.observe(this, Observer {
            couponNumber = it!!
        })

    }

    override fun initDataAfterView() {
        super.initDataAfterView()
        getRequestModel().onCommitGoodsDeatils(UNIVERSITYID,getLifecycleSubject(), object : SuccessCallbacks<CommitOrderDetailsBean>() {
            override fun onSuccess(data: CommitOrderDetailsBean) {
                data.let {
                    GlideUtils.loadCircleImg(iv_order_img, it.goodsImg, 5)
                    tv_total_price.text = it.price
                    price = it.price.toDouble()
                    isBuy = it.isBuy
                    tv_account.text = "购买账号：${it.account}"
                    tv_order_price.text = "¥${it.price}"
                    tv_goods_name.text = it.goodsName
                    // An empty coupon list passes -1 to the coupon view and a non-empty one passes
                    // 0.
                    if (it.couponList.size == 0) {
                        yhq_view.setPrice(-1, it.couponList)
                    } else {
                        yhq_view.setPrice(0, it.couponList)
                    }
                    regionList = it.regionList
                    // Clearing first keeps names from being duplicated if the details load again.
                    list.clear()
                    for (regionListBean in regionList) {
                        list.add(regionListBean.name)
                    }
                }
            }
        })
    }

    override fun initListener() {
        setOnClick(tv_order_commit) {
            if (!iv_select_xieyi.isChecked) {
                ToastUtils.showShort("请阅读并同意协议")
                return@setOnClick
            }
            // Whether a region was chosen is judged by comparing the label with the placeholder
            // text.
            if (tv_area.text.toString() == CommonUtils.getString(R.string.select_location)) {
                ToastUtils.showShort(R.string.select_location)
                return@setOnClick
            }
            if (isBuy == 1) {
                ToastUtils.showShort(R.string.already_buy)
                return@setOnClick
            }
            // The coupon amount goes out as text, so 10 is sent as "10".
            getRequestModel().onOrderSubmit(regionValue,"", UNIVERSITYID, couponNumber, couponAmount.toString(),getLifecycleSubject(),
                    object : SuccessCallbacks<OrderBackBean>() {
                        override fun onSuccess(data: OrderBackBean?) {
                            startActivity(Intent(this@OrderActivity, WebViewActivity::class.java).apply {
                                // If data or its payment is null, the url extra is null.
                                putExtra("url", data?.payment?.paymentUrl)
                                putExtra("title", "收银台")
                            })
                        }
                    })

        }

        // Lets the user pick a region from the loaded region names
        setOnClick(tv_area) {
            AlertDialog.Builder(this@OrderActivity)
                    .setItems(list.toTypedArray()) { _, which ->
                        tv_area.text = list[which]
                        regionValue = list[which]
                    }
                    .show()
        }

        setOnClick(tv_xieyi) {

            // The displayed region name is sent with the agreement request.
            val str = tv_area.text.toString()
            if (str == CommonUtils.getString(R.string.select_location)){
                ToastUtils.showShort(R.string.select_location)
                return@setOnClick
            }
            getRequestModel().onAgreement(UNIVERSITYID,str,getLifecycleSubject(),object : SuccessCallbacks<AgreementBean>() {
                override fun onSuccess(data: AgreementBean) {
                    data.let {
                        startActivity(Intent(this@OrderActivity, WebViewActivity::class.java).apply {
                            putExtra("url",it.agreement)
                            putExtra("title","示例教育网络培训协议")
                        },true)
                    }
                }
            })
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        list.clear()
        // Resets the static position on YHQDialog so it does not carry over to the next instance
        // of this screen.
        YHQDialog.currentPosition = -1
    }
}
