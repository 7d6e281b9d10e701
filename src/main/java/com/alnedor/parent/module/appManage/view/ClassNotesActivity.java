/*
 * Shows read-only allowed usage times for one mode group passed in the Intent. The int extra
 * "ShangKeRi" chooses the data. With 0 it shows the "classGroup" bean with only the game and video
 * rows. With 1 it shows the "weekGroup" bean with game, video, internet and social rows. Every
 * duration is formatted by TimeUtils.formatTime2. The toolbar shows a fixed title with its
 * right-hand button hidden, and the home arrow closes the screen.
 */
package com.alnedor.parent.module.appManage.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.module.manageTemplates.beans.UpdateModeGroupInput;

import org.xutils.view.annotation.ContentView;

/**
 * The layout is supplied by this xUtils annotation, while the views are looked up by hand in
 * onCreate.
 */
@ContentView(R.layout.activity_class_notes)
public class ClassNotesActivity extends BaseActivity {

    private TextView gameText, videoText, internetText, socialText;
    private LinearLayout gameLinear, videoLinear, intertLinear, socialLinear;
    /**
     * Read from the "classGroup" extra and used only when ShangKeRi is 0.
     */
    private UpdateModeGroupInput.ModeGroupBean classGroup;
    /**
     * Read from the "weekGroup" extra and used only when ShangKeRi is 1.
     */
    private UpdateModeGroupInput.ModeGroupBean weekGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameText = findViewById(R.id.gameText);
        videoText = findViewById(R.id.videoText);
        internetText = findViewById(R.id.internetText);
        socialText = findViewById(R.id.socialText);
        gameLinear = findViewById(R.id.gameLinear);
        videoLinear = findViewById(R.id.videoLinear);
        intertLinear = findViewById(R.id.intertLinear);
        socialLinear = findViewById(R.id.socialLinear);

        Intent intent = getIntent();
        // A missing extra defaults to 0, which selects classGroup. Any value other than 0 or 1
        // matches neither branch, so the rows keep the visibility and text from the layout.
        int i = intent.getIntExtra("ShangKeRi", 0);
        classGroup = (UpdateModeGroupInput.ModeGroupBean) intent.getSerializableExtra("classGroup");
        weekGroup = (UpdateModeGroupInput.ModeGroupBean) intent.getSerializableExtra("weekGroup");

        if (i == 0) {
            gameLinear.setVisibility(View.VISIBLE);
            videoLinear.setVisibility(View.VISIBLE);
            // Only the game and video limits apply to this group, so the internet and social rows
            // are removed from the layout with GONE.
            intertLinear.setVisibility(View.GONE);
            socialLinear.setVisibility(View.GONE);
            // The getter result is cast to long before formatting, whatever numeric type the bean
            // stores.
            gameText.setText(TimeUtils.formatTime2((long) classGroup.getGameDuration()));
            videoText.setText(TimeUtils.formatTime2((long) classGroup.getVideoDuration()));

        }
        if (i == 1) {
            gameLinear.setVisibility(View.VISIBLE);
            videoLinear.setVisibility(View.VISIBLE);
            intertLinear.setVisibility(View.VISIBLE);
            socialLinear.setVisibility(View.VISIBLE);
            gameText.setText(TimeUtils.formatTime2((long) weekGroup.getGameDuration()));
            videoText.setText(TimeUtils.formatTime2((long) weekGroup.getVideoDuration()));
            internetText.setText(TimeUtils.formatTime2((long) weekGroup.getInternetDuration()));
            socialText.setText(TimeUtils.formatTime2((long) weekGroup.getSocialDuration()));
        }
    }

    @Override
    protected void initToolbar(Toolbar mToolbar) {
        mToolbar.setTitle("");
        TextView textView = findViewById(R.id.toolbar_title);
        ImageView imageView = findViewById(R.id.toolbar_right);
        imageView.setVisibility(View.GONE);
        textView.setText("可用时长");
        mToolbar.setBackgroundColor(Color.rgb(66, 203, 166));
        mToolbar.setNavigationIcon(R.mipmap.back);  //设置返回键图标

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow arrives as android.R.id.home and closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
