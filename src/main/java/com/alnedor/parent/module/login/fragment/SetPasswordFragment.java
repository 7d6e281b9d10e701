/*
 * Password step of registration. onStart pulls the phone and SMS code from Register1Activity's
 * MessageEvent, and the OK button passes both typed passwords with them to
 * RegisterPresenter.register. As RegisterContract.View it shows loading and error feedback, and on
 * success skip puts the returned LoginInputBean into the result Intent and finishes the activity
 * with RESULT_OK. The host must be a Register1Activity, since onStart casts the attached context
 * to it. The callbacks for code requests and password reset have empty bodies.
 */
package com.alnedor.parent.module.login.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.module.login.beans.MsgCodeBean;
import com.alnedor.parent.module.login.beans.input.LoginInputBean;
import com.alnedor.parent.module.login.beans.result.ChangePasswordBeanResult;
import com.alnedor.parent.module.login.beans.result.GetPhoneCodeLoginBeanResult;
import com.alnedor.parent.module.login.contract.RegisterContract;
import com.alnedor.parent.module.login.presenter.RegisterPresenter;
import com.alnedor.parent.module.login.view.Register1Activity;

import org.xutils.common.util.LogUtil;

public class SetPasswordFragment extends Fragment implements View.OnClickListener, RegisterContract.View {

    private EditText et_pwd, et_pwd2;
    private Button btnOk;
    private Context mContext;

    /**
     * Read again in every onStart, so a MessageEvent changed by the activity while this page was
     * stopped is picked up on return.
     */
    MessageEvent messageEvent;
    /**
     * Fields only so onClick can hand them to the presenter; they hold the text from the latest
     * click.
     */
    String pwd1, pwd2;
    private String phone, code;
    private Dialog dialog;
    private RegisterContract.Presenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zfragment_item, container, false);
        // The presenter gets this fragment as its view, so its results arrive in the methods
        // below.
        presenter = new RegisterPresenter(this);
        initView(view);

        return view;
    }

    private void initView(View view){
        et_pwd = view.findViewById(R.id.et_pwd);
        et_pwd2 = view.findViewById(R.id.et_pwd2);
        btnOk = view.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        pwd1 = et_pwd.getText().toString();
        pwd2 = et_pwd2.getText().toString();
        // Nothing is compared here; both strings go to the presenter as typed. If either field is
        // empty the click does nothing and shows no message.
        if(!pwd1.isEmpty() && !pwd2.isEmpty()){
            LogUtil.d(phone);
            presenter.register(phone, pwd1, pwd2, code);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored so onStart can cast it to Register1Activity; a different host throws
        // ClassCastException there, not here.
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getMessage must return a non-null event by now, or the next line throws
        // NullPointerException.
        messageEvent = ((Register1Activity) mContext).getMessage();
        code = messageEvent.getCode();
        phone = messageEvent.getPhone();
    }

    @Override
    public void showErrorToast(String err) {
        TastyToast.makeText(getContext(), err, Toast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void showDialog() {
        // Kept so dismissDialog can close it; each call replaces the reference, so only the most
        // recent dialog is dismissed.
        dialog = DialogUIUtils.showLoadingVertical(getContext(), "\u52A0\u8F7D\u4E2D...").show();
    }

    @Override
    public void dismissDialog() {
        LogUtil.d("dismissDialog");
        // Covers a dismissDialog that arrives before any showDialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void skip(LoginInputBean bean) {
        TastyToast.makeText(getActivity(), "注册成功", Toast.LENGTH_LONG, TastyToast.SUCCESS);
        LogUtil.d(bean.toString());
        Intent intent = new Intent();
        Bundle bundle =new Bundle();
        // Works because LoginInputBean is Serializable; a receiver must read it under the same
        // key.
        bundle.putSerializable("bean",bean);
        intent.putExtras(bundle);
        // Assumes the fragment is still attached when the presenter calls back; getActivity()
        // returns null otherwise.
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    /**
     * Empty: this page does not request codes.
     */
    @Override
    public void getMsgCodeSuccess1(MsgCodeBean.ResultBean resultBean) {

    }

    @Override
    public void getParentLoginCodeAsyncSuccess(GetPhoneCodeLoginBeanResult getPhoneCodeLoginBeanResult) {

    }

    @Override
    public void getParentLoginCodeAsyncFail(String e) {

    }

    @Override
    public void forgetPasswordAsyncSuccess(ChangePasswordBeanResult changePasswordBeanResult) {

    }

    @Override
    public void forgetPasswordAsyncFail(String e) {

    }
}
