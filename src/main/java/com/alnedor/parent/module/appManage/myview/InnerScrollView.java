/*
 * ScrollView subclass that only passes through the three standard constructors, so it behaves the
 * same as a plain ScrollView.
 */
package com.alnedor.parent.module.appManage.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 外层的 ScrollView, 其中的列表都按内容全高显示, 整页一起滚动
 */
public class InnerScrollView extends ScrollView {

    public InnerScrollView(Context context) {
        super(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
