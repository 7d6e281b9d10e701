/*
 * Shows an account screen: the tenancy name and app version from local data, plus an avatar and an
 * id fetched through GetParentExtraInfoContract.Presenter. initView runs from onActivityCreated,
 * after xUtils injection, creates the presenter and starts the request. The presenter answers
 * through getParentExtraInfoSucc or getParentExtraInfoError; success stores the user id in
 * SPUtilSetting and keeps the result's id in the id field. Taps bound by @Event open other
 * activities, the personInfomation row passing that id as the "ID" extra, and btn_exit1 runs a
 * confirm-then-logout dialog.
 */
package com.alnedor.parent.module.main.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.login.beans.input.LoginInputBean;
import com.alnedor.parent.module.login.view.LoginActivity;
import com.alnedor.parent.module.main.bean.GetParentExtraBean;
import com.alnedor.parent.module.main.contract.GetParentExtraInfoContract;
import com.alnedor.parent.module.main.presenter.GetParentExtraInfoPresenter;
import com.alnedor.parent.module.main.view.DifficultActivity;
import com.alnedor.parent.module.notificationModule.view.NotificationActivity;
import com.alnedor.parent.module.personalCenter.view.AboutActivity;
import com.alnedor.parent.module.personalCenter.view.ChangePasswordActivity;
import com.alnedor.parent.module.personalCenter.view.ChildActivity;
import com.alnedor.parent.module.personalCenter.view.AccountManageActivity;
import com.alnedor.parent.module.personalCenter.view.ContactUsActivity;
import com.alnedor.teacher.module.mine.view.ComplaintActivity;
import com.alnedor.teacher.module.mine.view.FeedbackInfoActivity;
import com.vondear.rxtools.RxAppUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_ee)
public class MineFragment extends Fragment implements GetParentExtraInfoContract.View {

    @ViewInject(R.id.myInfomation)
    private ImageView myInfomation;
    @ViewInject(R.id.myCountread)
    private TextView myCountread;
    @ViewInject(R.id.myTitleBackground)
    private RelativeLayout myTitleBackground;
    @ViewInject(R.id.personInfomation)
    private RelativeLayout personInfomation;
    /**
     * Stays 0 until getParentExtraInfoSucc sets it from the server result. A tap before the reply
     * or after a failure passes 0.
     */
    private int id = 0;
    @ViewInject(R.id.myFramelayout1)
    private FrameLayout myFramelayout1;
    @ViewInject(R.id.imageTouXiang)
    private ImageView imageTouXiang;
    @ViewInject(R.id.phoneNuber)
    private TextView phoneNuber;
    @ViewInject(R.id.banbenhao)
    private TextView banbenhao;


    /**
     * Created in initView with this fragment as its view, so its results come back into
     * getParentExtraInfoSucc and getParentExtraInfoError.
     */
    GetParentExtraInfoContract.Presenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the @ContentView layout, sets every @ViewInject field and binds the @Event
        // method before the root view is returned.
        return x.view().inject(this, inflater, container);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after injection, so the injected views are already set when initView uses them.
        initView();
    }

    private void initView() {

        // The request is asynchronous; the avatar and id are only filled in later through
        // getParentExtraInfoSucc or getParentExtraInfoError.
        presenter = new GetParentExtraInfoPresenter(this);
        presenter.getParentExtraInfo();
        // The tenancy name comes from stored settings, not from the server reply, so it appears at
        // once while the request is still pending.
        LoginInputBean account = SPUtilSetting.getAccount(getContext());
        LogUtil.d(account.toString());
        // An empty or null tenancy name shows as blank text rather than the text of a previous
        // account.
        if (!TextUtils.isEmpty(account.getTenancyName())) {
            phoneNuber.setText(account.getTenancyName());
        } else {
            phoneNuber.setText("");
        }
        /*显示当前应用版本号*/
        banbenhao.setText(RxAppUtils.getAppVersionName(getContext()));

    }


    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d("我被执行了");
        // Both header views get the same colour on every onStart, so it is applied again whenever
        // the fragment becomes visible, for example after returning from one of the activities
        // opened below.
        personInfomation.setBackgroundColor(Color.parseColor("#42CBA6"));
        myTitleBackground.setBackgroundColor(Color.parseColor("#42CBA6"));
    }

    /**
     * A case in the switch only fires for a view whose id is listed here. A new case also needs
     * its id added to this list.
     */
    @Event(value = {2131755620, 2131755624, 2131755627, 2131755630, 2131755633, 2131755636, 2131755639, 2131755642, 2131755647})
    private void onClick(View view) {
        // Every case except btn_exit1 starts an activity, and only the personInfomation case adds
        // an extra.
        switch (view.getId()) {
            case R.id.Rl1:
                Intent intent = new Intent(getContext(), ChildActivity.class);
                startActivity(intent);
                break;
            case R.id.personInfomation:
                //进入个人信息
                Intent intent1 = new Intent(getContext(), AccountManageActivity.class);
                /*传递id到个人信息界面*/
                intent1.putExtra("ID", id);
                // id is read when the row is tapped, so the extra carries the value from the
                // latest successful reply, or 0 if none has arrived.
                startActivity(intent1);
                break;
            case R.id.btn_exit1:
                onExit();
                break;
            case R.id.Rl2:
                //修改密码
                startActivity(new Intent(getContext(), ChangePasswordActivity.class));
                break;
            case R.id.Rl3:
                //联系我们
                startActivity(new Intent(getContext(), ContactUsActivity.class));
                break;
            case R.id.Rl4:
                //意见反馈
                startActivity(new Intent(getContext(), FeedbackInfoActivity.class));
                break;
            case R.id.Rl5:
                //常见问题
                startActivity(new Intent(getContext(), DifficultActivity.class));
                break;
            case R.id.Rl6:
                //投诉建议
                startActivity(new Intent(getContext(), ComplaintActivity.class));
                break;
            case R.id.Rl7:
                //关于我们
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;

        }
    }

    private void onExit() {
        // The confirm action sits on the neutral button; the cancel button has a null listener, so
        // it only dismisses the dialog and nothing is cleared.
        new AlertDialog
                .Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("系统提示")//设置对话框标题

                .setMessage("您是否确定退出？")//设置显示的内容

                .setNeutralButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored settings are cleared before the login screen opens, so it starts
                        // with no saved account.
                        SPUtilSetting.clearSPData(getContext());
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        // Finishing the host activity keeps Back from returning to this screen
                        // after logging out.
                        getActivity().finish();
                    }
                }).setPositiveButton("取消", null)//添加取消按钮
                .show();
    }

    @Override
    public void getParentExtraInfoSucc(GetParentExtraBean info) {
        // A null result leaves the avatar, the id and the stored user id unchanged.
        if (info.getResult() != null) {
            LogUtil.d(info.getResult().getUser().getPhoneNumber());
            // Two different ids are kept: the user's id goes into stored settings, while getId on
            // the result itself is held in the id field for the personInfomation tap.
            SPUtilSetting.setUserId(info.getResult().getUser().getId());
            id = info.getResult().getId();
            // Without a picture id, the bundled image is shown instead of loading through Glide.
            if (info.getResult().getUser().getProfilePictureId() != null) {
                // Glide loads whatever getProfilePictureId returns into the avatar, and passing
                // this fragment ties the load to the fragment's lifecycle.
                Glide.with(this).load(info.getResult().getUser().getProfilePictureId()).into(imageTouXiang);
            } else {
                imageTouXiang.setImageResource(R.mipmap.tttt);
            }
        }
    }

    @Override
    public void getParentExtraInfoError(String e) {
        // A failure is only logged: id keeps its previous value, stored settings are not touched
        // and no avatar is set.
        LogUtil.d(e);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 101 together with resultCode 4 is handled. If the extra is absent, the
        // state reads as 0.
        if (requestCode == 101 && resultCode == NotificationActivity.RESULT_CODE) {
            // The state value is only logged; nothing on the screen changes.
            int s = data.getIntExtra("state", 0);
            LogUtil.d(s + "");
        }
    }
}
