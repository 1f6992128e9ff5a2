/*
 * Turns each RestApi endpoint into a single method that presenters can call. Each method builds
 * the matching call on getApi() and passes it to deploy from MvpBaseModel, along with the caller's
 * lifecycle PublishSubject and SuccessCallbacks. The RestApi instance comes from initApi, which
 * asks ServiceGenerator for an implementation of that interface. Some methods fix an argument that
 * callers cannot set. The paper methods use an isXly flag to pick between two parallel endpoints.
 * The class declares no fields of its own, so each call depends only on its parameters.
 */
package com.melsanor.kan_dian.api

import android.arch.lifecycle.Lifecycle

import com.melsanor.SuccessCallbacks
import com.melsanor.comm_core.base.mvp.MvpBaseModel
import com.melsanor.comm_core.net.ServiceGenerator
import com.melsanor.entity.LoginUserInfo
import com.melsanor.kan_dian.entity.AppUpdata
import com.melsanor.kan_dian.entity.CenterOrderEntity
import com.melsanor.kan_dian.entity.CouponEntity
import com.melsanor.kan_dian.entity.NullEntity
import com.melsanor.kan_dian.entity.PaperListEntity
import com.melsanor.kan_dian.entity.QShareEntity
import com.melsanor.kan_dian.entity.QuestionsEntity
import com.melsanor.kan_dian.entity.UpHeadEntity
import com.melsanor.kan_dian.ui.home.bean.AgreementBean
import com.melsanor.kan_dian.ui.home.bean.BannerBean
import com.melsanor.kan_dian.ui.home.bean.CalendarClassBean
import com.melsanor.kan_dian.ui.home.bean.CommitOrderDetailsBean
import com.melsanor.kan_dian.ui.home.bean.CourseEnterBean
import com.melsanor.kan_dian.ui.home.bean.GoodsBean
import com.melsanor.kan_dian.ui.home.bean.MoreClassBean
import com.melsanor.kan_dian.ui.home.bean.OrderBackBean
import com.melsanor.kan_dian.ui.home.bean.PayBackBean
import com.melsanor.kan_dian.ui.home.bean.RankBean
import com.melsanor.kan_dian.ui.home.bean.SysMsgBean
import com.melsanor.kan_dian.ui.home.bean.TeacherInfoBean
import com.melsanor.kan_dian.ui.home.bean.XiLieKeClassBean
import com.melsanor.kan_dian.ui.home.bean.XunLianYingListBean

import io.reactivex.subjects.PublishSubject

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Every public method here returns whatever deploy returns. Callers get their data through
 * successCallbacks, typed to the entity that each endpoint delivers.
 */
class RequestModel : MvpBaseModel<RestApi>() {
    /**
     * Supplies the RestApi used by every getApi() call below. Swapping the service here changes
     * the backend for all methods at once.
     */
    override fun initApi(): RestApi = ServiceGenerator.getService(RestApi::class.java)


    /**
     * The second argument to onSms is fixed at 2 and cannot be changed by callers. Only the phone
     * number varies per request.
     */
    fun onLoginSms(tel: String, mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<String>) =
            deploy(getApi().onSms(tel,2), mPublishSubject, successCallbacks)

    /**
     * Sends the literal "sms" alongside the phone number and code. This method therefore only
     * covers SMS-code login, and callers pass just tel and authCode.
     */
    fun onLogin(tel: String, authCode: String, mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<LoginUserInfo>) =
            deploy(getApi().onLogin(tel, "sms", authCode), mPublishSubject, successCallbacks)

    /**
     * Takes no parameters besides the subject and callback. The logout request carries no user
     * data from this layer.
     */
    fun onLogOut(mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<NullEntity>) =
            deploy(getApi().onLogout(), mPublishSubject, successCallbacks)

    /**
     * The result is an AppUpdata entity, handed unchanged to the callback.
     */
    fun getAppVerson(mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<AppUpdata>) =
            deploy(getApi().getVersion(), mPublishSubject, successCallbacks)

    /**
     * The type string goes straight to onCouponList with no checking or mapping. An empty type is
     * sent as-is.
     */
    fun getCouponList(type: String,mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<CouponEntity>) =
            deploy(getApi().onCouponList(type), mPublishSubject, successCallbacks)

    /**
     * The isXly flag comes first and has a default, so a caller that omits it must pass the
     * remaining arguments by name. When true, getPrainingPaperList is called; otherwise
     * onPaperList is called, both with the same trimId. Either way, the result goes through one
     * deploy call.
     */
    fun getPaperList(isXly:Boolean=false,trimId: Int,mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<PaperListEntity>) =
            deploy(if(isXly)getApi().getPrainingPaperList(trimId)else getApi().onPaperList(trimId), mPublishSubject, successCallbacks)

    /**
     * Same switch as getPaperList. For example, isXly = true with courseId 5 and paperId 9 calls
     * onTrainingPaperEnter(5, 9), while the default calls onPaperEnter(5, 9).
     */
    fun getPaperEnter(isXly:Boolean=false,courseId: Int, paperId: Int, mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<QuestionsEntity>) =
            deploy(if(isXly)getApi().onTrainingPaperEnter(courseId, paperId)else getApi().onPaperEnter(courseId, paperId), mPublishSubject, successCallbacks)

    /**
     * The answer string is forwarded exactly as given. Any encoding of multiple answers must
     * already be done by the caller. The flag picks onTrainingSubmit or onSubmit.
     */
    fun getPaperSubmit(isXly:Boolean=false,submissionId: Int, answer: String, mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<QuestionsEntity>) =
            deploy(if(isXly)getApi().onTrainingSubmit(submissionId, answer)else getApi().onSubmit(submissionId, answer), mPublishSubject, successCallbacks)

    /**
     * The flag selects the share endpoint for the same submissionId. Both branches deliver a
     * QShareEntity.
     */
    fun getPaperShare(isXly:Boolean=false,submissionId: Int, mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<QShareEntity>) =
            deploy(if(isXly)getApi().onTrainingPaperShare(submissionId)else getApi().onPaperShare(submissionId), mPublishSubject, successCallbacks)

    /**
     * Takes no query arguments, so the same request is sent on every call.
     */
    fun onHomeMoreClass(mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<MoreClassBean>) =
            deploy(getApi().onHomeMoreClass(), mPublishSubject, successCallbacks)

    // 课表数据查询
    fun onCalendarClass(st: String, et: String, mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<CalendarClassBean>) =
            deploy(getApi().onCalendarClass(st, et,2), mPublishSubject, successCallbacks)

    // 习理科获取课程列表
    fun onXiLiKeClass(batchId: String, mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<XiLieKeClassBean>) =
            deploy(getApi().onXiLiKeClass(batchId), mPublishSubject, successCallbacks)

    // 训练营获取课程列表
    fun onXunLianYingClass(termId:String,campId: String, mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<XunLianYingListBean>) =
            deploy(getApi().onXunLianYingClass(termId,campId), mPublishSubject, successCallbacks)

    /**
     * From here on, several methods accept a nullable PublishSubject and pass it to deploy
     * unchanged. The page is turned into text before sending; for example, page 3 becomes "3". The
     * s and t values go through untouched.
     */
    fun onRankList(s: String,t: String,page: Int, mPublishSubject: PublishSubject<Lifecycle.Event>?, successCallbacks: SuccessCallbacks<RankBean>) =
            deploy(getApi().onRankList(s, t,page.toString()), mPublishSubject, successCallbacks)

    //进入课程界面
    fun onEnterCourse(courseId: String, mPublishSubject: PublishSubject<Lifecycle.Event>?, successCallbacks: SuccessCallbacks<CourseEnterBean>) =
            deploy(getApi().onEnterCourse(courseId), mPublishSubject, successCallbacks)

    //进入课程界面，训练营课程
    fun onTrainingEnterCourse(courseId: String, mPublishSubject: PublishSubject<Lifecycle.Event>?, successCallbacks: SuccessCallbacks<CourseEnterBean>) =
            deploy(getApi().onTrainingEnterCourse(courseId), mPublishSubject, successCallbacks)

    // 获取商品详情
    fun onTrainingGoodsDeatils(campId:String,termId: String, mPublishSubject: PublishSubject<Lifecycle.Event>?, successCallbacks: SuccessCallbacks<GoodsBean>) =
            deploy(getApi().onTrainingGoodsDeatils(campId,termId), mPublishSubject, successCallbacks)

    // 上传听课时间
    fun onUpLoadLog(shuidiId: Int,courseId: String, currentTime: String, isLive: String,type: String, mPublishSubject: PublishSubject<Lifecycle.Event>?, successCallbacks: SuccessCallbacks<Any>) =
            deploy(getApi().onUpLoadLog(shuidiId,courseId,currentTime, isLive,type), mPublishSubject, successCallbacks,false)

    /**
     * This request has no parameters. The callback is typed Any, so no particular response shape
     * is expected here.
     */
    fun messageClear(mPublishSubject: PublishSubject<Lifecycle.Event>?, successCallbacks: SuccessCallbacks<Any>) =
            deploy(getApi().messageClear(), mPublishSubject, successCallbacks)

    /**
     * Like onRankList, the page Int is sent as its decimal string. For example, 1 is sent as "1".
     */
    fun getMessageList(page:Int,mPublishSubject: PublishSubject<Lifecycle.Event>?, successCallbacks: SuccessCallbacks<SysMsgBean>) =
            deploy(getApi().getMessageList(page.toString()), mPublishSubject, successCallbacks)


    /**
     * Only termId is sent. The result arrives as a TeacherInfoBean.
     */
    fun getTeacherInfo(termId: String, mPublishSubject: PublishSubject<Lifecycle.Event>?, successCallbacks: SuccessCallbacks<TeacherInfoBean>) =
            deploy(getApi().getTeacherInfo(termId), mPublishSubject, successCallbacks)

    /**
     * Builds a single multipart part from the file and sends it to upload_headFiles. The response
     * arrives as an UpHeadEntity.
     */
    fun updataUserhead(file: File,mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<UpHeadEntity>) {
        // The media type is always image/png, whatever the file actually contains. OkHttp reads
        // the file's bytes only when the body is written, so the file must still exist at that
        // point.
        val requestFile = RequestBody.create(MediaType.parse("image/png"), file)//创建封装好的RequestBody
        // The part's filename is the full absolute path, not just the file name. The server
        // therefore sees the device's directory layout.
        val body = MultipartBody.Part.createFormData("file", file.absolutePath, requestFile)//上面的file也就是字段的key
        // The upload goes through the same deploy path as the plain calls, so success handling is
        // identical.
        deploy(getApi().upload_headFiles(body),mPublishSubject, successCallbacks)
    }

    /**
     * Both name and avatar are always sent together. To change only one, the caller must pass the
     * current value of the other.
     */
    fun updataUserInfo(name: String, avatar: String ,mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<String>)
            = deploy(getApi().onUserModify(name,avatar),mPublishSubject, successCallbacks)

    // 习理科下单
    fun commitXLKOrder(seriesId: String, provinceId: String, mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<PayBackBean>) =
            deploy(getApi().commitXLKOrder(seriesId,provinceId), mPublishSubject, successCallbacks)

    // 点金下单
    fun commitDJOrder(courseId: String, amount: String,mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<PayBackBean>) =
            deploy(getApi().commitDJOrder(courseId,amount,"WechatH5"), mPublishSubject, successCallbacks)

    /**
     * This request has no parameters. Banner data is delivered as a BannerBean.
     */
    fun getBannerList(mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<BannerBean>) =
            deploy(getApi().getBannerList(), mPublishSubject, successCallbacks)

    /**
     * Unlike getMessageList, page and status stay as Int when passed to getCenterOrde.
     */
    fun getCenterOrder(page : Int , status: Int,mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<CenterOrderEntity>) =
            deploy(getApi().getCenterOrde(page,status), mPublishSubject, successCallbacks)

    //根据id获取商品详情
    fun onApplyGoodsDeatils(universityId:String, mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<GoodsBean>)
            = deploy(getApi().onApplyGoodsDeatils(universityId), mPublishSubject, successCallbacks)

    //根据id获取订单商品详情
    fun onCommitGoodsDeatils(universityId:String, mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<CommitOrderDetailsBean>)
            =deploy(getApi().onCommitGoodsDeatils(universityId),mPublishSubject,successCallbacks)

    //获取协议数据
    fun onAgreement(goodsId: String,province: String, mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<AgreementBean>)
            = deploy(getApi().onAgreement(goodsId,province), mPublishSubject, successCallbacks)

    /**
     * All five order values, coupon fields included, are passed through as strings unchanged. No
     * amount is parsed or validated here. For an order without a coupon, the caller decides what
     * to put in couponNumber and couponAmount.
     */
    fun onOrderSubmit(regionId: String, orderId: String, universityId: String,couponNumber: String,couponAmount: String,
                 mPublishSubject: PublishSubject<Lifecycle.Event>, successCallbacks: SuccessCallbacks<OrderBackBean>) =
            deploy(getApi().onOrderSubmit(regionId, orderId, universityId,couponNumber,couponAmount), mPublishSubject, successCallbacks)

}
