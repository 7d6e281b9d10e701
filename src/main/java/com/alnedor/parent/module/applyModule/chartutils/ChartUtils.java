/*
 * Formats server dates into short chart-axis labels.
 */
package com.alnedor.parent.module.applyModule.chartutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 图表用的工具类
 */
public class ChartUtils {

    /**
     * 把服务器返回的日期（yyyy-MM-dd 开头，后面可带时间）转成 x 轴上显示的 MM-dd，
     * 例如 2019-03-08 00:00:00 显示为 03-08。不能解析的日期原样返回。
     */
    public static String dateToString(String date) {
        try {
            // parse(String) reads from the start and does not require the whole string to match,
            // so a trailing time is ignored. Both formats use the default locale and time zone.
            return new SimpleDateFormat("MM-dd").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
