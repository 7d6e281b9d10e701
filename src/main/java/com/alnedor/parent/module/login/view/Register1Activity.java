/*
 * Hosts a three-step registration in one FrameLayout: phone number, then SMS code, then password,
 * each step a fragment swapped in with replace. The fragments call back through the OnSongListener
 * and OnSongCodeListener interfaces. song with data 1 moves to the code step, and
 * onSetCodeCallBack moves to the password step. Each move recolors three label TextViews so the
 * current step uses colorPrimary and the finished one turns gray. The latest MessageEvent is kept
 * and returned by getMessage.
 */
package com.alnedor.parent.module.login.view;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.parent.module.login.fragment.MessageEvent;
import com.alnedor.parent.module.login.fragment.PhoneNumberFragment;
import com.alnedor.parent.module.login.fragment.SmsCodeFragment;
import com.alnedor.parent.module.login.fragment.SetPasswordFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class Register1Activity extends AppCompatActivity implements PhoneNumberFragment.OnSongListener, SmsCodeFragment.OnSongCodeListener {

	private List<Fragment> mList;


	private PhoneNumberFragment phoneNumberFragment;
	private SmsCodeFragment smsCodeFragment;
	private SetPasswordFragment setPasswordFragment;
	private FrameLayout frameLayout;
	private TextView mTextView1;
	private TextView mTextView2;
	private TextView mTextView3;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pan mode shifts the window instead of resizing it when the keyboard opens, so the
		// fragment container keeps its size.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_register_f);

		LogUtil.d("activity-onCreate");
		initView();
		setFragments();
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		frameLayout = findViewById(R.id.frameLayout);
		mTextView1 = findViewById(R.id.mTextView1);
		mTextView2 = findViewById(R.id.mTextView2);
		mTextView3 = findViewById(R.id.mTextView3);

		// Shows the phone step first and highlights its label.
		initPhoneNumberFragment();
		ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.colorPrimary);
		if (csl != null) {
			mTextView1.setTextColor(csl);
		}
	}


	/**
	 * Reuses the existing fragment instance if there is one. replace removes whichever step is in
	 * frameLayout, and commit applies the change asynchronously; the other two init methods follow
	 * the same pattern.
	 */
	private void initPhoneNumberFragment() {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if (phoneNumberFragment == null) {
			phoneNumberFragment = new PhoneNumberFragment();
		}
		transaction.replace(R.id.frameLayout, phoneNumberFragment);
		transaction.commit();
	}

	private void initSmsCodeFragment() {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if (smsCodeFragment == null) {
			smsCodeFragment = new SmsCodeFragment();
		}
		transaction.replace(R.id.frameLayout, smsCodeFragment);
		transaction.commit();
	}

	private void initSetPasswordFragment() {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if (setPasswordFragment == null) {
			setPasswordFragment = new SetPasswordFragment();
		}
		transaction.replace(R.id.frameLayout, setPasswordFragment);
		transaction.commit();
	}

	public static final int MSG_RECEIVED_CODE = 1;

	/**
	 * Creates fresh instances for all three steps and collects them in mList. Because onCreate
	 * calls this after initView, the code and password steps shown later are these instances.
	 */
	private List<Fragment> setFragments() {
		mList = new ArrayList<Fragment>();
		phoneNumberFragment = new PhoneNumberFragment();
		smsCodeFragment = new SmsCodeFragment();
		setPasswordFragment = new SetPasswordFragment();
		mList.add(phoneNumberFragment);
		mList.add(smsCodeFragment);
		mList.add(setPasswordFragment);
		return mList;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public MessageEvent getMessage() {
		return message;
	}

	private MessageEvent message;

	/**
	 * This override never calls super, so Back neither pops fragments nor finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		//屏蔽返回按钮的回退事件
	}

	private int index = 0;

	/**
	 * Stores the event first so getMessage returns it, then reads its data as the next step. Only
	 * 1 acts: it shows the SMS code step and moves the highlight from the first label to the
	 * second. Values 2 to 5, and any other value, leave the screen as it is.
	 */
	@Override
	public void song(MessageEvent messageEvent) {
		message = messageEvent;
		LogUtil.d(messageEvent.toString());
		int type = messageEvent.getData();

		switch (type) {
			case 1:

				initSmsCodeFragment();
				Resources resource = getBaseContext().getResources();
				ColorStateList csl = resource.getColorStateList(R.color.gray);
				ColorStateList csl1 = resource.getColorStateList(R.color.colorPrimary);
				if (csl != null && csl1 != null) {
					mTextView1.setTextColor(csl);
					mTextView2.setTextColor(csl1);
				}
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
		}
	}


	/**
	 * Called by the SMS code step: it stores the event, shows the password step, grays the second
	 * label and highlights the third. Unlike song, it applies the colors without a null check.
	 */
	@Override
	public void onSetCodeCallBack(MessageEvent event) {
		message = event;
		initSetPasswordFragment();
		Resources resource1 = getBaseContext().getResources();
		ColorStateList csla = resource1.getColorStateList(R.color.gray);
		ColorStateList cslb = resource1.getColorStateList(R.color.colorPrimary);
		mTextView2.setTextColor(csla);
		mTextView3.setTextColor(cslb);
	}
}
