/*
 * Follows the same flow as the in-class screen but for the weekly settings, which have four
 * allowed durations: game, video, social and internet. onAttach takes the week group and the week
 * slot list from the host UpdateTimeActivity, which must also implement this class's onDataChange.
 * initData shows them in four number fields, a total label and a TimeUpdateAdapter list. Once all
 * four fields hold numbers, an edit to any one of them rewrites all four durations in milliseconds
 * and sends the group to the host. Slot edits return through onTimeChange and onTotalChange.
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

public class WeekFragment extends BaseFragment implements TimeUpdateAdapter.onDataChange {
    private View view;
    private RecyclerView recyclerView_update_time;
    /**
     * Passed to the adapter in initData and totalled there by TimeUtils.dealTotalTime for the
     * first value of the total label.
     */
    private List<TimeUpdateBean> weekTime;
    private String game;
    private String video;
    private String social;
    /**
     * Text of the internet duration as first shown; it is read only while the field is being
     * filled.
     */
    private String intetrnet;
    private TextView totalTime;
    /**
     * Group whose four durations the watchers overwrite and send to the host after each valid
     * edit.
     */
    private UpdateModeGroupInput.ModeGroupBean weekGroup;
    private EditText et_game;
    private EditText et_internet;
    private EditText et_social;
    private EditText et_video;
    /**
     * The host activity; every change in this fragment is reported through it.
     */
    private onDataChange mCallback;

    public interface onDataChange {
        void onWeekCanUseTimeChange(UpdateModeGroupInput.ModeGroupBean weekGroup);
        void onWeekDataChange(List<TimeUpdateBean> beans);
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.update_week_time, null);
        return view;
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
        weekGroup = ((UpdateTimeActivity) activity).getWeekGroup();
        weekTime = ((UpdateTimeActivity) activity).getWeekTime();
    }

    // 只有四个输入框都有数 (不空, 也不只是小数点) 时才能解析
    private boolean allFilled() {
        // All four watchers call this, so an edit in one field sends nothing until the other three
        // also hold numbers. For example, clearing the social field stops all updates until it is
        // filled again.
        return TimeUtils.isHours(et_game.getText(), et_video.getText(), et_internet.getText(), et_social.getText());
    }

    @Override
    public void initData() {
        totalTime = view.findViewById(R.id.tTime);
        et_game = view.findViewById(R.id.et_game);
        et_internet = view.findViewById(R.id.et_internet);
        et_social = view.findViewById(R.id.et_social);
        et_video = view.findViewById(R.id.et_video);
        // Asks for a number keyboard that allows a decimal point, so users type hours such as 2.5.
        et_game.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        et_internet.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        et_social.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        et_video.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        // TimeUtils.getHour turns each stored duration into the text placed in its field.
        game = TimeUtils.getHour(weekGroup.getGameDuration());
        video = TimeUtils.getHour(weekGroup.getVideoDuration());
        intetrnet = TimeUtils.getHour(weekGroup.getInternetDuration());
        social = TimeUtils.getHour(weekGroup.getSocialDuration());

        // The fields are filled before any watcher is added below, so loading the stored values
        // reports nothing to the host.
        et_video.setText(video);
        et_game.setText(game);
        et_internet.setText(intetrnet);
        et_social.setText(social);
        // This starting total is replaced later whenever the adapter calls onTotalChange.
        totalTime.setText(TimeUtils.dealTotalTime(weekTime));
        recyclerView_update_time = view.findViewById(R.id.recyclerView_update_time);
//        指定布局方式（若不指定将没有东西显示）
        recyclerView_update_time.setLayoutManager(new LinearLayoutManager(getContext()));
//        每一项高配置后将提高性能
        recyclerView_update_time.setHasFixedSize(true);
//        为recyclerView指定适配器,并传递数据
        TimeUpdateAdapter adapter = new TimeUpdateAdapter(weekTime, getFragmentManager(), this);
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

                // All four fields are reread on every change, because any of them may be the
                // edited one. Nothing is sent while one is empty or holds only the decimal point.
                if (allFilled()) {
                    // Hours become milliseconds by multiplying by 3,600,000; for example, 2.5
                    // gives 9,000,000.
                    weekGroup.setGameDuration(Float.parseFloat(et_game.getText().toString()) * (1000 * 60 * 60));
                    weekGroup.setVideoDuration(Float.parseFloat(et_video.getText().toString()) * (1000 * 60 * 60));
                    weekGroup.setInternetDuration(Float.parseFloat(et_internet.getText().toString()) * (1000 * 60 * 60));
                    weekGroup.setSocialDuration(Float.parseFloat(et_social.getText().toString()) * (1000 * 60 * 60));
                    // The same weekGroup object is changed in place and passed each time, so the
                    // host gets the values from the latest edit.
                    mCallback.onWeekCanUseTimeChange(weekGroup);
                }
            }
        });
        // Same body as the video watcher; the four watchers differ only in the field they are
        // attached to.
        et_game.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (allFilled()) {
                    weekGroup.setGameDuration(Float.parseFloat(et_game.getText().toString()) * (1000 * 60 * 60));
                    weekGroup.setVideoDuration(Float.parseFloat(et_video.getText().toString()) * (1000 * 60 * 60));
                    weekGroup.setInternetDuration(Float.parseFloat(et_internet.getText().toString()) * (1000 * 60 * 60));
                    weekGroup.setSocialDuration(Float.parseFloat(et_social.getText().toString()) * (1000 * 60 * 60));
                    mCallback.onWeekCanUseTimeChange(weekGroup);
                }
            }
        });
        // An edit here also rewrites game, video and internet from their current text, so after a
        // passing check the group matches what all four fields show.
        et_social.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (allFilled()) {
                    weekGroup.setGameDuration(Float.parseFloat(et_game.getText().toString()) * (1000 * 60 * 60));
                    weekGroup.setVideoDuration(Float.parseFloat(et_video.getText().toString()) * (1000 * 60 * 60));
                    weekGroup.setInternetDuration(Float.parseFloat(et_internet.getText().toString()) * (1000 * 60 * 60));
                    weekGroup.setSocialDuration(Float.parseFloat(et_social.getText().toString()) * (1000 * 60 * 60));
                    mCallback.onWeekCanUseTimeChange(weekGroup);
                }
            }
        });
        // Last of the four watchers; once it is added, an edit to any field can reach
        // onWeekCanUseTimeChange.
        et_internet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (allFilled()) {
                    weekGroup.setGameDuration(Float.parseFloat(et_game.getText().toString()) * (1000 * 60 * 60));
                    weekGroup.setVideoDuration(Float.parseFloat(et_video.getText().toString()) * (1000 * 60 * 60));
                    weekGroup.setInternetDuration(Float.parseFloat(et_internet.getText().toString()) * (1000 * 60 * 60));
                    weekGroup.setSocialDuration(Float.parseFloat(et_social.getText().toString()) * (1000 * 60 * 60));
                    mCallback.onWeekCanUseTimeChange(weekGroup);
                }
            }
        });
    }

    @Override
    public void onTimeChange(List<TimeUpdateBean> beans) {
        // Sends only the slots marked as edited, in list order. For example, five slots with two
        // edited send a list of two. A new list is built, so this method leaves the adapter's list
        // unchanged.
        List<TimeUpdateBean> beans1 = new ArrayList<>();
        for (TimeUpdateBean bean : beans) {
            if (bean.isEdit()) {
                beans1.add(bean);
            }
        }
        mCallback.onWeekDataChange(beans1);
    }

    @Override
    public void onTotalChange(String time) {
        // Logs the new total before showing it in the label.
        LogUtil.d(time);
        totalTime.setText(time);
    }


}
