/*
 * Stand-in for RxTools (com.vondear.rxtools), which no registry serves in the old com.vondear package the code imports.
 * Only the members the project calls: the SMS code count-down on a TextView, done with a CountDownTimer.
 */
package com.vondear.rxtools;

import android.os.CountDownTimer;
import android.widget.TextView;

public class RxUtils {

    /**
     * 倒计时: 期间按钮不可点并显示剩余秒数, 结束后恢复可点并显示 hint
     */
    public static void countDown(final TextView textView, long waitTime, long interval, final String hint) {
        textView.setEnabled(false);
        new CountDownTimer(waitTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(hint);
            }
        }.start();
    }
}
