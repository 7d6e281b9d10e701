/*
 * Shows a student's usage modes and lets the user pick one of four. On start it reads the stored
 * student id, asks a ModePresenter for the student's modes, and checks the radio button for the
 * mode type that the hosting StudentManageActivity supplies. When the presenter answers, the
 * class-day, weekend and holiday groups are pulled out and their slots are sorted by start time.
 * The slots are then expanded into rows, with free-activity gaps between them, and shown in three
 * RecyclerViews. Checking a radio button unchecks the others and sends the new mode through the
 * presenter, adding a duration in milliseconds for the quiet and free modes; success stores the
 * mode as a letter, and failure re-checks the stored one.
 */
package com.alnedor.teacher.module.student.manage.fragment;

import android.app.Activity;
import android.app.Dialog;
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
import com.alnedor.parent.module.appManage.view.ClassNotesActivity;
import com.alnedor.parent.module.manageTemplates.adapter.ManageTemplatesAdapter;
import com.alnedor.parent.module.manageTemplates.beans.UpdateModeGroupInput;
import com.alnedor.teacher.module.student.manage.view.StudentManageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_updatesecond)
public class TemplatesFragment extends Fragment implements ModeContract.View, CompoundButton.OnCheckedChangeListener {


    /**
     * Row lists for the class-day, weekend and holiday slots; setAdapter gives recycler_view_1,
     * recycler_view_2 and recycler_view_3 those rows in that order.
     */
    @ViewInject(R.id.recycler_view_1)
    RecyclerView recycler_view_1;
    @ViewInject(R.id.recycler_view_2)
    RecyclerView recycler_view_2;
    @ViewInject(R.id.recycler_view_3)
    RecyclerView recycler_view_3;

    @ViewInject(R.id.click1)
    private LinearLayout click1;//没作用的透明布局

    @ViewInject(R.id.click2)
    private LinearLayout click2;//没作用的透明布局

    @ViewInject(R.id.click3)
    private LinearLayout click3;//没作用的透明布局

    @ViewInject(R.id.click4)
    private LinearLayout click4;//没作用的透明布局

    /**
     * Duration in hours for the quiet mode; its text is saved as time1 and turned into
     * milliseconds when the quiet button is checked.
     */
    @ViewInject(R.id.banTime)
    private EditText banTime;

    /**
     * Duration in hours for the free mode; its text is saved as time2 and sent the same way as
     * banTime's.
     */
    @ViewInject(R.id.freedTime)
    private EditText freedTime;

    @ViewInject(R.id.mScrollView)
    private ScrollView mScrollView;

    /**
     * checkBox_a to checkBox_d stand by position for NORMAL, HOLIDAY, QUIET and FREE;
     * onCheckedChanged keeps only one checked by unchecking the rest.
     */
    @ViewInject(R.id.checkBox_a)
    private RadioButton checkBox_a;

    @ViewInject(R.id.checkBox_b)
    private RadioButton checkBox_b;

    @ViewInject(R.id.checkBox_c)
    private RadioButton checkBox_c;

    @ViewInject(R.id.checkBox_d)
    private RadioButton checkBox_d;

    @ViewInject(R.id.text_shang)
    private TextView text_shang;

    @ViewInject(R.id.WeekText)
    private TextView WeekText;

    @ViewInject(R.id.mBtnTextView)
    private TextView mBtnTextView;


    @ViewInject(R.id.imageButton_a)
    private TextView imageButton_a;//checkBox_a的选择

    @ViewInject(R.id.imageButton_b)
    private TextView imageButton_b;//checkBox_b的选择

    @ViewInject(R.id.imageButton_c)
    private TextView imageButton_c;//checkBox_c的选择

    @ViewInject(R.id.imageButton_d)
    private TextView imageButton_d;//checkBox_d的选择

    /**
     * Loading dialog built by the first showDialog call and reused by every later one.
     */
    private Dialog dialog;


    private WrapContentHeightViewPager vp;
    private static final String[] datas = {"0.5", "1", "1.5", "2", "3"};
    private ModeContract.Presenter presenter;
    /**
     * Student id read from settings in onCreateView; 0 means no student is stored, and the value
     * is passed as it is in every mode change request.
     */
    private long id;
    /**
     * Set in onAttach, before the view exists, so initView can check the matching button;
     * onCheckedChanged later overwrites it with the checked index, and changeModeSuccess reads it.
     */
    private int modeType; //传过来的modeType
    private View view;


    //---------------------------------************-------------------------------

    //------------------所有的数据------------------------------------------------
    private ArrayList<TimeUpdateBean> weekBean;
    /**
     * Display rows built by changeData: every slot row plus free-activity gap rows, rebuilt from
     * scratch on each successful fetch.
     */
    private ArrayList<TimeUpdateBean> classBean;
    private ArrayList<TimeUpdateBean> holidayBean;


    //组信息
    UpdateModeGroupInput.ModeGroupBean weekGroup;
    /**
     * Id and four durations of each group, set by getStudentModesSuccess; null until the first
     * successful fetch, and handed to ClassNotesActivity as they stand.
     */
    UpdateModeGroupInput.ModeGroupBean classGroup;
    UpdateModeGroupInput.ModeGroupBean holidayGroup;

    //各类型bean
    List<StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean> weekTimes = null;
    /**
     * Slots of each group from the response, sorted by start time before changeData reads them;
     * null until the first successful fetch.
     */
    List<StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean> classTimes = null;
    List<StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean> holidayTimes = null;

    //--------------------------****************--------------------------------

    public static final String WEEK_GROUP = "weekGroup"; //周末的group
    /**
     * WEEK_GROUP and CLASS_GROUP key the group extras in the bundles sent to ClassNotesActivity.
     */
    public static final String WEEK_TIME = "weekTime"; //周末的时间
    public static final String HOLIDAY_GROUP = "holidayGroup";//假日group
    public static final String HOLIDAY_TIME = "holidayTime";//假日的时间
    public static final String CLASS_GROUP = "classGroup"; //class的group
    public static final String CLASS_TIME = "classTime"; //class的时间


    /**
     * Compared with each item's mode type; the values 0 to 3 also serve as the positions of
     * checkBox_a to checkBox_d in onCheckedChanged.
     */
    public static final int NORMAL = 0;
    public static final int HOLIDAY = 1;
    public static final int QUIET = 2;
    public static final int FREE = 3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Read once per view creation; onStart uses it to decide whether to fetch the modes at
        // all.
        id = SPUtilSetting.getStudentId(getContext());

        // Inflates R.layout.fragment_updatesecond and fills the @ViewInject fields in one step;
        // everything in onStart depends on these fields.
        view = x.view().inject(this, inflater, container);

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        // An id of 0 means no student is stored, so no request is made and the lists stay empty. A
        // new presenter fetches the modes on every onStart; the mode buttons use it even with no student.
        presenter = new ModePresenter(this);
        if (id != 0) {
            presenter.getStudentModes(new StudentUser(id));
        }


        // 将banTime和freedTime的输入类型设置为数字
        banTime.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        freedTime.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // 点击空白区域 EditText 失去焦点
        text_shang.setFocusable(true);
        text_shang.setFocusableInTouchMode(true);
        // Giving text_shang the focus at start means neither EditText holds it when the screen
        // opens.
        text_shang.requestFocus();

        imageButton_a.setVisibility(View.INVISIBLE);
        imageButton_b.setVisibility(View.INVISIBLE);
        imageButton_c.setVisibility(View.INVISIBLE);
        imageButton_d.setVisibility(View.INVISIBLE);


        // initView runs before setOnClick, so on the first start the button it checks has no
        // listener yet and no mode change request goes out.
        initView();
        setOnClick();


        // Lets ancestors intercept the touch again and returns false, so the ScrollView still
        // handles the touch itself.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {    ///来设置点击事件传递的下去
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return false;//默认是false
            }
        });

        // 将选项值存储在变量中
        String time1 = SPUtilSetting.getTime1();
        String time2 = SPUtilSetting.getTime2();

        if (time1 != null) {
            banTime.setText(time1);
        } else banTime.setText("2");

        if (time2 != null) {
            freedTime.setText(time2);
        } else freedTime.setText("2");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the fragment to be attached to a StudentManageActivity, otherwise it
        // throws ClassCastException; onAttach runs before onStart, so modeType is ready for
        // initView.
        modeType = ((StudentManageActivity) activity).getModeType();
        Log.i("auroral", "modeType:" + modeType);

    }


    private void setOnClick() {
        checkBox_a.setOnCheckedChangeListener(this);
        checkBox_b.setOnCheckedChangeListener(this);
        checkBox_c.setOnCheckedChangeListener(this);
        checkBox_d.setOnCheckedChangeListener(this);
        // Opens the class-day notes screen with ShangKeRi 0; before the modes have loaded,
        // classGroup is null and goes into the bundle as null.
        mBtnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassNotesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("ShangKeRi", 0);
                bundle.putSerializable(CLASS_GROUP, classGroup);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Same as the class-day button but with ShangKeRi 1 and weekGroup, which is also null
        // until the first fetch.
        WeekText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassNotesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("ShangKeRi", 1);
                bundle.putSerializable(WEEK_GROUP, weekGroup);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    private void initView() {

        LogUtil.d("initView");


        recycler_view_1.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view_1.setHasFixedSize(true);

        recycler_view_2.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view_2.setHasFixedSize(true);

        recycler_view_3.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view_3.setHasFixedSize(true);


        // At most one branch matches; a modeType outside 0 to 3 leaves all four buttons unchecked.
        if (modeType == NORMAL) {
            checkBox_a.setChecked(true);
        }

        if (modeType == HOLIDAY) {
            checkBox_b.setChecked(true);
        }

        if (modeType == QUIET) {
            checkBox_c.setChecked(true);
        }
        if (modeType == FREE) {
            checkBox_d.setChecked(true);
        }

    }


    //-------------------------------重写的方法-----------------------------------------
    @Override
    public void showDialog() {
        // Built once with its loading text; later calls only show the same dialog again.
        if (dialog == null) {
            dialog = DialogUIUtils.showLoadingVertical(getContext(), "加载中....").show();
        } else {
            dialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void getStudentModesSuccess(StudentModes studentModes) {
        LogUtil.d(studentModes.toString());

        List<StudentModes.ResultBean.ItemsBean> itemsBeen = studentModes.getResult().getItems();
        //获得各种数据
        weekTimes = new ArrayList<>();
        classTimes = new ArrayList<>();
        holidayTimes = new ArrayList<>();

        for (StudentModes.ResultBean.ItemsBean itemsBean : itemsBeen) {
            // Only NORMAL and HOLIDAY items are read; inside NORMAL, group type 0 feeds the
            // class-day data, type 1 the weekend data, and any other type is skipped.
            if (itemsBean.getModeType() == NORMAL) {
                for (StudentModes.ResultBean.ItemsBean.ModeGroupsBean modeGroupsBean : itemsBean.getModeGroups()) {
                    String id;//组的id

                    if (modeGroupsBean.getModeGroupType() == 0) {

                        long gameDuration = modeGroupsBean.getGameDuration();
                        long socialDuration = modeGroupsBean.getSocialDuration();
                        long internetDuration = modeGroupsBean.getInternetDuration();
                        long videoDuration = modeGroupsBean.getVideoDuration();
                        //各个时间
                        classTimes = modeGroupsBean.getModeDateTimes();
                        id = modeGroupsBean.getId();
                        // The constructor takes id, game, video, social, internet, which is not
                        // the order the durations are read in above.
                        classGroup = new UpdateModeGroupInput.ModeGroupBean(id, gameDuration, videoDuration, socialDuration, internetDuration);
                    } else if (modeGroupsBean.getModeGroupType() == 1) {
                        long gameDuration = modeGroupsBean.getGameDuration();
                        long socialDuration = modeGroupsBean.getSocialDuration();
                        long internetDuration = modeGroupsBean.getInternetDuration();
                        long videoDuration = modeGroupsBean.getVideoDuration();
                        //各个时间
                        weekTimes = modeGroupsBean.getModeDateTimes();

                        id = modeGroupsBean.getId();

                        weekGroup = new UpdateModeGroupInput.ModeGroupBean(id, gameDuration, videoDuration, socialDuration, internetDuration);
                    }
                }

            }
            //假日
            else if (itemsBean.getModeType() == HOLIDAY) {
                // Each holiday group overwrites the one before, so with several groups only the
                // last one is shown.
                for (StudentModes.ResultBean.ItemsBean.ModeGroupsBean modeGroupsBean : itemsBean.getModeGroups()) {
                    String id;//组的id
                    long gameDuration = modeGroupsBean.getGameDuration();
                    long socialDuration = modeGroupsBean.getSocialDuration();
                    long internetDuration = modeGroupsBean.getInternetDuration();
                    long videoDuration = modeGroupsBean.getVideoDuration();
                    //各个时间
                    holidayTimes = modeGroupsBean.getModeDateTimes();  //假日的时间
                    id = modeGroupsBean.getId();
                    holidayGroup = new UpdateModeGroupInput.ModeGroupBean(id, gameDuration, videoDuration, socialDuration, internetDuration);
                }

            }

        }

        // Ascending start order is needed because changeData builds each gap from neighbouring
        // slots in list order.
        Collections.sort(weekTimes, new MyCompare());
        Collections.sort(classTimes, new MyCompare());
        Collections.sort(holidayTimes, new MyCompare());

        changeData();
    }

    private void changeData() {
        weekBean = new ArrayList<>();
        classBean = new ArrayList<>();
        holidayBean = new ArrayList<>();

        // Each weekend slot is preceded by a gap from the previous slot's end. For the first slot,
        // the previous one is the last slot, which wraps around the day. Example with slots
        // 08:00–17:00 and 22:00–07:00: free 07:00–08:00, study 08:00–17:00, free 17:00–22:00,
        // sleep 22:00–07:00.
        for (int i = 0; i < weekTimes.size(); i++) {
            StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean = weekTimes.get(i);
            if (i == 0) {
                StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean2 = weekTimes.get(weekTimes.size() - 1);
                weekBean.add(new TimeUpdateBean("自由活动", false, bean2.getEndTime(), bean.getStartTime()));
            } else {
                StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean2 = weekTimes.get(i - 1);
                weekBean.add(new TimeUpdateBean("自由活动", false, bean2.getEndTime(), bean.getStartTime()));
            }
            // The label comes from the slot's position; weekGroup was set in the same fetch that
            // filled weekTimes, since weekTimes starts empty on every fetch.
            weekBean.add(new TimeUpdateBean(getStudySleepLabel(i), true, bean.getStartTime(), bean.getEndTime(), bean.getModeDateTimeType(), bean.getId(), weekGroup.getId()));
        }

        // Class-day slots do not wrap: a gap follows every slot except the last, so n slots give
        // 2n − 1 rows, for example 4 slots give 7 rows.
        for (int i = 0; i < classTimes.size(); i++) {
            StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean = classTimes.get(i);

            classBean.add(new TimeUpdateBean(getClassPeriodLabel(i), true, bean.getStartTime(), bean.getEndTime(), bean.getModeDateTimeType(), bean.getId(), classGroup.getId()));
            if (i < classTimes.size() -1){
                StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean2=classTimes.get(i+1);
                classBean.add(new TimeUpdateBean("自由活动", false, bean.getEndTime(), bean2.getStartTime()));
            }

        }

        // Built the same way as the weekend rows, with the first gap wrapping from the last
        // holiday slot's end.
        for (int i = 0; i < holidayTimes.size(); i++) {
            StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean = holidayTimes.get(i);

            if (i == 0) {
                StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean2 = holidayTimes.get(holidayTimes.size() - 1);
                holidayBean.add(new TimeUpdateBean("自由活动", false, bean2.getEndTime(), bean.getStartTime()));
            } else {
                StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean2 = holidayTimes.get(i-1);
                holidayBean.add(new TimeUpdateBean("自由活动", false, bean2.getEndTime(), bean.getStartTime()));
            }

            holidayBean.add(new TimeUpdateBean(getStudySleepLabel(i), true, bean.getStartTime(), bean.getEndTime(), bean.getModeDateTimeType(), bean.getId(), holidayGroup.getId()));
        }
        setAdapter();

    }

    private void setAdapter() {
        // New adapters are created on every fetch, so each list shows the freshly built rows.
        ManageTemplatesAdapter mAdapter_1 = new ManageTemplatesAdapter(classBean);
        recycler_view_1.setAdapter(mAdapter_1);

        ManageTemplatesAdapter mAdapter_2 = new ManageTemplatesAdapter(weekBean);
        recycler_view_2.setAdapter(mAdapter_2);

        ManageTemplatesAdapter mAdapter_3 = new ManageTemplatesAdapter(holidayBean);
        recycler_view_3.setAdapter(mAdapter_3);
    }

    /**
     * Has labels only for positions 0 and 1; any other index is outside the array and throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getStudySleepLabel(int i) {
        String[] strings = new String[]{"学习时间", "睡觉时间"};
        return strings[i];
    }

    /**
     * Has labels for positions 0 to 3; a fifth class-day slot would be outside the array and throw
     * ArrayIndexOutOfBoundsException.
     */
    private String getClassPeriodLabel(int i) {
        String[] strings = new String[]{"上午上课", "下午上课", "晚自习", "睡觉"};
        return strings[i];
    }


    @Override
    public void getStudentModesError(String e) {
        // Shows the presenter's error text; the lists keep whatever rows they had before.
        TastyToast.makeText(getContext(), e, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }


    @Override
    public void changeModeSuccess() {
        Toast.makeText(getContext(), "模式修改成功", Toast.LENGTH_SHORT).show();
        // Stores the mode as a letter a to d; changeModeFail reads it back to restore the
        // selection.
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
        int index;//要勾选的RadioButton的序号
        Toast.makeText(getContext(), "模式修改失败", Toast.LENGTH_SHORT).show();
        String mMode = SPUtilSetting.getMode(getContext());
        // Maps the stored letter back to a mode code; an unrecognised letter gives -1.
        switch (mMode) {
            case "a":
                index = NORMAL;
                break;
            case "b":
                index = HOLIDAY;
                break;
            case "c":
                index = QUIET;
                break;
            case "d":
                index = FREE;
                break;
            default: {
                index = -1;
            }
        }

        // Checking an unchecked button here fires onCheckedChanged, which unchecks the others,
        // resets modeType and sends that mode again; with -1 nothing is checked.
        switch (index) {
            case NORMAL:
                checkBox_a.setChecked(true);
                break;
            case HOLIDAY:
                checkBox_b.setChecked(true);
                break;
            case QUIET:
                checkBox_c.setChecked(true);
                break;
            case FREE:
                checkBox_d.setChecked(true);
                break;
        }
    }

    /**
     * 勾选一个模式时取消其余的, 并把学生的新模式发给服务器; 静修和自由模式带上时长 (小时换成毫秒, 最多10小时)
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The unchecks made below call this listener again with false; returning here keeps those
        // calls from doing anything.
        if (!isChecked) {
            return;
        }
        // Only the quiet and free modes need a duration; the setChecked(false) below calls back
        // with false and returns at once.
        if ((buttonView == checkBox_c && !TimeUtils.isHours(banTime.getText()))
                || (buttonView == checkBox_d && !TimeUtils.isHours(freedTime.getText()))) {
            // 没有时长 (空的或只有小数点): 不切换, 也不发送, 原来的模式还在
            buttonView.setChecked(false);
            TastyToast.makeText(getContext(), "时长不能为空", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            return;
        }
        // The array order matches the mode codes, so the position of the checked button becomes
        // modeType.
        RadioButton[] checkBoxes = {checkBox_a, checkBox_b, checkBox_c, checkBox_d};
        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i] == buttonView) {
                modeType = i;
            } else {
                checkBoxes[i].setChecked(false);
            }
        }
        // Normal and holiday carry no duration.
        if (modeType == NORMAL || modeType == HOLIDAY) {
            presenter.changeMode(new ChangeModeInput(id, modeType));
            return;
        }
        // the field holds a number: one without was turned away above
        EditText time = modeType == QUIET ? banTime : freedTime;
        // Anything above 10 hours is replaced by 10, which is then saved and sent; for example 12
        // becomes 10 and is sent as 36,000,000 ms.
        if (Float.parseFloat(time.getText().toString()) > 10) {
            Toast.makeText(getActivity(), "自由模式时长不能超过10小时", Toast.LENGTH_SHORT).show();
            time.setText("10");
        }
        // The saved text is what onStart puts back into the field the next time.
        if (modeType == QUIET) {
            SPUtilSetting.setTime1(time.getText().toString());
        } else {
            SPUtilSetting.setTime2(time.getText().toString());
        }
        // Hours to milliseconds: 1.5 × 60 × 60 × 1000 = 5,400,000.
        presenter.changeMode(new ChangeModeInput(id, modeType, Float.parseFloat(time.getText().toString()) * 60 * 60 * 1000));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Orders slots ascending by the value TimeUtils.getStringToDate returns for the start time;
     * equal starts compare as 0, and Collections.sort, being stable, keeps them in their original
     * order.
     */
    private class MyCompare implements Comparator<StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean> {

        @Override
        public int compare(StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean o1, StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean o2) {
            return TimeUtils.getStringToDate(o1.getStartTime()) > TimeUtils.getStringToDate(o2.getStartTime())
                    ? 1 : TimeUtils.getStringToDate(o1.getStartTime()) < TimeUtils.getStringToDate(o2.getStartTime())
                    ? -1 : 0;
        }
    }

}
