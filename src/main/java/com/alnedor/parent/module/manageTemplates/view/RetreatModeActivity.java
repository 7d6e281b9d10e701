/*
 * Shows a fixed retreat-mode screen from its layout, with a custom toolbar title and a back arrow
 * that closes it; nothing is read or saved.
 */
package com.alnedor.parent.module.manageTemplates.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_retreat_mode)
public class RetreatModeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText et_minute = findViewById(R.id.et_minute);
        // Places the cursor after the prefilled text, so typing continues the existing value.
        et_minute.setSelection(et_minute.getText().length());

    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.toolbar_title)).setText("静修模式");
        toolbar.setNavigationIcon(R.mipmap.back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow arrives as android.R.id.home; other items fall through to the base
        // class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
