/*
 * Lets the user edit school-mode times on two pager tabs, one for class days and one for weekends
 * and holidays. The current slots and usable-time groups arrive as intent extras and are exposed
 * through getters. The tab fragments report edits through the onDataChange callbacks, which only
 * store the latest values. When the user leaves by the toolbar back arrow or the back key,
 * updateTime sends whatever changed to an UpdateTimePresenter, and the View methods here show
 * progress and errors.
 */
package com.alnedor.parent.module.manageTemplates.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.appManage.beans.TimeUpdateBean;
import com.alnedor.parent.module.appManage.myview.MyViewPager;
import com.alnedor.parent.module.manageTemplates.beans.UpdateModeDateTimesInput;
import com.alnedor.parent.module.manageTemplates.beans.UpdateModeGroupInput;
import com.alnedor.parent.module.manageTemplates.contract.UpdateTimeContract;
import com.alnedor.parent.module.manageTemplates.fragment.ClassFragment;
import com.alnedor.parent.module.manageTemplates.fragment.WeekFragment;
import com.alnedor.parent.module.manageTemplates.presenter.UpdateTimePresenter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.update_time)
public class UpdateTimeActivity extends BaseActivity implements ClassFragment.onDataChange,
    WeekFragment.onDataChange, UpdateTimeContract.View {
  @ViewInject(R.id.viewpagertab1)
  private TabLayout viewpagertab1;
  @ViewInject(R.id.viewPagerUpdate)
  private MyViewPager viewPagerUpdate;

  /**
   * Returns the list received in the intent, not the edited list held in classTimes.
   */
  public List<TimeUpdateBean> getClassTime() {
    return classTime;
  }

  private List<TimeUpdateBean> classTime;

  public List<TimeUpdateBean> getWeekTime() {
    return weekTime;
  }

  private List<TimeUpdateBean> weekTime;

  public UpdateModeGroupInput.ModeGroupBean getClassGroup() {
    return classGroup;
  }

  private UpdateModeGroupInput.ModeGroupBean classGroup;

  public UpdateModeGroupInput.ModeGroupBean getWeekGroup() {
    return weekGroup;
  }

  private UpdateModeGroupInput.ModeGroupBean weekGroup;
  /**
   * Set only by the change callbacks; null means that tab's group was not edited, and no group
   * update is sent for it.
   */
  private UpdateModeGroupInput.ModeGroupBean classGroupChange;
  private UpdateModeGroupInput.ModeGroupBean weekGroupChange;

  private Dialog dialog;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  private UpdateTimeContract.Presenter presenter;

  private void initView() {
    presenter = new UpdateTimePresenter(this);
    Intent intent = getIntent();
    // These are unchecked casts, so the extras under these keys must hold serializable lists of
    // TimeUpdateBean.
    classTime = (List<TimeUpdateBean>) intent.getSerializableExtra("classTime");
    weekTime = (List<TimeUpdateBean>) intent.getSerializableExtra("weekTime");


    // Logging dereferences classTime, so the "classTime" extra must be present.
    LogUtil.d(classTime.toString());
    classGroup =
        (UpdateModeGroupInput.ModeGroupBean) intent.getSerializableExtra("classGroup");
    weekGroup =
        (UpdateModeGroupInput.ModeGroupBean) intent.getSerializableExtra("weekGroup");

    // The tab order here fixes the pager order: class days first, then weekends and holidays; the
    // adapter creates each fragment from its class.
    FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(

        getSupportFragmentManager(), FragmentPagerItems.with(this).add("上课日", ClassFragment.class)
            .add("周末或法定节假日", WeekFragment.class)
            .create());
    viewPagerUpdate.setAdapter(adapter);
    viewpagertab1.setupWithViewPager(viewPagerUpdate);
  }

  private ImageView imageView;

  @Override protected void initToolbar(Toolbar toolbar) {
    toolbar.setTitle("");
    // An alpha of 0 makes the toolbar background fully transparent.
    toolbar.getBackground().setAlpha(0);
    TextView textView = findViewById(R.id.toolbar_title);
    textView.setText("上学模式");
    textView.setFocusable(true);
    textView.setFocusableInTouchMode(true);
    textView.requestFocus();
    toolbar.setNavigationIcon(R.mipmap.back);
    imageView = findViewById(R.id.toolbar_right);
    imageView.setVisibility(View.GONE);
  }

  /**
   * Changes are sent before the screen closes; finish is called right after the requests are
   * started, without waiting for their results.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean isBack = false;
    if (item.getItemId() == android.R.id.home) {

      updateTime();
      finish();
      isBack = true;
    } else {
      isBack = super.onOptionsItemSelected(item);
    }
    return isBack;
  }

  // Sends the edited time slots and usable-time groups to the presenter
  private void updateTime() {
    // Example: two edited class-day slots and one edited weekend slot become one updateTime
    // request with three entries, and each changed group gets its own updateCanUseTime call, so
    // there are at most three presenter calls.
    UpdateModeDateTimesInput input = new UpdateModeDateTimesInput();
    List<UpdateModeDateTimesInput.ModeDateTimeBean> beanList = new ArrayList<>();
    if (classTimes != null) {
      for (TimeUpdateBean bean : classTimes) {
        beanList.add(new UpdateModeDateTimesInput.ModeDateTimeBean(bean.getId()
            , bean.getStartTime(), bean.getEndTime(), bean.getModeDateTimeType(),
            bean.getModeGroupId()));
      }
    }

    if (weekTimes != null) {
      for (TimeUpdateBean bean : weekTimes) {
        beanList.add(new UpdateModeDateTimesInput.ModeDateTimeBean(bean.getId()
            , bean.getStartTime(), bean.getEndTime(), bean.getModeDateTimeType(),
            bean.getModeGroupId()));
      }
    }

    if (weekGroupChange != null) {
      UpdateModeGroupInput input1 = new UpdateModeGroupInput();
      input1.setModeGroup(weekGroupChange);
      input1.setStudentUserId(SPUtilSetting.getStudentId(context));
      presenter.updateCanUseTime(input1);
    }
    if (classGroupChange != null) {
      UpdateModeGroupInput input1 = new UpdateModeGroupInput();
      input1.setModeGroup(classGroupChange);
      input1.setStudentUserId(SPUtilSetting.getStudentId(context));
      presenter.updateCanUseTime(input1);
    }

    // No slot request is sent when neither tab reported slot changes.
    if (beanList.size() > 0) {
      input.setModeDateTime(beanList);
      input.setStudentUserId(SPUtilSetting.getStudentId(context));
      presenter.updateTime(input);
    }
  }

  /**
   * The back key sends changes first, then passes the key on to the superclass for the usual back
   * handling.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      updateTime();
    }

    return super.onKeyDown(keyCode, event);
  }

  private List<TimeUpdateBean> classTimes;
  private List<TimeUpdateBean> weekTimes;

  @Override public void onClassDataChange(List<TimeUpdateBean> beans) {
    classTimes = beans;
    LogUtil.d("上课日: " + classTimes.toString());
  }


  @Override public void onWeekDataChange(List<TimeUpdateBean> beans) {
    weekTimes = beans;
    LogUtil.d("周末节假日: " + weekTimes.toString());
  }

  @Override public void onWeekCanUseTimeChange(UpdateModeGroupInput.ModeGroupBean bean) {
    weekGroupChange = bean;
    LogUtil.d("周末节假日: " + weekGroupChange.toString());
  }

  /**
   * The loading dialog is created on the first call and reused after that.
   */
  @Override public void showDialog() {

    if (dialog==null){
      dialog = DialogUIUtils.showLoadingVertical(context,"正在修改时间,请稍后....").show();

    }else{
      dialog.show();
    }
  }

  @Override public void showErrorToast(String err) {
    TastyToast.makeText(context, err, TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
  }

  /**
   * Also closes the screen, even if back handling has already called finish.
   */
  @Override public void dismissDialog() {
    if (dialog!=null){
      dialog.dismiss();
    }
   finish();
  }

  @Override public void onClassCanUseTimeChange(UpdateModeGroupInput.ModeGroupBean bean) {
    classGroupChange = bean;
    LogUtil.d("上课日: " + classGroupChange.toString());
  }
}
