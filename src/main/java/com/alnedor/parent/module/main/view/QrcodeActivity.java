/*
 * Shows instructions for linking a child's phone, plus a QR code image that the server supplies.
 * onCreate builds the styled instruction text, then sends an asynchronous request for the bind
 * code using the stored token, then registers a receiver that closes the screen on a "myReceiver"
 * broadcast. A successful response fills parentcode and loads the QR image. The click handler
 * reads parentcode and either requests it again or opens ParentCodeActivity with it. The receiver
 * registered in onCreate must stay paired with the unregister call in onDestroy.
 */
package com.alnedor.parent.module.main.view;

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
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.api.MyCallBack;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.common.beans.MyBindCodeBean;
import com.vondear.rxtools.RxTextUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.layoutactivity_qrcode_a)
public class QrcodeActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.iv_1)
    private ImageView iv_1;
    @ViewInject(R.id.tv_1)
    private TextView tv_1;
    @ViewInject(R.id.mTextViewBangding)
    private TextView mTextViewBangding;

    @ViewInject(R.id.bangdingBackGround)
    private LinearLayout bangdingBackGround;
    /**
     * Stays null until a request succeeds; onClick treats null as "not fetched yet" and starts
     * another request instead of navigating.
     */
    private String parentcode = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Returns at once; parentcode and the image are set later in the callback.
        getMyBindCode();
        initReciver();
    }

    /**
     * Any broadcast with the action "myReceiver" reaches myreceiver, which finishes this activity.
     */
    private void initReciver() {
        //创建IntentFilter对象
        IntentFilter intentFilter = new IntentFilter();
        //添加接收广播的类型
        intentFilter.addAction("myReceiver");
        //调用Context的registerReceiver（）方法进行动态注册
        registerReceiver(myreceiver, intentFilter);
    }

    private void getMyBindCode() {
        // Sends the saved token; enqueue runs the call off the main thread and delivers the result
        // through MyCallBack's onSuc or onFail.
        Call<MyBindCodeBean> codeBean = ApiFactory.getService().getMyBindCodeAsync(SPUtilSetting.getToken());
        codeBean.enqueue(new MyCallBack<MyBindCodeBean>() {
            @Override
            public void onSuc(Response<MyBindCodeBean> response) {
                MyBindCodeBean myBindCodeBean = response.body();
                LogUtil.d(myBindCodeBean.toString());
                // Saved so the bind button can pass it on to ParentCodeActivity.
                parentcode = myBindCodeBean.getResult().getParentCode();
                // The QR path in the response is relative and is appended to the server_url string
                // resource. A half-size thumbnail shows first. default_icon covers the loading,
                // error and null-model cases.
                Glide.with(context)
                        .load(getString(R.string.server_url) + myBindCodeBean.getResult().getQrCodeUrl())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .thumbnail(0.5f)
                        .placeholder(R.mipmap.default_icon)
                        .error(R.mipmap.default_icon)
                        .fallback(R.mipmap.default_icon)
                        .dontAnimate()
                        .into(iv_1);
            }

            @Override
            public void onFail(String msg) {
                // parentcode is left null here, so the next tap on the bind button retries the
                // request.
                TastyToast.makeText(context, "二维码加载失败: 请检测网络是否连通", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                LogUtil.e(msg);
            }
        });
    }


    private void initView() {
        // Each setBold or setForegroundColor call styles the segment appended just before it, so
        // only the marked words turn red or bold.
        RxTextUtils.getBuilder("一: ").setBold().append("如小孩手机中")
                .append(" 未安装 ").setForegroundColor(Color.RED)
                .append("'阿里小绿伞学生端'，请使用小孩手机扫描")
                .append(" 下方的 ").setForegroundColor(Color.RED)
                .append("二维码").append(" 下载安装\n").setBold()
                .append("\n二: ").setBold().append("如小孩手机").append(" 已安装 ").setForegroundColor(Color.RED)
                .append("'阿里小绿伞学生端'，请使用小孩手机打开学生端，扫描").append(" 下方的 ").setForegroundColor(Color.RED)
                .append("二维码").append(" 进行绑定").setBold()
                .into(tv_1);
        mTextViewBangding.setOnClickListener(this);
    }

    /**
     * Built as a field initializer, so the receiver already exists when initReciver registers it
     * in onCreate.
     */
    BroadcastReceiver myreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            /**接到广播需要做的工作*/
            finish();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate; the receiver must not outlive the activity.
        unregisterReceiver(myreceiver);
    }


    @Override
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        TextView mTextView = findViewById(R.id.toolbar_title);
        ImageView mImageViewRight = findViewById(R.id.toolbar_right);
        mImageViewRight.setImageResource(R.mipmap.bangzhu);
        ViewGroup.LayoutParams params = mImageViewRight.getLayoutParams();
        // Converts 30 dp to pixels, adding 0.5 before the int cast to round: density 2.0 gives
        // 60.5, which becomes 60 px; density 1.5 gives 45.5, which becomes 45 px.
        final float scale = this.getResources().getDisplayMetrics().density;
        params.width = (int) (30 * scale + 0.5f);
        params.height = (int) (30 * scale + 0.5f);

        mImageViewRight.setLayoutParams(params);
        // Clicks on the help icon reach onClick's toolbar_right case.
        mImageViewRight.setOnClickListener(this);
        mTextView.setText("扫描绑定");
        toolbar.setBackgroundColor(Color.parseColor("#42CBA6"));
        toolbar.setNavigationIcon(R.mipmap.homeback1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The navigation icon set in initToolbar arrives as android.R.id.home and closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the color is applied again each time the screen becomes
        // visible.
        bangdingBackGround.setBackgroundColor(Color.parseColor("#42CBA6"));

    }

    @Override
    public void onClick(View view) {
        Intent mIntent;
        switch (view.getId()) {
            case R.id.mTextViewBangding:
                if (parentcode == null) {
                    // 绑定码还没取到 (请求未返回或失败): 再取一次
                    getMyBindCode();
                    break;
                }
                mIntent = new Intent(QrcodeActivity.this, ParentCodeActivity.class);
                // ParentCodeActivity reads the code from the "CODE" extra.
                mIntent.putExtra("CODE", parentcode);
                startActivity(mIntent);

                break;
            case R.id.toolbar_right://帮助

                startActivity(new Intent(this, DifficultActivity.class));

                break;
            default:

                break;
        }
    }
}
