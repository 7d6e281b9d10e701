/*
 * Pager adapter that serves fragments and tab titles from two parallel lists, indexed by position.
 */
package com.alnedor.parent.module.appManage.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment Adapter, 带标签页标题
 */
public class ListFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titleList;

    public ListFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instance. FragmentPagerAdapter asks for it only when it has no
        // fragment stored for that position.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fragmentList alone, so titleList needs at least as many entries or
        // getPageTitle throws.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
