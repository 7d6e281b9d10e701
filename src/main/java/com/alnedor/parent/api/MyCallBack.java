/*
 * Reduces every Retrofit result to two outcomes: onSuc for a 2xx response, and onFail with one
 * text message for everything else. Subclasses then never inspect a Response or a Throwable for
 * errors.
 */
package com.alnedor.parent.api;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求回调: 成功的回复交给 onSuc; 失败的回复把错误内容 (服务器的 JSON 错误) 交给 onFail,
 * 网络异常时交给 onFail 异常信息
 */
public abstract class MyCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuc(response);
        } else {
            String error;
            try {
                // string() reads and consumes the error body. The HTTP status message is used only
                // when there is no error body.
                error = response.errorBody() == null ? response.message() : response.errorBody().string();
            } catch (IOException e) {
                error = e.getMessage();
            }
            onFail(error);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Retrofit also calls onFailure when converting a successful body fails, so those errors
        // arrive here as messages too.
        onFail(t.getMessage());
    }

    public abstract void onSuc(Response<T> response);

    public abstract void onFail(String message);
}
