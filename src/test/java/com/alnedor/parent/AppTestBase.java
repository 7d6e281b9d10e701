/*
 * Shared harness for Robolectric app tests. A StubServer starts once per JVM and is reset before
 * every test, and global library state is pointed at the current test's Application. Server
 * replies are handled on the main looper, so waitUntil and settle keep idling that looper in real
 * time until a condition holds or time runs out. A typical test calls loginParent, then bindChild
 * if needed, then reads screens through texts and toast.
 */
package com.alnedor.parent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedor.parent.module.login.view.LoginActivity;
import com.alnedor.parent.module.main.view.HomeActivity;
import com.alnedor.server.ChildDevice;
import com.alnedor.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in-process on the address of the server_url setting,
 * and each test starts from a fresh app and an empty backend.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String PARENT_PHONE = "13900000001";
    protected static final String PARENT_PASSWORD = "123456";

    /**
     * Static and created once, so the server outlives each test class in the JVM. Only its data is
     * cleared per test.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // BeforeClass runs again for every subclass, so the null check keeps the port from being
        // bound twice.
        if (server == null) {
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
    }

    @Before
    public void resetServer() throws Exception {
        // Runs first, so each test builds its own accounts and bindings from nothing.
        server.reset();
        // x.Ext.init keeps only the first Application it is given; point x.app() (SPUtilSetting's token,
        // teacher flag, user id) at this test's app, as on a phone where there is only one
        java.lang.reflect.Field app = org.xutils.x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        // FileProvider keeps the folders of the first app it served; each test's app has folders of its own
        java.lang.reflect.Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    /** Lets this test's last replies arrive while its screens are still there, not in the next test. */
    @After
    public void drainReplies() throws Exception {
        settle(300);
    }

    /** Runs the main looper until the condition holds (server replies arrive on it), or fails after 15 s. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time. Each pass idles the looper before checking, so a
        // reply that is already queued is seen on the first pass.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            // Boolean.TRUE.equals treats a null result as false instead of throwing on unboxing.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            // With the 20 ms pause, at most about 750 passes fit in the 15 s (15000 / 20).
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Lets pending replies and posted work run for the given time. */
    protected static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle runs anything posted during the last sleep.
        shadowOf(getMainLooper()).idle();
    }

    /** The parent account exists on the server; logs in on the login screen and returns the home screen. */
    protected static HomeActivity loginParent() throws Exception {
        // The account is added before the screen opens, so the login request finds it.
        server.addParent(PARENT_PHONE, PARENT_PASSWORD);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_mobile, PARENT_PHONE);
        type(login, R.id.et_password, PARENT_PASSWORD);
        click(login, R.id.btn_login);
        // The home screen is built from the intent the login screen fired, so it gets whatever
        // extras the login put in.
        return next(login, HomeActivity.class);
    }

    /** The seeded child device binds with the parent's bind code and reports what a child phone reports. */
    protected static ChildDevice bindChild() throws Exception {
        // The seed path is relative, so tests must run from the directory that holds stubs/server.
        ChildDevice child = ChildDevice.fromSeed(server.baseUrl(), new File("stubs/server/seed-child.json"));
        // The bind code is looked up by the parent's phone. After reset, the parent exists only if
        // loginParent or addParent has already run in this test.
        child.bind(server.bindCodeOf(PARENT_PHONE));
        child.reportSeed();
        return child;
    }

    /** Opens the home screen again (as after a restart) and waits until it shows the bound child's name. */
    protected static HomeActivity homeShowingChild() throws Exception {
        // the first home screen's first reply ends its guide (zheDang 1 -> 2); the new one must not race it
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return com.alnedor.parent.common.SPUtilSetting.getZheDang(org.robolectric.RuntimeEnvironment.getApplication()) != 1;
            }
        });
        // Launched only once the guide check passes, so the two home screens do not both update
        // the guide value.
        final HomeActivity home = launch(HomeActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) home.findViewById(R.id.tv_currentStudentName)).getText().length() > 0;
            }
        });
        return home;
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        // setup() takes the activity through create, start and resume, so it is showing when
        // returned.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Waits until the activity starts the given screen, then brings that screen up. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(final Activity from, final Class<T> type) throws Exception {
        // A one-element array is used because the anonymous Callable can capture only final
        // locals, yet it must hand back the intent.
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i;
                // Every started intent is drained on each pass, and the last one for the wanted
                // class is kept. Screens started in between for other classes are skipped.
                while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                        started[0] = i;
                    }
                }
                return started[0] != null;
            }
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Shared by all tests in the JVM, so the spacing also holds between one test's last click and
     * the next test's first.
     */
    private static long lastClick;

    /** Clicks as a user does: xUtils' @Event drops a click within 300 ms (real time) of the one before. */
    protected static void click(Activity activity, int id) {
        // 350 ms leaves a 50 ms margin over the 300 ms window. For example, if the last click was
        // 100 ms ago, it sleeps 250 ms.
        long wait = lastClick + 350 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                // Rethrown unchecked because the helper declares no exceptions.
                throw new IllegalStateException(e);
            }
        }
        lastClick = System.currentTimeMillis();
        activity.findViewById(id).performClick();
        // One idle runs the work the click posted. Server replies still need waitUntil or settle.
        shadowOf(getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so only
        // text a user could see is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. The walk is depth-first, with each parent before its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
