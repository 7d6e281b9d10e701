/*
 * Shows a two-tab pager of phone-number pages for the student stored in settings. Numbers can be
 * added one at a time through a dialog, or in bulk from a sticky EventBus list of PhoneBean.
 * onCreate registers with EventBus and builds the pager, and onStart reloads the student id and
 * creates the two presenters that the add paths call into. Each presenter reports back through its
 * matching Succ or Error callback, and a success asks the FamilyNumberFragment captured in
 * onAttachFragment to refresh its list.
 */
package com.alnedor.parent.module.PhoneModule.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.PhoneModule.bean.AddPhoneInput;
import com.alnedor.parent.module.PhoneModule.bean.DuoPhonesInput;
import com.alnedor.parent.module.PhoneModule.bean.GetPhoneResult;
import com.alnedor.parent.module.PhoneModule.bean.PhoneBean;
import com.alnedor.parent.module.PhoneModule.contract.AddPhoneWhiteContract;
import com.alnedor.parent.module.PhoneModule.contract.DuoAddPhonesContract;
import com.alnedor.parent.module.PhoneModule.fragment.EmergencyFragment;
import com.alnedor.parent.module.PhoneModule.fragment.FamilyNumberFragment;
import com.alnedor.parent.module.PhoneModule.presenter.AddPhoneWhitePresenter;
import com.alnedor.parent.module.PhoneModule.presenter.DuoAddPhonesPresenter;
import com.alnedor.parent.module.PhoneModule.util.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_white_phone)
public class WhitePhoneActivity extends BaseActivity implements View.OnClickListener, AddPhoneWhiteContract.View, DuoAddPhonesContract.View {

    /**
     * Pages in tab order: index 0 is FamilyNumberFragment and index 1 is EmergencyFragment.
     * PhoneAdapter's titles array is indexed by the same position, so both must keep this order.
     */
    private List<Fragment> fragmentList = null;
    private PhoneAdapter adapter;

    private TabLayout mTabLayout;
    private NoScrollViewPager mContainer;

    /**
     * Last FamilyNumberFragment seen by onAttachFragment. Both success callbacks call updateUI on
     * it.
     */
    private FamilyNumberFragment fragment;
    private TextView title;
    private EditText mName, mPhone;
    private Button mQuexiao, mQueding;
    private AddPhoneWhiteContract.Presenter presenter;
    private DuoAddPhonesContract.Presenter presenter1;
    private AlertDialog alertDialog;
    private RecyclerView mRecyclerView;
    /**
     * Student id reread from settings on every onStart. Each entry built by the dialog and by the
     * bulk path is stamped with it.
     */
    private long id;
    /**
     * Dialog mode. The toolbar add icon sets it to 1, and the confirm button sends a request only
     * when it is 1.
     */
    public int flag = 0;
    private List<GetPhoneResult.ResultBean.ItemsBean> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        initFragment();

    }

    /**
     * setupWithViewPager must follow setAdapter so the tabs take their labels from
     * PhoneAdapter.getPageTitle.
     */
    private void initFragment() {
        FamilyNumberFragment familyNumberFragment = new FamilyNumberFragment();
        EmergencyFragment emergencyFragment = new EmergencyFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(familyNumberFragment);
        fragmentList.add(emergencyFragment);
        adapter = new PhoneAdapter(getSupportFragmentManager(), fragmentList);
        mContainer.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mContainer);
    }

    private void initView() {
        mTabLayout = findViewById(R.id.mTabLayout);
        mContainer = findViewById(R.id.mContainer);
    }

    /**
     * Because the subscription is sticky, a list posted before registration is still delivered
     * once register runs in onCreate. The handler runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetMessageEven(List<PhoneBean> datas) {
        LogUtil.d(datas.toString());
        addImportedPhones(datas);
    }

    /**
     * Turns each PhoneBean into one edit entry, keeping list order and duplicates, and sends all
     * of them in a single request. An empty list still sends a request with no entries. Each entry
     * takes its student id from the id field, while the request itself gets a fresh read from
     * settings.
     */
    private void addImportedPhones(List<PhoneBean> datas) {
        Long studentId = SPUtilSetting.getStudentId(this);
        DuoPhonesInput duoPhonesInput = new DuoPhonesInput();
        List<DuoPhonesInput.PhoneWhiteEditDtosBean> phoneWhiteEditDtosBean = new ArrayList<DuoPhonesInput.PhoneWhiteEditDtosBean>();
        for (int i = 0; i < datas.size(); i++) {
            DuoPhonesInput.PhoneWhiteEditDtosBean phoneWhiteBean = new DuoPhonesInput.PhoneWhiteEditDtosBean();
            phoneWhiteBean.setName(datas.get(i).getName());
            phoneWhiteBean.setPhoneNumber(datas.get(i).getPhoneNuber());
            phoneWhiteBean.setStudentUserId(id);
            phoneWhiteEditDtosBean.add(phoneWhiteBean);
        }
        duoPhonesInput.setPhoneWhiteEditDtos(phoneWhiteEditDtosBean);
        duoPhonesInput.setStudentUserId(studentId);
        presenter1.addDuoPhoneInput(duoPhonesInput);
    }


    @Override
    protected void onStart() {
        super.onStart();
        id = SPUtilSetting.getStudentId(this);
        presenter = new AddPhoneWhitePresenter(this);
        presenter1 = new DuoAddPhonesPresenter(this);
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        TextView textView = findViewById(R.id.toolbar_title);
        ImageView imageView = findViewById(R.id.toolbar_right);
        ImageView input_image = findViewById(R.id.image_input);
        input_image.setVisibility(View.VISIBLE);
        input_image.setOnClickListener(this);
        imageView.setOnClickListener(this);
        textView.setText("亲情号码");
        toolbar.setBackgroundColor(Color.rgb(66, 203, 166));
        toolbar.setNavigationIcon(R.mipmap.back);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.image_input:
                startActivity(new Intent(this, ImportPhoneActivity.class));
                break;
            case R.id.toolbar_right:
                flag = 1;
                AddDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        if (item.getItemId() == android.R.id.home) {
            finish();
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    public void addDuoPhoneInfoSucc() {
        fragment.updateUI();
    }

    @Override
    public void addDuoPhoneInfoError(String error) {
        TastyToast.makeText(context, error, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }


    /**
     * Inflates a new dialog view on each call, so title, mName, mPhone and both buttons always
     * refer to the latest dialog.
     */
    private void AddDialog() {
        AlertDialog.Builder mbuilder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(context).inflate(R.layout.dialogshow_layout, null);
        alertDialog = mbuilder.setView(view)
                .show();
        title = view.findViewById(R.id.mTexttitle);
        mName = view.findViewById(R.id.mName);
        mPhone = view.findViewById(R.id.mPhone);
        mQuexiao = view.findViewById(R.id.btn_cancel);
        mQueding = view.findViewById(R.id.btn_submit);
        title.setText("添加号码");
        mQuexiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag value just closes the dialog.
                switch (flag) {
                    case 1:
                        alertDialog.dismiss();
                        break;
                    case 2:
                        alertDialog.dismiss();
                        break;
                    default:
                        alertDialog.dismiss();
                        break;
                }

            }
        });
        mQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In any mode other than 1 the tap does nothing. The dialog is closed only in
                // addWhitePhoneInfoSucc, so after an error it stays open with the typed input.
                switch (flag) {
                    case 1:
                        String name = mName.getText().toString().trim();
                        String phone = mPhone.getText().toString().trim();
                        AddPhoneInput addPhoneInput = new AddPhoneInput();
                        AddPhoneInput.PhoneWhiteEditDtoBean phoneWhiteEditDtoBean = new AddPhoneInput.PhoneWhiteEditDtoBean();
                        phoneWhiteEditDtoBean.setName(name);
                        phoneWhiteEditDtoBean.setPhoneNumber(phone);
                        phoneWhiteEditDtoBean.setStudentUserId(id);
                        addPhoneInput.setPhoneWhiteEditDto(phoneWhiteEditDtoBean);
                        presenter.addWhitePhoneInfo(addPhoneInput);
                        LogUtil.d("AddPhoneInput:" + addPhoneInput.toString());
                        break;

                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus keeps no reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
        finish();
    }

    @Override
    public void addWhitePhoneInfoSucc() {
        alertDialog.dismiss();
        fragment.updateUI();
    }

    @Override
    public void addWhitePhoneInfoError(String e) {
        LogUtil.e(e);
        TastyToast.makeText(context, e, TastyToast.LENGTH_LONG, TastyToast.ERROR);

    }


    /**
     * Called for each fragment the pager attaches. The cast fails for EmergencyFragment and the
     * exception is caught, so the field keeps the last FamilyNumberFragment attached.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        try {
            this.fragment = (FamilyNumberFragment) fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttachFragment(fragment);
    }

    /**
     * Pager adapter over the fixed fragment list. The position indexes both the list and titles.
     */
    class PhoneAdapter extends FragmentPagerAdapter {
        private String[] titles = {"亲情号码", "紧急号码"};
        private List<Fragment> listfragments;

        public PhoneAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            listfragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            // An empty list yields null instead of throwing.
            return listfragments.size() == 0 ? null : listfragments.get(position);
        }

        @Override
        public int getCount() {
            return listfragments != null ? listfragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listfragments.size() > 0 ? titles[position] : null;
        }
    }
}
