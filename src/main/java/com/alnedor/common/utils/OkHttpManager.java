/*
 * Sends GET requests, form POSTs and file downloads through one shared OkHttp client, and reports
 * every network result on the main thread. asyncGet and asyncPost check the URL, build a request
 * and pass it to enqueue. enqueue reads the whole body as text on an OkHttp worker thread, then
 * posts onResponse or onError to the main looper. download streams the body straight to a file on
 * the worker thread and posts progress, completion and errors through the same Handler. Only an
 * unparseable URL is reported synchronously, on the caller's thread.
 */
package com.alnedor.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HttpManager 的 OkHttp 实现: 请求在 OkHttp 的线程上进行, 回调都交到主线程
 */
public class OkHttpManager implements HttpManager {

    /**
     * Static, so all instances share one connection pool and dispatcher. A connect longer than 15
     * s, or a read that stalls for more than 30 s, ends in onFailure.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Bound to the main looper, so a Runnable posted here runs on the UI thread no matter which
     * OkHttp thread posted it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        // parse returns null for a malformed or non-http(s) URL. In that case onError runs
        // directly on the caller's thread and no request is sent.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callBack.onError("地址错误: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // addQueryParameter percent-encodes the key and value and appends them after any query
            // already in the URL. So a path ending in ?p=2 with params {"a":"1"} becomes ?p=2&a=1.
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callBack.onError("地址错误: " + url);
            return;
        }
        // The params become an application/x-www-form-urlencoded body. An empty map gives an empty
        // form.
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(httpUrl).post(body.build()).build(), callBack);
    }

    @Override
    public void download(@NonNull final String url, @NonNull final String fileDir, @NonNull final String fileName, @NonNull final FileCallback callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callBack.onError("地址错误: " + url);
            return;
        }
        // Runs on the caller's thread before the call is queued, so it always comes before any
        // progress, success or error callback.
        callBack.onBefore();
        CLIENT.newCall(new Request.Builder().url(httpUrl).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body ends the download as "HTTP <code>" without
                // creating a file. The response is closed here because this path returns before
                // the finally block below.
                if (!response.isSuccessful() || body == null) {
                    postError(callBack, "HTTP " + response.code());
                    response.close();
                    return;
                }
                File dir = new File(fileDir);
                // The exists check comes first because mkdirs returns false for a directory that
                // is already there. mkdirs also creates missing parent directories.
                if (!dir.exists() && !dir.mkdirs()) {
                    postError(callBack, "无法创建目录: " + fileDir);
                    response.close();
                    return;
                }
                final File file = new File(dir, fileName);
                // contentLength is -1 when the server sends no length, and that turns progress
                // reporting off below.
                final long total = body.contentLength();
                InputStream in = body.byteStream();
                OutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // Example: after 4096 of 8192 bytes, done * 100 / total = 50, which posts
                        // onProgress(0.5f, 8192). The multiplication is done in long, so large
                        // files do not overflow.
                        if (total > 0) {
                            final int percent = (int) (done * 100 / total);
                            // Posting only when the whole-number percent changes limits a download
                            // to about 101 progress posts, however many buffers are read.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                MAIN.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onProgress(percent / 100f, total);
                                    }
                                });
                            }
                        }
                    }
                    out.flush();
                    // Posted only after the loop reaches end of stream and the data is flushed, so
                    // onResponse means the whole body was written.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(file);
                        }
                    });
                } catch (IOException e) {
                    postError(callBack, e.getMessage());
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Closing the response also closes the body stream read above and releases the
                    // connection.
                    response.close();
                }
            }
        });
    }

    /**
     * Shared completion path for asyncGet and asyncPost. Network failures, non-2xx codes and body
     * read errors all become onError on the main thread. Only a 2xx response whose body was read
     * in full becomes onResponse.
     */
    private void enqueue(Request request, final Callback callBack) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                String text;
                try {
                    ResponseBody body = response.body();
                    // body.string() blocks until the whole body is read, which is why it runs here
                    // on the OkHttp thread and not in the posted Runnable. A missing body counts
                    // as the empty string, so a 2xx without a body still succeeds with "".
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    // null marks a failed read, so the check below reports an error even when the
                    // code was 2xx.
                    text = null;
                } finally {
                    response.close();
                }
                final String result = text;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300 && result != null) {
                            callBack.onResponse(result);
                        } else {
                            // The body text is appended when it was read. For example, a 404 with
                            // body "Not Found" gives "HTTP 404: Not Found", while a failed read
                            // gives only "HTTP " plus the code.
                            callBack.onError("HTTP " + code + (result == null ? "" : ": " + result));
                        }
                    }
                });
            }
        });
    }

    /**
     * Moves a download error onto the main thread, so FileCallback methods always run there, like
     * the progress and success posts.
     */
    private void postError(final FileCallback callBack, final String error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(error);
            }
        });
    }
}
