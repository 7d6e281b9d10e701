/*
 * Shows a second notification list, built with NotificationInput(1) and laid out by
 * activity_notification_first, with a divider between rows. Like NotificationActivity, it builds a
 * presenter and fetches on each onStart, and each response replaces the adapter. Unlike it, no row
 * click handler is set, and leaving does not request a state change or set a result. The error and
 * state callbacks do nothing.
 */
package com.alnedor.parent.module.notificationModule.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

@ContentView(R.layout.activity_notification_first)
public class NotificationActivity1 extends BaseActivity implements NotificationContract.View {
    @ViewInject(R.id.mRecyclerView)
    private RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    private MyNotificationAdapter adapter;
    private NotificationContract.Presenter presenter;
    private List<NotificationResult.ResultBean.ItemsBean> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setBackgroundColor(Color.rgb(66, 203, 166));
        TextView tv = findViewById(R.id.toolbar_title);
        ImageView right = findViewById(R.id.toolbar_right);
        right.setVisibility(View.GONE);
        tv.setText("通知消息");
        // 显示返回按钮
        toolbar.setNavigationIcon(R.mipmap.back);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // A new LinearLayoutManager replaces the old one on every start.
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // onStart runs again on each return to this screen: the divider is added only once.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL));
        }

        presenter = new NotificationPresenter(this);
        // Input 1 is passed here, where NotificationActivity passes 0.
        presenter.getNotificationInfo(new NotificationInput(1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Only the toolbar's home button is handled here; other menu items go to the
            // superclass.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getNotificationInfoSucc(NotificationResult result) {
        // No click callback is registered, so row clicks have no effect here.
        lists = result.getResult().getItems();
        adapter = new MyNotificationAdapter(this, lists);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Errors are ignored; the rows already shown remain.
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
