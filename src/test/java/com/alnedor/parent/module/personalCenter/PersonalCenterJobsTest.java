/*
 * Drives the parent app's "me" tab and the screens it opens through Robolectric, against the
 * server and the simulated child phone supplied by AppTestBase and ChildDevice. Most tests start
 * with meTab, which logs the parent in and, when asked, binds a child device with the parent's
 * bind code. It then reopens HomeActivity until a student id is stored, taps the tab and waits for
 * the user id. Every click goes through tap, so clicks in a row are at least 310 ms apart. Replies
 * arrive asynchronously, so checks poll with waitUntil, waitText or waitToast. Launched screens,
 * dialogs and toasts are read from Robolectric shadows, and some tests reset the toast state so an
 * earlier toast cannot satisfy a later check.
 */
package com.alnedor.parent.module.personalCenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnedor.parent.AppTestBase;
import com.alnedor.parent.R;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.appManage.view.AppManageActivity;
import com.alnedor.parent.module.applyModule.view.RecordActivity;
import com.alnedor.parent.module.location.view.LocationActivity;
import com.alnedor.parent.module.login.view.LoginActivity;
import com.alnedor.parent.module.main.view.DifficultActivity;
import com.alnedor.parent.module.main.view.HomeActivity;
import com.alnedor.parent.module.main.view.QrcodeActivity;
import com.alnedor.parent.module.personalCenter.view.AboutActivity;
import com.alnedor.parent.module.personalCenter.view.AccountManageActivity;
import com.alnedor.parent.module.personalCenter.view.ChangePasswordActivity;
import com.alnedor.parent.module.personalCenter.view.ChildActivity;
import com.alnedor.parent.module.personalCenter.view.ChildInfoActivity;
import com.alnedor.parent.module.personalCenter.view.ContactUsActivity;
import com.alnedor.parent.module.personalCenter.view.DeviceManageActivity;
import com.alnedor.parent.module.personalCenter.view.FeedBackSuccessActivity;
import com.alnedor.server.ChildDevice;
import com.alnedor.teacher.module.mine.view.ComplaintActivity;
import com.alnedor.teacher.module.mine.view.FeedbackInfoActivity;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;
import com.vondear.rxtools.RxAppUtils;
import com.yalantis.ucrop.UCrop;
import com.yancy.gallerypick.activity.GalleryPickActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal centre: the "me" tab, the child, the parent's profile and avatar, feedback, contact, about,
 * device info and the password change.
 */
public class PersonalCenterJobsTest extends AppTestBase {

    /**
     * Kept different from PARENT_PHONE, so the child screen's number check proves it shows the
     * bound device's number and not the logged-in parent's.
     */
    private static final String CHILD_PHONE = "13800000002";

    /** The bound child's phone (set by meTab(true)). */
    private ChildDevice device;

    /** Logs in (the child bound first when asked, the home screen opened again to load it) and opens the "me" tab. */
    private HomeActivity meTab(boolean withChild) throws Exception {
        // The home screen from loginParent loaded its data before any child was bound; with a
        // child it is replaced below by a fresh HomeActivity.
        HomeActivity home = loginParent();
        if (withChild) {
            // the child's own number, told apart from the parent's
            device = ChildDevice.fromSeed(server.baseUrl(), new File("stubs/server/seed-child.json"));
            device.phoneNumber = CHILD_PHONE;
            // Binding with the bind code the server holds for the parent puts the child on this
            // parent's account; reportSeed then uploads the seeded data.
            device.bind(server.bindCodeOf(PARENT_PHONE));
            device.reportSeed();
            // A new HomeActivity is launched because the earlier one had already loaded without
            // the binding; the wait ends once it has stored a non-zero student id.
            final HomeActivity again = launch(HomeActivity.class);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return SPUtilSetting.getStudentId(again) != 0;
                }
            });
            home = again;
        }
        // The user id stays 0 until the tab's profile request has come back, so returning before
        // this wait would let tests read empty fields or pass an ID of 0.
        tap(home, R.id.mySetting);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SPUtilSetting.getUserId() != 0;
            }
        });
        return home;
    }

    /** A click; xUtils drops an @Event click that comes within 300 ms of the one before, as a double tap. */
    private static void tap(Activity activity, int id) throws Exception {
        // 310 ms clears the 300 ms window, so a tap right after another in a test is not dropped
        // as a double tap.
        settle(310);
        click(activity, id);
    }

    /** The screen the activity started last (its class name), or null. */
    private static String started(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one launch and a later call with no new launch gives null.
        Intent i = shadowOf(from).getNextStartedActivity();
        // Both a missing intent and an implicit intent without a component give null, which tests
        // use to assert that nothing was started.
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        // Casts without a check, so the id must name a TextView or a subclass such as EditText.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitText(final Activity activity, final int id, final String expected) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The view is looked up again on every poll and expected is compared first, so a
                // null text cannot throw and a later update is seen.
                return expected.equals(text(activity, id));
            }
        });
    }

    private static void waitToast(final String expected) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // toast() is read afresh on each attempt, and the wait ends only when it equals
                // the expected text exactly.
                return expected.equals(toast());
            }
        });
    }

    /** The view showing exactly this text under the given view. */
    private static View withText(View view, String text) {
        // Depth-first, testing the view itself before its children, so the first match in layout
        // order is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matches, including when the view is a leaf that is not a TextView.
        return null;
    }

    /** A real PNG file of the given size, as a camera or gallery would leave it. */
    private static File png(File file, int size) throws Exception {
        // Creates missing folders such as gallery/ or the crop output folder, because
        // ImageIO.write needs the parent directory to exist.
        file.getParentFile().mkdirs();
        // A new image is all black; only its being a decodable PNG of size by size pixels matters
        // to the screens under test.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void meTabShowsParentAndEveryRowOpensItsScreen() throws Exception {
        // No child is bound here: the rows still open their screens, and the checks cover the
        // parent's own phone and the app version.
        HomeActivity home = meTab(false);
        assertEquals(PARENT_PHONE, text(home, R.id.phoneNuber));
        assertEquals(RxAppUtils.getAppVersionName(home), text(home, R.id.banbenhao));

        tap(home, R.id.Rl1);
        assertEquals(ChildActivity.class.getName(), started(home));
        tap(home, R.id.personInfomation);
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(AccountManageActivity.class.getName(), info.getComponent().getClassName());
        // The account screen is sent the user id loaded by meTab; an ID of 0 would mean it was
        // opened before the profile arrived.
        assertTrue(info.getIntExtra("ID", 0) > 0);
        tap(home, R.id.Rl3);
        assertEquals(ContactUsActivity.class.getName(), started(home));
        tap(home, R.id.Rl4);
        assertEquals(FeedbackInfoActivity.class.getName(), started(home));
        tap(home, R.id.Rl5);
        assertEquals(DifficultActivity.class.getName(), started(home));
        tap(home, R.id.Rl6);
        assertEquals(ComplaintActivity.class.getName(), started(home));

        // logout: the confirm dialog clears the stored login and goes back to the login screen
        tap(home, R.id.btn_exit1);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是否确定退出？", shadowOf(exit).getMessage().toString());
        // The neutral button confirms the logout in this dialog; settle(0) lets the queued logout
        // work run before the checks.
        exit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        settle(0);
        assertEquals(LoginActivity.class.getName(), started(home));
        assertTrue(home.isFinishing());
        // The token may be removed or just emptied, and both count as logged out.
        assertTrue(SPUtilSetting.getToken() == null || SPUtilSetting.getToken().isEmpty());
    }

    @Test
    public void childManagementShowsTheChildAndOpensItsScreens() throws Exception {
        HomeActivity home = meTab(true);
        tap(home, R.id.Rl1);
        ChildActivity child = next(home, ChildActivity.class);
        // The number arrives by request, so it is awaited; matching CHILD_PHONE shows the bound
        // device's data was loaded.
        waitText(child, R.id.child_number, CHILD_PHONE);

        tap(child, R.id.ll_b);
        ChildInfoActivity info = next(child, ChildInfoActivity.class);
        // Only the name is awaited; the other fields are read straight after, on the assumption
        // that the same reply has filled them.
        waitText(info, R.id.child_name, "小明");
        assertEquals("第一实验小学", text(info, R.id.child_school));
        assertEquals("三年级", text(info, R.id.child_grade));
        assertEquals("男", text(info, R.id.child_sex));
        assertEquals("9", text(info, R.id.child_age));

        // While a child is bound these rows open the app, record and location screens; without
        // one, ll_d5 offers binding instead, as the next test shows.
        tap(child, R.id.ll_d3);
        assertEquals(AppManageActivity.class.getName(), started(child));
        tap(child, R.id.ll_d5);
        assertEquals(RecordActivity.class.getName(), started(child));
        tap(child, R.id.ll_d6);
        assertEquals(LocationActivity.class.getName(), started(child));
    }

    @Test
    public void childManagementWithoutChild() throws Exception {
        loginParent();
        // ChildActivity is launched directly, since only a logged-in parent with no bound child is
        // needed.
        ChildActivity child = launch(ChildActivity.class);
        tap(child, R.id.ll_b);
        assertEquals("未绑定孩子", toast());
        // A null here proves the info screen was not started after the refusal toast.
        assertEquals(null, started(child));
        // Reset so the second toast check cannot pass on the toast from ll_b.
        ShadowToast.reset();
        tap(child, R.id.btn_remove);
        assertEquals("未绑定孩子", toast());

        // the app entries offer binding instead
        tap(child, R.id.ll_d5);
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账号绑定", shadowOf(bind).getTitle().toString());
        // In this dialog the negative button leads on to binding, which opens the QR screen.
        bind.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(0);
        assertEquals(QrcodeActivity.class.getName(), started(child));
    }

    @Test
    public void unbindChildTellsTheChildDevice() throws Exception {
        HomeActivity home = meTab(true);
        tap(home, R.id.Rl1);
        ChildActivity child = next(home, ChildActivity.class);
        waitText(child, R.id.child_number, CHILD_PHONE);

        // ll_d2 and btn_remove both open the same unbind confirmation, as the next test uses
        // btn_remove for it.
        tap(child, R.id.ll_d2);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定和孩子解除绑定吗？", shadowOf(confirm).getMessage().toString());
        // The negative button confirms the unbind here.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitToast("解除绑定通知已发送，等待孩子端解除绑定");
        // Once the server accepts, the stored student id drops to 0 and the child screen closes.
        assertEquals(0L, SPUtilSetting.getStudentId(child));
        assertTrue(child.isFinishing());
        // The server queues an unbind command for the child; exactly one is expected, so a
        // repeated send would fail the test.
        List<JsonObject> commands = device.pollCommands();
        assertEquals(1, commands.size());
        assertEquals("unbind", commands.get(0).get("type").getAsString());
        assertTrue(!device.isBound());
    }

    @Test
    public void unbindRefusedByTheServerShowsItsMessage() throws Exception {
        HomeActivity home = meTab(true);
        tap(home, R.id.Rl1);
        ChildActivity child = next(home, ChildActivity.class);
        waitText(child, R.id.child_number, CHILD_PHONE);
        // The device unbinds itself first, so the app still shows the child while the server now
        // refuses the parent's request.
        device.unbind("parent");

        tap(child, R.id.btn_remove);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // contains rather than equals, so extra text around the server's message still matches.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast() != null && toast().contains("未绑定孩子");
            }
        });
        // A refused unbind leaves the screen open.
        assertTrue(!child.isFinishing());
    }

    @Test
    public void profileIsShownAndSaved() throws Exception {
        HomeActivity home = meTab(false);
        tap(home, R.id.personInfomation);
        AccountManageActivity account = next(home, AccountManageActivity.class);
        // tv_name shows the parent's phone once the profile has loaded, so the fields below are
        // edited on loaded data.
        waitText(account, R.id.tv_name, PARENT_PHONE);

        // a new parent's profile saved without an age typed in
        account.findViewById(R.id.btn2).performClick();
        // The radio is clicked without a tap delay, and the age field is left empty, which the
        // save must accept.
        type(account, R.id.text_zhiyi, "工程师");
        tap(account, R.id.toolbar_right);
        // Saving closes the screen; a fresh launch reloads from the server, proving the values
        // were stored and not just kept in the views.
        assertTrue(account.isFinishing());
        AccountManageActivity again = launch(AccountManageActivity.class);
        waitText(again, R.id.text_zhiyi, "工程师");
        assertTrue(((RadioButton) again.findViewById(R.id.btn2)).isChecked());

        type(again, R.id.text_age, "36");
        tap(again, R.id.toolbar_right);
        AccountManageActivity third = launch(AccountManageActivity.class);
        waitText(third, R.id.text_age, "36");

        // the age cleared: saved as none
        type(third, R.id.text_age, "");
        // An empty age is saved as none and comes back as "0" on the next launch.
        tap(third, R.id.toolbar_right);
        assertTrue(third.isFinishing());
        waitText(launch(AccountManageActivity.class), R.id.text_age, "0");
    }

    @Test
    public void avatarIsChosenCroppedUploadedAndShownOnTheMeTab() throws Exception {
        HomeActivity home = meTab(false);
        tap(home, R.id.personInfomation);
        AccountManageActivity account = next(home, AccountManageActivity.class);
        waitText(account, R.id.tv_name, PARENT_PHONE);

        // ll_a opens a chooser dialog; its gallery option is found by text in the dialog's view
        // tree.
        tap(account, R.id.ll_a);
        Dialog chooser = ShadowDialog.getLatestDialog();
        withText(chooser.getWindow().getDecorView(), "从相册选择").performClick();
        // The pick is started for a result, so the test answers it itself with a file URI.
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 200 px PNG in the cache folder acts as the photo chosen from the gallery.
        File picked = png(new File(account.getCacheDir(), "gallery/photo.png"), 200);
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // After the pick result the screen starts UCrop, whose request code marks the crop result
        // when it comes back.
        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The test writes a 100 px PNG at the output URI the screen passed to UCrop, then returns
        // that URI as a successful crop.
        png(new File(output.getPath()), 100);
        shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        waitToast("上传成功");

        // A new HomeActivity loads the profile again; a GlideDrawable in the avatar view shows the
        // uploaded image was fetched and drawn.
        final HomeActivity again = launch(HomeActivity.class);
        tap(again, R.id.mySetting);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) again.findViewById(R.id.imageTouXiang)).getDrawable() instanceof GlideDrawable;
            }
        });
    }

    @Test
    public void feedbackWithPhotosIsSent() throws Exception {
        loginParent();
        final FeedbackInfoActivity feedback = launch(FeedbackInfoActivity.class);
        // An empty message is refused before any request is sent.
        tap(feedback, R.id.btn_confirm);
        assertEquals("请先填写意见建议", toast());

        ((EditText) ((ViewGroup) feedback.findViewById(R.id.et_msg)).getChildAt(0)).setText("希望增加夜间模式");
        type(feedback, R.id.et_phone, PARENT_PHONE);
        // Camera permission is granted up front so the photo button goes on to the picker instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(feedback, R.id.iv_add_photo);
        GalleryPickActivity gallery = next(feedback, GalleryPickActivity.class);
        // GalleryPickActivity starts its own pick for a result; the test answers it with two files
        // in ClipData, as a multi-select would.
        ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        Intent picked = new Intent();
        // The first item is created with an empty label, the second is added with addItem.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(png(new File(feedback.getCacheDir(), "a.png"), 50)));
        clip.addItem(new ClipData.Item(Uri.fromFile(png(new File(feedback.getCacheDir(), "b.png"), 50))));
        picked.setClipData(clip);
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // Two items in the result list show both picked photos were taken over.
        assertEquals(2, ((RecyclerView) feedback.findViewById(R.id.rvResultPhoto)).getAdapter().getItemCount());

        tap(feedback, R.id.btn_confirm);
        next(feedback, FeedBackSuccessActivity.class);
        // The server records each feedback; one entry with the text, the phone and a photo count
        // of 2 proves a single send carrying both images.
        List<Map<String, Object>> sent = server.feedbacks();
        assertEquals(1, sent.size());
        assertEquals("希望增加夜间模式", sent.get(0).get("content"));
        assertEquals(PARENT_PHONE, sent.get(0).get("phoneNumber"));
        assertEquals(2, sent.get(0).get("photoCount"));
    }

    @Test
    public void contactUsAndComplaints() throws Exception {
        // No login is done; the contact list is shown without one.
        ContactUsActivity contact = launch(ContactUsActivity.class);
        RecyclerView list = contact.findViewById(R.id.recycler_view);
        // Gives the list time to lay out its rows before their text is read.
        settle(100);
        List<String> shown = texts(list);
        // The list of shown texts is the failure message, so a mismatch reports what was drawn.
        assertTrue(shown.toString(), shown.contains("官方客户QQ群3") && shown.contains("1000003") && shown.contains("微信公众号"));
        // The first row opens a QQ chat by an ACTION_VIEW intent with the mqqwpa scheme.
        list.getChildAt(0).performClick();
        Intent chat = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa", chat.getData().getScheme());

        ComplaintActivity complaint = launch(ComplaintActivity.class);
        assertEquals("投诉渠道", text(complaint, R.id.toolbar_title));
        String channels = texts(complaint.findViewById(android.R.id.content)).toString();
        assertTrue(channels, channels.contains("意见反馈") && channels.contains("QQ群") && channels.contains("公众号"));
    }

    @Test
    public void aboutShowsVersionAndServerAndChecksForUpdates() throws Exception {
        HomeActivity home = meTab(false);
        tap(home, R.id.Rl7);
        AboutActivity about = next(home, AboutActivity.class);
        assertEquals(RxAppUtils.getAppVersionName(about), text(about, R.id.tv_version));
        // The server address shown is the server_url resource.
        assertEquals(about.getString(R.string.server_url), text(about, R.id.tv_ip));
        tap(about, R.id.textView3);
        assertEquals(ContactUsActivity.class.getName(), started(about));
        tap(about, R.id.ll_c);
        assertEquals(FeedbackInfoActivity.class.getName(), started(about));

        // the home screen's own check has told it first
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("当前已是最新版本");
            }
        });
        // Cleared after the home screen's toast so the next wait can only pass on the about
        // screen's own check.
        ShadowToast.reset();
        tap(about, R.id.ll_d);
        waitToast("当前已是最新版本");
        // Raising the server's version to 2 makes the next check find an update; its dialog is
        // recognised by its update button text.
        server.setVersion("parent", 2, "2.0", "新版本", false);
        tap(about, R.id.ll_d);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), "立即更新") != null;
            }
        });
    }

    @Test
    public void deviceInfoIsShown() throws Exception {
        HomeActivity home = meTab(false);
        tap(home, R.id.Rl7);
        AboutActivity about = next(home, AboutActivity.class);
        tap(about, R.id.ll_a);
        DeviceManageActivity device = next(about, DeviceManageActivity.class);
        // The screen shows the Build values of the running environment; the processor only has to
        // be non-empty.
        assertEquals(Build.BRAND, text(device, R.id.tv_brand));
        assertEquals(Build.MODEL, text(device, R.id.tv_model));
        assertEquals(Build.VERSION.RELEASE, text(device, R.id.tv_system));
        assertTrue(text(device, R.id.tv_processor).length() > 0);
    }

    @Test
    public void changePasswordWithSmsCode() throws Exception {
        HomeActivity home = meTab(false);
        tap(home, R.id.Rl2);
        ChangePasswordActivity change = next(home, ChangePasswordActivity.class);
        // A seven-digit number fails the phone check before any SMS is requested.
        type(change, R.id.et_phone, "1390000");
        tap(change, R.id.tv_code);
        assertEquals("请检查手机号是否正确", toast());

        type(change, R.id.et_phone, PARENT_PHONE);
        tap(change, R.id.tv_code);
        // Waits until the server has issued a code, then settles so the app has handled its reply
        // too.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastSmsCode(PARENT_PHONE) != null;
            }
        });
        settle(200);
        String code = server.lastSmsCode(PARENT_PHONE);
        // With the code field still empty the app refuses with the same toast as for a wrong code.
        tap(change, R.id.btn_confirm);
        assertEquals("验证码错误或已过期", toast());

        type(change, R.id.et_code, code);
        type(change, R.id.et_pwd, "654321");
        // The passwords differ in the last digit, and this check is reached only once a code is
        // filled in.
        type(change, R.id.et_pwd2, "654320");
        tap(change, R.id.btn_confirm);
        assertEquals("密码不一样", toast());

        // the server checks the code: a wrong one changes nothing
        type(change, R.id.et_pwd2, "654321");
        // Appending a digit makes the code differ from the issued one for sure; the app sends it
        // and the server rejects it.
        type(change, R.id.et_code, code + "1");
        tap(change, R.id.btn_confirm);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(toast()).contains("验证码错误或已过期");
            }
        });
        // The success toast was never shown, so the wrong code changed nothing.
        assertFalse(ShadowToast.showedToast("密码修改成功"));

        type(change, R.id.et_code, code);
        tap(change, R.id.btn_confirm);
        waitToast("密码修改成功");
        // After success the app opens the login screen; logging in there with the new password
        // proves the change reached the server.
        LoginActivity login = next(change, LoginActivity.class);
        type(login, R.id.et_mobile, PARENT_PHONE);
        type(login, R.id.et_password, "654321");
        tap(login, R.id.btn_login);
        assertNotNull(next(login, HomeActivity.class));
    }
}
