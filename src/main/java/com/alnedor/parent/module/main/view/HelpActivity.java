/*
 * A help screen whose layout comes from the @ContentView annotation, with only the toolbar set up
 * in code. initToolbar gives the toolbar a green background, the title text and a back icon, and
 * hides the right-hand icon. The home menu item closes the activity, while other items fall to the
 * superclass.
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

@ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        // Same green and styling as DifficultActivity's toolbar; only the title text differs.
        toolbar.setBackgroundColor(Color.rgb(66, 203, 166));
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView toolbar_right = findViewById(R.id.toolbar_right);
        toolbar_right.setVisibility(View.GONE);
        toolbar_title.setText("帮助");//设置标题
        toolbar.setNavigationIcon(R.mipmap.back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // b starts as false but every branch reassigns it: true after finish for home, otherwise
        // the superclass result for that item.
        boolean b = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                b = true;
                break;
            default:
                b = super.onOptionsItemSelected(item);
                break;
        }
        return b;
    }
}
