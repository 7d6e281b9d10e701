/*
 * Shows a teacher's bound students in a pull-to-refresh list with name search and filters on
 * whether a parent is bound, and opens the invite-code, teacher-info and per-student screens.
 * onCreate runs a version check, creates the presenter, looks up the views, then attaches
 * listeners and sends the first student request. The presenter calls back into the View methods. A
 * successful load stores the full list and builds a new adapter, and each later search or filter
 * reads that stored list and gives the adapter a derived one. Until a load succeeds the adapter is
 * null, so search and filter taps do nothing.
 */
package com.alnedor.teacher.module.main.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.common.update.CheckVersionUtil;
import com.alnedor.teacher.module.main.adapter.StudentInfoAdapter;
import com.alnedor.teacher.module.main.beans.TeacherBindingStudentInfo;
import com.alnedor.teacher.module.main.contract.TeacherMainContract;
import com.alnedor.teacher.module.main.presenter.TeacherMainPresenter;
import com.alnedor.teacher.module.mine.view.TeacherInfoActivity;
import com.alnedor.teacher.module.student.main.view.TeacherBindingStudentMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * 老师端的主Activity
 */

public class TeacherMainActivity extends AppCompatActivity implements TeacherMainContract.View {

    //版本更新的地址
    public static final String mUpdateUrl = x.app().getString(R.string.server_url) + "/AppUpdate/json/parent.txt";
    private RecyclerView rv_student_info;
    /**
     * Stays null until the first successful load; the search and tab handlers check it to tell
     * whether any list has arrived yet.
     */
    private StudentInfoAdapter mStudentInfoAdapter;
    private EditText et_search_student;
    private ImageView iv_student_banding_entrance;
    /**
     * Created in onCreate before initView and initData, and used by the refresh, startup and
     * invite-code requests.
     */
    private TeacherMainContract.Presenter mPresenter;
    /**
     * Full list from the last successful load, held by reference. Filters and search read it but
     * never change it, so each tab switch starts again from every student.
     */
    private List<TeacherBindingStudentInfo.ResultBean.ItemsBean> mTeacherBindingStudentInfos;
    private ImageView iv_teacher_info_entrance;
    private SwipeRefreshLayout srl_refresh_student_info;
    private ImageView iv_search_student;
    private TextView tv_student_all;
    private TextView tv_student_binding_parent;
    private TextView tv_student_unbinding_parent;
    /**
     * Shows the total count, set from the full list on each successful load and not from whatever
     * filtered list is on screen.
     */
    private TextView tv_student_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_teacher);
        //进行版本检测、版本更新
        CheckVersionUtil checkVersionUtil = new CheckVersionUtil(this, mUpdateUrl);
        // The update URL comes from a static field built when the class loads, so the xUtils
        // application has to be set up before this activity class is first used.
        checkVersionUtil.check(false);
        mPresenter = new TeacherMainPresenter(this);
        // initView must run before initData, because initData attaches listeners to the views it
        // finds. The presenter is created first so the first request in initData has somewhere to
        // go.
        initView();
        initData();
    }

    /**
     * 设置点击事件和网络请求
     */
    private void initData() {
        //发起请求，获取学生信息
        mPresenter.getTeacherBindingStudentInfo(SPUtilSetting.getToken());
        // 设置颜色变化的圆圈
        srl_refresh_student_info.setColorSchemeResources(android.R.color.holo_blue_light);
        // 设置手势下拉的距离
        srl_refresh_student_info.setProgressViewEndTarget(false, 300);
        // A pull sends the same request as onCreate and reads the token again at that moment; the
        // spinner is stopped in both the success and the failure callback.
        srl_refresh_student_info.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getTeacherBindingStudentInfo(SPUtilSetting.getToken());
            }
        });

        //搜索
        iv_search_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so text made only of spaces counts as empty and shows every student.
                String searchName = et_search_student.getText().toString().trim();
                // 学生列表还没有加载成功过 (如离线): 没有可显示的内容
                if (mStudentInfoAdapter == null) {
                    return;
                }
                // Search always runs over the full list, and empty text shows the full list, so
                // the "all" tab is highlighted to match, whatever filter was selected before.
                tv_student_all.setTextColor(Color.parseColor("#42CBA6"));
                tv_student_binding_parent.setTextColor(Color.parseColor("#a0dccc"));
                tv_student_unbinding_parent.setTextColor(Color.parseColor("#a0dccc"));
                //过滤
                if (searchName.isEmpty()) {
                    mStudentInfoAdapter.setStudentsInfo(mTeacherBindingStudentInfos);
                    mStudentInfoAdapter.notifyDataSetChanged();
                } else {
                    // Matches against the full list rather than the list on screen, so a search
                    // made after picking the bound filter can still return unbound students.
                    List<TeacherBindingStudentInfo.ResultBean.ItemsBean> searchStudentInfos = search(searchName, mTeacherBindingStudentInfos);
                    mStudentInfoAdapter.setStudentsInfo(searchStudentInfos);
                    mStudentInfoAdapter.notifyDataSetChanged();
                }

            }

        });

        //老师绑定邀请码的Image监听
        iv_student_banding_entrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = SPUtilSetting.getToken();
                // Only asks the presenter for the code. The QR screen opens from
                // getTeacherBindingCodeSuccess once a code arrives, and a failure is only logged.
                mPresenter.getTeacherBindingCode(token);
            }
        });

        //老师信息的Image监听
        iv_teacher_info_entrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), TeacherInfoActivity.class);
                startActivity(intent);
            }
        });

        //全部功能
        tv_student_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 学生列表还没有加载成功过 (如离线): 没有可显示的内容
                if (mStudentInfoAdapter == null) {
                    return;
                }
                // The tapped tab gets the highlight colour and the other two get the dimmed one;
                // each tab handler and the search handler repeat this pattern.
                tv_student_all.setTextColor(Color.parseColor("#42CBA6"));
                tv_student_binding_parent.setTextColor(Color.parseColor("#a0dccc"));
                tv_student_unbinding_parent.setTextColor(Color.parseColor("#a0dccc"));
                showAllStudentInfo();
            }
        });

        //已绑定家长的
        tv_student_binding_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as the other tabs: with no adapter, the stored list is still null and
                // the filter loop would have nothing to read.
                if (mStudentInfoAdapter == null) {
                    return;
                }
                tv_student_all.setTextColor(Color.parseColor("#a0dccc"));
                tv_student_binding_parent.setTextColor(Color.parseColor("#42CBA6"));
                tv_student_unbinding_parent.setTextColor(Color.parseColor("#a0dccc"));
                showBindingParentStudentInfo();
            }
        });

        //未绑定家长的
        tv_student_unbinding_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStudentInfoAdapter == null) {
                    return;
                }
                tv_student_all.setTextColor(Color.parseColor("#a0dccc"));
                tv_student_binding_parent.setTextColor(Color.parseColor("#a0dccc"));
                tv_student_unbinding_parent.setTextColor(Color.parseColor("#42CBA6"));
                showUnbindingParentStudentInfo();
            }
        });
    }

    /**
     * 显示所有的学生信息
     */
    private void showAllStudentInfo() {
        // Gives the adapter the stored list itself rather than a copy.
        mStudentInfoAdapter.setStudentsInfo(mTeacherBindingStudentInfos);
        mStudentInfoAdapter.notifyDataSetChanged();
    }

    /**
     * 显示未绑定家长的学生
     */
    private void showUnbindingParentStudentInfo() {
        // Builds a new list on each call so the stored full list keeps every student, in the
        // stored order. Example: three students whose isIsbind values are true, false and false
        // leave the last two on screen.
        List<TeacherBindingStudentInfo.ResultBean.ItemsBean> unbindingStudenInfos = new ArrayList<>();
        for (TeacherBindingStudentInfo.ResultBean.ItemsBean itemsBean : mTeacherBindingStudentInfos) {
            if (!itemsBean.isIsbind()) {
                unbindingStudenInfos.add(itemsBean);
            }
        }
        mStudentInfoAdapter.setStudentsInfo(unbindingStudenInfos);
        mStudentInfoAdapter.notifyDataSetChanged();
    }

    /**
     * 显示已绑定家长的学生
     */
    private void showBindingParentStudentInfo() {
        // Mirror of the unbound filter with the test inverted; the two filters together cover
        // every student exactly once.
        List<TeacherBindingStudentInfo.ResultBean.ItemsBean> bindingStudenInfos = new ArrayList<>();
        for (TeacherBindingStudentInfo.ResultBean.ItemsBean itemsBean : mTeacherBindingStudentInfos) {
            if (itemsBean.isIsbind()) {
                bindingStudenInfos.add(itemsBean);
            }
        }
        mStudentInfoAdapter.setStudentsInfo(bindingStudenInfos);
        mStudentInfoAdapter.notifyDataSetChanged();
    }

    /**
     * 模糊查询
     *
     * @param name 关键字
     * @param list 要进行模糊查询的内容, 参照List
     * @return list 查询出来的内容
     */
    public List<TeacherBindingStudentInfo.ResultBean.ItemsBean> search(String name, List<TeacherBindingStudentInfo.ResultBean.ItemsBean> list) {
        List<TeacherBindingStudentInfo.ResultBean.ItemsBean> totalList = new ArrayList<>();
        // 关键字按普通文本匹配，避免特殊字符被当作正则
        Pattern pattern = Pattern.compile(Pattern.quote(name));
        Matcher matcher;
        for (int i = 0; i < list.size(); i++) {
            // find() looks for the keyword anywhere in the name and is case-sensitive, so "Li"
            // matches "Lily" but not "lily". An empty keyword would match every name, but the
            // search handler never passes one.
            matcher = pattern.matcher(list.get(i).getUser().getName());
            if (matcher.find()) {
                //判断名字中是否包含关键字
                totalList.add(list.get(i));
            }
        }
        return totalList;
    }


    /**
     * 初始化UI控件
     */
    private void initView() {
        // Only looks up views; no listeners are attached here, which is why initData has to run
        // after it.
        rv_student_info = findViewById(R.id.rv_student_info);
        et_search_student = findViewById(R.id.et_search_student);
        iv_student_banding_entrance = findViewById(R.id.iv_student_banding_entrance);
        iv_teacher_info_entrance = findViewById(R.id.iv_teacher_info_entrance);
        srl_refresh_student_info = findViewById(R.id.srl_refresh_student_info);
        iv_search_student = findViewById(R.id.iv_search_student);
        tv_student_all = findViewById(R.id.tv_student_all);
        tv_student_binding_parent = findViewById(R.id.tv_student_binding_parent);
        tv_student_number = findViewById(R.id.tv_student_number);
        tv_student_unbinding_parent = findViewById(R.id.tv_student_unbinding_parent);
    }

    /**
     * 成功获取老师绑定邀请码信息
     *
     * @param QRCode    后面拼接的字符串
     * @param stateCode 返回给服务器的状态码
     */
    @Override
    public void getTeacherBindingCodeSuccess(String QRCode, String stateCode) {
        // Both values are passed on as string extras under the keys QRCode and stateCode.
        Intent intent = new Intent(this, QrcodeActivity.class);
        intent.putExtra("QRCode", QRCode);
        intent.putExtra("stateCode", stateCode);
        startActivity(intent);
    }

    /**
     * 获取老师绑定邀请码失败信息
     *
     * @param e 异常信息
     */
    @Override
    public void getTeacherBindingCodeFail(String e) {
        LogUtil.i("e:" + e);
    }

    /**
     * 获取老师绑定信息成功
     *
     * @param teacherBindingStudentInfo 学生的信息
     */
    @Override
    public void getTeacherBindingStudentInfoSuccess(final List<TeacherBindingStudentInfo.ResultBean.ItemsBean> teacherBindingStudentInfo) {
        // Stores the received list as the full list that search and the three filters read.
        mTeacherBindingStudentInfos = teacherBindingStudentInfo;
        // Each successful load, including every pull-to-refresh, installs a new layout manager and
        // a new adapter, so the list goes back to showing all students.
        rv_student_info.setLayoutManager(new LinearLayoutManager(this));
        mStudentInfoAdapter = new StudentInfoAdapter(this, mTeacherBindingStudentInfos);
        mStudentInfoAdapter.setStudentInfoAdapterOnClickListener(new StudentInfoAdapter.StudentInfoAdapterOnClickListener() {
            @Override
            public void onClick(TeacherBindingStudentInfo.ResultBean.ItemsBean teacherBindingStudentInfo) {
                // The student id is saved in settings before the screen opens and is also passed
                // as an extra.
                SPUtilSetting.setStudentId(getApplicationContext(), teacherBindingStudentInfo.getUser().getId());
                Intent intent = new Intent(getApplicationContext(), TeacherBindingStudentMainActivity.class);
                intent.putExtra("studentId", teacherBindingStudentInfo.getUser().getId());
                startActivity(intent);
            }
        });
        rv_student_info.setAdapter(mStudentInfoAdapter);

        // Stops the pull spinner; the failure callback does the same, so the spinner stops whether
        // the request succeeds or fails.
        srl_refresh_student_info.setRefreshing(false);
        // Example: a list of 25 students shows 学生列表(共25人).
        tv_student_number.setText("学生列表(共" + mTeacherBindingStudentInfos.size() + "人)");
    }

    /**
     * 获取老师绑定信息失败
     *
     * @param e 错误信息
     */
    @Override
    public void getTeacherBindingStudentInfoFail(String e) {
        // The stored list and adapter are left as they were, so the last loaded students stay on
        // screen.
        srl_refresh_student_info.setRefreshing(false);
        LogUtil.i("错误：" + e);
    }

}
