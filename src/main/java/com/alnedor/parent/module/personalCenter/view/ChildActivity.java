/*
 * Shows the bound child's phone number and gates the child-management features on whether a child
 * is bound. The stored student id is reread in onStart, and a nonzero id starts a
 * GetMyStudentPresenter request whose success fills extra and the number field. Id zero means no
 * child and blocks the info and unbind actions with a toast. The app-management, usage-record and
 * location entries stay blocked until extra is filled, offering help or binding instead. Unbinding
 * goes through a confirm dialog to ChildPresenter, whose success clears the stored id and closes
 * the screen.
 */
package com.alnedor.parent.module.personalCenter.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.appManage.view.AppManageActivity;
import com.alnedor.parent.module.applyModule.view.RecordActivity;
import com.alnedor.parent.module.location.view.LocationActivity;
import com.alnedor.parent.module.main.view.DifficultActivity;
import com.alnedor.parent.module.main.view.QrcodeActivity;
import com.alnedor.parent.module.personalCenter.beans.Id;
import com.alnedor.parent.module.personalCenter.beans.MyStudentInfoBean;
import com.alnedor.parent.module.personalCenter.contract.ChildContract;
import com.alnedor.parent.module.personalCenter.contract.GetMyStudentContract;
import com.alnedor.parent.module.personalCenter.presenter.ChildPresenter;
import com.alnedor.parent.module.personalCenter.presenter.GetMyStudentPresenter;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_child)
public class ChildActivity extends BaseActivity implements  ChildContract.View,GetMyStudentContract.View {

    @ViewInject(R.id.child_number)
    private TextView child_number;
    /**
     * Sends the unbind request; its result arrives in getCancelBindStudentSucccess or
     * getCancelBindStudentFaild.
     */
    private ChildContract.Presenter presenter;
    private Button btn_remove;

    private  String[] strings = {"小孩号码", "孩子信息", "与孩子的君子协议", "绑定状态", "已安装游戏", "最近一次登录时间", "使用记录", "当前位置"};
    /**
     * Loads the child's details; its result arrives in GetMyStudentBeanSucc or
     * GetMyStudentBeanErr.
     */
    private GetMyStudentContract.Presenter presenter1;
    /**
     * Stays null until a detail request succeeds; the click entries that need it fall back to
     * checkbangding while it is null.
     */
    private MyStudentInfoBean.ResultBean.StudentExtraBean extra = null;
    /**
     * Stored student id, 0 when no child is bound; refreshed in onStart.
     */
    private long id = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ChildPresenter(this);
        presenter1 = new GetMyStudentPresenter(this);
        btn_remove = findViewById(R.id.btn_remove);
        // Same guard as the unbind row in onClick: with id 0 only a toast is shown.
        btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (id != 0){
                    confirmUnbind(id);
                }else {
                    TastyToast.makeText(context,"未绑定孩子",TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                }
            }
        });
    }

    /**
     *解除绑定
     */
    private void confirmUnbind(Long id) {

        // "取消" is the positive button with no listener, so it only closes the dialog; the unbind
        // request is sent only from the "确定" button.
        new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("系统提示")
                .setMessage("您确定和孩子解除绑定吗？")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                         presenter.getCancelBindStudent(new Id(id));
                    }
                })
                .show();
    }

    @Override
    protected void initToolbar(Toolbar mToolbar) {
        mToolbar.setTitle("");
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView toolbar_right = findViewById(R.id.toolbar_right);
        toolbar_right.setVisibility(View.GONE);
        toolbar_title.setText("孩子管理");
        mToolbar.setBackgroundColor(Color.rgb(66,203,166));
        mToolbar.setNavigationIcon(R.mipmap.back);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reading the id in onStart rather than onCreate picks up a binding or unbinding done on
        // another screen when the user comes back here.
        id = SPUtilSetting.getStudentId(context);
        LogUtil.d(id+"QQQQQ");
        // With no bound child nothing is requested, so extra keeps its earlier value.
        if (id != 0){
            presenter1.GetMyStudentBean(new Id(id));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Event({2131755220, 2131755221, 2131755259, 2131755261, 2131755264, 2131755265})
    private void onClick(View view) {
        // Dispatches on the clicked view's id. ll_b and ll_d2 need only a nonzero id, while ll_d3,
        // ll_d5 and ll_d6 need extra, which a nonzero id does not give until the detail request
        // has succeeded.
        switch (view.getId()) {
            case R.id.ll_b:
                if (id != 0){
                    startActivity(new Intent(this, ChildInfoActivity.class));
                }else{
                    TastyToast.makeText(context,"未绑定孩子",TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                }

                break;
            case R.id.ll_d2:
                if (id != 0) {
                    confirmUnbind(id);
                } else {
                    TastyToast.makeText(context,"未绑定孩子",TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                }
                break;
            case R.id.ll_d3:
                if (extra == null) {
                    checkbangding();
                } else {
                    startActivity(new Intent(this, AppManageActivity.class));
                }
                break;
            case R.id.ll_d5:  //使用记录
                if (extra == null) {
                    checkbangding();
                } else {
                    startActivity(new Intent(this, RecordActivity.class));
                }
                break;
            case R.id.ll_d6:
                if (extra == null) {
                    checkbangding();
                } else {
                    startActivity(new Intent(this, LocationActivity.class));
                }
            default:
                break;
        }
    }

    @Override
    public void getCancelBindStudentSucccess(String s) {
        TastyToast.makeText(context,"解除绑定通知已发送，等待孩子端解除绑定",TastyToast.LENGTH_LONG,TastyToast.SUCCESS);
        // Writing 0 makes the next onStart treat the child as unbound, although the toast says the
        // child side still has to finish unbinding.
        SPUtilSetting.setStudentId(context,0L);
        finish();
    }
    /**
     *账号绑定信息
     */
    private void checkbangding() {
        // Three choices: help opens DifficultActivity, binding opens QrcodeActivity, and "取消" just
        // closes the dialog.
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("账号绑定") .setMessage("亲，您还未与孩子建立沟通关系，请先绑定孩子端。")
                .setNeutralButton("查看帮助", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(ChildActivity.this, DifficultActivity.class));
                    }
                }) .setPositiveButton("取消", null)
                .setNegativeButton("现在绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(ChildActivity.this, QrcodeActivity.class));
                    }
                })
                .show();
    }

    @Override
    public void getCancelBindStudentFaild(String e) {
        TastyToast.makeText(context,e,TastyToast.LENGTH_SHORT,TastyToast.ERROR);
    }

    @Override
    public void GetMyStudentBeanSucc(MyStudentInfoBean bean) {
        LogUtil.d(bean.toString());
        // extra is set before the phone number is read, so the feature entries unlock even when
        // the response carries no user or number.
        extra = bean.getResult().getStudentExtra();
        if (bean.getResult().getStudentExtra().getUser() != null){
            String number = bean.getResult().getStudentExtra().getUser().getPhoneNumber();
            // The number field keeps its previous text when the user or number is missing.
            if (number != null){
                child_number.setText(number);
            }
        }
    }

    @Override
    public void GetMyStudentBeanErr(String err) {
        // Failure is only logged; extra and the number field keep whatever they held.
        LogUtil.d(err);
    }
}
