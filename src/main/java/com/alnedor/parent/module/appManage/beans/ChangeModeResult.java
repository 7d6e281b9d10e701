/*
 * Holds the single success flag of a mode-change reply; it reads false until set.
 */
package com.alnedor.parent.module.appManage.beans;

/**
 * 切换模式的返回结果
 */
public class ChangeModeResult {

    /**
     * success : true
     */

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
