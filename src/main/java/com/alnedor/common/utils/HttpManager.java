/*
 * Hides an HTTP client behind callbacks. Callers send GET or POST requests with string parameters
 * and get back the response body or an error as text. They can also download into a directory and
 * file name, while a FileCallback reports the start, the progress, the resulting File or a
 * failure.
 */
package com.alnedor.common.utils;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public interface HttpManager extends Serializable {
  interface Callback{
    void onResponse(String result);
    void onError(String error);
  }
  interface FileCallback{
    /**
     * 下载前
     */
    void onBefore();

    /**
     * 下载中
     */
    void onProgress(float process, long total);

    /**
     * 下载成功
     */
    void onResponse(File file);

    /**
     * 下载错误
     */
    void onError(String error);
  }

  void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack);
  void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack);
  void download(@NonNull final String url, @NonNull final String fileDir, @NonNull final String fileName, @NonNull final FileCallback
      callBack);
}
