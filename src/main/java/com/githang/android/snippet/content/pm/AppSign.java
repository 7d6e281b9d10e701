/*
 * Computes a digest of the running app's first signing certificate. It finds the package by the
 * name in the app's own ApplicationInfo and passes the certificate bytes to DigestUtil under the
 * algorithm name the caller supplies. It returns null when the package is not found.
 */
package com.githang.android.snippet.content.pm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.githang.android.snippet.security.DigestUtil;

public class AppSign {

    /**
     * 可用于获取 应用签名的 特征值
     * @param context
     * @param algorithm 摘要算法
     * @return 第一个签名的摘要，找不到包时返回 null
     */
    public static String getSignDigest(Context context,String algorithm) {
        PackageManager packageManager = context.getPackageManager();

        //取第一个签名计算摘要
        try {
            Signature[] signs = packageManager.getPackageInfo(context.getApplicationInfo().packageName, PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is hashed, and any others are ignored.
            Signature sign = signs[0];
            return DigestUtil.doDigest(algorithm, sign.toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
