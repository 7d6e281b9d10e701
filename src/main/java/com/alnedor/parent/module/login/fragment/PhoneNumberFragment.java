/*
 * Phone-number step of a multi-page flow. A TextWatcher checks the field again after every edit
 * and toggles the send button, and the first accepted click builds a MessageEvent from 1 and the
 * number and hands it to the host. onAttach requires the host to implement OnSongListener, and
 * onDetach clears it. A LinearLayoutView reports keyboard state through stateChange, which shows
 * or hides keyWordView. onCreateView wires the views and the watcher, and onStart attaches the
 * click handler.
 */
package com.alnedor.parent.module.login.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alnedor.parent.R;
import com.alnedor.parent.module.login.view.LinearLayoutView;
import com.vondear.rxtools.RxRegUtils;

import org.xutils.common.util.LogUtil;

/**
 * Phone entry page. It enables the send button only for a valid mobile number and hands the number
 * to the host through OnSongListener.
 */
public class PhoneNumberFragment extends Fragment  implements View.OnClickListener,LinearLayoutView.KeyBordStateListener{

    private EditText mEditText;
    private Button mBtn;
    private Dialog dialog;
    /**
     * 60000 / 1000 gives 60 intervals per wait.
     */
    public static final long WAIT_TIME = 60000;
    public static final long INTERVAL_TIME = 1000;
    /**
     * Guard used in onClick; zero means no event has been sent yet by this instance.
     */
    private int getCodeCount;

    /**
     * Custom root layout that reports keyboard show and hide; this fragment registers itself as
     * its listener in onCreateView.
     */
    private LinearLayoutView loginView;
    private LinearLayout keyWordView;



    /**
     * Latest text of the edit field, refreshed by textWatcher; it stays null until the first edit.
     */
    private String phoneNumber=null;


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads mEditText rather than s; both hold the same text once the edit is done.
            phoneNumber = mEditText.getText().toString();
            // Empty or invalid text disables the button. Disabling it does not undo the background
            // set for the valid case.
            if (!phoneNumber.isEmpty()) {
                // Checked after every keystroke, so the button follows the text as it is typed or
                // deleted.
                if (isPhoneNumberValid(phoneNumber)) {
                    mBtn.setEnabled(true);
                    mBtn.setBackgroundResource(R.drawable.btn_background1);
                    Log.e("@@@", "ture");
                }
                else {
                    mBtn.setEnabled(false);
                    Log.e("@@@", "false");
                }
            } else {
                mBtn.setEnabled(false);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view =inflater.inflate(R.layout.xfragment_item,container,false);
        mEditText=view.findViewById(R.id.mEditText);
        mBtn=view.findViewById(R.id.mBtn);

        loginView= view.findViewById(R.id.loginView);
        keyWordView=view.findViewById(R.id.keyWordView);

        // stateChange may run as soon as the layout reports a keyboard change, and it uses
        // keyWordView, so keyWordView must be found before this line.
        loginView.setKeyBordStateListener(this);

        LogUtil.d("phoneNumberFragment-onCreateView");
        // The button stays disabled until a valid number is typed, so phoneNumber is non-null
        // whenever the user can click it.
        mBtn.setEnabled(false);
        // Added after the button is disabled, so the button stays off until the first edit.
        mEditText.addTextChangedListener(textWatcher);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d("phoneNumberFragment-onStart");
        // Set on every start; setOnClickListener replaces the earlier listener, so clicks are not
        // handled twice.
        mBtn.setOnClickListener(this);

    }
    /**
     * 判断手机号
     * @param phoneNumber
     * @return
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        // textWatcher calls this only with non-empty text, so the empty case never reaches
        // RxRegUtils.
        return RxRegUtils.isMobileExact(phoneNumber);
    }

    /**
     * Callback through which the host receives the MessageEvent built in onClick.
     */
    public interface OnSongListener {
        public void song(MessageEvent phoneNumber);
    }

    /**
     * Package-private; set in onAttach or setListener and cleared in onDetach.
     */
    OnSongListener listener;



    // 当Fragment與Activity綁定時，此方法會被呼叫
    // Context的參數帶入的即是綁定的Activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 先確定Activity有沒有實作介面
        try {
            // The host must implement OnSongListener, or attaching fails with ClassCastException.
            listener = ( OnSongListener )context;
        // 若沒有則丟一個執行期例外
        } catch( ClassCastException e ) {
            // The host's toString goes into the message, so the crash names the activity that
            // lacks the interface.
            throw new ClassCastException( context.toString() +
                    " must implement OnSongListener");
        }
    }

    @Override
    public void onClick(View v) {
        // A null listener, as after onDetach, makes the click do nothing and leaves the counter
        // unchanged.
        if(listener!=null){
            Log.i("auroral","获取验证码1");
            // getCodeCount is never reset here, so only the first click per fragment instance
            // sends an event.
            if (getCodeCount ==0){
                Log.i("auroral","获取验证码2");
                getCodeCount++;
                // Delivered synchronously during the click, with the number that the enabled
                // button shows to be valid.
                listener.song(new MessageEvent(1,phoneNumber));
            }
        }
    }

    @Override
    public void stateChange(int state) {
        // State 0 shows keyWordView and state 1 hides it. Any other value is ignored.
        switch (state){
            case 0:
                keyWordView.setVisibility(View.VISIBLE);
                break;
            case 1:
                keyWordView.setVisibility(View.GONE);
                break;
        }


    }
        /**
         * Replaces the listener that onAttach set.
         */
        public void setListener(OnSongListener listener) {
        this.listener = listener;
    }

    /**
     * 当Fragment原本處於活動狀態然後結束活動需要從管理員中刪除時 調用
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that clicks after detaching send nothing. onAttach sets it again.
        this.listener = null;
    }
}
