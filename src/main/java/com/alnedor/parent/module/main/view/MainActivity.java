/*
 * Main parent screen with five pages in one container; each page is created on first use and
 * switched to by hiding every existing page, then showing or adding the chosen one in a single
 * transaction. Each switch also restyles the bottom tabs so that the chosen tab's text and icon
 * are highlighted. On create it opens page 0 and asks for storage, phone-state and location
 * permissions, and each resume runs a version check against mUpdateUrl. The toolbar home icon
 * leads through a camera permission check to a QR scanner. The back key sends the user to the
 * launcher, and finishing the activity clears the saved token.
 */
package com.alnedor.parent.module.main.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.acker.simplezxing.activity.CaptureActivity;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.BaseActivity;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.common.update.CheckVersionUtil;
import com.alnedor.parent.module.main.fragment.HomeFragment;
import com.alnedor.parent.module.main.fragment.ParentsFragment;
import com.alnedor.parent.module.main.fragment.ComingSoonFragment;
import com.alnedor.parent.module.main.fragment.FriendFragment;
import com.alnedor.parent.module.main.fragment.MainMineFragment;

import kr.co.namee.permissiongen.PermissionGen;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 主页面
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    /**
     * Request code shared by the camera permission request in setBtnBind and its handling in
     * onRequestPermissionsResult.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;
    public String parentCode;

    /**
     * These tab views are filled by xUtils injection and must already be set when onCreate calls
     * switchPage(0), because setA touches them.
     */
    @ViewInject(R.id.iv_aa)
    private ImageView iv_aa;
    @ViewInject(R.id.tv_a)
    private TextView tv_a;

    @ViewInject(R.id.iv_bb)
    private ImageView iv_bb;

    @ViewInject(R.id.tv_b)
    private TextView tv_b;

    @ViewInject(R.id.iv_dd)
    private ImageView iv_dd;

    @ViewInject(R.id.tv_d)
    private TextView tv_d;

    @ViewInject(R.id.iv_ee)
    private ImageView iv_ee;

    @ViewInject(R.id.tv_e)
    private TextView tv_e;
    /**
     * One slot for each page index from 0 to 4; a slot stays null until switchPage first opens
     * that page, and hideFragment skips null slots.
     */
    private Fragment aFragment, bFragment, cFragment, dFragment, eFragment;
    private Dialog dialog;
    /**
     * 检查版本更新
     */
    public final static String mUpdateUrl = x.app().getString(R.string.server_url) + "/AppUpdate/json/parent.txt";
    private static final String URL = x.app().getString(R.string.server_url) + "/signalr/hubs";

    @Override
    protected void initToolbar(Toolbar toolbar) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("Create");

        // Page 0 is created and added here, so HomeFragment is the first visible page.
        switchPage(0);
        setPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new checker is built on every resume, so the check repeats each time the screen
        // returns to the foreground, not only at launch.
        CheckVersionUtil util = new CheckVersionUtil(this, mUpdateUrl);
        util.check(false);
    }

    private void initReceiver() {
    }

    /**
     * xUtils binds this private method as the click handler for the four tab containers.
     */
    @Event(value = {R.id.ll_a, R.id.ll_b, R.id.ll_d, R.id.ll_e}, type = View.OnClickListener.class)
    private void onClick(View view) {
        // Clicks map to pages 0, 1, 3 and 4. Page 2 (ComingSoonFragment with setC, which grays every tab)
        // is reached only by calling switchPage(2) directly.
        switch (view.getId()) {
            case R.id.ll_a:
                switchPage(0);
                break;
            case R.id.ll_b:
                switchPage(1);
                break;
            case R.id.ll_d:
                switchPage(3);
                break;
            case R.id.ll_e:
                switchPage(4);
                break;
        }
    }

    /**
     * Requests five permissions under request code 100; onRequestPermissionsResult below acts only
     * on REQ_CODE_PERMISSION, so results for code 100 get only the superclass call there.
     */
    private void setPermission() {
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .request();
    }

    /**
     * setA, setB, setD and setE each give one tab the main color and its _1 icon, and gray out the
     * other three text labels and icons.
     */
    private void setA() {
        tv_a.setTextColor(getResources().getColor(R.color.main_color));
        tv_b.setTextColor(getResources().getColor(R.color.gray));
        tv_d.setTextColor(getResources().getColor(R.color.gray));
        tv_e.setTextColor(getResources().getColor(R.color.gray));

        iv_aa.setImageResource(R.mipmap.aa_1);
        iv_bb.setImageResource(R.mipmap.bb);
        iv_dd.setImageResource(R.mipmap.dd);
        iv_ee.setImageResource(R.mipmap.ee);
    }

    private void setB() {
        tv_b.setTextColor(getResources().getColor(R.color.main_color));
        tv_a.setTextColor(getResources().getColor(R.color.gray));
        tv_d.setTextColor(getResources().getColor(R.color.gray));
        tv_e.setTextColor(getResources().getColor(R.color.gray));

        iv_bb.setImageResource(R.mipmap.bb_1);
        iv_aa.setImageResource(R.mipmap.aa);
        iv_dd.setImageResource(R.mipmap.dd);
        iv_ee.setImageResource(R.mipmap.ee);
    }

    private void setC() {
        tv_a.setTextColor(getResources().getColor(R.color.gray));
        tv_b.setTextColor(getResources().getColor(R.color.gray));
        tv_d.setTextColor(getResources().getColor(R.color.gray));
        tv_e.setTextColor(getResources().getColor(R.color.gray));

        iv_aa.setImageResource(R.mipmap.aa);
        iv_bb.setImageResource(R.mipmap.bb);
        iv_dd.setImageResource(R.mipmap.dd);
        iv_ee.setImageResource(R.mipmap.ee);
    }

    private void setD() {
        tv_d.setTextColor(getResources().getColor(R.color.main_color));
        tv_a.setTextColor(getResources().getColor(R.color.gray));
        tv_b.setTextColor(getResources().getColor(R.color.gray));
        tv_e.setTextColor(getResources().getColor(R.color.gray));

        iv_aa.setImageResource(R.mipmap.aa);
        iv_bb.setImageResource(R.mipmap.bb);
        iv_dd.setImageResource(R.mipmap.dd_1);
        iv_ee.setImageResource(R.mipmap.ee);
    }

    private void setE() {
        tv_e.setTextColor(getResources().getColor(R.color.main_color));
        tv_a.setTextColor(getResources().getColor(R.color.gray));
        tv_b.setTextColor(getResources().getColor(R.color.gray));
        tv_d.setTextColor(getResources().getColor(R.color.gray));

        iv_ee.setImageResource(R.mipmap.ee_1);
        iv_aa.setImageResource(R.mipmap.aa);
        iv_bb.setImageResource(R.mipmap.bb);
        iv_dd.setImageResource(R.mipmap.dd);
    }

    /**
     * Example: the first tap on ll_d after launch hides HomeFragment, creates and adds
     * FriendFragment, then highlights the friend tab through setD. A flag outside 0 to 4 commits a
     * transaction that only hides every page and leaves the tab styling unchanged.
     */
    private void switchPage(int flag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // Every existing page is hidden first, the target included; the show() queued for it later
        // in the same transaction leaves it visible, and a newly added page is visible by default.
        hideFragment(fragmentTransaction);
        switch (flag) {
            case 0:
                if (aFragment != null) {
                    fragmentTransaction.show(aFragment);
                } else {
                    aFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.framelayout, aFragment);
                }
                setA();
                break;
            case 1:
                if (bFragment != null) {
                    fragmentTransaction.show(bFragment);
                } else {
                    bFragment = new ParentsFragment();
                    fragmentTransaction.add(R.id.framelayout, bFragment);
                }
                setB();
                break;
            case 2:
                if (cFragment != null) {
                    fragmentTransaction.show(cFragment);
                } else {
                    cFragment = new ComingSoonFragment();
                    fragmentTransaction.add(R.id.framelayout, cFragment);
                }
                setC();
                break;
            case 3:
                if (dFragment != null) {
                    fragmentTransaction.show(dFragment);
                } else {
                    dFragment = new FriendFragment();
                    fragmentTransaction.add(R.id.framelayout, dFragment);
                }
                setD();
                break;
            case 4:
                if (eFragment != null) {
                    fragmentTransaction.show(eFragment);
                } else {
                    eFragment = new MainMineFragment();
                    fragmentTransaction.add(R.id.framelayout, eFragment);
                }
                setE();
                break;
        }
        // commit() schedules the transaction, so the page change appears once the main thread runs
        // it, not on this line.
        fragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction ft) {
        if (aFragment != null) {
            ft.hide(aFragment);
        }
        if (bFragment != null) {
            ft.hide(bFragment);
        }
        if (cFragment != null) {
            ft.hide(cFragment);
        }
        if (dFragment != null) {
            ft.hide(dFragment);
        }
        if (eFragment != null) {
            ft.hide(eFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the activity is not finished; every other key
        // goes to the superclass.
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
     * Starts the launcher's home intent in a new task, leaving this activity in the background.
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
     * Opens the scanner at once when camera permission is already granted; otherwise it requests
     * the permission, and onRequestPermissionsResult opens the scanner if it is granted.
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
     * Acts only on REQ_CODE_PERMISSION: the scanner opens when the first result is granted, while
     * an empty result array, which Android returns when the request is interrupted, or a denial
     * shows an error toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_CODE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限请求成功
                    startCaptureActivityForResult();
                } else {
                    TastyToast.makeText(MainActivity.this, "扫描二维码需要摄像头权限哦！", Toast.LENGTH_LONG, TastyToast.ERROR);
                }
                break;
        }
    }

    /**
     * The scanner's settings travel in one Bundle under "SETTING_BUNDLE"; its key names must match
     * the ones CaptureActivity reads.
     */
    private void startCaptureActivityForResult() {
        Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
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

    /**
     * Skips super, so no fragment or view state is saved; after recreation every page slot starts
     * as null and onCreate opens page 0 again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The saved token is emptied only when the screen is closed, not when it is recreated
        // after a configuration change.
        if (isFinishing()) {
            SPUtilSetting.setToken("");
        }
    }
}
