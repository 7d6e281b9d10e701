/*
 * ScrollView that keeps focus changes from moving its scroll position: descendants are not asked
 * to take focus, and the scroll needed to show a focused child is always zero.
 */
package com.alnedor.parent.module.login.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 子控件获得焦点时不自动滚动的 ScrollView (键盘弹出时由代码滚到底部)
 */
public class NonFocusingScrollView extends ScrollView {

    public NonFocusingScrollView(Context context) {
        super(context);
    }

    public NonFocusingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonFocusingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Returning true reports focus as handled without passing it to any child.
        return true;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Zero means focusing a field never scrolls; scrolling is left to code such as
        // SmsCodeFragment's layout listener.
        return 0;
    }
}
