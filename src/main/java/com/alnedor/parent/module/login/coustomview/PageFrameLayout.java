/*
 * FrameLayout that, once setUpViews runs, inflates each given layout into a page and replaces all
 * of its own children with one full-size ViewPager over those pages.
 */
package com.alnedor.parent.module.login.coustomview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alnedor.parent.module.login.adapter.ViewPagerAdatper;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页容器: setUpViews 传入各页的布局, 在内部的 ViewPager 中左右滑动切换
 */
public class PageFrameLayout extends FrameLayout {

    public PageFrameLayout(Context context) {
        super(context);
    }

    public PageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call rebuilds everything: new pages, a new pager and old children removed, so the swipe
     * position starts over. An empty array gives a pager with zero pages.
     */
    public void setUpViews(int[] layoutIds) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        List<View> views = new ArrayList<>();
        for (int layoutId : layoutIds) {
            // With attachToRoot false the view gets layout params from this FrameLayout but stays
            // unattached, which ViewPagerAdatper needs before it adds the view to the pager.
            views.add(inflater.inflate(layoutId, this, false));
        }
        ViewPager viewPager = new ViewPager(getContext());
        // The pager is made in code, so it gets a unique id here; Android saves and restores view
        // state by id.
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new ViewPagerAdatper(views));
        removeAllViews();
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
