package com.alnedor.parent.module.manageTemplates.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.module.appManage.beans.TimeUpdateBean;
import com.alnedor.parent.module.manageTemplates.adapter.ManageTemplatesAdapter;
import com.alnedor.parent.module.manageTemplates.beans.ManageTemplatesBean;
import com.alnedor.parent.module.manageTemplates.beans.UpdateModeGroupInput;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Entry screen for templates. Each tappable entry opens its own mode editor.
 */
@ContentView(R.layout.activity_manage_templates)
public class ManageTemplatesActivity extends BaseActivity {

    @ViewInject(R.id.recycler_view_1)
    RecyclerView recycler_view_1;
    @ViewInject(R.id.recycler_view_2)
    RecyclerView recycler_view_2;
    @ViewInject(R.id.recycler_view_3)
    RecyclerView recycler_view_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();


    }

    /**
     * xUtils binds this private handler by view id. Every id listed here needs a matching case
     * below, or the click does nothing.
     */
    @Event(value = {R.id.ll_c, R.id.ll_d, R.id.btn_a, R.id.btn_b})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_c:
                startActivity(new Intent(this, RetreatModeActivity.class));
                break;
            case R.id.ll_d:
                startActivity(new Intent(this, FreedomModeActivity.class));
                break;
            case R.id.btn_a:
                startActivity(new Intent(this, SchoolModeActivity.class));
                break;
            case R.id.btn_b:
                startActivity(new Intent(this, HolidayModeActivity.class).putExtra("holidayTime", new ArrayList<TimeUpdateBean>(getStrings2()))
                        .putExtra("holidayGroup", new UpdateModeGroupInput.ModeGroupBean(null, 0, 0, 0, 0)));
                break;
        }
    }

    /**
     * Each list gets its own LinearLayoutManager, because one manager cannot be attached to more
     * than one RecyclerView.
     */
    private void initView() {
        recycler_view_1.setLayoutManager(new LinearLayoutManager(this));
        recycler_view_1.setHasFixedSize(true);
        recycler_view_2.setLayoutManager(new LinearLayoutManager(this));
        recycler_view_2.setHasFixedSize(true);
        recycler_view_3.setLayoutManager(new LinearLayoutManager(this));
        recycler_view_3.setHasFixedSize(true);
        recycler_view_1.setAdapter(new ManageTemplatesAdapter(new ArrayList<TimeUpdateBean>(getStrings1())));
        recycler_view_2.setAdapter(new ManageTemplatesAdapter(new ArrayList<TimeUpdateBean>(getStrings2())));
        recycler_view_3.setAdapter(new ManageTemplatesAdapter(new ArrayList<TimeUpdateBean>(getStrings2())));
    }

    /**
     * School-day sample. The boolean is true only for the 自由活动 rows.
     */
    private List<ManageTemplatesBean> getStrings1() {
        List<ManageTemplatesBean> list = new ArrayList<>();
        list.add(new ManageTemplatesBean("上午上课", "6:30-12:10", false));
        list.add(new ManageTemplatesBean("自由活动", "12:10-13:40", true));
        list.add(new ManageTemplatesBean("下午上课", "13:40-17:00", false));
        list.add(new ManageTemplatesBean("自由活动", "17:00-19:00", true));
        list.add(new ManageTemplatesBean("晚自习", "19:00-21:00", false));
        list.add(new ManageTemplatesBean("自由活动", "21:00-22:00", true));
        // The last slot, 22:00-6:30, wraps past midnight, so the times are display text rather
        // than ranges within one day.
        list.add(new ManageTemplatesBean("睡觉时间", "22:00-6:30", false));
        return list;

    }

    /**
     * Holiday-style sample with the same flag meaning. The sleep slot, 22:00-7:00, also wraps past
     * midnight.
     */
    private List<ManageTemplatesBean> getStrings2() {
        List<ManageTemplatesBean> list = new ArrayList<>();
        list.add(new ManageTemplatesBean("自由活动", "7:00-9:00", true));
        list.add(new ManageTemplatesBean("学习时间", "9:00-11:00", false));
        list.add(new ManageTemplatesBean("自由活动", "11:00-22:00", true));
        list.add(new ManageTemplatesBean("睡觉时间", "22:00-7:00", false));
        return list;
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("管理模板");
    }
}
