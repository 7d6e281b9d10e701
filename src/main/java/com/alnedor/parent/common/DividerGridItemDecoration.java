/*
 * Draws the theme's listDivider along each child's bottom edge, and along its right edge when the
 * layout is a grid with more than one span. getItemOffsets reserves exactly the space onDraw
 * paints, and both use dividerSize and getSpanCount, so the gaps and the drawn lines stay in step.
 */
package com.alnedor.parent.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线: 每一项的右边和下边画系统的 listDivider (列表和网格都适用)
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read as a styled attribute so the divider follows the current theme.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // getDrawable returns null when the theme has no listDivider. Then onDraw draws nothing
        // and getItemOffsets reserves no space.
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int size = dividerSize();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 下边
            int left = child.getLeft() - params.leftMargin;
            // The bottom line is extended right by one divider size so it also fills the corner
            // under the right divider.
            int right = child.getRight() + params.rightMargin + size;
            // Starts below the bottom margin, inside the gap that getItemOffsets reserved.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + size);
            mDivider.draw(c);
            // 右边
            if (getSpanCount(parent) > 1) {
                top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;
                left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, top, left + size, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int size = dividerSize();
        // The right offset exists only for grids of two or more spans, and the bottom offset is
        // always applied. So in a three-column grid every cell gets size pixels on its right and
        // bottom.
        outRect.set(0, 0, getSpanCount(parent) > 1 ? size : 0, size);
    }

    private int dividerSize() {
        // Drawables with no intrinsic height, such as a ColorDrawable that reports -1, are drawn
        // one pixel thick.
        return Math.max(mDivider.getIntrinsicHeight(), 1);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager, including LinearLayoutManager, is treated as a single column.
        return 1;
    }
}
