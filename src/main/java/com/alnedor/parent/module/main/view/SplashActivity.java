/*
 * Splash screen that shows four guide pages on first launch and otherwise sends the user to the
 * right screen based on the stored login state. A "count" value in SharedPreferences chooses the
 * path: 0 shows the pager, anything else calls toMain right away. Tapping OK on the last page also
 * calls toMain. toMain waits 500 ms on a background thread, marks the guide as seen, then
 * branches. Phone-code accounts go straight to HomeActivity. Regular accounts log in as teacher or
 * as parent, and third-party accounts log in by phone code. LoginPresenter reports back through
 * the LoginContract.View callbacks below, which store a "Bearer " token and go to HomeActivity, or
 * fall back to LoginActivity.
 */
package com.alnedor.parent.module.main.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.login.adapter.ViewPagerAdatper;
import com.alnedor.parent.module.login.beans.MsgCodeBean;
import com.alnedor.parent.module.login.beans.input.LoginInputBean;
import com.alnedor.parent.module.login.beans.result.GetPhoneCodeLoginBeanResult;
import com.alnedor.parent.module.login.beans.result.PhoneCodeLoginBeanResult;
import com.alnedor.parent.module.login.beans.result.RegisterResultBean;
import com.alnedor.parent.module.login.contract.LoginContract;
import com.alnedor.parent.module.login.presenter.LoginPresenter;
import com.alnedor.parent.module.login.view.LoginActivity;
import com.alnedor.teacher.api.ApiService;
import com.alnedor.teacher.api.MyCallBack;
import com.alnedor.teacher.module.login.beans.input.TeacherLoginInputBean;
import com.alnedor.teacher.module.login.beans.result.TeacherLoginResult;
import com.alnedor.teacher.module.main.view.TeacherMainActivity;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.RxBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity implements LoginContract.View {


    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    /**
     * Guide pages in display order, handed to ViewPagerAdatper.
     */
    private List<View> mViewList;

    private SharedPreferences preferences;


    private LoginContract.Presenter presenter;
    /**
     * Stored account credentials, used for both the parent login and the teacher login.
     */
    private LoginInputBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hides the status bar before super.onCreate so the splash starts full screen.
        RxBarUtils.hideStatusBar(this);
        super.onCreate(savedInstanceState);

        // initGuidePages can call toMain before initView has set presenter and bean. toMain reads
        // both only from its thread, after its 500 ms sleep.
        initGuidePages();

        initView();
    }

    private void initGuidePages() {
        mViewList = new ArrayList<>();
        // Inflated without a parent because the ViewPager adapter attaches them.
        View tabPage = getLayoutInflater().inflate(R.layout.page1_tab, null);
        View tabPage2 = getLayoutInflater().inflate(R.layout.page2_tab, null);
        View tabPage3 = getLayoutInflater().inflate(R.layout.page3_tab, null);
        View tabPage4 = getLayoutInflater().inflate(R.layout.page4_tab, null);

        mViewList.add(tabPage);
        mViewList.add(tabPage2);
        mViewList.add(tabPage3);
        mViewList.add(tabPage4);
        // Only the fourth page has the OK button that leaves the guide.
        tabPage4.findViewById(R.id.id_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到主页面
                toMain();
            }
        });
        preferences = getSharedPreferences("count", MODE_PRIVATE);
        // Reads 0 when the key was never written. Example: on a fresh install count is 0 and the
        // pager shows; on later launches toMain has written 1, so the pager is skipped.
        int count = preferences.getInt("count", 0);
        if (count == 0) {
            ViewPagerAdatper viewPagerAdatper = new ViewPagerAdatper(mViewList);
            viewPager.setAdapter(viewPagerAdatper);
        } else {
            toMain();
        }
    }

    private void initView() {
        presenter = new LoginPresenter(this);
        bean = SPUtilSetting.getAccount(context);
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
    }

    private void toMain() {
        // The sleep and all login branching run off the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                    // 第一次进入主页面
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("count", 1);
                    // Written before any branch, so the guide never shows again, even if the login
                    // that follows fails.
                    editor.commit();
                    if (SPUtilSetting.isLogin(context)) {
                        //if 直接跳到主页面
                        if (SPUtilSetting.isPhoneNumberCode(getApplicationContext())) {
                            // Phone-code accounts skip any network login here.
                            RxActivityUtils.skipActivityAndFinish(context, HomeActivity.class);
                        } else if (!SPUtilSetting.isThirdPartyLogin(getApplicationContext())) {
                            //普通手机登陆
                            if (SPUtilSetting.isTeacher()) {
                                teacherLogin();
                            } else {
                                presenter.login(bean);
                            }
                        } else {
                            //第三方登录
                            presenter.phoneCodeLogin(SPUtilSetting.getPhoneCodeLoginBeanInput(getApplicationContext()));
                        }
                    } else {
                        RxActivityUtils.skipActivityAndFinish(context, LoginActivity.class);
                    }
                } catch (Exception e) {
                    // An exception anywhere in this block, including an interrupted sleep, is only
                    // printed and no screen is opened.
                    e.printStackTrace();
                }
            }

            private void teacherLogin() {
                // Builds a separate Retrofit instance from server_url with Gson conversion, using
                // the teacher-side ApiService rather than ApiFactory.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(getString(R.string.server_url))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ApiService apiService = retrofit.create(ApiService.class);
                // Reuses the stored username or email, password and app version from bean.
                Call<TeacherLoginResult> call = apiService.teacherLogin(new TeacherLoginInputBean(bean.getUsernameOrEmailAddress(), bean.getPassword(), bean.getAppVersion()));
                call.enqueue(new MyCallBack<TeacherLoginResult>() {
                    @Override
                    public void onSuc(Response<TeacherLoginResult> response) {
                        TeacherLoginResult body = response.body();
                        // Stored with the same "Bearer " prefix as the parent tokens.
                        SPUtilSetting.setToken("Bearer " + body.getResult().getToken());
                        //跳转老师主页
                        RxActivityUtils.skipActivityAndFinish(context, TeacherMainActivity.class);
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtil.i(msg);
                        // Any teacher login failure sends the user to the login screen.
                        RxActivityUtils.skipActivityAndFinish(context, LoginActivity.class);
                    }
                });
            }
        }.start();
    }

    @Override
    public void showErrorToast(String err) {
        // Reports a failed parent login from the presenter and then opens the login screen.
        TastyToast.makeText(context, "登录失败: " + err, TastyToast.LENGTH_LONG, TastyToast.ERROR);
        RxActivityUtils.skipActivityAndFinish(context, LoginActivity.class);
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void saveUserInfo(String value) {
        // The presenter passes the raw token; the prefix is added before it is saved.
        SPUtilSetting.setToken("Bearer " + value);
        LogUtil.d(value);
        RxActivityUtils.skipActivityAndFinish(context, HomeActivity.class);

    }

    /**
     * This callback and the other empty ones come from LoginContract.View; the splash flow does
     * not act on them.
     */
    @Override
    public void getParentLoginCodeAsyncSuccess(GetPhoneCodeLoginBeanResult getPhoneCodeLoginBeanResult) {

    }

    @Override
    public void getParentLoginCodeAsyncFail(String e) {

    }

    @Override
    public void getMsgCodeAsyncSuccess(MsgCodeBean msgCodeBean) {

    }

    @Override
    public void getMsgCodeAsyncFail(String result) {

    }

    @Override
    public void phoneCodeLoginSuccess(PhoneCodeLoginBeanResult phoneCodeLoginBeanResult) {
        //登陆成功
        if (phoneCodeLoginBeanResult.isSuccess()) {
            String result = phoneCodeLoginBeanResult.getResult();
            //保存token
            SPUtilSetting.setToken("Bearer " + result);
            RxActivityUtils.skipActivityAndFinish(context, HomeActivity.class);
        } else {
            RxActivityUtils.skipActivityAndFinish(context, LoginActivity.class);
        }
    }

    @Override
    public void phoneCodeLoginFail(String msg) {
        //登陆失败， 跳转到登陆界面
        RxActivityUtils.skipActivityAndFinish(context, LoginActivity.class);
    }

    @Override
    public void registerThirdPartySuccess(RegisterResultBean registerResultBean) {

    }

    @Override
    public void registerThirdPartyFail(String msg) {

    }

    @Override
    public void checkPhoneNumberAsyncSuccess(boolean isExist) {

    }

    @Override
    public void checkPhoneNumberAsyncFail(String msg) {

    }


}
