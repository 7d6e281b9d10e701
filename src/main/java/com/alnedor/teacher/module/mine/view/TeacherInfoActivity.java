/*
 * Teacher's profile menu: a plain Activity that inflates its layout itself, looks up each row in
 * initView and wires the rows in initData. Most rows open another screen through anonymous
 * listeners, while logout and VIP go through the activity's own onClick. It also shows the stored
 * login account and the app's version name. Logout asks for confirmation, clears SPUtilSetting's
 * stored data and returns to the teacher login screen.
 */
package com.alnedor.teacher.module.mine.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.login.beans.input.LoginInputBean;
import com.alnedor.parent.module.personalCenter.view.ContactUsActivity;
import com.alnedor.teacher.module.login.view.TeacherLoginActivity;
import com.alnedor.parent.module.main.view.DifficultActivity;
import com.alnedor.teacher.module.main.view.TeacherMainActivity;
import com.vondear.rxtools.RxAppUtils;

import org.xutils.common.util.LogUtil;

/**
 * 老师的个人信息
 */

public class TeacherInfoActivity extends Activity implements View.OnClickListener {

    private ImageView iv_backhome;
    private FrameLayout fl_my_infomation;
    private RelativeLayout rl_teacher_infomation;
    private TextView tv_phone_number;
    private RelativeLayout rl_my_student;
    private RelativeLayout rl_teacher_vip;
    private RelativeLayout rl_technical_support;
    private RelativeLayout rl_feedback_info;
    private RelativeLayout rl_help_info;
    private RelativeLayout rl_complaint;
    private TextView tv_version_number;
    private RelativeLayout rl_exit;
    /**
     * The activity itself, kept so the dialog listener can reach it to clear data, start the login
     * screen and finish.
     */
    private Activity mActivity;
    /**
     * Application context, used as the source of every navigation Intent started from the rows.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_teacher);
        // Both references are set before initView and initData, because the listeners created
        // there use them.
        mContext = getApplicationContext();
        mActivity = this;
        // initView must come first: initData attaches listeners to the fields it fills, and those
        // fields are null until then.
        initView();
        initData();
    }

    private void initData() {
        //返回首页
        iv_backhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back-home icon and the my-student row both open TeacherMainActivity and
                // finish this screen, so it is not left underneath the main screen.
                startActivity(new Intent(mContext, TeacherMainActivity.class));
                finish();
            }
        });
        //头像
        fl_my_infomation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar area only logs a message and opens nothing.
                LogUtil.i("暂未开放");
            }
        });
        //返回首页
        rl_my_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, TeacherMainActivity.class));
                finish();
            }
        });
        //跳转教师信息修改
        rl_teacher_infomation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password-change screen without finishing this one, so back returns
                // here; the support, feedback, help and complaint rows work the same way.
                startActivity(new Intent(mContext, TeacherChangePasswordActivity.class));
            }
        });

        //显示登录账号
        LoginInputBean teacherInfo = SPUtilSetting.getAccount(getApplicationContext());
        // The account name stored at login is shown as the phone number; an empty value shows a
        // blank line instead.
        if (!TextUtils.isEmpty(teacherInfo.getUsernameOrEmailAddress())){
            tv_phone_number.setText(teacherInfo.getUsernameOrEmailAddress());
        }else {
            tv_phone_number.setText("");
        }
        // These two rows share the activity's onClick, which picks the action by view id.
        rl_exit.setOnClickListener(this);
        rl_teacher_vip.setOnClickListener(this);
        rl_technical_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ContactUsActivity.class));
            }
        });
        rl_feedback_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FeedbackInfoActivity.class));
            }
        });
        rl_help_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, DifficultActivity.class));
            }
        });
        rl_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ComplaintActivity.class));
            }
        });
        // The version name comes from RxAppUtils for the application context.
        tv_version_number.setText(RxAppUtils.getAppVersionName(getApplicationContext()));
    }

    private void initView() {
        iv_backhome = findViewById(R.id.iv_backhome);
        fl_my_infomation = findViewById(R.id.fl_my_infomation);
        rl_teacher_infomation = findViewById(R.id.rl_teacher_infomation);
        tv_phone_number = findViewById(R.id.tv_phone_number);
        rl_my_student = findViewById(R.id.rl_my_student);
        rl_teacher_vip = findViewById(R.id.rl_teacher_vip);
        rl_technical_support = findViewById(R.id.rl_technical_support);
        rl_feedback_info = findViewById(R.id.rl_feedback_info);
        rl_help_info = findViewById(R.id.rl_help_info);
        rl_complaint = findViewById(R.id.rl_complaint);
        tv_version_number = findViewById(R.id.tv_version_number);
        rl_exit = findViewById(R.id.rl_exit);
    }

    /**
     * 教师退出登录
     */
    private void onExitTeacher() {
        // Button roles are swapped from their labels: the neutral button is 确定 (confirm) and runs
        // the logout, while the positive button is 取消 (cancel) with no listener, which just closes
        // the dialog.
        new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("系统提示")
                .setMessage("您是否确定退出？")
                .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Stored settings are cleared first; then the login screen opens and this
                        // activity finishes.
                        SPUtilSetting.clearSPData(mActivity);
                        //跳转去登录界面
                        startActivity(new Intent(mActivity, TeacherLoginActivity.class));
                        mActivity.finish();
                    }
                })
                .setPositiveButton("取消", null).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_exit:
                onExitTeacher();
                break;
            // The VIP row only shows a "not yet available" error toast.
            case R.id.rl_teacher_vip:
                //功能暂未开放
                TastyToast.makeText(getApplicationContext(), "功能暂未开放！", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                break;
        }
    }
}
