/*
 * Keeps a long-poll loop running against hubUrl/poll on a dedicated thread and hands each event to
 * NotificationCallBack on the main thread. startConnection replaces any running Poller with a new
 * one bound to the given token. stopConnection cancels the poller's in-flight call and clears the
 * reference. IsOnline restarts polling with the last token when the loop has ended. The public
 * methods are synchronized on this object, so the start, stop and restart steps never interleave.
 */
package com.alnedor.parent.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.xutils.common.util.LogUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 推送连接: 长轮询服务器的 <hubUrl>/poll (请求头 Authorization 为登录令牌), 服务器最多等待 20 秒,
 * 返回 {"events":["bindSuccess","cancelBind"]} (超时为空列表), 令牌无效时返回 401.
 * 出错后等 2 秒再连, stopConnection 后停止; 事件在主线程交给 NotificationCallBack.
 */
public class RealTimeConnection {

    /**
     * 孩子端绑定成功 / 孩子端解除绑定
     */
    public interface NotificationCallBack {
        void bindSuccess();

        void cancelBind();
    }

    /**
     * Wait in milliseconds after a failed poll before the next attempt. A successful poll loops
     * again at once.
     */
    private static final long RETRY_DELAY = 2000;

    /**
     * The 30 s read timeout limits each held poll. A poll left open longer fails with an
     * IOException and is retried after RETRY_DELAY.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final NotificationCallBack callBack;
    private final String hubUrl;
    private final Context context;
    /**
     * Events are posted here so the callbacks run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays non-null after the first start and is not cleared by stopConnection, so IsOnline after
     * a stop will reconnect.
     */
    private String token;
    private Poller poller;

    public RealTimeConnection(NotificationCallBack callBack, String hubUrl, Context context) {
        this.callBack = callBack;
        this.hubUrl = hubUrl;
        // Only the application context is kept, so this object does not hold on to an activity.
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * 用令牌开始连接 (已有连接时先断开)
     */
    public synchronized void startConnection(String token) {
        // Stops the old poller first, so at most one poll thread per RealTimeConnection is still
        // delivering.
        stopConnection();
        this.token = token == null ? "" : token;
        poller = new Poller(this.token);
        // Each Poller gets its own thread. Any thread from an earlier start ends on its own once
        // its running flag is false.
        new Thread(poller, "RealTimeConnection").start();
        LogUtil.d("推送连接开始: " + hubUrl);
    }

    public synchronized void stopConnection() {
        if (poller != null) {
            poller.stop();
            poller = null;
            LogUtil.d("推送连接停止");
        }
    }

    /**
     * 保持在线: 连接已开始过而轮询已不在运行时, 用上次的令牌重新连接
     */
    public synchronized void IsOnline() {
        // Restarts only if a connection was started before. A poller that stopped or whose thread
        // ended gets a new one.
        if (token != null && (poller == null || !poller.isAlive())) {
            startConnection(token);
        }
        LogUtil.d("推送连接在线: " + (poller != null && poller.isAlive()));
    }

    private static class PollResult {
        private List<String> events;
    }

    /**
     * 一次连接的轮询循环, 在自己的线程上运行
     */
    private class Poller implements Runnable {
        /**
         * Each Poller keeps its own copy of the token, so a later start with a new token does not
         * affect a loop already running.
         */
        private final String token;
        /**
         * running is cleared by stop; alive is cleared when run exits. Both are volatile because
         * they are read across the main and poll threads.
         */
        private volatile boolean running = true;
        private volatile boolean alive = true;
        private volatile Call call;

        Poller(String token) {
            this.token = token;
        }

        boolean isAlive() {
            return alive && running;
        }

        void stop() {
            running = false;
            // The call is read into a local once, so a concurrent reassignment cannot put null
            // into the cancel step. Cancelling makes a blocked execute throw IOException, which
            // ends the wait at once.
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public void run() {
            try {
                while (running) {
                    Request request = new Request.Builder()
                            .url(hubUrl + "/poll")
                            .header("Authorization", token)
                            .get()
                            .build();
                    boolean ok = false;
                    call = CLIENT.newCall(request);
                    try {
                        Response response = call.execute();
                        try {
                            if (response.code() == 200 && response.body() != null) {
                                // Each event in the list is delivered in order. Malformed JSON
                                // makes Gson throw a RuntimeException, which the catch below
                                // handles like a network error.
                                PollResult result = new Gson().fromJson(response.body().string(), PollResult.class);
                                if (result != null && result.events != null) {
                                    for (String event : result.events) {
                                        deliver(event);
                                    }
                                }
                                ok = true;
                            } else {
                                LogUtil.e("推送连接失败: HTTP " + response.code());
                            }
                        } finally {
                            response.close();
                        }
                    } catch (IOException | RuntimeException e) {
                        // After stop, the IOException caused by cancel is expected and is not
                        // logged.
                        if (running) {
                            LogUtil.e("推送连接出错: " + e.getMessage());
                        }
                    }
                    // Only failures pause, so a server that answers at once keeps the loop polling
                    // with no gap.
                    if (!ok && running) {
                        try {
                            Thread.sleep(RETRY_DELAY);
                        } catch (InterruptedException e) {
                            // An interrupt ends the loop for good; the finally block still marks
                            // the poller dead.
                            return;
                        }
                    }
                }
            } finally {
                alive = false;
            }
        }

        private void deliver(final String event) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked on the main thread, so events already queued by a poller that was
                    // stopped meanwhile are dropped.
                    if (!running) {
                        return;
                    }
                    if ("bindSuccess".equals(event)) {
                        callBack.bindSuccess();
                    } else if ("cancelBind".equals(event)) {
                        callBack.cancelBind();
                    } else {
                        LogUtil.d("未知的推送: " + event);
                    }
                }
            });
        }
    }
}
