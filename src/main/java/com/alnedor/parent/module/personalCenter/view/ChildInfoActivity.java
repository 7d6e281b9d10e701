/*
 * Shows the bound child's name, school, grade, sex and age, fetched once when the screen is
 * created. The stored student id goes to GetMyStudentPresenter. The response fills the fields only
 * when it carries both student details and a phone status. A failure shows a short toast and
 * leaves the fields as the layout set them.
 */
package com.alnedor.parent.module.personalCenter.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.personalCenter.beans.Id;
import com.alnedor.parent.module.personalCenter.beans.MyStudentInfoBean;
import com.alnedor.parent.module.personalCenter.contract.GetMyStudentContract;
import com.alnedor.parent.module.personalCenter.presenter.GetMyStudentPresenter;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.child_layout)
public class ChildInfoActivity extends BaseActivity implements GetMyStudentContract.View {
    @ViewInject(R.id.child_sex)
    private TextView child_sex;
    @ViewInject(R.id.child_age)
    private TextView child_age;
    @ViewInject(R.id.child_name)
    private TextView child_name;
    @ViewInject(R.id.child_school)
    private TextView child_school;
    @ViewInject(R.id.child_grade)
    private TextView child_grade;
    private GetMyStudentContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new GetMyStudentPresenter(this);
        // The request runs only from onCreate, so the fields are not refreshed when the user
        // returns to this screen.
        presenter.GetMyStudentBean(new Id(SPUtilSetting.getStudentId(this)));
    }

    @Override
    protected void initToolbar(Toolbar mToolbar) {
        mToolbar.setTitle("");
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        mToolbar.setBackgroundColor(Color.rgb(66,203,166));
        ImageView toolbar_right = findViewById(R.id.toolbar_right);
        toolbar_right.setVisibility(View.GONE);
        toolbar_title.setText("孩子信息");
        mToolbar.setNavigationIcon(R.mipmap.back);
    }

    @Override
    public void GetMyStudentBeanSucc(MyStudentInfoBean bean) {
        LogUtil.d(bean.toString());
        // Both parts must be present; if either is null nothing is filled in, not even the name.
        if (bean.getResult().getStudentExtra() != null && bean.getResult().getPhoneStatus() != null){
            // Concatenating with "" turns the value into a String for setText.
            child_name.setText(bean.getResult().getStudentExtra().getUser().getName()+"");
            MyStudentInfoBean.ResultBean.StudentExtraBean bean1 = bean.getResult().getStudentExtra();
            // Each optional field is written only when present, so a missing one keeps the
            // layout's text.
            if (bean1.getSchool() != null){
                child_school.setText(bean1.getSchool()+"");
            }
            if (bean1.getGrade() != null){
                child_grade.setText(bean1.getGrade()+"");
            }
            if (bean1.getSex() != null){
                child_sex.setText(bean1.getSex()+"");
            }
            // Age is a number, so 0 counts as unknown here and leaves the age field untouched.
            if(bean1.getAge() != 0){
                child_age.setText(bean1.getAge()+"");
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void GetMyStudentBeanErr(String err) {
        // A fixed message is shown; the presenter's error text is not displayed.
        Toast.makeText(this, "获取学生信息失败", Toast.LENGTH_SHORT).show();
    }
}
