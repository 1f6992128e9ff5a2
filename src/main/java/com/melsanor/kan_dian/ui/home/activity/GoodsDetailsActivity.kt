/*
 * Shows a goods page in one of two modes, chosen by the static fields a caller sets before
 * launching. With a non-blank PRICE it runs in deposit mode: the views come from static values and
 * a bundled image, and paying posts a deposit order whose result opens a payment web page.
 * Otherwise it loads the goods details by SID, and paying opens OrderActivity unless the goods are
 * already bought.
 */
package com.melsanor.kan_dian.ui.home.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings

import com.blankj.utilcode.util.ToastUtils
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.utils.GlideUtils
import com.melsanor.comm_core.web.WebViewActivity
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTActivity
import com.melsanor.kan_dian.ui.home.bean.GoodsBean
import com.melsanor.kan_dian.ui.home.bean.PayBackBean
import com.melsanor.kan_dian.ui.live.VideoPlayActivity
import kotlinx.android.synthetic.main.activity_goods_details.*

class GoodsDetailsActivity : KTActivity() {

    // Shared between launches. A non-blank PRICE selects deposit mode in initView,
    // initDataAfterView and the pay button alike.
    companion object {
        var TERMID = ""

        var CAMPID = ""

        var PRICE = ""

        var SNAME = ""

        var SID = ""
    }

    // Set to 1 by the details response when already bought; stays 0 in deposit mode because no
    // request is made.
    var isBuy = 0

    override fun getCreateViewLayoutId() = R.layout.activity_goods_details

    override fun initListener() {
        tv_pay.setOnClickListener {
            if (PRICE.isNotBlank()) {
                // The course id is read from VideoPlayActivity's static field, and the response
                // goes to payBack.
                requestModel.commitDJOrder(VideoPlayActivity.COURSEID, PRICE, lifecycleSubject, payBack)
            } else {
                if (isBuy == 1) {
                    ToastUtils.showShort(R.string.already_buy)
                    return@setOnClickListener
                }
                // OrderActivity reads its goods id from a static field, so it must be set before
                // the start.
                OrderActivity.UNIVERSITYID = SID
                startActivity(OrderActivity::class.java)
            }
        }
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        val webSettings = iv_info.settings
        // Wide viewport plus overview mode fit the page to the view width; single column keeps
        // text inside it.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        if (PRICE.isNotBlank()) {
            tv_title.text = SNAME
            // The sign follows the number, e.g. "99" shows as "99¥".
            tv_price.text = PRICE + "¥"
            iv_banner.setImageResource(R.mipmap.ic_dingjin_banner)
            iv_info.loadUrl("file:///android_asset/ic_dingjin_info.png")
        }
    }

    override fun initDataAfterView() {
        super.initDataAfterView()
        // Deposit mode was fully filled in initView, so the details request is skipped.
        if (PRICE.isNotBlank()) {
            return
        }
        requestModel.onApplyGoodsDeatils(SID, lifecycleSubject, object : SuccessCallbacks<GoodsBean>() {
            override fun onSuccess(data: GoodsBean?) {
                tv_title.text = data?.goodsName
                tv_price.text = data?.price
                GlideUtils.loadNormalImg(iv_banner, data?.goodsImg)
                iv_info.loadData(getHtmlData(data?.costIntro), "text/html; charset=UTF-8", null)
                isBuy = data?.isBuy!!
            }
        })
    }

    private fun getHtmlData(bodyHTML: String?): String {
        // Wraps the fragment in a page whose viewport and CSS scale images to full width and
        // remove default margins; a null body appears as the text "null".
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head> <body> $bodyHTML</body></html>"
    }

    // Opens the returned payment url in WebViewActivity, passed with a fixed title.
    var payBack: SuccessCallbacks<PayBackBean> = object : SuccessCallbacks<PayBackBean>() {
        override fun onSuccess(data: PayBackBean?) {
            startActivity(Intent(this@GoodsDetailsActivity, WebViewActivity::class.java).apply {
                putExtra("url", data?.payment?.paymentUrl)
                putExtra("title", "收银台")
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the next launch does not inherit deposit mode; a rotation keeps them. SID is kept.
        if (isChangingConfigurations) return
        CAMPID = ""
        TERMID = ""
        PRICE = ""
        SNAME = ""
    }
}
