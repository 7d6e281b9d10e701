/*
 * Shows the saved account's user name on a screen of tappable rows that open other activities, and
 * offers a logout. xUtils injection in onCreateView inflates the layout and fills the fields;
 * onActivityCreated then calls initView, which reads the account from SPUtilSetting and fills
 * tv_phone. Taps reach onClick through the @Event binding, and btn_exit opens a confirmation
 * dialog whose confirm button clears stored settings, starts LoginActivity and finishes the host
 * activity.
 */
package com.alnedor.parent.module.main.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.login.beans.input.LoginInputBean;
import com.alnedor.parent.module.login.view.LoginActivity;
import com.alnedor.parent.module.main.view.DifficultActivity;
import com.alnedor.parent.module.personalCenter.view.AboutActivity;
import com.alnedor.parent.module.personalCenter.view.BindPhoneActivity;
import com.alnedor.parent.module.personalCenter.view.ChildActivity;
import com.alnedor.parent.module.personalCenter.view.AccountManageActivity;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The views are injected by xUtils, so tv_phone is set only after onCreateView has returned.
 */
@ContentView(R.layout.fragment_e)
public class MainMineFragment extends Fragment {

    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inject inflates the layout named in @ContentView, sets the @ViewInject fields and binds
        // the @Event method, then returns the root view the fragment displays.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here rather than in onCreateView, so injection has already filled tv_phone.
        initView();
    }

    private void initView() {
        // The account is read again from stored settings each time initView runs, so the text
        // follows whatever is saved when the host activity is created; the account is logged
        // before use.
        LoginInputBean account = SPUtilSetting.getAccount(getContext());
        LogUtil.d(account.toString());
        // A null or empty user name shows as blank text.
        if (!TextUtils.isEmpty(account.getUsernameOrEmailAddress())){
            tv_phone.setText(account.getUsernameOrEmailAddress());
        }else {
            tv_phone.setText("");
        }

    }

    /**
     * Only views whose ids are listed here reach the switch below. A new case needs its id added
     * to this list too.
     */
    @Event(value = {2131755218, 2131755220, 2131755221, 2131755222, 2131755225,
            2131755241, 2131755471, 2131755615, 2131755614},
            type = View.OnClickListener.class)
    private void onClick(View view) {
        // Each matched case starts one activity with a plain Intent that carries no extras; a
        // click whose id matches no case does nothing.
        switch (view.getId()){
            case R.id.ll_a:
                startActivity(new Intent(getContext(),AccountManageActivity.class ));
                break;
            case R.id.ll_c://绑定手机
                startActivity(new Intent(getContext(), BindPhoneActivity.class));
                break;
            case R.id.ll_e://关于我们
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.ll_f://常见问题
                startActivity(new Intent(getContext(), DifficultActivity.class));
                break;
            // This case opens the same AboutActivity as ll_e.
            case R.id.ll_g:
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.ll_child://子女信息
                Intent intent = new Intent(getContext(), ChildActivity.class);
                startActivity(intent);
                break;
            // Exiting does not log out at once but goes through the confirmation dialog in onExit.
            case R.id.btn_exit:
                onExit();
                break;
        }
    }

    /**
     * Builds and shows a two-button dialog: confirming is on the neutral button, and cancelling is
     * on the positive button with a null listener, so it only dismisses the dialog and leaves
     * stored data as it is.
     */
    private void onExit() {
        new AlertDialog
                .Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("系统提示")//设置对话框标题

                .setMessage("您是否确定退出？")//设置显示的内容

                .setNeutralButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saved data is cleared before the login screen opens, and the host
                        // activity then finishes so Back does not return here.
                        SPUtilSetting.clearSPData(getContext());
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        getActivity().finish();
                    }
                }).setPositiveButton("取消", null)//添加取消按钮
                .show();
    }
}
