/*
 * Shows the binding code passed in the "CODE" extra inside a password-style input field. The back
 * image finishes the activity. The background color is reapplied in every onStart.
 */
package com.alnedor.teacher.module.main.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnedor.parent.R;
import com.alnedor.parent.module.main.ui.MNPasswordEditText;

public class TeacherCodeActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backhome;
    private MNPasswordEditText mPswEditText1;
    private RelativeLayout childBackGround;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bangding_code_item);

        // 获取前一个页面传过来的值
        Intent intent = getIntent();
        // Null when the launcher did not supply the extra. It is passed straight to setText.
        String CODE = intent.getStringExtra("CODE");

        mPswEditText1 = findViewById(R.id.mPswEditText1);
        backhome = findViewById(R.id.backhome);

        childBackGround = findViewById(R.id.childBackGround);

        backhome.setOnClickListener(this);

        mPswEditText1.setText(CODE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, after onCreate has looked up the view.
        childBackGround.setBackgroundColor(Color.parseColor("#42CBA6"));
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so other ids are ignored.
        switch (v.getId()) {
            case R.id.backhome:
                finish();
                break;
        }
    }

}
