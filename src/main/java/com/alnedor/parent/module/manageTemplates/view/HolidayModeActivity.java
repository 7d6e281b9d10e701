/*
 * Edits the holiday mode passed in by the caller. The time rows go to an adapter that can change
 * them, and the group's four usage durations go into number fields. The adapter reports edited
 * rows and the new total back through the onDataChange callbacks. Leaving by the toolbar arrow or
 * the back key calls updateTime, which sends the edited rows and the group's durations as two
 * requests through UpdateTimePresenter. That presenter's callbacks show and dismiss the loading
 * dialog, and dismissing it also finishes the activity.
 */
package com.alnedor.parent.module.manageTemplates.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.module.appManage.adapter.TimeUpdateAdapter;
import com.alnedor.parent.module.appManage.beans.StudentModes;
import com.alnedor.parent.module.appManage.beans.TimeUpdateBean;
import com.alnedor.parent.module.manageTemplates.beans.UpdateModeDateTimesInput;
import com.alnedor.parent.module.manageTemplates.beans.UpdateModeGroupInput;
import com.alnedor.parent.module.manageTemplates.contract.GetStudentModesAsyncContract;
import com.alnedor.parent.module.manageTemplates.contract.UpdateTimeContract;
import com.alnedor.parent.module.manageTemplates.presenter.UpdateTimePresenter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_holiday_mode)
public class HolidayModeActivity extends BaseActivity implements TimeUpdateAdapter.onDataChange, UpdateTimeContract.View {
    @ViewInject(R.id.recyclerView_update_time)
    private RecyclerView recyclerView_update_time;
    @ViewInject(R.id.tv_total)
    private TextView tv_total;
    @ViewInject(R.id.et_video)
    private EditText et_video;
    @ViewInject(R.id.et_game)
    private EditText et_game;
    @ViewInject(R.id.et_internet)
    private EditText et_internet;
    @ViewInject(R.id.et_social)
    private EditText et_social;
    /**
     * Holds the rows the adapter has reported as edited; only these rows are sent as date-time
     * updates.
     */
    private List<TimeUpdateBean> editedTimes = new ArrayList<>();
    private ArrayList<TimeUpdateBean> holidayMode;
    private UpdateTimeContract.Presenter updateTimePresenter;
    GetStudentModesAsyncContract.Presenter getStudentModesPresenter;
    private List<StudentModes.ResultBean.ItemsBean.ModeGroupsBean.ModeDateTimesBean> modeDateTimes;
    private List<StudentModes.ResultBean.ItemsBean> itemsBeen;
    /**
     * Mode group taken from the intent; updateTime writes the parsed durations into it before
     * sending it.
     */
    private UpdateModeGroupInput.ModeGroupBean holidayGroup;
    private List<TimeUpdateBean> holidayTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        updateTimePresenter = new UpdateTimePresenter(this);
        recyclerView_update_time.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_update_time.setHasFixedSize(true);
        Intent intent = getIntent();
        // Both extras must be present, because the lines below read them directly.
        holidayTime = (List<TimeUpdateBean>) intent.getSerializableExtra("holidayTime");
        holidayGroup = (UpdateModeGroupInput.ModeGroupBean) intent.getSerializableExtra("holidayGroup");
        LogUtil.d(holidayTime.toString());
        // Each stored duration is converted with TimeUtils.getHour to fill its field.
        String game = TimeUtils.getHour(holidayGroup.getGameDuration());
        String video = TimeUtils.getHour(holidayGroup.getVideoDuration());
        String internet = TimeUtils.getHour(holidayGroup.getInternetDuration());
        String social = TimeUtils.getHour(holidayGroup.getSocialDuration());
        // Number input with the decimal flag allows fractional values such as 1.5 but no sign.
        et_game.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_internet.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_social.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_video.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_video.setText(video);
        et_game.setText(game);
        et_internet.setText(internet);
        et_social.setText(social);
        // The adapter edits holidayTime and calls back through this activity's onTimeChange and
        // onTotalChange.
        TimeUpdateAdapter adapter = new TimeUpdateAdapter(holidayTime, getSupportFragmentManager(), this);
        recyclerView_update_time.setAdapter(adapter);
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        toolbar.setBackgroundColor(Color.parseColor("#42CBA6"));
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView toolbar_right = findViewById(R.id.toolbar_right);
        toolbar_right.setVisibility(View.GONE);
        toolbar_title.setText("放假模式");
        toolbar.setNavigationIcon(R.mipmap.back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Saves before finishing; once a request answers, dismissDialog calls finish again.
            updateTime();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTimeChange(List<TimeUpdateBean> list) {
        // Each call appends every row currently flagged as edited without checking what is already
        // held, so a row still flagged in a later callback is added again.
        for (TimeUpdateBean bean : list) {
            if (bean.isEdit()) {
                editedTimes.add(bean);
            }
        }

    }

    @Override
    public void onTotalChange(String text) {
        tv_total.setText(text);
    }

    /**
     * Builds up to two requests from the current state: the row update only when at least one row
     * was edited, and the group update whenever a group is present. Each answer, success or
     * failure, dismisses the dialog and finishes, so the first answer to arrive closes the screen.
     */
    private void updateTime() {
        UpdateModeDateTimesInput input = new UpdateModeDateTimesInput();
        List<UpdateModeDateTimesInput.ModeDateTimeBean> list = new ArrayList<>();
        if (editedTimes != null) {
            for (TimeUpdateBean bean : editedTimes) {
                list.add(new UpdateModeDateTimesInput.ModeDateTimeBean(bean.getId(), bean.getStartTime(), bean.getEndTime(), bean.getModeDateTimeType(), bean.getModeGroupId()));
            }
        }
        LogUtil.d(list.toString());
        // An empty list sends nothing, so leaving without editing any row makes no row request.
        if (list.size() > 0) {
            input.setModeDateTime(list);
            // The student id comes from stored settings, not from the intent.
            input.setStudentUserId(SPUtilSetting.getStudentId(this));
            updateTimePresenter.updateTime(input);
        }
        LogUtil.d(input.toString());
        // hours entered by the user, stored in milliseconds; taken only when all four fields hold
        // a number (not empty, not only the decimal point), else the group keeps its durations
        if (TimeUtils.isHours(et_game.getText(), et_video.getText(), et_internet.getText(), et_social.getText())) {
            holidayGroup.setGameDuration(Float.parseFloat(et_game.getText().toString()) * 3.6E06F);
            // Same conversion as above: 1.5 h × 3,600,000 = 5,400,000 ms.
            holidayGroup.setVideoDuration(Float.parseFloat(et_video.getText().toString()) * 3.6E06F);
            holidayGroup.setInternetDuration(Float.parseFloat(et_internet.getText().toString()) * 3.6E06F);
            holidayGroup.setSocialDuration(Float.parseFloat(et_social.getText().toString()) * 3.6E06F);
        }
        // The group request goes out whether or not the fields passed the check above; when they
        // did not, it carries the durations that came with the intent.
        if (holidayGroup != null) {
            UpdateModeGroupInput input1 = new UpdateModeGroupInput();
            input1.setModeGroup(holidayGroup);
            input1.setStudentUserId(SPUtilSetting.getStudentId(context));
            updateTimePresenter.updateCanUseTime(input1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Saves on back, then passes the key on to the base handling.
            updateTime();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loading dialog, created on first show and reused after that.
     */
    private Dialog dialog;

    @Override
    public void showDialog() {
        if (dialog == null) {
            // The first call builds and shows the dialog; later calls only show the same instance
            // again.
            dialog = DialogUIUtils.showLoadingVertical(context, "正在修改时间,请稍后....").show();
        } else {
            dialog.show();
        }
    }

    @Override
    public void showErrorToast(String err) {
        TastyToast.makeText(context, err, TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Finishing here means any answer to an update ends the activity; after a failure, the
        // error toast is shown after this.
        finish();
    }


}
