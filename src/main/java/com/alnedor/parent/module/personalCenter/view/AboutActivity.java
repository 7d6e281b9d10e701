/*
 * Shows the About screen. The installed app's version name and the server_url resource are put
 * into text views, and clicks on rows open device management, contact or feedback screens, or
 * start an update check. Views and click handlers are bound by xUtils annotations, so every id in
 * the @Event list must exist in activity_about. The update check builds its address from the same
 * server_url that is shown on screen.
 */
package com.alnedor.parent.module.personalCenter.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.update.CheckVersionUtil;
import com.alnedor.teacher.module.mine.view.FeedbackInfoActivity;
import com.vondear.rxtools.RxAppUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：关于我们界面
 */
@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity {

    @ViewInject(R.id.tv_version)
    private TextView tv_version;//当前版本号
    @ViewInject(R.id.iv_red_point)
    private ImageView iv_red_point;
    @ViewInject(R.id.textView3)
    private TextView textView3;
    @ViewInject(R.id.tv_ip)
    private TextView tv_ip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tv_version.setText(RxAppUtils.getAppVersionName(context));
        // This is the raw server_url string, the same base that checkVersion appends its path to.
        tv_ip.setText(getString(R.string.server_url));
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        // The toolbar's own title is cleared so that only the custom toolbar_title view shows the
        // heading. The right-hand toolbar icon is hidden because this screen has no toolbar
        // action.
        toolbar.setTitle("");
        TextView tvTitle = findViewById(R.id.toolbar_title);
        toolbar.setBackgroundColor(Color.rgb(66, 203, 166));
        ImageView send = findViewById(R.id.toolbar_right);
        send.setVisibility(View.GONE);
        tvTitle.setText("关于我们");
        toolbar.setNavigationIcon(R.mipmap.back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The navigation (home) button closes the screen and reports the event as handled. Any
        // other menu item is left to the superclass.
        boolean isOpen = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                isOpen = true;
                break;
            default:
                isOpen = super.onOptionsItemSelected(item);
        }
        return isOpen;
    }

    @Event(value = {R.id.ll_a, R.id.ll_c, R.id.ll_d, R.id.ll_g, R.id.btn_logout, R.id.textView3},
            type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_a:
                startActivity(new Intent(this, DeviceManageActivity.class));
                break;
            case R.id.textView3:
                Intent contact = new Intent(this, ContactUsActivity.class);
                startActivity(contact);
                break;
            case R.id.ll_c:
                // FeedbackInfoActivity is imported from the com.alnedor.teacher package, not from
                // this module.
                Intent feedBack = new Intent(this, FeedbackInfoActivity.class);
                startActivity(feedBack);
                break;
            case R.id.ll_d:
                checkVersion();
                break;
        }
    }

    private void checkVersion() {
        // The path is joined to server_url directly with no separator added, so server_url should
        // not end in a slash or the address gets a double slash.
        CheckVersionUtil checkVersionUtil = new
                CheckVersionUtil(this, getString(R.string.server_url) + "/AppUpdate/json/parent.txt");
        checkVersionUtil.check(true);
    }

}
