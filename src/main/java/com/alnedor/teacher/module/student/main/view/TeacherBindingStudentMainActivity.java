/*
 * Shows one student's phone status and app-use timeline, with pull-to-refresh. onCreate creates
 * the presenter, binds the views, then runs initData. initData reads the stored student id and
 * asks the presenter for the student info and the timeline. The presenter answers through the four
 * success and fail callbacks, which fill the views. modeType is set by the student-info callback
 * and read by the phone-management click handler. Only the student-info callbacks stop the refresh
 * spinner.
 */
package com.alnedor.teacher.module.student.main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.module.appManage.myview.MyListView;
import com.alnedor.parent.module.applyModule.view.RecordActivity;
import com.alnedor.parent.module.main.adapter.ILodListViewAdapter;
import com.alnedor.parent.module.main.bean.TimeLineInput;
import com.alnedor.parent.module.main.bean.TimeLineResult;
import com.alnedor.parent.module.main.view.OffLineActivity;
import com.alnedor.teacher.module.main.view.TeacherMainActivity;
import com.alnedor.teacher.module.student.main.beans.result.StudentInfoInputResult;
import com.alnedor.teacher.module.student.main.contract.TeacherBindingStudentMainContract;
import com.alnedor.teacher.module.student.main.presenter.TeacherBindingStudentMainPresenter;
import com.alnedor.teacher.module.student.manage.fragment.TemplatesFragment;
import com.alnedor.teacher.module.student.manage.view.StudentManageActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherBindingStudentMainActivity extends Activity implements TeacherBindingStudentMainContract.View {

    private TeacherBindingStudentMainContract.Presenter mPresenter;
    private SwipeRefreshLayout srl_refresh_app_use_record;
    private ImageView iv_student_icon;
    private TextView tv_student_name;
    private TextView tv_student_mode;
    private TextView tv_battery;
    private TextView tv_status;
    private TextView tv_student_app_use_state;
    private LinearLayout ll_game_manage;
    private TextView tv_game_manage_count;
    private LinearLayout ll_student_app_use_record;
    private LinearLayout ll_student_phone_manage;
    private MyListView my_student_app_use_record;
    private int studentId;
    /**
     * Starts empty and is replaced by the item list of each successful timeline load.
     */
    private List<TimeLineResult.ResultBean.ItemsBean> items =new ArrayList<>();
    /**
     * Formatted dates already seen, rebuilt on every timeline load to mark the first item of each
     * date.
     */
    private List<String> strings;
    private ILodListViewAdapter mAdapter;
    /**
     * The list handed to the adapter. It holds the same item objects, some with showDate set.
     */
    private List<TimeLineResult.ResultBean.ItemsBean> items1;
    private ImageView iv_enter_student_list;
    /**
     * Stays 0 until a student-info load succeeds, and is then passed on as the "modeType" extra.
     */
    private int modeType;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_student_binding_teacher);
        // The presenter must exist and the views must be bound before initData, which calls the
        // presenter and attaches listeners to the views.
        mPresenter = new TeacherBindingStudentMainPresenter(this);
        initView();
        initData();
    }

    private void initData() {
        // The stored id goes through a string and is parsed back. A stored value that is not a
        // plain integer makes parseInt throw NumberFormatException and ends onCreate.
        studentId =Integer.parseInt(String.valueOf(SPUtilSetting.getStudentId(getApplicationContext())));
        TimeLineInput timeLineInput =new TimeLineInput(studentId,100);
        mPresenter.getTimeLineInfo(timeLineInput);
        mPresenter.getStudentInfoById(studentId);
        srl_refresh_app_use_record.setColorSchemeResources(android.R.color.holo_blue_light);
        srl_refresh_app_use_record.setProgressViewEndTarget(false, 300); //自此向下时无动画
        srl_refresh_app_use_record.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //启动刷新动作
                Log.i("auroral","正在刷新数据");
                // Sends the same two requests as the first load, with the same id. The spinner
                // stays visible until the student-info callback, success or fail, turns it off.
                mPresenter.getStudentInfoById(studentId);
                TimeLineInput timeLineInput = new TimeLineInput(studentId, 100);
                mPresenter.getTimeLineInfo(timeLineInput);
            }
        });
        //进入学生select列表界面
        iv_enter_student_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), TeacherMainActivity.class));
                // finish() takes this screen off the back stack, so pressing back on the list
                // screen does not return here.
                finish();
            }
        });
        ll_student_app_use_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RecordActivity.class));
            }
        });

        //学生模式管理
        ll_student_phone_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), StudentManageActivity.class);
                // Holds the mode from the last successful info load, or 0 if none has arrived yet.
                intent.putExtra("modeType",modeType);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        srl_refresh_app_use_record = findViewById(R.id.srl_refresh_app_use_record);
        iv_enter_student_list = findViewById(R.id.iv_enter_student_list);
        iv_student_icon = findViewById(R.id.iv_student_icon);
        tv_student_name = findViewById(R.id.tv_student_name);
        tv_student_mode = findViewById(R.id.tv_student_mode);
        tv_battery = findViewById(R.id.tv_battery);
        tv_status = findViewById(R.id.tv_status);
        tv_student_app_use_state = findViewById(R.id.tv_use_status);
        ll_game_manage = findViewById(R.id.ll_game_manage);
        tv_game_manage_count = findViewById(R.id.tv_game_manage_count);
        ll_student_app_use_record = findViewById(R.id.ll_student_app_use_record);
        ll_student_phone_manage = findViewById(R.id.ll_student_phone_manage);
        my_student_app_use_record = findViewById(R.id.my_student_app_use_record);
    }

    @Override
    public void getStudentInfoByIdSuccess(StudentInfoInputResult studentInfo) {
        tv_student_name.setText(studentInfo.getResult().getUser().getName());
        modeType = studentInfo.getResult().getPhoneStatus().getModeType();
        // A mode value that matches none of the four constants leaves the previous mode text
        // unchanged.
        switch (modeType){
            case TemplatesFragment.NORMAL:
                tv_student_mode.setText("上学模式");
                break;
            case TemplatesFragment.HOLIDAY:
                tv_student_mode.setText("假期模式");
                break;
            case TemplatesFragment.QUIET:
                tv_student_mode.setText("静修模式");
                break;
            case TemplatesFragment.FREE:
                tv_student_mode.setText("自由模式");
                break;
        }
        tv_battery.setText(studentInfo.getResult().getPhoneStatus().getBattery());
        String useStatus = studentInfo.getResult().getPhoneStatus().getUseStatus();
        // Splits on the full-width colon "：". For example, "Status：AppName" gives two parts, and
        // the second part, "AppName", is shown as the current app.
        String[] split = useStatus.split("：");
        if (split.length>1){
            if (!useStatus.equals("离线")){
                tv_status.setText("正在使用");
                tv_student_app_use_state.setText(split[1]);
            }else if (useStatus.equals("离线")){
                tv_status.setText("");
                tv_student_app_use_state.setText("离线");
                tv_student_app_use_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(), OffLineActivity.class));
                    }
                });
            }
        }else {
            tv_status.setText("");
            tv_student_app_use_state.setText("离线");
            tv_student_app_use_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), OffLineActivity.class));
                }
            });
        }
        // Concatenating with an empty string turns the count into text before display.
        tv_game_manage_count.setText(""+studentInfo.getResult().getGameCount());
        // Ends the spinner started by a swipe. On the first load it is not spinning, so this has
        // no visible effect.
        srl_refresh_app_use_record.setRefreshing(false);

    }

    @Override
    public void getStudentInfoByIdFail(String e) {
        // A failure only logs the message and stops the spinner, so the views keep the values from
        // the last success.
        srl_refresh_app_use_record.setRefreshing(false);
        Log.i("auroral",e);
    }

    @Override
    public void getTimeLineInfoSuccess(TimeLineResult timeLineResult) {
        strings = new ArrayList<>();
        items = timeLineResult.getResult().getItems();
        items1 = new ArrayList<>();
        // Marks the first item for each formatted date. For example, items at 9:00 and 14:00 on
        // one day and 8:00 on the next give flags on the first and third items. Items that are not
        // first keep whatever showDate value they already had.
        for (TimeLineResult.ResultBean.ItemsBean itemsBean : items) {
            String s = TimeUtils.formatDateA(itemsBean.getStartTime());
            if(!strings.contains(s)){
                strings.add(s);
                itemsBean.setShowDate(true);
            }
            items1.add(itemsBean);
        }
        // A new adapter is built on each load instead of updating the old one, so the list shows
        // exactly the latest result.
        mAdapter = new ILodListViewAdapter(getApplicationContext(), items1);
        my_student_app_use_record.setAdapter(mAdapter);
    }

    @Override
    public void getTimeLineInfoFail(String e) {
        // Only logs the message. The list keeps its previous adapter, and the refresh spinner is
        // not stopped here.
        Log.i("auroral",e);
    }


}
