/*
 * Shows the confirmation screen after feedback is sent. It only sets up the toolbar and closes on
 * the Up arrow.
 */
package com.alnedor.parent.module.personalCenter.view;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 类描述：意见反馈提交成功界面
 */
@ContentView(R.layout.activity_feed_back_success)
public class FeedBackSuccessActivity extends BaseActivity {

    @Override
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        toolbar.setBackgroundColor(Color.rgb(66, 203, 166));
        TextView tvTitle = findViewById(R.id.toolbar_title);
        ImageView send = findViewById(R.id.toolbar_right);
        // The right-hand toolbar icon is hidden because this screen has no action.
        send.setVisibility(View.GONE);
        tvTitle.setText("意见反馈");
        toolbar.setNavigationIcon(R.mipmap.back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Holds whether the menu event was handled: true for the Up arrow, otherwise whatever the
        // superclass returns.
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
}
