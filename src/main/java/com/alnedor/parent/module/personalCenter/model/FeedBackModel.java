/*
 * Uploads feedback photos as a multipart map and posts a FeedBackBean, and each reports separately
 * to the FeedBackPresenter. Photos go through a Retrofit instance built on every call from the
 * server_url string resource with a Gson converter. The feedback post uses the shared ApiFactory
 * service and the stored token. Neither method waits for the other, so a caller that needs both
 * must order them through the presenter callbacks.
 */
package com.alnedor.parent.module.personalCenter.model;

import com.alnedor.parent.R;
import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.ApiService;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.personalCenter.beans.FeedBackBean;
import com.alnedor.parent.module.personalCenter.contract.FeedBackContract;
import com.alnedor.parent.module.personalCenter.presenter.FeedBackPresenter;

import java.io.File;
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

public class FeedBackModel implements FeedBackContract.Model {
    private FeedBackPresenter presenter;

    public FeedBackModel(FeedBackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void sendPhotos(String filename, List<String> photo) {

        Map<String, RequestBody> params = new HashMap<>();
        for (String url :
                photo) {
            File file = new File(url);
            // The base name is everything after the last slash: "/sdcard/pics/a.jpg" gives
            // "a.jpg". A path with no slash gives -1 + 1 = 0, so the whole string is used.
            String name = url.substring(url.lastIndexOf("/") + 1);
            // The key builds the filename into the part name, giving photos"; filename="a.jpg. Two
            // paths with the same base name map to the same key, so the later file replaces the
            // earlier one in the HashMap.
            params.put("photos\"; filename=\"" + name, RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        LogUtil.d(params.toString());
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(x.app().getString(R.string.server_url)).build();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.uploadFile(filename, params).enqueue(new MyCallBack<ResponseBody>() {
            @Override
            public void onSuc(Response<ResponseBody> response) {
                presenter.sendPhotosSuccess();
            }

            @Override
            public void onFail(String str) {
                LogUtil.e(str);
                presenter.sendPhotosFail(str);
            }
        });
    }

    @Override
    public void sendFeedBack(FeedBackBean bean) {

        ApiFactory.getService().sendFeedBack(SPUtilSetting.getToken(), bean)
                .enqueue(new MyCallBack<ResponseBody>() {
                    @Override
                    public void onSuc(Response<ResponseBody> response) {
                        presenter.sendFeedBackSuccess();

                    }

                    @Override
                    public void onFail(String str) {
                        presenter.sendFeedBackFail(str);
                        LogUtil.e(str);
                    }
                });
    }


}
