/*
 * Shows a tab bar over a WrapContentHeightViewPager inside a NestedScrollView, with an
 * AppListFragment page and a TemplatesFragment page. onCreate calls initView to look up the views
 * and set up the toolbar, then initFragment to build the pages and wire the tabs to the pager.
 * Whenever a page is selected, or the current tab is tapped again, the scroll view jumps back to
 * the top and the pager's height is reset for that page.
 */
package com.alnedor.parent.module.appManage.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;

import com.alnedor.parent.R;
import com.alnedor.parent.module.appManage.fragment.AppListFragment;
import com.alnedor.parent.module.appManage.fragment.TemplatesFragment;
import com.alnedor.parent.module.appManage.myview.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机管理
 */
public class App1ManageActivity extends ToolbarActivity {
    /**
     * Shared with AppListFragment through setViewPager, so that page works on the same pager
     * instance.
     */
    private WrapContentHeightViewPager vp;
    List<Fragment> fragmentList;
    List<String> titleList;

    private TabLayout tab;
    private NestedScrollView mRecyclerView;
    ViewPager.OnPageChangeListener pageChangeListener;
    TabLayout.OnTabSelectedListener tabSelectedListener;
    private boolean first = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app1_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first, because initFragment dereferences vp, tab and mRecyclerView
        // and would throw on null views otherwise.
        initView();
        initFragment();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Builds the two pages ("全部应用" first, "管理模版" second) and ties the tabs to the pager. It runs
     * once, in onCreate, so returning to the screen keeps the pages, the adapter and the tab shown.
     */
    private void initFragment() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.add("全部应用");
        titleList.add("管理模版");

        AppListFragment fragment1 = new AppListFragment();
        // Only the list page receives the pager reference; TemplatesFragment is created without
        // it.
        fragment1.setViewPager(vp);
        TemplatesFragment fragment2 = new TemplatesFragment();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        ListFragmentAdapter adapter = new ListFragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        vp.setAdapter(adapter);
        tab.setupWithViewPager(vp);


        // Sizes the pager for page 0 up front, because no page-selected event is fired for the
        // initial page.
        vp.resetHeight(0);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires on every scroll frame, so the outer scroll view is held at the top for the
                // whole swipe, not only once it settles.
                mRecyclerView.scrollTo(0, 0);
            }

            @Override
            public void onPageSelected(int position) {
                mRecyclerView.scrollTo(0, 0);
                // Positions 0 and 1 both lead to the same resetHeight call, and with two pages
                // these cover every page.
                if (position == 0) {
                    vp.resetHeight(position);
                }
                if (position == 1) {
                    vp.resetHeight(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the already selected tab fires no page change, so it is forwarded here
                // to get the same scroll-to-top and height reset.
                pageChangeListener.onPageSelected(tab.getPosition());
            }
        };
        vp.setOnPageChangeListener(pageChangeListener);
        tab.setOnTabSelectedListener(tabSelectedListener);


    }

    private void initView() {
        vp = findViewById(R.id.vp);
        tab = findViewById(R.id.tab);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        getToolbarTitle().setText("");
        getToolbarTitle().setText("手机管理");
        getToolBarImage().setImageResource(R.mipmap.nav_add);
        getToolbar().setNavigationIcon(R.mipmap.back);
    }
}
