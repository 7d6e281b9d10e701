// Stand-in for GalleryPick (com.yancy.gallerypick): no registry serves this library, so this is written from the
// project's calls, with only the members the code uses; the picking is handed on to the platform's image picker
// (and camera).
package com.yancy.gallerypick.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one pick without a screen of its own: the platform's picker for images (several when multiSelect), with the
 * camera offered beside it when isShowCamera (after asking for the camera permission). Images that are no plain files
 * are copied into the app's cache, so the callback always gets file paths. The paths chosen before stay chosen and the
 * new ones are added, up to maxSize (one when not multiSelect).
 */
public class GalleryPickActivity extends Activity {

    private static final int REQUEST_PICK = 0x4701;
    private static final int REQUEST_CAMERA_PERMISSION = 0x4702;
    private static final String KEY_CAMERA_FILE = "cameraFile";

    private GalleryConfig mConfig;
    private IHandlerCallBack mCallBack;
    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = GalleryPick.getInstance().getGalleryConfig();
        if (mConfig == null || mConfig.getIHandlerCallBack() == null) {
            finish();
            return;
        }
        mCallBack = mConfig.getIHandlerCallBack();
        if (savedInstanceState != null) {
            // the pick is already running; only the camera's file is to be known again
            String cameraFile = savedInstanceState.getString(KEY_CAMERA_FILE);
            mCameraFile = cameraFile == null ? null : new File(cameraFile);
            return;
        }
        mCallBack.onStart();
        if (mConfig.isShowCamera()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            startPick(mConfig.isShowCamera());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // without the camera permission the images can still be picked
            startPick(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    private void startPick(boolean withCamera) {
        // The pick goes to the system chooser, so this stub never reads the config's ImageLoader
        // or crop setting. GalleryPick, by contrast, fills its own image grid through the loader
        // and crops a single chosen image when crop is on.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (mConfig.isMultiSelect()) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent chooser = Intent.createChooser(pick, "选择图片");
        if (withCamera && mConfig.getProvider() != null) {
            File dir = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(), mConfig.getFilePath());
            dir.mkdirs();
            mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try {
                Uri output = FileProvider.getUriForFile(this, mConfig.getProvider(), mCameraFile);
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
                capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            } catch (IllegalArgumentException e) {
                // the folder is not one the provider serves: no camera
                mCameraFile = null;
            }
        }
        try {
            startActivityForResult(chooser, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            mCallBack.onError();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            outState.putString(KEY_CAMERA_FILE, mCameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        List<String> picked = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            try {
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null && clip.getItemCount() > 0) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        picked.add(toPath(clip.getItemAt(i).getUri(), i));
                    }
                } else if (data != null && data.getData() != null) {
                    picked.add(toPath(data.getData(), 0));
                } else if (mCameraFile != null && mCameraFile.length() > 0) {
                    picked.add(mCameraFile.getAbsolutePath());
                }
            } catch (IOException | SecurityException e) {
                mCallBack.onError();
                finish();
                return;
            }
        }
        if (mCameraFile != null && mCameraFile.length() == 0) {
            mCameraFile.delete();
        }
        if (picked.isEmpty()) {
            mCallBack.onCancel();
        } else {
            List<String> result = new ArrayList<>();
            if (mConfig.isMultiSelect() && mConfig.getPathList() != null) {
                result.addAll(mConfig.getPathList());
            }
            int max = mConfig.isMultiSelect() ? mConfig.getMaxSize() : 1;
            for (String path : picked) {
                if (!result.contains(path) && result.size() < max) {
                    result.add(path);
                }
            }
            mCallBack.onSuccess(result);
        }
        mCallBack.onFinish();
        finish();
    }

    /** The file path of a picked image: a file Uri's own path, else a copy in the app's cache. */
    private String toPath(Uri uri, int index) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        if (name == null || name.length() == 0) {
            name = "image.jpg";
        }
        File dir = new File(getCacheDir(), "gallerypick");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "_" + name.replace('/', '_'));
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }
}
