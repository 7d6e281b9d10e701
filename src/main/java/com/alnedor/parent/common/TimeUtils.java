/*
 * Converts between "HH:mm" times of day, "yyyy-MM-dd" dates, server date-time strings and
 * millisecond durations, and formats durations as Chinese hour and minute text. Durations are
 * built from getStringToDate differences and shown through formatTime2, formatTime3 or getHour.
 * Each call creates its own SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.alnedor.parent.common;

import com.alnedor.parent.module.appManage.beans.TimeUpdateBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间工具: 日期 "yyyy-MM-dd", 时段 "HH:mm", 时长以毫秒计
 */
public class TimeUtils {

    private static final long HOUR = 60 * 60 * 1000L;
    private static final long MINUTE = 60 * 1000L;

    /**
     * 今天的时刻 "HH:mm" 转为毫秒值 (用于排序和时间选择器的初始时间)
     */
    public static long getStringToDate(String time) {
        // The input must contain a colon. "08" alone throws ArrayIndexOutOfBoundsException and
        // non-digits throw NumberFormatException.
        String[] hm = time.trim().split(":");
        Calendar c = Calendar.getInstance();
        // Only hour and minute are replaced in the current time, so results are on today's date.
        // The difference of two results is a time span.
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0].trim()));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1].trim()));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 毫秒时长转为小时数文字 (可用 Float.parseFloat 读回), 如 5400000 -> "1.5"
     */
    public static String getHour(float duration) {
        // Locale.US forces '.' as the decimal separator so Float.parseFloat can read the result
        // back. "0.##" keeps at most two decimals, e.g. 1200000 ms gives "0.33".
        DecimalFormat format = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US));
        return format.format(duration / HOUR);
    }

    /**
     * 小时数输入框 (只能输数字和小数点) 里是否都有数: 有一个空的或只有小数点时为 false, 否则都可用 Float.parseFloat 读
     */
    public static boolean isHours(CharSequence... texts) {
        for (CharSequence text : texts) {
            // Examples: "." and "" give false, "1.5" and "3." pass. A null element throws
            // NullPointerException.
            if (text.toString().replace(".", "").isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 可编辑(管控)时段的总时长, 如 "3小时20分钟"
     */
    public static String dealTotalTime(List<TimeUpdateBean> list) {
        long total = 0;
        if (list != null) {
            for (TimeUpdateBean bean : list) {
                if (bean.isCanEdit()) {
                    long start = getStringToDate(bean.getStartTime());
                    long end = getStringToDate(bean.getEndTime());
                    // Only spans that end after they start are added, so "22:00" to "06:00" adds
                    // nothing. Example: "08:00" to "11:20" adds 12000000 ms, which shows as
                    // "3小时20分钟".
                    if (end > start) {
                        total += end - start;
                    }
                }
            }
        }
        return formatTime2(total);
    }

    /**
     * 毫秒时长转为 "X小时Y分钟"
     */
    public static String formatTime2(long ms) {
        long hours = ms / HOUR;
        // Seconds are dropped: 59999 ms gives "0分钟" and 3600000 gives "1小时".
        long minutes = (ms % HOUR) / MINUTE;
        if (hours == 0) {
            return minutes + "分钟";
        }
        return minutes == 0 ? hours + "小时" : hours + "小时" + minutes + "分钟";
    }

    /**
     * 饼图中心的总时长文字, 0 时为 "0 小时\n "
     */
    public static String formatTime3(int totalMs) {
        long hours = totalMs / HOUR;
        long minutes = (totalMs % HOUR) / MINUTE;
        // Example: 5400000 gives "1 小时\n 30 分钟".
        return hours + " 小时\n " + (minutes > 0 ? minutes + " 分钟" : "");
    }

    /**
     * 今天的日期 "yyyy-MM-dd"
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 以 date 结束的 7 天的第一天 "yyyy-MM-dd"
     */
    public static String getWeekDate(String date) {
        Calendar c = Calendar.getInstance();
        c.setTime(zhuanTime(date));
        // Going back six days makes the week include date itself, e.g. "2018-05-07" gives
        // "2018-05-01".
        c.add(Calendar.DAY_OF_MONTH, -6);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /**
     * "yyyy-MM-dd" 转为 Date, 无法解析时为当前时间
     */
    public static Date zhuanTime(String date) {
        try {
            // The default lenient parsing rolls out-of-range fields forward instead of failing.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * 时间线分组用的日期, 如 "2018-05-01 10:20:30" -> "2018-05-01"
     */
    public static String formatDateA(String time) {
        Date date = parseDateTime(time);
        // Unparseable input is returned unchanged, so grouping still gets a key.
        return date == null ? time : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 一天中的时刻, 如 "2018-05-01 10:20:30" -> "10:20"
     */
    public static String formatDateB(String time) {
        Date date = parseDateTime(time);
        return date == null ? time : new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 当前时间早于 endTime 时为 true (验证码未过期)
     */
    public static boolean judgeCurrTime(String endTime) {
        Date end = parseDateTime(endTime);
        // A null or unparseable endTime counts as expired.
        return end != null && new Date().before(end);
    }

    /**
     * 解析服务器时间 "yyyy-MM-dd HH:mm:ss" (也接受 "yyyy-MM-ddTHH:mm:ss" 和带毫秒的形式)
     */
    private static Date parseDateTime(String time) {
        if (time == null) {
            return null;
        }
        // Turns the ISO "T" separator into a space so one set of patterns covers both forms.
        String s = time.trim().replace('T', ' ');
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            // Patterns are tried longest first. Cutting to the pattern length drops any trailing
            // milliseconds, e.g. "2018-05-01T10:20:30.123" is parsed as "2018-05-01 10:20:30".
            if (s.length() >= pattern.length()) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                    // Strict parsing rejects values such as month 13, so they fall through to the
                    // next pattern or to null.
                    format.setLenient(false);
                    return format.parse(s.substring(0, pattern.length()));
                } catch (ParseException ignored) {
                }
            }
        }
        return null;
    }
}
