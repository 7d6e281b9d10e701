/*
 * Base activity that sets the subclass's layout, finds the toolbar with its title text and
 * right-side image, and installs the toolbar as the action bar. Subclasses change the title and
 * image through the getters.
 */
package com.alnedor.parent.module.appManage.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedor.parent.R;

/**
 * 带 Toolbar 的 Activity 基类: 子类给出布局, 布局中包含 toolbar(toolbar_title, toolbar_right)
 */
public abstract class ToolbarActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private ImageView mToolbarImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // These lookups work only after setContentView. If the layout has no R.id.toolbar,
        // setTitle below throws.
        mToolbar = findViewById(R.id.toolbar);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mToolbarImage = findViewById(R.id.toolbar_right);
        // The toolbar's own title is blanked, leaving the toolbar_title text view to show the
        // title.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }

    protected abstract int getLayoutId();

    public TextView getToolbarTitle() {
        return mToolbarTitle;
    }

    public ImageView getToolBarImage() {
        return mToolbarImage;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }
}
