/*
 * Shared onCreate for activities: it injects the annotated layout and views, promotes a toolbar
 * with id toolbar to the ActionBar, and then lets the subclass configure it through initToolbar.
 */
package com.alnedor.parent.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.alnedor.parent.R;

import org.xutils.x;

/**
 * Activity 基类: xUtils 注入布局和控件, 布局中有 Toolbar 时把它设为 ActionBar 并交给子类设置
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Must come before findViewById, because this injection is what inflates the annotated
        // layout and binds the views.
        x.view().inject(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // Called even when the layout has no toolbar, so implementations receive null and must
        // check for it.
        initToolbar(toolbar);
        if (toolbar != null) {
            // 窗口标题在 onPostCreate 时会写回 ActionBar, 保持子类在 initToolbar 中设置的标题
            setTitle(toolbar.getTitle());
        }
    }

    protected abstract void initToolbar(Toolbar toolbar);
}
