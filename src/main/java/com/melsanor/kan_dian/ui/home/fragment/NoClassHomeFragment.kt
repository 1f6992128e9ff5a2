/*
 * Shows a screen with a top image banner and a tappable background image. initView installs the
 * banner's item adapter and click delegate before any data exists. initDataAfterView then requests
 * the banner list and feeds the result to the same banner. An empty list is replaced by a single
 * default image with autoplay turned off. Tapping the background image opens a HomeNoClassDialog.
 */
package com.melsanor.kan_dian.ui.home.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.bgabanner.BGABanner
import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.utils.GlideUtils
import com.melsanor.kan_dian.R
import com.melsanor.kan_dian.base.KTFragment
import com.melsanor.kan_dian.ui.home.bean.BannerBean
import com.melsanor.kan_dian.ui.home.view.HomeNoClassDialog

class NoClassHomeFragment : KTFragment() {


    override fun getCreateViewLayoutId(): Int {
        return R.layout.fragment_home_noclass_layout
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        //无班级首页顶部Banner设置适配器
        view!!.findViewById<BGABanner>(R.id.banner_guide_content).setAdapter(object : BGABanner.Adapter<ImageView, BannerBean.BannerListBean>{
            // The banner calls this for every slide. FIT_XY stretches each image to fill the slide
            // whatever its aspect ratio, and a null model passes a null URL to GlideUtils.
            override fun fillBannerItem(banner: BGABanner?, itemView: ImageView?, model: BannerBean.BannerListBean?, position: Int) {
                itemView?.scaleType = ImageView.ScaleType.FIT_XY
               GlideUtils.loadNormalImg(itemView,model?.imgUrl)
            }
        })


        // The delegate has an empty body, so tapping a banner slide does nothing.
        view!!.findViewById<BGABanner>(R.id.banner_guide_content).setDelegate { _, _, _, _ ->   }

    }


    override fun initDataAfterView() {
        super.initDataAfterView()

        //加载顶部Banner
        requestModel.getBannerList(lifecycleSubject, object : SuccessCallbacks<BannerBean>(){
            override fun onSuccess(data: BannerBean?) {
                // Autoplay is switched on for every successful response and switched off again
                // only in the empty-list branch, so a later non-empty load restores it.
                view!!.findViewById<BGABanner>(R.id.banner_guide_content).setAutoPlayAble(true)
                // Only a non-null, empty list matches. A null data or null bannerList makes this
                // comparison false, and setData then receives null.
                if (data?.bannerList?.size == 0) {
                    // 没有Banner数据时显示默认图片，并关闭自动轮播
                    val bannerData = BannerBean.BannerListBean()
                    bannerData.imgUrl = "https://images.example/school/images/training/home-banner-one.jpeg"
                    data?.bannerList?.add(bannerData)
                    view!!.findViewById<BGABanner>(R.id.banner_guide_content).setAutoPlayAble(false)
                }
                view!!.findViewById<BGABanner>(R.id.banner_guide_content).setData(data?.bannerList,null)

            }
        })
        
    }

    override fun initListener() {

        //点击背景图弹出无班级提示框
        view!!.findViewById<ImageView>(R.id.iv_home_noclass_bg).setOnClickListener {
            // Each tap builds a new dialog and attaches it to this fragment's child manager with
            // no tag.
            HomeNoClassDialog().show(childFragmentManager, null)
        }

    }


}
