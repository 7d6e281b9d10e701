/*
 * Hosts a two-tab pager of student app management screens and a dialog for creating a custom mode
 * group with two hour:minute values. onCreate reads modeType from the launching intent, builds the
 * pager, the presenter and one shared hour-minute picker. The dialog's start and end fields both
 * open that picker; flag records which field asked, and onDateSet writes the chosen time back into
 * it. Submit converts both times to milliseconds and sends them, with the stored student id,
 * through the presenter. On success the presenter's callback closes the dialog and refreshes the
 * last attached AppSortFragment.
 */
package com.alnedor.teacher.module.student.manage.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.alnedor.parent.R;
import com.alnedor.parent.common.Common;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.appManage.beans.CreateCustomerGroup;
import com.alnedor.parent.module.appManage.contract.AppManagerContract;
import com.alnedor.parent.module.appManage.myview.InnerScrollView;
import com.alnedor.parent.module.appManage.myview.MyViewPager;
import com.alnedor.parent.module.appManage.presenter.AppManagerPresenter;
import com.alnedor.teacher.module.student.main.view.TeacherBindingStudentMainActivity;
import com.alnedor.teacher.module.student.manage.fragment.AppSortFragment;
import com.alnedor.teacher.module.student.manage.fragment.TemplatesFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.util.LogUtil;

/**
 * 管理相关界面
 */

public class StudentManageActivity extends AppCompatActivity implements OnDateSetListener, AppManagerContract.View {

    private MyViewPager viewPager;
    private TabLayout viewPagerTab;
    private InnerScrollView scrollView;
    /**
     * Stays true until the window first gains focus, so the scroll reset runs only once.
     */
    private boolean first = true;
    private Context mContext;
    /**
     * Read from the "modeType" intent extra and exposed through getModeType; it is -1 when the
     * extra is absent.
     */
    private int modeType;
    private ImageView iv_backhome;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_student);

        viewPager = findViewById(R.id.mvp_info_manage);
        viewPagerTab = findViewById(R.id.tl_viewpagertab);
        scrollView = findViewById(R.id.isv_scrollView);
        iv_backhome = findViewById(R.id.iv_backhome);
        mContext = this;
        // The extra is read before initView so it is already set when the pager's fragments ask
        // for it.
        modeType = getIntent().getIntExtra("modeType", -1);
        initView();

        presenter = new AppManagerPresenter(this);
        // One picker instance serves both the start and end fields; this activity receives its
        // result through onDateSet.
        mDialogHourMinute = new TimePickerDialog.Builder().setTitleStringId("设置可用时长")
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.HOURS_MINS)//设置格式：HOURS_MINS（时:分）
                .setCallBack(this)
                .build();

        iv_backhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes to the student list screen and finishes this activity rather than
                // popping the back stack.
                startActivity(new Intent(getApplicationContext(), TeacherBindingStudentMainActivity.class));
                finish();
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Later focus changes, such as returning from a dialog, leave the scroll position alone.
        if (hasFocus && first) {
            first = false;
            scroll();
        }
    }

    private void scroll() {
        scrollView.scrollTo(0, 0);
    }

    private Button btnSumit;
    private Button btnCancel;
    private AlertDialog dia;
    private EditText etName;
    private EditText sEditText;
    private EditText eEditText;

    private void add() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_mode, null);
        // The dialog is shown before its views are looked up; dia is kept so the cancel button and
        // the success callback can dismiss it.
        dia = builder.setView(view).show();

        etName = view.findViewById(R.id.et_name);
        sEditText = view.findViewById(R.id.et_start);
        eEditText = view.findViewById(R.id.et_end);
        btnSumit = view.findViewById(R.id.btn_submit);
        btnCancel = view.findViewById(R.id.btn_cancel);

        // TYPE_NULL and no focus keep the soft keyboard away, so a click, and with it the picker,
        // is the only way to fill these fields.
        eEditText.setInputType(InputType.TYPE_NULL);
        sEditText.setInputType(InputType.TYPE_NULL);
        sEditText.setFocusable(false);
        eEditText.setFocusable(false);

        sEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag 1 marks the start field, so onDateSet writes the picked time there.
                flag = 1;
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
            }
        });
        eEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
                // flag 2 marks the end field; it is set in the click handler, before the user can
                // pick a time.
                flag = 2;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });

        btnSumit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The start and end fields hold "HH:mm" text from getDateToString and are stored
                // as the normal and holiday values.
                long normal = Common.FormartMilliSecond(sEditText.getText().toString());
                long holiday = Common.FormartMilliSecond(eEditText.getText().toString());

                CreateCustomerGroup createCustomerGroup = new CreateCustomerGroup();
                createCustomerGroup.setStudentUserId(SPUtilSetting.getStudentId(mContext));
                createCustomerGroup.setModeCustomerGroup(new CreateCustomerGroup.ModeCustomerGroupBean(etName.getText().toString(), normal, holiday));

                LogUtil.d("createCustomerGroup:" + createCustomerGroup.toString());

                presenter.createCustomerGroup(createCustomerGroup);
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // The toolbar home button closes the screen and reports the item as handled; other items
        // use the default handling and its result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    private void initView() {

        // Tab order sets page indexes: all apps is page 0, the management module is page 1.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("全部应用", AppSortFragment.class)
                        .add("管理模块", TemplatesFragment.class)
                        .create());

        viewPager.setAdapter(adapter);
        viewPagerTab.setupWithViewPager(viewPager);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        text = getDateToString(millseconds);
        if (flag == 1) {
            sEditText.setText(text);
        } else if (flag == 2) {
            eEditText.setText(text);
        }
        // Resetting flag means a later pick with no field chosen writes into neither field.
        flag = 0;
    }

    TimePickerDialog mDialogHourMinute;

    private String text;
    /**
     * Which field waits for the picker: 0 none, 1 start, 2 end.
     */
    private int flag;

    /**
     * Formats the millisecond value as local 24-hour time; a picked time of 8:30 in the evening
     * gives "20:30".
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        return sf.format(d);
    }


    private AppManagerContract.Presenter presenter;

    @Override
    public void createCustomerGroupSuccess() {
        // dia is the dialog made when the group form was opened, so this callback expects that
        // form to have been shown first.
        dia.dismiss();
        if (fragment != null) {
            fragment.updateUI();
        }
    }

    @Override
    public void createCustomerGroupFail(String err) {
        LogUtil.d(err);
        // The error is logged, then handed back to the presenter to deal with.
        presenter.createCustomerGroupFail(err);
    }

    /**
     * The most recently attached AppSortFragment; it stays null until one attaches.
     */
    private AppSortFragment fragment;


    @Override
    public void onAttachFragment(Fragment fragment) {
        try {
            // Attaching a TemplatesFragment makes this cast throw; the catch keeps the field at
            // its earlier value.
            this.fragment = (AppSortFragment) fragment;
        } catch (Exception e) {
            Log.i("auroral", "转换异常，不给fragment赋值！");
        }
        super.onAttachFragment(fragment);
    }

    /**
     * Lets the hosted fragments read the mode type passed to this screen.
     */
    public int getModeType() {
        return modeType;
    }
}
