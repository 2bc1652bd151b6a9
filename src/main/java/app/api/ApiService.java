/*
 * Declares the app's HTTP calls as a Retrofit interface whose relative paths resolve against the
 * base URL set in ApiClient. The first group of calls, mostly form posts, returns Call<String>,
 * the raw JSON text that ResponseHandler's enqueue methods parse into an envelope. The media,
 * user, order and open-class calls return beans that Gson fills, or an unconverted ResponseBody.
 * Some calls share a path or a name: addHistory and addPlayRecord post the same fields to one
 * path, getAlbums and login are each overloaded and told apart only by parameter types, and two
 * methods read api/openclass/list.
 */
package app.api;

import com.syvotix.tv.netrepository.model.AdvertisingInfo;
import com.syvotix.tv.netrepository.model.AlbumList;
import com.syvotix.tv.netrepository.model.Category;
import com.syvotix.tv.netrepository.model.EditPersonalDataBean;
import com.syvotix.tv.netrepository.model.HistoryOpenClass;
import com.syvotix.tv.netrepository.model.HomeCommons;
import com.syvotix.tv.netrepository.model.HomeRecommends;
import com.syvotix.tv.netrepository.model.IsFavouriteResult;
import com.syvotix.tv.netrepository.model.MediaAddRecordBean;
import com.syvotix.tv.netrepository.model.MediaCommonAlbumsBean;
import com.syvotix.tv.netrepository.model.MediaVideoHistoryBean;
import com.syvotix.tv.netrepository.model.NewlyOpenClass;
import com.syvotix.tv.netrepository.model.OrderInfo;
import com.syvotix.tv.netrepository.model.QrCode;
import com.syvotix.tv.netrepository.model.SignUpOpenClassResult;
import com.syvotix.tv.netrepository.model.SimpleUserInfo3;
import com.syvotix.tv.netrepository.model.UserInfo3;
import com.syvotix.tv.netrepository.model.VideoList;
import com.syvotix.tv.netrepository.model.WechatTicket;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

/**
 * The declared return type decides the converter: String goes to the scalars converter,
 * ResponseBody stays raw, and any other type is handed to Gson.
 */
@SuppressWarnings("unused")
public interface ApiService {
    //获取课程列表
    @POST("api/PrimarySchool/GetTutorTableListByCOIDTV")
    @FormUrlEncoded
    Call<String> getTutorTableList(@Field("COID") long clid);

    //获取回看视频地址
    @Headers({"type:PrimarySchool"})
    @GET("api/Room/GetVedioByTv")
    Call<String> getVideoByTv(@Query("clid") long clid, @Query("type") int type);

    //获取视频地址
    @Headers({"type:ClassIn", "ClientName:TV_V1.1"})
    @POST("api/VideoClass/GetVideoAddress")
    Call<String> getVideoAddress(@Query("clid") long classId,
                                 @Header("Timespan") long timestamp,
                                 @Header("Signature") String signature);

    //获取用户信息
    @POST("api/WeChatSmallProgram/ShowLoginSuccessUserInfo")
    @FormUrlEncoded
    Call<String> getLoginSuccessUserInfo(@Field("UniqueID") String uniqueID);

    //获取用户标签
    @POST("api/WeChatSmallProgram/Wechat_GetUserClassify")
    @FormUrlEncoded
    Call<String> getUserClassify(@FieldMap Map<String, String> params);

    //获取用户青少年模式状态
    @POST("api/PrimarySchool/UserYouthLimitState")
    @FormUrlEncoded
    Call<String> getUserYouthLimitState(@Field("TargetTime") String timestamp);

    @POST("api/Common/GetAClassRoomToken")
    @FormUrlEncoded
    Call<String> getClassRoomToken(@FieldMap Map<String, String> params);

    /**
     * Like the other map calls, the reply is envelope JSON as text, so success is judged by
     * ResponseHandler, not by a bean.
     */
    @POST("api/PrimarySchool/PrimarySchool_GetLessonListByStatus")
    @FormUrlEncoded
    Call<String> getLessonListByStatus(@FieldMap Map<String, String> params);

    /**
     * This POST changes state on the server; a Retrofit Call runs once, so sending it again needs
     * call.clone().
     */
    @POST("api/PrimarySchool/ChangeTutorClassToolonTV")
    @FormUrlEncoded
    Call<String> changeTutorClass(@FieldMap Map<String, String> params);

    /**
     * No field is fixed in this declaration, so every input comes from the caller's map.
     */
    @POST("api/WeChatSmallProgram/WechatGetSMSCode")
    @FormUrlEncoded
    Call<String> getSmsCode(@FieldMap Map<String, String> params);

    /**
     * Any signing or auth headers come from ApiClient's interceptors, not from this declaration.
     */
    @POST("api/WeChatSmallProgram/WechatFightGroupCode")
    @FormUrlEncoded
    Call<String> fightGroupCode(@FieldMap Map<String, String> params);

    @POST("api/WeChatSmallProgram/WechatGetVerificationCode")
    @FormUrlEncoded
    Call<String> getVerificationCode(@FieldMap Map<String, String> params);

    /**
     * Sent as form fields under the PrimarySchool path group, like getTutorTableList above.
     */
    @POST("api/PrimarySchool/GetTutorByTimeTV")
    @FormUrlEncoded
    Call<String> getTutorByTime(@FieldMap Map<String, String> params);

    @POST("api/WeChatSmallProgram/WechatGetCourseOrderList")
    @FormUrlEncoded
    Call<String> getCourseOrderList(@FieldMap Map<String, String> params);

    /**
     * The path is sent exactly as spelled; editing it changes the endpoint the request reaches.
     */
    @POST("api/WeChatSmallProgram/NewWechatStep2GetTutorAvilibelDuration")
    @FormUrlEncoded
    Call<String> getAvailableDuration(@FieldMap Map<String, String> params);

    /**
     * Form map post; the reply body is returned as text even when the server reports a failure
     * inside it.
     */
    @POST("api/WeChatSmallProgram/WechatRegester")
    @FormUrlEncoded
    Call<String> register(@FieldMap Map<String, String> params);

    @POST("api/WeChatSmallProgram/Wechat_EditUserClassify")
    @FormUrlEncoded
    Call<String> editUserClassify(@FieldMap Map<String, String> params);

    /**
     * Login by account through a caller-built map, unlike the typed login overloads further down.
     */
    @POST("api/WeChatSmallProgram/TVLoginByAccount")
    @FormUrlEncoded
    Call<String> loginByAccount(@FieldMap Map<String, String> params);

    @POST("api/WeChatSmallProgram/WechatLoginByVerificationCode")
    @FormUrlEncoded
    Call<String> loginByVerificationCode(@FieldMap Map<String, String> params);
    /**
     * Books a class from the caller's map; a repeated call needs a cloned Call and may book twice
     * if the server allows it.
     */
    @POST("api/PrimarySchool/PrimarySchool_Step4_BookClass")
    @FormUrlEncoded
    Call<String> bookClass(@FieldMap Map<String, String> params);

    //设置青少年模式密码
    @POST("api/PrimarySchool/SetYouthPwd")
    @FormUrlEncoded
    Call<String> settingTeenagerPwd(@FieldMap Map<String, String> params);

    //验证青少年模式密码
    @POST("api/PrimarySchool/ConfirmYouthPwd")
    @FormUrlEncoded
    Call<String> confirmTeenagerPwd(@FieldMap Map<String, String> params);

    // Media calls of the presenters. "logintime" carries the user id encoded by ParamEncoder, and
    // "is_usenew" the constant 1 that the presenters pass last.

    @GET("api/video/list")
    Call<VideoList> getVideoList(@Query("albumId") int albumId, @Query("pageIndex") int pageIndex,
                                 @Query("pageSize") int pageSize, @Query("is_usenew") int isUseNew);

    /**
     * History of one album for the user in logintime; Gson maps the reply into
     * MediaVideoHistoryBean.
     */
    @GET("api/video/history")
    Call<MediaVideoHistoryBean> getVideoHistory(@Query("logintime") String logintime,
                                                @Query("albumId") int albumId,
                                                @Query("is_usenew") int isUseNew);

    // type 1 = watch history, type 2 = favourite
    @POST("api/record/add")
    @FormUrlEncoded
    Call<MediaAddRecordBean> addHistory(@Field("logintime") String logintime, @Field("videoId") int videoId,
                                        @Field("albumId") int albumId, @Field("progress") int progress,
                                        @Field("type") int type);

    /**
     * Same path and fields as addHistory, so the two are interchangeable; the type value, not the
     * method, decides what the server stores.
     */
    @POST("api/record/add")
    @FormUrlEncoded
    Call<MediaAddRecordBean> addPlayRecord(@Field("logintime") String logintime, @Field("videoId") int videoId,
                                           @Field("albumId") int albumId, @Field("progress") int progress,
                                           @Field("type") int type);

    // Removes the album from the favourites (Body.Data 1 = removed)
    @POST("api/favourite/remove")
    @FormUrlEncoded
    Call<MediaAddRecordBean> addCollect(@Field("logintime") String logintime, @Field("albumId") int albumId);

    /**
     * Asks whether the album is among the user's favourites; addCollect is the call that removes
     * it.
     */
    @GET("api/favourite/check")
    Call<IsFavouriteResult> isFavourite(@Query("logintime") String logintime, @Query("albumId") int albumId);

    /**
     * Returns a raw ResponseBody and sends no logintime; the caller owns the body and must close
     * it to release the connection.
     */
    @POST("api/video/play")
    @FormUrlEncoded
    Call<ResponseBody> reportPlayRecord(@Field("albumId") int albumId, @Field("videoId") int videoId,
                                        @Field("type") int type);

    // Albums the user watched
    @GET("api/history/albums")
    Call<MediaCommonAlbumsBean> getAlbums(@Query("logintime") String logintime, @Query("pageIndex") int pageIndex,
                                          @Query("pageSize") int pageSize, @Query("is_usenew") int isUseNew);

    // Albums the user keeps as favourites
    @GET("api/favourite/albums")
    Call<MediaCommonAlbumsBean> getLatestAlbums(@Query("logintime") String logintime, @Query("pageIndex") int pageIndex,
                                                @Query("pageSize") int pageSize, @Query("is_usenew") int isUseNew);

    // VIP albums
    @GET("api/album/vip")
    Call<AlbumList> getAlbums(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                              @Query("is_usenew") int isUseNew);

    /**
     * categoryType picks the category set; the same parameter also narrows getAlbumList and
     * getHomeCommons.
     */
    @GET("api/category/list")
    Call<Category> getCategory(@Query("categoryType") int categoryType);

    /**
     * Paging travels as query values, so page 2 of size 20 requests
     * api/album/list?categoryType=…&pageIndex=2&pageSize=20&is_usenew=1.
     */
    @GET("api/album/list")
    Call<AlbumList> getAlbumList(@Query("categoryType") int categoryType, @Query("pageIndex") int pageIndex,
                                 @Query("pageSize") int pageSize, @Query("is_usenew") int isUseNew);

    /**
     * listId selects the list whose albums are paged, unlike getAlbumList, which filters by
     * categoryType.
     */
    @GET("api/category/albums")
    Call<AlbumList> getAlbumsByCategory(@Query("listId") int listId, @Query("pageIndex") int pageIndex,
                                        @Query("pageSize") int pageSize, @Query("is_usenew") int isUseNew);

    /**
     * categoryType and category are separate query values, both required.
     */
    @GET("api/home/commons")
    Call<HomeCommons> getHomeCommons(@Query("categoryType") int categoryType, @Query("category") int category,
                                     @Query("is_usenew") int isUseNew);

    /**
     * Paged by a single page value rather than by pageIndex and pageSize.
     */
    @GET("api/home/recommends")
    Call<HomeRecommends> getRecommends(@Query("page") int page, @Query("is_usenew") int isUseNew);

    // Body.result tells whether the home page shows its ad row
    @GET("api/ad/sync")
    Call<ResponseBody> syncResult(@QueryMap Map<String, String> params);

    /**
     * Query keys come from the caller's map, as with syncResult above; Gson fills AdvertisingInfo.
     */
    @GET("api/ad/list")
    Call<AdvertisingInfo> getAdvertising(@QueryMap Map<String, String> params);

    /**
     * Returns the same SimpleUserInfo3 type that the phone login overload returns.
     */
    @GET("api/user/info")
    Call<SimpleUserInfo3> getUserInfo(@Query("logintime") String logintime, @Query("is_usenew") int isUseNew);

    /**
     * birthday goes out as the string the caller supplies and sex as an int, both unchecked here.
     */
    @POST("api/user/edit")
    @FormUrlEncoded
    Call<EditPersonalDataBean> editPersonalData(@Field("logintime") String logintime, @Field("nickname") String nickname,
                                                @Field("birthday") String birthday, @Field("sex") int sex);

    /**
     * Raw ResponseBody reply, so the caller parses the result itself and closes the body.
     */
    @POST("api/sms/send")
    @FormUrlEncoded
    Call<ResponseBody> sendCode(@Field("phone") String phone, @Field("type") int type);

    // Binds a phone number to the WeChat user and logs in
    @POST("api/user/login")
    @FormUrlEncoded
    Call<SimpleUserInfo3> login(@Field("unionId") String unionId, @Field("phone") String phone,
                                @Field("code") String code, @Field("headImg") String headImg,
                                @Field("openId") String openId, @Field("channelId") String channelId,
                                @Field("loginType") int loginType, @Field("upcode") String upcode);

    /**
     * Fetches a ticket for a caller-chosen loginId; the UserInfo3 login overload below is then
     * called with that same loginId.
     */
    @GET("api/wechat/ticket")
    Call<WechatTicket> getWechatTicket(@Query("loginId") String loginId);

    // Polled until the QR ticket of loginId is scanned
    @POST("api/wechat/login")
    @FormUrlEncoded
    Call<UserInfo3> login(@Field("loginId") String loginId, @Field("logintime") String logintime,
                          @Field("logintype") String logintype, @Field("model") String model,
                          @Field("is_usenew") int isUseNew);

    /**
     * Every argument is sent as a query value, so autoColor goes out as autoColor=true or
     * autoColor=false.
     */
    @GET("api/wechat/qrcode")
    Call<QrCode> getQrCode(@Query("page") String page, @Query("width") int width,
                           @Query("autoColor") boolean autoColor, @Query("scene") String scene,
                           @Query("wxAppId") String wxAppId, @Query("wxSecret") String wxSecret);

    /**
     * Retrofit writes each field with toString, so a price of 9.9 goes out as price=9.9 and
     * channel as a whole number.
     */
    @POST("api/order/create")
    @FormUrlEncoded
    Call<OrderInfo> createOrder(@Field("userId") int userId, @Field("unionId") String unionId,
                                @Field("patchType") int patchType, @Field("price") double price,
                                @Field("productId") int productId, @Field("channel") long channel);

    /**
     * Paged open-class history; no logintime field is sent.
     */
    @GET("api/openclass/history")
    Call<HistoryOpenClass> getHistory(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                      @Query("is_usenew") int isUseNew);

    // Open classes the user signed up for
    @GET("api/openclass/mine")
    Call<NewlyOpenClass> getOpenClasses(@Query("logintime") String logintime, @Query("pageIndex") int pageIndex,
                                        @Query("pageSize") int pageSize, @Query("is_usenew") int isUseNew);

    /**
     * Same path as getOpenClassesByCourse but without logintime.
     */
    @GET("api/openclass/list")
    Call<NewlyOpenClass> getOpenClassPage(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                          @Query("is_usenew") int isUseNew);

    // The same list, with SignUp set for the user
    @GET("api/openclass/list")
    Call<NewlyOpenClass> getOpenClassesByCourse(@Query("logintime") String logintime, @Query("pageIndex") int pageIndex,
                                                @Query("pageSize") int pageSize, @Query("is_usenew") int isUseNew);

    /**
     * source is a free string chosen by the caller; the result comes back as
     * SignUpOpenClassResult.
     */
    @POST("api/openclass/signup")
    @FormUrlEncoded
    Call<SignUpOpenClassResult> signUp(@Field("logintime") String logintime, @Field("openClassId") int openClassId,
                                       @Field("source") String source);
}
