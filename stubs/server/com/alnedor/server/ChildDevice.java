/*
 * Stand-in for the child's phone (its app is not part of this project and cannot be had here): a plain device
 * that talks to the stand-in server's /device/... endpoints over HTTP. Usable from tests and as a command.
 */
package com.alnedor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 孩子的手机 (替身). 例:
 * <pre>
 * ChildDevice child = ChildDevice.fromSeed(server.baseUrl(), new File("stubs/server/seed-child.json"));
 * child.bind(server.bindCodeOf("13800138000"));   // 绑定, 家长收到通知和 bindSuccess
 * child.reportSeed();                               // 上报种子文件里的状态, 应用, 使用记录, 位置, 时间轴
 * child.pollCommands();                             // 取指令: 解除绑定 (确认并记下), 模式切换
 * </pre>
 * 命令行: 见 {@link #main(String[])}.
 */
public class ChildDevice {

    private final String baseUrl;
    private final String deviceId;
    public String name = "孩子";
    public String phoneNumber;
    public String school;
    public String grade;
    public String sex;
    public int age;
    private JsonObject seed;
    private long studentId;
    private boolean bound;
    private int modeType;
    /** 收到过的指令 (按先后), 如 {"type":"unbind"} */
    private final List<JsonObject> received = Collections.synchronizedList(new ArrayList<JsonObject>());
    private Thread poller;

    public ChildDevice(String baseUrl, String deviceId) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        this.deviceId = deviceId;
    }

    /** 按种子文件 (如 stubs/server/seed-child.json) 建一台设备 */
    public static ChildDevice fromSeed(String baseUrl, File seedFile) throws IOException {
        JsonObject o = new JsonParser().parse(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        ChildDevice d = new ChildDevice(baseUrl, o.get("deviceId").getAsString());
        d.seed = o;
        d.name = text(o, "name", d.name);
        d.phoneNumber = text(o, "phoneNumber", null);
        d.school = text(o, "school", null);
        d.grade = text(o, "grade", null);
        d.sex = text(o, "sex", null);
        d.age = o.has("age") ? o.get("age").getAsInt() : 0;
        return d;
    }

    private static String text(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** 服务端给这个孩子的用户 id (绑定后) */
    public long getStudentId() {
        return studentId;
    }

    public boolean isBound() {
        return bound;
    }

    public int getModeType() {
        return modeType;
    }

    public List<JsonObject> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    // ---------------- what a child phone does ----------------

    /** 用家长或教师的绑定码 (扫二维码或输入) 绑定; 返回孩子的用户 id */
    public long bind(String code) throws IOException {
        JsonObject b = body();
        b.addProperty("code", code);
        b.addProperty("name", name);
        b.addProperty("phoneNumber", phoneNumber);
        b.addProperty("school", school);
        b.addProperty("grade", grade);
        b.addProperty("sex", sex);
        b.addProperty("age", age);
        JsonObject r = post("/device/bind", b).getAsJsonObject();
        studentId = r.get("studentId").getAsLong();
        bound = true;
        return studentId;
    }

    /** 在线/离线, 正在用的应用 (包名, 可为 null), 电量 0..100 */
    public void reportStatus(boolean online, String appInUse, int battery) throws IOException {
        JsonObject b = body();
        b.addProperty("online", online);
        b.addProperty("appInUse", appInUse);
        b.addProperty("battery", battery);
        post("/device/status", b);
    }

    /** 孩子端当前的模式 0 上学, 1 假期, 2 静修, 3 自由 */
    public void reportMode(int modeType) throws IOException {
        JsonObject b = body();
        b.addProperty("modeType", modeType);
        post("/device/status", b);
        this.modeType = modeType;
    }

    /** 一个已装应用; category "1".."6" = 游戏, 上网, 影音, 社交, 学习, 其他 */
    public static JsonObject app(String packageName, String appName, String category) {
        JsonObject a = new JsonObject();
        a.addProperty("packageName", packageName);
        a.addProperty("appName", appName);
        a.addProperty("category", category);
        return a;
    }

    /** 上报全部已装应用 (替换旧表) */
    public void reportApps(List<JsonObject> apps) throws IOException {
        JsonObject b = body();
        JsonArray arr = new JsonArray();
        for (JsonObject a : apps) {
            arr.add(a);
        }
        b.add("apps", arr);
        post("/device/apps", b);
    }

    /** 一条使用记录: 应用包名, 开始时间 ("yyyy-MM-dd HH:mm:ss"), 时长毫秒 */
    public void reportUsage(String packageName, String startTime, long durationMs) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("packageName", packageName);
        r.addProperty("startTime", startTime);
        r.addProperty("duration", durationMs);
        JsonArray arr = new JsonArray();
        arr.add(r);
        JsonObject b = body();
        b.add("records", arr);
        post("/device/usage", b);
    }

    /** 位置; time 为 null 时是现在 */
    public void reportLocation(double latitude, double longitude, String locationStr, String time) throws IOException {
        JsonObject b = body();
        b.addProperty("latitude", latitude);
        b.addProperty("longitude", longitude);
        b.addProperty("locationStr", locationStr);
        b.addProperty("time", time);
        post("/device/location", b);
    }

    /** 时间轴条目; startTime 为 null 时是现在 */
    public void reportTimeline(String name, String des, String startTime) throws IOException {
        JsonObject b = body();
        b.addProperty("name", name);
        b.addProperty("des", des);
        b.addProperty("startTime", startTime);
        post("/device/timeline", b);
    }

    /**
     * 取服务端的指令并执行: "unbind" (家长解除绑定) 记下并确认解除; "mode" 换成新模式. 返回本次取到的指令.
     */
    public List<JsonObject> pollCommands() throws IOException {
        JsonObject r = post("/device/commands", body()).getAsJsonObject();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("commands")) {
            JsonObject c = e.getAsJsonObject();
            list.add(c);
            received.add(c);
            String type = c.get("type").getAsString();
            if ("unbind".equals(type)) {
                System.out.println("[ChildDevice " + deviceId + "] told to unbind");
                post("/device/unbind", body());
                bound = false;
            } else if ("mode".equals(type)) {
                modeType = c.get("modeType").getAsInt();
                System.out.println("[ChildDevice " + deviceId + "] mode changed to " + modeType);
            }
        }
        return list;
    }

    /** 孩子端自己解除与家长 (或教师, from = "teacher") 的绑定 */
    public void unbind(String from) throws IOException {
        JsonObject b = body();
        b.addProperty("from", from == null ? "parent" : from);
        post("/device/unbind", b);
        if (!"teacher".equals(from)) {
            bound = false;
        }
    }

    /** 每隔 intervalMs 取一次指令 (后台线程), 直到 stopPolling */
    public synchronized void startPolling(final long intervalMs) {
        if (poller != null) {
            return;
        }
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        pollCommands();
                        Thread.sleep(intervalMs);
                    } catch (InterruptedException e) {
                        return;
                    } catch (IOException e) {
                        System.out.println("[ChildDevice " + deviceId + "] " + e.getMessage());
                        try {
                            Thread.sleep(intervalMs);
                        } catch (InterruptedException e2) {
                            return;
                        }
                    }
                }
            }
        }, "child-device-" + deviceId);
        poller.setDaemon(true);
        poller.start();
    }

    public synchronized void stopPolling() {
        if (poller != null) {
            poller.interrupt();
            poller = null;
        }
    }

    /**
     * 上报种子文件里的一切: 状态 (online, appInUse, battery, modeType), 应用 (apps), 使用记录 (usage: packageName,
     * minutesAgo, minutes), 位置 (locations: latitude, longitude, locationStr, minutesAgo), 时间轴 (timeline: name, des,
     * minutesAgo). 时间都相对现在.
     */
    public void reportSeed() throws IOException {
        if (seed == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (seed.has("apps")) {
            List<JsonObject> apps = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("apps")) {
                apps.add(e.getAsJsonObject());
            }
            reportApps(apps);
        }
        reportStatus(!seed.has("online") || seed.get("online").getAsBoolean(), text(seed, "appInUse", null),
                seed.has("battery") ? seed.get("battery").getAsInt() : 100);
        if (seed.has("modeType")) {
            reportMode(seed.get("modeType").getAsInt());
        }
        if (seed.has("usage")) {
            for (JsonElement e : seed.getAsJsonArray("usage")) {
                JsonObject u = e.getAsJsonObject();
                reportUsage(u.get("packageName").getAsString(), Store.dateTime(now - minutes(u, "minutesAgo")), minutes(u, "minutes"));
            }
        }
        if (seed.has("locations")) {
            for (JsonElement e : seed.getAsJsonArray("locations")) {
                JsonObject l = e.getAsJsonObject();
                reportLocation(l.get("latitude").getAsDouble(), l.get("longitude").getAsDouble(), text(l, "locationStr", null),
                        Store.dateTime(now - minutes(l, "minutesAgo")));
            }
        }
        if (seed.has("timeline")) {
            for (JsonElement e : seed.getAsJsonArray("timeline")) {
                JsonObject t = e.getAsJsonObject();
                reportTimeline(t.get("name").getAsString(), text(t, "des", ""), Store.dateTime(now - minutes(t, "minutesAgo")));
            }
        }
    }

    private static long minutes(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsLong() * 60000L : 0;
    }

    // ---------------- HTTP ----------------

    private JsonObject body() {
        JsonObject b = new JsonObject();
        b.addProperty("deviceId", deviceId);
        return b;
    }

    /** POST JSON, 返回 result; 非 2xx 抛 IOException (带服务端的错误信息) */
    private JsonElement post(String path, JsonObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setConnectTimeout(5000);
        c.setReadTimeout(30000);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        InputStream in = status < 300 ? c.getInputStream() : c.getErrorStream();
        String text = in == null ? "" : new String(StubServer.readAll(in), StandardCharsets.UTF_8);
        c.disconnect();
        if (status >= 300) {
            String message = text;
            try {
                message = new JsonParser().parse(text).getAsJsonObject().getAsJsonObject("error").get("message").getAsString();
            } catch (RuntimeException ignored) {
                // 不是 ABP 错误体: 原文
            }
            throw new IOException(path + " -> " + status + ": " + message);
        }
        JsonObject r = new JsonParser().parse(text).getAsJsonObject();
        return r.get("result");
    }

    // ---------------- command ----------------

    /**
     * 命令行 (服务地址用 -Dserver=, 默认 http://127.0.0.1:8086):
     * <pre>
     * run &lt;绑定码&gt; [种子文件]            绑定, 上报种子文件, 然后每 2 秒取一次指令直到被解除绑定
     * bind &lt;绑定码&gt; [种子文件]           只绑定 (并上报种子文件)
     * status &lt;deviceId&gt; online|offline [包名] [电量]
     * mode &lt;deviceId&gt; &lt;0..3&gt;
     * location &lt;deviceId&gt; &lt;纬度&gt; &lt;经度&gt; [地址]
     * usage &lt;deviceId&gt; &lt;包名&gt; &lt;分钟&gt;       (刚用完的一段)
     * timeline &lt;deviceId&gt; &lt;名称&gt; [说明]
     * poll &lt;deviceId&gt;                      取一次指令 (被解除绑定时确认)
     * unbind &lt;deviceId&gt;                    孩子端自己解除与家长的绑定
     * </pre>
     */
    public static void main(String[] args) throws Exception {
        String server = System.getProperty("server", "http://127.0.0.1:" + StubServer.DEFAULT_PORT);
        if (args.length < 2) {
            System.out.println("usage: run|bind <code> [seed.json] | status|mode|location|usage|timeline|poll|unbind <deviceId> ...");
            return;
        }
        String cmd = args[0];
        if ("run".equals(cmd) || "bind".equals(cmd)) {
            File seedFile = new File(args.length > 2 ? args[2] : "stubs/server/seed-child.json");
            ChildDevice d = seedFile.exists() ? fromSeed(server, seedFile) : new ChildDevice(server, "child-001");
            long id = d.bind(args[1]);
            System.out.println("[ChildDevice " + d.deviceId + "] bound, child id " + id);
            d.reportSeed();
            if ("run".equals(cmd)) {
                System.out.println("[ChildDevice " + d.deviceId + "] waiting for commands (Ctrl-C to stop)");
                while (d.isBound()) {
                    d.pollCommands();
                    Thread.sleep(2000);
                }
                System.out.println("[ChildDevice " + d.deviceId + "] unbound, bye");
            }
            return;
        }
        ChildDevice d = new ChildDevice(server, args[1]);
        switch (cmd) {
            case "status":
                d.reportStatus(args.length < 3 || "online".equals(args[2]), args.length > 3 ? args[3] : null,
                        args.length > 4 ? Integer.parseInt(args[4]) : 100);
                break;
            case "mode":
                d.reportMode(Integer.parseInt(args[2]));
                break;
            case "location":
                d.reportLocation(Double.parseDouble(args[2]), Double.parseDouble(args[3]), args.length > 4 ? args[4] : null, null);
                break;
            case "usage":
                long ms = Long.parseLong(args[3]) * 60000L;
                d.reportUsage(args[2], Store.dateTime(System.currentTimeMillis() - ms), ms);
                break;
            case "timeline":
                d.reportTimeline(args[2], args.length > 3 ? args[3] : "", null);
                break;
            case "poll":
                for (JsonObject c : d.pollCommands()) {
                    System.out.println(c);
                }
                break;
            case "unbind":
                d.unbind("parent");
                break;
            default:
                System.out.println("unknown command: " + cmd);
                return;
        }
        System.out.println("ok");
    }
}
