/*
 * Exercises the parent's home screen under Robolectric after a parent login: the tab bar and the
 * one-time guide overlay, binding a child through the QR screen, the child's status, timeline and
 * unbind push, the notification bell, the help pages, and the network listener across leaving and
 * returning. Home screens come from home(), which logs in through AppTestBase and records each
 * screen so the @After method can destroy it. Child-side changes go through the ChildDevice from
 * bindChild, pull simulates the pull-to-refresh gesture so the screen fetches them, and
 * waitForText, waitUntil and settle let asynchronous replies land before views are read.
 */
package com.alnedor.parent.module.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alnedor.parent.AppTestBase;
import com.alnedor.parent.R;
import com.alnedor.parent.module.appManage.view.AppManageActivity;
import com.alnedor.parent.module.main.fragment.HomeFragment;
import com.alnedor.parent.module.main.fragment.ParentsFragment;
import com.alnedor.parent.module.main.fragment.FriendFragment;
import com.alnedor.parent.module.main.fragment.MineFragment;
import com.alnedor.parent.module.main.view.DifficultActivity;
import com.alnedor.parent.module.main.view.HelpActivity;
import com.alnedor.parent.module.main.view.HomeActivity;
import com.alnedor.parent.module.main.view.OffLineActivity;
import com.alnedor.parent.module.main.view.ParentCodeActivity;
import com.alnedor.parent.module.main.view.QrcodeActivity;
import com.alnedor.parent.module.notificationModule.view.NotificationActivity;
import com.alnedor.parent.module.notificationModule.view.NotificationActivity1;
import com.alnedor.server.ChildDevice;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home screen: tabs and guide, binding a child and the bind/unbind pushes, the child's status and timeline,
 * notifications and help.
 */
public class HomeJobsTest extends AppTestBase {

    /**
     * The guide overlay's text, line break included; tests look for it among the window's texts to
     * tell whether the overlay is up.
     */
    private static final String GUIDE = "点击左上角的二维码图标，\n绑定孩子的手机";

    /** Home screens brought up here; destroyed after each test so their push connections stop. */
    private final List<Activity> homes = new ArrayList<>();

    /**
     * Runs after every test, even a failed one, so no home screen from one test keeps running into
     * the next.
     */
    @After
    public void destroyHomes() {
        for (Activity a : homes) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
        }
        // Idling runs whatever the destroy callbacks posted to the main looper before the next
        // test begins.
        shadowOf(getMainLooper()).idle();
    }

    private HomeActivity home() throws Exception {
        HomeActivity home = loginParent();
        homes.add(home);
        return home;
    }

    @Test
    public void tabsShowTheirFragmentsAndTheGuideShowsOnce() throws Exception {
        HomeActivity home = home();
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        assertTrue(texts(decor).contains(GUIDE));
        // The overlay is the decor view's last child; clicking it dismisses the guide.
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        assertFalse(texts(decor).contains(GUIDE));

        // shownFragment also asserts that no more than one fragment is added and visible, so each
        // tab click must hide the fragment before it.
        assertEquals(HomeFragment.class, shownFragment(home));
        click(home, R.id.parentText);
        assertEquals(ParentsFragment.class, shownFragment(home));
        click(home, R.id.friendText);
        assertEquals(FriendFragment.class, shownFragment(home));
        click(home, R.id.mySetting);
        assertEquals(MineFragment.class, shownFragment(home));
        click(home, R.id.homeText);
        assertEquals(HomeFragment.class, shownFragment(home));

        // A second home screen must not show the guide again, so having seen it is remembered
        // beyond the first screen.
        HomeActivity again = launch(HomeActivity.class);
        homes.add(again);
        assertFalse(texts(again.getWindow().getDecorView()).contains(GUIDE));
    }

    @Test
    public void bindingAChildThroughTheQrScreen() throws Exception {
        HomeActivity home = home();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // start caused by the second click.
        click(home, R.id.iv_erweima);
        assertEquals(QrcodeActivity.class.getName(), started(home));
        click(home, R.id.NoBandding);
        assertEquals(QrcodeActivity.class.getName(), started(home));

        // ll_a opens the account-bind dialog; its negative button leads to the QR screen, its
        // neutral one to the help list.
        click(home, R.id.ll_a);
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(bind.isShowing());
        assertTrue(texts(bind.getWindow().getDecorView()).contains("账号绑定"));
        press(bind, DialogInterface.BUTTON_NEGATIVE);
        final QrcodeActivity qr = next(home, QrcodeActivity.class);
        final ImageView image = qr.findViewById(R.id.iv_1);
        // the QR image from the server, not the placeholder or error icon (plain BitmapDrawables)
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Glide wraps images it has loaded in a GlideDrawable, while placeholder and error
                // icons are plain BitmapDrawables, so this type check is true only once the real
                // QR image is shown.
                return image.getDrawable() instanceof GlideDrawable;
            }
        });

        click(qr, R.id.mTextViewBangding);
        ParentCodeActivity code = next(qr, ParentCodeActivity.class);
        // The bind-code screen shows the code the test server holds for the parent's phone.
        assertEquals(server.bindCodeOf(PARENT_PHONE), ((TextView) code.findViewById(R.id.mPswEditText1)).getText().toString());

        // The child binds from its side; the push that follows closes the QR screen, and only then
        // does the success dialog appear, hence waiting on isFinishing before reading the latest
        // dialog.
        bindChild();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return qr.isFinishing();
            }
        });
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("孩子端已绑定成功，是否跳转到管理模板页面?"));
        press(done, DialogInterface.BUTTON_NEGATIVE);
        Intent manage = shadowOf(home).getNextStartedActivity();
        assertEquals(AppManageActivity.class.getName(), manage.getComponent().getClassName());
        // The default 0 passed to getIntExtra means a missing value extra fails the check instead
        // of passing by chance.
        assertEquals(1, manage.getIntExtra("value", 0));
    }

    @Test
    public void childStatusOnlineAndOffline() throws Exception {
        final HomeActivity home = home();
        // bindChild returns the child's device, which later reports its status; the home screen
        // sees reports only after a pull.
        ChildDevice child = bindChild();
        pull(home);
        // Waiting for the child's name first means the status reply has been applied before the
        // other fields are read without waiting.
        waitForText(home, R.id.tv_currentStudentName, "小明");
        assertEquals("正在使用", text(home, R.id.tv_status));
        assertEquals("作业辅导", text(home, R.id.tv_useStatus));
        assertEquals("85%", text(home, R.id.tv_battery));
        assertEquals("上学模式", text(home, R.id.textView5));
        assertEquals("2", text(home, R.id.tv_controlCount));
        // The offline hint stays hidden while the child is in use.
        assertFalse(home.findViewById(R.id.mt_Off_Line_hint).isShown());

        click(home, R.id.iv_erweima);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // With a child already bound, the QR icon asks for confirmation before binding again; the
        // negative button still goes on to the QR screen.
        assertTrue(texts(again.getWindow().getDecorView()).contains("您已成功绑定孩子手机，确定再次绑定吗？"));
        press(again, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(QrcodeActivity.class.getName(), started(home));

        // Offline with a battery of 5, below the 10 named in the hint, so the hint gives the low
        // battery as the likely cause.
        child.reportStatus(false, null, 5);
        child.reportMode(2);
        pull(home);
        waitForText(home, R.id.tv_useStatus, "离线");
        assertEquals("静修模式", text(home, R.id.textView5));
        assertEquals("您的孩子已经离线，检测到电量低于10%，可能是手机没电了！", text(home, R.id.mt_Off_Line_hint));
        // Battery 10 is not below 10: the low-battery clause is dropped, while the offline hint
        // stays shown because the child is still offline.
        child.reportStatus(false, null, 10);
        pull(home);
        waitForText(home, R.id.tv_battery, "10%");
        assertFalse(text(home, R.id.mt_Off_Line_hint).contains("电量低于10%"));
        assertTrue(home.findViewById(R.id.mt_Off_Line_hint).isShown());

        click(home, R.id.tv_useStatus);
        // Tapping the offline status opens the offline help screen.
        assertEquals(OffLineActivity.class.getName(), started(home));
    }

    @Test
    public void timelineWithDateHeadersAndBadgeRefreshOnPull() throws Exception {
        HomeActivity home = home();
        ChildDevice child = bindChild();
        // Three entries over two days, reported newest first.
        child.reportTimeline("到达公园", "公园", "2020-05-02 09:00:00");
        child.reportTimeline("使用词典", "20分钟", "2020-05-01 18:30:00");
        child.reportTimeline("使用音乐", "10分钟", "2020-05-01 08:15:00");
        // the first pull learns the child's id, the next one loads its timeline
        pull(home);
        waitForText(home, R.id.tv_currentStudentName, "小明");
        // The unread badge shows 1, the bind notification, once the first pull has been answered.
        waitForText(home, R.id.countread, "1");
        pull(home);
        final ListView list = home.findViewById(R.id.mListView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is null until the timeline reply arrives, hence the null check
                // before counting rows.
                return list.getAdapter() != null && list.getAdapter().getCount() == 6;
            }
        });
        // Six rows: three not reported in this test come first, row 0 among them, then the three
        // reported above; a date header shows only on a day's first row, so row 4 shows 2020-05-01
        // and row 5, the same day, shows none.
        assertEquals("到达学校", row(list, 0, R.id.tvAcceptStation));
        assertFalse(row(list, 0, R.id.datetext).isEmpty());
        assertEquals("2020-05-02", row(list, 3, R.id.datetext));
        assertEquals("公园", row(list, 3, R.id.useTimeText));
        assertEquals("09:00", row(list, 3, R.id.tvAcceptTime1));
        assertEquals("2020-05-01", row(list, 4, R.id.datetext));
        // row() reads a hidden header as empty, so the empty string here means no header.
        assertEquals("", row(list, 5, R.id.datetext));
    }

    @Test
    public void unbindByTheChildClearsTheHomeTab() throws Exception {
        HomeActivity home = home();
        ChildDevice child = bindChild();
        pull(home);
        waitForText(home, R.id.tv_currentStudentName, "小明");
        // The unbind comes as a push from the child, so the home screen must react without a pull.
        child.unbind(null);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已成功解除绑定");
            }
        });
        // The name and battery are cleared, and the bound layout gives way to the not-bound hint.
        assertEquals("", text(home, R.id.tv_currentStudentName));
        assertEquals("", text(home, R.id.tv_battery));
        assertTrue(home.findViewById(R.id.NoBandding).isShown());
        assertFalse(home.findViewById(R.id.NoBand).isShown());
    }

    @Test
    public void bellOpensUnreadThenReadNotifications() throws Exception {
        final HomeActivity home = home();
        bindChild();
        pull(home);
        // Waiting for the badge makes sure the unread bind notification exists before the bell is
        // tapped.
        waitForText(home, R.id.countread, "1");
        // With unread notifications the bell opens the unread list.
        click(home, R.id.framelayout1);
        final NotificationActivity unread = next(home, NotificationActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(unread.getWindow().getDecorView()).contains("孩子小明已与您绑定成功");
            }
        });
        unread.onBackPressed();
        settle(300);
        ShadowActivity shadow = shadowOf(unread);
        assertEquals(NotificationActivity.RESULT_CODE, shadow.getResultCode());
        // Robolectric does not hand a finished activity's result back to its caller, so the result
        // of the back press is delivered to home here; getting it is what hides the badge.
        shadowOf(home).receiveResult(unread.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !home.findViewById(R.id.countread).isShown();
            }
        });

        // Nothing is unread now, so the bell opens the read list, which still holds the same
        // notification.
        click(home, R.id.framelayout1);
        final NotificationActivity1 read = next(home, NotificationActivity1.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(read.getWindow().getDecorView()).contains("孩子小明已与您绑定成功");
            }
        });
    }

    @Test
    public void helpFromTheBindDialogAndTheMeTab() throws Exception {
        HomeActivity home = home();
        click(home, R.id.ll_a);
        // The bind dialog's neutral button opens the help list.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(DifficultActivity.class.getName(), started(home));

        click(home, R.id.mySetting);
        click(home, R.id.Rl5);
        DifficultActivity faq = next(home, DifficultActivity.class);
        // The help list holds 13 titles.
        assertEquals(13, ((android.support.v7.widget.RecyclerView) faq.findViewById(R.id.helpRecyclerView)).getAdapter().getItemCount());
        android.support.v7.widget.RecyclerView titles = faq.findViewById(R.id.helpRecyclerView);
        // Rows must be laid out before their positions mean anything, hence the settle before
        // measuring the gap between the first two rows.
        settle(100);
        int gap = titles.getChildAt(1).getTop() - titles.getChildAt(0).getBottom();
        click(faq, R.id.ll_c);
        HelpActivity help = next(faq, HelpActivity.class);
        assertEquals("帮助", text(help, R.id.toolbar_title));

        // back from the help page, twice: the dividers between the titles stay as they were
        leaveAndReturn(faq);
        leaveAndReturn(faq);
        settle(100);
        // Compared with the gap measured before the help page was opened, after the two returns.
        assertEquals(gap, titles.getChildAt(1).getTop() - titles.getChildAt(0).getBottom());
    }

    @Test
    public void leavingAndReturningKeepsOneNetworkListener() throws Exception {
        HomeActivity home = home();
        // the user leaves the app and comes back, twice
        leaveAndReturn(home);
        leaveAndReturn(home);
        // The pause lets anything posted on resume run before the receivers registered for the
        // connectivity broadcast are counted.
        settle(300);
        // one listener restarts the push connection when the network comes back, not one per return
        assertEquals(1, shadowOf(home.getApplication())
                .getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
    }

    /** The screen goes to the background (another screen or app above it) and comes back. */
    private static void leaveAndReturn(Activity activity) {
        // The calls follow the order Android uses when a stopped activity comes back without being
        // destroyed, so only the pause, stop, restart, start and resume callbacks run, never
        // create or destroy.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    private static String started(Activity from) {
        // Returns null if nothing was started, so the chained call then throws and fails the test.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static String row(ListView list, int position, int id) {
        // Asks the adapter for a fresh view of that row rather than reading the ListView's
        // children, so rows that are not on screen can be read too.
        TextView view = list.getAdapter().getView(position, null, list).findViewById(id);
        // A hidden view reads as empty, so a missing date header compares equal to the empty
        // string.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the view's text matches exactly, for fields filled by a server
                // reply.
                return text.equals(text(activity, id));
            }
        });
    }

    /** Presses a dialog button; its listener runs from the main looper. */
    private static void press(Dialog dialog, int which) {
        // The app's dialogs may be framework or support-library AlertDialogs; anything else fails
        // the cast.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        }
        // Idling runs the button's listener before the caller goes on to check its effects.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Swipes down over the home tab, as a user pulls to refresh. Robolectric runs the spinner's animation but
     * does not call the view's onAnimationEnd, where the layout calls its refresh listener: that call is made here.
     */
    private static void pull(HomeActivity home) throws Exception {
        // replies to an earlier refresh end any refresh under way: let them land first
        settle(500);
        SwipeRefreshLayout layout = home.findViewById(R.id.swipeRefreshLayout);
        // One gesture: down at y 10, ten moves 100 pixels apart, up at y 1010, a 1000-pixel drag
        // with events 10 ms apart.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 100, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 1010, 0));
        // One second of looper time lets the spinner's release animation run to its end.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // onAnimationEnd is protected on View, so it is called by reflection on every ImageView
        // child of the layout, which includes the spinner.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) {
                animationEnd.invoke(layout.getChildAt(i));
            }
        }
        // Fails straight away if the drag did not start a refresh, rather than later in a wait for
        // text.
        assertTrue(layout.isRefreshing());
    }

    private static Class<?> shownFragment(HomeActivity home) {
        Class<?> shown = null;
        // Returns the class of the one added, unhidden fragment, or null when none is shown.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                assertEquals(null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
