/*
 * Shows a student's four usage modes as radio buttons, shows the time rows of the class-day, week
 * and holiday groups, and sends mode changes. onStart builds a presenter and asks it for the
 * student's modes. getStudentModesSuccess sorts each group's periods by start time, changeData
 * turns them into labelled rows with free-activity gaps, and setAdapter binds one list to each
 * RecyclerView. Tapping a button or its row runs onCheckedChanged, which unchecks the other
 * buttons and calls presenter.changeMode. The presenter answers through changeModeSuccess, which
 * saves the mode letter, or changeModeFail, which checks the saved mode's button again.
 */
package com.alnedor.parent.module.appManage.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.module.appManage.beans.ChangeModeInput;
import com.alnedor.parent.module.appManage.beans.StudentModes;
import com.alnedor.parent.module.appManage.beans.StudentUser;
import com.alnedor.parent.module.appManage.beans.TimeUpdateBean;
import com.alnedor.parent.module.appManage.contract.ModeContract;
import com.alnedor.parent.module.appManage.myview.WrapContentHeightViewPager;
import com.alnedor.parent.module.appManage.presenter.ModePresenter;
import com.alnedor.parent.module.appManage.view.AppManageActivity;
import com.alnedor.parent.module.appManage.view.ClassNotesActivity;
import com.alnedor.parent.module.manageTemplates.adapter.ManageTemplatesAdapter;
import com.alnedor.parent.module.manageTemplates.beans.UpdateModeGroupInput;
import com.alnedor.parent.module.manageTemplates.view.HolidayModeActivity;
import com.alnedor.parent.module.manageTemplates.view.UpdateTimeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_updatesecond)
public class TemplatesFragment extends Fragment implements ModeContract.View,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Mode codes, sent in ChangeModeInput and compared with each item's getModeType. modeType
     * holds one of them and picks the radio button, from checkBox_a for NORMAL to checkBox_d for
     * FREE.
     */
    public static final int NORMAL = 0;
    public static final int HOLIDAY = 1;
    public static final int QUIET = 2;
    public static final int FREE = 3;
    private static final String[] datas = {"0.5", "1", "1.5", "2", "3"};
    @ViewInject(R.id.mScrollView)
    private ScrollView mScrollView;
    @ViewInject(R.id.freedTime)
    private EditText freedTime;
    private ModeContract.Presenter presenter;
    private View view;
    private WrapContentHeightViewPager vp;
    @ViewInject(R.id.checkBox_a)
    private RadioButton checkBox_a;
    @ViewInject(R.id.checkBox_b)
    private RadioButton checkBox_b;
    @ViewInject(R.id.checkBox_c)
    private RadioButton checkBox_c;
    @ViewInject(R.id.checkBox_d)
    private RadioButton checkBox_d;
    @ViewInject(R.id.banTime)
    private EditText banTime;
    @ViewInject(R.id.recycler_view_1)
    RecyclerView recycler_view_1;
    @ViewInject(R.id.recycler_view_2)
    RecyclerView recycler_view_2;
    @ViewInject(R.id.recycler_view_3)
    RecyclerView recycler_view_3;
    @ViewInject(R.id.click1)
    private LinearLayout click1;
    @ViewInject(R.id.click2)
    private LinearLayout click2;
    @ViewInject(R.id.click3)
    private LinearLayout click3;
    @ViewInject(R.id.click4)
    private LinearLayout click4;
    @ViewInject(R.id.imageButton_a)
    private TextView imageButton_a;
    @ViewInject(R.id.imageButton_b)
    private TextView imageButton_b;
    @ViewInject(R.id.imageButton_c)
    private TextView imageButton_c;
    @ViewInject(R.id.imageButton_d)
    private TextView imageButton_d;
    @ViewInject(R.id.mBtnTextView)
    private TextView mBtnTextView;
    @ViewInject(R.id.WeekText)
    private TextView WeekText;
    @ViewInject(R.id.text_shang)
    private TextView text_shang;

    /**
     * Bundle keys for the three group beans, shared with the edit activities that read these
     * extras.
     */
    public static final String CLASS_GROUP="classGroup";
    public static final String WEEK_GROUP="weekGroup";
    public static final String HOLIDAY_GROUP="holidayGroup";

    private Dialog dialog;

    /**
     * The mode the radio buttons show. It is read from the host in onAttach, set on each accepted
     * check, and mapped to a stored letter when a change succeeds.
     */
    private int modeType;
    /**
     * Student id read when the view is created. Zero means no student is stored, and onStart then
     * makes no fetch.
     */
    private long id;

    /**
     * Bundle keys for the three row lists handed to the edit activities.
     */
    public static final String CLASS_TIME="classTime";
    public static final String WEEK_TIME="weekTime";
    public static final String HOLIDAY_TIME="holidayTime";

    /**
     * Periods of each group, replaced on every successful fetch and sorted by start time before
     * changeData reads them.
     */
    List<StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean> weekTimes =null;
    List<StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean> classTimes =null;
    List<StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean> holidayTimes =null;

    /**
     * Display rows for the three RecyclerViews, rebuilt by changeData. They are null until the
     * first successful fetch.
     */
    private ArrayList<TimeUpdateBean> classBean;

    private ArrayList<TimeUpdateBean> weekBean;

    private ArrayList<TimeUpdateBean> holidayBean;

    /**
     * Id and per-category durations of each group, taken from the latest response that held that
     * group.
     */
    UpdateModeGroupInput.ModeGroupBean classGroup;

    UpdateModeGroupInput.ModeGroupBean weekGroup;

    UpdateModeGroupInput.ModeGroupBean holidayGroup;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read only here, so a student stored while this view exists is picked up only when the
        // view is created again.
        id = SPUtilSetting.getStudentId(getContext());
        // xUtils inflates the @ContentView layout and fills every @ViewInject field, so those
        // fields are null until this returns.
        view = x.view().inject(this, inflater, container);
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        // A new presenter and fetch on every start reloads the lists after returning from the edit
        // activities opened below. The mode buttons use the presenter even with no student stored.
        presenter = new ModePresenter(this);
        if (id != 0) {
            presenter.getStudentModes(new StudentUser(id));
        }
        // Both duration fields take decimal hours such as 1.5.
        banTime.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        freedTime.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Focus goes to a plain text view, so neither duration field holds focus when the screen
        // opens.
        text_shang.setFocusable(true);
        text_shang.setFocusableInTouchMode(true);
        text_shang.requestFocus();
        // initView runs before setOnClick. On the first start, checking the saved mode's button
        // therefore reaches no listener and sends no change request.
        initView();
        setOnClick();
        // Lets the parent intercept touches again, and returns false so the scroll view still
        // handles each event itself.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        // Durations saved the last time quiet or free mode was chosen. Each field shows 2 hours
        // when nothing is stored.
        String time1 = SPUtilSetting.getTime1();
        String time2 = SPUtilSetting.getTime2();
        if (time1 != null){
            banTime.setText(time1);
        } else {
            banTime.setText("2");
        }
        if (time2 != null) {
            freedTime.setText(time2);
        } else {
            freedTime.setText("2");
        }
    }

    private void setOnClick(){
        checkBox_a.setOnCheckedChangeListener(this);
        checkBox_b.setOnCheckedChangeListener(this);
        checkBox_c.setOnCheckedChangeListener(this);
        checkBox_d.setOnCheckedChangeListener(this);
        click1.setOnClickListener(this);
        click2.setOnClickListener(this);
        click3.setOnClickListener(this);
        click4.setOnClickListener(this);
        imageButton_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the class and week editor with the rows and beans of both groups. Before
                // the first successful fetch these fields are null and go into the extras as null.
                Intent intent = new Intent(getContext(), UpdateTimeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(CLASS_TIME,classBean);
                bundle.putSerializable(WEEK_TIME,weekBean);
                bundle.putSerializable(CLASS_GROUP,classGroup);
                bundle.putSerializable(WEEK_GROUP,weekGroup);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        imageButton_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holiday editor gets only the holiday rows and the holiday group.
                Intent intent = new Intent(getContext(), HolidayModeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(HOLIDAY_TIME,holidayBean);
                bundle.putSerializable(HOLIDAY_GROUP,holidayGroup);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        imageButton_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the quiet-mode field editable by touch and moves the cursor to the end of
                // its text, so typing appends. It then asks the input method to show the keyboard
                // for that field.
                banTime.setFocusable(true);
                banTime.setFocusableInTouchMode(true);
                banTime.requestFocus();
                if (banTime.getText().length() != 0) {
                    banTime.setSelection(banTime.getText().length());
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(banTime, 0);
            }
        });

        imageButton_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps for the free-mode duration field.
                freedTime.setFocusable(true);
                freedTime.setFocusableInTouchMode(true);
                freedTime.requestFocus();
                if (freedTime.getText().length() != 0) {
                    freedTime.setSelection(freedTime.getText().length());
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(freedTime, 0);
            }
        });

        mBtnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClassNotesActivity gets ShangKeRi 0 with the class-day group. The WeekText
                // handler below sends 1 with the week group.
                Intent intent = new Intent(getActivity(), ClassNotesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("ShangKeRi",0);
                bundle.putSerializable(CLASS_GROUP,classGroup);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        WeekText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassNotesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("ShangKeRi",1);
                bundle.putSerializable(WEEK_GROUP,weekGroup);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initView(){
        LogUtil.d("initView");
        // Each list gets a vertical layout manager here. setAdapter attaches the adapters later,
        // once data arrives.
        recycler_view_1.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view_1.setHasFixedSize(true);
        recycler_view_2.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view_2.setHasFixedSize(true);
        recycler_view_3.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view_3.setHasFixedSize(true);
        // Checks the button for the mode read in onAttach. At most one of these four conditions
        // can hold.
        if (modeType == NORMAL){
            checkBox_a.setChecked(true);
        }
        if (modeType == HOLIDAY){
            checkBox_b.setChecked(true);
        }
        if (modeType == QUIET){
            checkBox_c.setChecked(true);
        }
        if (modeType == FREE){
            checkBox_d.setChecked(true);
        }
    }




    @Override
    public void showDialog() {
        // The loading dialog is built once and reused on later calls.
        if (dialog == null){
            dialog = DialogUIUtils.showLoadingVertical(getContext(), "加载中....").show();
        } else {
            dialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        // Nothing is dismissed if showDialog never ran.
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void getStudentModesSuccess(StudentModes studentModes) {
        LogUtil.d(studentModes.toString());
//        加载数据
        List<StudentModes.ResultBean.ItemsBean> itemsBeen = studentModes.getResult().getItems();
        // Fresh empty lists on each response. A group missing from the response then shows no rows
        // instead of the rows from an earlier fetch.
        weekTimes = new ArrayList<>();
        classTimes = new ArrayList<>();
        holidayTimes = new ArrayList<>();

        for (StudentModes.ResultBean.ItemsBean itemsBean : itemsBeen) {
            long gameDuration,socialDuration,internetDuration,videoDuration;
            String id;
            // Only NORMAL and HOLIDAY items are read. The groups of a NORMAL item are split by
            // modeGroupType, 0 for class days and 1 for the week, and other types are skipped.
            // When several groups match, the last one overwrites the earlier ones.
            if (itemsBean.getModeType() == NORMAL){
                for (StudentModes.ResultBean.ItemsBean.ModeGroupsBean modeGroupsBean : itemsBean.getModeGroups()) {
                    if (modeGroupsBean.getModeGroupType() == 0){
                        gameDuration = modeGroupsBean.getGameDuration();
                        socialDuration = modeGroupsBean.getSocialDuration();
                        internetDuration = modeGroupsBean.getInternetDuration();
                        videoDuration = modeGroupsBean.getVideoDuration();
                        classTimes = modeGroupsBean.getModeDateTimes();
                        id = modeGroupsBean.getId();
                        // ModeGroupBean takes video before social and internet, which is not the
                        // order the getters run in above.
                        classGroup = new UpdateModeGroupInput.ModeGroupBean(id,gameDuration,videoDuration,
                                socialDuration,internetDuration);

                    }else if (modeGroupsBean.getModeGroupType() == 1){
                        gameDuration = modeGroupsBean.getGameDuration();
                        socialDuration = modeGroupsBean.getSocialDuration();
                        internetDuration = modeGroupsBean.getInternetDuration();
                        videoDuration = modeGroupsBean.getVideoDuration();
                        weekTimes = modeGroupsBean.getModeDateTimes();
                        id = modeGroupsBean.getId();
                        weekGroup = new UpdateModeGroupInput.ModeGroupBean(id,gameDuration,videoDuration,
                                socialDuration,internetDuration);
                    }
                }
            }else if (itemsBean.getModeType() == HOLIDAY){
                // Every group of a HOLIDAY item is read whatever its modeGroupType, so the last
                // group listed becomes holidayGroup.
                for (StudentModes.ResultBean.ItemsBean.ModeGroupsBean modeGroupsBean : itemsBean.getModeGroups()) {
                    gameDuration = modeGroupsBean.getGameDuration();
                    socialDuration = modeGroupsBean.getSocialDuration();
                    internetDuration = modeGroupsBean.getInternetDuration();
                    videoDuration = modeGroupsBean.getVideoDuration();
                    holidayTimes = modeGroupsBean.getModeDateTimes();
                    id = modeGroupsBean.getId();
                    holidayGroup = new UpdateModeGroupInput.ModeGroupBean(id,gameDuration,videoDuration,
                            socialDuration,internetDuration);
                }
            }
        }
        // Sorting must come first, because changeData and ringRows pair each period with its
        // neighbours by list index.
        Collections.sort(weekTimes,new MyCompare());
        Collections.sort(classTimes,new MyCompare());
        Collections.sort(holidayTimes,new MyCompare());
        changeData();
    }

    /**
     * Rebuilds all three row lists from the sorted periods and rebinds the adapters. A non-empty
     * period list needs its group field set, because each period row takes the group's id.
     */
    private void changeData() {
        classBean = new ArrayList<>();

        weekBean = ringRows(weekTimes, weekGroup);

        // Class-day rows get free slots only between neighbouring periods, with no wrap. For P0,
        // P1 and P2 the rows are P0, free, P1, free, P2. getClassPeriodLabel allows at most four periods.
        for (int i = 0; i < classTimes.size(); i++) {
            StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean = classTimes.get(i);
            // Period rows carry the period's type and id plus the group id, so the editor knows
            // what to update. Free rows carry only their two times.
            classBean.add(new TimeUpdateBean(getClassPeriodLabel(i),true,bean.getStartTime(),bean.getEndTime(),bean.getModeDateTimeType(),bean.getId(),classGroup.getId()));
            if (i < classTimes.size() - 1) {
                StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean2 = classTimes.get(i + 1);
                classBean.add(new TimeUpdateBean("自由活动", false, bean.getEndTime(), bean2.getStartTime()));
            }
        }

        holidayBean = ringRows(holidayTimes, holidayGroup);

        setAdapter();
    }

    /**
     * Rows of a week or holiday group whose periods are sorted by start time: each period follows a
     * free-activity row. Also builds the templates menu's holiday rows.
     */
    public static ArrayList<TimeUpdateBean> ringRows(List<StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean> times,
                                                     UpdateModeGroupInput.ModeGroupBean group) {
        ArrayList<TimeUpdateBean> rows = new ArrayList<>();
        for (int i = 0; i < times.size(); i++) {
            StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean = times.get(i);
            // Index 0 wraps around: the first free row runs from the last period's end to the
            // first period's start. With periods 08:00–12:00 and 14:00–22:00, the rows are free
            // 22:00–08:00, 08:00–12:00, free 12:00–14:00 and 14:00–22:00. A single period gets a
            // free row from its own end back to its own start, and an empty list gives no rows.
            if (i == 0) {//自由时间
                StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean2 = times.get(times.size() - 1);
                rows.add(new TimeUpdateBean("自由活动",false,bean2.getEndTime(),bean.getStartTime()));
            } else {//自由时间
                StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean2 = times.get(i -1);
                rows.add(new TimeUpdateBean("自由活动",false,bean2.getEndTime(),bean.getStartTime()));
            }
            // getStudySleepLabel only has labels for indices 0 and 1, so a third period throws
            // ArrayIndexOutOfBoundsException.
            rows.add(new TimeUpdateBean(getStudySleepLabel(i),true,bean.getStartTime(),bean.getEndTime(),bean.getModeDateTimeType(),bean.getId(),group.getId()));
        }
        return rows;
    }

    /**
     * Orders periods by the value TimeUtils.getStringToDate gives each start time, earliest first.
     * Equal starts compare as 0, and because Collections.sort is stable they keep their order from
     * the response.
     */
    public static class MyCompare implements Comparator<StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean>{

        @Override
        public int compare(StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean o1,
                           StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean o2) {
            return TimeUtils.getStringToDate(o1.getStartTime())>TimeUtils.getStringToDate(o2.getStartTime())?1:TimeUtils.getStringToDate(o1.getStartTime())<TimeUtils.getStringToDate(o2.getStartTime())?-1:0;//升序
        }
    }

    /**
     * Each call makes new adapters over the freshly built lists, replacing the adapters from the
     * previous fetch.
     */
    private void setAdapter() {
        //展示数据
        ManageTemplatesAdapter mAdapter_1 = new ManageTemplatesAdapter(classBean);
        recycler_view_1.setAdapter(mAdapter_1);

        ManageTemplatesAdapter mAdapter_2 = new ManageTemplatesAdapter(weekBean);
        recycler_view_2.setAdapter(mAdapter_2);

        ManageTemplatesAdapter mAdapter_3 = new ManageTemplatesAdapter(holidayBean);
        recycler_view_3.setAdapter(mAdapter_3);
    }

    /**
     * Labels the week and holiday periods by their position after sorting.
     */
    private static String getStudySleepLabel(int i){
        String[] strings = {"学习时间","睡觉时间"};
        return strings[i];
    }

    /**
     * Labels class-day periods by their position after sorting.
     */
    private String getClassPeriodLabel(int i){
        String[] strings = {"上午上课","下午上课","晚自习","睡觉"};
        return strings[i];
    }

    @Override
    public void getStudentModesError(String e) {
        // The presenter's error text is shown as given, and the rows already shown stay as they
        // are.
        TastyToast.makeText(getContext(), e, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reading the mode here sets it before onStart's initView checks the matching button.
        modeType = ((AppManageActivity)activity).getModeType();
        Log.i("auroral", "modeType:"+modeType);
    }

    @Override
    public void changeModeSuccess() {
        // Saves the letter of the mode just sent, from "a" for NORMAL to "d" for FREE. modeType
        // was set by onCheckedChanged before the request, and changeModeFail reads this letter
        // back.
        Toast.makeText(getContext(), "模式修改成功", Toast.LENGTH_SHORT).show();
        switch (modeType) {
            case NORMAL:
                SPUtilSetting.setMode(getContext(), "a");
                break;
            case HOLIDAY:
                SPUtilSetting.setMode(getContext(), "b");
                break;
            case QUIET:
                SPUtilSetting.setMode(getContext(), "c");
                break;
            case FREE:
                SPUtilSetting.setMode(getContext(), "d");
                break;
        }
    }

    @Override
    public void changeModeFail() {
        int i = 0;
        Toast.makeText(getContext(), "模式修改失败", Toast.LENGTH_SHORT).show();
        String mode = SPUtilSetting.getMode(getContext());
        // Maps the last saved letter to a button index. An unknown letter gives -1, which leaves
        // every button as it is.
        switch (mode) {
            case "a":
                break;
            case "b":
                i = 1;
                break;
            case "c":
                i = 2;
                break;
            case "d":
                i = 3;
                break;
            default:
                i = -1;
                break;
        }
        // Checking the saved button runs onCheckedChanged just as a tap would, which sets modeType
        // to match and unchecks the other buttons.
        switch (i) {
            case 0:
                checkBox_a.setChecked(true);
                break;
            case 1:
                checkBox_b.setChecked(true);
                break;
            case 2:
                checkBox_c.setChecked(true);
                break;
            case 3:
                checkBox_d.setChecked(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Read from settings on each change rather than taken from the id field.
        long studentId = SPUtilSetting.getStudentId(getActivity());
        // The four buttons are kept exclusive by hand: checking one unchecks the other three.
        // Those unchecks come back here with isChecked false and fall through every branch, so
        // only the newly checked button sends a request.
        if (buttonView.getId() == R.id.checkBox_a){
            if (isChecked){
                modeType = NORMAL;
                checkBox_b.setChecked(false);
                checkBox_c.setChecked(false);
                checkBox_d.setChecked(false);
                presenter.changeMode(new ChangeModeInput(studentId,NORMAL));
            }
        } else if (buttonView.getId() == R.id.checkBox_b){
            if (isChecked){
                modeType = HOLIDAY;
                checkBox_a.setChecked(false);
                checkBox_c.setChecked(false);
                checkBox_d.setChecked(false);
                presenter.changeMode(new ChangeModeInput(studentId,HOLIDAY));
            }
        } else if (buttonView.getId() == R.id.checkBox_c) {
            if (isChecked && !TimeUtils.isHours(banTime.getText())) {
                // No hours (empty or only the decimal point): the button is unchecked again and
                // the mode shown before stays, since nothing is sent.
                buttonView.setChecked(false);
                TastyToast.makeText(getContext(), "时长不能为空", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            } else if (isChecked){
                modeType = QUIET;
                checkBox_a.setChecked(false);
                checkBox_b.setChecked(false);
                checkBox_d.setChecked(false);
                if (banTime.getText().length() != 0) {
                    // Values above 10 hours are capped at 10 before they are saved or sent. The
                    // text parses as a float: the input type limits keys to digits and a decimal
                    // point, and a field without a number was turned away above.
                    if (Float.parseFloat(banTime.getText().toString()) > 10) {
                        Toast.makeText(getActivity(), "自由模式时长不能超过10小时", Toast.LENGTH_SHORT).show();
                        banTime.setText("10");
                    }
                    // Hours become milliseconds. An entry of 1.5 gives 1.5 × 60 × 60 × 1000 =
                    // 5,400,000, and an entry of 12, capped to 10, gives 36,000,000.
                    float time1 = Float.parseFloat(banTime.getText().toString());
                    time1 = time1 * 60 * 60 * 1000;
                    LogUtil.i(time1 + "AAAA");
                    // The text is saved after any capping, so the value onStart restores from this
                    // path is at most 10.
                    SPUtilSetting.setTime1(banTime.getText().toString());
                    presenter.changeMode(new ChangeModeInput(studentId, QUIET, time1));
                }
            }
        } else if (buttonView.getId() == R.id.checkBox_d) {
            // Same rule as quiet mode: with no hours in the field, the tap is undone and nothing
            // is sent.
            if (isChecked && !TimeUtils.isHours(freedTime.getText())) {
                buttonView.setChecked(false);
                TastyToast.makeText(getContext(), "时长不能为空", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            } else if (isChecked){
                modeType = FREE;
                checkBox_a.setChecked(false);
                checkBox_b.setChecked(false);
                checkBox_c.setChecked(false);
                if (freedTime.getText().length() != 0) {
                    // Capped at 10 hours and converted to milliseconds as in quiet mode, then
                    // saved as time2 for onStart.
                    if (Float.parseFloat(freedTime.getText().toString()) > 10) {
                        Toast.makeText(getActivity(), "自由模式时长不能超过10小时", Toast.LENGTH_SHORT).show();
                        freedTime.setText("10");
                    }
                    float time2 = Float.parseFloat(freedTime.getText().toString());
                    time2 = time2 * 60 * 60 * 1000;
                    SPUtilSetting.setTime2(freedTime.getText().toString());
                    LogUtil.i(time2 + "BBBB");
                    presenter.changeMode(new ChangeModeInput(studentId, FREE, time2));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Each row checks its own button. A button that is already checked raises no change, so
        // tapping the current mode's row sends nothing.
        switch (v.getId()){
            case R.id.click1:
                checkBox_a.setChecked(true);
                break;
            case R.id.click2:
                checkBox_b.setChecked(true);
                break;
            case R.id.click3:
                checkBox_c.setChecked(true);
                break;
            case R.id.click4:
                checkBox_d.setChecked(true);
                break;
        }

    }
}
