/*
 * Stand-in for the backend that cannot be had here: accounts (parents and teachers), logins and tokens,
 * SMS codes, passwords, profile data, bind codes, schools and classes, feedback.
 */
package com.alnedor.server;

import com.alnedor.server.StubServer.ApiError;
import com.alnedor.server.StubServer.Reply;
import com.alnedor.server.StubServer.Req;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.alnedor.server.StubServer.isEmpty;
import static com.alnedor.server.StubServer.lng;
import static com.alnedor.server.StubServer.map;
import static com.alnedor.server.StubServer.obj;
import static com.alnedor.server.StubServer.str;

/**
 * 账号相关接口: /api/Account, /api/AccountTeacher, account/*, user/*, teacherUserExtra/*, school/*, myClass/*,
 * deviceInfo/*, feedback/*.
 */
class AccountService {

    /** 微信用户未注册 */
    static final int WECHAT_UNKNOWN = 10008;
    /** QQ 用户未注册 */
    static final int QQ_UNKNOWN = 10010;

    private final Store store;

    AccountService(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.path("/api/Account", this::login);
        s.path("/api/AccountTeacher", this::teacherLogin);
        s.app("account/GetMsgCodeAsync", this::getMsgCode);
        s.app("account/GetParentLoginCodeAsync", this::getParentLoginCode);
        s.app("account/ForgetPasswordAsync", this::forgetPassword);
        s.app("account/RegisterParentAsync", this::registerParent);
        s.app("account/CheckPhoneNumberAsync", this::checkPhoneNumber);
        s.app("account/GetMyBindCodeAsync", this::getMyBindCode);
        s.app("account/GetParentExtraInfoDtoAsync", this::getParentExtra);
        s.app("account/UpdateParentExtraInfoAsync", this::updateParentExtra);
        s.app("user/ChangePasswordAsync", this::changePassword);
        s.app("user/ChangeProfilePic", this::changeProfilePic);
        s.app("deviceInfo/UpdateAsync", this::updateDeviceInfo);
        s.app("feedback/CreateAsync", this::createFeedback);
        s.app("teacherUserExtra/RegisterTeacherAsync", this::registerTeacher);
        s.app("teacherUserExtra/GetTeacherUserExtraAsync", this::getTeacherExtra);
        s.app("teacherUserExtra/GetMyQrCodeAsync", this::getTeacherQrCode);
        s.app("school/GetPagedAsync", this::getSchools);
        s.app("myClass/GetPagedAsync", this::getClasses);
    }

    /** Authorization 头里的登录用户, 没有或无效回 401 */
    static Store.User auth(Store store, Req req) {
        Store.User u = store.userByAuthorization(req.authorization);
        if (u == null) {
            throw new ApiError(401, 0, "当前用户没有登录到系统！", null);
        }
        return u;
    }

    private static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    // ---------------- logins ----------------

    /**
     * POST /api/Account: 有 loginType 的是手机验证码 (1) / 微信 (2) / QQ (3) 登录, 否则是账号密码登录.
     * 结果是令牌字符串.
     */
    private Object login(Req req) {
        JsonObject b = req.json();
        if (StubServer.field(b, "loginType") != null) {
            return codeLogin(b);
        }
        String phone = str(b, "usernameOrEmailAddress", "userName", "tenancyName", "phoneNumber");
        String password = str(b, "password");
        Store.User u = store.userByPhone(phone);
        if (isEmpty(phone) || u == null || !Store.PARENT.equals(u.role) || password == null || !password.equals(u.password)) {
            throw new ApiError(400, 0, "登录失败!", "用户名或密码无效，");
        }
        return store.newToken(u);
    }

    private Object codeLogin(JsonObject b) {
        int type = (int) lng(b, 0, "loginType");
        String who = str(b, "phoneOrOpenId", "phoneNumber", "openId", "userNameOrOpenId", "usernameOrEmailAddress", "userName", "phone");
        if (type == 1) {
            Store.User u = store.userByPhone(who);
            if (u == null || !Store.PARENT.equals(u.role)) {
                throw new ApiError(400, 0, "登录失败!", "该手机号尚未注册，");
            }
            if (!store.useSms(who, str(b, "code"))) {
                throw new ApiError(400, 0, "登录失败!", "验证码错误或已过期，");
            }
            return store.newToken(u);
        }
        if (type == 2 || type == 3) {
            Store.User u = store.userByOpenId(who);
            if (u == null) {
                return Reply.okFailed(type == 2 ? WECHAT_UNKNOWN : QQ_UNKNOWN, "用户不存在", "该" + (type == 2 ? "微信" : "QQ") + "用户尚未注册");
            }
            return store.newToken(u);
        }
        throw ApiError.bad("不支持的登录方式: " + type);
    }

    /**
     * POST /api/AccountTeacher: 结果 {success, token}; 未审核的教师 success=false (2xx), 密码错误回 400.
     */
    private Object teacherLogin(Req req) {
        JsonObject b = req.json();
        String phone = str(b, "usernameOrEmailAddress", "userName", "phoneNumber", "user");
        String password = str(b, "password");
        Store.User u = store.userByPhone(phone);
        if (u == null || !Store.TEACHER.equals(u.role) || password == null || !password.equals(u.password)) {
            throw new ApiError(400, 0, "用户名或密码错误", null);
        }
        if (!u.approved) {
            return map("success", false, "token", null);
        }
        return map("success", true, "token", store.newToken(u));
    }

    // ---------------- SMS, passwords, registration ----------------

    /** account/GetMsgCodeAsync: 发验证码, 结果 {endTime}; 验证码只发到手机, 由服务端在注册/改密码时比对 */
    private Object getMsgCode(Req req) {
        String phone = str(req.json(), "phoneNumber", "phone", "mobile");
        if (!isMobile(phone)) {
            throw ApiError.bad("手机号格式不正确");
        }
        Store.Sms s = store.sendSms(phone);
        return map("endTime", Store.dateTime(s.expiry));
    }

    /** account/GetParentLoginCodeAsync: 给已注册的家长发登录/找回密码用的验证码 (服务端比对) */
    private Object getParentLoginCode(Req req) {
        String phone = str(req.json(), "phoneNumber", "phone", "mobile");
        if (!isMobile(phone)) {
            throw ApiError.bad("手机号格式不正确");
        }
        if (store.userByPhone(phone) == null) {
            throw ApiError.bad("该手机号尚未注册");
        }
        store.sendSms(phone);
        return null;
    }

    /** account/ForgetPasswordAsync: 验证码对则改密码; 错误放在 2xx 回复的 error 里 (App 这样读) */
    private Object forgetPassword(Req req) {
        JsonObject b = req.json();
        String phone = str(b, "phoneNumber", "phone", "mobile");
        String code = str(b, "code", "msgCode");
        String password = str(b, "password", "newPassword");
        Store.User u = store.userByPhone(phone);
        if (u == null) {
            return Reply.okFailed(0, "该手机号尚未注册", null);
        }
        if (isEmpty(password)) {
            return Reply.okFailed(0, "密码不能为空", null);
        }
        if (!store.useSms(phone, code)) {
            return Reply.okFailed(0, "验证码错误或已过期", null);
        }
        u.password = password;
        return null;
    }

    /**
     * account/RegisterParentAsync: 手机号注册 (RegisterInputBean) 或第三方注册 (ThirdPartyRegisterBeanInput, 带 openId).
     * 第三方账号按 openId 找, 所以它的手机号可与别的账号相同 (App 给新微信用户都填同一个号).
     * 手机号注册须带该号收到的验证码 (code); 第三方注册带了验证码 (绑定手机号) 时同样比对.
     */
    private Object registerParent(Req req) {
        JsonObject b = req.json();
        String openId = str(b, "openId", "openid");
        String phone = str(b, "phoneNumber", "phone", "emailAddress", "userName", "surname", "surName", "name");
        String password = str(b, "password");
        if (!isMobile(phone)) {
            throw new ApiError(400, 10001, "手机号格式不正确", null);
        }
        if (isEmpty(password)) {
            throw new ApiError(400, 10002, "密码不能为空", null);
        }
        if (isEmpty(openId) && store.userByPhone(phone) != null) {
            throw new ApiError(400, 10003, "该手机号已注册", null);
        }
        if (!isEmpty(openId) && store.userByOpenId(openId) != null) {
            throw new ApiError(400, 10004, "该账号已注册", null);
        }
        String code = str(b, "code", "msgCode");
        if ((isEmpty(openId) || !isEmpty(code)) && !store.useSms(phone, code)) {
            throw new ApiError(400, 10005, "验证码错误或已过期", null);
        }
        String name = isEmpty(openId) ? phone : str(b, "name", "userName", "nickName");
        Store.User u = store.addParent(phone, password, isEmpty(name) ? phone : name,
                isEmpty(openId) ? null : openId, str(b, "profilePictureId", "headImgUrl", "headimgurl"));
        System.out.println("[StubServer] parent registered: " + phone + (isEmpty(openId) ? "" : " openId " + openId));
        return map("canLogin", true, "userId", u.id);
    }

    /** account/CheckPhoneNumberAsync: {success: 号码未被注册} */
    private Object checkPhoneNumber(Req req) {
        String phone = str(req.json(), "phoneNumber", "phone", "mobile");
        return map("success", store.userByPhone(phone) == null);
    }

    /** user/ChangePasswordAsync: 登录用户改密码 (家长与教师), 须带本账号手机号收到的验证码 */
    private Object changePassword(Req req) {
        Store.User u = auth(store, req);
        String password = str(req.json(), "newPassword", "password", "passWord");
        if (isEmpty(password)) {
            throw ApiError.bad("密码不能为空");
        }
        String phone = str(req.json(), "phoneNumber", "phone");
        if (!u.phone.equals(phone) || !store.useSms(phone, str(req.json(), "code", "msgCode"))) {
            throw ApiError.bad("验证码错误或已过期");
        }
        u.password = password;
        return null;
    }

    // ---------------- profile ----------------

    /** account/GetMyBindCodeAsync: {parentCode, qrCodeUrl} */
    private Object getMyBindCode(Req req) {
        Store.User u = auth(store, req);
        return map("parentCode", u.bindCode, "qrCodeUrl", FileService.qrPath(u.bindCode));
    }

    private Object getParentExtra(Req req) {
        return parentExtra(req, auth(store, req));
    }

    private Object parentExtra(Req req, Store.User u) {
        return map("id", u.extraId, "age", u.age, "sex", u.sex, "career", u.career, "specialty", u.specialty,
                "user", map("id", u.id, "name", u.name, "phoneNumber", u.phone,
                        "profilePictureId", FileService.pictureUrl(store, req, u.profilePictureId)));
    }

    /** account/UpdateParentExtraInfoAsync: {sex, id, age, career, specialty} */
    private Object updateParentExtra(Req req) {
        Store.User u = auth(store, req);
        JsonObject b = req.json();
        if (StubServer.field(b, "sex") != null) {
            u.sex = str(b, "sex");
        }
        if (StubServer.field(b, "age") != null) {
            u.age = (int) lng(b, 0, "age");
        }
        if (StubServer.field(b, "career") != null) {
            u.career = str(b, "career");
        }
        if (StubServer.field(b, "specialty") != null) {
            u.specialty = str(b, "specialty");
        }
        return parentExtra(req, u);
    }

    /** user/ChangeProfilePic: {userId, imageId} (imageId 来自 /File/AppUploadPhoto) */
    private Object changeProfilePic(Req req) {
        Store.User u = auth(store, req);
        String imageId = str(req.json(), "imageId", "profilePictureId");
        if (isEmpty(imageId) || (!store.photos.containsKey(imageId) && !imageId.startsWith("http"))) {
            throw ApiError.bad("图片不存在");
        }
        u.profilePictureId = imageId;
        return null;
    }

    /** deviceInfo/UpdateAsync: 记下家长手机的设备信息 */
    private Object updateDeviceInfo(Req req) {
        Store.User u = auth(store, req);
        JsonObject info = obj(req.json(), "deviceInfoEditDto");
        u.deviceInfo = info != null ? info : req.json();
        return null;
    }

    /** feedback/CreateAsync: {feedbackEditDto:{fileId, content, phoneNumber}} */
    private Object createFeedback(Req req) {
        Store.User u = auth(store, req);
        JsonObject dto = obj(req.json(), "feedbackEditDto");
        if (dto == null) {
            dto = req.json();
        }
        String content = str(dto, "content");
        if (isEmpty(content)) {
            throw ApiError.bad("意见内容不能为空");
        }
        String fileId = str(dto, "fileId");
        List<Store.Photo> photos = fileId == null ? null : store.fileRecords.get(fileId);
        store.feedbacks.add(map("userId", u.id, "content", content, "phoneNumber", str(dto, "phoneNumber"),
                "fileId", fileId, "photoCount", photos == null ? 0 : photos.size(), "time", Store.dateTime(System.currentTimeMillis())));
        System.out.println("[StubServer] feedback from " + u.phone + ": " + content + (photos == null ? "" : " (" + photos.size() + " photos)"));
        return null;
    }

    // ---------------- teachers ----------------

    /**
     * teacherUserExtra/RegisterTeacherAsync: {user:{userName, name, surName, phoneNumber, password},
     * teacherUserExtra:{idNo, school, grade, myClass}}, user.code 为该手机号收到的验证码. 注册后待审核.
     */
    private Object registerTeacher(Req req) {
        JsonObject b = req.json();
        JsonObject user = obj(b, "user");
        JsonObject extra = obj(b, "teacherUserExtra");
        String phone = str(user, "phoneNumber", "userName");
        String password = str(user, "password");
        if (!isMobile(phone)) {
            throw ApiError.bad("手机号格式不正确");
        }
        if (isEmpty(password)) {
            throw ApiError.bad("密码不能为空");
        }
        if (store.userByPhone(phone) != null) {
            throw ApiError.bad("手机号已经注册");
        }
        String name = str(user, "name", "surName");
        if (isEmpty(name)) {
            throw ApiError.bad("教师姓名不能为空");
        }
        if (!store.useSms(phone, str(user, "code"))) {
            throw ApiError.bad("验证码错误或已过期");
        }
        Store.User u = store.addTeacher(phone, password, name);
        u.idNo = str(extra, "idNo");
        u.school = str(extra, "school");
        u.grade = str(extra, "grade");
        u.myClass = str(extra, "myClass");
        System.out.println("[StubServer] teacher registered, waiting for approval: " + phone + " " + name
                + " (approve: console 'approve " + phone + "' or POST /admin/approveTeacher?phone=" + phone + ")");
        return null;
    }

    private Store.User teacher(Req req) {
        Store.User u = auth(store, req);
        if (!Store.TEACHER.equals(u.role)) {
            throw ApiError.bad("当前用户不是教师");
        }
        return u;
    }

    private Object getTeacherExtra(Req req) {
        Store.User u = teacher(req);
        return map("user", map("id", u.id, "name", u.name, "phoneNumber", u.phone),
                "idNo", u.idNo, "school", u.school, "grade", u.grade, "myClass", u.myClass);
    }

    /** teacherUserExtra/GetMyQrCodeAsync: {qrCodeUrl, teacherCode} */
    private Object getTeacherQrCode(Req req) {
        Store.User u = teacher(req);
        return map("qrCodeUrl", FileService.qrPath(u.bindCode), "teacherCode", u.bindCode);
    }

    /** school/GetPagedAsync: {totalCount, items:[{id, name}]} */
    private Object getSchools(Req req) {
        int max = (int) lng(req.json(), 0, "maxResultCount");
        List<Object> items = new ArrayList<>();
        for (Store.School s : store.schools) {
            if (max > 0 && items.size() >= max) {
                break;
            }
            items.add(map("id", s.id, "name", s.name));
        }
        return map("totalCount", store.schools.size(), "items", items);
    }

    /** myClass/GetPagedAsync: {schoolId (0 = 全部), maxResultCount} -> {totalCount, items:[{id, schoolId, grade, class}]} */
    private Object getClasses(Req req) {
        long schoolId = lng(req.json(), 0, "schoolId");
        int max = (int) lng(req.json(), 0, "maxResultCount");
        List<Object> items = new ArrayList<>();
        int total = 0;
        for (Store.SchoolClass c : store.classes) {
            if (schoolId != 0 && c.schoolId != schoolId) {
                continue;
            }
            total++;
            if (max <= 0 || items.size() < max) {
                Map<String, Object> m = map("id", c.id, "schoolId", c.schoolId, "grade", c.grade);
                m.put("class", c.name);
                items.add(m);
            }
        }
        return map("totalCount", total, "items", items);
    }
}
