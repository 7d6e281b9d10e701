/*
 * Shows a fixed explanation screen whose layout is bound through the xUtils ContentView
 * annotation. The code only sets up the toolbar and closes the screen when the Up arrow is
 * pressed.
 */
package com.alnedor.parent.module.main.view;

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

/**
 * 孩子端离线说明: 离线的原因和离线时孩子手机仍受管控
 */
@ContentView(R.layout.activity_off_line)
public class OffLineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        // The toolbar's own title is cleared so that only the toolbar_title TextView shows the
        // heading.
        toolbar.setTitle("");
        toolbar.setBackgroundColor(Color.rgb(66, 203, 166));
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView toolbar_right = findViewById(R.id.toolbar_right);
        // The right-hand icon is hidden because this screen has no toolbar action.
        toolbar_right.setVisibility(View.GONE);
        toolbar_title.setText("离线说明");
        toolbar.setNavigationIcon(R.mipmap.back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The navigation icon set in initToolbar reports android.R.id.home, so pressing it closes
        // this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
