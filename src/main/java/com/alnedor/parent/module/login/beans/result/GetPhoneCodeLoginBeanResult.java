/*
 * Response reduced to a single success flag, which reads false whenever it was never set.
 */
package com.alnedor.parent.module.login.beans.result;

/**
 * 获取登录/找回密码短信验证码的返回结果 (account/GetParentLoginCodeAsync)
 */
public class GetPhoneCodeLoginBeanResult {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
