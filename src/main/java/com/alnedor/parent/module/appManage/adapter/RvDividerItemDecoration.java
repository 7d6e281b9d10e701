/*
 * Draws a one-pixel line after every item of a RecyclerView: below each row for a vertical list,
 * or to the right of each item otherwise. getItemOffsets reserves the gap and onDraw fills that
 * same gap with the divider color on every frame. Because of this, both methods must agree on
 * mDividerHeight and on the orientation test; changing one without the other leaves a blank gap or
 * paints over items.
 */
package com.alnedor.parent.module.appManage.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alnedor.parent.R;

/**
 * RecyclerView 的分割线(1px), 按方向画在每一项的下方或右侧
 */
public class RvDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    /**
     * Compared only with LinearLayoutManager.VERTICAL, so any other value takes the horizontal
     * path in both methods.
     */
    private int mOrientation;
    /**
     * Thickness in pixels, used both for the reserved offset and for the painted rectangle.
     */
    private int mDividerHeight = 1;

    public RvDividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, R.color.divider_color));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every item gets the gap, the last one included, so a line also appears after the
            // final row.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts at the child's bottom edge plus its margin, which is where the offset
                // reserved in getItemOffsets begins. Since onDraw paints underneath the item
                // views, only the gap shows the color.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(left, top, right, top + mDividerHeight, mPaint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, top, left + mDividerHeight, bottom, mPaint);
            }
        }
    }
}
