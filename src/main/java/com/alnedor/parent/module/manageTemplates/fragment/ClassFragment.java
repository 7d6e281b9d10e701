/*
 * Lets the user edit the in-class settings: allowed game and video hours in two number fields,
 * plus a list of time slots shown by TimeUpdateAdapter. onAttach takes the mode group and the slot
 * list from the host UpdateTimeActivity, and initData fills the views from them. Each valid edit
 * of the two fields converts hours to milliseconds, writes them into the group and passes the
 * group to the host. Slot edits come back through the adapter to onTimeChange and onTotalChange
 * and go on to the host or to the total label.
 */
package com.alnedor.parent.module.manageTemplates.fragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.module.appManage.adapter.TimeUpdateAdapter;
import com.alnedor.parent.module.appManage.beans.TimeUpdateBean;
import com.alnedor.parent.module.appManage.fragment.BaseFragment;
import com.alnedor.parent.module.manageTemplates.beans.UpdateModeGroupInput;
import com.alnedor.parent.module.manageTemplates.view.UpdateTimeActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Description:填写课堂内不同时间段的使用时间的FraFragment
 */

public class ClassFragment extends BaseFragment implements TimeUpdateAdapter.onDataChange {
    private View view;
    private RecyclerView recyclerView_update_time;
    private onDataChange mCallback;
    private List<TimeUpdateBean> classTimeTime;
    private String game;
    private String video;
    private TextView totalTime;
    private UpdateModeGroupInput.ModeGroupBean classGroup;
    private EditText et_game;
    private EditText et_video;

    /**
     * Implemented by the host activity, which receives the changed group and the edited slots.
     */
    public interface onDataChange {
        void onClassCanUseTimeChange(UpdateModeGroupInput.ModeGroupBean modeGroup);
        void onClassDataChange(List<TimeUpdateBean> beans);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement this fragment's onDataChange; otherwise attaching fails with
            // a ClassCastException whose message names the activity.
            mCallback = (onDataChange) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
        // Also requires the host to be UpdateTimeActivity. initData reads both values stored here,
        // so it depends on this step having run first.
        classGroup = ((UpdateTimeActivity) activity).getClassGroup();
        classTimeTime = ((UpdateTimeActivity) activity).getClassTime();
        LogUtil.d(classTimeTime.toString());
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.update_time_fragment, null);
        return view;
    }

    @Override
    public void initData() {
        totalTime = view.findViewById(R.id.totalTime);
        et_game = view.findViewById(R.id.et_game);
        et_video = view.findViewById(R.id.et_video);
        // Asks for a number keyboard that allows a decimal point, so users type hours such as 1.5.
        et_game.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        et_video.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        game = TimeUtils.getHour(classGroup.getGameDuration());
        video = TimeUtils.getHour(classGroup.getVideoDuration());
        // The fields are filled before the text watchers are added below, so loading the stored
        // values reports nothing to the host.
        et_video.setText(video);
        et_game.setText(game);
        totalTime.setText(TimeUtils.dealTotalTime(classTimeTime));
        recyclerView_update_time = view.findViewById(R.id.recyclerView_update_time);
//        指定布局方式（若不指定将没有东西显示）
        recyclerView_update_time.setLayoutManager(new LinearLayoutManager(getContext()));
//        每一项高配置后将提高性能
        recyclerView_update_time.setHasFixedSize(true);
//        为recyclerView指定适配器,并传递数据
        TimeUpdateAdapter adapter = new TimeUpdateAdapter(classTimeTime, getFragmentManager(), this);
        recyclerView_update_time.setAdapter(adapter);
//      添加文本改变监听
        et_video.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Both fields are read on every change, since either may be the edited one.
                // Nothing is sent while one is empty or holds only the decimal point.
                if (TimeUtils.isHours(et_video.getText(), et_game.getText())) {
                    // Hours become milliseconds by multiplying by 1000 × 60 × 60 = 3,600,000; for
                    // example, 1.5 gives 5,400,000.
                    classGroup.setGameDuration(Float.parseFloat(et_game.getText().toString()) * (1000 * 60 * 60));
                    classGroup.setVideoDuration(Float.parseFloat(et_video.getText().toString()) * (1000 * 60 * 60));
                    mCallback.onClassCanUseTimeChange(classGroup);
                }
            }
        });
        et_game.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same check with the two arguments in the other order; both durations are written
                // again whichever field changed.
                if (TimeUtils.isHours(et_game.getText(), et_video.getText())) {
                    classGroup.setGameDuration(Float.parseFloat(et_game.getText().toString()) * (1000 * 60 * 60));
                    classGroup.setVideoDuration(Float.parseFloat(et_video.getText().toString()) * (1000 * 60 * 60));
                    mCallback.onClassCanUseTimeChange(classGroup);
                }
            }
        });
    }

    @Override
    public void onTimeChange(List<TimeUpdateBean> beans) {
        // Sends only the slots marked as edited, in list order. For example, three slots with only
        // the second edited send a list of one. A new list is built each time, so this method
        // leaves the adapter's list unchanged.
        List<TimeUpdateBean> beans1 = new ArrayList<>();
        for (TimeUpdateBean bean : beans) {
            if (bean.isEdit()) {
                beans1.add(bean);
            }
        }
        mCallback.onClassDataChange(beans1);
    }

    @Override
    public void onTotalChange(String time) {
        // Shows the total text the adapter passes in, replacing the one TimeUtils.dealTotalTime
        // computed in initData.
        totalTime.setText(time);
    }
}
