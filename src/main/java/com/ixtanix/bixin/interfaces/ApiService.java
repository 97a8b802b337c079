/*
 * Declares the server's REST calls as Retrofit methods, each returning an RxJava Observable that
 * sends its request when subscribed. Most calls post a form whose time field carries the value
 * from getTime; signed-in calls add the user id and access token, and a JSON string in the data
 * field carries the call's own arguments. Two GET calls take a full address through @Url and so
 * bypass the base URL. uploadImages sends multipart parts and moves the time into the query
 * string.
 */
package com.ixtanix.bixin.interfaces;

import com.ixtanix.bixin.bean.AliPayBean;
import com.ixtanix.bixin.bean.BaseBean;
import com.ixtanix.bixin.bean.BrandChooseBean;
import com.ixtanix.bixin.bean.BrandChooseChildBean;
import com.ixtanix.bixin.bean.CityChooseBean;
import com.ixtanix.bixin.bean.CityIdBean;
import com.ixtanix.bixin.bean.GenerationDetailBean;
import com.ixtanix.bixin.bean.ImagePathBean;
import com.ixtanix.bixin.bean.LoginBean;
import com.ixtanix.bixin.bean.MainDataBean;
import com.ixtanix.bixin.bean.OrderBean;
import com.ixtanix.bixin.bean.OrderDetailBean;
import com.ixtanix.bixin.bean.PersonalSettingBean;
import com.ixtanix.bixin.bean.PleaceOrderChargeBean;
import com.ixtanix.bixin.bean.RYBean;
import com.ixtanix.bixin.bean.RegisterBean;
import com.ixtanix.bixin.bean.ServiceBean;
import com.ixtanix.bixin.bean.SystemMessageBean;
import com.ixtanix.bixin.bean.TimeBean;
import com.ixtanix.bixin.bean.TokenBean;
import com.ixtanix.bixin.bean.UIDBean;
import com.ixtanix.bixin.bean.VersionBean;
import com.ixtanix.bixin.bean.WXBean;
import com.ixtanix.bixin.bean.WalletBean;
import com.ixtanix.bixin.bean.WxEntryResultCodeBean;
import com.ixtanix.bixin.bean.WxLoginSuccess;
import com.ixtanix.bixin.bean.ZanBean;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 服务器接口：先取服务器时间，再带上时间戳（以及用户 id、access_token、JSON 参数）发起请求。
 */
public interface ApiService {

    /**
     * Takes no arguments, so it can run before any user id or token exists.
     */
    @GET("time")
    Observable<TimeBean> getTime();

    /**
     * Plain GET with no time, id or token.
     */
    @GET("version")
    Observable<VersionBean> getVersion();

    /**
     * Sends only the time and the JSON data; the form has no id or token field.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<LoginBean> login(@Field("time") String time, @Field("data") String json);

    /**
     * Posts the user id and current token as their own fields rather than inside data.
     */
    @FormUrlEncoded
    @POST("token")
    Observable<TokenBean> getToken(@Field("time") String time, @Field("id") String id, @Field("token") String token);

    /**
     * register, wxRegister and forgotPassword post just the time and the JSON, in the same shape
     * as login.
     */
    @FormUrlEncoded
    @POST("register")
    Observable<RegisterBean> register(@Field("time") String time, @Field("data") String json);

    /**
     * The binding reply is typed as BaseBean, so callers get only the base fields back.
     */
    @FormUrlEncoded
    @POST("wx/bind")
    Observable<BaseBean> wxRegister(@Field("time") String time, @Field("data") String json);

    @FormUrlEncoded
    @POST("password/reset")
    Observable<BaseBean> forgotPassword(@Field("time") String time, @Field("data") String json);

    @GET
    Observable<WxEntryResultCodeBean> getAccessToken(@Url String url, @Query("appid") String appid, @Query("secret") String secret,
                                                     @Query("grant_type") String grantType, @Query("code") String code);

    /**
     * Same pattern as getAccessToken: the caller supplies the full address, with the access token,
     * openid and lang added as query parameters.
     */
    @GET
    Observable<UIDBean> getUserInfo(@Url String url, @Query("access_token") String accessToken, @Query("openid") String openid,
                                    @Query("lang") String lang);

    @FormUrlEncoded
    @POST("wx/login")
    Observable<WxLoginSuccess> wxLogin(@Field("time") String time, @Field("data") String json);

    /**
     * Time, id, token and JSON data: the four-field form that most of the calls below share.
     */
    @FormUrlEncoded
    @POST("city/id")
    Observable<CityIdBean> getCityId(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    /**
     * The city list is posted with the time only, without credentials or data.
     */
    @FormUrlEncoded
    @POST("city/list")
    Observable<CityChooseBean> getCityList(@Field("time") String time);

    @FormUrlEncoded
    @POST("drivers")
    Observable<MainDataBean> getMainData(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    @FormUrlEncoded
    @POST("driver/detail")
    Observable<GenerationDetailBean> getGenerationDetail(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    @FormUrlEncoded
    @POST("driver/report")
    Observable<BaseBean> reportGeneration(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    /**
     * Returns ZanBean, whose data carries the new like count.
     */
    @FormUrlEncoded
    @POST("driver/like")
    Observable<ZanBean> zanGeneration(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    @FormUrlEncoded
    @POST("im/user")
    Observable<RYBean> getRyUserInfo(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    @FormUrlEncoded
    @POST("im/remark")
    Observable<BaseBean> addRemark(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    @FormUrlEncoded
    @POST("messages/system")
    Observable<SystemMessageBean> getSystemMessages(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    @FormUrlEncoded
    @POST("rate")
    Observable<BaseBean> rate(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    @FormUrlEncoded
    @POST("orders")
    Observable<OrderBean> getOrders(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    /**
     * Sends orderId in the place where other order calls send the user id, and has no data field.
     */
    @FormUrlEncoded
    @POST("order/detail")
    Observable<OrderDetailBean> getOrderDetail(@Field("time") String time, @Field("orderId") String orderId, @Field("token") String token);

    @FormUrlEncoded
    @POST("order/delete")
    Observable<BaseBean> deleteOrder(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    @FormUrlEncoded
    @POST("order/cancel")
    Observable<BaseBean> cancelOrder(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    @FormUrlEncoded
    @POST("order/charge")
    Observable<PleaceOrderChargeBean> getOrderCharge(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    @FormUrlEncoded
    @POST("order/submit")
    Observable<BaseBean> submitOrder(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    /**
     * Order payment here and wallet recharge in requestWXPay share the WXBean reply but post to
     * different paths.
     */
    @FormUrlEncoded
    @POST("order/wxpay")
    Observable<WXBean> getWXPayInfo(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    @FormUrlEncoded
    @POST("driver/services")
    Observable<ServiceBean> getServices(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    /**
     * The wallet, profile and brand-list calls take no JSON: only time, id and token.
     */
    @FormUrlEncoded
    @POST("wallet")
    Observable<WalletBean> getWallet(@Field("time") String time, @Field("id") String id, @Field("token") String token);

    @FormUrlEncoded
    @POST("recharge/alipay")
    Observable<AliPayBean> requestAliPay(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    @FormUrlEncoded
    @POST("recharge/wxpay")
    Observable<WXBean> requestWXPay(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    @FormUrlEncoded
    @POST("profile")
    Observable<PersonalSettingBean> getPersonalSetting(@Field("time") String time, @Field("id") String id, @Field("token") String token);

    @FormUrlEncoded
    @POST("profile/basic")
    Observable<BaseBean> updateBasicInfo(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    @Multipart
    @POST("upload")
    Observable<ImagePathBean> uploadImages(@Query("time") String time, @PartMap Map<String, RequestBody> images);

    @FormUrlEncoded
    @POST("car/brands")
    Observable<BrandChooseBean> getBrands(@Field("time") String time, @Field("id") String id, @Field("token") String token);

    /**
     * The brand id travels as its own field instead of inside JSON data.
     */
    @FormUrlEncoded
    @POST("car/models")
    Observable<BrandChooseChildBean> getBrandChildren(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("brandId") String brandId);

    @FormUrlEncoded
    @POST("car/certify")
    Observable<BaseBean> submitCertification(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);

    @FormUrlEncoded
    @POST("profile/figure")
    Observable<BaseBean> updateFigure(@Field("time") String time, @Field("id") String id, @Field("token") String token, @Field("data") String json);
}
