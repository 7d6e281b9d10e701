/*
 * Watches the SMS content provider and, on each change, reads the newest inbox message, takes the
 * first standalone six-digit number from its body and posts it to the handler as a message. The
 * handler given to the constructor does two jobs: onChange runs on its thread, and it also
 * receives the code message. lastCode is the only state kept between calls.
 */
package com.alnedor.parent.module.login.fragment;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.alnedor.parent.module.login.view.Register1Activity;

import org.xutils.common.util.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信观察者: 收到新短信时从最新一条短信中取出 6 位验证码, 以 what=Register1Activity.MSG_RECEIVED_CODE、obj=验证码 发给 handler
 */
public class SmsObserver extends ContentObserver {

    /**
     * Six digits with no digit on either side: in "code 123456." it matches 123456, while a
     * seven-digit run such as 1234567 gives no match at all.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    private Activity mActivity;
    private Handler mHandler;
    /**
     * 上次发出的验证码: 同一条短信的后续变动 (如标记已读) 不再重复发送
     */
    private String lastCode;

    public SmsObserver(Activity activity, Handler handler) {
        super(handler);
        this.mActivity = activity;
        this.mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // 短信数据库写入时会先通知一次 raw 表, 只读收件箱
        if (uri != null && uri.toString().contains("raw")) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = mActivity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                Matcher matcher = CODE.matcher(body == null ? "" : body);
                // The lastCode check drops repeat notifications for the same message, but it also
                // skips a later message that happens to carry an identical code.
                if (matcher.find() && !matcher.group().equals(lastCode)) {
                    lastCode = matcher.group();
                    Message message = Message.obtain(mHandler, Register1Activity.MSG_RECEIVED_CODE, matcher.group());
                    mHandler.sendMessage(message);
                }
            }
        } catch (RuntimeException e) {
            // 没有读短信权限时 query 抛 SecurityException, 只能手动输入验证码
            LogUtil.e("读取短信失败: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
