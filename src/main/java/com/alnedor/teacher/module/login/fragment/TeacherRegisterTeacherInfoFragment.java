/*
 * Collects the teacher's name, ID number, school, grade and class, writes them into a shared
 * TeacherRegisterInfo object and submits that object through RegisterPresenter. The object comes
 * from setTeacherRegisterInfo, or from the saved state after a rebuild. It must be present before
 * any selection or submit handler runs. School, grade and class are cascading spinners: the school
 * list and an initial class list are requested when the view is created. Choosing a school
 * requests that school's classes, and the reply rebuilds both the grade and class spinners.
 * Presenter results come back through the RegisterContract.View callbacks below, and a successful
 * registration closes the hosting activity.
 */
package com.alnedor.teacher.module.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.teacher.module.login.adapter.SchoolClassInfoSpinnerAdapter;
import com.alnedor.teacher.module.login.adapter.SchoolGradeInfoSpinnerAdapter;
import com.alnedor.teacher.module.login.adapter.SchoolInfoSpinnerAdapter;
import com.alnedor.teacher.module.login.beans.MsgCodeBean;
import com.alnedor.teacher.module.login.beans.SchoolInfoBean;
import com.alnedor.teacher.module.login.beans.input.SchoolClassInfoInputBean;
import com.alnedor.teacher.module.login.beans.input.SchoolInfoGetInput;
import com.alnedor.teacher.module.login.contract.RegisterContract;
import com.alnedor.teacher.module.login.presenter.RegisterPresenter;
import com.alnedor.teacher.module.mine.beans.input.TeacherRegisterInfo;
import com.alnedor.teacher.module.mine.beans.result.SchoolClassInfoResultBean;
import com.alnedor.teacher.module.mine.beans.result.SchoolInfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the View contract lets the presenter built in onCreateView answer every network
 * request through the callback methods of this class.
 */
public class TeacherRegisterTeacherInfoFragment extends Fragment implements RegisterContract.View {

    private RegisterContract.Presenter mPresenter;
    private SchoolInfoResult mSchoolInfoResult;
    /**
     * One object shared by the submit button and all spinner listeners; each selection overwrites
     * one field, and the final submit sends whatever the object holds at that moment.
     */
    private TeacherRegisterInfo mTeacherRegisterInfo;
    private Spinner sp_school_name;
    private Spinner sp_school_grade;
    private Spinner sp_school_class;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_teacher_register_teacher, container, false);
        // A new presenter is made each time the view is created, bound to this fragment, so
        // replies always land in this instance's callbacks.
        mPresenter = new RegisterPresenter(this);
        if (savedInstanceState != null) {
            // 重建时 (如转屏) 取回第一步填好的注册信息
            mTeacherRegisterInfo = (TeacherRegisterInfo) savedInstanceState.getSerializable("teacherRegisterInfo");
        }

        // Declared final so the click listener below can capture these fields.
        final EditText et_teacher_name = view.findViewById(R.id.et_teacher_name);
        final EditText et_teacher_idcards = view.findViewById(R.id.et_teacher_idcards);
        Button btn_submit_info = view.findViewById(R.id.btn_submit_info);
        btn_submit_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a field holding only spaces counts as empty and is
                // rejected.
                String teacherName = et_teacher_name.getText().toString().trim();
                String teacherIdcards = et_teacher_idcards.getText().toString().trim();
                // Only the first missing field is reported; if both are empty, the user sees just
                // the name message.
                if (teacherName.isEmpty()) {
                    TastyToast.makeText(getContext(), "教师姓名不能为空！", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                } else if (teacherIdcards.isEmpty()) {
                    TastyToast.makeText(getContext(), "教师身份证不能为空！", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                } else {
                    // The single name field fills both name and surName of the user record.
                    mTeacherRegisterInfo.getUser().setName(teacherName);
                    mTeacherRegisterInfo.getUser().setSurName(teacherName);
                    mTeacherRegisterInfo.getTeacherUserExtra().setIdNo(teacherIdcards);

                    // Goes through this fragment's own View method, which hands the object to the
                    // presenter; the outcome returns through registerTeacherInfoSuccess or
                    // registerTeacherInfoFail.
                    registerTeacherInfo(mTeacherRegisterInfo);
                }
            }
        });

        //获取学校信息
        mPresenter.getSchoolInfo(new SchoolInfoGetInput(999));
        //获取班级信息
        mPresenter.getSchoolClassInfo(new SchoolClassInfoInputBean());

        // The school and class reply handlers use these spinner fields, so they must be assigned
        // before either reply is handled.
        sp_school_name = view.findViewById(R.id.sp_school_name);
        sp_school_grade = view.findViewById(R.id.sp_school_grade);
        sp_school_class = view.findViewById(R.id.sp_school_class);


        return view;
    }

    @Override
    public void getMsgCodeSuccess1(MsgCodeBean.ResultBean resultBean) {

    }

    @Override
    public void getMsgCodeFail1(String e) {

    }

    @Override
    public void getSchoolInfoSuccess(SchoolInfoResult schoolInfoResult) {

        List<SchoolInfoResult.ResultBean.ItemsBean> items = schoolInfoResult.getResult().getItems();
        SchoolInfoSpinnerAdapter schoolInfoSpinnerAdapter = new SchoolInfoSpinnerAdapter(getContext(), items);
        sp_school_name.setAdapter(schoolInfoSpinnerAdapter);
        // Setting the adapter normally makes the spinner report its first item as selected, so the
        // first school's classes are requested without the user touching the spinner.
        sp_school_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each row of the school adapter carries the school id and school name in these
                // two TextViews; the id is needed for the follow-up request.
                TextView tv_school_id = view.findViewById(R.id.tv_school_id);
                TextView tv_school_name = view.findViewById(R.id.tv_school_name);
                if (tv_school_name != null) {
                    String schoolName = tv_school_name.getText().toString().trim();
                    // If the registration object has not been set yet, the school name is simply
                    // not recorded, but the class request below still runs.
                    if (mTeacherRegisterInfo != null)
                        mTeacherRegisterInfo.getTeacherUserExtra().setSchool(schoolName);
                }
                // The id is parsed from the row's displayed text, so that text must be a plain
                // integer. The request's reply rebuilds both the grade and class spinners in
                // getSchoolClassInfoSuccess.
                int schoolId = Integer.parseInt(tv_school_id.getText().toString().trim());
                mPresenter.getSchoolClassInfo(new SchoolClassInfoInputBean(schoolId, 999));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void getSchoolInfoFail(String e) {
        TastyToast.makeText(getContext(), e, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void getSchoolClassInfoSuccess(SchoolClassInfoResultBean schoolClassInfoResultBean) {

        List<SchoolClassInfoResultBean.ResultBean.ItemsBean> items = schoolClassInfoResultBean.getResult().getItems();
        // Flattens the class list into one entry per grade holding that grade's class names; the
        // grade spinner shows these entries.
        final List<SchoolInfoBean> schoolInfoBeans = removeRepeatInfo(items);
        SchoolGradeInfoSpinnerAdapter schoolGradeInfoSpinnerAdapter = new SchoolGradeInfoSpinnerAdapter(getContext(), schoolInfoBeans);
        // The class adapter starts with no items; it is filled only when a grade is selected
        // below.
        final SchoolClassInfoSpinnerAdapter schoolClassInfoSpinnerAdapter = new SchoolClassInfoSpinnerAdapter(getContext());
        sp_school_grade.setAdapter(schoolGradeInfoSpinnerAdapter);
        sp_school_class.setAdapter(schoolClassInfoSpinnerAdapter);

        sp_school_grade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Grade rows reuse the tv_school_name id for the grade text.
                TextView tv_school_name = view.findViewById(R.id.tv_school_name);
                //设置老师所属年级
                mTeacherRegisterInfo.getTeacherUserExtra().setGrade(tv_school_name.getText().toString().trim());

                // Compares the untrimmed row text with each grade name, while setGrade above
                // stores the trimmed text. Every matching entry replaces the class list and
                // refreshes the class spinner.
                for (SchoolInfoBean schoolInfoBean : schoolInfoBeans) {
                    if (schoolInfoBean.getGradeName().equals(tv_school_name.getText().toString())) {
                        schoolClassInfoSpinnerAdapter.setSchoolClassInfoBeans(schoolInfoBean.getClassName());
                        schoolClassInfoSpinnerAdapter.notifyDataSetChanged();
                    }
                }

                //设置老师所属班级
                sp_school_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        TextView tv_school_name = view.findViewById(R.id.tv_school_name);
                        String className = tv_school_name.getText().toString().trim();
                        if (className != null) {
                            mTeacherRegisterInfo.getTeacherUserExtra().setMyClass(className);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void registerTeacherInfo(TeacherRegisterInfo teacherRegisterInfo) {
        //注册老师信息
        mPresenter.registerTeacherInfo(teacherRegisterInfo);
    }

    @Override
    public void registerTeacherInfoSuccess() {
        TastyToast.makeText(getContext(), "注册成功，等待审核！", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        // Ends the hosting activity, so the whole registration flow closes once the server accepts
        // the data.
        getActivity().finish();
    }

    @Override
    public void registerTeacherInfoFail(String ex) {
        // 留在本页, 填好的信息还在, 可以改了再提交
        TastyToast.makeText(getContext(), ex, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void updatePwdInfoSucc() {

    }

    @Override
    public void updatePwdInfoError(String e) {

    }

    @Override
    public void checkPhoneNumberSuccess(boolean isFree) {

    }

    @Override
    public void checkPhoneNumberError(String e) {

    }

    /**
     * Keeps the caller's reference, so every field set on this screen changes the same object the
     * caller passed in.
     */
    public void setTeacherRegisterInfo(TeacherRegisterInfo teacherRegisterInfo) {
        this.mTeacherRegisterInfo = teacherRegisterInfo;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreateView reads back. putSerializable requires
        // TeacherRegisterInfo to be Serializable.
        outState.putSerializable("teacherRegisterInfo", mTeacherRegisterInfo);
    }

    /**
     * Groups class rows by grade, keeping grades in first-seen order. Example: rows (G1,C1),
     * (G2,C1), (G1,C2) give G1 with [C1, C2] and G2 with [C1]. An empty input gives an empty list.
     */
    public static List<SchoolInfoBean> removeRepeatInfo(List<SchoolClassInfoResultBean.ResultBean.ItemsBean> schoolClassInfoBeans) {
        ArrayList<String> grade = new ArrayList<>();
        ArrayList<SchoolInfoBean> schoolInfoBeans = new ArrayList<>();

        for (SchoolClassInfoResultBean.ResultBean.ItemsBean classInfo : schoolClassInfoBeans) {
            // The list lookup drops repeated grade names while keeping the order in which each
            // grade first appears.
            if (!grade.contains(classInfo.getGrade())) grade.add(classInfo.getGrade());
        }

        for (String grade_ : grade) {
            schoolInfoBeans.add(new SchoolInfoBean(grade_));
        }

        // For each grade, every input row is scanned again, so a class name listed twice under the
        // same grade appears twice.
        for (SchoolInfoBean schoolInfoBean : schoolInfoBeans) {
            ArrayList<String> classNames = new ArrayList<>();
            for (SchoolClassInfoResultBean.ResultBean.ItemsBean classInfo : schoolClassInfoBeans) {
                String className = classInfo.getClass1();
                String gradeName = classInfo.getGrade();
                if (schoolInfoBean.getGradeName().equals(gradeName)) {
                    classNames.add(className);
                }
            }
            schoolInfoBean.setClassName(classNames);
        }

        return schoolInfoBeans;
    }
}
