/*
 * Hosts two pages, current location and location history, in a pager tied to a tab bar. The layout
 * and both view fields are bound through xUtils annotations.
 */
package com.alnedor.parent.module.location.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.view.NoScrollViewPager;
import com.alnedor.parent.module.location.fragment.LocationFragment;
import com.alnedor.parent.module.location.fragment.LocusFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_location)
public class LocationActivity extends BaseActivity {
    @ViewInject(R.id.viewPager)
    private NoScrollViewPager viewPager;
    @ViewInject(R.id.viewpagertab)
    private TabLayout viewPagerTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView dereferences both injected fields, so they must be filled in by the time
        // super.onCreate returns.
        initView();
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {

    }

    private void initView() {

        // Page order follows the add calls: index 0 is LocationFragment and index 1 is
        // LocusFragment. The titles given here become the tab labels.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("当前位置", LocationFragment.class)
                        .add("历史轨迹", LocusFragment.class)
                        .create());

        viewPager.setNoScroll(true);
        viewPager.setAdapter(adapter);
        // Builds one tab per adapter page and keeps the selected tab and the shown page in step.
        viewPagerTab.setupWithViewPager(viewPager);
    }

}
