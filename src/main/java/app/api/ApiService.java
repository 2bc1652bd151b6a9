package app.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.Map;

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

    @POST("api/PrimarySchool/PrimarySchool_GetLessonListByStatus")
    @FormUrlEncoded
    Call<String> getLessonListByStatus(@FieldMap Map<String, String> params);

    @POST("api/PrimarySchool/ChangeTutorClassToolonTV")
    @FormUrlEncoded
    Call<String> changeTutorClass(@FieldMap Map<String, String> params);

    @POST("api/WeChatSmallProgram/WechatGetSMSCode")
    @FormUrlEncoded
    Call<String> getSmsCode(@FieldMap Map<String, String> params);

    @POST("api/WeChatSmallProgram/WechatFightGroupCode")
    @FormUrlEncoded
    Call<String> fightGroupCode(@FieldMap Map<String, String> params);

    @POST("api/WeChatSmallProgram/WechatGetVerificationCode")
    @FormUrlEncoded
    Call<String> getVerificationCode(@FieldMap Map<String, String> params);

    @POST("api/PrimarySchool/GetTutorByTimeTV")
    @FormUrlEncoded
    Call<String> getTutorByTime(@FieldMap Map<String, String> params);

    @POST("api/WeChatSmallProgram/WechatGetCourseOrderList")
    @FormUrlEncoded
    Call<String> getCourseOrderList(@FieldMap Map<String, String> params);

    @POST("api/WeChatSmallProgram/NewWechatStep2GetTutorAvilibelDuration")
    @FormUrlEncoded
    Call<String> getAvailableDuration(@FieldMap Map<String, String> params);

    @POST("api/WeChatSmallProgram/WechatRegester")
    @FormUrlEncoded
    Call<String> register(@FieldMap Map<String, String> params);

    @POST("api/WeChatSmallProgram/Wechat_EditUserClassify")
    @FormUrlEncoded
    Call<String> editUserClassify(@FieldMap Map<String, String> params);

    @POST("api/WeChatSmallProgram/TVLoginByAccount")
    @FormUrlEncoded
    Call<String> loginByAccount(@FieldMap Map<String, String> params);

    @POST("api/WeChatSmallProgram/WechatLoginByVerificationCode")
    @FormUrlEncoded
    Call<String> loginByVerificationCode(@FieldMap Map<String, String> params);
    @POST("api/PrimarySchool/PrimarySchool_Step4_BookClass")
    @FormUrlEncoded
    Call<String> bookClass(@FieldMap Map<String, String> params);
}
