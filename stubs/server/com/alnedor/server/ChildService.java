/*
 * Stand-in for the backend that cannot be had here: what parents and teachers read and set about a bound child
 * (status, apps and custom groups, modes and schedules, whitelist, usage statistics, locations, timeline)
 * and the users' notifications.
 */
package com.alnedor.server;

import com.alnedor.server.StubServer.ApiError;
import com.alnedor.server.StubServer.Req;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.alnedor.server.StubServer.field;
import static com.alnedor.server.StubServer.isEmpty;
import static com.alnedor.server.StubServer.lng;
import static com.alnedor.server.StubServer.map;
import static com.alnedor.server.StubServer.obj;
import static com.alnedor.server.StubServer.str;

/**
 * 孩子相关接口 (家长端与教师端共用) 和通知接口.
 */
class ChildService {

    private static final long DAY = 24 * 3600 * 1000L;

    private final Store store;

    ChildService(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.app("account/GetMyBindStudentAsync", this::myBindStudents);
        s.app("account/GetMyStudentInfoAsync", this::myStudentInfo);
        s.app("account/GetStudentByIdAsync", this::studentById);
        s.app("account/CancelBindStudentAsync", this::cancelBind);
        s.app("teacherUserExtra/GetMyStudentsAsync", this::teacherStudents);
        s.app("packageMod/GetStudentAppsForParentAsync", this::studentApps);
        s.app("modeCustomerGroup/CreateCustomerGroupAsync", this::createGroup);
        s.app("modeCustomerGroup/DeleteCustomerGroupAsync", this::deleteGroup);
        s.app("modeCustomerGroup/MoveToCustomerGroupAsync", this::moveToGroup);
        s.app("modeCustomerGroup/RemoveFromCustomerGroupAsync", this::removeFromGroup);
        s.app("mode/GetStudentModesAsync", this::studentModes);
        s.app("mode/ChangeModeAsync", this::changeMode);
        s.app("modeGroup/UpdateModeGroupAsync", this::updateModeGroup);
        s.app("modeDateTime/UpdateModeDateTimesAsync", this::updateModeDateTimes);
        s.app("phoneWhite/GetPhoneWhites", this::getWhites);
        s.app("phoneWhite/CreateOrUpdateAsync", this::createOrUpdateWhite);
        s.app("phoneWhite/BatchCreateAsync", this::batchCreateWhites);
        s.app("phoneWhite/DeleteAsync", this::deleteWhite);
        s.app("appUseInfo/GetDayStatisticsAsync", this::dayStatistics);
        s.app("appUseInfo/GetDurationStatisticsAsync", this::durationStatistics);
        s.app("location/GetCurrentLocationAsync", this::currentLocation);
        s.app("location/GetLocationsAsync", this::locations);
        s.app("timeLine/GetPagedAsync", this::timeline);
        s.app("notification/GetPagedUserNotificationsAsync", this::notifications);
        s.app("notification/MakeAllUserNotificationsAsRead", this::markAllRead);
        s.app("notification/MakeNotificationAsRead", this::markRead);
    }

    // ---------------- access ----------------

    private Store.User auth(Req req) {
        return AccountService.auth(store, req);
    }

    /** 登录用户能看/管的孩子 (绑定的家长或教师), 否则 400 */
    private Store.Student student(Store.User u, long id) {
        Store.Student s = store.students.get(id);
        if (s == null || !(Long.valueOf(u.id).equals(s.parentId) || Long.valueOf(u.id).equals(s.teacherId))) {
            throw ApiError.bad("未绑定孩子");
        }
        return s;
    }

    private Store.Student student(Req req, String... idNames) {
        return student(auth(req), lng(req.json(), 0, idNames));
    }

    private static final String[] STUDENT_ID = {"studentUserId", "studentId", "userId", "id"};

    // ---------------- status ----------------

    /** 在线: "正在使用：应用名" (全角冒号); 离线: "离线" */
    static String useStatus(Store.Student s) {
        if (!s.online) {
            return "离线";
        }
        Store.App app = s.appInUse == null ? null : s.apps.get(s.appInUse);
        return "正在使用：" + (app != null ? app.appName : s.appInUse != null ? s.appInUse : "桌面");
    }

    static Map<String, Object> phoneStatus(Store.Student s) {
        return map("modeType", s.modeType, "useStatus", useStatus(s), "battery", s.battery + "%", "isOnline", s.online);
    }

    /** 管控的应用数: 游戏类应用个数 */
    static int gameCount(Store.Student s) {
        int n = 0;
        for (Store.App a : s.apps.values()) {
            if ("1".equals(a.category)) {
                n++;
            }
        }
        return n;
    }

    private static Map<String, Object> studentUser(Store.Student s) {
        return map("id", s.id, "name", s.name, "phoneNumber", s.phoneNumber,
                "offlineTime", s.offlineTime == 0 ? "" : Store.dateTime(s.offlineTime));
    }

    /** account/GetMyBindStudentAsync: 家长绑定的孩子, 最近绑定的在前 */
    private Object myBindStudents(Req req) {
        Store.User u = auth(req);
        List<Store.Student> list = new ArrayList<>();
        for (Store.Student s : store.students.values()) {
            if (Long.valueOf(u.id).equals(s.parentId) || Long.valueOf(u.id).equals(s.teacherId)) {
                list.add(s);
            }
        }
        Collections.sort(list, new Comparator<Store.Student>() {
            @Override
            public int compare(Store.Student a, Store.Student b) {
                return Long.compare(b.boundTime, a.boundTime);
            }
        });
        List<Object> result = new ArrayList<>();
        for (Store.Student s : list) {
            result.add(map("user", studentUser(s), "phoneStatus", phoneStatus(s), "gameCount", gameCount(s)));
        }
        return result;
    }

    /** account/GetMyStudentInfoAsync: Id{id} -> {studentExtra:{user, school, grade, sex, age}, phoneStatus} */
    private Object myStudentInfo(Req req) {
        Store.Student s = student(req, "id", "studentUserId", "studentId");
        return map("studentExtra", map("user", studentUser(s), "school", s.school, "grade", s.grade, "sex", s.sex, "age", s.age),
                "phoneStatus", phoneStatus(s));
    }

    /** account/GetStudentByIdAsync: {id} -> {user, phoneStatus, gameCount} */
    private Object studentById(Req req) {
        Store.Student s = student(req, "id", "studentUserId", "studentId");
        return map("user", studentUser(s), "phoneStatus", phoneStatus(s), "gameCount", gameCount(s));
    }

    /** account/CancelBindStudentAsync: Id{id}; 通知孩子端, 孩子端确认后才解除 (见 DeviceService) */
    private Object cancelBind(Req req) {
        Store.User u = auth(req);
        Store.Student s = student(u, lng(req.json(), 0, "id", "studentUserId", "studentId"));
        if (!Long.valueOf(u.id).equals(s.parentId)) {
            throw ApiError.bad("只有家长可以解除绑定");
        }
        s.unbindRequested = true;
        s.commands.add(map("type", "unbind", "parentId", u.id));
        System.out.println("[StubServer] unbind of child " + s.id + " requested by " + u.phone + ", waiting for the child device");
        return null;
    }

    /** teacherUserExtra/GetMyStudentsAsync: {items:[{user, isbind (有家长绑定), isOnline, phoneStatus}]} */
    private Object teacherStudents(Req req) {
        Store.User u = auth(req);
        List<Object> items = new ArrayList<>();
        for (Store.Student s : store.students.values()) {
            if (Long.valueOf(u.id).equals(s.teacherId)) {
                items.add(map("user", studentUser(s), "isbind", s.parentId != null, "isOnline", s.online,
                        "phoneStatus", phoneStatus(s)));
            }
        }
        return map("totalCount", items.size(), "items", items);
    }

    // ---------------- apps and custom groups ----------------

    private static Map<String, Object> packageMod(Req req, Store.App a) {
        return map("id", a.id, "packageName", a.packageName, "appName", a.appName, "icon", req.url(a.icon),
                "packageModType", a.category);
    }

    private static boolean inGroup(Store.Student s, long packageId) {
        for (Store.Group g : s.groups) {
            if (g.apps.containsKey(packageId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * packageMod/GetStudentAppsForParentAsync: {appCount, packageModDtos:[不在分组里的应用],
     * modeDto:{modeCustomerGroups:[{id, name, modeCustomerGroupType, modeApps:[{id, modeCustomerGroupId, packageMod}]}]}}
     */
    private Object studentApps(Req req) {
        Store.Student s = student(req, STUDENT_ID);
        List<Object> dtos = new ArrayList<>();
        Map<Long, Store.App> byId = new LinkedHashMap<>();
        for (Store.App a : s.apps.values()) {
            byId.put(a.id, a);
            if (!inGroup(s, a.id)) {
                dtos.add(packageMod(req, a));
            }
        }
        List<Object> groups = new ArrayList<>();
        for (Store.Group g : s.groups) {
            List<Object> apps = new ArrayList<>();
            for (Map.Entry<Long, String> e : g.apps.entrySet()) {
                Store.App a = byId.get(e.getKey());
                if (a != null) {
                    apps.add(map("id", e.getValue(), "modeCustomerGroupId", g.id, "packageModId", a.id, "packageMod", packageMod(req, a)));
                }
            }
            groups.add(map("id", g.id, "name", g.name, "modeCustomerGroupType", g.type, "normalDuration", g.normalDuration,
                    "holidayDuration", g.holidayDuration, "modeApps", apps));
        }
        return map("appCount", s.apps.size(), "packageModDtos", dtos, "modeDto", map("modeType", s.modeType, "modeCustomerGroups", groups));
    }

    private Store.Group group(Store.Student s, String id) {
        for (Store.Group g : s.groups) {
            if (g.id.equalsIgnoreCase(String.valueOf(id))) {
                return g;
            }
        }
        throw ApiError.bad("分组不存在");
    }

    /** modeCustomerGroup/CreateCustomerGroupAsync: {studentUserId, modeCustomerGroup:{name, normalDuration, holidayDuration}} */
    private Object createGroup(Req req) {
        Store.Student s = student(req, STUDENT_ID);
        JsonObject g = obj(req.json(), "modeCustomerGroup");
        String name = str(g, "name");
        if (isEmpty(name)) {
            throw ApiError.bad("分组名称不能为空");
        }
        for (Store.Group old : s.groups) {
            if (old.name.equals(name.trim())) {
                throw ApiError.bad("分组名称已存在");
            }
        }
        Store.Group group = new Store.Group();
        group.id = UUID.randomUUID().toString();
        group.name = name.trim();
        group.type = 1;
        group.normalDuration = lng(g, 0, "normalDuration");
        group.holidayDuration = lng(g, 0, "holidayDuration");
        s.groups.add(group);
        return map("id", group.id);
    }

    /** modeCustomerGroup/DeleteCustomerGroupAsync: {id, studentUserId}; 组里的应用回到各自分类 */
    private Object deleteGroup(Req req) {
        Store.Student s = student(req, STUDENT_ID);
        Store.Group g = group(s, str(req.json(), "id"));
        if (g.type != 1) {
            throw ApiError.bad("系统分组不能删除");
        }
        s.groups.remove(g);
        return null;
    }

    private static List<Long> packageIds(JsonObject b) {
        List<Long> ids = new ArrayList<>();
        JsonElement e = field(b, "packageIds");
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                ids.add(x.getAsLong());
            }
        }
        return ids;
    }

    /** modeCustomerGroup/MoveToCustomerGroupAsync: {modeCustomerGroupId, studentUserId, packageIds} */
    private Object moveToGroup(Req req) {
        Store.Student s = student(req, STUDENT_ID);
        Store.Group g = group(s, str(req.json(), "modeCustomerGroupId"));
        List<Long> ids = packageIds(req.json());
        if (ids.isEmpty()) {
            throw ApiError.bad("请选择应用");
        }
        for (Long id : ids) {
            if (!hasApp(s, id)) {
                throw ApiError.bad("应用不存在");
            }
        }
        for (Long id : ids) {
            for (Store.Group other : s.groups) {
                other.apps.remove(id);
            }
            g.apps.put(id, UUID.randomUUID().toString());
        }
        return null;
    }

    /** modeCustomerGroup/RemoveFromCustomerGroupAsync: {modeCustomerGroupId, studentUserId, packageIds} */
    private Object removeFromGroup(Req req) {
        Store.Student s = student(req, STUDENT_ID);
        Store.Group g = group(s, str(req.json(), "modeCustomerGroupId"));
        for (Long id : packageIds(req.json())) {
            if (g.apps.remove(id) == null) {
                throw ApiError.bad("应用不在该分组中");
            }
        }
        return null;
    }

    private static boolean hasApp(Store.Student s, long id) {
        for (Store.App a : s.apps.values()) {
            if (a.id == id) {
                return true;
            }
        }
        return false;
    }

    // ---------------- modes ----------------

    /**
     * mode/GetStudentModesAsync: {items:[{modeType, modeGroups:[{id, modeGroupType, gameDuration, socialDuration,
     * internetDuration, videoDuration, modeDateTimes:[{id, startTime, endTime, modeDateTimeType, modeGroupId}]}]}]}
     */
    private Object studentModes(Req req) {
        Store.Student s = student(req, STUDENT_ID);
        List<Object> items = new ArrayList<>();
        for (Store.Mode m : s.modes) {
            List<Object> groups = new ArrayList<>();
            for (Store.ModeGroup g : m.groups) {
                List<Object> times = new ArrayList<>();
                for (Store.ModeTime t : g.times) {
                    times.add(map("id", t.id, "startTime", t.start, "endTime", t.end, "modeDateTimeType", t.type, "modeGroupId", g.id));
                }
                groups.add(map("id", g.id, "modeGroupType", g.type, "gameDuration", g.game, "socialDuration", g.social,
                        "internetDuration", g.internet, "videoDuration", g.video, "modeDateTimes", times));
            }
            items.add(map("modeType", m.modeType, "isCurrent", m.modeType == s.modeType, "modeGroups", groups));
        }
        return map("modeType", s.modeType, "items", items);
    }

    /** mode/ChangeModeAsync: {studentUserId, modeType 0..3, duration (静修/自由的时长, 毫秒), changeTime}; 也告诉孩子端 */
    private Object changeMode(Req req) {
        Store.Student s = student(req, STUDENT_ID);
        int modeType = (int) lng(req.json(), -1, "modeType");
        if (modeType < 0 || modeType > 3) {
            throw ApiError.bad("模式不正确");
        }
        float duration = (float) StubServer.dbl(req.json(), 0, "duration");
        if ((modeType == 2 || modeType == 3) && duration > 10 * 3600000f) {
            throw ApiError.bad("时长不能超过10小时");
        }
        s.modeType = modeType;
        s.modeDuration = duration;
        s.modeChangeTime = Store.dateTime(System.currentTimeMillis());
        s.commands.add(map("type", "mode", "modeType", modeType, "duration", duration));
        return null;
    }

    private Store.ModeGroup modeGroup(Store.Student s, String id) {
        for (Store.Mode m : s.modes) {
            for (Store.ModeGroup g : m.groups) {
                if (g.id.equalsIgnoreCase(String.valueOf(id))) {
                    return g;
                }
            }
        }
        throw ApiError.bad("规则不存在");
    }

    /** modeGroup/UpdateModeGroupAsync: {modeGroup:{id, gameDuration, videoDuration, socialDuration, internetDuration}, studentUserId} */
    private Object updateModeGroup(Req req) {
        Store.Student s = student(req, STUDENT_ID);
        JsonObject in = obj(req.json(), "modeGroup");
        Store.ModeGroup g = modeGroup(s, str(in, "id"));
        long game = lng(in, g.game, "gameDuration");
        long video = lng(in, g.video, "videoDuration");
        long social = lng(in, g.social, "socialDuration");
        long internet = lng(in, g.internet, "internetDuration");
        if (game < 0 || video < 0 || social < 0 || internet < 0 || Math.max(Math.max(game, video), Math.max(social, internet)) > DAY) {
            throw ApiError.bad("可用时长不正确");
        }
        g.game = game;
        g.video = video;
        g.social = social;
        g.internet = internet;
        return null;
    }

    /** modeDateTime/UpdateModeDateTimesAsync: {studentUserId, modeDateTime:[{id, startTime, endTime, modeDateTimeType, modeGroupId}]} */
    private Object updateModeDateTimes(Req req) {
        Store.Student s = student(req, STUDENT_ID);
        JsonElement list = field(req.json(), "modeDateTime");
        if (list == null || !list.isJsonArray()) {
            throw ApiError.bad("没有要修改的时间段");
        }
        List<Object[]> changes = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Store.ModeTime t = modeTime(s, str(o, "id"));
            String start = str(o, "startTime");
            String end = str(o, "endTime");
            if (!isTime(start) || !isTime(end)) {
                throw ApiError.bad("时间格式不正确");
            }
            changes.add(new Object[]{t, hhmm(start), hhmm(end)});
        }
        for (Object[] c : changes) {
            ((Store.ModeTime) c[0]).start = (String) c[1];
            ((Store.ModeTime) c[0]).end = (String) c[2];
        }
        return null;
    }

    private Store.ModeTime modeTime(Store.Student s, String id) {
        for (Store.Mode m : s.modes) {
            for (Store.ModeGroup g : m.groups) {
                for (Store.ModeTime t : g.times) {
                    if (t.id.equalsIgnoreCase(String.valueOf(id))) {
                        return t;
                    }
                }
            }
        }
        throw ApiError.bad("时间段不存在");
    }

    private static boolean isTime(String s) {
        return s != null && s.trim().matches("([01]?\\d|2[0-3]):[0-5]\\d");
    }

    /** "7:45" -> "07:45" (App 按 "HH:mm" 读) */
    private static String hhmm(String s) {
        String t = s.trim();
        return t.length() == 4 ? "0" + t : t;
    }

    // ---------------- whitelist ----------------

    /** phoneWhite/GetPhoneWhites: {studentUserId} -> {totalCount, items:[{id, name, phoneNumber}]} */
    private Object getWhites(Req req) {
        Store.Student s = student(req, STUDENT_ID);
        List<Object> items = new ArrayList<>();
        for (Store.White w : s.whites) {
            items.add(map("id", w.id, "name", w.name, "phoneNumber", w.phoneNumber, "studentUserId", s.id));
        }
        return map("totalCount", items.size(), "items", items);
    }

    private Store.White addWhite(Store.Student s, JsonObject dto) {
        String phone = str(dto, "phoneNumber");
        if (isEmpty(phone)) {
            throw ApiError.bad("号码不能为空");
        }
        Store.White w = new Store.White();
        w.id = store.nextWhiteId++;
        w.name = str(dto, "name");
        w.phoneNumber = phone.trim();
        s.whites.add(w);
        return w;
    }

    /** phoneWhite/CreateOrUpdateAsync: {phoneWhiteEditDto:{id?, name, phoneNumber, studentUserId}} */
    private Object createOrUpdateWhite(Req req) {
        Store.User u = auth(req);
        JsonObject dto = obj(req.json(), "phoneWhiteEditDto");
        if (dto == null) {
            throw ApiError.bad("缺少号码信息");
        }
        Store.Student s = student(u, lng(dto, 0, "studentUserId", "studentId"));
        long id = lng(dto, 0, "id");
        if (id == 0) {
            return map("id", addWhite(s, dto).id);
        }
        for (Store.White w : s.whites) {
            if (w.id == id) {
                String phone = str(dto, "phoneNumber");
                if (isEmpty(phone)) {
                    throw ApiError.bad("号码不能为空");
                }
                w.name = str(dto, "name");
                w.phoneNumber = phone.trim();
                return map("id", w.id);
            }
        }
        throw ApiError.bad("号码不存在");
    }

    /** phoneWhite/BatchCreateAsync: {studentUserId, phoneWhiteEditDtos:[{name, phoneNumber, studentUserId}]} */
    private Object batchCreateWhites(Req req) {
        Store.User u = auth(req);
        Store.Student s = student(u, lng(req.json(), 0, "studentUserId", "studentId"));
        JsonElement list = field(req.json(), "phoneWhiteEditDtos");
        int n = 0;
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (!isEmpty(str(e.getAsJsonObject(), "phoneNumber"))) {
                    addWhite(s, e.getAsJsonObject());
                    n++;
                }
            }
        }
        return map("count", n);
    }

    /** phoneWhite/DeleteAsync: {id} */
    private Object deleteWhite(Req req) {
        Store.User u = auth(req);
        long id = lng(req.json(), 0, "id");
        for (Store.Student s : store.students.values()) {
            for (Iterator<Store.White> it = s.whites.iterator(); it.hasNext(); ) {
                if (it.next().id == id) {
                    student(u, s.id);
                    it.remove();
                    return null;
                }
            }
        }
        throw ApiError.bad("号码不存在");
    }

    // ---------------- usage statistics ----------------

    private static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long nextDay(long dayStart) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    private static long day(JsonObject b, String... names) {
        String d = str(b, names);
        long t = Store.parseTime(d);
        if (t < 0) {
            throw ApiError.bad("日期格式不正确: " + d);
        }
        return dayStart(t);
    }

    /** [from, to) 之内各应用的使用毫秒数, 按应用包名 */
    private static Map<String, Long> usageBetween(Store.Student s, long from, long to) {
        Map<String, Long> m = new LinkedHashMap<>();
        for (Store.Usage u : s.usage) {
            long start = Math.max(u.start, from);
            long end = Math.min(u.start + u.duration, to);
            if (end > start) {
                Long old = m.get(u.packageName);
                m.put(u.packageName, (old == null ? 0 : old) + (end - start));
            }
        }
        return m;
    }

    private static String category(Store.Student s, String packageName) {
        Store.App a = s.apps.get(packageName);
        return a == null || a.category == null ? "6" : a.category;
    }

    /** {game, internet, video, social, study, other} (毫秒) */
    private static Map<String, Object> categories(Store.Student s, Map<String, Long> usage) {
        long[] sum = new long[6];
        for (Map.Entry<String, Long> e : usage.entrySet()) {
            int c;
            try {
                c = Integer.parseInt(category(s, e.getKey())) - 1;
            } catch (NumberFormatException bad) {
                c = 5;
            }
            sum[c < 0 || c > 5 ? 5 : c] += e.getValue();
        }
        return map("game", sum[0], "internet", sum[1], "video", sum[2], "social", sum[3], "study", sum[4], "other", sum[5]);
    }

    private static List<Object> appUseInfos(Req req, Store.Student s, Map<String, Long> usage) {
        List<Map.Entry<String, Long>> entries = new ArrayList<>(usage.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
                return Long.compare(b.getValue(), a.getValue());
            }
        });
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : entries) {
            Store.App a = s.apps.get(e.getKey());
            if (a == null) {
                a = new Store.App();
                a.packageName = e.getKey();
                a.appName = e.getKey();
                a.icon = FileService.iconPath(e.getKey());
                a.category = "6";
            }
            list.add(map("useTime", e.getValue(), "packageMod", packageMod(req, a)));
        }
        return list;
    }

    /** appUseInfo/GetDayStatisticsAsync: {studentUserId, date} -> {appUseInfoCategory, appUseInfos:[{useTime, packageMod}]} */
    private Object dayStatistics(Req req) {
        Store.Student s = student(req, STUDENT_ID);
        long from = day(req.json(), "date", "dateTime", "day", "creationTime");
        Map<String, Long> usage = usageBetween(s, from, nextDay(from));
        return map("date", Store.date(from), "appUseInfoCategory", categories(s, usage), "appUseInfos", appUseInfos(req, s, usage));
    }

    /**
     * appUseInfo/GetDurationStatisticsAsync: {studentUserId, startDate, endDate} (含两端) ->
     * {appUseInfoCategory, appUseInfoDurationCategorys:[{date, appUseInfoCategory}] 每天一条, appUseInfos}
     */
    private Object durationStatistics(Req req) {
        Store.Student s = student(req, STUDENT_ID);
        long from = day(req.json(), "startDate", "startTime", "start", "beginDate");
        long to = day(req.json(), "endDate", "endTime", "end");
        if (to < from) {
            throw ApiError.bad("结束日期不能早于开始日期");
        }
        List<Object> days = new ArrayList<>();
        int n = 0;
        for (long d = from; d <= to; d = nextDay(d)) {
            if (++n > 366) {
                throw ApiError.bad("日期范围太大");
            }
            days.add(map("date", Store.date(d), "appUseInfoCategory", categories(s, usageBetween(s, d, nextDay(d)))));
        }
        Map<String, Long> usage = usageBetween(s, from, nextDay(to));
        return map("appUseInfoCategory", categories(s, usage), "appUseInfoDurationCategorys", days, "appUseInfos", appUseInfos(req, s, usage));
    }

    // ---------------- locations and timeline ----------------

    private static Map<String, Object> location(Store.Loc l) {
        return map("latitude", l.latitude, "longitude", l.longitude, "locationStr", l.locationStr,
                "creationTime", Store.isoTime(l.time), "lastModificationTime", Store.isoTime(l.time));
    }

    /** location/GetCurrentLocationAsync: {studentUserId} -> 最新位置, 没有为 null */
    private Object currentLocation(Req req) {
        Store.Student s = student(req, STUDENT_ID);
        Store.Loc last = null;
        for (Store.Loc l : s.locations) {
            if (last == null || l.time >= last.time) {
                last = l;
            }
        }
        return last == null ? null : location(last);
    }

    /**
     * location/GetLocationsAsync: {studentUserId, creationTime (某天, 可为 null)} -> {items:[...]} 按时间先后;
     * 不给日期时为最近有位置的那一天.
     */
    private Object locations(Req req) {
        Store.Student s = student(req, STUDENT_ID);
        long t = Store.parseTime(str(req.json(), "creationTime", "date"));
        List<Store.Loc> sorted = new ArrayList<>(s.locations);
        Collections.sort(sorted, new Comparator<Store.Loc>() {
            @Override
            public int compare(Store.Loc a, Store.Loc b) {
                return Long.compare(a.time, b.time);
            }
        });
        List<Object> items = new ArrayList<>();
        if (!sorted.isEmpty()) {
            long from = dayStart(t >= 0 ? t : sorted.get(sorted.size() - 1).time);
            long to = nextDay(from);
            for (Store.Loc l : sorted) {
                if (l.time >= from && l.time < to) {
                    items.add(location(l));
                }
            }
        }
        return map("totalCount", items.size(), "items", items);
    }

    /** timeLine/GetPagedAsync: {studentUserId, maxResultCount} -> {totalCount, items:[{name, des, startTime}]} 新的在前 */
    private Object timeline(Req req) {
        Store.Student s = student(req, STUDENT_ID);
        long max = lng(req.json(), 100, "maxResultCount");
        List<Store.TimelineEntry> sorted = new ArrayList<>(s.timeline);
        Collections.sort(sorted, new Comparator<Store.TimelineEntry>() {
            @Override
            public int compare(Store.TimelineEntry a, Store.TimelineEntry b) {
                return Long.compare(b.time, a.time);
            }
        });
        List<Object> items = new ArrayList<>();
        for (Store.TimelineEntry e : sorted) {
            if (max > 0 && items.size() >= max) {
                break;
            }
            items.add(map("name", e.name, "des", e.des, "startTime", Store.dateTime(e.time)));
        }
        return map("totalCount", sorted.size(), "items", items);
    }

    // ---------------- notifications ----------------

    /**
     * notification/GetPagedUserNotificationsAsync: {state (0 未读, 1 已读), maxResultCount?, skipCount?} ->
     * {unreadCount, totalCount, items:[{id, userId, state, notification:{id, notificationName, data:{message}, severity, creationTime}}]}
     */
    private Object notifications(Req req) {
        Store.User u = auth(req);
        JsonObject b = req.json();
        JsonElement stateField = field(b, "state");
        long skip = lng(b, 0, "skipCount");
        long max = lng(b, 0, "maxResultCount");
        int unread = 0;
        List<Object> items = new ArrayList<>();
        int total = 0;
        for (Store.Notice n : store.noticesOf(u.id)) {
            if (n.state == 0) {
                unread++;
            }
            if (stateField != null && n.state != stateField.getAsInt()) {
                continue;
            }
            total++;
            if (total <= skip || (max > 0 && items.size() >= max)) {
                continue;
            }
            items.add(map("id", n.id, "userId", n.userId, "state", n.state,
                    "notification", map("id", n.id, "notificationName", n.name, "data", map("message", n.message),
                            "severity", 0, "creationTime", Store.dateTime(n.time))));
        }
        return map("unreadCount", unread, "totalCount", total, "items", items);
    }

    /** notification/MakeAllUserNotificationsAsRead */
    private Object markAllRead(Req req) {
        Store.User u = auth(req);
        for (Store.Notice n : store.notices) {
            if (n.userId == u.id) {
                n.state = 1;
            }
        }
        return null;
    }

    /** notification/MakeNotificationAsRead: {id} */
    private Object markRead(Req req) {
        Store.User u = auth(req);
        String id = str(req.json(), "id", "notificationId", "userNotificationId");
        for (Store.Notice n : store.notices) {
            if (n.userId == u.id && n.id.equalsIgnoreCase(String.valueOf(id))) {
                n.state = 1;
                return null;
            }
        }
        throw ApiError.bad("通知不存在");
    }
}
