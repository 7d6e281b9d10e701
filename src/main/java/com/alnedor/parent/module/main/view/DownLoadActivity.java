/*
 * A plain AppCompatActivity screen that inflates activity_down_load. It closes itself when
 * imageBack is tapped and paints the downloadChildback area green each time it becomes visible.
 */
package com.alnedor.parent.module.main.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnedor.parent.R;

public class DownLoadActivity extends AppCompatActivity {

    private ImageView imageBack;
    private RelativeLayout downloadChildback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load);
        imageBack = findViewById(R.id.imageBack);
        downloadChildback = findViewById(R.id.downloadChildback);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Setting the colour in onStart instead of onCreate reapplies it on every return to the
        // screen. 42CBA6 matches the toolbar green rgb(66, 203, 166) used by the help screens.
        downloadChildback.setBackgroundColor(Color.parseColor("#42CBA6"));
    }
}
