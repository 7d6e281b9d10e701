/*
 * PagerAdapter over a fixed list of views built in advance: the key object for each page is the
 * View itself, added to the container when the pager asks for it and removed when the pager
 * discards it.
 */
package com.alnedor.parent.module.login.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页的 ViewPager 适配器, 每页是一个已填充好的 View
 */
public class ViewPagerAdatper extends PagerAdapter {

    /**
     * Held by reference and never changed here, so the page count follows the list as given.
     */
    private List<View> mViewList;

    public ViewPagerAdatper(List<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // Android refuses to add a view that already has a parent, so each list entry must be
        // unattached when it becomes a page.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
