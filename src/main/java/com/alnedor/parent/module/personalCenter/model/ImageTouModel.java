/*
 * Changes the avatar in two chained requests. uploadIcon sends the image file at the Uri's path as
 * a multipart map, through a Retrofit instance built from the server_url resource. On success it
 * passes the returned image id to updateData, which posts that id with the stored user id and
 * token through the shared ApiFactory service. The presenter hears uploadSuccess only after both
 * calls succeed, and uploadFail if either one fails, so it never sees the intermediate id.
 */
package com.alnedor.parent.module.personalCenter.model;

import android.net.Uri;

import com.alnedor.parent.R;
import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.ApiService;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.personalCenter.beans.UpdateImageBean;
import com.alnedor.parent.module.personalCenter.beans.UploadIconResult;
import com.alnedor.parent.module.personalCenter.contract.ImageTouContract;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ImageTouModel implements ImageTouContract.Model {
    ImageTouContract.Presenter presenter;

    public ImageTouModel(ImageTouContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void uploadIcon(Uri resultUri) {

        List<String> photo = new ArrayList<>();
        // getPath takes the path part of the Uri, which is then opened as a local file. The list
        // holds just this one entry.
        photo.add(resultUri.getPath());

        Map<String, RequestBody> params = new HashMap<>();
        for (String url :
                photo) {
            File file = new File(url);
            String name = url.substring(url.lastIndexOf("/") + 1);
            // Same key format as the feedback photos: the key carries the file's base name, so a
            // path ending in /icon.jpg gives photos"; filename="icon.jpg.
            params.put("photos\"; filename=\"" + name, RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        LogUtil.d(params.toString());
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(x.app().getString(R.string.server_url)).build();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.uploadIcon(params).enqueue(new MyCallBack<UploadIconResult>() {
            @Override
            public void onSuc(Response<UploadIconResult> response) {
                UploadIconResult uploadIconResult = response.body();
                // The upload's result string is used as the image id for the second request.
                String imageData = uploadIconResult.getResult();
                //更新已有图片
                updateData(imageData);
            }

            @Override
            public void onFail(String str) {
                LogUtil.e(str);
                presenter.uploadFail(str);
            }
        });


    }

    @Override
    public void updateData(String imageId) {
        // Pairs the user id stored in SPUtilSetting with the new image id.
        UpdateImageBean iamgeBean = new UpdateImageBean(SPUtilSetting.getUserId(), imageId);
        LogUtil.d("updateIconData: " + iamgeBean.toString());

        ApiFactory.getService().updateTouIamge(SPUtilSetting.getToken(), iamgeBean).enqueue(new MyCallBack<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                presenter.uploadSuccess();
            }

            @Override
            public void onFail(String str) {
                presenter.uploadFail(str);

            }
        });

    }


}
