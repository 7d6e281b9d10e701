/*
 * Hosts the phone-management screen: a tab bar and MyViewPager inside an InnerScrollView holding
 * AppSortFragment and TemplatesFragment, whose order depends on the "value" Intent extra. A
 * toolbar button opens a dialog for adding a custom mode. Its two time fields share one
 * hour-minute TimePickerDialog, and flag records which field opened it so that onDateSet can write
 * the picked time back to that field. Submitting checks the fields, converts both times to
 * milliseconds and sends a CreateCustomerGroup through AppManagerPresenter. The presenter answers
 * through createCustomerGroupSuccess, which closes the dialog and refreshes the attached
 * AppSortFragment, or through createCustomerGroupFail.
 */
package com.alnedor.parent.module.appManage.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.Common;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.appManage.beans.CreateCustomerGroup;
import com.alnedor.parent.module.appManage.contract.AppManagerContract;
import com.alnedor.teacher.module.student.manage.fragment.AppSortFragment;
import com.alnedor.parent.module.appManage.fragment.TemplatesFragment;
import com.alnedor.parent.module.appManage.myview.InnerScrollView;
import com.alnedor.parent.module.appManage.myview.MyViewPager;
import com.alnedor.parent.module.appManage.presenter.AppManagerPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_appmanger)
public class AppManageActivity extends BaseActivity implements OnDateSetListener, AppManagerContract.View {

    @ViewInject(R.id.viewpagertab)
    private TabLayout viewPagerTab;
    @ViewInject(R.id.viewPager)
    private MyViewPager viewPager;
    @ViewInject(R.id.scrollView)
    private InnerScrollView scrollView;
    private boolean first = true;
    private ImageView imageView;//右上角添加按钮
    /**
     * Replaced on every add() call and dismissed both by the cancel button and by the success
     * callback, so it always refers to the most recently opened dialog.
     */
    private AlertDialog dia;//添加自定义模式的时候使用
    private EditText etName;  //自定义模式的名称
    private EditText sEditText, eEditText;
    private Button btnCancel, btnSumit;   //放弃和保存
    /**
     * One picker instance, built in onCreate, serves both time fields of the add dialog.
     */
    TimePickerDialog mDialogHourMinute;
    /**
     * Set in onAttachFragment and stays null until an AppSortFragment has been attached.
     */
    private AppSortFragment fragment;
    private AppManagerContract.Presenter presenter;
    private int value = 0;
    /**
     * Read from the "modeType" extra in initView, defaulting to 0, and exposed through
     * getModeType.
     */
    public int modeType;
    private String text;
    /**
     * 1 means the start field asked for the picker, 2 the end field, and 0 neither; onDateSet
     * clears it after each pick.
     */
    private int flag;
    private ImageView image;//编辑操作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        presenter = new AppManagerPresenter(this);
        // Built once with setCallBack(this), so every time picked here arrives in onDateSet.
        mDialogHourMinute = new TimePickerDialog.Builder()
                .setTitleStringId("设置可用时长")
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.HOURS_MINS)
                .setCallBack(this)
                .build();
    }

    public int getModeType() {
        return modeType;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first flag limits the jump to the top to the first time the window gains focus, when
        // layout is done; later focus changes, such as closing a dialog, leave the scroll position
        // alone.
        if (hasFocus && first) {
            first = false;
            scroll();
        }
    }

    private void scroll() {
        scrollView.scrollTo(0, 0);
    }

    @Override
    protected void initToolbar(Toolbar mToolbar) {
        mToolbar.setTitle("");
        // An alpha of 0 makes the toolbar background fully transparent while its title and icons
        // stay visible.
        mToolbar.getBackground().setAlpha(0);//0~255透明度值
        ((TextView) findViewById(R.id.toolbar_title)).setText("手机管理");
        imageView = findViewById(R.id.toolbar_right);
        image = findViewById(R.id.nav_edit);
        mToolbar.setNavigationIcon(R.mipmap.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加自定义时间段的模式
                add();
            }
        });

    }

    /**
     * Every call inflates a fresh dialog view and reassigns dia and the field references, so the
     * picker callback and the buttons always act on the newest dialog.
     */
    private void add() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.item_add_mode, null);
        dia = builder.setView(view).show();
        etName = view.findViewById(R.id.et_name);
        sEditText = view.findViewById(R.id.et_start);
        eEditText = view.findViewById(R.id.et_end);
        btnSumit = view.findViewById(R.id.btn_submit);
        btnCancel = view.findViewById(R.id.btn_cancel);
        // With no input type and no focus, tapping the field opens no keyboard; its text can only
        // come from the time picker.
        eEditText.setInputType(InputType.TYPE_NULL);
        sEditText.setInputType(InputType.TYPE_NULL);
        sEditText.setFocusable(false);
        eEditText.setFocusable(false);
        // Each time field records itself in flag, so onDateSet knows which field to fill.
        sEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
            }
        });
        eEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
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
                String modName = etName.getText().toString().trim();
                // The start field holds the school-day duration and the end field the holiday
                // duration, as the toasts below show.
                String sNormal = sEditText.getText().toString().trim();
                String sHoliday = eEditText.getText().toString().trim();
                Log.i("auroral", "modName:" + modName + "，sNormal:" + sNormal + "，sHoliday:" + sHoliday);

                // All three fields are required; if any is empty after trimming, a toast is shown
                // and nothing is sent.
                if (modName.isEmpty() || sNormal.isEmpty() || sHoliday.isEmpty()) {
                    TastyToast.makeText(getApplicationContext(), "请将全部信息填写完整", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();

                    return;
                }

                long normal = Common.FormartMilliSecond(sNormal);
                // 10*60*1000 is 600000 ms, so any duration shorter than ten minutes is rejected
                // before the request is built.
                if (normal < 10*60*1000) {
                    TastyToast.makeText(getApplicationContext(), "上学期间可用时长不能少于10钟", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                    return;
                }
                long holiday = Common.FormartMilliSecond(sHoliday);
                if (holiday < 10*60*1000) {
                    TastyToast.makeText(getApplicationContext(), "放假期间可用时长不能少于10钟", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                    return;
                }

                CreateCustomerGroup createCustomerGroup = new CreateCustomerGroup();
                // The student id comes from saved settings, and both durations are passed in
                // milliseconds as returned by Common.FormartMilliSecond.
                createCustomerGroup.setStudentUserId(SPUtilSetting.getStudentId(context));
                createCustomerGroup.setModeCustomerGroup(new CreateCustomerGroup.ModeCustomerGroupBean(modName,
                        normal,
                        holiday));
                Log.i("auroral", "开始向服务器请求数据");
                // No result is returned here; the outcome comes back later through
                // createCustomerGroupSuccess or createCustomerGroupFail.
                presenter.createCustomerGroup(createCustomerGroup);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        //数据获取
        modeType = getIntent().getIntExtra("modeType", 0);
        value = getIntent().getIntExtra("value", 0);
        // With value 1 the templates page comes first. With any other value, including the default
        // 0, the app list comes first and the edit icon gets a click listener.
        if (value == 1) {
            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                    FragmentPagerItems.with(this)
                            .add("管理模块", TemplatesFragment.class)
                            .add("全部应用", AppSortFragment.class)
                            .create());
            viewPager.setAdapter(adapter);
            viewPagerTab.setupWithViewPager(viewPager);
        } else {
            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                    FragmentPagerItems.with(this)
                            .add("全部应用", AppSortFragment.class)
                            .add("管理模块", TemplatesFragment.class)
                            .create());
            viewPager.setAdapter(adapter);
            viewPagerTab.setupWithViewPager(viewPager);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            LogUtil.d("当前模式: " + modeType);
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The picked time is formatted as a 24-hour HH:mm string before it is written into the
        // field chosen by flag.
        text = getDateToString(millseconds);
        if (flag == 1) {
            sEditText.setText(text);
        } else if (flag == 2) {
            eEditText.setText(text);
        }
        // Clearing flag means a later callback that no field asked for writes nowhere.
        flag = 0;
    }

    public String getDateToString(long time) {
        Date d = new Date(time);
        // Uses the device's default time zone, so the HH:mm text is the picked instant shown as
        // local wall-clock time.
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        return sf.format(d);
    }


    @Override
    public void createCustomerGroupSuccess() {
        dia.dismiss();
        // Refreshes the AppSortFragment last recorded in onAttachFragment, so the new mode shows
        // up in its list.
        fragment.updateUI();
    }

    @Override
    public void createCustomerGroupFail(String err) {
        LogUtil.d(err);
        TastyToast.makeText(getApplicationContext(), err, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        try {
            // Attaching a TemplatesFragment makes this cast throw ClassCastException, which is
            // caught, so the field keeps the last AppSortFragment that was attached.
            this.fragment = (AppSortFragment) fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onAttachFragment(fragment);
    }
}
