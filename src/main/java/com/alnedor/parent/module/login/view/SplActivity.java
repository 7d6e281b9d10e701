/*
 * Shows the guide screens: with a translucent status bar, it inflates activity_spl and gives three
 * page layouts to PageFrameLayout, which handles moving between them.
 */
package com.alnedor.parent.module.login.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.alnedor.parent.R;
import com.alnedor.parent.module.login.coustomview.PageFrameLayout;

// 引导界面，通过PageFrameLayout处理引导页的切换
public class SplActivity extends AppCompatActivity {
    private PageFrameLayout contentFrameLayout;

    /**
     * Silences lint's wrong-cast warning on the findViewById result assigned to PageFrameLayout.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_spl);
        // The lookup only succeeds after setContentView above has inflated activity_spl.
        contentFrameLayout = findViewById(R.id.contentFrameLayout);
        // 引导页布局通过数组传入
        contentFrameLayout.setUpViews(new int[]{R.layout.page1_tab, R.layout.page2_tab, R.layout.page3_tab});
    }

}
