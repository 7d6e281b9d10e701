/*
 * Stores login state, identity and mode settings as separate keys in the private "setting"
 * preferences file. Every getter returns a default for a missing key instead of throwing. Objects
 * are stored as Gson JSON strings.
 */
package com.alnedor.parent.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnedor.parent.module.login.beans.input.LoginInputBean;
import com.alnedor.parent.module.login.beans.input.PhoneCodeLoginBeanInput;
import com.google.gson.Gson;

import org.xutils.x;

/**
 * 本地保存的登录信息和设置 (SharedPreferences)
 */
public class SPUtilSetting {

    private static final String FILE = "setting";

    /**
     * The application context is used, so an activity passed here is not kept by the preferences
     * instance.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Overloads without a Context depend on x.app(), so they work only after App.onCreate has
     * initialized xUtils.
     */
    private static SharedPreferences sp() {
        return sp(x.app());
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void setToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public static long getStudentId(Context context) {
        return sp(context).getLong("studentId", 0L);
    }

    public static void setStudentId(Context context, long studentId) {
        sp(context).edit().putLong("studentId", studentId).apply();
    }

    /**
     * 保存的账号, 没有时返回空账号而不是 null
     */
    public static LoginInputBean getAccount(Context context) {
        // Gson returns null for an empty string, which is the stored value when no account was
        // saved or setAccount got null.
        LoginInputBean bean = new Gson().fromJson(sp(context).getString("account", ""), LoginInputBean.class);
        return bean == null ? new LoginInputBean("", "") : bean;
    }

    public static void setAccount(Context context, LoginInputBean bean) {
        // null is stored as "", so getAccount later sees it as "no account".
        sp(context).edit().putString("account", bean == null ? "" : new Gson().toJson(bean)).apply();
    }

    public static boolean isLogin(Context context) {
        return sp(context).getBoolean("isLogin", false);
    }

    public static void setLogin(Context context, boolean login) {
        sp(context).edit().putBoolean("isLogin", login).apply();
    }

    public static boolean isPhoneNumberCode(Context context) {
        return sp(context).getBoolean("phoneNumberCode", false);
    }

    public static void setPhoneNumberCode(Context context, boolean phoneNumberCode) {
        sp(context).edit().putBoolean("phoneNumberCode", phoneNumberCode).apply();
    }

    public static boolean isThirdPartyLogin(Context context) {
        return sp(context).getBoolean("thirdPartyLogin", false);
    }

    public static void setThirdPartyLogin(Context context, boolean thirdPartyLogin) {
        sp(context).edit().putBoolean("thirdPartyLogin", thirdPartyLogin).apply();
    }

    public static PhoneCodeLoginBeanInput getPhoneCodeLoginBeanInput(Context context) {
        // Unlike getAccount, this returns null when nothing was stored.
        return new Gson().fromJson(sp(context).getString("phoneCodeLoginBeanInput", ""), PhoneCodeLoginBeanInput.class);
    }

    public static void setPhoneCodeLoginBeanInput(Context context, PhoneCodeLoginBeanInput input) {
        sp(context).edit().putString("phoneCodeLoginBeanInput", input == null ? "" : new Gson().toJson(input)).apply();
    }

    public static boolean isTeacher() {
        return sp().getBoolean("isTeacher", false);
    }

    public static void setIsTeacher(boolean isTeacher) {
        sp().edit().putBoolean("isTeacher", isTeacher).apply();
    }

    public static long getUserId() {
        return sp().getLong("userId", 0L);
    }

    public static void setUserId(long userId) {
        sp().edit().putLong("userId", userId).apply();
    }

    public static int getZheDang(Context context) {
        return sp(context).getInt("zheDang", 0);
    }

    public static void setZheDang(Context context, int zheDang) {
        sp(context).edit().putInt("zheDang", zheDang).apply();
    }

    public static String getMode(Context context) {
        return sp(context).getString("mode", "");
    }

    public static void setMode(Context context, String mode) {
        sp(context).edit().putString("mode", mode).apply();
    }

    /**
     * 静修模式时长, 没有保存过时返回 null (调用处这时填默认值)
     */
    public static String getTime1() {
        return sp().getString("time1", null);
    }

    public static void setTime1(String time1) {
        sp().edit().putString("time1", time1).apply();
    }

    /**
     * 自由模式时长, 没有保存过时返回 null
     */
    public static String getTime2() {
        return sp().getString("time2", null);
    }

    public static void setTime2(String time2) {
        sp().edit().putString("time2", time2).apply();
    }

    public static void setIcon(Context context, String icon) {
        sp(context).edit().putString("icon", icon).apply();
    }

    /**
     * 退出登录: 清除登录状态、令牌、账号和身份
     */
    public static void clearSPData(Context context) {
        // Removes only the login and identity keys; mode, zheDang, time1, time2 and icon stay
        // after logout. apply writes in the background, but later reads in this process already
        // see the keys removed.
        sp(context).edit().remove("isLogin").remove("token").remove("account").remove("isTeacher")
                .remove("phoneNumberCode").remove("thirdPartyLogin").remove("phoneCodeLoginBeanInput")
                .remove("studentId").remove("userId").apply();
    }
}
