/*
 * Declares the Retrofit endpoints of the parent and teacher apps; ApiFactory turns this interface
 * into a proxy whose methods each return an unexecuted Call, which the caller must run with
 * execute or enqueue. Every endpoint is a POST whose body object is converted to JSON by Gson and
 * whose response is parsed into the declared bean, or left raw as ResponseBody. Relative paths
 * resolve under the factory's /api/services/app/ base, while paths beginning with a slash resolve
 * from the server root instead. No token is added automatically: methods that need one take it as
 * the Authorization header value, and the login, registration, code and lookup calls send none.
 */
package com.alnedor.teacher.api;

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
import com.alnedor.parent.module.login.beans.StudentDeviceInfo;
import com.alnedor.parent.module.login.beans.result.LoginResultBean;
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
import com.alnedor.teacher.module.login.beans.MsgCodeBean;
import com.alnedor.teacher.module.login.beans.PhoneNumber;
import com.alnedor.teacher.module.login.beans.input.ChangePasswordBean;
import com.alnedor.teacher.module.login.beans.input.LoginInputBean;
import com.alnedor.teacher.module.login.beans.input.RegisterInputBean;
import com.alnedor.teacher.module.login.beans.input.SchoolClassInfoInputBean;
import com.alnedor.teacher.module.login.beans.input.SchoolInfoGetInput;
import com.alnedor.teacher.module.login.beans.input.TeacherLoginInputBean;
import com.alnedor.teacher.module.login.beans.result.PhoneNumberResult;
import com.alnedor.teacher.module.login.beans.result.RegisterResultBean;
import com.alnedor.teacher.module.login.beans.result.TeacherLoginResult;
import com.alnedor.teacher.module.login.beans.result.TeacherRegisterInfoResult;
import com.alnedor.teacher.module.main.beans.TeacherBindingCode;
import com.alnedor.teacher.module.main.beans.TeacherBindingStudentInfo;
import com.alnedor.teacher.module.mine.beans.input.TeacherRegisterInfo;
import com.alnedor.teacher.module.mine.beans.result.SchoolClassInfoResultBean;
import com.alnedor.teacher.module.mine.beans.result.SchoolInfoResult;
import com.alnedor.teacher.module.mine.beans.result.TeacherInfoResult;
import com.alnedor.teacher.module.student.main.beans.input.StudentInfoInput;
import com.alnedor.teacher.module.student.main.beans.result.StudentInfoInputResult;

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
 * 数据请求接口
 */

public interface ApiService {
//----------------------家长APP接口-----------------------------


    //登录
    @POST("/api/Account")
    Call<LoginResultBean> login(@Body LoginInputBean loginInputBean);

    //注册
    @POST("account/RegisterParentAsync")
    Call<RegisterResultBean> registerParent(@Body RegisterInputBean registerInputBean);

    //获取验证码
    @POST("account/GetMsgCodeAsync")
    Call<MsgCodeBean> getMsgCode(@Body PhoneNumber phoneNumber);

    //获取我的绑定码
    @POST("account/GetMyBindCodeAsync")
    Call<MyBindCodeBean> getMyBindCodeAsync(@Header("Authorization") String token);

    //获取绑定学生
    @POST("account/GetMyBindStudentAsync")
    Call<MyBindStudentAsync> getMyBindStudentAsync(@Header("Authorization") String token);

    //获取孩子信息
    @POST("account/GetMyStudentInfoAsync")
    Call<MyStudentInfoBean> GetMyStudent(@Header("Authorization") String token, @Body Id id);

    //获取我的拓展信息
    @POST("account/GetParentExtraInfoDtoAsync")
    Call<GetParentExtraBean> getMyParentExtraInfo(@Header("Authorization") String token);

    //更新我的拓展信息
    @POST("account/UpdateParentExtraInfoAsync")
    Call<GetParentExtraBean> updateMyParentExtraInfo(@Header("Authorization") String token, @Body UpdatePrentExtraBean updatePrentExtraBean);

    //更新头像
    @POST("user/ChangeProfilePic")
    Call<ResponseBody> updateTouIamge(@Header("Authorization") String token, @Body UpdateImageBean updateImageBean);

    //发反馈
    @POST("feedback/CreateAsync")
    Call<ResponseBody> sendFeedBack(@Header("Authorization") String token, @Body FeedBackBean feedBackBean);

    //设置所有通知状态
    @POST("notification/MakeAllUserNotificationsAsRead")
    Call<ResponseBody> setAllNotificationState(@Header("Authorization") String token);

    //创建添加分组
    @POST("modeCustomerGroup/CreateCustomerGroupAsync")
    Call<ResponseBody> getCreateCustomerGroup(@Header("Authorization") String token, @Body CreateCustomerGroup createCustomerGroup);

    //删除分组
    @POST("modeCustomerGroup/DeleteCustomerGroupAsync")
    Call<ResponseBody> getDeleteCustomerGroup(@Header("Authorization") String token, @Body DeleteCustomerGroup deleteCustomerGroup);

    //转出到非分组
    @POST("modeCustomerGroup/RemoveFromCustomerGroupAsync")
    Call<ResponseBody> getMoveFromCurtomer(@Header("Authorization") String token, @Body MoveToCustomer moveToCustomer);

    //转入到分组
    @POST("modeCustomerGroup/MoveToCustomerGroupAsync")
    Call<ResponseBody> getMoveToCurtomer(@Header("Authorization") String token, @Body MoveToCustomer moveToCustomer);

    //获取学生模式
    @POST("mode/GetStudentModesAsync")
    Call<StudentModes> getStudentModes(@Header("Authorization") String token, @Body StudentUser studenUser);

    //切换模式
    @POST("mode/ChangeModeAsync")
    Call<ChangeModeResult> changeMode(@Header("Authorization") String token, @Body ChangeModeInput changeModeInput);

    //更新模式时间段
    @POST("modeDateTime/UpdateModeDateTimesAsync")
    Call<ResponseBody> updateMode(@Header("Authorization") String token, @Body UpdateModeDateTimesInput updateModeDateTimesInput);

    //更新可使时间 modeGroup/UpdateModeGroupAsync
    @POST("modeGroup/UpdateModeGroupAsync")
    Call<ResponseBody> updateCanUseTime(@Header("Authorization") String token, @Body UpdateModeGroupInput updateModeGroupInput);

    //获取应用
    @POST("packageMod/GetStudentAppsForParentAsync")
    Call<AppResultBean> getStudentApp(@Header("Authorization") String token, @Body IdInputBean idInputBean);

    //增加通讯录
    @POST("phoneWhite/CreateOrUpdateAsync")
    Call<ResponseBody> AddPhoneInfo(@Header("Authorization") String token, @Body AddPhoneInput addPhoneInput);

    //获取白名单列表
    @POST("phoneWhite/GetPhoneWhites")
    Call<GetPhoneResult> getWhitePhoneInfo(@Header("Authorization") String token, @Body GetPhoneInput getPhoneInput);

    //更新对象
    @POST("phoneWhite/CreateOrUpdateAsync")
    Call<ResponseBody> updatePhoneInfo(@Header("Authorization") String token, @Body UpdatePhoneInput updatePhoneInput);

    //删除对象
    @POST("phoneWhite/DeleteAsync")
    Call<ResponseBody> detelePhoneInfo(@Header("Authorization") String token, @Body DetelePhoneInput detelePhoneInput);

    //批量添加白名单
    @POST("phoneWhite/BatchCreateAsync")
    Call<ResponseBody> DuoPhoneInfo(@Header("Authorization") String token, @Body DuoPhonesInput duoPhonesInput);

    //获取通知
    @POST("notification/GetPagedUserNotificationsAsync")
    Call<NotificationResult> getNotification(@Header("Authorization") String token, @Body NotificationInput notificationInput);

    //修改单条记录状态
    @POST("notification/MakeNotificationAsRead")
    Call<ResponseBody> makeNotificationAsRead(@Header("Authorization") String token, @Body NotificationId notificationId);

    //获取时间轴信息
    @POST("timeLine/GetPagedAsync")
    Call<TimeLineResult> getTimeLineInfo(@Header("Authorization") String token, @Body TimeLineInput timeLineInput);

    //获取时间轴中孩子信息
    @POST("account/GetStudentByIdAsync")
    Call<StudentInfoInputResult> getStudentInfoById(@Header("Authorization") String token, @Body StudentInfoInput studentInfoInput);

    //更新设备信息
    @POST("deviceInfo/UpdateAsync")
    Call<ResponseBody> updateDeviceInfo(@Header("Authorization") String token, @Body StudentDeviceInfo studentDeviceInfo);

    //获取应用使用日统计
    @POST("appUseInfo/GetDayStatisticsAsync")
    Call<ApplyUserBean> getApplyUserInfo(@Header("Authorization") String token, @Body ApplyUseInput applyUseInput);

    //获取应用使用时长统计
    @POST("appUseInfo/GetDurationStatisticsAsync")
    Call<ApplyUserWeekResult> getApplyUserWeekInfo(@Header("Authorization") String token, @Body ApplyUserWeekInput applyUseWeekInput);
    //修改密码
    @POST("user/ChangePasswordAsync")
    Call<ResponseBody> changePasswordInfo(@Header("Authorization") String token,@Body ChangePasswordBean changePasswordBean);

    //检查手机号
    @POST("account/CheckPhoneNumberAsync")
    Call<PhoneNumberResult> checkPhoneNumberAsync(@Body PhoneNumber phoneNumber);

    //取消绑定
    @POST("account/CancelBindStudentAsync")
    Call<ResponseBody> cancelBindStudent(@Header("Authorization") String token,@Body Id id);
    //----------------------老师APP--------------------------------------------------------------------

    //老师登录 (以 "/" 开头, 和家长登录 /api/Account 一样从服务器根地址算起)
    @POST("/api/AccountTeacher")
    Call<TeacherLoginResult> teacherLogin(@Body TeacherLoginInputBean teacherLoginInputBean);

    //获取班级信息
    @POST("myClass/GetPagedAsync")
    Call<SchoolClassInfoResultBean> getSchoolClassInfo(@Body SchoolClassInfoInputBean schoolClassInfoInputBean);

    //获取教师信息
    @POST("teacherUserExtra/GetTeacherUserExtraAsync")
    Call<TeacherInfoResult> getTeacherInfo(@Header("Authorization") String token);

    //获取教师二维码
    @POST("teacherUserExtra/GetMyQrCodeAsync")
    Call<TeacherBindingCode> getTeacherBindingCode(@Header("Authorization") String token);

    //获取教师绑定列表
    @POST("teacherUserExtra/GetMyStudentsAsync")
    Call<TeacherBindingStudentInfo> getTeacherBindingStudentInfo(@Header("Authorization") String token);

    //教师注册
    @POST("teacherUserExtra/RegisterTeacherAsync")
    Call<TeacherRegisterInfoResult> registerTeacherInfo(@Body TeacherRegisterInfo teacherRegisterInfo);

    //学校列表
    @POST("school/GetPagedAsync")
    Call<SchoolInfoResult> getSchoolInfo(@Body SchoolInfoGetInput schoolInfoGetInput);
//-------------------------------------------------------------------------------------------------

    //获取地理位置信息
    @POST("location/GetCurrentLocationAsync")
    Call<CurrentLocationResult> getCurrentLocation(@Header("Authorization") String token, @Body GetLocationInput getLocationInput);

    //获取轨迹信息
    @POST("location/GetLocationsAsync")
    Call<LocusResult> getLocus(@Header("Authorization") String token, @Body GetLocationInput getLocationInput);

    /**
     * Sends a multipart POST to /File/AppUploadPhoto at the server root, outside the
     * /api/services/app/ base. Each map entry becomes one part named by its key, with the
     * RequestBody supplying the content and its media type, so the caller decides which fields and
     * files go out. No Authorization header is sent, and the reply is parsed into
     * UploadIconResult.
     */
    @Multipart
    @POST("/File/AppUploadPhoto")
    Call<UploadIconResult> uploadIcon(@PartMap Map<String, RequestBody> params);

    /**
     * Uses the same multipart form as uploadIcon, but posts to /FileRecord/UploadImgWithId and
     * appends the given value as the FileId query parameter; Retrofit leaves that parameter out
     * when the value is null. The reply comes back as a raw ResponseBody, which the caller must
     * read or close to release the connection.
     */
    @Multipart
    @POST("/FileRecord/UploadImgWithId")
    Call<ResponseBody> uploadFile(@Query("FileId") String UnicLabel, @PartMap Map<String, RequestBody> params);

}
