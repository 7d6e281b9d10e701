/*
 * Hosts the usage records screen: three pages (day, week and month) in a ViewPager that the
 * TabLayout mirrors. onCreate binds the views, wires the toolbar's back image to close the
 * activity, and then builds the fragment list. The adapter serves that list by position and labels
 * each page from a fixed title array, so the list order must match the title order.
 */
package com.alnedor.parent.module.applyModule.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.alnedor.parent.R;
import com.alnedor.parent.module.applyModule.fragment.DateFragment;
import com.alnedor.parent.module.applyModule.fragment.WeekUsageFragment;
import com.alnedor.parent.module.applyModule.fragment.MonthUsageFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class RecordActivity extends AppCompatActivity
{
    private ViewPager applyViewPager;
    private TabLayout applyTab;
    private MyFragmentAdapter adapter=null;
    private List<Fragment> fragmentList = null;
    private Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        applyViewPager= findViewById(R.id.applyViewPager);
        applyTab= findViewById(R.id.applyTab);
        toolbar=findViewById(R.id.toolbar2);
        initToobar();

       initFragment();

    }

    private void initToobar()
    {
        // The back image is looked up inside the toolbar layout rather than the activity root.
        ImageView imageView=toolbar.findViewById(R.id.imageBack);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               finish();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        switch (item.getItemId())
        {
            // The action bar's home (up) item also closes the screen; any other item gets the
            // default handling.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pager adapter backed by the list passed in; it keeps that list itself, so positions 0, 1 and
     * 2 map straight to its entries.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter
    {
        private String[] titles={"日","周","月"};
        private List<Fragment> listfragments;
        public MyFragmentAdapter(FragmentManager fm,List<Fragment> list)
        {
            super(fm);
            listfragments=list;
        }


        @Override
        public Fragment getItem(int position)
        {
            return listfragments.get(position);
        }

        @Override
        public int getCount() {
            return listfragments!=null? listfragments.size():0;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {

            // Position indexes the three-entry title array, so the list can hold at most three
            // fragments; with an empty list no title is returned.
            return listfragments.size()>0?titles[position]:null;
        }
    }

    /**
     * Builds the day, week and month fragments in that order so they line up with the titles 日, 周
     * and 月. It then attaches the adapter and links the tabs to the pager.
     */
    private void initFragment()
    {
        DateFragment dateFragment =new DateFragment();
        WeekUsageFragment weekFragment =new WeekUsageFragment();
        MonthUsageFragment monthFragment = new MonthUsageFragment();
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(dateFragment);
        fragmentList.add(weekFragment);
        fragmentList.add(monthFragment);
        if (fragmentList.size() > 0) {
            adapter =  new MyFragmentAdapter(getSupportFragmentManager(), fragmentList);
            applyViewPager.setAdapter(adapter);
            // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
            // after setAdapter.
            applyTab.setupWithViewPager(applyViewPager);
        }
        LogUtil.i( fragmentList.toString() );

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        finish();
    }
}
