/*
 * Converts an "HH:mm" duration string into milliseconds.
 */
package com.alnedor.parent.common;

/**
 * 公共方法
 */
public class Common {

    /**
     * 时长 "HH:mm" 转为毫秒, 如 "01:30" -> 5400000
     */
    public static long FormartMilliSecond(String time) {
        String[] hm = time.trim().split(":");
        long hours = Long.parseLong(hm[0].trim());
        // A string with no colon counts as hours only, e.g. "2" gives 7200000. A non-numeric part
        // throws NumberFormatException.
        long minutes = hm.length > 1 ? Long.parseLong(hm[1].trim()) : 0;
        return (hours * 60 + minutes) * 60 * 1000;
    }
}
