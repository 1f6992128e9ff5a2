/*
 * Declares the app's server calls as a Retrofit interface, with each method tied to an
 * "index.php?r=" route relative to the base URL. Every method returns an RxJava Observable that
 * emits one BaseModel, whose code and msg report the outcome and whose data holds the typed
 * payload; nothing is sent until the Observable is subscribed. Most calls pass their arguments as
 * query parameters. Login, answer submission, profile edits and the series order use form-encoded
 * POST bodies, and the avatar goes up as a multipart part. Training-camp and series-course
 * homework use parallel routes with the same parameter shapes and result types.
 */
package com.melsanor.kan_dian.api;

import com.melsanor.comm_core.net.BaseModel;
import com.melsanor.entity.LoginUserInfo;
import com.melsanor.kan_dian.entity.AppUpdata;
import com.melsanor.kan_dian.entity.CenterOrderEntity;
import com.melsanor.kan_dian.entity.CouponEntity;
import com.melsanor.kan_dian.entity.NullEntity;
import com.melsanor.kan_dian.entity.PaperListEntity;
import com.melsanor.kan_dian.entity.QShareEntity;
import com.melsanor.kan_dian.entity.QuestionsEntity;
import com.melsanor.kan_dian.entity.UpHeadEntity;
import com.melsanor.kan_dian.ui.home.bean.AgreementBean;
import com.melsanor.kan_dian.ui.home.bean.BannerBean;
import com.melsanor.kan_dian.ui.home.bean.CalendarClassBean;
import com.melsanor.kan_dian.ui.home.bean.CommitOrderDetailsBean;
import com.melsanor.kan_dian.ui.home.bean.CourseEnterBean;
import com.melsanor.kan_dian.ui.home.bean.GoodsBean;
import com.melsanor.kan_dian.ui.home.bean.MoreClassBean;
import com.melsanor.kan_dian.ui.home.bean.OrderBackBean;
import com.melsanor.kan_dian.ui.home.bean.PayBackBean;
import com.melsanor.kan_dian.ui.home.bean.RankBean;
import com.melsanor.kan_dian.ui.home.bean.SysMsgBean;
import com.melsanor.kan_dian.ui.home.bean.TeacherInfoBean;
import com.melsanor.kan_dian.ui.home.bean.XiLieKeClassBean;
import com.melsanor.kan_dian.ui.home.bean.XunLianYingListBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Has no implementation of its own; an instance comes from Retrofit, whose base URL must end with
 * "/" so that the relative "index.php?r=..." paths resolve under that same directory.
 */
public interface RestApi {

    /**
     * 设置头像
     *
     * @param file Part格式
     * @return
     */
    @Multipart
    @POST("index.php?r=user/avatar")
    Observable<BaseModel<UpHeadEntity>> upload_headFiles(@Part MultipartBody.Part file);

    /**
     * 获取验证码
     *
     * @param tel
     * @param type
     * @return
     */
    @GET("index.php?r=login/sms")
    Observable<BaseModel<String>> onSms(@Query("tel") String tel, @Query("type") int type);

    /**
     * 登陆
     *
     * @param tel
     * @param type
     * @param authCode
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?r=login/login")
    Observable<BaseModel<LoginUserInfo>> onLogin(@Field("tel") String tel, @Field("type") String type, @Field("authCode") String authCode);

    /**
     * 首页
     *
     * @return
     */
    @GET("index.php?r=banner/index")
    Observable<BaseModel<BannerBean>> getBannerList();
    /**
     * Takes no arguments, so each subscription issues an identical request; the result arrives as
     * MoreClassBean inside the usual BaseModel wrapper.
     */
    @GET("index.php?r=home/multiple-course")
    Observable<BaseModel<MoreClassBean>> onHomeMoreClass();
    /**
     * batchId goes out as a query parameter; a null batchId is left out of the URL rather than
     * sent as an empty value.
     */
    @GET("index.php?r=series/home")
    Observable<BaseModel<XiLieKeClassBean>> onXiLiKeClass(@Query("batchId") String batchId);
    /**
     * Both ids are strings in the query, and a null one is omitted, so termId "12" with a null
     * campId yields "index.php?r=training-term/detail&termId=12".
     */
    @GET("index.php?r=training-term/detail")
    Observable<BaseModel<XunLianYingListBean>> onXunLianYingClass(@Query("termId") String termId,@Query("campId") String campId);

    /**
     * startTime and endTime are passed through exactly as given, so their format is whatever the
     * caller builds; type is a primitive int and so is always present in the URL.
     */
    @GET("index.php?r=courses/courses")
    Observable<BaseModel<CalendarClassBean>> onCalendarClass(@Query("startTime") String startTime, @Query("endTime") String endTime,@Query("type") int type);


    /**
     * total and page are strings here, unlike the int page of getCenterOrde, so the caller
     * converts paging numbers itself; page 2 is passed as "2".
     */
    @GET("index.php?r=training-term/top10")
    Observable<BaseModel<RankBean>> onRankList(@Query("termId") String termId, @Query("total") String total, @Query("page") String page);

    /**
     * 进入课堂
     *
     * @return
     */
    @GET("index.php?r=training-course/enter")
    Observable<BaseModel<CourseEnterBean>> onTrainingEnterCourse(@Query("courseId") String courseId);

    /**
     * 班级选择----训练营
     *
     * @return
     */
    @GET("index.php?r=training-term/info")
    Observable<BaseModel<GoodsBean>> onTrainingGoodsDeatils(@Query("campId") String campId, @Query("termId") String termId);

    /**
     * 显示和切换订单详情
     *
     * @param universityId
     * @return
     */
    @GET("index.php?r=apply-order/pay-info")
    Observable<BaseModel<CommitOrderDetailsBean>> onCommitGoodsDeatils(@Query("universityId") String universityId);

    /**
     * 作业Test-----训练营
     *
     * @param trimId
     * @return
     */
    @GET("index.php?r=training-camp-paper/list")
    Observable<BaseModel<PaperListEntity>> getPrainingPaperList(@Query("trimId") int trimId);

    /**
     * 进入做题页
     *
     * @param courseId
     * @param paperId
     * @return
     */
    @GET("index.php?r=training-camp-paper/enter")
    Observable<BaseModel<QuestionsEntity>> onTrainingPaperEnter(@Query("courseId") int courseId, @Query("paperId") int paperId);

    /**
     * 提交答案
     *
     * @param submissionId
     * @param answer
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?r=training-camp-paper/submit")
    Observable<BaseModel<QuestionsEntity>> onTrainingSubmit(@Field("submissionId") int submissionId, @Field("answer") String answer);

    /**
     * 接口分享作业-----训练营
     *
     * @param submissionId
     * @return
     */
    @GET("index.php?r=training-camp-paper/share")
    Observable<BaseModel<QShareEntity>> onTrainingPaperShare(@Query("submissionId") int submissionId);

    /**
     * 城市提交
     *
     * @param regionId
     * @param orderId
     * @param universityId
     * @param couponNumber
     * @param couponAmount
     * @return
     */
    @GET("index.php?r=apply-order/submit")
    Observable<BaseModel<OrderBackBean>> onOrderSubmit(@Query("regionId") String regionId, @Query("orderId") String orderId, @Query("universityId") String universityId, @Query("couponNumber") String couponNumber, @Query("couponAmount") String couponAmount);

    /**
     * 城市选择
     *
     * @param universityId
     * @return
     */
    @GET("index.php?r=apply-order/university-info")
    Observable<BaseModel<GoodsBean>> onApplyGoodsDeatils(@Query("universityId") String universityId);

    /**
     * 作业List
     *
     * @return
     */
    @GET("index.php?r=series-paper/list")
    Observable<BaseModel<PaperListEntity>> onPaperList(@Query("trimId") int trimId);

    /**
     * 进入作业
     *
     * @param courseId
     * @param paperId
     * @return
     */
    @GET("index.php?r=series-paper/enter")
    Observable<BaseModel<QuestionsEntity>> onPaperEnter(@Query("courseId") int courseId, @Query("paperId") int paperId);

    /**
     * 接口分享作业-------系列课
     *
     * @param submissionId
     * @return
     */
    @GET("index.php?r=series-paper/share")
    Observable<BaseModel<QShareEntity>> onPaperShare(@Query("submissionId") int submissionId);

    /**
     * 进入课程课堂
     *
     * @param courseId
     * @return
     */
    @GET("index.php?r=courses/enter")
    Observable<BaseModel<CourseEnterBean>> onEnterCourse(@Query("courseId") String courseId);

    /**
     * @param shuidiId
     * @param courseId
     * @param currentTime
     * @param live        直播id
     * @param type
     * @return
     */
    @GET("index.php?r=course-log/log")
    Observable<BaseModel<Object>> onUpLoadLog(@Query("shuidiId") int shuidiId, @Query("courseId") String courseId, @Query("currentTime") String currentTime, @Query("live") String live, @Query("type") String type);

    /**
     * 作答
     *
     * @param submissionId
     * @param answer
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?r=series-paper/submit")
    Observable<BaseModel<QuestionsEntity>> onSubmit(@Field("submissionId") int submissionId, @Field("answer") String answer);

    /**
     * 信息文字填写/上面结果
     *
     * @param name
     * @param avatar
     * @return
     */
    @FormUrlEncoded
    @POST("index.php?r=user/modify")
    Observable<BaseModel<String>> onUserModify(@Field("name") String name, @Field("avatar") String avatar);

    /**
     * 协议
     *
     * @param goodsId  产品ID
     * @param province 省份ID
     * @return
     */
    @GET("index.php?r=training-order/agreement")
    Observable<BaseModel<AgreementBean>> onAgreement(@Query("goodsId") String goodsId, @Query("province") String province);

    /**
     * Both arguments are primitive ints, so page and status are always in the query and cannot be
     * dropped the way a null string parameter would be.
     */
    @GET("index.php?r=user-center/order-list")
    Observable<BaseModel<CenterOrderEntity>> getCenterOrde(@Query("page") int page, @Query("status") int status);

    /**
     * status is a string, so passing null drops it from the query, whereas getCenterOrde always
     * sends its int status.
     */
    @GET("index.php?r=user-center/coupon-list")
    Observable<BaseModel<CouponEntity>> onCouponList(@Query("status") String status);

    /**
     * page is sent as a string, so a caller stepping through pages formats the number itself; 3
     * becomes "3".
     */
    @GET("index.php?r=message/list")
    Observable<BaseModel<SysMsgBean>> getMessageList(@Query("page") String page);

    /**
     * 训练营生成定金订单
     *
     * @param courseId
     * @param amount
     * @param tradeType
     * @return
     */
    @GET("index.php?r=training-order/create-deposit")
    Observable<BaseModel<PayBackBean>> commitDJOrder(@Query("courseId") String courseId, @Query("amount") String amount, @Query("tradeType") String tradeType);

    /**
     * Unlike commitDJOrder, which sends its order data as GET query parameters, this order is a
     * form-encoded POST; both fields go into the request body and a null one is skipped, while the
     * reply uses the same PayBackBean type.
     */
    @FormUrlEncoded
    @POST("index.php?r=series-order/order")
    Observable<BaseModel<PayBackBean>> commitXLKOrder(@Field("seriesId") String seriesId, @Field("provinceId") String provinceId);

    /**
     * Takes no arguments and declares its payload as plain Object, so the caller can rely only on
     * the code and msg of the returned BaseModel, not on a typed data field.
     */
    @GET("index.php?r=message/clear")
    Observable<BaseModel<Object>> messageClear();

    /**
     * 获取开学策展老师
     *
     */
    @GET("index.php?r=training-term/consultant")
    Observable<BaseModel<TeacherInfoBean>> getTeacherInfo(@Query("termId")String termId);

    /**
     * 退出登录
     * @return
     */
    @GET("index.php?r=login/out")
    Observable<BaseModel<NullEntity>> onLogout();

    /**
     * APP更新
     */
    @GET("index.php?r=app-version/info")
    Observable<BaseModel<AppUpdata>> getVersion();
}
