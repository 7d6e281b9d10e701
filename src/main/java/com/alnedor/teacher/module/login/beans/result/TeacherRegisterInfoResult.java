package com.alnedor.teacher.module.login.beans.result;

/**
 * 教师注册的返回结果 (成功与否只看请求是否成功, 内容不读取)
 */
public class TeacherRegisterInfoResult {
}
