package com.alnedor.teacher.module.login.beans.input;

/**
 * 家长登录的请求体 (只出现在接口声明中)
 */
public class LoginInputBean {
}
