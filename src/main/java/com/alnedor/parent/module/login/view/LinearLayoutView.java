/*
 * Reports the soft keyboard showing and hiding to a single listener by comparing the old and new
 * heights each time the layout is resized.
 */
package com.alnedor.parent.module.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 监听软键盘弹出/收起的 LinearLayout: 高度明显变小为键盘弹出 (1), 恢复为键盘收起 (0)
 */
public class LinearLayoutView extends LinearLayout {

    public interface KeyBordStateListener {
        void stateChange(int state);
    }

    private KeyBordStateListener keyBordStateListener;

    public LinearLayoutView(Context context) {
        super(context);
    }

    public LinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyBordStateListener(KeyBordStateListener listener) {
        this.keyBordStateListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips when no listener is set, on the first layout (oldh is 0) and when the width
        // changed too, as on rotation. Only pure height changes are judged.
        if (keyBordStateListener == null || oldh == 0 || w != oldw) {
            return;
        }
        // 高度变化超过屏幕的 1/4 才算键盘
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        // Example: on a 1920-pixel-high screen the threshold is 480. Shrinking from 1800 to 1100
        // (700) reports 1, growing back reports 0, and a 200-pixel change reports nothing.
        if (oldh - h > threshold) {
            keyBordStateListener.stateChange(1);
        } else if (h - oldh > threshold) {
            keyBordStateListener.stateChange(0);
        }
    }
}
