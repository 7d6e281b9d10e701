/*
 * Shows the notification list built with NotificationInput(0). On each onStart it creates a
 * presenter and requests the list. Each successful response replaces the adapter and adds a click
 * handler that toasts the row position. Leaving through the toolbar's home button or the back key
 * first asks the server to set the state of all notifications. The back key also returns
 * RESULT_CODE with the extra "state" set to 1. The error callbacks and the state callbacks do
 * nothing.
 */
package com.alnedor.parent.module.notificationModule.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.module.notificationModule.adapter.MyNotificationAdapter;
import com.alnedor.parent.module.notificationModule.bean.NotificationInput;
import com.alnedor.parent.module.notificationModule.bean.NotificationResult;
import com.alnedor.parent.module.notificationModule.contract.NotificationContract;
import com.alnedor.parent.module.notificationModule.presenter.NotificationPresenter;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_notification)
public class NotificationActivity extends BaseActivity implements NotificationContract.View {
    @ViewInject(R.id.mRecyclerView)
    private RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    private MyNotificationAdapter adapter;
    private NotificationContract.Presenter presenter;
    private List<NotificationResult.ResultBean.ItemsBean> lists;
    String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        // The toolbar gets a fixed teal color, and its right icon is hidden.
        toolbar.setBackgroundColor(Color.rgb(66, 203, 166));
        TextView tv = findViewById(R.id.toolbar_title);
        ImageView right = findViewById(R.id.toolbar_right);
        right.setVisibility(View.GONE);
        tv.setText("通知消息");
        // 显示返回按钮
        toolbar.setNavigationIcon(R.mipmap.back);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // presenter is first assigned in onStart. The request is enqueued before finish, and
            // its outcome reaches the empty state callbacks below.
            presenter.setAllNotificationStateInfo();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sent back to the caller from onBackPressed together with the extra "state" = 1.
     */
    public static final int RESULT_CODE = 4;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the layout manager, the presenter
        // and the fetch are all redone on every return.
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        presenter = new NotificationPresenter(this);
        // Input 0 is passed here, while NotificationActivity1 passes 1.
        presenter.getNotificationInfo(new NotificationInput(0));
    }


    @Override
    public void onBackPressed() {
        // The result is set before finish so that the calling activity receives it.
        Intent i = new Intent();
        i.putExtra("state", 1);
        setResult(RESULT_CODE, i);
        presenter.setAllNotificationStateInfo();
        finish();
        super.onBackPressed();

    }


    @Override
    public void getNotificationInfoSucc(NotificationResult result) {
        // Each response builds a new adapter over its item list and replaces the one shown.
        lists = result.getResult().getItems();
        adapter = new MyNotificationAdapter(this, lists);
        mRecyclerView.setAdapter(adapter);
        adapter.setrecycleItemClick(new MyNotificationAdapter.RecycleOnItemClick() {
            @Override
            public void onClick(View view, int postion) {
                // The toast shows only the clicked row's position, for example "2" for the third
                // row.
                TastyToast.makeText(getApplicationContext(), postion + "", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
            }
        });
    }

    /**
     * On failure the list already shown, or the empty list, stays as it is.
     */
    @Override
    public void getNotificationInfoError(String str) {

    }

    @Override
    public void setAllNotificationStateInfoSucc() {

    }

    @Override
    public void setAllNotificationStateInfoError(String str) {

    }
}
