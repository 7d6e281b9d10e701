/*
 * Gathers static device facts through Build and system services. Only getDeviceId needs a Context
 * and a permission, and it always returns a non-null identifier.
 */
package com.alnedor.parent.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备信息: IMEI (取不到时用 ANDROID_ID)、品牌、型号、处理器、系统版本
 */
public class DeviceUtil {

    /**
     * 设备标识. Android 10 起普通应用不能读取 IMEI (会抛 SecurityException), 此时及没有权限时用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String deviceId = null;
        // The IMEI is attempted only below Android Q and only when READ_PHONE_STATE is granted.
        // Otherwise the code goes straight to ANDROID_ID.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                }
            } catch (SecurityException e) {
                // A SecurityException is treated like "no IMEI", so the ANDROID_ID fallback below
                // still runs.
                deviceId = null;
            }
        }
        // Also covers getDeviceId returning an empty string, not only null.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Callers never receive null; the empty string stands for no identifier at all.
        return deviceId == null ? "" : deviceId;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 处理器 (硬件名, 取不到时为 CPU 架构)
     */
    public static String getProcessor() {
        // When HARDWARE is empty or the literal "unknown", the primary ABI string is returned
        // instead, e.g. "arm64-v8a".
        if (!TextUtils.isEmpty(Build.HARDWARE) && !"unknown".equals(Build.HARDWARE)) {
            return Build.HARDWARE;
        }
        return Build.CPU_ABI;
    }

    /**
     * Android 系统版本, 如 "9"
     */
    public static String getAndroid() {
        return Build.VERSION.RELEASE;
    }
}
