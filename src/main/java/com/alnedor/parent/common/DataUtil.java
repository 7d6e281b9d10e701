/*
 * Records, in the "data" preferences file, that device info was uploaded and when. This file is
 * separate from SPUtilSetting's "setting" file, so clearSPData does not reset this flag.
 */
package com.alnedor.parent.common;

import android.content.Context;

/**
 * 本地数据标记
 */
public class DataUtil {

    /**
     * 记下本机设备信息已上传到服务器 (deviceInfo/UpdateAsync 成功后调用)
     */
    public static void setDeviceInfo(Context context) {
        // apply writes to disk asynchronously, but the in-memory preferences show the new values
        // at once.
        context.getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putBoolean("deviceInfo", true)
                .putLong("deviceInfoTime", System.currentTimeMillis())
                .apply();
    }
}
