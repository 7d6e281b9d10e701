/*
 * Shows three lists of sample schedule rows and routes taps to the mode editors. The retreat,
 * freedom and school buttons open their screens directly. The holiday button first fetches the
 * student's modes through a new GetStudentModesAsyncPresenter. Its success callback then builds
 * the holiday group and rows and opens HolidayModeActivity with them.
 */
package com.alnedor.parent.module.manageTemplates.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.appManage.beans.StudentModes;
import com.alnedor.parent.module.appManage.beans.StudentUser;
import com.alnedor.parent.module.appManage.beans.TimeUpdateBean;
import com.alnedor.parent.module.appManage.fragment.TemplatesFragment;
import com.alnedor.parent.module.manageTemplates.adapter.ManageTemplatesAdapter;
import com.alnedor.parent.module.manageTemplates.beans.ManageTemplatesBean;
import com.alnedor.parent.module.manageTemplates.beans.UpdateModeGroupInput;
import com.alnedor.parent.module.manageTemplates.contract.GetStudentModesAsyncContract;
import com.alnedor.parent.module.manageTemplates.presenter.GetStudentModesAsyncPresenter;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_manage_templates)
public class ManageTemplatesActivity extends BaseActivity implements GetStudentModesAsyncContract.View {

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
     * xUtils binds this handler to the four listed view ids, and each id starts one screen or
     * request.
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
                // 放假模式的编辑要孩子的假日组和时间段: 先取孩子的模式, 取到后打开 (getStudentModesSuccess)
                GetStudentsModes(new StudentUser(SPUtilSetting.getStudentId(this)));
                break;
        }
    }

    private void initView() {
        recycler_view_1.setLayoutManager(new LinearLayoutManager(this));
        recycler_view_1.setHasFixedSize(true);
        recycler_view_2.setLayoutManager(new LinearLayoutManager(this));
        recycler_view_2.setHasFixedSize(true);
        recycler_view_3.setLayoutManager(new LinearLayoutManager(this));
        recycler_view_3.setHasFixedSize(true);
        // Each sample list is copied into an ArrayList<TimeUpdateBean>; this compiles only because
        // ManageTemplatesBean is a subtype of TimeUpdateBean.
        recycler_view_1.setAdapter(new ManageTemplatesAdapter(new ArrayList<TimeUpdateBean>(getSchoolDaySample())));
        recycler_view_2.setAdapter(new ManageTemplatesAdapter(new ArrayList<TimeUpdateBean>(getHolidaySample())));
        recycler_view_3.setAdapter(new ManageTemplatesAdapter(new ArrayList<TimeUpdateBean>(getHolidaySample())));
    }

    /**
     * Builds fixed, built-in rows for a school day. The third argument is true exactly for the
     * rows labelled 自由活动.
     */
    private List<ManageTemplatesBean> getSchoolDaySample() {
        List<ManageTemplatesBean> list = new ArrayList<>();
        list.add(new ManageTemplatesBean("上午上课", "6:30-12:10", false));
        list.add(new ManageTemplatesBean("自由活动", "12:10-13:40", true));
        list.add(new ManageTemplatesBean("下午上课", "13:40-17:00", false));
        list.add(new ManageTemplatesBean("自由活动", "17:00-19:00", true));
        list.add(new ManageTemplatesBean("晚自习", "19:00-21:00", false));
        list.add(new ManageTemplatesBean("自由活动", "21:00-22:00", true));
        // The last slot runs past midnight, from 22:00 to 6:30 the next morning.
        list.add(new ManageTemplatesBean("睡觉时间", "22:00-6:30", false));
        return list;

    }

    /**
     * Builds four fixed holiday rows that cover a full day from 7:00 to 7:00; the last row again
     * crosses midnight.
     */
    private List<ManageTemplatesBean> getHolidaySample() {
        List<ManageTemplatesBean> list = new ArrayList<>();
        list.add(new ManageTemplatesBean("自由活动", "7:00-9:00", true));
        list.add(new ManageTemplatesBean("学习时间", "9:00-11:00", false));
        list.add(new ManageTemplatesBean("自由活动", "11:00-22:00", true));
        list.add(new ManageTemplatesBean("睡觉时间", "22:00-7:00", false));
        return list;
    }

    @Override
    public void GetStudentsModes(StudentUser bean) {
        // Makes a fresh presenter, and with it a fresh model, for each request. The answer comes
        // back to this activity's getStudentModesSuccess or getStudentModesError.
        new GetStudentModesAsyncPresenter(this).getStudentModes(bean);
    }

    /**
     * Opens HolidayModeActivity with the child's holiday group (mode type 1) and its rows, built as
     * the schedules' holiday list builds them.
     */
    @Override
    public void getStudentModesSuccess(StudentModes bean) {
        ArrayList<TimeUpdateBean> holidayTime = new ArrayList<>();
        UpdateModeGroupInput.ModeGroupBean holidayGroup = null;
        // Only items whose mode type equals TemplatesFragment.HOLIDAY are read. Each of their
        // groups overwrites the one before, so the last holiday group found is the one sent; for
        // example, one holiday item with groups A and B sends B and B's rows.
        for (StudentModes.ResultBean.ItemsBean itemsBean : bean.getResult().getItems()) {
            if (itemsBean.getModeType() != TemplatesFragment.HOLIDAY) {
                continue;
            }
            for (StudentModes.ResultBean.ItemsBean.ModeGroupsBean group : itemsBean.getModeGroups()) {
                holidayGroup = new UpdateModeGroupInput.ModeGroupBean(group.getId(), group.getGameDuration(), group.getVideoDuration(),
                        group.getSocialDuration(), group.getInternetDuration());
                // Sorts the response's own list in place, so ringRows receives the rows in
                // MyCompare order.
                Collections.sort(group.getModeDateTimes(), new TemplatesFragment.MyCompare());
                holidayTime = TemplatesFragment.ringRows(group.getModeDateTimes(), holidayGroup);
            }
        }
        // If no item has the holiday type, the extras are the empty list and null.
        startActivity(new Intent(this, HolidayModeActivity.class).putExtra("holidayTime", holidayTime).putExtra("holidayGroup", holidayGroup));
    }

    @Override
    public void getStudentModesError(String message) {
        TastyToast.makeText(this, message, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        // Unlike the other mode screens, this one keeps the toolbar's own title and sets no custom
        // title view.
        toolbar.setTitle("管理模板");
    }
}
