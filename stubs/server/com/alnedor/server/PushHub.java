/*
 * Stand-in for the backend that cannot be had here: the push hub. No served client speaks the real hub's
 * protocol, so the app and this stand-in use plain HTTP long polling to carry bindSuccess and cancelBind.
 */
package com.alnedor.server;

import com.alnedor.server.StubServer.ApiError;
import com.alnedor.server.StubServer.Reply;
import com.alnedor.server.StubServer.Req;

import java.util.List;

import static com.alnedor.server.StubServer.map;

/**
 * GET /signalr/hubs/poll[?wait=秒], 头 Authorization = App 存的令牌 ("Bearer ..."): 有事件立即回, 否则最多等
 * 20 秒 (或 wait 给的更短时间);
 * 回复 {"events":["bindSuccess"|"cancelBind", ...]} (超时为空表), 令牌无效回 401.
 */
class PushHub {

    static final long HOLD_MS = 20000L;

    /** 自己加锁的接口 (等待时放开锁) */
    interface Waiting extends StubServer.Route {
    }

    private final Store store;

    PushHub(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.path("/signalr/hubs/poll", (Waiting) this::poll);
    }

    private Object poll(Req req) throws InterruptedException {
        synchronized (store) {
            Store.User u = store.userByAuthorization(req.authorization);
            if (u == null) {
                throw new ApiError(401, 0, "当前用户没有登录到系统！", null);
            }
            long hold = HOLD_MS;
            String wait = req.query("wait");
            if (wait != null && wait.matches("\\d{1,2}")) {
                hold = Math.min(HOLD_MS, Long.parseLong(wait) * 1000L);
            }
            long end = System.currentTimeMillis() + hold;
            List<String> events = store.takeEvents(u.id);
            while (events.isEmpty() && !store.stopped) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                store.wait(left);
                if (store.users.get(u.id) != u) {
                    // 状态已重置: 旧连接不再替新用户取事件
                    break;
                }
                events = store.takeEvents(u.id);
            }
            return Reply.json(200, map("events", events));
        }
    }
}
