/*
 * Shows a student's school-mode schedule: on creation it reads the stored student id and, if it is
 * nonzero, asks a GetStudentModesAsyncPresenter for that student's modes, which come back through
 * getStudentModesSuccess or getStudentModesError. The success path walks each mode item, sorts
 * every group's time slots by start time, and turns the slots into labelled rows that alternate
 * busy time and free time, filling the matching EditText fields along the way. Only items of mode
 * type 0 and 1 are handled: type-0 groups of group type 0 fill list one, other type-0 groups fill
 * list two, and type-1 groups fill list three.
 */
package com.alnedor.parent.module.manageTemplates.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.module.appManage.beans.StudentModes;
import com.alnedor.parent.module.appManage.beans.StudentUser;
import com.alnedor.parent.module.manageTemplates.beans.ManageTemplatesBean;
import com.alnedor.parent.module.manageTemplates.contract.GetStudentModesAsyncContract;
import com.alnedor.parent.module.manageTemplates.presenter.GetStudentModesAsyncPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_school_mode)
public class SchoolModeActivity extends BaseActivity implements GetStudentModesAsyncContract.View {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views are looked up before data is requested, so the EditText fields exist by the time a
    // result fills them.
    initView();
    initData();
  }

  private void initData() {
    long id = SPUtilSetting.getStudentId(SchoolModeActivity.this);
    // A stored id of 0 means no student is selected; then no presenter is created and nothing is
    // requested.
    if (id != 0) {
      presenter = new GetStudentModesAsyncPresenter(this);
      presenter.getStudentModes(new StudentUser(id));
    }
  }

  private GetStudentModesAsyncContract.Presenter presenter;
  /**
   * Each field shows one slot as "start-end": AmText, PmText, NightText and SleepText take
   * positions 1 to 4 of a type-0 group of group type 0, while studyText and SleepText2 take
   * positions 1 and 2 of a type-1 group.
   */
  private EditText AmText;
  private EditText PmText;
  private EditText NightText;
  private EditText SleepText;
  private EditText SleepText2;
  private EditText studyText;

  private void initView() {
    AmText = findViewById(R.id.AmText);
    PmText = findViewById(R.id.PmText);
    NightText = findViewById(R.id.NightText);
    SleepText = findViewById(R.id.SleepText);
    SleepText2 = findViewById(R.id.SleepText2);
    studyText = findViewById(R.id.studyText);
  }

  @Override protected void initToolbar(Toolbar toolbar) {
    toolbar.setTitle("");
    TextView textView = findViewById(R.id.toolbar_title);
    ImageView imageView = findViewById(R.id.toolbar_right);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Tapping the right toolbar image only shows a short toast.
        Toast.makeText(context, "我被点击了", Toast.LENGTH_SHORT).show();
      }
    });
    textView.setText("上学模式");
    toolbar.setNavigationIcon(R.mipmap.back);
  }

  /**
   * The toolbar back arrow reports android.R.id.home and closes the screen; any other item is left
   * to the superclass.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean isBack = false;
    if (item.getItemId() == android.R.id.home) {
      finish();
      isBack = true;
    } else {
      isBack = super.onOptionsItemSelected(item);
    }
    return isBack;
  }

  /**
   * Sends the request for the given user through the presenter created in initData.
   */
  @Override public void GetStudentsModes(StudentUser id) {
    presenter.getStudentModes(id);
  }

  @Override public void getStudentModesSuccess(StudentModes studentModes) {
    List<ManageTemplatesBean> one = new ArrayList<>();
    List<ManageTemplatesBean> two = new ArrayList<>();
    List<ManageTemplatesBean> three = new ArrayList<>();
    // Each item is handled by its mode type; items of any type other than 0 or 1 add nothing.
    List<StudentModes.ResultBean.ItemsBean> items = studentModes.getResult().getItems();
    for (StudentModes.ResultBean.ItemsBean itemsBean : items) {

      if (itemsBean.getModeType() == 0) {

        List<StudentModes.ResultBean.ItemsBean.ModeGroupsBean> list =
            itemsBean.getModeGroups();
        for (StudentModes.ResultBean.ItemsBean.ModeGroupsBean modeGroupsBean : list) {

          List<StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean>

              mLists = modeGroupsBean.getModeDateTimes();

          // Order the time slots by their start time
          Collections.sort(mLists,

              new Comparator<StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean>() {@Override
            public int compare(StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean o1,
                StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean o2) {
              // Sorts ascending by the value TimeUtils.getStringToDate gives for each start time;
              // equal start times compare as 0, and because Collections.sort is stable they keep
              // the order they arrived in.
              return TimeUtils.getStringToDate(o1.getStartTime()) > TimeUtils.getStringToDate(o2.getStartTime()) ? 1
                  : (TimeUtils.getStringToDate(o1.getStartTime()) < TimeUtils.getStringToDate(o2.getStartTime()) ? -1
                      : 0);
            }
          });
          LogUtil.d(mLists.toString());
          // j becomes the 1-based position of the current slot in the sorted list, so
          // mLists.get(j) is the slot after it.
          int j = 0;
          for (StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean list1 : mLists) {
            j++;
            // The following slot, if any, ends the free time after this one
            StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean modeDateTimesBean = null;
            // On the last slot, get(j) is past the end; the IndexOutOfBoundsException is caught
            // and printed, so nextStartTime stays empty and that free row reads "end-".
            try {
              modeDateTimesBean = mLists.get(j);
            } catch (Exception e) {
              e.printStackTrace();
            }
            String nextStartTime = "";
            if (modeDateTimesBean != null) {
               nextStartTime = modeDateTimesBean.getStartTime();
            }

            // Group type 0 is laid out as a full school day; every other group type goes to the
            // default branch.
            switch (modeGroupsBean.getModeGroupType()) {

              case 0:
                // Example: sorted slots 08:00-12:00, 14:00-17:00, 19:00-21:00 and 22:00-06:00 give
                // morning class 08:00-12:00 then free 12:00-14:00, afternoon class 14:00-17:00
                // then free 17:00-19:00, evening study 19:00-21:00 then free 21:00-22:00, and
                // sleep 22:00-06:00 with no free row after it. Slots past the fourth add nothing.
                switch (j) {
                  case 1:
                    one.add(new ManageTemplatesBean("上午上课",
                        list1.getStartTime() + "-" + list1.getEndTime(), false));
                    one.add(new ManageTemplatesBean("自由活动",
                        list1.getEndTime() + "-" + nextStartTime, true));
                    AmText.setText(list1.getStartTime() + "-" + list1.getEndTime());
                    break;
                  case 2:
                    one.add(new ManageTemplatesBean("下午上课",
                        list1.getStartTime() + "-" + list1.getEndTime(), false));
                    one.add(new ManageTemplatesBean("自由活动",
                        list1.getEndTime() + "-" + nextStartTime, true));
                    PmText.setText(list1.getStartTime() + "-" + list1.getEndTime());

                    break;
                  case 3:
                    one.add(new ManageTemplatesBean("晚自习",
                        list1.getStartTime() + "-" + list1.getEndTime(), false));
                    one.add(new ManageTemplatesBean("自由活动",
                        list1.getEndTime() + "-" + nextStartTime, true));
                    NightText.setText(list1.getStartTime() + "-" + list1.getEndTime());

                    break;

                  case 4:
                    one.add(new ManageTemplatesBean("睡觉时间",
                        list1.getStartTime() + "-" + list1.getEndTime(), false));
                    SleepText.setText(list1.getStartTime() + "-" + list1.getEndTime());
                    break;
                }
                break;
              default:

                // The first and last sorted slots are looked up again for every slot; the loop
                // body only runs on a non-empty list, so both lookups succeed here.
                StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean = null;
                StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean2 = null;

                try {
                  bean = mLists.get(0);
                } catch (Exception e) {
                  e.printStackTrace();
                }
                try {
                  bean2 = mLists.get(mLists.size() - 1);
                } catch (Exception e) {
                  e.printStackTrace();
                }

                // With sorted slots A-B and C-D, position 1 adds free time D-A (wrapping from the
                // last slot's end to the first's start; a single slot A-B gives B-A), then A-B.
                // Position 2 adds free time B-C, then C-D.
                switch (j) {
                  case 1:
                    two.add(new ManageTemplatesBean("自由活动",
                        bean2.getEndTime() + "-" + list1.getStartTime(), true));
                    two.add(new ManageTemplatesBean("学习时间",
                        list1.getStartTime() + "-" + list1.getEndTime(), false));
                    break;
                  case 2:
                    two.add(new ManageTemplatesBean("自由活动",
                        bean.getEndTime() + "-" + list1.getStartTime(), true));
                    two.add(new ManageTemplatesBean("睡觉时间",
                        list1.getStartTime() + "-" + list1.getEndTime(), false));
                    break;
                }
                break;
            }
          }
        }
      } else if (itemsBean.getModeType() == 1) {
        // Type-1 groups use the same pairing as the default branch above, but every group goes to
        // list three and the study and sleep fields are filled as well.
        List<StudentModes.ResultBean.ItemsBean.ModeGroupsBean> list =
            itemsBean.getModeGroups();
        for (StudentModes.ResultBean.ItemsBean.ModeGroupsBean modeGroupsBean : list) {
          List<StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean>

              mLists = modeGroupsBean.getModeDateTimes();
          // Order the time slots by their start time
          Collections.sort(mLists,

              new Comparator<StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean>() {@Override
            public int compare(StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean o1,
                StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean o2) {
              return TimeUtils.getStringToDate(o1.getStartTime()) > TimeUtils.getStringToDate(o2.getStartTime()) ? 1
                  : (TimeUtils.getStringToDate(o1.getStartTime()) < TimeUtils.getStringToDate(o2.getStartTime()) ? -1
                      : 0);
            }
          });
          int j = 0;
          for (StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean list1 : mLists) {
            j++;

            // The loop body only runs on a non-empty list, so both the first-slot and last-slot
            // lookups succeed.
            StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean = null;
            StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean bean2 = null;

            try {
              bean = mLists.get(0);
            } catch (Exception e) {
              e.printStackTrace();
            }
            try {
              bean2 = mLists.get(mLists.size() - 1);
            } catch (Exception e) {
              e.printStackTrace();
            }

            // Example: sorted slots 09:00-11:00 and 21:00-07:00 give free 07:00-09:00, study
            // 09:00-11:00, free 11:00-21:00 and sleep 21:00-07:00. Slots past the second add
            // nothing.
            switch (j) {

              case 1:
                three.add(new ManageTemplatesBean("自由活动",
                    bean2.getEndTime() + "-" + list1.getStartTime(), true));
                three.add(new ManageTemplatesBean("学习时间",
                    list1.getStartTime() + "-" + list1.getEndTime(), false));
                studyText.setText(list1.getStartTime() + "-" + list1.getEndTime());
                break;
              case 2:
                three.add(new ManageTemplatesBean("自由活动",
                    bean.getEndTime() + "-" + list1.getStartTime(), true));
                three.add(new ManageTemplatesBean("睡觉时间",
                    list1.getStartTime() + "-" + list1.getEndTime(), false));
                SleepText2.setText(list1.getStartTime() + "-" + list1.getEndTime());
                break;
            }
          }
        }
      }
    }
  }

  /**
   * The presenter's error text is shown unchanged as a long error toast.
   */
  @Override public void getStudentModesError(String e) {
    TastyToast.makeText(this, e, TastyToast.LENGTH_LONG, TastyToast.ERROR);
  }
}
