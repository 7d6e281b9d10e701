/*
 * Hosts four tab pages (HomeFragment, ParentsFragment, FriendFragment, MineFragment) in one
 * container and switches among them from a RadioGroup by hiding the current page and showing, or
 * first adding, the chosen one. onCreate builds the pages, adds the first one and then wires the
 * radio listener. onStart may re-check a tab from tag, looks up an image inside HomeFragment's
 * view and shows a guide over it while a stored flag is still 0. HomeFragment reports a bind
 * through bindSuccess and sendModeType, which lead to a confirmation dialog that can open
 * AppManageActivity with the stored mode. The back key sends the user to the launcher instead of
 * closing this screen.
 */
package com.alnedor.parent.module.main.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.acker.simplezxing.activity.CaptureActivity;
import com.app.hubert.library.Controller;
import com.app.hubert.library.NewbieGuide;
import com.app.hubert.library.OnGuideChangedListener;
import com.app.hubert.library.OnPageChangedListener;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.appManage.view.AppManageActivity;
import com.alnedor.parent.module.main.fragment.HomeFragment;
import com.alnedor.parent.module.main.fragment.ParentsFragment;
import com.alnedor.parent.module.main.fragment.FriendFragment;
import com.alnedor.parent.module.main.fragment.MineFragment;
import com.yuyh.library.EasyGuide;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * @function 主页
 */
@ContentView(R.layout.main_new)
public class HomeActivity extends BaseActivity implements HomeFragment.OnBindSuccessListener {
    /**
     * Index into fragments of the page currently shown; it starts at 0, matching the HomeFragment
     * added in initFragment.
     */
    private int mIndex;
    private RadioGroup radioGroup;
    private Fragment aFragment, bFragment, dFragment, eeFragment, eFragment;
    private Fragment[] fragments;
    private FrameLayout content;
    private ImageView iv_erweima;
    /**
     * Mode last reported by HomeFragment through sendModeType; it stays 0 until then and is passed
     * to AppManageActivity when the bind dialog is confirmed.
     */
    private int modetype = 0;
    EasyGuide easyGuide;

    /**
     * 网址连接
     */
    public final static String mUpdateUrl = x.app().getString(R.string.server_url) + "/AppUpdate/json/student.txt";
    /**
     * 请求码
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;

    /**
     * Selects the tab checked in onStart: 1 to 4 map to home, parent, friend and settings, while 0
     * (the default) or any other value leaves the current tab alone.
     */
    private int tag;

    @Override
    protected void initToolbar(Toolbar toolbar) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        radioGroup = findViewById(R.id.radiogroup);
        // initFragment runs before the listener is attached, so fragments is already filled when
        // any check change reaches setIndexSelected, which indexes into it.
        initFragment();
        setRadioListener();

    }

    private void setRadioListener() {
        // Maps each radio id to a page index; an unknown id falls back to page 0.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.homeText:
                        setIndexSelected(0);
                        break;
                    case R.id.parentText:
                        setIndexSelected(1);
                        break;
                    case R.id.friendText:
                        setIndexSelected(2);
                        break;
                    case R.id.mySetting:
                        setIndexSelected(3);
                        break;
                    default:
                        setIndexSelected(0);
                        break;
                }
            }
        });
    }

    /**
     * Creates all four pages up front but adds only HomeFragment; setIndexSelected adds each of
     * the others the first time it is chosen.
     */
    private void initFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        aFragment = new HomeFragment();
        bFragment = new ParentsFragment();
        dFragment = new FriendFragment();
        eeFragment = new MineFragment();
        fragments = new Fragment[]{aFragment, bFragment, dFragment, eeFragment};
        //添加显示第一个fragment
        ft.add(R.id.content, aFragment).commit();
        // mIndex is already 0 here, so this call returns at once and neither adds nor shows
        // anything.
        setIndexSelected(0);
    }

    private void showNewbieGuide() {
        // A stored value of 0 means the guide has not been shown yet.
        int zheDang = SPUtilSetting.getZheDang(HomeActivity.this);
        if (zheDang == 0) {
            NewbieGuide.with(this)
                    .setLabel("page")
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                        }
                    })
                    .setOnPageChangedListener(new OnPageChangedListener() {
                        @Override
                        public void onPageChanged(int page) {

                        }
                    })
                    .alwaysShow(true)
                    .addHighLight(iv_erweima)
                    .setLayoutRes(R.layout.view_guide)
                    .fullScreen(true)
                    .asPage()
                    .show();
            // The flag is set to 1 right after show(), so later onStart calls skip the guide even
            // if the user leaves it early.
            SPUtilSetting.setZheDang(HomeActivity.this, 1);
        }
    }

    /**
     * One transaction hides the page at mIndex and shows the target, adding it to R.id.content
     * first if it is not added yet; re-selecting the current index does nothing. Example: going
     * from 0 to 2 for the first time hides HomeFragment, adds and shows FriendFragment, then sets
     * mIndex to 2. The index must be 0 to 3, or fragments[index] throws.
     */
    private void setIndexSelected(int index) {
        if (mIndex == index) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        //隐藏
        ft.hide(fragments[mIndex]);
        //判断是否添加
        if (!fragments[index].isAdded()) {
            ft.add(R.id.content, fragments[index]).show(fragments[index]);
        } else {
            ft.show(fragments[index]);
        }

        // commit() only schedules the transaction; mIndex is updated right away, so the next call
        // hides the page just chosen even if this transaction has not run yet.
        ft.commit();
        //再次赋值
        mIndex = index;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default back handling, which would finish
        // this activity, does not run; all other keys go to the superclass.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //返回桌面
                startMain();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Starts the launcher's home intent in a new task, leaving this activity in the background
     * instead of closing it.
     */
    private void startMain() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    /**
     * The toolbar home icon starts the bind flow, menu_item1 is consumed with no action, and any
     * other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        LogUtil.d(" onOptionsItemSelected: " + item.getItemId());
        if (item.getItemId() == android.R.id.home) {
            //点击图标
            setBtnBind();
        } else if (item.getItemId() == R.id.menu_item1) {
            //点击子菜单11
        } else {


            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Opens the scanner at once when camera permission is already granted; otherwise it only
     * requests the permission under REQ_CODE_PERMISSION, and the scanner does not open in this
     * call.
     */
    public void setBtnBind() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQ_CODE_PERMISSION);
        } else {
            startCaptureActivityForResult();
        }
    }

    /**
     * Neither overload calls super, so nothing, not even fragment state, goes into the saved
     * bundle; after recreation onCreate builds a fresh set of pages.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The scanner's settings travel in one Bundle under the extra "SETTING_BUNDLE"; its key names
     * must match the ones CaptureActivity reads.
     */
    private void startCaptureActivityForResult() {
        Intent intent = new Intent(HomeActivity.this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        // 这里设置是否需要扫码完成后声音提示
        bundle.putBoolean("NEED_BEEP", true);
        // 这里设置是否需要扫码完成后震动一下
        bundle.putBoolean("NEED_VIBRATION", true);
        // 是否需要曝光补偿来方便扫码
        bundle.putBoolean("NEED_EXPOSURE", false);
        bundle.putByte("FLASHLIGHT_MODE", (byte) 0);
        // 设置扫码框的方向
        bundle.putByte("ORIENTATION_MODE", (byte) 2);
        bundle.putBoolean("SCAN_AREA_FULL_SCREEN", true);
        bundle.putBoolean("KEY_NEED_SCAN_HINT_TEXT", true);
        intent.putExtra("SETTING_BUNDLE", bundle);

        // Request code 61680 tags the scan result when it comes back to onActivityResult.
        startActivityForResult(intent, 61680);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A check that changes the selection fires the radio listener, so it also switches the
        // page.
        switch (tag) {
            case 1:
                radioGroup.check(R.id.homeText);
                break;
            case 2:
                radioGroup.check(R.id.parentText);
                break;
            case 3:
                radioGroup.check(R.id.friendText);
                break;
            case 4:
                radioGroup.check(R.id.mySetting);
                break;
            default:
                break;
        }
        // Needs HomeFragment's view to exist by this point; getView() returns null before the
        // fragment has built its view, and this call would then throw. The lookup repeats on every
        // start.
        iv_erweima = aFragment.getView().findViewById(R.id.iv_erweima);
        showNewbieGuide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by HomeFragment after a successful bind: it shows the confirmation dialog, then
     * broadcasts an intent with action "myReceiver" without waiting for the user's answer.
     */
    @Override
    public void bindSuccess() {
        LogUtil.d("bindSuccess");
        tanchuang();

        Intent intent = new Intent("myReceiver");
        sendBroadcast(intent);
    }

    /**
     * Must be called before the user confirms the dialog for the mode to reach AppManageActivity,
     * because the click handler reads modetype at tap time, not when the dialog is built.
     */
    @Override
    public void sendModeType(int modeType) {
        this.modetype = modeType;
    }

    /**
     * 提示框
     */
    private void tanchuang() {
        // 创建绑定成功提示框
        final AlertDialog bindDialog = new AlertDialog.Builder(this).setTitle("消息提醒").setMessage("孩子端已绑定成功，是否跳转到管理模板页面?")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button carries the confirm label and opens
                        // AppManageActivity with value 1 and the current modetype; the positive
                        // button has no listener and only dismisses the dialog.
                        Intent intent = new Intent(HomeActivity.this, AppManageActivity.class);
                        intent.putExtra("value", 1);
                        intent.putExtra("modeType", modetype);
                        startActivity(intent);
                    }
                }).setPositiveButton("取消", null).setCancelable(false).create();
        // setCancelable(false) means the back key and outside taps cannot dismiss the dialog, so
        // one of its two buttons must be used. A freshly created dialog is not showing yet, so
        // show() runs on each call.
        if (!bindDialog.isShowing()) {
            bindDialog.show();
        }
    }
}
