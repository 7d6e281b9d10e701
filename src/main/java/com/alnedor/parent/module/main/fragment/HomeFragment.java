/*
 * Home screen: shows the bound child's name, usage status, battery, mode and controlled count, a
 * timeline of the child's activity and an unread-notification badge, and sends taps on to the
 * feature screens. onCreate opens the real-time connection and the notification presenter. onStart
 * registers the network receiver, creates the student presenter and fires the student-info,
 * timeline and notification requests, whose replies come back through the Success and Fail
 * callbacks. resultBean is the shared "child is bound" state: while it is null most buttons show
 * the binding prompt, and initText clears it when an unbind arrives. onDestroy undoes both setup
 * steps.
 */
package com.alnedor.parent.module.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.sdsmdg.tastytoast.TastyToast;
import com.alnedor.parent.R;
import com.alnedor.parent.common.RealTimeConnection;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.common.TimeUtils;
import com.alnedor.parent.common.beans.MyBindStudentAsync;
import com.alnedor.parent.common.update.CheckVersionUtil;
import com.alnedor.parent.module.PhoneModule.view.WhitePhoneActivity;
import com.alnedor.parent.module.appManage.myview.MyListView;
import com.alnedor.parent.module.appManage.view.AppManageActivity;
import com.alnedor.parent.module.applyModule.ourview.LX_LoadListView;
import com.alnedor.parent.module.applyModule.view.RecordActivity;
import com.alnedor.parent.module.location.view.LocationActivity;
import com.alnedor.parent.module.main.adapter.ILodListViewAdapter;
import com.alnedor.parent.module.main.bean.TimeLineInput;
import com.alnedor.parent.module.main.bean.TimeLineResult;
import com.alnedor.parent.module.main.contract.StudentInfoContract;
import com.alnedor.parent.module.main.presenter.StudentInfoPresenter;
import com.alnedor.parent.module.main.ui.MarqueeText;
import com.alnedor.parent.module.main.view.DifficultActivity;
import com.alnedor.parent.module.main.view.OffLineActivity;
import com.alnedor.parent.module.main.view.QrcodeActivity;
import com.alnedor.parent.module.manageTemplates.view.ManageTemplatesActivity;
import com.alnedor.parent.module.notificationModule.bean.NotificationInput;
import com.alnedor.parent.module.notificationModule.bean.NotificationResult;
import com.alnedor.parent.module.notificationModule.contract.NotificationContract;
import com.alnedor.parent.module.notificationModule.presenter.NotificationPresenter;
import com.alnedor.parent.module.notificationModule.view.NotificationActivity;
import com.alnedor.parent.module.notificationModule.view.NotificationActivity1;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页碎片
 */
@ContentView(R.layout.new_fragment_a_item)
public class HomeFragment extends Fragment implements StudentInfoContract.View, LX_LoadListView.ILoadListener, NotificationContract.View, RealTimeConnection.NotificationCallBack {
    /**
     * Hub path appended to server_url to form the address of the real-time connection created in
     * onCreate.
     */
    private static final String URL = "/signalr/hubs";
    /**
     * Request code that onRequestPermissionsResult matches for the permission asked for in
     * showDialog.
     */
    private static final int REQ_CODE_PERMISSION = 1;
    private static int TOTAL = 1000;
    @ViewInject(R.id.countread)
    private TextView countread;
    @ViewInject(R.id.framelayout1)
    private FrameLayout framelayout1;
    @ViewInject(R.id.gameContral)
    private LinearLayout gameContral;
    private ILodListViewAdapter mAdapter;
    /**
     * items holds the timeline exactly as received. items1 is the list handed to the adapter, with
     * showDate set on the first item of each day.
     */
    private List<TimeLineResult.ResultBean.ItemsBean> items = new ArrayList<>();
    private List<TimeLineResult.ResultBean.ItemsBean> items1;
    /**
     * Formatted day strings already seen while building items1. Only the first item of a day is
     * flagged; later items of the same day are not.
     */
    private List<String> strings;
    private String str;
    @ViewInject(R.id.NoBand)
    private LinearLayout NoBand;
    @ViewInject(R.id.mListView)
    private MyListView mListView;
    /**
     * Set when the user confirms in tanchuang. The next getStudentInfoSuccess then dismisses the
     * loading dialog, opens AppManageActivity and clears the flag.
     */
    private boolean flag = false;
    private Dialog dialog;
    @ViewInject(R.id.tv_status)
    private TextView tv_status;
    @ViewInject(R.id.textView5)
    private TextView textView5;

    @ViewInject(R.id.tv_controlCount)
    private TextView tv_controlCount;

    @ViewInject(R.id.tv_battery)
    private TextView tv_battery;

    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created once by initReceiver and unregistered in onDestroy.
     */
    private StateChangeReceiver stateChangeReceiver;
    /**
     * Binding prompt built once in initDialog. showNotBoundDialog reuses it, so repeated taps
     * never stack several copies.
     */
    private AlertDialog alertDialog;
    private RealTimeConnection realTimeConnection;

    @ViewInject(R.id.tv_useStatus)
    private TextView tv_useStatus;
    @ViewInject(R.id.tv_currentStudentName)
    private TextView tv_currentStudentName;
    /**
     * Student id read from SPUtilSetting. The refresh listener treats 0 as "no child bound" and
     * clears the labels.
     */
    private Long id;
    private StudentInfoContract.Presenter presenter;
    /**
     * First bound student from the last non-empty info reply. Null means no child is bound, and it
     * gates every feature button in onClick.
     */
    private MyBindStudentAsync.ResultBean resultBean;
    @ViewInject(R.id.mt_Off_Line_hint)
    private MarqueeText mt_Off_Line_hint;
    private NotificationContract.Presenter presenter1;
    /**
     * Blocks overlapping pull-to-refresh rounds. It is set before the requests fire and cleared by
     * the student-info and timeline callbacks, whether they succeed or fail.
     */
    private boolean isRefreshing;
    /**
     * The host activity, cast in onAttach. The activity must implement OnBindSuccessListener, or
     * attaching throws ClassCastException.
     */
    private OnBindSuccessListener listener;
    /**
     * Child's current mode from the last info reply. It is mapped to a label in
     * getStudentInfoSuccess, passed as modeType to AppManageActivity and sent to the host activity
     * on bind.
     */
    public int modetype;
    @ViewInject(R.id.editText3)
    private EditText editText3;
    @ViewInject(R.id.iv_erweima)
    private ImageView iv_erweima;
    @ViewInject(R.id.NoBandding)
    private TextView NoBandding;


    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        initView();
        // x.view().inject inflates the @ContentView layout and fills every @ViewInject field, so
        // those views can be used only once this returns.
        return x.view().inject(this, inflater, container);
    }

    /**
     * Pull-to-refresh repeats the three requests onStart makes. The spinner stops in whichever of
     * the student-info or timeline callbacks runs first.
     */
    SwipeRefreshLayout.OnRefreshListener myRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.d(String.valueOf(isRefreshing));
            if (!isRefreshing) {
                LogUtil.d("下拉");
                id = SPUtilSetting.getStudentId(getContext());
                // A stored id of 0 resets the screen to the unbound state before the requests run.
                if (id == 0) {
                    initText();
                }
                isRefreshing = true;
                presenter.getStudentInfo();
                presenter.getTimeLineInfo(new TimeLineInput(id, 100));
                presenter1.getNotificationInfo(new NotificationInput(0));
            }
        }
    };
    /**
     * Set by each notification reply. When it is true the badge opens NotificationActivity for a
     * result; otherwise it opens NotificationActivity1.
     */
    private boolean hasUnread = false;

    /**
     * Runs a two-step tap-target guide (binding button, then message badge) only while the stored
     * zheDang value is 0. Storing 1 afterwards keeps the guide from showing again.
     */
    private void initShowPager() {
        int zheDang = SPUtilSetting.getZheDang(getContext());
        LogUtil.d(zheDang + "1111");
        if (zheDang == 0) {
            SpannableString sassyDesc = new SpannableString("It allows you to go back, sometimes");
            sassyDesc.setSpan(new StyleSpan(Typeface.ITALIC),
                    sassyDesc.length() - "somtimes".length(),
                    sassyDesc.length(), 0);
            TapTargetSequence sequence = new TapTargetSequence(getActivity())
                    .targets(
                            TapTarget.forView(iv_erweima, "点击此处绑定设备，关联孩子端","")
                                    .id(1),
                            TapTarget.forView(framelayout1, "点击此处查看消息提示","")
                                    .id(2)
                    ).listener(new TapTargetSequence.Listener() {
                        @Override
                        public void onSequenceFinish() {
                        }

                        @Override
                        public void onSequenceCanceled(TapTarget lastTarget) {
                        }

                    });
            sequence.start();
            SPUtilSetting.setZheDang(getContext(), 1);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (OnBindSuccessListener) activity;
    }


    private void initView() {
        //初始化UI
        DialogUIUtils.init(getActivity());
        // Each time the view is created, CheckVersionUtil is pointed at a fixed update file under
        // server_url and asked to check.
        CheckVersionUtil checkVersionUtil = new CheckVersionUtil(getActivity(), getString(R.string.server_url) + "/AppUpdate/json/parent.txt");
        checkVersionUtil.check(true);
        //dialog
        initDialog();
    }

    private void initDialog() {
        // Button roles: positive is labelled as cancel and does nothing, negative opens
        // QrcodeActivity to bind, and neutral opens DifficultActivity for help.
        alertDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setTitle("账号绑定")
                .setMessage("亲，您还未与孩子建立沟通关系，请先绑定孩子端。")
                .setNeutralButton("查看帮助", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(getContext(), DifficultActivity.class));
                    }
                })
                .setPositiveButton("取消", null)
                .setNegativeButton("现在绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(getContext(), QrcodeActivity.class));
                    }
                }).create();
    }

    /**
     * Because the subscription is sticky, a string posted before onCreate registered is still
     * delivered. ThreadMode.MAIN lets initText touch views. Only one exact string resets the
     * screen; every other string is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        if ("1001".equals(msg)) {
            initText();
        }
    }

    /**
     * Returns the screen to the unbound state: drops resultBean so the feature buttons show the
     * prompt, empties the labels, swaps NoBand for NoBandding, resets the mode label and hides the
     * timeline.
     */
    private void initText() {

        resultBean = null;
        tv_currentStudentName.setText("");
        tv_useStatus.setText("");
        tv_battery.setText("");
        NoBand.setVisibility(View.GONE);
        NoBandding.setVisibility(View.VISIBLE);
        tv_controlCount.setText("");
        items1 = new ArrayList<>();
        textView5.setText("模式");
        tv_status.setText("");
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items1 = new ArrayList<>();
        items = new ArrayList<>();
        // Paired with unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice, so this must stay in a callback that runs once per instance.
        EventBus.getDefault().register(this);
        // On a fresh fragment realTimeConnection is null, so the else branch builds it with this
        // fragment as the callback that receives bindSuccess and cancelBind.
        if (realTimeConnection != null) {
            realTimeConnection.startConnection(SPUtilSetting.getToken());
        } else {
            realTimeConnection = new RealTimeConnection(this, getString(R.string.server_url) + URL, getContext());
            realTimeConnection.startConnection(SPUtilSetting.getToken());
        }
        realTimeConnection.IsOnline();
        presenter1 = new NotificationPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        items1.clear();
        items = new ArrayList<>();
        items1 = new ArrayList<>();
        items.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Undoes onCreate and onStart. unregisterReceiver throws IllegalArgumentException for a
        // receiver that was never registered, so this relies on onStart having run at least once.
        realTimeConnection.stopConnection();
        getActivity().unregisterReceiver(stateChangeReceiver);


    }

    /**
     * 注册监听网络变化的广播接收者 (只注册一次, onDestroy 时注销)
     */
    private void initReceiver() {
        if (stateChangeReceiver != null) {
            return;
        }
        stateChangeReceiver = new StateChangeReceiver();
        //实例化过滤器
        IntentFilter intentFilter = new IntentFilter();
//监听网络变化
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
//注册广播接收者
        getActivity().registerReceiver(stateChangeReceiver, intentFilter);
    }

    /**
     * xUtils binds this private method as the click handler of every listed view during inject.
     * framelayout1 has no case here because getNotificationInfoSucc later replaces its listener
     * with its own.
     */
    @Event(type = View.OnClickListener.class, value = {
            R.id.ll_a, R.id.ll_b, R.id.ll_c, R.id.ll_e, R.id.ll_f, R.id.NoBand, R.id.gameContral
            , R.id.NoBandding, R.id.iv_erweima, R.id.editText3, R.id.framelayout1
    })
    private void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Every feature entry follows one pattern: with no bound child it shows the binding
            // prompt, otherwise it opens the screen. Entries into AppManageActivity also pass
            // modeType.
            case R.id.ll_a:
                if (resultBean == null) {
                    showNotBoundDialog();
                } else {
                    intent = new Intent(getContext(), AppManageActivity.class);
                    intent.putExtra("modeType", modetype);
                    startActivity(intent);
                }
                break;
            case R.id.ll_b:
                if (resultBean == null) {
                    showNotBoundDialog();
                } else {
                    startActivity(new Intent(getContext(), RecordActivity.class));
                }
                break;
            case R.id.ll_c:
                if (resultBean == null) {
                    showNotBoundDialog();
                } else {
                    Intent locationIntent = new Intent(getContext(), LocationActivity.class);
                    startActivity(locationIntent);
                }
                break;
            case R.id.ll_e:
                if (resultBean == null) {
                    showNotBoundDialog();
                } else {
                    startActivity(new Intent(getContext(), ManageTemplatesActivity.class));
                }
                break;
            case R.id.ll_f:
                if (resultBean == null) {
                    showNotBoundDialog();
                } else {
                    startActivity(new Intent(getContext(), WhitePhoneActivity.class));
                }
                break;
            // Here the check is reversed: unbound users go straight to the binding screen, and
            // bound users are first asked to confirm binding again.
            case R.id.iv_erweima:
                if (resultBean == null) {
                    getActivity().startActivity(new Intent(getContext(), QrcodeActivity.class));
                } else {
                    //弹出绑定提示
                    ShowBindChildrenDialog();
                }
                break;
            case R.id.gameContral:
                if (resultBean == null) {
                    showNotBoundDialog();
                } else {
                    intent = new Intent(getContext(), AppManageActivity.class);
                    intent.putExtra("modeType", modetype);
                    startActivity(intent);
                }
                break;
            // No resultBean check is needed, because initText makes this view visible and a loaded
            // child hides it.
            case R.id.NoBandding:
                startActivity(new Intent(getContext(), QrcodeActivity.class));
                break;
            // Opens the same screen as ll_a, with the extra value set to 1 as well.
            case R.id.editText3:
                if (resultBean == null) {
                    showNotBoundDialog();
                } else {
                    intent = new Intent(getContext(), AppManageActivity.class);
                    intent.putExtra("modeType", modetype);
                    intent.putExtra("value", 1);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Confirmation before binding again. As in the binding prompt, the positive button is the
     * cancel and the negative one goes ahead.
     */
    private void ShowBindChildrenDialog() {
        new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setTitle("绑定孩子")
                .setMessage("您已成功绑定孩子手机，确定再次绑定吗？")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent1 = new Intent(getContext(), QrcodeActivity.class);
                        getActivity().startActivity(intent1);
                    }
                })
                .show();
    }

    private void showNotBoundDialog() {
        // The isShowing check avoids calling show on a dialog that is already visible.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        initReceiver();
        // Rereads the id on every start, so a value stored by getStudentInfoSuccess since the last
        // start is the one used for the timeline request.
        id = SPUtilSetting.getStudentId(getContext());
        LogUtil.i("" + id);
        // A new presenter is created on each start and replaces the previous one.
        presenter = new StudentInfoPresenter(this);
        presenter.getStudentInfo();
        TimeLineInput timeLineInput = new TimeLineInput(this.id, 100);
        presenter.getTimeLineInfo(timeLineInput);
        presenter1.getNotificationInfo(new NotificationInput(0));
        // Runs in both onStart and onResume. A second call only reapplies the same colour, offset
        // and listener.
        initRefreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        initRefreshLayout();
    }

    @Override
    public void getStudentInfoSuccess(MyBindStudentAsync myBindStudentAsync) {
        LogUtil.d(myBindStudentAsync.getResult().toString());
        if (getContext() == null) {
            // 回复到达时首页已关闭 (如刚打开就按了返回)
            return;
        }
        isRefreshing = false;
        swipeRefreshLayout.setRefreshing(false);
        int zheDang = SPUtilSetting.getZheDang(getContext());
        // When the stored guide value is 1, this reply only shows and immediately dismisses the
        // binding prompt and advances the value to 2. The child data in it is not displayed until
        // the next reply.
        if (zheDang == 1) {
            showNotBoundDialog();
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            SPUtilSetting.setZheDang(getContext(), 2);
        } else {
            // An empty list means no child is bound. Only the prompt is shown, and the labels keep
            // whatever text they had.
            if (myBindStudentAsync.getResult().isEmpty()) {

                showNotBoundDialog();

            } else {
                mListView.setVisibility(View.VISIBLE);
                if (myBindStudentAsync.getResult().size() > 0) {
                    // Only the first bound student is displayed; any others in the list are
                    // ignored.
                    resultBean = myBindStudentAsync.getResult().get(0);
                } else {
                    resultBean = null;
                }
                LogUtil.d(resultBean.toString());
                if (resultBean == null) {
                    NoBand.setVisibility(View.GONE);
                    NoBandding.setVisibility(View.VISIBLE);
                    NoBandding.setText("点击现在绑定");
                } else {
                    NoBand.setVisibility(View.VISIBLE);
                    NoBandding.setVisibility(View.GONE);
                }

                tv_currentStudentName.setText(resultBean.getUser().getName());

                LogUtil.d("当前模式:" + resultBean.getPhoneStatus().getModeType());
                LogUtil.d("离线时间:" + resultBean.getUser().getOfflineTime());
                modetype = resultBean.getPhoneStatus().getModeType();
                String useStatus = resultBean.getPhoneStatus().getUseStatus();
                // Split on the full-width colon: a status "X：Y" gives two parts, Y is shown as the
                // current use and the offline hint is hidden. A status without that colon goes to
                // the offline branch below.
                String[] s1 = useStatus.split("：");
                if (s1.length > 1) {
                    if (!useStatus.equals("离线")) {
                        tv_status.setText("正在使用");
                        tv_useStatus.setText(s1[1]);
                        mt_Off_Line_hint.setVisibility(View.INVISIBLE);
                    } else if (useStatus.equals("离线")) {
                        tv_status.setText("");
                        tv_useStatus.setText("离线");
                        tv_useStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), OffLineActivity.class));
                            }
                        });
                        if (Integer.parseInt(resultBean.getPhoneStatus().getBattery().replace("%", "")) < 10) {
                            mt_Off_Line_hint.setText("您的孩子已经离线，检测到电量低于10%，可能是手机没电了！");
                            mt_Off_Line_hint.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            mt_Off_Line_hint.setText("如果孩子没有卸载阿里小绿伞，即使在离线状态，孩子的手机仍然是被管控的，这点可以放心哦！");
                            mt_Off_Line_hint.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                        mt_Off_Line_hint.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Offline case: the use label reads offline and, when tapped, opens
                    // OffLineActivity, and the battery level decides which hint scrolls.
                    tv_status.setText("");
                    tv_useStatus.setText("离线");
                    tv_useStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), OffLineActivity.class));
                        }
                    });
                    // Battery arrives as text such as "8%". The percent sign is stripped and the
                    // rest parsed, so "8%" gives 8 and the low-battery hint; text that is not a
                    // number after stripping throws NumberFormatException.
                    if (Integer.parseInt(resultBean.getPhoneStatus().getBattery().replace("%", "")) < 10) {
                        mt_Off_Line_hint.setText("您的孩子已经离线，检测到电量低于10%，可能是手机没电了！");
                        mt_Off_Line_hint.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        mt_Off_Line_hint.setText("如果孩子没有卸载阿里小绿伞，即使在离线状态，孩子的手机仍然是被管控的，这点可以放心哦！");
                        mt_Off_Line_hint.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    mt_Off_Line_hint.setVisibility(View.VISIBLE);
                }
                // Battery is shown exactly as received, percent sign included.
                tv_battery.setText(resultBean.getPhoneStatus().getBattery());
                tv_controlCount.setText(String.valueOf(resultBean.getGameCount()));

                // A mode outside 0 to 3 leaves textView5 showing its previous text.
                switch (modetype) {
                    case 0:
                        textView5.setText("上学模式");
                        break;
                    case 1:
                        textView5.setText("假期模式");
                        break;
                    case 2:
                        textView5.setText("静修模式");
                        break;
                    case 3:
                        textView5.setText("自由模式");
                        break;
                    default:
                        break;
                }
                LogUtil.d("孩子id： " + resultBean.getUser().getId());
                // Stores the child's id so the next onStart or pull-to-refresh requests this
                // child's timeline.
                SPUtilSetting.setStudentId(getContext(), resultBean.getUser().getId());
                // Completes the flow started in tanchuang. The info request fired there ends here,
                // closing the loading dialog and opening AppManageActivity with value 1 and the
                // current mode.
                if (flag == true) {
                    dialog.dismiss();
                    flag = false;
                    //去管理模板页面
                    Intent intent = new Intent(getContext(), AppManageActivity.class);
                    intent.putExtra("value", 1);
                    intent.putExtra("modeType", modetype);
                    LogUtil.d("" + modetype);

                    startActivity(intent);
                }

            }
        }
    }

    @Override
    public void getStudentInfoFail(String err) {
        // Failures only stop the spinner and unlock refresh. The labels keep their last values and
        // nothing is shown to the user.
        swipeRefreshLayout.setRefreshing(false);
        isRefreshing = false;
    }

    @Override
    public void getTimeLineInfoFail(String e) {
        swipeRefreshLayout.setRefreshing(false);
        isRefreshing = false;
    }

    private void initRefreshLayout() {
        // 设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        // The spinner settles 400 pixels from the top and does not scale as it appears.
        swipeRefreshLayout.setProgressViewEndTarget(false, 400);

        swipeRefreshLayout.setOnRefreshListener(myRefreshListener);
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void getTimeLineInfoSuccess(TimeLineResult timeLineResult) {
        LogUtil.i(timeLineResult.toString());
        // Both lists are rebuilt from scratch on each reply. Example: items whose formatDateA
        // strings are A, A, B get showDate true, false, true.
        strings = new ArrayList<>();
        items = timeLineResult.getResult().getItems();
        items1 = new ArrayList<>();
        for (TimeLineResult.ResultBean.ItemsBean itemsBean : items) {
            String s = TimeUtils.formatDateA(itemsBean.getStartTime());
            if (!strings.contains(s)) {
                strings.add(s);
                itemsBean.setShowDate(true);
            }
            items1.add(itemsBean);
        }
        Log.i("Auroral", "" + items1.toString());
        // A new adapter is built for each reply instead of updating the old one, so mAdapter
        // always wraps the items1 list currently on screen.
        mAdapter = new ILodListViewAdapter(getContext(), items1);
        mListView.setAdapter(mAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refresh is enabled only while the first visible row's top is at or below the
                // list's top edge, so a pull inside a scrolled list scrolls instead of refreshing.
                // An empty list counts as 0.
                int topRowVerticalPosition =
                        (mListView == null || mListView.getChildCount() == 0) ?
                                0 : mListView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    @Override
    public void getNotificationInfoSucc(NotificationResult result) {
        LogUtil.d(result.toString());
        // A non-zero count shows the badge with that number; zero hides it.
        if (result.getResult().getUnreadCount() != 0) {
            int unreadCount = result.getResult().getUnreadCount();
            countread.setVisibility(View.VISIBLE);
            countread.setText("" + unreadCount);
            hasUnread = true;
        } else {
            hasUnread = false;
            countread.setVisibility(View.GONE);
        }
        // The badge listener is replaced on each reply so it reads the latest hasUnread. Only the
        // unread path waits for a result, and that result triggers a recount.
        framelayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasUnread) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), NotificationActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    startActivity(new Intent(getContext(), NotificationActivity1.class));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The count is reloaded only when NotificationActivity returns its RESULT_CODE for request
        // 101; any other result leaves the badge unchanged.
        if (requestCode == 101 && resultCode == NotificationActivity.RESULT_CODE) {
            presenter1.getNotificationInfo(new NotificationInput(0));
        }
    }

    @Override
    public void getNotificationInfoError(String error) {

    }

    @Override
    public void setAllNotificationStateInfoSucc() {

    }

    @Override
    public void setAllNotificationStateInfoError(String error) {

    }


    /**
     * 申请弹窗权限，已有权限时直接弹出提示框
     */
    private void showDialog() {
        // The answer to the request arrives in onRequestPermissionsResult under
        // REQ_CODE_PERMISSION, which opens the same dialog only if the first result is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, REQ_CODE_PERMISSION);
        } else {
            tanchuang();

        }
    }

    private void tanchuang() {
        // Confirming fires a fresh info request, sets flag and shows the loading dialog, and
        // getStudentInfoSuccess finishes the flow. setCancelable(false) means only the buttons can
        // close the dialog.
        android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(getContext())
                .setTitle("消息提醒")
                .setMessage("孩子端已绑定成功，是否跳转到管理模板页面?")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.getStudentInfo();
                        flag = true;

                        dialog = DialogUIUtils.showLoadingHorizontal(getContext(), "加载中...").show();


                    }
                }).setPositiveButton("取消", null).setCancelable(false).create();
        // 显示为系统级弹窗
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // 显示提示框
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_CODE_PERMISSION:
                // An empty grantResults, as when the request is interrupted, counts as a denial
                // and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    tanchuang();
                } else {
                    TastyToast.makeText(getActivity(), "需要设置弹窗权限哦！", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 绑定成功
     */
    @Override
    public void bindSuccess() {
        // Part of the callback interface handed to realTimeConnection. modetype still holds the
        // value from the last info reply when it is forwarded here.
        listener.bindSuccess();
        //传递当前孩子模式
        listener.sendModeType(modetype);
    }

    /**
     * 孩子端解除绑定
     */
    @Override
    public void cancelBind() {
        // Resets the screen to the unbound state, then shows a notice that cannot be cancelled and
        // closes only through its button.
        initText();
        LogUtil.d("孩子端解绑成功");
        new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setTitle("解除绑定")
                .setMessage("已成功解除绑定")
                .setPositiveButton("我知道了", null)
                .setCancelable(false).show();
    }


    /**
     * Host activities must implement this; onAttach casts the activity to it.
     */
    public interface OnBindSuccessListener {
        public void bindSuccess();

        public void sendModeType(int modeType);
    }


    /**
     * Ties the real-time connection to connectivity: it restarts when a network is available and
     * stops when none is, reading the token from SPUtilSetting each time.
     */
    private class StateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (info != null && info.isAvailable()) {

                    String name = info.getTypeName();
                    LogUtil.d("网络重新连接：" + name);
                    if (realTimeConnection != null) {
                        // Stopping first means every change to an available network, including a
                        // switch between network types, restarts the connection with the current
                        // token.
                        realTimeConnection.stopConnection();
                        realTimeConnection.startConnection(SPUtilSetting.getToken());
                    }

                } else {
                    LogUtil.d("网络断开");
                    //断开后停止连接
                    if (realTimeConnection != null) {
                        realTimeConnection.stopConnection();
                    }
                }
            }
        }
    }


}
