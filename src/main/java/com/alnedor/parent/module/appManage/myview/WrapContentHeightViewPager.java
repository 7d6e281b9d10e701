/*
 * Sets its height in onMeasure, always as an EXACTLY spec, from state that the two public methods
 * change. The map of registered views and the current index are what those setters share with
 * measurement.
 */
package com.alnedor.parent.module.appManage.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页面内容变化的 ViewPager: 页面通过 setObjectForPosition 登记自己的 View,
 * 切换页面时调用 resetHeight 按该页重新计算高度(未登记的页按最高的页面)
 */
public class WrapContentHeightViewPager extends ViewPager {

    /**
     * Position whose registered view decides the height. It starts at 0 and changes only through
     * resetHeight.
     */
    private int current;
    /**
     * Keyed by page position. Registering a view again for a position replaces the earlier one,
     * and nothing here ever removes an entry.
     */
    private Map<Integer, View> mChildrenViews = new HashMap<>();

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        View view = mChildrenViews.get(current);
        if (view != null) {
            // The registered view is measured with no height limit, so its natural height becomes
            // the pager's height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        } else {
            // If no view is registered for the current position, the tallest attached child is
            // used. Children 200 and 350 pixels tall give 350.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        // Unlike MyViewPager, this replaces even an EXACTLY spec from the parent, so the height
        // always follows the content.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 按第 position 页重新计算高度
     */
    public void resetHeight(int position) {
        current = position;
        // requestLayout schedules a new measure pass, which reads the updated current value.
        requestLayout();
    }

    /**
     * 登记第 position 页的 View
     */
    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}
