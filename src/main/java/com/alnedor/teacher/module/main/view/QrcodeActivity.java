/*
 * Binding screen that shows styled instructions and loads a QR image whose path arrives in the
 * launching intent. In onCreate the extras are read first, then the text is built, the image is
 * loaded and a receiver for the "myReceiver" action is registered. Any such broadcast closes the
 * screen, and onDestroy unregisters the receiver. The toolbar help icon opens DifficultActivity.
 * The bind-code link forwards the "stateCode" extra to TeacherCodeActivity as "CODE".
 */
package com.alnedor.teacher.module.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alnedor.parent.R;
import com.alnedor.parent.module.main.view.DifficultActivity;
import com.alnedor.parent.common.BaseActivity;
import com.vondear.rxtools.RxTextUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from this xUtils annotation. The fields below are injected from it by view id.
 */
@ContentView(R.layout.layoutactivity_qrcode_a)
public class QrcodeActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_1)
    private TextView tv_1;
    @ViewInject(R.id.iv_1)
    private ImageView iv_1;
    @ViewInject(R.id.tv_student_binding_hint)
    private TextView tv_student_binding_hint;
    @ViewInject(R.id.mTextViewBangding)
    private TextView mTextViewBangding;
    @ViewInject(R.id.bangdingBackGround)
    private LinearLayout bangdingBackGround;

    /**
     * Path appended to the server_url setting to form the image address.
     */
    private String mQrCode;
    /**
     * Not shown here. It is only forwarded to TeacherCodeActivity.
     */
    private String mStateCode;

    /**
     * Finishes on any broadcast matching the registered filter. The intent contents are ignored.
     */
    BroadcastReceiver myreceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取前一个页面传过来的二维码地址
        Intent intent = getIntent();
        // If the extra is missing this is null, and Java string concatenation then loads the
        // server URL followed by "null".
        mQrCode = intent.getStringExtra("QRCode");
        mStateCode = intent.getStringExtra("stateCode");
        initView();
        loadQrCode();
        initReciver();
    }

    private void initReciver() {
        IntentFilter filter = new IntentFilter();
        // Senders must use this exact action string to close this screen.
        filter.addAction("myReceiver");
        registerReceiver(myreceiver, filter);
    }

    private void loadQrCode() {
        // The QR path is appended to the server address setting. The default icon is used while loading, on
        // error, and for a null model. Only the transformed result is disk-cached. The thumbnail
        // call loads a half-size preview first.
        Glide.with(context)
                .load(getString(R.string.server_url) + mQrCode)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .thumbnail(0.5f)
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .fallback(R.mipmap.default_icon)
                .dontAnimate()
                .into(iv_1);
    }


    private void initView() {
        // Each setBold or setForegroundColor call styles the segment appended just before it. The
        // numbered headings come out bold, and the install-state and "below" phrases come out red.
        RxTextUtils.getBuilder("一: ")
                .setBold()
                .append("如学生手机中")
                .append(" 未安装 ")
                .setForegroundColor(Color.RED)
                .append("'阿里小绿伞学生端'，请使用学生手机扫描")
                .append(" 下方的 ")
                .setForegroundColor(Color.RED)
                .append("二维码")
                .append(" 下载安装\n")
                .setBold()
                .append("\n二: ")
                .setBold()
                .append("如学生手机")
                .append(" 已安装 ")
                .setForegroundColor(Color.RED)
                .append("'阿里小绿伞学生端'，请使用学生手机打开学生端，扫描")
                .append(" 下方的 ")
                .setForegroundColor(Color.RED)
                .append("二维码")
                .append(" 进行绑定")
                .setBold()
                .into(tv_1);
        tv_student_binding_hint.setText("如果学生不在身边，输入绑定码进行绑定学生端");
        mTextViewBangding.setText("查看教师端绑定码");
        mTextViewBangding.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver lives exactly as long as the
        // activity.
        unregisterReceiver(myreceiver);
    }

    @Override
    protected void initToolbar(Toolbar mToolbar) {
        // Empty system title so only the custom toolbar_title text is shown.
        mToolbar.setTitle("");

        TextView textView = findViewById(R.id.toolbar_title);

        ImageView toolbarRight = findViewById(R.id.toolbar_right);

        toolbarRight.setImageResource(R.mipmap.bangzhu);

        getWindowManager();

        ViewGroup.LayoutParams layoutParams = toolbarRight.getLayoutParams();

        float scale = getResources().getDisplayMetrics().density;

        // Converts 30dp to pixels, rounding to nearest: at density 2.0 it gives 30*2+0.5=60.5,
        // truncated to 60. At 1.5 it gives 45.5, truncated to 45.
        layoutParams.width = (int) (30 * scale + 0.5f);

        layoutParams.height = (int) (30 * scale + 0.5f);

        toolbarRight.setLayoutParams(layoutParams);

        // Shares onClick with the bind-code link, which is dispatched by view id.
        toolbarRight.setOnClickListener(this);

        textView.setText("扫描绑定");

        mToolbar.setBackgroundColor(Color.parseColor("#42CBA6"));

        mToolbar.setNavigationIcon(R.mipmap.homeback1);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mMenuItem) {

        // Defaults to consumed. Only unknown items fall through to the superclass result.
        boolean retval = true;

        switch (mMenuItem.getItemId()) {

            // The toolbar navigation icon arrives as android.R.id.home.
            case android.R.id.home:

                finish();

                break;
            default:

                retval = super.onOptionsItemSelected(mMenuItem);

                break;

        }

        return retval;

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied each time the screen becomes visible, not just once.
        bangdingBackGround.setBackgroundColor(Color.parseColor("#42CBA6"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right:
                startActivity(new Intent(this, DifficultActivity.class));
                break;
            case R.id.mTextViewBangding:
                Intent i = new Intent(this, TeacherCodeActivity.class);
                // Key must match the one TeacherCodeActivity reads.
                i.putExtra("CODE", mStateCode);
                startActivity(i);
                break;
        }
    }

}
