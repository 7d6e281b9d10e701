package com.alnedor.teacher.module.login.beans.input;

/**
 * 家长注册的请求体 (只出现在接口声明中)
 */
public class RegisterInputBean {
}
