/*
 * Stand-in for RxTools (com.vondear.rxtools), which no registry serves in the old com.vondear package the code imports.
 * Only the members the project calls (and RxDialogChooseImage uses): take a photo with the camera app or pick one
 * from the gallery, with the request codes the callers read in onActivityResult, and a Uri's file path.
 */
package com.vondear.rxtools;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RxPhotoUtils {

    /** 拍照 */
    public static final int GET_IMAGE_BY_CAMERA = 5001;
    /** 相册 */
    public static final int GET_IMAGE_FROM_PHONE = 5002;
    /** 系统裁剪 */
    public static final int CROP_IMAGE = 5003;

    public static Uri imageUriFromCamera;
    public static Uri cropImageUri;

    /**
     * 打开相机, 照片写到 imageUriFromCamera
     */
    public static void openCameraImage(Activity activity) {
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        // 相机应用要能写入, 优先用外部缓存目录
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(dir, name);
        imageUriFromCamera = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = imageUriFromCamera;
        String authority = fileProviderAuthority(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && authority != null) {
            output = FileProvider.getUriForFile(activity, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
    }

    /**
     * 打开相册
     */
    public static void openLocalImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, GET_IMAGE_FROM_PHONE);
    }

    /**
     * 由 Uri 得到图片文件的绝对路径
     */
    public static String getImageAbsolutePath(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris only get the data-column query here, where the library first resolves them
        // through DocumentsContract, so they may give null.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = activity.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } catch (RuntimeException e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /** manifest 中声明的 FileProvider 的 authority */
    private static String fileProviderAuthority(Context context) {
        try {
            ProviderInfo[] providers = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    if (provider.name != null && provider.name.endsWith("FileProvider")) {
                        return provider.authority;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }
}
