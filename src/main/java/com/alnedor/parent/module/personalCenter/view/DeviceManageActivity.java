/*
 * Shows the phone's brand, model, processor and Android version, read once from DeviceUtil when
 * the screen is created. It sends no requests and keeps no state beyond its four text fields.
 */
package com.alnedor.parent.module.personalCenter.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.DeviceUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_device_manage)
public class DeviceManageActivity extends BaseActivity {

    @ViewInject(R.id.tv_brand)
    private TextView tv_brand;
    @ViewInject(R.id.tv_model)
    private TextView tv_model;
    @ViewInject(R.id.tv_processor)
    private TextView tv_processor;
    @ViewInject(R.id.tv_system)
    private TextView tv_system;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs once from onCreate; the values are not read again while the screen stays open.
     */
    private void init() {
        tv_brand.setText(DeviceUtil.getPhoneBrand());
        tv_model.setText(DeviceUtil.getPhoneModel());
        tv_processor.setText(DeviceUtil.getProcessor());
        tv_system.setText(DeviceUtil.getAndroid());
    }

    @Override
    protected void initToolbar(Toolbar mToolbar) {
        mToolbar.setTitle("");
        mToolbar.setBackgroundColor(Color.rgb(66,203,166));
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView toolbar_right = findViewById(R.id.toolbar_right);
        toolbar_right.setVisibility(View.GONE);
        toolbar_title.setText("设备管理");
        mToolbar.setNavigationIcon(R.mipmap.back);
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
}
