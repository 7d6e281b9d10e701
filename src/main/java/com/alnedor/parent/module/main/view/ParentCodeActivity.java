/*
 * Shows a bind code, passed in the "CODE" intent extra, inside an MNPasswordEditText, with a back
 * button that closes the screen.
 */
package com.alnedor.parent.module.main.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnedor.parent.R;
import com.alnedor.parent.module.main.ui.MNPasswordEditText;

/**
 * 显示绑定码的界面
 */

public class ParentCodeActivity extends AppCompatActivity implements View.OnClickListener {

    private MNPasswordEditText mPswEditText1;
    private ImageView backhome;
    private RelativeLayout childBackGround;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bangding_code_item);
        // getStringExtra returns null when no "CODE" extra was sent, and that null goes straight
        // to setText.
        String code = getIntent().getStringExtra("CODE");
        mPswEditText1 = findViewById(R.id.mPswEditText1);
        backhome = findViewById(R.id.backhome);
        childBackGround = findViewById(R.id.childBackGround);
        backhome.setOnClickListener(this);
        mPswEditText1.setText(code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backhome:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The background color is set again on every start, replacing whatever color the layout
        // gave childBackGround.
        childBackGround.setBackgroundColor(Color.parseColor("#42CBA6"));
    }
}
