/*
 * Phone-binding screen. Its shown logic checks the typed number when tv_code is tapped. A number
 * accepted by RxRegUtils.isMobileExact gets a notice that a code was sent and a 60-second
 * countdown on tv_code; any other number gets an error toast.
 */
package com.alnedor.parent.module.personalCenter.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.vondear.rxtools.RxRegUtils;
import com.vondear.rxtools.RxUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bind_phone)
public class BindPhoneActivity extends BaseActivity {
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.tv_code)
    private TextView tv_code;
    @ViewInject(R.id.et_code)
    private EditText et_code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

    }
    @Override
    protected void initToolbar(Toolbar toolbar) {
        // The toolbar gets the same setup as the other personal-center screens: its own title is
        // cleared, the right-hand icon is hidden, and the text goes into toolbar_title.
        toolbar.setTitle("");
        toolbar.setBackgroundColor(Color.rgb(66, 203, 166));
        TextView tvTitle = findViewById(R.id.toolbar_title);
        ImageView send = findViewById(R.id.toolbar_right);
        send.setVisibility(View.GONE);
        tvTitle.setText("手机绑定");
        toolbar.setNavigationIcon(R.mipmap.back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the activity and counts as handled. Other items go to the
        // superclass.
        boolean isOpen = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                isOpen = true;
                break;
            default:
                isOpen = super.onOptionsItemSelected(item);
        }
        return isOpen;
    }

    @Event(value = {R.id.tv_code,R.id.btn_bind}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // The number is read exactly as typed, with no trimming, before it is validated.
                String str = et_phone.getText().toString();
                checkPhoneNumber(str);
                break;
        }
    }

    /**
     * 检查填写的电话号码是否合法
     */
    private void checkPhoneNumber(String str) {
        if (RxRegUtils.isMobileExact(str)) {
            TastyToast.makeText(context, "验证码已发送到 " + str + "，请注意查收！", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
            // The arguments are a 60000 ms total and a 1000 ms step, which gives 60 one-second
            // ticks on tv_code. The get_msg_code string is passed as the text tied to the end of
            // the countdown.
            RxUtils.countDown(tv_code, 60000L, 1000L, getString(R.string.get_msg_code));
        } else {
            // A number that is rejected starts no countdown, so the user can correct it and tap
            // again straight away.
            TastyToast.makeText(context, "请检查手机号是否正确", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }
}
