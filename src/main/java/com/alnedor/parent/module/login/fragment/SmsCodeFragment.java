/*
 * SMS code step of registration. onCreateView reads the phone from Register1Activity's
 * MessageEvent, asks RegisterPresenter to send a code, and registers an SmsObserver on the SMS
 * provider that posts codes back through mHandler into the code field. Once six characters are
 * present and a send has succeeded, a progress dialog shows for two seconds, then mHandler builds
 * a MessageEvent with phone, code and 2 and hands it to the host's OnSongCodeListener. A global
 * layout listener pads the root by the keyboard height and scrolls to the bottom. onDestroy
 * unregisters the observer and onDetach clears the callback.
 */
package com.alnedor.parent.module.login.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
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
import com.alnedor.parent.module.main.ui.MNPasswordEditText;
import com.vondear.rxtools.RxUtils;

import org.xutils.common.util.LogUtil;

public class SmsCodeFragment extends Fragment implements RegisterContract.View, View.OnClickListener {
    private ClipData mClipData;
    /**
     * Clipboard service, and the last clip read from it; both are used only by the long-press
     * paste handler.
     */
    private ClipboardManager mClipboardManager;
    private Dialog dialog;
    private MNPasswordEditText mPswEditText;
    /**
     * Saved in onAttach and cast to Register1Activity in onCreateView; onAttach always runs first
     * in the fragment lifecycle.
     */
    private Context context;

    private TextView nullCode;
    private RegisterContract.Presenter presenter;
    private LinearLayout xLinearLayout;
    /**
     * Created in initSmsObserver and passed to unregisterContentObserver in onDestroy.
     */
    private SmsObserver mObserver;
    private TextView phoneShow;
    /**
     * Read once in onCreateView; only its phone is used here.
     */
    private MessageEvent mesage;

    /**
     * 监听器
     */
    private OnSongCodeListener codeListenerCallBack;

    /**
     * The host activity must implement this, because onAttach casts the context to it.
     */
    public interface OnSongCodeListener {
        void onSetCodeCallBack(MessageEvent messageFragmentToactivity);
    }

    /**
     * Non-null once a send has succeeded; checkMsgCode reads only this, so it is the gate for
     * moving on.
     */
    private MsgCodeBean.ResultBean resultBean1;
    /**
     * Used for resends and copied into the outgoing MessageEvent.
     */
    private String phoneNumber;
    /**
     * Created in textWatcher before the delay thread starts, and dismissed by mHandler's 101 case.
     */
    private ProgressDialog dialog1;
    /**
     * Last six-character entry, written by textWatcher and read by mHandler when it builds the
     * outgoing event; the local code in the MSG_RECEIVED_CODE case hides this field.
     */
    private String code;
    private LinearLayout ll_linear;
    /**
     * Root view, kept so setListener's layout callback can measure and pad it.
     */
    private View view;
    private NonFocusingScrollView mContainerSv;

    /**
     * 倒计时总时间
     */
    public static final long WAIT_TIME = 60 * 1000L;

    /**
     * 倒计时间隔时间
     */
    public static final long INTERVAL_TIME = 1000L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yfragment_item, container, false);
        LogUtil.d("smsCodeFragment-onCreateView");

        // The presenter must exist before getMsgCode below; a code is sent each time onCreateView
        // runs.
        presenter = new RegisterPresenter(this);
        // Casts the context saved in onAttach; a host that is not a Register1Activity throws
        // ClassCastException here.
        mesage = ((Register1Activity) context).getMessage();
        phoneNumber = mesage.getPhone();
        // The result comes back through getMsgCodeSuccess1.
        presenter.getMsgCode(phoneNumber);
        mClipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        mPswEditText = view.findViewById(R.id.mPswEditText);
        nullCode = view.findViewById(R.id.nullCode);
        ll_linear = view.findViewById(R.id.ll_linear);
        phoneShow = view.findViewById(R.id.phoneShow);
        mContainerSv = view.findViewById(R.id.sv_content);

        nullCode.setOnClickListener(this);
        // SMS autofill and long-press paste both set text on this field, so both go through the
        // same six-character check.
        mPswEditText.addTextChangedListener(textWatcher);

        xLinearLayout = view.findViewById(R.id.xLinearLayout);

        //长按粘贴功能
        mPswEditText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //获取剪贴板的数据
                mClipData = mClipboardManager.getPrimaryClip();
                // getItemAt(0) expects a clip with at least one item; a first item with no text
                // leads to the error toast.
                if (mClipData != null && mClipData.getItemAt(0).getText() != null) {
                    ClipData.Item item = mClipData.getItemAt(0);
                    String text = item.getText().toString();
                    // Setting the text runs textWatcher, so a pasted six-character code goes
                    // straight to the check.
                    mPswEditText.setText(text);
                } else {
                    TastyToast.makeText(getContext(), "\u6CA1\u6709\u53EF\u590D\u5236\u7684\u5185\u5BB9", Toast.LENGTH_SHORT, TastyToast.ERROR).show();
                }

                // Returning false leaves the long press unconsumed, so the normal long-press
                // handling still runs after the paste.
                return false;
            }
        });

        //1、初始化短信观察者  2、注册短信观察者
        initSmsObserver();

        // Runs after view and mContainerSv are assigned, since the callback uses both.
        setListener();
        return view;
    }

    /**
     * 描述：设置监听，实现软键盘高度变化时ScrollView跟着变化
     */
    protected void setListener() {
        //添加布局的视图状态变化监听
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {//当键盘弹出隐藏的时候会 调用此方法。
                //-------获取可显示空间的可视高度------
                Rect r = new Rect();
                //测量当前View可显示区域的可视高度
                view.getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getRootView().getHeight(); //得到屏幕高度
                int keypadHeight = screenHeight - r.bottom;  //计算键盘高度=总高度 - 可显示空间的高度
                // For example, a root height of 2000 with a visible bottom of 1400 gives a
                // keyboard of 600, above 2000 × 0.15 = 300, so the root is padded by 600.
                if (keypadHeight > screenHeight * 0.15) {
                    // 软键盘显示：解决scrollview获焦后底部布局被顶上去的问题
                    view.setPadding(0, 0, 0, keypadHeight);
                    //将scrollview滚动至底部
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Posted 100 ms later so the scroll runs after the new padding has
                            // been laid out.
                            mContainerSv.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 100);
                } else {
                    // 软键盘隐藏：重置底部布局与底部的距离
                    view.setPadding(0, 0, 0, 0);
                }
            }
        });
    }

    /**
     * 初始化监听者
     */
    private void initSmsObserver() {
        // mHandler is the channel the observer posts received codes to.
        mObserver = new SmsObserver(getActivity(), mHandler);
        Uri uri = Uri.parse("content://sms");
        getActivity().getContentResolver().registerContentObserver(uri, true, mObserver);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("smsCodeFragment-onAttach");

        this.context = context;
        try {
            codeListenerCallBack = (OnSongCodeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnSongListener");
        }
    }

    @Override
    public void showErrorToast(String err) {
        TastyToast.makeText(getActivity(), err, Toast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void showDialog() {
        dialog = DialogUIUtils.showLoadingVertical(getActivity(), "\u52A0\u8F7D\u4E2D...").show();
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Empty: SetPasswordFragment's skip finishes registration.
     */
    @Override
    public void skip(LoginInputBean bean) {

    }

    @Override
    public void getMsgCodeSuccess1(MsgCodeBean.ResultBean resultBean) {
        // A null result counts as a failed send and leaves resultBean1 as it was, so an earlier
        // successful send still lets checkMsgCode pass.
        if (resultBean != null) {
            // 60000 ms with 1000 ms steps gives a 60-step countdown on nullCode.
            RxUtils.countDown(nullCode, WAIT_TIME, INTERVAL_TIME, getString(R.string.get_msg_code1));
            phoneShow.setText("短信已成功的发送到" + phoneNumber + "手机，请耐心等待10秒左右，请注意查收");
            resultBean1 = resultBean;
            LogUtil.d(resultBean1.toString());
        } else {
            phoneShow.setText("短信发送失败请点击重新获取短信验证码");
        }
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

    /**
     * 观察对象监听回调
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The code text comes in obj; setting it runs textWatcher, which then applies the
            // six-character check.
            if (msg.what == Register1Activity.MSG_RECEIVED_CODE) {
                //收到短信验证码，填入输入框
                String code = (String) msg.obj;
                mPswEditText.setText(code);
            }
            // 101 is the message posted by the delay thread started in textWatcher.
            if (msg.what == 101) {// 验证码已输入，通知activity
                dialog1.dismiss();
                MessageEvent arg = new MessageEvent();
                arg.setPhone(phoneNumber);
                arg.setCode(code);
                // Marked with 2, where PhoneNumberFragment's event uses 1.
                arg.setData(2);
                // Needed because onDetach clears the callback and this message can arrive two
                // seconds after the check in textWatcher.
                if (codeListenerCallBack != null) {
                    codeListenerCallBack.onSetCodeCallBack(arg);
                }
            }

        }
    };

    /**
     * 输入验证码变化
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only exactly six characters go on; for example a pasted seven-character string does
            // nothing, and deleting down to five does nothing either.
            if (s.length() == 6) {

                // 验证码已发送则显示加载框，进入设置密码 (验证码在注册时由服务端校验)
                code = mPswEditText.getText().toString();
                if (!checkMsgCode(code)) {
                    Toast.makeText(getContext(), "验证码错误或已过期", Toast.LENGTH_SHORT).show();
                } else {
                    // Each six-character edit creates a new dialog and a new thread.
                    dialog1 = new ProgressDialog(getActivity());
                    dialog1.show();
                    new Thread() {
                        public void run() {
                            try {
                                // Waits two seconds off the main thread, then posts 101 so the UI
                                // work runs on the handler's thread.
                                Thread.sleep(2 * 1000);
                                Message message = Message.obtain();
                                message.what = 101;
                                mHandler.sendMessage(message);
                            } catch (InterruptedException e) {
                                // If the thread is interrupted, no 101 message is posted and the
                                // progress dialog stays open.
                                e.printStackTrace();
                            }
                        }
                    }.start();

                }

            }
        }
    };

    /**
     * 验证码已发送才能继续; 验证码本身随注册请求交给服务端比对
     */
    private boolean checkMsgCode(String msgCode) {
        LogUtil.d(String.valueOf(resultBean1 != null));
        return resultBean1 != null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.nullCode:
                // Resend asks the presenter again and restarts the countdown at once, before any
                // result comes back; getMsgCodeSuccess1 starts another countdown on the same view
                // if that send succeeds.
                presenter.getMsgCode(phoneNumber);
                RxUtils.countDown(nullCode, WAIT_TIME, INTERVAL_TIME, getString(R.string.get_msg_code1));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d("smsCodeFragment-onStart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in onCreateView; getActivity() must still be non-null at
        // this point.
        getActivity().getContentResolver().unregisterContentObserver(mObserver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a 101 message that arrives after detaching does not call the old host.
        codeListenerCallBack = null;
    }
}
