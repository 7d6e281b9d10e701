/*
 * RecyclerView with nested scrolling switched off in every constructor, so it does not take part
 * in nested scrolling and moves with its outer scroll container.
 */
package com.alnedor.parent.module.appManage.myview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 用于 ScrollView 中的 RecyclerView: 不单独嵌套滚动, 随外层一起滚动
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
        // Each constructor sets this, because code or layout inflation may call any one of them.
        setNestedScrollingEnabled(false);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }
}
