/*
 * Checks the server for a newer build of this app and, if the user agrees, downloads and installs
 * it. check fetches the JSON at jsonUrl and parses it into UpdateBean. A versionCode above the
 * installed one opens showUpdateDialog, whose button calls download. download resolves the APK
 * address against jsonUrl, saves the file behind a progress dialog and hands it to install. All
 * dialogs and toasts use the Activity given to the constructor, and one HttpManager serves both
 * requests.
 */
package com.alnedor.parent.common.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alnedor.common.utils.HttpManager;
import com.alnedor.common.utils.OkHttpManager;
import com.alnedor.parent.R;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;

import org.xutils.common.util.LogUtil;

import java.io.File;
import java.util.HashMap;

import okhttp3.HttpUrl;

/**
 * 检查版本更新: 读取服务器上的更新信息 (json), 有新版本时提示用户, 用户同意后下载安装包并打开安装
 * 更新信息: {"versionCode":2,"versionName":"1.1","content":"更新内容","url":"/AppUpdate/apk/parent.apk","force":false}
 * url 可以是完整地址, 也可以是相对 json 地址的路径
 */
public class CheckVersionUtil {

    private Activity activity;
    private String jsonUrl;
    private HttpManager httpManager = new OkHttpManager();

    public CheckVersionUtil(Activity activity, String jsonUrl) {
        this.activity = activity;
        this.jsonUrl = jsonUrl;
    }

    /**
     * @param showNoUpdate true: 手动检查, 已是最新版本或检查失败时也告诉用户; false: 只在有新版本时提示
     */
    public void check(final boolean showNoUpdate) {
        // Both callbacks capture showNoUpdate, which decides whether the up-to-date case and
        // failures reach the user.
        httpManager.asyncGet(jsonUrl, new HashMap<String, String>(), new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                UpdateBean bean;
                // Malformed JSON throws, and the parse can also yield null; both end as bean ==
                // null and go to this callback's own onError.
                try {
                    bean = new Gson().fromJson(result, UpdateBean.class);
                } catch (Exception e) {
                    bean = null;
                }
                if (bean == null) {
                    onError("更新信息格式错误: " + result);
                    return;
                }
                // Stops once the activity is finishing, so nothing is shown on a closing screen.
                if (activity.isFinishing()) {
                    return;
                }
                // Only a strictly higher code counts. A server code of 2 against an installed 1
                // opens the dialog; 2 against 2 only shows the up-to-date toast, and only on
                // manual checks. An installed code of 0 from the fallback makes any positive
                // server code look new.
                if (bean.getVersionCode() > getVersionCode()) {
                    showUpdateDialog(bean);
                } else if (showNoUpdate) {
                    TastyToast.makeText(activity, "当前已是最新版本", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.e("检查更新失败: " + error);
                if (showNoUpdate && !activity.isFinishing()) {
                    TastyToast.makeText(activity, "检查更新失败，请检查网络后重试", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
    }

    private int getVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 新版本提示框, 强制更新时不能取消
     */
    private void showUpdateDialog(final UpdateBean bean) {
        // With force set, the dialog cannot be cancelled and has no negative button, so only the
        // update button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (bean.getVersionName() == null ? "" : bean.getVersionName()))
                .setMessage(TextUtils.isEmpty(bean.getContent()) ? "是否下载更新？" : bean.getContent())
                .setCancelable(!bean.isForce())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(bean);
                    }
                });
        if (!bean.isForce()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    /**
     * 下载安装包到应用的外部文件目录 (没有时用缓存目录), 完成后打开安装
     */
    private void download(final UpdateBean bean) {
        // resolve handles every url form. A full address replaces jsonUrl, one starting with a
        // slash keeps only jsonUrl's scheme and host, and a bare name lands in jsonUrl's
        // directory. Any null along the way stops here with a toast.
        HttpUrl base = HttpUrl.parse(jsonUrl);
        HttpUrl apkUrl = base == null || bean.getUrl() == null ? null : base.resolve(bean.getUrl());
        if (apkUrl == null) {
            TastyToast.makeText(activity, "下载地址错误", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to the cache directory.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        // The last path segment names the file, e.g. apk/parent.apk gives parent.apk. A path
        // ending in a slash yields an empty segment and falls back to update.apk.
        String fileName = apkUrl.pathSegments().get(apkUrl.pathSize() - 1);
        if (TextUtils.isEmpty(fileName)) {
            fileName = "update.apk";
        }
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("正在下载");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        httpManager.download(apkUrl.toString(), dir.getAbsolutePath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                progressDialog.show();
            }

            @Override
            public void onProgress(float process, long total) {
                // Scaled to the max of 100 and truncated, so a fraction of 0.425 shows as 42.
                progressDialog.setProgress((int) (process * 100));
            }

            @Override
            public void onResponse(File file) {
                progressDialog.dismiss();
                install(file);
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                LogUtil.e("下载失败: " + error);
                TastyToast.makeText(activity, "下载失败，请稍后重试", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        });
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_name), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TastyToast.makeText(activity, "安装包已下载到: " + file.getAbsolutePath(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * 服务器上的更新信息
     */
    public static class UpdateBean {
        private int versionCode;
        private String versionName;
        private String content;
        private String url;
        private boolean force;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public boolean isForce() {
            return force;
        }
    }
}
