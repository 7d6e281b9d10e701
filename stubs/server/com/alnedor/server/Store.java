/*
 * Stand-in for the backend that cannot be had here: the in-memory state of the stand-in server
 * (accounts, tokens, SMS codes, children and everything their phones report, notifications, push events).
 * Every access is made while holding the lock of the Store object.
 */
package com.alnedor.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 服务替身的内存数据. 调用者持有本对象的锁.
 */
class Store {

    static final String PARENT = "parent";
    static final String TEACHER = "teacher";

    /** 短信验证码有效期 */
    static final long SMS_VALID_MS = 5 * 60 * 1000L;
    /** 推送事件在多久内没人取走就丢掉 */
    static final long EVENT_KEEP_MS = 60 * 1000L;
    /** 两次长轮询之间最多隔多久还算连着 */
    static final long POLL_GAP_MS = 30 * 1000L;

    /** 应用的六个分类, 编号 "1".."6" (与 App 的 sortIds/sortStr 一致) */
    static final String[] CATEGORY_NAMES = {"游戏", "上网", "影音", "社交", "学习", "其他"};

    static final SecureRandom RANDOM = new SecureRandom();

    boolean stopped;

    long nextId;
    int nextWhiteId;
    int nextExtraId;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    /** 最近一次发给每个号码的验证码 (测试读取) */
    final Map<String, String> lastSms = new HashMap<>();
    final Map<Long, Student> students = new LinkedHashMap<>();
    final Map<String, Long> studentByDevice = new HashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<Long, Deque<Event>> events = new HashMap<>();
    /** 每个用户最近一次长轮询的时间 */
    final Map<Long, Long> lastPoll = new HashMap<>();
    final Map<String, Photo> photos = new HashMap<>();
    final Map<String, List<Photo>> fileRecords = new HashMap<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final Map<String, Version> versions = new HashMap<>();
    final List<School> schools = new ArrayList<>();
    final List<SchoolClass> classes = new ArrayList<>();
    /** 微信 OAuth 替身: access_token -> openid */
    final Map<String, String> wxTokens = new HashMap<>();
    long nextPackageId;

    Store() {
        reset();
    }

    void reset() {
        nextId = 1;
        nextWhiteId = 1;
        nextExtraId = 1;
        nextPackageId = 1;
        users.clear();
        tokens.clear();
        sms.clear();
        lastSms.clear();
        students.clear();
        studentByDevice.clear();
        notices.clear();
        events.clear();
        lastPoll.clear();
        photos.clear();
        fileRecords.clear();
        feedbacks.clear();
        versions.clear();
        versions.put("parent", new Version(1, "1.0", "当前已是最新版本", false));
        versions.put("student", new Version(1, "1.0", "当前已是最新版本", false));
        wxTokens.clear();
        schools.clear();
        classes.clear();
        seedSchools();
    }

    /** 学校与班级 (固定数据) */
    private void seedSchools() {
        String[] names = {"第一实验小学", "阳光中学"};
        String[][] grades = {{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"}, {"初一", "初二", "初三"}};
        for (int s = 0; s < names.length; s++) {
            School school = new School();
            school.id = s + 1;
            school.name = names[s];
            schools.add(school);
            for (String grade : grades[s]) {
                for (int c = 1; c <= 3; c++) {
                    SchoolClass sc = new SchoolClass();
                    sc.id = classes.size() + 1;
                    sc.schoolId = school.id;
                    sc.grade = grade;
                    sc.name = c + "班";
                    classes.add(sc);
                }
            }
        }
    }

    // ---------------- users and tokens ----------------

    User userByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User userByOpenId(String openId) {
        if (openId == null || openId.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (openId.equals(u.openId)) {
                return u;
            }
        }
        return null;
    }

    User userByBindCode(String code) {
        for (User u : users.values()) {
            if (code != null && code.equals(u.bindCode)) {
                return u;
            }
        }
        return null;
    }

    User addParent(String phone, String password, String name, String openId, String picture) {
        User u = newUser(PARENT, phone, password, name);
        u.openId = openId;
        u.profilePictureId = picture;
        u.approved = true;
        return u;
    }

    User addTeacher(String phone, String password, String name) {
        return newUser(TEACHER, phone, password, name);
    }

    private User newUser(String role, String phone, String password, String name) {
        User u = new User();
        u.id = nextId++;
        u.role = role;
        u.phone = phone;
        u.password = password;
        u.name = name;
        u.bindCode = newBindCode();
        u.extraId = nextExtraId++;
        users.put(u.id, u);
        return u;
    }

    private String newBindCode() {
        String code;
        do {
            code = String.format("%06d", RANDOM.nextInt(1000000));
        } while (userByBindCode(code) != null);
        return code;
    }

    boolean approveTeacher(String phone) {
        User u = userByPhone(phone);
        if (u == null || !TEACHER.equals(u.role)) {
            return false;
        }
        u.approved = true;
        System.out.println("[StubServer] teacher " + phone + " approved");
        return true;
    }

    String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    /** Authorization 头 ("Bearer xxx" 或 "xxx") 对应的用户, 无效为 null */
    User userByAuthorization(String authorization) {
        if (authorization == null) {
            return null;
        }
        String t = authorization.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) {
            t = t.substring(7).trim();
        }
        Long id = tokens.get(t);
        return id == null ? null : users.get(id);
    }

    // ---------------- SMS ----------------

    /** 生成验证码, 打印到控制台 (控制台就是短信) */
    Sms sendSms(String phone) {
        Sms s = new Sms();
        s.code = String.format("%06d", RANDOM.nextInt(1000000));
        s.expiry = System.currentTimeMillis() + SMS_VALID_MS;
        sms.put(phone, s);
        lastSms.put(phone, s.code);
        System.out.println("[SMS] to " + phone + ": " + s.code);
        return s;
    }

    /** 验证码是否正确且未过期; 正确则用掉 */
    boolean useSms(String phone, String code) {
        Sms s = phone == null ? null : sms.get(phone);
        if (s == null || code == null || !s.code.equals(code.trim()) || System.currentTimeMillis() > s.expiry) {
            return false;
        }
        sms.remove(phone);
        return true;
    }

    // ---------------- students ----------------

    Student studentByDevice(String deviceId) {
        Long id = deviceId == null ? null : studentByDevice.get(deviceId);
        return id == null ? null : students.get(id);
    }

    Student newStudent(String deviceId) {
        Student s = new Student();
        s.id = nextId++;
        s.deviceId = deviceId;
        s.modes = defaultModes();
        Group white = new Group();
        white.id = UUID.randomUUID().toString();
        white.name = "白名单";
        white.type = 0;
        s.groups.add(white);
        Group black = new Group();
        black.id = UUID.randomUUID().toString();
        black.name = "黑名单";
        black.type = 2;
        s.groups.add(black);
        students.put(s.id, s);
        studentByDevice.put(deviceId, s.id);
        return s;
    }

    /** 孩子绑定时的默认模式: 上学模式 (上课日 4 段, 周末 2 段), 假期模式 (2 段), 静修, 自由 */
    private List<Mode> defaultModes() {
        List<Mode> modes = new ArrayList<>();
        Mode school = new Mode(0);
        school.groups.add(modeGroup(0, 3600000L, "08:00", "12:00", "14:00", "17:30", "19:00", "21:00", "22:00", "06:30"));
        school.groups.add(modeGroup(1, 2 * 3600000L, "09:00", "11:00", "22:00", "07:00"));
        modes.add(school);
        Mode holiday = new Mode(1);
        holiday.groups.add(modeGroup(0, 3 * 3600000L, "09:00", "11:00", "22:30", "07:30"));
        modes.add(holiday);
        modes.add(new Mode(2));
        modes.add(new Mode(3));
        return modes;
    }

    private ModeGroup modeGroup(int type, long duration, String... times) {
        ModeGroup g = new ModeGroup();
        g.id = UUID.randomUUID().toString();
        g.type = type;
        g.game = duration;
        g.video = duration;
        g.internet = duration;
        g.social = duration;
        for (int i = 0; i + 1 < times.length; i += 2) {
            ModeTime t = new ModeTime();
            t.id = UUID.randomUUID().toString();
            t.start = times[i];
            t.end = times[i + 1];
            t.type = i / 2;
            g.times.add(t);
        }
        return g;
    }

    // ---------------- notifications and push events ----------------

    Notice notify(long userId, String name, String message) {
        Notice n = new Notice();
        n.id = UUID.randomUUID().toString();
        n.userId = userId;
        n.name = name;
        n.message = message;
        n.time = System.currentTimeMillis();
        notices.add(n);
        return n;
    }

    /** 某用户的通知, 新的在前 */
    List<Notice> noticesOf(long userId) {
        List<Notice> list = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (notices.get(i).userId == userId) {
                list.add(notices.get(i));
            }
        }
        return list;
    }

    /** 给用户推送一个事件 (bindSuccess / cancelBind), 唤醒等待的长轮询; 近来没有连着推送通道的用户收不到 */
    void push(long userId, String name) {
        Long seen = lastPoll.get(userId);
        if (seen == null || System.currentTimeMillis() - seen > POLL_GAP_MS) {
            System.out.println("[StubServer] push " + name + " to user " + userId + " dropped: not connected");
            return;
        }
        Deque<Event> q = events.get(userId);
        if (q == null) {
            q = new ArrayDeque<>();
            events.put(userId, q);
        }
        Event e = new Event();
        e.name = name;
        e.time = System.currentTimeMillis();
        q.add(e);
        System.out.println("[StubServer] push " + name + " to user " + userId);
        notifyAll();
    }

    /** 取走某用户未过期的事件 (长轮询调用, 记下该用户连着推送通道) */
    List<String> takeEvents(long userId) {
        lastPoll.put(userId, System.currentTimeMillis());
        List<String> list = new ArrayList<>();
        Deque<Event> q = events.get(userId);
        if (q == null) {
            return list;
        }
        long now = System.currentTimeMillis();
        for (Iterator<Event> it = q.iterator(); it.hasNext(); ) {
            Event e = it.next();
            if (now - e.time <= EVENT_KEEP_MS) {
                list.add(e.name);
            }
            it.remove();
        }
        return list;
    }

    // ---------------- dates ----------------

    static String dateTime(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static String isoTime(long t) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date(t));
    }

    static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    /** "yyyy-MM-dd HH:mm:ss", "yyyy-MM-ddTHH:mm:ss[.SSS]", "yyyy-MM-dd" 或毫秒数; 不能解析为 -1 */
    static long parseTime(String s) {
        if (s == null || s.trim().isEmpty()) {
            return -1;
        }
        String t = s.trim().replace('T', ' ');
        if (t.matches("\\d{10,}")) {
            return Long.parseLong(t);
        }
        int dot = t.indexOf('.');
        if (dot > 0) {
            t = t.substring(0, dot);
        }
        if (t.endsWith("Z")) {
            t = t.substring(0, t.length() - 1);
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(t).getTime();
            } catch (java.text.ParseException ignored) {
                // 试下一个格式
            }
        }
        return -1;
    }

    // ---------------- model ----------------

    static final class User {
        long id;
        String role;
        String phone;
        String password;
        String name;
        String openId;
        /** 上传的头像图片 id, 或完整的图片地址 (第三方头像) */
        String profilePictureId;
        String bindCode;
        /** 教师: 是否已审核; 家长总是 true */
        boolean approved;
        // 家长的扩展信息
        int extraId;
        Integer age;
        String sex;
        String career;
        String specialty;
        // 教师的扩展信息
        String idNo;
        String school;
        String grade;
        String myClass;
        /** 最近一次上报的本机设备信息 */
        Object deviceInfo;
    }

    static final class Student {
        long id;
        String deviceId;
        String name = "孩子";
        String phoneNumber;
        String school;
        String grade;
        String sex;
        int age;
        Long parentId;
        Long teacherId;
        /** 家长要求解除绑定, 等孩子端确认 */
        boolean unbindRequested;
        boolean online;
        String appInUse;
        int battery = 100;
        int modeType;
        float modeDuration;
        String modeChangeTime;
        long offlineTime;
        long boundTime;
        final Map<String, App> apps = new LinkedHashMap<>();
        final List<Group> groups = new ArrayList<>();
        List<Mode> modes = new ArrayList<>();
        final List<Usage> usage = new ArrayList<>();
        final List<Loc> locations = new ArrayList<>();
        final List<TimelineEntry> timeline = new ArrayList<>();
        final List<White> whites = new ArrayList<>();
        /** 发给孩子端的指令 (解除绑定, 模式切换), 孩子端取走 */
        final List<Map<String, Object>> commands = new ArrayList<>();
    }

    static final class App {
        long id;
        String packageName;
        String appName;
        String icon;
        /** 分类 "1".."6" */
        String category;
    }

    static final class Group {
        String id;
        String name;
        /** 1 = 家长自建分组; 0 = 白名单; 2 = 黑名单 */
        int type;
        long normalDuration;
        long holidayDuration;
        /** 组里的应用: 包 id -> 组内条目 id */
        final Map<Long, String> apps = new LinkedHashMap<>();
    }

    static final class Mode {
        final int modeType;
        final List<ModeGroup> groups = new ArrayList<>();

        Mode(int modeType) {
            this.modeType = modeType;
        }
    }

    static final class ModeGroup {
        String id;
        int type;
        long game;
        long social;
        long internet;
        long video;
        final List<ModeTime> times = new ArrayList<>();
    }

    static final class ModeTime {
        String id;
        String start;
        String end;
        int type;
    }

    static final class Usage {
        String packageName;
        long start;
        long duration;
    }

    static final class Loc {
        double latitude;
        double longitude;
        String locationStr;
        long time;
    }

    static final class TimelineEntry {
        String name;
        String des;
        long time;
    }

    static final class White {
        int id;
        String name;
        String phoneNumber;
    }

    static final class Notice {
        String id;
        long userId;
        String name;
        String message;
        long time;
        /** 0 未读, 1 已读 */
        int state;
    }

    static final class Event {
        String name;
        long time;
    }

    static final class Sms {
        String code;
        long expiry;
    }

    static final class Photo {
        String id;
        String fileName;
        byte[] data;
    }

    static final class Version {
        final int versionCode;
        final String versionName;
        final String content;
        final boolean force;

        Version(int versionCode, String versionName, String content, boolean force) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.content = content;
            this.force = force;
        }
    }

    static final class School {
        int id;
        String name;
    }

    static final class SchoolClass {
        int id;
        int schoolId;
        String grade;
        String name;
    }
}
