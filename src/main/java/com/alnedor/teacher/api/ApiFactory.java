package com.alnedor.teacher.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口获取的地址配置
 */

public class ApiFactory {
    private static Retrofit stringRetrofit = new Retrofit.Builder()
            .baseUrl("http://203.0.113.10:8086/api/services/app/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    private static ApiService apiService;

    public static ApiService getService() {
        if (apiService == null) {
            apiService = stringRetrofit.create(ApiService.class);
        }

        return apiService;
    }
}
