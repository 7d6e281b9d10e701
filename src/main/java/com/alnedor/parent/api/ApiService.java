/*
 * Declares the parent app's server endpoints for Retrofit, which builds a proxy that turns each
 * method into an HTTP POST to the path in its annotation. Most methods take a token, which becomes
 * the Authorization header, and a bean that the Retrofit instance's converter serializes as the
 * request body. Account and upload calls carry no token, so they can be called before any login
 * exists. Every method returns an unexecuted Call, which the caller must execute or enqueue. Typed
 * results come back decoded, while ResponseBody results stay raw.
 */
package com.alnedor.parent.api;

import com.alnedor.parent.common.NotificationId;
import com.alnedor.parent.common.beans.MyBindCodeBean;
import com.alnedor.parent.common.beans.MyBindStudentAsync;
import com.alnedor.parent.module.PhoneModule.bean.AddPhoneInput;
import com.alnedor.parent.module.PhoneModule.bean.DetelePhoneInput;
import com.alnedor.parent.module.PhoneModule.bean.DuoPhonesInput;
import com.alnedor.parent.module.PhoneModule.bean.GetPhoneInput;
import com.alnedor.parent.module.PhoneModule.bean.GetPhoneResult;
import com.alnedor.parent.module.PhoneModule.bean.UpdatePhoneInput;
import com.alnedor.parent.module.appManage.beans.AppResultBean;
import com.alnedor.parent.module.appManage.beans.ChangeModeInput;
import com.alnedor.parent.module.appManage.beans.ChangeModeResult;
import com.alnedor.parent.module.appManage.beans.CreateCustomerGroup;
import com.alnedor.parent.module.appManage.beans.DeleteCustomerGroup;
import com.alnedor.parent.module.appManage.beans.IdInputBean;
import com.alnedor.parent.module.appManage.beans.MoveToCustomer;
import com.alnedor.parent.module.appManage.beans.StudentModes;
import com.alnedor.parent.module.appManage.beans.StudentUser;
import com.alnedor.parent.module.applyModule.bean.ApplyUseInput;
import com.alnedor.parent.module.applyModule.bean.ApplyUserBean;
import com.alnedor.parent.module.applyModule.bean.ApplyUserWeekInput;
import com.alnedor.parent.module.applyModule.bean.ApplyUserWeekResult;
import com.alnedor.parent.module.location.bean.CurrentLocationResult;
import com.alnedor.parent.module.location.bean.GetLocationInput;
import com.alnedor.parent.module.location.bean.LocusResult;
import com.alnedor.parent.module.login.beans.MsgCodeBean;
import com.alnedor.parent.module.login.beans.PhoneNumber;
import com.alnedor.parent.module.login.beans.StudentDeviceInfo;
import com.alnedor.parent.module.login.beans.input.ChangePasswordBeanInput;
import com.alnedor.parent.module.login.beans.input.GetPhoneCodeLoginBeanInput;
import com.alnedor.parent.module.login.beans.input.LoginInputBean;
import com.alnedor.parent.module.login.beans.input.PhoneCodeLoginBeanInput;
import com.alnedor.parent.module.login.beans.input.RegisterInputBean;
import com.alnedor.parent.module.login.beans.input.ThirdPartyRegisterBeanInput;
import com.alnedor.parent.module.login.beans.result.ChangePasswordBeanResult;
import com.alnedor.parent.module.login.beans.result.GetPhoneCodeLoginBeanResult;
import com.alnedor.parent.module.login.beans.result.LoginResultBean;
import com.alnedor.parent.module.login.beans.result.PhoneCodeLoginBeanResult;
import com.alnedor.parent.module.login.beans.result.RegisterResultBean;
import com.alnedor.parent.module.main.bean.ChangePassWordBean;
import com.alnedor.parent.module.main.bean.GetParentExtraBean;
import com.alnedor.parent.module.main.bean.TimeLineInput;
import com.alnedor.parent.module.main.bean.TimeLineResult;
import com.alnedor.parent.module.main.bean.UpdatePrentExtraBean;
import com.alnedor.parent.module.manageTemplates.beans.UpdateModeDateTimesInput;
import com.alnedor.parent.module.manageTemplates.beans.UpdateModeGroupInput;
import com.alnedor.parent.module.notificationModule.bean.NotificationInput;
import com.alnedor.parent.module.notificationModule.bean.NotificationResult;
import com.alnedor.parent.module.personalCenter.beans.FeedBackBean;
import com.alnedor.parent.module.personalCenter.beans.Id;
import com.alnedor.parent.module.personalCenter.beans.MyStudentInfoBean;
import com.alnedor.parent.module.personalCenter.beans.UpdateImageBean;
import com.alnedor.parent.module.personalCenter.beans.UploadIconResult;
import com.alnedor.teacher.module.login.beans.result.PhoneNumberResult;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * A path with a leading slash, as on login, phoneCodeLogin and the two uploads, resolves from the
 * host root and drops any path in the base URL. Other paths are appended to the base URL's path.
 * For example, with a base ending in /app/, login goes to /api/Account while the bind-code call
 * goes to /app/account/GetMyBindCodeAsync. Each Call object runs once, so a retry needs clone().
 */
public interface ApiService {

    /**
     * 登录
     *
     * @param bean 实体类传入数据
     * @return 实体对象{@link LoginResultBean}
     */
    @POST("/api/Account")
    Call<LoginResultBean> login(
            @Body LoginInputBean bean);

    /**
     * 获取绑定学生账号
     *
     * @param token
     * @return
     */
    @POST("account/GetMyBindStudentAsync")
    Call<MyBindStudentAsync> getMyBindStudentAsync(
            @Header("Authorization") String token//accesstoken
    );

    /**
     * 获取绑定码
     *
     * @param token
     * @return
     */
    @POST("account/GetMyBindCodeAsync")
    Call<MyBindCodeBean> getMyBindCodeAsync(@Header("Authorization") String token);


    /**
     * 修改密码
     *
     * @param token
     * @param passWordBean
     * @return
     */
    @POST("user/ChangePasswordAsync")
    Call<ResponseBody> changePassWordInfo(@Header("Authorization") String token, @Body ChangePassWordBean passWordBean);

    /**
     * Takes the same GetLocationInput as getLocus below but decodes a CurrentLocationResult.
     * getLocus posts to GetLocationsAsync and decodes a LocusResult.
     */
    @POST("location/GetCurrentLocationAsync")
    Call<CurrentLocationResult> getCurrentLocation(@Header("Authorization") String token, @Body GetLocationInput input);

    @POST("location/GetLocationsAsync")
    Call<LocusResult> getLocus(@Header("Authorization") String token, @Body GetLocationInput input);

    /**
     * The Id bean is the whole body next to the token header. cancelBindStudent takes the same Id
     * body type.
     */
    @POST("account/GetMyStudentInfoAsync")
    Call<MyStudentInfoBean> GetMyStudent(@Header("Authorization") String token, @Body Id uuid);

    /**
     * Sends no Authorization header, so it works without a login token.
     */
    @POST("account/ForgetPasswordAsync")
    Call<ChangePasswordBeanResult> forgetPasswordAsync(@Body ChangePasswordBeanInput input);

    /**
     * Shares its path with registerThirdParty. Only the body bean differs, and both decode into
     * RegisterResultBean.
     */
    @POST("account/RegisterParentAsync")
    Call<RegisterResultBean> registerParent(@Body RegisterInputBean registerInputBean);

    /**
     * 上传头像图片
     *
     * @param part 表单各部分
     * @return
     */

    @Multipart
    @POST("/File/AppUploadPhoto")
    Call<UploadIconResult> uploadIcon(@PartMap Map<String, RequestBody> part);

    /**
     * This upload sends FileId as a query parameter, not as a part, and Retrofit leaves the
     * parameter out when id is null. Each map key becomes a part name, and its RequestBody
     * supplies the content and media type. Like uploadIcon, it carries no token.
     */
    @Multipart
    @POST("/FileRecord/UploadImgWithId")
    Call<ResponseBody> uploadFile(@Query("FileId") String id, @PartMap Map<String, RequestBody> imgFile);

    /**
     * 修改用户头像
     *
     * @param token
     * @param bean
     * @return
     */
    @POST("user/ChangeProfilePic")
    Call<ResponseBody> updateTouIamge(@Header("Authorization") String token, @Body UpdateImageBean bean);

    /**
     * 获取短信验证码
     *
     * @param mobile
     * @return
     */
    @POST("account/GetMsgCodeAsync")
    Call<MsgCodeBean> getMsgCode(@Body PhoneNumber mobile);

    /**
     * 获取手机验证码登录所用的验证码
     *
     * @param phoneCodeLoginBeanInput
     * @return
     */
    @POST("account/GetParentLoginCodeAsync")
    Call<GetPhoneCodeLoginBeanResult> getParentLoginCodeAsync(@Body GetPhoneCodeLoginBeanInput phoneCodeLoginBeanInput);

    /**
     * 手机验证码登录
     *
     * @param input
     * @return
     */
    @POST("/api/Account")
    Call<PhoneCodeLoginBeanResult> phoneCodeLogin(@Body PhoneCodeLoginBeanInput input);

    /**
     * Checks a number without a token. Its result type comes from the teacher module's login
     * beans.
     */
    @POST("account/CheckPhoneNumberAsync")
    Call<PhoneNumberResult> checkPhoneNumberAsync(@Body PhoneNumber phoneNumbers);

    /**
     * Posts the third-party bean to the same registration path as registerParent and decodes the
     * same RegisterResultBean.
     */
    @POST("account/RegisterParentAsync")
    Call<RegisterResultBean> registerThirdParty(@Body ThirdPartyRegisterBeanInput bean);


    /**
     * 白名单手机获取
     *
     * @param token
     * @param getPhone
     * @return
     */
    @POST("phoneWhite/GetPhoneWhites")
    Call<GetPhoneResult> getWhitePhoneInfo(@Header("Authorization") String token, @Body GetPhoneInput getPhone);

    /**
     * 批量添加白名单号码
     *
     * @param token
     * @param duoPhonesInput
     * @return
     */
    @POST("phoneWhite/BatchCreateAsync")
    Call<ResponseBody> DuoPhoneInfo(@Header("Authorization") String token, @Body DuoPhonesInput duoPhonesInput);

    /**
     * 添加白名单号码
     *
     * @param token       accesstoken
     * @param addPhoneInput
     * @return
     */
    @POST("phoneWhite/CreateOrUpdateAsync")
    Call<ResponseBody> AddPhoneInfo(@Header("Authorization") String token, @Body AddPhoneInput addPhoneInput);
    //修改白名单号码
    @POST("phoneWhite/CreateOrUpdateAsync")
    Call<ResponseBody> updatePhoneInfo(@Header("Authorization") String token, @Body UpdatePhoneInput updatePhoneInput);
    /**
     * 删除白名单号码
     *
     * @param token accesstoken
     * @param bean  id
     * @return
     */
    @POST("phoneWhite/DeleteAsync")
    Call<ResponseBody> detelePhoneInfo(@Header("Authorization") String token, @Body DetelePhoneInput bean);


    /**
     * 获取每日应用使用统计
     *
     * @param token       token
     * @param applyUseInput
     * @return
     */
    @POST("appUseInfo/GetDayStatisticsAsync")
    Call<ApplyUserBean> getApplyUserInfo(@Header("Authorization") String token, @Body ApplyUseInput applyUseInput);

    /**
     * 获取周使用时长
     *
     * @param token
     * @param applyUserWeekInput
     * @return
     */
    @POST("appUseInfo/GetDurationStatisticsAsync")
    Call<ApplyUserWeekResult> getApplyUserWeekInfo(@Header("Authorization") String token, @Body ApplyUserWeekInput applyUserWeekInput);

    /**
     * 获取时间线
     *
     * @return
     */
    @POST("timeLine/GetPagedAsync")
    Call<TimeLineResult> getTimeLineInfo(@Header("Authorization") String token, @Body TimeLineInput bean);

    //切换模式
    @POST("mode/ChangeModeAsync")
    Call<ChangeModeResult> changeMode(@Header("Authorization") String token, @Body ChangeModeInput updateMode);

    /**
     * 获取模式状态
     *
     * @param token
     * @param studentUse
     * @return
     */
    @POST("mode/GetStudentModesAsync")
    Call<StudentModes> getStudentModes(@Header("Authorization") String token, @Body StudentUser studentUse);

    /**
     * 获取学生的应用列表
     */
    @POST("packageMod/GetStudentAppsForParentAsync")
    Call<AppResultBean> getStudentApp(@Header("Authorization") String token, @Body IdInputBean uuid);


    /**
     * 消息通知列表
     *
     * @param token
     * @param notificationInput
     * @return
     */
    @POST("notification/GetPagedUserNotificationsAsync")
    Call<NotificationResult> getNotification(@Header("Authorization") String token, @Body NotificationInput notificationInput);
    /**
     * 一键设置全部已读
     *
     * @param token Token
     * @return
     */
    @POST("notification/MakeAllUserNotificationsAsRead")
    Call<ResponseBody> setAllNotificationState(@Header("Authorization") String token);
    @POST("notification/MakeNotificationAsRead")
    Call<ResponseBody> makeNotificationAsRead(@Header("Authorization") String token, @Body NotificationId notificationId);

    /**
     * 修改规则
     *
     * @param token           accesStoken
     * @param duoPhonesInput
     * @return
     */
    @POST("modeGroup/UpdateModeGroupAsync")
    Call<ResponseBody> updateCanUseTime(@Header("Authorization") String token, @Body UpdateModeGroupInput duoPhonesInput);

    /**
     * Takes the same Id body type as GetMyStudent and returns an undecoded ResponseBody.
     */
    @POST("account/CancelBindStudentAsync")
    Call<ResponseBody> cancelBindStudent(@Header("Authorization") String token, @Body Id uuid);

    /**
     * This call and the three customer-group calls after it return a raw ResponseBody. Their
     * success therefore comes from the HTTP status, such as Response.isSuccessful, not from a
     * decoded bean.
     */
    @POST("modeCustomerGroup/CreateCustomerGroupAsync")
    Call<ResponseBody> getCreateCustomerGroup(@Header("Authorization") String token, @Body CreateCustomerGroup uuid);

    @POST("modeCustomerGroup/DeleteCustomerGroupAsync")
    Call<ResponseBody> getDeleteCustomerGroup(@Header("Authorization") String token, @Body DeleteCustomerGroup deleteGroup);

    /**
     * Moving into a customer group and removing from one both send a MoveToCustomer bean, so only
     * the path tells the two requests apart.
     */
    @POST("modeCustomerGroup/MoveToCustomerGroupAsync")
    Call<ResponseBody> getMoveToCurtomer(@Header("Authorization") String token, @Body MoveToCustomer moveToCustomer);

    @POST("modeCustomerGroup/RemoveFromCustomerGroupAsync")
    Call<ResponseBody> getMoveFromCurtomer(@Header("Authorization") String token, @Body MoveToCustomer moveToCustomer);

    /**
     * updateCanUseTime posts an UpdateModeGroupInput to modeGroup, while this method posts an
     * UpdateModeDateTimesInput to modeDateTime. They are separate endpoints with separate body
     * types.
     */
    @POST("modeDateTime/UpdateModeDateTimesAsync")
    Call<ResponseBody> updateMode(@Header("Authorization") String token, @Body UpdateModeDateTimesInput modeDateTimesInput);

    //反馈
    @POST("feedback/CreateAsync")
    Call<ResponseBody> sendFeedBack(@Header("Authorization") String token, @Body FeedBackBean feedBackBean);

    /**
     * Sends only the token header, so Retrofit issues the POST with an empty body.
     */
    @POST("account/GetParentExtraInfoDtoAsync")
    Call<GetParentExtraBean> getMyParentExtraInfo(@Header("Authorization") String token);

    /**
     * Decodes into the same GetParentExtraBean type that getMyParentExtraInfo returns, although
     * the input is an UpdatePrentExtraBean.
     */
    @POST("account/UpdateParentExtraInfoAsync")
    Call<GetParentExtraBean> updateMyParentExtraInfo(@Header("Authorization") String token, @Body UpdatePrentExtraBean updatePrentExtraBean);

    /**
     * Posts a StudentDeviceInfo bean from the login beans. The raw ResponseBody that comes back
     * must be closed by the caller.
     */
    @POST("deviceInfo/UpdateAsync")
    Call<ResponseBody> updateDeviceInfo(@Header("Authorization") String token, @Body StudentDeviceInfo deviceInfo);
}
