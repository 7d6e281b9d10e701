/*
 * Hosts a two-step teacher registration in the fl_register_info container. The first step collects
 * basic details; its next callback passes the TeacherRegisterInfo to a new second-step fragment
 * that replaces it. When the activity is recreated while the second step is shown, that step is
 * kept instead of restarting.
 */
package com.alnedor.teacher.module.login.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.alnedor.parent.R;
import com.alnedor.teacher.module.login.fragment.TeacherRegisterEssentialInfoFragment;
import com.alnedor.teacher.module.login.fragment.TeacherRegisterTeacherInfoFragment;
import com.alnedor.teacher.module.mine.beans.input.TeacherRegisterInfo;

/**
 * 注册界面
 */
public class TeacherRegisterActivity extends AppCompatActivity {
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_teacher);
        mFragmentManager = getSupportFragmentManager();
        // 重建时 (如转屏) 系统已恢复第二步, 不再换回第一步
        if (!(mFragmentManager.findFragmentById(R.id.fl_register_info) instanceof TeacherRegisterTeacherInfoFragment)) {
            // If the first step was restored, it is still replaced with a fresh one here; a
            // fragment recreated by the system would lack the next-click listener, which is set
            // only in this method.
            initView();
        }
    }

    private void initView() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        TeacherRegisterEssentialInfoFragment teacherRegisterEssentialInfoFragment = new TeacherRegisterEssentialInfoFragment();
        teacherRegisterEssentialInfoFragment.setOnClickListener(new TeacherRegisterEssentialInfoFragment.OnNextClickListener() {
            @Override
            public void onNextClick(TeacherRegisterInfo info) {
                // A committed transaction cannot be reused, so each step change begins a new one.
                mFragmentTransaction = mFragmentManager.beginTransaction();
                TeacherRegisterTeacherInfoFragment teacherRegisterTeacherInfoFragment = new TeacherRegisterTeacherInfoFragment();
                teacherRegisterTeacherInfoFragment.setTeacherRegisterInfo(info);
                // The transaction is not added to the back stack, so pressing back does not return
                // to the first step.
                mFragmentTransaction.replace(R.id.fl_register_info,teacherRegisterTeacherInfoFragment,"");
                mFragmentTransaction.commit();
            }
        });
        mFragmentTransaction.replace(R.id.fl_register_info,teacherRegisterEssentialInfoFragment,"");
        mFragmentTransaction.commit();
    }


}
