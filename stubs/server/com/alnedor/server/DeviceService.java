/*
 * Stand-in for the backend that cannot be had here: the endpoints a child's phone talks to (/device/...).
 * The child's phone app is not part of this project; ChildDevice plays it over these endpoints.
 */
package com.alnedor.server;

import com.alnedor.server.StubServer.ApiError;
import com.alnedor.server.StubServer.Req;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.alnedor.server.StubServer.dbl;
import static com.alnedor.server.StubServer.field;
import static com.alnedor.server.StubServer.isEmpty;
import static com.alnedor.server.StubServer.lng;
import static com.alnedor.server.StubServer.map;
import static com.alnedor.server.StubServer.str;

/**
 * 孩子端接口 (JSON, POST; 回复同 ABP 格式):
 * <pre>
 * /device/bind      {deviceId, code, name, phoneNumber, school, grade, sex, age} -> {studentId, boundTo, ownerName}
 * /device/status    {deviceId, online, appInUse (包名), battery, modeType?}
 * /device/apps      {deviceId, apps:[{packageName, appName, category "1".."6", icon?}]}   (装的全部应用, 替换旧表)
 * /device/usage     {deviceId, records:[{packageName, startTime, duration (毫秒) 或 endTime}]}
 * /device/location  {deviceId, latitude, longitude, locationStr, time?}
 * /device/timeline  {deviceId, name, des, startTime?}
 * /device/commands  {deviceId} -> {commands:[{type:"unbind"...}, {type:"mode", modeType, duration}]} (取走)
 * /device/unbind    {deviceId, from: "parent" (默认) | "teacher"}   (孩子端确认解除绑定)
 * /device/info      {deviceId} -> {studentId, parentId, teacherId, modeType, unbindRequested}
 * </pre>
 */
class DeviceService {

    private final Store store;

    DeviceService(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.path("/device/bind", this::bind);
        s.path("/device/status", this::status);
        s.path("/device/apps", this::apps);
        s.path("/device/usage", this::usage);
        s.path("/device/location", this::location);
        s.path("/device/timeline", this::timeline);
        s.path("/device/commands", this::commands);
        s.path("/device/unbind", this::unbind);
        s.path("/device/info", this::info);
    }

    private static String deviceId(Req req) {
        String id = str(req.json(), "deviceId");
        if (isEmpty(id)) {
            id = req.query("deviceId");
        }
        if (isEmpty(id)) {
            throw ApiError.bad("缺少 deviceId");
        }
        return id;
    }

    private Store.Student device(Req req) {
        Store.Student s = store.studentByDevice(deviceId(req));
        if (s == null) {
            throw ApiError.bad("设备未绑定");
        }
        return s;
    }

    /** 用家长或教师的绑定码绑定; 发通知和 bindSuccess 推送 */
    private Object bind(Req req) {
        JsonObject b = req.json();
        String deviceId = deviceId(req);
        String code = str(b, "code", "bindCode");
        Store.User owner = store.userByBindCode(code == null ? null : code.trim());
        if (owner == null || (Store.TEACHER.equals(owner.role) && !owner.approved)) {
            throw ApiError.bad("绑定码不正确");
        }
        Store.Student s = store.studentByDevice(deviceId);
        if (s == null) {
            s = store.newStudent(deviceId);
        }
        if (!isEmpty(str(b, "name"))) {
            s.name = str(b, "name");
        }
        if (field(b, "phoneNumber") != null) {
            s.phoneNumber = str(b, "phoneNumber");
        }
        if (field(b, "school") != null) {
            s.school = str(b, "school");
        }
        if (field(b, "grade") != null) {
            s.grade = str(b, "grade");
        }
        if (field(b, "sex") != null) {
            s.sex = str(b, "sex");
        }
        if (field(b, "age") != null) {
            s.age = (int) lng(b, 0, "age");
        }
        String boundTo;
        if (Store.PARENT.equals(owner.role)) {
            if (s.parentId != null && s.parentId != owner.id) {
                // 换了家长: 原家长收到解除绑定
                store.notify(s.parentId, "CancelBind", "孩子" + s.name + "已与您解除绑定");
                store.push(s.parentId, "cancelBind");
            }
            s.parentId = owner.id;
            s.unbindRequested = false;
            for (java.util.Iterator<java.util.Map<String, Object>> it = s.commands.iterator(); it.hasNext(); ) {
                if ("unbind".equals(it.next().get("type"))) {
                    it.remove();
                }
            }
            boundTo = "parent";
            store.notify(owner.id, "BindSuccess", "孩子" + s.name + "已与您绑定成功");
        } else {
            s.teacherId = owner.id;
            boundTo = "teacher";
            store.notify(owner.id, "BindSuccess", "学生" + s.name + "已与您绑定成功");
        }
        s.boundTime = System.currentTimeMillis();
        store.push(owner.id, "bindSuccess");
        System.out.println("[StubServer] device " + deviceId + " (child " + s.id + " " + s.name + ") bound to " + boundTo + " " + owner.phone);
        return map("studentId", s.id, "boundTo", boundTo, "ownerName", owner.name);
    }

    /** 在线/离线, 正在用的应用, 电量, 模式 */
    private Object status(Req req) {
        Store.Student s = device(req);
        JsonObject b = req.json();
        if (field(b, "online") != null) {
            boolean online = field(b, "online").getAsBoolean();
            if (s.online && !online) {
                s.offlineTime = System.currentTimeMillis();
            }
            s.online = online;
        }
        if (b.has("appInUse")) {
            s.appInUse = str(b, "appInUse");
        }
        if (!s.online) {
            s.appInUse = null;
        }
        if (field(b, "battery") != null) {
            int battery = (int) lng(b, s.battery, "battery");
            if (battery < 0 || battery > 100) {
                throw ApiError.bad("电量不正确");
            }
            s.battery = battery;
        }
        if (field(b, "modeType") != null) {
            int mode = (int) lng(b, s.modeType, "modeType");
            if (mode < 0 || mode > 3) {
                throw ApiError.bad("模式不正确");
            }
            s.modeType = mode;
        }
        return null;
    }

    /** 已装应用及分类 (替换旧表; 同一包名保留原来的包 id) */
    private Object apps(Req req) {
        Store.Student s = device(req);
        JsonElement list = field(req.json(), "apps");
        if (list == null || !list.isJsonArray()) {
            throw ApiError.bad("缺少 apps");
        }
        List<Store.App> apps = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String pkg = str(o, "packageName");
            String category = str(o, "category", "packageModType");
            if (isEmpty(pkg) || !names.add(pkg)) {
                throw ApiError.bad("包名为空或重复");
            }
            if (category == null || !category.matches("[1-6]")) {
                throw ApiError.bad("分类须为 1..6 (游戏, 上网, 影音, 社交, 学习, 其他): " + pkg);
            }
            Store.App old = s.apps.get(pkg);
            Store.App a = new Store.App();
            a.id = old != null ? old.id : store.nextPackageId++;
            a.packageName = pkg;
            a.appName = isEmpty(str(o, "appName")) ? pkg : str(o, "appName");
            a.icon = isEmpty(str(o, "icon")) ? FileService.iconPath(pkg) : str(o, "icon");
            a.category = category;
            apps.add(a);
        }
        s.apps.clear();
        for (Store.App a : apps) {
            s.apps.put(a.packageName, a);
        }
        // 卸载了的应用从分组里去掉
        for (Store.Group g : s.groups) {
            g.apps.keySet().retainAll(ids(apps));
        }
        return map("appCount", s.apps.size());
    }

    private static Set<Long> ids(List<Store.App> apps) {
        Set<Long> set = new HashSet<>();
        for (Store.App a : apps) {
            set.add(a.id);
        }
        return set;
    }

    /** 使用记录 */
    private Object usage(Req req) {
        Store.Student s = device(req);
        JsonElement list = field(req.json(), "records");
        if (list == null || !list.isJsonArray()) {
            throw ApiError.bad("缺少 records");
        }
        List<Store.Usage> records = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Store.Usage u = new Store.Usage();
            u.packageName = str(o, "packageName");
            u.start = Store.parseTime(str(o, "startTime"));
            long end = Store.parseTime(str(o, "endTime"));
            u.duration = end >= 0 ? end - u.start : lng(o, -1, "duration");
            if (isEmpty(u.packageName) || u.start < 0 || u.duration <= 0) {
                throw ApiError.bad("使用记录不正确: " + o);
            }
            records.add(u);
        }
        s.usage.addAll(records);
        return map("count", records.size());
    }

    /** 位置 */
    private Object location(Req req) {
        Store.Student s = device(req);
        JsonObject b = req.json();
        double lat = dbl(b, Double.NaN, "latitude");
        double lon = dbl(b, Double.NaN, "longitude");
        if (Double.isNaN(lat) || Double.isNaN(lon) || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            throw ApiError.bad("经纬度不正确");
        }
        Store.Loc l = new Store.Loc();
        l.latitude = lat;
        l.longitude = lon;
        l.locationStr = str(b, "locationStr");
        long t = Store.parseTime(str(b, "time", "creationTime"));
        l.time = t >= 0 ? t : System.currentTimeMillis();
        s.locations.add(l);
        return null;
    }

    /** 时间轴条目 */
    private Object timeline(Req req) {
        Store.Student s = device(req);
        JsonObject b = req.json();
        if (isEmpty(str(b, "name"))) {
            throw ApiError.bad("缺少 name");
        }
        Store.TimelineEntry e = new Store.TimelineEntry();
        e.name = str(b, "name");
        e.des = str(b, "des");
        long t = Store.parseTime(str(b, "startTime", "time"));
        e.time = t >= 0 ? t : System.currentTimeMillis();
        s.timeline.add(e);
        return null;
    }

    /** 取走发给孩子端的指令 */
    private Object commands(Req req) {
        Store.Student s = device(req);
        List<Object> list = new ArrayList<Object>(s.commands);
        s.commands.clear();
        return map("commands", list);
    }

    /** 孩子端确认解除绑定: 解除, 发通知和 cancelBind 推送 */
    private Object unbind(Req req) {
        Store.Student s = device(req);
        boolean teacher = "teacher".equals(str(req.json(), "from"));
        Long owner = teacher ? s.teacherId : s.parentId;
        if (owner == null) {
            throw ApiError.bad("没有绑定");
        }
        if (teacher) {
            s.teacherId = null;
        } else {
            s.parentId = null;
            s.unbindRequested = false;
        }
        store.notify(owner, "CancelBind", (teacher ? "学生" : "孩子") + s.name + "已与您解除绑定");
        store.push(owner, "cancelBind");
        System.out.println("[StubServer] device " + s.deviceId + " unbound from " + (teacher ? "teacher " : "parent ") + owner);
        return null;
    }

    private Object info(Req req) {
        Store.Student s = device(req);
        return map("studentId", s.id, "parentId", s.parentId, "teacherId", s.teacherId, "modeType", s.modeType,
                "unbindRequested", s.unbindRequested, "online", s.online);
    }
}
