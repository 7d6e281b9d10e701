/*
 * Shows a static complaint-channel screen whose layout is named by the ContentView annotation; the
 * code here only sets up the toolbar and closes the screen when the navigation icon is pressed.
 */
package com.alnedor.teacher.module.mine.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_complain)
public class ComplaintActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        // The built-in title is cleared so that only the layout's toolbar_title TextView shows the
        // text "投诉渠道" (complaint channels); the toolbar gets a fixed RGB background and the
        // right-hand image is hidden.
        toolbar.setTitle("");
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar.setBackgroundColor(Color.rgb(66, 203, 166));
        ImageView toolbarRight = findViewById(R.id.toolbar_right);
        toolbarRight.setVisibility(View.GONE);
        toolbarTitle.setText("投诉渠道");
        toolbar.setNavigationIcon(R.mipmap.back);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        // The navigation icon arrives as android.R.id.home and finishes the activity; any other
        // item goes to the superclass, whose answer is returned.
        if (id == android.R.id.home) {
            this.finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
