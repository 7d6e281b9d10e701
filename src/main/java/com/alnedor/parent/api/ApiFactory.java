/*
 * Builds one Retrofit instance from the server_url string resource plus the app services path, and
 * creates the ApiService proxy from it on first request.
 */
package com.alnedor.parent.api;

import com.alnedor.parent.R;

import org.xutils.x;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口获取的地址配置
 */

public class ApiFactory {
    /**
     * Evaluated when the class is first used, so x.Ext.init in App.onCreate must already have run.
     */
    private static Retrofit stringRetrofit = new Retrofit.Builder()
            .baseUrl(x.app().getString(R.string.server_url) + "/api/services/app/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    private static ApiService apiService;

    public static ApiService getService() {
        // The proxy is created on the first call and the same instance is returned after that.
        if (apiService == null) {
            apiService = stringRetrofit.create(ApiService.class);
        }

        return apiService;
    }
}
