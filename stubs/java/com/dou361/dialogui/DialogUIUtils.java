/*
 * Stand-in for DialogUI (com.dou361.dialogui), which no registry serves.
 * Only the members the project calls: loading dialogs (spinner or bar with a message), built on android.app.ProgressDialog.
 */
package com.dou361.dialogui;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUIUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** 竖向加载框: 转圈 + 文字 */
    public static BuildBean showLoadingVertical(Context context, CharSequence msg) {
        return loading(context, msg, ProgressDialog.STYLE_SPINNER);
    }

    /** 横向加载框: 进度条 + 文字 */
    public static BuildBean showLoadingHorizontal(Context context, CharSequence msg) {
        BuildBean bean = loading(context, msg, ProgressDialog.STYLE_HORIZONTAL);
        ((ProgressDialog) bean.dialog).setProgressNumberFormat(null);
        ((ProgressDialog) bean.dialog).setProgressPercentFormat(null);
        return bean;
    }

    private static BuildBean loading(Context context, CharSequence msg, int style) {
        ProgressDialog dialog = new ProgressDialog(context != null ? context : appContext);
        dialog.setMessage(msg);
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(style);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return new BuildBean(dialog);
    }
}
