/*
 * Drives the family-number screen against the backend. Each test calls open first: it logs the
 * parent in, binds a child, puts numbers on the server through the API and reaches
 * WhitePhoneActivity from the home screen. The test then acts on the UI and compares the rows that
 * family reads off the screen with the list that serverNumbers fetches for the same child. The
 * fields white and child are set by open and read by every helper and by the after-hook. gesture
 * builds raw touch streams for swipes and drags. contacts registers the in-memory Contacts
 * provider, which the import screen then reads.
 */
package com.alnedor.parent.module.PhoneModule;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedor.parent.AppTestBase;
import com.alnedor.parent.R;
import com.alnedor.parent.api.ApiFactory;
import com.alnedor.parent.common.SPUtilSetting;
import com.alnedor.parent.module.PhoneModule.bean.AddPhoneInput;
import com.alnedor.parent.module.PhoneModule.bean.DetelePhoneInput;
import com.alnedor.parent.module.PhoneModule.bean.GetPhoneInput;
import com.alnedor.parent.module.PhoneModule.bean.GetPhoneResult;
import com.alnedor.parent.module.PhoneModule.view.ImportPhoneActivity;
import com.alnedor.parent.module.PhoneModule.view.WhitePhoneActivity;
import com.alnedor.parent.module.main.view.HomeActivity;
import com.alnedor.server.ChildDevice;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 亲情号码: the family numbers of the bound child listed, added, edited, deleted and imported from the
 * phone's contacts, and the fixed emergency numbers, against the backend stand-in.
 */
public class PhoneWhiteJobsTest extends AppTestBase {

    /**
     * The screen under test, set at the end of open. family, row and gesture all read its lists,
     * so open must have run before they are called.
     */
    private WhitePhoneActivity white;
    /**
     * The child bound by open. Its student id keys every direct server call in serverAdds and
     * serverNumbers, and one test unbinds it partway through.
     */
    private ChildDevice child;

    /**
     * JUnit makes a fresh instance for each test, so white is still null when open failed before
     * reaching the screen; the null check keeps this hook from throwing then.
     */
    @After
    public void leaveEventBus() {
        // EventBus is one instance for the whole run: a screen left open must not take a later test's import
        if (white != null && EventBus.getDefault().isRegistered(white)) {
            EventBus.getDefault().unregister(white);
        }
    }

    @Test
    public void familyNumbersOfTheChildAreListed() throws Exception {
        // Pairs are name then number; open returns only once both rows are on screen, so the
        // assertion does not race the load.
        open("爸爸", "13911112222", "妈妈", "13933334444");

        assertEquals(Arrays.asList("爸爸 13911112222", "妈妈 13933334444"), family());
    }

    @Test
    public void addANumberFromTheToolbar() throws Exception {
        open();
        // The toolbar's right button opens the add dialog, which is told apart from the edit
        // dialog only by its title.
        click(white, R.id.toolbar_right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("添加号码", ((TextView) dialog.findViewById(R.id.mTexttitle)).getText().toString());
        ((EditText) dialog.findViewById(R.id.mName)).setText("奶奶");
        ((EditText) dialog.findViewById(R.id.mPhone)).setText(" 13955556666 ");
        dialog.findViewById(R.id.btn_submit).performClick();

        // The save goes through the network, so the test waits for the new row instead of reading
        // the list at once.
        waitUntil(() -> family().contains("奶奶 13955556666"));
        assertFalse(dialog.isShowing());
        // The server must hold exactly the one new entry, nothing doubled.
        assertEquals(Arrays.asList("奶奶 13955556666"), serverNumbers());
    }

    @Test
    public void tapARowToEditItsNumber() throws Exception {
        open("爷爷", "13900001111");
        // the row's own view takes the tap (the swipe layout wraps it)
        ((View) row(0).findViewById(R.id.tv_name).getParent()).performClick();
        // The edit dialog reuses the add dialog's layout, comes prefilled from the tapped row and
        // carries its own title.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修改号码", ((TextView) dialog.findViewById(R.id.mTexttitle)).getText().toString());
        EditText phone = dialog.findViewById(R.id.mPhone);
        assertEquals("爷爷", ((EditText) dialog.findViewById(R.id.mName)).getText().toString());
        assertEquals("13900001111", phone.getText().toString());
        phone.setText("13900002222");
        dialog.findViewById(R.id.btn_submit).performClick();

        waitUntil(() -> family().contains("爷爷 13900002222"));
        assertFalse(dialog.isShowing());
        // saved under the same id: still one number
        assertEquals(Arrays.asList("爷爷 13900002222"), serverNumbers());
    }

    @Test
    public void swipeMenuDeletesAndLongPressDragReorders() throws Exception {
        // Three rows, so the drag and the delete can each be checked against a neighbour that must
        // stay in place.
        open("甲", "13900000011", "乙", "13900000022", "丙", "13900000033");

        // long press on the first row, then drag it below the second
        View first = row(0);
        View second = row(1);
        // holdMs 1000 makes a long press, then the finger moves from the first row's middle to 2
        // px above the second row's bottom; that is past the second row, so the rows swap.
        gesture(first.getWidth() / 2f, mid(first), first.getWidth() / 2f, second.getBottom() - 2, 1000);
        // Only the on-screen order is checked for the drag; the server check further down covers
        // the delete alone.
        assertEquals(Arrays.asList("乙 13900000022", "甲 13900000011", "丙 13900000033"), family());

        // a swipe to the left opens the right menu of the row; its first item is 删除
        View row = row(1);
        // No hold (holdMs 0), from 10 px inside the right edge to 400 px inside it: a 390 px move
        // to the left, read as a swipe and not a drag.
        gesture(row.getWidth() - 10, mid(row), row.getWidth() - 400, mid(row), 0);
        assertTrue(((SwipeMenuLayout) row).isRightMenuOpen());
        ArrayList<View> found = new ArrayList<>();
        // The menu is looked up by its text in the same row, which is again position 1 after the
        // drag.
        row(1).findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        // A pause before the list is read, so that the removed row has left the screen.
        settle(300);

        assertEquals(Arrays.asList("乙 13900000022", "丙 13900000033"), family());
        // The delete reaches the server asynchronously; waiting for the count first means the
        // order check sees the finished list.
        waitUntil(() -> serverNumbers().size() == 2);
        assertEquals(Arrays.asList("乙 13900000022", "丙 13900000033"), serverNumbers());
    }

    @Test
    public void refusedDeleteIsShownAndTheListIsTheServers() throws Exception {
        open("甲", "13900000011", "乙", "13900000022");
        // the parent's other phone deletes 甲 and adds 丙 meanwhile
        for (GetPhoneResult.ResultBean.ItemsBean item : ApiFactory.getService().getWhitePhoneInfo(SPUtilSetting.getToken(),
                new GetPhoneInput(child.getStudentId())).execute().body().getResult().getItems()) {
            // Only the entry named 甲 is removed; its server id comes from this fresh fetch.
            if (item.getName().equals("甲")) {
                assertTrue(ApiFactory.getService().detelePhoneInfo(SPUtilSetting.getToken(),
                        new DetelePhoneInput(item.getId())).execute().isSuccessful());
            }
        }
        // 丙 is added on the server only; the screen does not show it until it reloads.
        serverAdds("丙", "13900000033");

        // 删除 on 甲 here: the server no longer has it
        View row = row(0);
        gesture(row.getWidth() - 10, mid(row), row.getWidth() - 400, mid(row), 0);
        ArrayList<View> found = new ArrayList<>();
        row(0).findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();

        // The server's refusal text reaches the user as a toast.
        waitUntil(() -> toast() != null && toast().contains("号码不存在"));
        // After the refusal the list is replaced by the server's current one: 甲 is gone and 丙 has
        // appeared, in server order.
        waitUntil(() -> family().equals(Arrays.asList("乙 13900000022", "丙 13900000033")));
    }

    @Test
    public void importNumbersFromTheContacts() throws Exception {
        // 王五 has no number, so addContact writes no phone row for it, and the Phone view the
        // import reads yields three rows: 张三, 李四, 赵六.
        contacts("张三", "13811110001", "王五", null, "李四", "13811110002", "赵六", "13811110003");
        open();

        // This image opens the contact picker, ImportPhoneActivity, for the child's list.
        click(white, R.id.image_input);
        ImportPhoneActivity pick = next(white, ImportPhoneActivity.class);
        ListView phones = pick.findViewById(R.id.list_phones);
        // Three rows, not four: the contact without a number is never listed.
        assertEquals(3, phones.getCount());
        // all, then one left out by hand
        click(pick, R.id.quanXuan);
        settle(100);
        // Child index 2 is the third row shown, 赵六, which is unchecked again after select-all.
        phones.getChildAt(2).findViewById(R.id.cb_check).performClick();
        assertFalse(((CheckBox) phones.getChildAt(2).findViewById(R.id.cb_check)).isChecked());
        click(pick, R.id.textWanCheng);
        // Finishing the picker hands the chosen numbers back to the list screen.
        assertTrue(pick.isFinishing());

        // Only the two contacts still checked are added, in contact order.
        waitUntil(() -> family().size() == 2);
        assertEquals(Arrays.asList("张三 13811110001", "李四 13811110002"), family());
        assertEquals(Arrays.asList("张三 13811110001", "李四 13811110002"), serverNumbers());
    }

    @Test
    public void emergencyTabShowsTheFiveFixedNumbers() throws Exception {
        // open with no pairs waits for an empty family list, then the second tab is chosen.
        open();
        TabLayout tabs = white.findViewById(R.id.mTabLayout);
        assertEquals("紧急号码", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        settle(100);

        // The emergency numbers sit in their own RecyclerView, separate from the swipe-menu list
        // that family reads.
        RecyclerView list = white.findViewById(R.id.mRecyclerView);
        List<String> shown = new ArrayList<>();
        // Only attached children are read; all five fixed rows fit on screen, so none are missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's texts are joined with single spaces, e.g. "警匪台 110".
            shown.add(String.join(" ", texts(list.getChildAt(i))));
        }
        assertEquals(Arrays.asList("警匪台 110", "医疗急救台 120", "火警台 119", "查号台 114", "交警台 122"), shown);
    }

    @Test
    public void refusedAddAndImportShowTheServerMessage() throws Exception {
        open();
        // no number: the server refuses it, the dialog stays with what was typed
        click(white, R.id.toolbar_right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mName)).setText("姑姑");
        dialog.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> toast() != null && toast().contains("号码不能为空"));
        // On refusal the dialog stays open and keeps the typed name, so the user can correct it.
        assertTrue(dialog.isShowing());
        assertEquals("姑姑", ((EditText) dialog.findViewById(R.id.mName)).getText().toString());
        // Cancel closes the dialog before the import part starts.
        dialog.findViewById(R.id.btn_cancel).performClick();

        // the child unbinds meanwhile: the server refuses the import for that child
        contacts("舅舅", "13822220001");
        // The binding is removed on the server only; the app still holds the old child id.
        child.unbind(null);
        click(white, R.id.image_input);
        ImportPhoneActivity pick = next(white, ImportPhoneActivity.class);
        click(pick, R.id.quanXuan);
        click(pick, R.id.textWanCheng);
        // The refusal text comes from the server's answer to the import.
        waitUntil(() -> toast().contains("未绑定孩子"));
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Parent logged in, child bound, the server holding the given numbers (name, number, ...); the app is
     * opened again, so the home tab has the child, and 亲情号码 is tapped.
     */
    private void open(String... numbers) throws Exception {
        loginParent();
        child = bindChild();
        // The varargs are read in steps of two (name, number); an odd count throws on the last
        // numbers[i + 1].
        for (int i = 0; i < numbers.length; i += 2) {
            serverAdds(numbers[i], numbers[i + 1]);
        }
        // Home is launched only after this stored setting reaches 2.
        waitUntil(() -> SPUtilSetting.getZheDang(RuntimeEnvironment.getApplication()) == 2);
        HomeActivity home = launch(HomeActivity.class);
        // A non-empty child name on the home screen shows the child has loaded, so the tap on the
        // family-number entry opens the list for that child.
        waitUntil(() -> ((TextView) home.findViewById(R.id.tv_currentStudentName)).length() > 0);
        click(home, R.id.ll_f);
        white = next(home, WhitePhoneActivity.class);
        // Expects one row per pair, e.g. four arguments give two rows, and no arguments wait for
        // an empty list.
        waitUntil(() -> family().size() == numbers.length / 2);
    }

    /** The rows of the family list as "name number". */
    private List<String> family() {
        // Reads only the rows attached to the list, in layout order; a row scrolled out of view
        // would be missing from the result.
        RecyclerView list = white.findViewById(R.id.mSwipeMenu);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_phone)).getText());
        }
        return out;
    }

    private View row(int position) {
        family();
        // position counts attached child views, not adapter positions; that suits these short
        // lists, where every row is on screen.
        return ((RecyclerView) white.findViewById(R.id.mSwipeMenu)).getChildAt(position);
    }

    private static float mid(View row) {
        // Vertical centre in the list's coordinates, e.g. top 100 and bottom 220 give 160.
        return (row.getTop() + row.getBottom()) / 2f;
    }

    /** A finger on the family list: down, held for holdMs (a long press), moved in small steps, lifted. */
    private void gesture(float x0, float y0, float x1, float y1, long holdMs) throws Exception {
        RecyclerView list = white.findViewById(R.id.mSwipeMenu);
        // All events share this down time, so the list sees them as one gesture.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // The main looper runs for holdMs + 20 ms with the finger down: 1020 ms for the drag (a
        // long press), only 20 ms for a swipe.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(holdMs + 20));
        // 40 moves of 1/40 of the distance, 10 ms apart, about 400 ms in all; a 390 px swipe moves
        // 9.75 px per step.
        for (int i = 1; i <= 40; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 40, y0 + (y1 - y0) * i / 40, 0));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // The finger lifts at the end point, which ends the drag or lets the swipe menu settle
        // open.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        // A pause after the gesture, so the list has finished moving before the caller reads it.
        settle(300);
    }

    /** The parent's other phone adds a number for the child on the server. */
    private void serverAdds(String name, String number) throws Exception {
        AddPhoneInput input = new AddPhoneInput();
        // The API takes the entry wrapped in an AddPhoneInput; the child's student id decides
        // whose list gets it.
        AddPhoneInput.PhoneWhiteEditDtoBean dto = new AddPhoneInput.PhoneWhiteEditDtoBean();
        dto.setName(name);
        dto.setPhoneNumber(number);
        dto.setStudentUserId(child.getStudentId());
        input.setPhoneWhiteEditDto(dto);
        // isSuccessful checks only the HTTP status, not any result flag in the body.
        assertTrue(ApiFactory.getService().AddPhoneInfo(SPUtilSetting.getToken(), input).execute().isSuccessful());
    }

    private List<String> serverNumbers() throws Exception {
        // Reads the server's list directly, so it shows the stored data, not what the screen
        // shows.
        GetPhoneResult result = ApiFactory.getService().getWhitePhoneInfo(SPUtilSetting.getToken(),
                new GetPhoneInput(child.getStudentId())).execute().body();
        List<String> out = new ArrayList<>();
        // Retrofit gives a null body on a failed call; the empty list then lets waitUntil
        // conditions keep polling instead of throwing.
        if (result != null) {
            for (GetPhoneResult.ResultBean.ItemsBean item : result.getResult().getItems()) {
                out.add(item.getName() + " " + item.getPhoneNumber());
            }
        }
        return out;
    }

    /** Contacts (name, number or null, ...) as the contacts app saves them: a raw contact, its name row and its phone row. */
    private static void contacts(String... contacts) throws Exception {
        // A new Contacts provider is created and registered under the contacts authority before
        // the inserts go through the content resolver.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        for (int i = 0; i < contacts.length; i += 2) {
            // Pairs are name then number or null; an odd count throws on contacts[i + 1].
            addContact(contacts[i], contacts[i + 1]);
        }
    }

    private static void addContact(String name, String number) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // One raw contact with no account; its id comes from the provider's counter.
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
        // Back reference 0 fills RAW_CONTACT_ID with the id the provider returned for the first
        // insert of this batch.
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.DISPLAY_NAME, name).build());
        // A null number adds no phone row, so the provider's query never lists that contact.
        if (number != null) {
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, number).withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
        }
        // applyBatch runs the operations in order through the provider's insert, which is what
        // lets the back references resolve.
        RuntimeEnvironment.getApplication().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }

    /**
     * The phone's contacts provider as far as the import reads it: raw contacts and their data rows,
     * read back through the Phone view (one row per number, with the contact's id and display name).
     */
    public static class Contacts extends ContentProvider {
        /**
         * Every data row inserted (name rows and phone rows), in insert order, each keyed to its
         * raw contact by RAW_CONTACT_ID.
         */
        private final List<ContentValues> data = new ArrayList<>();
        /**
         * Count of raw contacts made so far; ids start at 1.
         */
        private long rawContacts;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Raw contacts are only counted, not stored; the returned URI ends in the new id,
            // which the batch's back references read.
            if (uri.equals(RawContacts.CONTENT_URI)) {
                return ContentUris.withAppendedId(uri, ++rawContacts);
            }
            // Data rows get their 1-based list index as id.
            data.add(values);
            return ContentUris.withAppendedId(uri, data.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI, projection, selection, arguments and sort order are all ignored: every
            // query returns the Phone view, with the contact id, display name and number.
            MatrixCursor phones = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER});
            for (ContentValues row : data) {
                if (Phone.CONTENT_ITEM_TYPE.equals(row.getAsString(Data.MIMETYPE))) {
                    // The raw contact id is given out as the contact id, since each raw contact
                    // here is its own contact.
                    long raw = row.getAsLong(Data.RAW_CONTACT_ID);
                    // E.g. the phone row of raw contact 1 becomes (1, 张三, 13811110001), with the
                    // name taken from the name row of the same raw contact.
                    phones.addRow(new Object[]{raw, nameOf(raw), row.getAsString(Phone.NUMBER)});
                }
            }
            return phones;
        }

        private String nameOf(long raw) {
            // Linear scan for the first name row of the raw contact; null when it has none.
            for (ContentValues row : data) {
                if (StructuredName.CONTENT_ITEM_TYPE.equals(row.getAsString(Data.MIMETYPE))
                        && row.getAsLong(Data.RAW_CONTACT_ID) == raw) {
                    return row.getAsString(StructuredName.DISPLAY_NAME);
                }
            }
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
