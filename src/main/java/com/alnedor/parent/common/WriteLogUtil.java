/*
 * Writes one timestamped line per call to logcat and to files/log/log.txt in app storage. It
 * reaches the files directory through x.app(), so it works only after App.onCreate.
 */
package com.alnedor.parent.common;

import android.content.Context;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把日志追加写到应用的日志文件 (files/log/log.txt), 同时输出到 logcat
 */
public class WriteLogUtil {

    /**
     * Each call opens, appends to and closes the file, so no writer stays open between calls.
     */
    public static void writeLog(String tag, String msg) {
        LogUtil.d(tag + ": " + msg);
        Context context = x.app();
        File dir = new File(context.getFilesDir(), "log");
        // When the directory cannot be created the line reaches logcat only.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        Writer writer = null;
        try {
            // Append mode keeps earlier lines, and UTF-8 is set explicitly so Chinese tags and
            // messages are stored the same way on every device.
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, "log.txt"), true), "UTF-8");
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            LogUtil.e("写日志失败", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
